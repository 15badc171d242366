/*
 * Lists appointments for the booked-and-paid view. Each row shows hospital, clinic label, visit
 * date, patient name and fee from one AppointListBean. A status badge is chosen from the bean's
 * status code. Rows are recycled through a tag-cached ViewHolder, so every field, the badge
 * included, is rewritten on each bind. addAppointments appends to the list the constructor
 * received.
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

public class SuccessAppointAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointListBean> appointments;

    public SuccessAppointAdapter(Context context, List<AppointListBean> appointments) {
        this.context = context;
        this.appointments = appointments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups for all seven views happen once per inflated row; reused rows get them back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.successappoint_item, null);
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
        // The clinic label goes into the view held as doctorNameView.
        holder.doctorNameView.setText(appointments.get(position).getClinicLabel());
        holder.visitTimeView.setText(appointments.get(position).getVisitDate());
        holder.patientNameView.setText(appointments.get(position).getAppointPatientName());
        // The fee is joined to the yuan sign by string concatenation, so a fee of 5 shows as "5元".
        holder.feeView.setText(appointments.get(position).getRegistFee() + "元");
        AppointListBean appointment = appointments.get(position);
        // The constant is on the left of equals, so a null status matches neither branch instead
        // of throwing. Status "0" shows booked on blue and "6" shows paid on green. Only these two
        // codes set the text and background; any other code clears both.
        if ("0".equals(appointment.getStatus())) {
            holder.statusView.setText("已预约");
            holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_blue2);
        } else if ("6".equals(appointment.getStatus())) {
            holder.statusView.setText("已缴费");
            holder.statusLayout.setBackgroundResource(R.drawable.appointment_state_green);
        } else {
            holder.statusView.setText("");
            holder.statusLayout.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Appends to the constructor's list object; call notifyDataSetChanged afterwards so the list
     * view redraws.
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
