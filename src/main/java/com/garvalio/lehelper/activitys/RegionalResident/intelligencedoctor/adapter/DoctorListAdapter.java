/*
 * Turns a list of symptom-matched doctors into rows showing name, title, hospital, skill, distance
 * and a round photo. getView inflates a row once, caches its views in a holder stored as the view
 * tag, and rebinds those cached views on reuse. setDoctors swaps in a new list and refreshes.
 * clearDoctors and appendDoctors change the current list in place.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.MySymptomDocListBean;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.LinkedList;
import java.util.List;

public class DoctorListAdapter extends BaseAdapter {

    private Context context = null;
    private List<MySymptomDocListBean> doctors;

    public DoctorListAdapter(Context context, List<MySymptomDocListBean> doctors) {
        this.context = context;
        // Keeps the caller's list by reference, so clearDoctors and appendDoctors also change the
        // list the caller holds.
        this.doctors = doctors;
    }

    public void setDoctors(List<MySymptomDocListBean> doctors){
        this.doctors = doctors;
        notifyDataSetChanged();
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
        DoctorViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the row comes back unattached for the list view to add.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.symptom_doctor_item,
                    null);
            viewHolder = new DoctorViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.doctor_name);
            viewHolder.dutyText = (TextView) convertView
                    .findViewById(R.id.doctor_duty);
            viewHolder.departmentText = (TextView) convertView
                    .findViewById(R.id.doctor_deparment);
            viewHolder.distanceText=(TextView)convertView.findViewById(R.id.distance);
            viewHolder.hospitalText = (TextView) convertView
                                     .findViewById(R.id.hspname);
            viewHolder.photoView = (RoundImageView) convertView
                                     .findViewById(R.id.appoint_doctorimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DoctorViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(doctors.get(position).getDoctorName());

        // Each field is set on both branches, so a reused row never keeps text from the doctor it
        // showed before.
        if(doctors.get(position).getSkill()!=null){
            viewHolder.departmentText.setText("擅长:"+ doctors.get(position).getSkill());
        }else{
            viewHolder.departmentText.setText("");
        }

        viewHolder.dutyText.setText(doctors.get(position).getPositoiontitle());
        viewHolder.hospitalText.setText(doctors.get(position).getHspName());

        // A null distance or the string "-1" shows nothing; any other value gets a km suffix, so
        // "3.2" shows as 3.2km.
        if(doctors.get(position).getDistance()!=null&&!doctors.get(position).getDistance().equals("-1")){
            viewHolder.distanceText.setText(doctors.get(position).getDistance()+"km");
        }else{
            viewHolder.distanceText.setText("");
        }

        // The photo is requested by doctor id from the host in Constant.HOST; the loader is also
        // given a default drawable.
        ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//GetDoctorPhoto?docId=" + doctors.get(position).getId(),
                viewHolder.photoView, context, R.drawable.plugin_camera_no_pictures);
        return convertView;
    }

    class DoctorViewHolder {
        TextView nameText;
        TextView dutyText;
        TextView departmentText;
        RoundImageView photoView;
        TextView hospitalText;
        TextView distanceText;
    }
    public void clearDoctors(){
        doctors.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds without calling notifyDataSetChanged, so the new rows are drawn only after a later
     * refresh such as clearDoctors or setDoctors.
     */
    public void appendDoctors(LinkedList<MySymptomDocListBean> docs){
        doctors.addAll(docs);
     }
}
