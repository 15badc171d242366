/*
 * Binds a list of symptom departments to rows that show each department's name. Row views are
 * reused through a holder kept in the view tag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.SymptomDeptBean;

import java.util.LinkedList;
import java.util.List;

public class SymptomDeptAdapter extends BaseAdapter{
	private Context context = null;
	private List<SymptomDeptBean> depts;
	
	public SymptomDeptAdapter(Context context, List<SymptomDeptBean> depts) {
		this.context = context;
		// The list is kept by reference, so appendDepts also grows the caller's list.
		this.depts = depts;
	}
	
	@Override
	public int getCount() {
		return depts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		DeptViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.symptomdept_item, null);
			viewHolder = new DeptViewHolder();
			viewHolder.nameText=(TextView)convertView.findViewById(R.id.symptomdept_txt);
			convertView.setTag(viewHolder);			
		}else{
			viewHolder = (DeptViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(depts.get(position).getDeptName());
		return convertView;
	}
	
	class DeptViewHolder {
		TextView nameText;
	}
	
	/**
	 * Appends without notifying the list view; a later notifyDataSetChanged is needed before the
	 * new departments are drawn.
	 */
	public void appendDepts(LinkedList<SymptomDeptBean> temp){
		depts.addAll(temp);
	}

}
