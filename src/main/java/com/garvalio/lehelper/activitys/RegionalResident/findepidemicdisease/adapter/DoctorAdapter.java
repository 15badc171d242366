/*
 * Shows doctors as rows with name, skill and position title, read from a list that addDoctors
 * extends page by page. getView reuses the holder for recycled rows and rebuilds each row's text
 * from the bean at that position.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointDoctorBean;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * 医生列表
 *
 */
public class DoctorAdapter extends BaseAdapter {
    private Context context = null;
    private List<AppointDoctorBean> doctors;

    public DoctorAdapter(Context context, List<AppointDoctorBean> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    public int getCount() {
        return doctors.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        DoctorHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epidemic_doctor_item, null);
            holder = new DoctorHolder();
            holder.photo = (RoundImageView) convertView.findViewById(R.id.appoint_doctorimg);
            holder.nameView = (TextView) convertView.findViewById(R.id.doctor_name);
            holder.skillView = (TextView) convertView.findViewById(R.id.doctor_skill);
            holder.positionView = (TextView) convertView.findViewById(R.id.doctor_zhiwu);
            convertView.setTag(holder);
        } else {
            holder = (DoctorHolder) convertView.getTag();
        }
        holder.nameView.setText(doctors.get(position).getDoctorName());
        // A null or empty skill leaves only the "擅长：" prefix, so the row keeps its label and never
        // shows the text "null".
        if (doctors.get(position).getSkill() == null || doctors.get(position).getSkill().equals("")) {
            holder.skillView.setText("擅长：");
        } else {
            holder.skillView.setText("擅长：" + doctors.get(position).getSkill());
        }
        holder.positionView.setText(doctors.get(position).getPositiontitle());
        return convertView;
    }

    /**
     * Appends into the list given to the constructor, which also changes the caller's list; it
     * does not call notifyDataSetChanged, so the caller must refresh the view after adding a page.
     */
    public void addDoctors(LinkedList<AppointDoctorBean> doctors) {
        this.doctors.addAll(doctors);
    }

    class DoctorHolder {
        RoundImageView photo;
        TextView nameView;
        TextView skillView;
        TextView positionView;
    }
}
