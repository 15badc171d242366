/*
 * Binds a list of hospital beans to list rows, reusing row views through a tag-held view holder.
 * Each row shows the name, a grade and type label, the daily examination count, the distance and a
 * photo fetched by hospital id. updateList replaces the list and redraws at once. appendList only
 * adds to the current list and leaves the redraw to the caller.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;
import com.garvalio.lehelper.util.ImageLoader2;

import java.util.LinkedList;
import java.util.List;

public class HospitalListAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * The caller's list is stored by reference, so appendList changes that same list object.
     */
    private List<LookPhysicalHspListBean> hospitalList;

    public HospitalListAdapter(Context context, List<LookPhysicalHspListBean> hospitalList) {
        this.context = context;
        this.hospitalList = hospitalList;
    }

    /**
     * Replaces the whole list reference and calls notifyDataSetChanged, so the view rebuilds its
     * rows from the new data.
     */
    public void updateList(List<LookPhysicalHspListBean> hospitalList) {
        this.hospitalList = hospitalList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because the count reads its size directly.
        return hospitalList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read row data from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalViewHolder holder;
        // Views are inflated only when there is no row to recycle. A recycled row reuses its
        // holder, so every field below is set on each bind to overwrite the old row's text.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_list_item, null);
            holder = new HospitalViewHolder();
            holder.classView = (TextView)convertView.findViewById(R.id.hospil_class);
            holder.nameView = (TextView)convertView.findViewById(R.id.hospil_name);
            holder.medicalNumView = (TextView)convertView.findViewById(R.id.menzhenliang);
            holder.distanceView = (TextView)convertView.findViewById(R.id.distance);
            holder.imageView = (ImageView) convertView.findViewById(R.id.hosptil_img);
            convertView.setTag(holder);
        }else{
            holder = (HospitalViewHolder) convertView.getTag();
        }

        holder.nameView.setText(hospitalList.get(position).getItemName());
        // With no type name the label is cleared. With a type name and a missing or "未评" grade,
        // only the grade is shown. Otherwise grade and type are joined with no separator, so grade
        // "A" and type "B" give "AB".
        if (hospitalList.get(position).getCommConfigUnittypeName()!=null){
            if (hospitalList.get(position).getCommConfigUnitgradeName()==null || hospitalList.get(position).getCommConfigUnitgradeName().equals("未评")){
                holder.classView.setText(hospitalList.get(position).getCommConfigUnitgradeName());
            }else {
                holder.classView.setText(hospitalList.get(position).getCommConfigUnitgradeName()+hospitalList.get(position).getCommConfigUnittypeName());
            }
        }else {
            holder.classView.setText("");
        }
        // A missing count shows a fixed placeholder. Otherwise, for example, "120" becomes
        // "体检量：120/天".
        if (hospitalList.get(position).getMedicalNum()!=null) {
            holder.medicalNumView.setText("体检量：" + hospitalList.get(position).getMedicalNum() +"/天");
        }else {
            holder.medicalNumView.setText("体检量：体检量暂无");
        }
        // equals is called on the distance itself, so it must not be null. The value "-1" selects
        // the no-distance text, and any other value gets "km" appended, so "3.5" shows as "3.5km".
        if (hospitalList.get(position).getDistance().equals("-1")){
            holder.distanceView.setText("暂时无距离显示");
        }else {
            holder.distanceView.setText(hospitalList.get(position).getDistance()+"km");
        }

        // The photo address is built from Constant.HOST and the bean's id, passed as the hspId
        // query value. The fallback drawable is handed to the loader along with the target view.
        ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical/GetHspPhoto?hspId=" + hospitalList.get(position).getId(), holder.imageView,
                context, R.drawable.plugin_camera_no_pictures);

        return convertView;
    }

    /**
     * Adds to the current list without calling notifyDataSetChanged, so the caller must do that to
     * show the new rows.
     */
    public void appendList(LinkedList<LookPhysicalHspListBean> data) {
        hospitalList.addAll(data);
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class HospitalViewHolder{
        TextView classView;
        TextView nameView;
        TextView medicalNumView;
        TextView distanceView;
        ImageView imageView;
    }
}
