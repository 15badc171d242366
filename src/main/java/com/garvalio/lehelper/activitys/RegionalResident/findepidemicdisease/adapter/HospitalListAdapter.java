/*
 * Shows hospitals as rows with name, grade and daily clinic count, and always leaves the distance
 * field blank. The adapter holds the list by reference and addHospitals grows it. getView rebuilds
 * each recycled row's text from the bean at its position.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.LookPhysicalHspListBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 医院列表
 *
 */
public class HospitalListAdapter extends BaseAdapter {
    private Context context = null;
    private List<LookPhysicalHspListBean> hospitals;

    public HospitalListAdapter(Context context, List<LookPhysicalHspListBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    public int getCount() {
        return hospitals.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        HospitalHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_list_item, null);
            holder = new HospitalHolder();
            holder.classView = (TextView) convertView.findViewById(R.id.hospil_class);
            holder.nameView = (TextView) convertView.findViewById(R.id.hospil_name);
            holder.clinicCountView = (TextView) convertView.findViewById(R.id.menzhenliang);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (HospitalHolder) convertView.getTag();
        }

        holder.nameView.setText(hospitals.get(position).getItemName());//医院名称
        holder.classView.setText(hospitals.get(position).getCommConfigUnitgradeName());//分类
        // A null clinic count shows a fixed "not available" text instead of joining "null" into
        // the label.
        if (hospitals.get(position).getDateClinicNum() != null) {
            holder.clinicCountView.setText("门诊量：" + hospitals.get(position).getDateClinicNum() + "/天");//门诊量
        } else {
            holder.clinicCountView.setText("门诊量：门诊量暂无");//门诊量
        }
        // Cleared on every bind so a recycled row never keeps earlier text.
        holder.distanceView.setText("");//距离
        return convertView;
    }

    /**
     * Changes the constructor's list in place and does not notify, so notifyDataSetChanged must be
     * called afterwards.
     */
    public void addHospitals(LinkedList<LookPhysicalHspListBean> hospitals) {
        this.hospitals.addAll(hospitals);
    }

    class HospitalHolder {
        TextView nameView;
        TextView classView;
        TextView clinicCountView;
        TextView distanceView;
    }
}
