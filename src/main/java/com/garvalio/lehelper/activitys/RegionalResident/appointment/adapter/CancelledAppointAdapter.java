/*
 * Lists cancelled appointments, one row per bean, showing hospital, clinic label, visit date,
 * patient and fee. Every row gets the same gray badge and fixed cancelled label, whatever the
 * bean's own status holds. Rows are recycled through a ViewHolder kept in the view's tag.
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

public class CancelledAppointAdapter extends BaseAdapter {
    private Context context = null;
    private List<AppointListBean> appointments;

    public CancelledAppointAdapter(Context context, List<AppointListBean> appointments) {
        this.context = context;
        // The caller's list is kept by reference, so changes made to it outside show up after the
        // next refresh. It must not be null, since getCount reads its size.
        this.appointments = appointments;
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified only by position, which getItemId echoes back.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only once. A recycled row reuses the holder
        // from its tag and is fully rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cancel_allappoint_item, null);
            viewHolder = new ViewHolder();
            viewHolder.hospName = (TextView) convertView.findViewById(R.id.hosp_name);
            viewHolder.doctorName = (TextView) convertView.findViewById(R.id.doctorname);
            viewHolder.doctorTime = (TextView) convertView.findViewById(R.id.doctor_time);
            viewHolder.doctorPeople = (TextView) convertView.findViewById(R.id.doctor_people);
            viewHolder.doctorMoney = (TextView) convertView.findViewById(R.id.doctor_money);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.state);
            viewHolder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.status_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.hospName.setText(appointments.get(position).getHspName());
        viewHolder.doctorName.setText(appointments.get(position).getClinicLabel());
        viewHolder.doctorTime.setText(appointments.get(position).getVisitDate());
        viewHolder.doctorPeople.setText(appointments.get(position).getAppointPatientName());
        // The fee is joined to a currency suffix by string concatenation, so a null fee shows as
        // "null" followed by the suffix.
        viewHolder.doctorMoney.setText(appointments.get(position).getRegistFee() + "元");
        viewHolder.statusLayout.setBackgroundResource(R.drawable.appointment_state_gray);
        viewHolder.stateText.setText("已取消");
        return convertView;
    }

    class ViewHolder {
        TextView hospName;
        TextView doctorName;
        TextView doctorTime;
        TextView doctorPeople;
        TextView doctorMoney;
        TextView stateText;
        RelativeLayout statusLayout;
    }

    public void addAppointments(LinkedList<AppointListBean> appointListBeans) {
        // This appends to the shared list but does not refresh. The caller must call
        // notifyDataSetChanged before new rows appear.
        appointments.addAll(appointListBeans);
    }
}
