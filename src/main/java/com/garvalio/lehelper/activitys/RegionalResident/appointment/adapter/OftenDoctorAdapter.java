/*
 * Renders frequent-person beans as name rows with a checkmark. The checkmark color is worked out
 * again on every bind by comparing the bean's id number with the shared selection. Changing that
 * selection and calling notifyDataSetChanged is therefore enough to move the mark.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointOftenDocPlpeBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists frequent people with a checkmark on the one selected. The selection lives in the static
 * MyreservationActivity.idno, not in this adapter.
 */
public class OftenDoctorAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * The caller's list is held by reference, and getCount reads it directly.
     */
    private List<AppointOftenDocPlpeBean> doctors;
    MyreservationActivity activity;

    public OftenDoctorAdapter(Context context, List<AppointOftenDocPlpeBean> doctors, MyreservationActivity activity) {
        this.context = context;
        this.doctors = doctors;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return doctors.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.oftendocpeople_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.oftendocpeople_txt);
            viewHolder.checkmark = (ImageView) convertView.findViewById(R.id.yuyuedan_oftenppl_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.nameText.setText(doctors.get(position).getName());
        // idno must be non-null here, or this call throws. A bean with a null id number simply
        // fails the match. Every bean whose id number equals idno gets the blue mark, so two beans
        // with the same id number are both checked.
        if (MyreservationActivity.idno.equals(doctors.get(position).getIdNo())) {
            viewHolder.checkmark.setBackgroundResource(R.drawable.checkmarkblue);
        } else {
            // The gray mark is set explicitly so that a recycled row does not keep a blue mark
            // from its previous bean.
            viewHolder.checkmark.setBackgroundResource(R.drawable.checkmarkgray);
        }
        return convertView;
    }

    public void addDoctors(LinkedList<AppointOftenDocPlpeBean> appointOftenDocPlpeBeans) {
        // This appends without refreshing, so the caller must call notifyDataSetChanged.
        doctors.addAll(appointOftenDocPlpeBeans);
    }

    class ViewHolder {
        TextView nameText;
        ImageView checkmark;
    }
}
