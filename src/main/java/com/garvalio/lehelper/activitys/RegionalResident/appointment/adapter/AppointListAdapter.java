/*
 * Binds appointment records with a status badge: each row shows hospital, clinic label, visit
 * date, patient, the fee in 元, and a status text whose background color follows the status code.
 * setList and appendList change the data without redrawing, so the caller must call
 * notifyDataSetChanged afterward.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointListBean;

import java.util.LinkedList;
import java.util.List;

public class AppointListAdapter extends BaseAdapter {

	private Context context = null;
	private List<AppointListBean> list;
	
	public AppointListAdapter(Context context, List<AppointListBean> list) {
		this.context = context;
		this.list = list;
	}
	
	public void setList(List<AppointListBean> list) {
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cancel_allappoint_item, null);
			holder = new ViewHolder();
			holder.hospName = (TextView)convertView.findViewById(R.id.hosp_name);
			holder.doctorName = (TextView)convertView.findViewById(R.id.doctorname);
			holder.visitTime = (TextView)convertView.findViewById(R.id.doctor_time);
			holder.patientName = (TextView)convertView.findViewById(R.id.doctor_people);
			holder.feeText = (TextView)convertView.findViewById(R.id.doctor_money);
			holder.statusText = (TextView)convertView.findViewById(R.id.state);
			holder.statusLayout = (RelativeLayout)convertView.findViewById(R.id.status_rl);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
				holder.hospName.setText(list.get(position).getHspName());
				holder.doctorName.setText(list.get(position).getClinicLabel());
				holder.visitTime.setText(list.get(position).getVisitDate());
				holder.patientName.setText(list.get(position).getAppointPatientName());
				// The fee is the raw value with 元 appended, e.g. "15" becomes 15元.
				holder.feeText.setText(list.get(position).getRegistFee() + "元");
				// Status codes map to badges: 2 已取消, 7 已退费 and 8 支付超时 use gray; 0 已预约 uses blue; 5
				// 待缴费 and 9 正在支付 use orange; 6 已缴费 uses green.
				if(list.get(position).getStatus().equals("2")){
					holder.statusText.setText("已取消");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_gray);
				}else if(list.get(position).getStatus().equals("0")){
					holder.statusText.setText("已预约");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_blue2);
				}else if(list.get(position).getStatus().equals("5")){
					holder.statusText.setText("待缴费");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_orange);
				}else if(list.get(position).getStatus().equals("6")){
					holder.statusText.setText("已缴费");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_green);
				}else if(list.get(position).getStatus().equals("7")){
					holder.statusText.setText("已退费");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_gray);
				}else if(list.get(position).getStatus().equals("8")){
					holder.statusText.setText("支付超时");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_gray);
				}else if(list.get(position).getStatus().equals("9")){
					holder.statusText.setText("正在支付");
					holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_orange);
				}else{
					holder.statusText.setText("");
					holder.statusLayout.setBackgroundResource(0);
				}
			
		return convertView;
	}
	/**
	 * Holds the row's views so recycled rows skip findViewById; statusLayout is the colored badge
	 * behind statusText.
	 */
	class ViewHolder {
		TextView hospName,doctorName,visitTime,patientName,feeText,statusText;
		RelativeLayout statusLayout;
	}

	/**
	 * Appends a page to the shared list; nothing redraws until the caller notifies.
	 */
	public void appendList(LinkedList<AppointListBean> linkedList) {
		list.addAll(linkedList);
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
