/*
 * Renders annual tickets with their card picture (loaded by Glide and center-cropped), year-ticket
 * shadow drawables and a status label derived from the ticket's status code. It uses the same
 * item_ticket layout and view ids as the expired ticket list and differs only in the images and
 * the status text. Row views are reused through a holder stored in each view's tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.TicketBean;

import java.util.List;

import com.bumptech.glide.Glide;
public class YearTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TicketBean> items;

    public YearTicketAdapter(Context context, List<TicketBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearTicketHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_ticket, null);
            holder = new YearTicketHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.iv_ticket_style);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_ticket_style);
            holder.leftShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_left);
            holder.rightShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_right);
            convertView.setTag(holder);
        } else {
            holder = (YearTicketHolder) convertView.getTag();
        }
        // The request uses the application context, and year_ticket_bg1 fills the image while the
        // picture loads.
        Glide.with(MyApplication.applicationContext).load(items.get(position).getAnnualCardPic())
                .centerCrop().placeholder(R.drawable.year_ticket_bg1).into(holder.cardImage);
        holder.leftShadow.setBackgroundResource(R.drawable.year_ticket_shadow_left);
        holder.rightShadow.setBackgroundResource(R.drawable.year_ticket_shadow_right);

        // Status codes map as follows: 0 is under review, 1 is not passed and 2 is passed. Any
        // other value shows activated, including null, because the string literal is the receiver
        // of equals. For example, status "3" shows 已激活.
        if ("0".equals(items.get(position).getStatus())) {
            holder.statusText.setText("审核中");
        } else if ("1".equals(items.get(position).getStatus())) {
            holder.statusText.setText("未通过");
        } else if ("2".equals(items.get(position).getStatus())) {
            holder.statusText.setText("已通过");
        } else {
            holder.statusText.setText("已激活");
        }

        return convertView;
    }

    class YearTicketHolder {
        ImageView cardImage, leftShadow, rightShadow;
        TextView statusText;
    }
}
