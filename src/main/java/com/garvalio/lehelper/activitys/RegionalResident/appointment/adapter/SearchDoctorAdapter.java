/*
 * Lists doctor search results, each row showing the doctor's name, position title, hospital, a
 * skill line and a photo loaded by doctor id. Taps go through an ItemClickListener on the row
 * layout, which passes the bound position to an optional ItemClickCallback. The callback can be
 * set at any time and clicks are dropped while it is null. addDoctors grows the same list the
 * constructor received.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListdocBean;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.LinkedList;
import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointSearchListdocBean> doctors;

    public SearchDoctorAdapter(Context context, List<AppointSearchListdocBean> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups run only when a new row is inflated; recycled rows take the cached holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appointsearchlist_docitem,null);
            holder = new ViewHolder();
            holder.deptView = (TextView) convertView.findViewById(R.id.hsp_dept);
            holder.hospitalNameView = (TextView) convertView.findViewById(R.id.hsp_name);
            holder.doctorNameView = (TextView) convertView.findViewById(R.id.doc_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.doc_zhiwu);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.doc_rl);
            holder.hospitalImage = (RoundImageView) convertView.findViewById(R.id.hosptil_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hospitalNameView.setText(doctors.get(position).getHspName());
        // A null or empty skill shows a fixed "none yet" label after the skill prefix; otherwise
        // the prefix is followed by the skill text.
        if(doctors.get(position).getSkill()==null||doctors.get(position).getSkill().equals("")){
            holder.deptView.setText("擅长：暂无");
        }else{
            holder.deptView.setText("擅长：" + doctors.get(position).getSkill());
        }
        // The photo request is built on Constant.HOST with this doctor's id, so each bind of a
        // recycled row asks for the image of the doctor it now shows. The bundled drawable is
        // passed as the fallback image.
        ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//searchHspAction.do?verbId=getDoctorPhoto&doctorId="+doctors.get(position).getId()+"&imageType=png&defaultImage=searchTreatment/images/u30.png&contentType=image/png", holder.hospitalImage, context, R.drawable.plugin_camera_no_pictures);
        holder.doctorNameView.setText(doctors.get(position).getDoctorName());
        holder.titleView.setText(doctors.get(position).getPositoiontitle());
        // A fresh listener per bind keeps the reported position matched to the data on a reused
        // row.
        holder.rowLayout.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * Appends into the constructor's list object; the list view refreshes only after
     * notifyDataSetChanged.
     */
    public void addDoctors(LinkedList<AppointSearchListdocBean> doctors) {
        this.doctors.addAll(doctors);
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

    /**
     * Null until setItemClickCallback runs; ItemClickListener skips the call while it is null.
     */
    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    class ViewHolder {
        TextView hospitalNameView;
        TextView deptView;
        TextView doctorNameView;
        TextView titleView;
        RelativeLayout rowLayout;
        RoundImageView hospitalImage;
    }

    public interface ItemClickCallback {
        public void onItemClick(int position);
    }

    /**
     * Captures the row position at bind time and hands it to the callback when the doctor row
     * layout is the clicked view.
     */
    class ItemClickListener implements View.OnClickListener {

        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the row layout carries this listener, so the id check matches it; any other id
            // does nothing.
            switch (v.getId()) {
                case R.id.doc_rl:
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    break;
            }
        }
    }

}
