/*
 * Binds check-up hospital entries into the same hospital_list_item layout used for clinic
 * hospitals, showing name, grade and type, daily check-up count and distance. setItems swaps the
 * list and refreshes it. addItems appends to the current list in place without refreshing, so
 * paging callers must notify after adding.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookPhysicalHspListBean;

import java.util.LinkedList;
import java.util.List;

public class PhysicalHspAdapter extends BaseAdapter {
	private Context context = null;
	private List<LookPhysicalHspListBean> items;

	public PhysicalHspAdapter(Context context, List<LookPhysicalHspListBean> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the reference and calls notifyDataSetChanged, so the list redraws with the new data
	 * at once.
	 */
	public void setItems(List<LookPhysicalHspListBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hospital_list_item, null);
			holder = new ViewHolder();
			holder.classText = (TextView) convertView.findViewById(R.id.hospil_class);
			holder.nameText = (TextView) convertView.findViewById(R.id.hospil_name);
			holder.countText = (TextView) convertView.findViewById(R.id.menzhenliang);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.nameText.setText(items.get(position).getItemName());
		// With no type, the class text is blanked. A grade of "未评" is shown alone. Any other grade
		// has the type joined on; a missing grade leaves the class text blank.
		if (items.get(position).getCommConfigUnittypeName() != null) {
            if(items.get(position).getCommConfigUnitgradeName() == null || items.get(position).getCommConfigUnitgradeName().equals("未评"))
			holder.classText.setText(items.get(position).getCommConfigUnitgradeName());
            else
                holder.classText.setText(items.get(position).getCommConfigUnitgradeName()
                        +items.get(position).getCommConfigUnittypeName());
		}else {
			holder.classText.setText("");
		}
		// A null count shows the "暂无" fallback; otherwise "30" shows "体检量：30/天".
		if(items.get(position).getMedicalNum()!=null){
			holder.countText.setText("体检量：" + items.get(position).getMedicalNum() + "/天");
		}else{
			holder.countText.setText("体检量：体检量暂无");
		}
		// The string "-1" shows a fixed message instead of a number; any other value gets "km"
		// appended, so "1.2" shows "1.2km". getDistance must not be null here.
		if(items.get(position).getDistance().equals("-1"))
		{
			holder.distanceText.setText("暂时无距离显示");
		}
		else {
			holder.distanceText.setText(items.get(position).getDistance() + "km");
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView classText;
		TextView countText;
		TextView distanceText;
	}

	/**
	 * Mutates the list passed to the constructor or setItems, with no notify.
	 */
	public void addItems(LinkedList<LookPhysicalHspListBean> addlist) {
		items.addAll(addlist);
	}
}
