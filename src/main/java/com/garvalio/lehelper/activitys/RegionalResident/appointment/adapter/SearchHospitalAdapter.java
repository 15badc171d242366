/*
 * Lists hospital search results, each row showing the hospital name, a grade and type label, and a
 * daily clinic count. getView works out the label and count from nullable bean fields, using fixed
 * fallback texts. A tap on the row layout goes through ItemClickListener, which passes the bound
 * position to an optional ItemClickCallback. addHospitals appends to the list the constructor
 * received.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListhspBean;

import java.util.LinkedList;
import java.util.List;

public class SearchHospitalAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointSearchListhspBean> hospitals;

    public SearchHospitalAdapter(Context context, List<AppointSearchListhspBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag; recycled rows only
        // rebind.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.appointsearchlist_hspitem, null);
            holder = new ViewHolder();
            holder.hospitalClassView =  (TextView) convertView.findViewById(R.id.hospil_class);
            holder.hospitalNameView =  (TextView) convertView.findViewById(R.id.hsp_name);
            holder.clinicCountView =  (TextView) convertView.findViewById(R.id.menzhenliang);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.hsp_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hospitalNameView.setText(hospitals.get(position).getItemName());
        holder.hospitalNameView.setText(hospitals.get(position).getItemName());
        // The label depends on the type name first. When the type name is null the row shows the
        // fixed unrated text. When there is a type name but the grade is null or already the
        // unrated text, the grade is shown alone. Otherwise grade and type are joined with no
        // separator, so grade "三级" and type "综合" give "三级综合".
        if(hospitals.get(position).getCommConfigUnittypeName()!=null){
            if(hospitals.get(position).getCommConfigUnitgradeName()==null || hospitals.get(position).getCommConfigUnitgradeName().equals("未评")){ holder.hospitalClassView.setText(hospitals.get(position).getCommConfigUnitgradeName());
            }else{
                holder.hospitalClassView.setText(hospitals.get(position).getCommConfigUnitgradeName() + hospitals.get(position).getCommConfigUnittypeName());
            }
        } else {
            holder.hospitalClassView.setText("未评");
        }
        // Null, empty or "0" counts show a fixed "none yet" label; any other value is wrapped as a
        // per-day count, so "120" becomes "门诊量：120/天".
        if(hospitals.get(position).getDateClinicNum()==null ||hospitals.get(position).getDateClinicNum().equals("")||hospitals.get(position).getDateClinicNum().equals("0")){
            holder.clinicCountView.setText("门诊量：暂无");
        }else {
            holder.clinicCountView.setText("门诊量：" + hospitals.get(position).getDateClinicNum() + "/天");
        }
        // A fresh listener per bind keeps the reported position matched to the data on a reused
        // row.
        holder.rowLayout.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * Appends into the constructor's list; notifyDataSetChanged is needed before the list view
     * shows the new rows.
     */
    public void addHospitals(LinkedList<AppointSearchListhspBean> hospitals) {
        this.hospitals.addAll(hospitals);
    }

    @Override
    public int getCount() {
        return this.hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setItemClickCallback runs; clicks are skipped while it is null.
     */
    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    class ViewHolder{
        TextView hospitalNameView;
        TextView hospitalClassView;
        TextView clinicCountView;
        RelativeLayout rowLayout;
    }

    public interface ItemClickCallback{
        public void onItemClick(int position);
    }

    /**
     * Holds the position from bind time and forwards it when the hospital row layout is clicked.
     */
    class ItemClickListener implements View.OnClickListener{

        int position;

        ItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.hsp_rl:
                    if(itemClickCallback!=null){
                        itemClickCallback.onItemClick(position);
                    }
                    break;
            }
        }
    }

}
