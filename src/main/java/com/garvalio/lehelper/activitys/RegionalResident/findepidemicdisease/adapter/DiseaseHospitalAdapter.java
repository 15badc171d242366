/*
 * Shows hospitals for a disease search as rows with a photo, name, grade, distance, average cost
 * and daily outpatient count. The adapter holds the hospital list by reference, and callers can
 * read it, clear it in place or swap it through the accessors. None of these call
 * notifyDataSetChanged, so the caller must do so for the list to redraw. getView builds each row's
 * text from the bean's fields, with fallbacks for a missing grade and for a distance of "-1".
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EpidemicDiseaseHspListBean;
import com.garvalio.lehelper.util.ImageLoader2;

import java.util.List;

/**
 * 疾病列表
 *
 */
public class DiseaseHospitalAdapter extends BaseAdapter {
    private Context context = null;
    private List<EpidemicDiseaseHspListBean> hospitals;

    public DiseaseHospitalAdapter(Context context, List<EpidemicDiseaseHspListBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    public List<EpidemicDiseaseHspListBean> getHospitals() {
        return hospitals;
    }

    /**
     * Empties whatever list the adapter holds, which is the same object passed to the constructor
     * or to setHospitals, so the caller's list is emptied too.
     */
    public void clearHospitals() {
        hospitals.clear();
    }

    /**
     * Replaces the reference instead of copying it; getCount reads the size of the new list from
     * then on.
     */
    public void setHospitals(List<EpidemicDiseaseHspListBean> hospitals) {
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
        DiseaseHospitalHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.disease_hospital_list_item, null);
            holder = new DiseaseHospitalHolder();
            holder.classView = (TextView) convertView.findViewById(R.id.hospil_class);
            holder.nameView = (TextView) convertView.findViewById(R.id.hospil_name);
            holder.costView = (TextView) convertView.findViewById(R.id.xiaofei_txt);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.outpatientCountView = (TextView) convertView.findViewById(R.id.zhenduannum_txt);
            holder.photo = (ImageView) convertView.findViewById(R.id.hosptil_img);
            convertView.setTag(holder);
        } else {
            holder = (DiseaseHospitalHolder) convertView.getTag();
        }
        // Builds the photo URL from the hospital id on the GetHspPhoto endpoint of Constant.HOST
        // and hands ImageLoader2 the camera placeholder drawable as well.
        String url = Constant.HOST + "/api/IntelligentMedical/GetHspPhoto?hspId=" + hospitals.get(position).getHspinfoId();
        ImageLoader2.loadImage(url, holder.photo, context, R.drawable.plugin_camera_no_pictures);
        holder.photo.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.nameView.setText(hospitals.get(position).getHospitalName());//名称
        // A name longer than 10 characters gets a repeat limit of -1, which Android treats as
        // scrolling the marquee forever; an 11-character name scrolls without stopping, while a
        // 10-character one keeps the default.
        if (hospitals.get(position).getHospitalName().length() > 10) {
            holder.nameView.setMarqueeRepeatLimit(-1);
        }
        //分类

        if (TextUtils.isEmpty(hospitals.get(position).getCommConfigUnitgradeName())) {
            // A null or empty grade falls back to the fixed unrated label whatever the type is.
            holder.classView.setText("未评");
        } else if (hospitals.get(position).getCommConfigUnittypeName() != null) {
            // When a type is present, the grade is joined with it, e.g. grade "A" and type "B"
            // give "AB"; a grade that is already the unrated label is shown alone.
            if (hospitals.get(position).getCommConfigUnitgradeName().equals("未评")) {
                holder.classView.setText(hospitals.get(position).getCommConfigUnitgradeName());
            } else {
                holder.classView.setText(hospitals.get(position).getCommConfigUnitgradeName() + hospitals.get(position).getCommConfigUnittypeName());
            }
        } else {
            // When there is no type, only the grade is shown.
            holder.classView.setText(hospitals.get(position).getCommConfigUnitgradeName());
        }
        // 距离
        if (hospitals.get(position).getDistance().equals("-1")) {
            // A distance of "-1" leaves the field blank; any other value gets "km" appended, so
            // "3.2" shows as "3.2km".
            holder.distanceView.setText("");
        } else {
            holder.distanceView.setText(hospitals.get(position).getDistance() + "km");
        }
        //消费
        holder.costView.setText(hospitals.get(position).getAvgMoney());
        //门诊量
        holder.outpatientCountView.setText(hospitals.get(position).getOutpatientCount() + "/天");
        return convertView;
    }

    class DiseaseHospitalHolder {
        TextView nameView;
        TextView classView;
        TextView distanceView;
        TextView costView;
        TextView outpatientCountView;
        ImageView photo;
    }
}
