/*
 * Binds hospital rows showing a name, a grade and type label, the distance, a daily clinic count
 * and a photo fetched by hospital id. setList replaces the list and redraws, while appendList adds
 * a page to the current list and leaves the redraw to the caller.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointHospilListBean;
import com.garvalio.lehelper.util.ImageLoader2;

import java.util.LinkedList;
import java.util.List;

public class AppointHospitalAdapter extends BaseAdapter {

	private Context context = null;
	private List<AppointHospilListBean> list;
	
	public AppointHospitalAdapter(Context context, List<AppointHospilListBean> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Replacing the reference and notifying in one step keeps getCount and getView reading the
	 * same list.
	 */
	public void setList(List<AppointHospilListBean> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse their HospitalHolder from the view tag, so every field is written on
		// each call to replace what the row showed before.
		HospitalHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hospital_list_item, null);
			holder = new HospitalHolder();
			holder.classText = (TextView)convertView.findViewById(R.id.hospil_class);
			holder.nameText = (TextView)convertView.findViewById(R.id.hospil_name);
			holder.distanceText = (TextView)convertView.findViewById(R.id.distance);
			holder.clinicNumText = (TextView)convertView.findViewById(R.id.menzhenliang);
			holder.photo = (ImageView)convertView.findViewById(R.id.hosptil_img);
			convertView.setTag(holder);
		} else {
			holder = (HospitalHolder) convertView.getTag();
		}
		
		holder.nameText.setText(list.get(position).getItemName());
		// With a type name, the grade 未评 is shown alone, a missing grade leaves the text blank, and
		// any other grade is joined to the type; without a type the row shows 未评.
		if (list.get(position).getCommConfigUnittypeName() != null) {
			if (list.get(position).getCommConfigUnitgradeName() == null || "未评".equals(list.get(position).getCommConfigUnitgradeName())) {
				holder.classText.setText(list.get(position).getCommConfigUnitgradeName());
			}
			else {
				holder.classText.setText(list.get(position).getCommConfigUnitgradeName() + list.get(position).getCommConfigUnittypeName());
			}
		}
		else {
			holder.classText.setText("未评");
		}
		
		// Distance is shown as the text plus km, e.g. "2.5" becomes 2.5km; null, empty and "-1"
		// all blank the field.
		if (list.get(position).getDistance() != null && !"-1".equals(list.get(position).getDistance()) 
				&& !"".equals(list.get(position).getDistance())) {
			holder.distanceText.setText(list.get(position).getDistance() + "km");
		}
		else {
			holder.distanceText.setText("");
		}
		// A count of "120" reads 门诊量：120/天; null, empty or "0" show 门诊量：暂无 instead.
		if (list.get(position).getDateClinicNum() != null && !"".equals(list.get(position).getDateClinicNum())
				&& !"0".equals(list.get(position).getDateClinicNum())) {
			holder.clinicNumText.setText("门诊量：" + list.get(position).getDateClinicNum() + "/天");
		}
		else {
			holder.clinicNumText.setText("门诊量：暂无");
		}
		Log.e("TAG", "医院id=="+list.get(position).getId());
		// The photo URL is built from Constant.HOST and the hospital id, and a placeholder
		// drawable is handed to ImageLoader2 with it.
		ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical/GetHspPhoto?hspId="+list.get(position).getId(),holder.photo,context, R.drawable.plugin_camera_no_pictures);
			
		return convertView;
	}
	class HospitalHolder {
		TextView nameText,classText,distanceText,clinicNumText;
		ImageView photo;
	}
	/**
	 * Adds a page to the end of the shared list; nothing redraws until the caller calls
	 * notifyDataSetChanged.
	 */
	public void appendList(LinkedList<AppointHospilListBean> items) {
		list.addAll(items);
		
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so a click handler can read the hospital through the
		// AdapterView.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
