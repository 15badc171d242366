/*
 * Shows a list of YlzdBean.rows, one list_ylzd row per item, with each TextView prefixed by a
 * fixed label and a payment state chosen from ispay. getView reuses recycled rows through the
 * holder kept in the view tag and rewrites every field. setItems swaps the list and asks the
 * widget to redraw.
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
import com.garvalio.lehelper.bean.YlzdBean;

import java.util.ArrayList;
import java.util.List;

public class YlzderAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor argument replaces this initial empty list and may be null, in which case
     * getCount reports zero.
     */
    private List<YlzdBean.rows> items = new ArrayList<YlzdBean.rows>();

    public YlzderAdapter(Context context, List<YlzdBean.rows> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check is made, so only positions below getCount are valid.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so view lookups happen once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_ylzd, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        YlzdBean.rows item = items.get(position);
        holder.jch.setText("检查号：" + item.getStudyid());
        // Only the exact string "0" picks the first label; any other value, such as "2", picks the
        // second, and a null ispay throws NullPointerException.
        if (item.getIspay().equals("0")) {
            holder.zfzt.setText("未支付");
        } else {
            holder.zfzt.setText("已支付");
        }
        holder.hzmc.setText("患者名称：" + item.getPatientname());
        holder.hzxb.setText("性别：" + item.getPatientsex());
        holder.jcms.setText("检查描述：" + item.getStudydescribe());
        holder.hznl.setText("患者年龄：" + item.getPatientage());
        holder.sqys.setText("申请医生：" + item.getApplydoctor());
        holder.sqsj.setText("申请时间：" + item.getApplytime());
        return convertView;
    }

    public void setItems(List<YlzdBean.rows> items) {
        this.items = items;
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
        @Bind(R.id.sqsj)
        TextView sqsj;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
