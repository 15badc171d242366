/*
 * Binds a list of AppointHospilListBean hospitals to rows showing name, a grade/type label,
 * distance and daily outpatient count. Each label has its own fallback for missing values. setData
 * swaps the whole list and redraws. appendData adds to the current list and leaves the redraw to
 * the caller.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointHospilListBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 医院列表
 */

public class HospitalListAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointHospilListBean> items;

    public HospitalListAdapter(Context context, List<AppointHospilListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference, so later appendData calls add to this new list.
     */
    public void setData(List<AppointHospilListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_list_item, null);
            holder = new HospitalViewHolder();
            holder.classLabel = (TextView) convertView.findViewById(R.id.hospil_class);
            holder.name = (TextView) convertView.findViewById(R.id.hospil_name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.visitCount = (TextView) convertView.findViewById(R.id.menzhenliang);
            holder.image = (ImageView) convertView.findViewById(R.id.hosptil_img);
            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).getItemName());

        // If the type name is null, the label falls back to "未评". If the grade is null or "未评",
        // the grade alone is shown. Otherwise the grade and type are joined with no separator.
        if (items.get(position).getCommConfigUnittypeName() != null) {
            if (items.get(position).getCommConfigUnitgradeName() == null || items.get(position).getCommConfigUnitgradeName().equals("未评")) {
                holder.classLabel.setText(items.get(position).getCommConfigUnitgradeName());
            } else {
                holder.classLabel.setText(items.get(position).getCommConfigUnitgradeName() + items.get(position).getCommConfigUnittypeName());
            }
        } else {
            holder.classLabel.setText("未评");
        }
        //距离
        if (items.get(position).getDistance() == null ||
                items.get(position).getDistance().equals("-1") ||
                items.get(position).getDistance().equals("")) {
            // A null, empty or "-1" distance leaves the distance text blank.
            holder.distance.setText("");
        } else {
            // Adds the unit directly to the stored text. For example, "2.5" shows as "2.5km".
            holder.distance.setText(items.get(position).getDistance() + "km");
        }
        //门诊量
        if (items.get(position).getDateClinicNum() == null ||
                items.get(position).getDateClinicNum().equals("") ||
                items.get(position).getDateClinicNum().equals("0")) {
            // Null, empty or "0" show "暂无". Any other value, such as "120", shows as "门诊量：120/天".
            holder.visitCount.setText("门诊量：" + "暂无");
        } else {
            holder.visitCount.setText("门诊量：" + items.get(position).getDateClinicNum() + "/天");
        }
        Log.e("TAG", "医院id==" + items.get(position).getId());
        return convertView;
    }

    /**
     * Adds to the current list in place without calling notifyDataSetChanged, so the caller must
     * refresh for the new hospitals to appear.
     */
    public void appendData(LinkedList<AppointHospilListBean> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no object, so callers look up hospitals in the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HospitalViewHolder {
        TextView name;
        TextView classLabel;
        TextView distance;   //距离
        TextView visitCount;  //门诊量
        ImageView image;
    }


}
