/*
 * Binds CommonPatientBean rows into the common_patient_item layout for a ListView. getView
 * recycles rows through a ViewHolder stored as the view's tag, then writes four bean fields into
 * four TextViews. The list's position doubles as the row id.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;

import java.util.List;

/**
 * Rows of the common patients list: name, relation to the user, ID number and phone. Shows the
 * caller's list itself, so notifyDataSetChanged picks up what the caller adds.
 */
public class PatientAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not copied, so any change to this list must be followed by notifyDataSetChanged on the UI
     * thread before the ListView next asks for rows.
     */
    private final List<CommonPatientBean> patients;

    public PatientAdapter(Context context, List<CommonPatientBean> patients) {
        this.context = context;
        this.patients = patients;
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the caller inserts or removes patients;
        // nothing stable identifies a patient row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse. The layout is inflated once, and its
        // four TextViews are looked up and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_patient_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.common_patient_name);
            holder.relationView = (TextView) convertView.findViewById(R.id.common_patient_relation);
            holder.idNoView = (TextView) convertView.findViewById(R.id.common_patient_idno);
            holder.phoneView = (TextView) convertView.findViewById(R.id.common_patient_phone);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows an earlier patient; all four fields are overwritten
            // below, so no old text survives.
            holder = (ViewHolder) convertView.getTag();
        }
        CommonPatientBean patient = patients.get(position);
        // A null field from the bean is passed straight to setText, which shows it as empty text.
        holder.nameView.setText(patient.getName());
        holder.relationView.setText(patient.getRelationshipName());
        holder.idNoView.setText(patient.getIdNo());
        holder.phoneView.setText(patient.getMobelPhone());
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView relationView;
        TextView idNoView;
        TextView phoneView;
    }
}
