/*
 * Shows a list of ZflbBean items in list_zflb rows, each TextView prefixed with a fixed label.
 * getView reuses recycled rows through the holder in the view tag and rewrites every field from
 * the item at that position. setItems swaps the list and triggers a redraw.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.ZflbBean;

import java.util.ArrayList;
import java.util.List;

public class ZflbAdapter extends BaseAdapter {
    public Context context;
    private List<ZflbBean> items = new ArrayList<ZflbBean>();

    public ZflbAdapter(Context context, List<ZflbBean> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Tolerates a null list, unlike getItem and getView, which an AdapterView only calls for
        // positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_zflb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        ZflbBean item = items.get(position);
        holder.jch.setText("检查号：" + item.getStudyid());
        // Only the exact string "1" sets the fixed label; anything else restores the text the
        // layout started with, and a null ispay throws NullPointerException.
        if (item.getIspay().equals("1")) {
            holder.zfzt.setText("已支付");
        } else {
            holder.zfzt.setText(holder.zfztDefault);
        }
        holder.hzmc.setText("患者名称：" + item.getPatientname());
        holder.hzxb.setText("性别：" + item.getPatientsex());
        holder.jcms.setText("检查描述：" + item.getStudydescribe());
        holder.hznl.setText("患者年龄：" + item.getPatientage());
        holder.sqys.setText("申请医生：" + item.getApplydoctor());
        holder.jcfy.setText("申请时间：" + item.getApplytime());
        return convertView;
    }

    public void setItems(List<ZflbBean> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.jch)
        TextView jch;
        @Bind(R.id.zfzt)
        TextView zfzt;
        @Bind(R.id.hzmc)
        TextView hzmc;
        @Bind(R.id.hzxb)
        TextView hzxb;
        @Bind(R.id.jcms)
        TextView jcms;
        @Bind(R.id.hznl)
        TextView hznl;
        @Bind(R.id.sqys)
        TextView sqys;
        @Bind(R.id.jcfy)
        TextView jcfy;
        /**
         * Captured in the constructor, before any getView call writes to zfzt, so a recycled row
         * that earlier showed the "1" label can be put back to the layout's own text.
         */
        CharSequence zfztDefault;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            zfztDefault = zfzt.getText();
        }
    }
}
