/*
 * Lists doctors with name, title, skill, hospital, distance and a photo that is fetched for each
 * row. The list can be changed three ways. setDoctors swaps in a new list and refreshes, clear
 * empties the held list in place and refreshes, and addDoctors appends without refreshing. Rows
 * are recycled through a ViewHolder, and every bind sets each text field, so no stale values carry
 * over.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MySymptomDocListBean;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.LinkedList;
import java.util.List;

public class SymptomDoctorAdapter extends BaseAdapter {
    private Context context = null;
    private List<MySymptomDocListBean> doctors;

    public SymptomDoctorAdapter(Context context, List<MySymptomDocListBean> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    public void setDoctors(List<MySymptomDocListBean> doctors) {
        // Only the reference is replaced. A later clear or addDoctors then changes the list the
        // caller passed in.
        this.doctors = doctors;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.symptom_doctor_item, null);
            viewHolder = new ViewHolder();
            viewHolder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
            viewHolder.duty = (TextView) convertView.findViewById(R.id.doctor_duty);
            viewHolder.department = (TextView) convertView.findViewById(R.id.doctor_deparment);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.hospName = (TextView) convertView.findViewById(R.id.hspname);
            viewHolder.photo = (RoundImageView) convertView.findViewById(R.id.appoint_doctorimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.doctorName.setText(doctors.get(position).getDoctorName());
        if (doctors.get(position).getSkill() != null) {
            // A null skill leaves the field blank; otherwise the skill is shown after a fixed
            // label prefix.
            viewHolder.department.setText("擅长:" + doctors.get(position).getSkill());
        } else {
            viewHolder.department.setText("");
        }
        viewHolder.duty.setText(doctors.get(position).getPositoiontitle());
        viewHolder.hospName.setText(doctors.get(position).getHspName());
        // A null distance and the exact string "-1" are both shown blank. Any other value gets a
        // "km" suffix, so "2.5" shows as "2.5km".
        if (doctors.get(position).getDistance() != null && !doctors.get(position).getDistance().equals("-1")) {
            viewHolder.distance.setText(doctors.get(position).getDistance() + "km");
        } else {
            viewHolder.distance.setText("");
        }
        // The photo is requested again on every bind, including when a recycled row is rebound,
        // and is keyed by the bean's id.
        ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//searchHspAction.do?verbId=getDoctorPhoto&doctorId=" + doctors.get(position).getId()
                + "&imageType=png&defaultImage=searchTreatment/images/u30.png&contentType=image/png", viewHolder.photo, context, R.drawable.plugin_camera_no_pictures);

        return convertView;
    }

    public void clear() {
        // This empties the held list itself, which may be the caller's own list, and not just the
        // view.
        doctors.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView doctorName;
        TextView duty;
        TextView department;
        TextView distance;
        TextView hospName;
        RoundImageView photo;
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

    public void addDoctors(LinkedList<MySymptomDocListBean> mySymptomDocLists) {
        // This appends without calling notifyDataSetChanged, so new rows appear only after the
        // caller refreshes.
        doctors.addAll(mySymptomDocLists);
    }
}
