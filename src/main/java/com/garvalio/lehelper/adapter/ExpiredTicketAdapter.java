/*
 * Renders expired annual tickets: each row loads the ticket's card picture with Glide,
 * center-cropped, and marks it with a fixed status label and expired-style shadow drawables. It
 * inflates the same item_ticket layout as the year ticket list and differs only in its images and
 * text. Row views are reused through a holder kept in the view tag.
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
public class ExpiredTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TicketBean> items;

    public ExpiredTicketAdapter(Context context, List<TicketBean> items) {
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
        ExpiredTicketHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_ticket, null);
            holder = new ExpiredTicketHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.iv_ticket_style);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_ticket_style);
            holder.leftShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_left);
            holder.rightShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_right);
            convertView.setTag(holder);
        } else {
            holder = (ExpiredTicketHolder) convertView.getTag();
        }
        // The image request is tied to the application context rather than the adapter's context,
        // and the expired background placeholder fills the image while the picture is loading.
        Glide.with(MyApplication.applicationContext).load(items.get(position).getAnnualCardPic())
                .centerCrop().placeholder(R.drawable.my_ticket_expire_bg).into(holder.cardImage);
        // The label reads "expired" for every row, whatever the ticket's own fields hold, and it
        // is set again on each bind.
        holder.statusText.setText("已失效");
        holder.leftShadow.setBackgroundResource(R.drawable.my_ticket_expire_left);
        holder.rightShadow.setBackgroundResource(R.drawable.my_ticket_expire_right);
        return convertView;
    }

    class ExpiredTicketHolder {
        ImageView cardImage, leftShadow, rightShadow;
        TextView statusText;
    }
}
