/*
 * Binds hospital entries into hospital_list_item rows showing name, grade and type, daily clinic
 * count and distance. Rows are recycled through a ViewHolder stored as the view's tag. The list is
 * held by reference: the constructor and setHospitals keep the caller's list, and clearHospitals
 * empties that same list. No method here calls notifyDataSetChanged, so callers must do that after
 * changing the data.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointHospilListBean;

import java.util.List;

public class HospitalListAdapter extends BaseAdapter {
    private List<AppointHospilListBean> hospitals;
    public List<AppointHospilListBean> getHospitals() {
        return hospitals;
    }

    /**
     * Clears the shared list in place, so the caller's own reference also becomes empty.
     */
    public void clearHospitals() {
        this.hospitals.clear();
    }

    /**
     * Only swaps the reference; the view is not refreshed here.
     */
    public void setHospitals(List<AppointHospilListBean> hospitals) {
        this.hospitals = hospitals;
    }

    private Context context = null;


    public HospitalListAdapter(Context con, List<AppointHospilListBean> hospitalList) {
        context = con;
        hospitals = hospitalList;
    }

    @Override
    public int getCount() {
        return hospitals.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hospital_list_item, null);
            holder = new ViewHolder();
            holder.classText = (TextView) convertView.findViewById(R.id.hospil_class);
            holder.nameText = (TextView) convertView.findViewById(R.id.hospil_name);
            holder.countText = (TextView) convertView.findViewById(R.id.menzhenliang);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.nameText.setText(hospitals.get(position).getItemName());
        // Names longer than 15 characters get their marquee repeat limit set to endless.
        if(hospitals.get(position).getItemName().length()>15){
            holder.nameText.setMarqueeRepeatLimit(-1);//表示跑马灯的滚动次数，-1为永远滚动
        }
        // The grade is written first. When a type exists, the text is replaced by grade followed
        // by type, so grade "A" and type "B" show "AB".
        holder.classText.setText(hospitals.get(position).getCommConfigUnitgradeName());
        if (hospitals.get(position).getCommConfigUnittypeName() != null) {
            holder.classText.setText(hospitals.get(position).getCommConfigUnitgradeName()+hospitals.get(position).getCommConfigUnittypeName());
        }
        // A null count shows the "暂无" fallback; otherwise a count of "40" shows "门诊量：40/天".
        if(hospitals.get(position).getDateClinicNum()!=null){
            holder.countText.setText("门诊量：" + hospitals.get(position).getDateClinicNum() + "/天");
        }else{
            holder.countText.setText("门诊量：门诊量暂无");
        }

        // The string "-1" blanks the field; any other value gets "km" appended, so "2.5" shows
        // "2.5km". getDistance must not be null, because equals is called on it.
        if(hospitals.get(position).getDistance().equals("-1"))
        {
            holder.distanceText.setText("");
        }
        else {
            holder.distanceText.setText(hospitals.get(position).getDistance() + "km");
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView classText;
        TextView countText;
        TextView distanceText;

    }
}
