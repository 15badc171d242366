/*
 * Shows the most recent appointments, capped at three rows, each with a hospital, visit date, user
 * name, fee and a status badge. A row tap is passed out through an optional OnItemClickCallback
 * with the row's position. Each bind attaches a fresh ItemClickListener that holds the current
 * position, so a recycled view reports the row it now shows, not the one it was built for.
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

public class LatelyAppointAdapter extends BaseAdapter {
    private Context context = null;
    private List<AppointListBean> appointments;
    private OnItemClickCallback callback;

    public LatelyAppointAdapter(Context context, List<AppointListBean> appointments) {
        this.context = context;
        this.appointments = appointments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.latelyappoint_item, null);
            viewHolder = new ViewHolder();
            viewHolder.hospName = (TextView) convertView.findViewById(R.id.lately_hosp_name);
            viewHolder.visitDate = (TextView) convertView.findViewById(R.id.time_nian);
            viewHolder.patientName = (TextView) convertView.findViewById(R.id.doctor_people);
            viewHolder.fee = (TextView) convertView.findViewById(R.id.doctor_money);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.latylystatus_txt);
            viewHolder.timeDesc = (TextView) convertView.findViewById(R.id.time_desc);
            viewHolder.statusBg = (RelativeLayout) convertView.findViewById(R.id.lately_statusbg);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lately_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.hospName.setText(appointments.get(position).getHspName());
        viewHolder.visitDate.setText(appointments.get(position).getVisitDate());
        viewHolder.patientName.setText(appointments.get(position).getPhoneUserName());
        viewHolder.fee.setText(appointments.get(position).getRegistFee());
        // A new listener is made on every bind so that the captured position matches this row even
        // after recycling.
        viewHolder.itemLayout.setOnClickListener(new ItemClickListener(position));
        // getStatus must not be null here. Only "2" and "0" set the badge; any other status clears
        // both text and background, so a recycled row does not keep what it showed last.
        if (appointments.get(position).getStatus().equals("2")) {
            viewHolder.statusText.setText("已退号");
            viewHolder.statusBg.setBackgroundResource(R.drawable.appointment_state_gray);
        } else if (appointments.get(position).getStatus().equals("0")) {
            viewHolder.statusText.setText("已预约");
            viewHolder.statusBg.setBackgroundResource(R.drawable.appointment_state_blue);
        } else {
            viewHolder.statusText.setText("");
            viewHolder.statusBg.setBackgroundResource(0);
        }
        return convertView;
    }

    class ViewHolder {
        TextView hospName;
        TextView visitDate;
        TextView patientName;
        TextView fee;
        RelativeLayout statusBg;
        TextView statusText;
        TextView timeDesc;
        RelativeLayout itemLayout;
    }

    @Override
    public int getCount() {
        // This caps the list at three rows. For 5 items the result is 5 - (5 - 3) = 3; for 2 items
        // it is 2. Later items are never bound.
        return appointments.size() > 3 ? appointments.size() - (appointments.size() - 3) : appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position passed on is an index into the adapter's list, and because of the cap it is
     * always below 3.
     */
    public interface OnItemClickCallback {
        public void onItemClick(int position);
    }

    public void addAppointments(LinkedList<AppointListBean> appointListBeans) {
        // This appends without refreshing. Even after a refresh, rows past the third stay hidden
        // because of getCount.
        appointments.addAll(appointListBeans);
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        // The callback may be null or never set; taps are then ignored.
        this.callback = callback;
    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only taps on the item layout are passed on. The listener is attached to that view
            // alone, so in the shown code this case is the one that matches.
            switch (v.getId()) {
                case R.id.lately_rl:
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                    break;
            }
        }
    }


}
