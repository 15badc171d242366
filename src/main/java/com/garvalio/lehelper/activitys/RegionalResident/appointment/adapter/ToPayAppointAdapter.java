/*
 * Lists appointments that are still awaiting payment. Each row shows hospital, clinic label, visit
 * date, patient name and fee from one AppointListBean. Unlike the status-driven adapter, every row
 * gets the same pending-payment text and orange badge whatever the bean's status is. Rows are
 * recycled through a tag-cached ViewHolder, and all fields are rewritten on each bind.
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

public class ToPayAppointAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointListBean> appointments;

    public ToPayAppointAdapter(Context context, List<AppointListBean> appointments) {
        this.context = context;
        this.appointments = appointments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views are looked up only for newly inflated rows; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topay_appoint_item, null);
            holder = new ViewHolder();
            holder.hospitalNameView = (TextView) convertView.findViewById(R.id.hosp_name);
            holder.doctorNameView = (TextView) convertView.findViewById(R.id.doctorname);
            holder.visitTimeView = (TextView) convertView.findViewById(R.id.doctor_time);
            holder.patientNameView = (TextView) convertView.findViewById(R.id.doctor_people);
            holder.statusView = (TextView) convertView.findViewById(R.id.state);
            holder.feeView = (TextView) convertView.findViewById(R.id.doctor_money);
            holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.status_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hospitalNameView.setText(appointments.get(position).getHspName());
        holder.doctorNameView.setText(appointments.get(position).getClinicLabel());
        holder.visitTimeView.setText(appointments.get(position).getVisitDate());
        holder.patientNameView.setText(appointments.get(position).getAppointPatientName());
        // String concatenation adds the yuan sign, so a fee of 12 shows as "12元".
        holder.feeView.setText(appointments.get(position).getRegistFee() + "元");
        // The badge is fixed and does not depend on the bean's status field; the list is assumed
        // to hold only unpaid appointments.
        holder.statusView.setText("待缴费");
        holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_orange);
        return convertView;
    }

    /**
     * Appends into the constructor's list object; the list view refreshes only once
     * notifyDataSetChanged is called.
     */
    public void addAppointments(LinkedList<AppointListBean> appointments) {
        this.appointments.addAll(appointments);
    }

    @Override
    public int getCount() {
        return this.appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView hospitalNameView;
        TextView doctorNameView;
        TextView visitTimeView;
        TextView patientNameView;
        TextView feeView;
        TextView statusView;
        RelativeLayout statusLayout;
    }

}
