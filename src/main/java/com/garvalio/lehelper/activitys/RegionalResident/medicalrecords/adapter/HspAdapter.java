/*
 * Lists hospitals by name. Each hospital's authority id is stored as the tag of its name view, so
 * code that holds that view can read the id back with getTag. Every getView call inflates a new
 * row rather than reusing convertView.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;

import java.util.ArrayList;
import java.util.List;

public class HspAdapter extends BaseAdapter {

    private ViewHolder viewHolder;
    /**
     * The constructor replaces this with the caller's list, which is then shared rather than
     * copied.
     */
    private List<HspBean> hspList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param context
     * @param hspList 医院列表
     */
    public HspAdapter(List<HspBean> hspList,Context context) {
        this.hspList=hspList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hspList.size();
    }

    @Override
    public Object getItem(int position) {
        return hspList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        // convertView is overwritten, so recycled rows are never reused and each bind does a full
        // inflate and lookup.
        convertView = inflater.inflate(R.layout.basic_hsp_item, null);
        viewHolder = new ViewHolder();

        //获取医院名称控件
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.hspName);

        //为名称设置值
        viewHolder.nameView.setText(hspList.get(position).getHspName());

        // The tag carries the authority id, not the displayed name, for whoever reads the view
        // later.
        viewHolder.nameView.setTag(hspList.get(position).getAuthorityId());


        return convertView;
    }

    static class ViewHolder {
        TextView nameView;// 医院名称
    }
}
