/*
 * Binds doctor rows for the doctor list screen: each row shows a photo fetched by doctor id, the
 * name, the hospital name taken from the hosting activity's "hospname" intent extra, and a
 * department line. The schedule label stores its row position as a tag and forwards clicks to the
 * listener passed in, so one listener serves all rows.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointDoctorList;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointDoctorBean;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.LinkedList;
import java.util.List;

public class AppointDoctorAdapter extends BaseAdapter {
	
	private AppointDoctorList activity = null;
	private List<AppointDoctorBean> list;
	private final View.OnClickListener listener;
	public AppointDoctorAdapter(AppointDoctorList activity, List<AppointDoctorBean> list,View.OnClickListener listener) {
		this.activity = activity;
		this.list = list;
		this.listener=listener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are found once per inflated row and kept in a DoctorHolder tag, so recycled rows
		// skip findViewById.
		DoctorHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.appoint_doctor_item, null);
			holder = new DoctorHolder();
			holder.photo = (RoundImageView)convertView.findViewById(R.id.appoint_doctorimg);
			holder.nameText = (TextView)convertView.findViewById(R.id.doctor_name);
			holder.departmentText = (TextView)convertView.findViewById(R.id.doctor_deparment);
			holder.gopaibanText = (TextView)convertView.findViewById(R.id.gopaiban_tv);
			holder.hospText = (TextView)convertView.findViewById(R.id.hspname);
			convertView.setTag(holder);
		} else {
			holder = (DoctorHolder) convertView.getTag();
		}
		ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//GetDoctorPhoto?docId="+list.get(position).getId(),holder.photo,activity, R.drawable.plugin_camera_no_pictures);
		holder.nameText.setText(list.get(position).getDoctorName());
		holder.hospText.setText(activity.getIntent().getStringExtra("hospname"));
		
		// Only an empty title string picks the plain department name; any other value, including
		// null, gives the hospital department, a dash and the title, e.g. 内科 and 主任医师 become
		// 内科-主任医师.
		if ("".equals(list.get(position).getPositiontitle())) {
			holder.departmentText.setText(list.get(position).getDeptName());
		}
		else {
			holder.departmentText.setText(list.get(position).getHspDeptName()+"-"+list.get(position).getPositiontitle());
		}
		// The shared listener reads this Integer tag to know which doctor's row was clicked.
		holder.gopaibanText.setTag(Integer.valueOf(position));
		holder.gopaibanText.setOnClickListener(listener);
		return convertView;
	}
	class DoctorHolder {
		RoundImageView photo;
		TextView nameText,departmentText,gopaibanText,hospText;
	}
	/**
	 * Adds rows to the end of the shared list without notifying; the caller must call
	 * notifyDataSetChanged for them to show.
	 */
	public void appendList(LinkedList<AppointDoctorBean> items) {
		list.addAll(items);
		
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
