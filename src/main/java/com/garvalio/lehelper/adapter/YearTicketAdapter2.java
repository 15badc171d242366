/*
 * Shows annual tickets as item_ticket cards. Each card has a picture loaded by Glide, fixed left
 * and right shadow drawables, and a status label derived from the ticket's status code. Rows are
 * recycled through a YearTicketViewHolder kept in the view tag, and every view is reset on each
 * bind.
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
public class YearTicketAdapter2 extends BaseAdapter {
    private Context context;
    private List<TicketBean> tickets;

    public YearTicketAdapter2(Context context,List<TicketBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        YearTicketViewHolder holder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_ticket,null);
            holder = new YearTicketViewHolder();
            holder.ticketStyleImage = (ImageView) convertView.findViewById(R.id.iv_ticket_style);
            holder.ticketStyleText = (TextView) convertView.findViewById(R.id.tv_ticket_style);
            holder.leftShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_left);
            holder.rightShadow = (ImageView) convertView.findViewById(R.id.iv_my_ticket_shadow_right);
            convertView.setTag(holder);
        }else {
            holder = (YearTicketViewHolder) convertView.getTag();
        }
        // year_ticket_bg1 fills the card until Glide delivers the picture, and centerCrop scales
        // the picture to fill the view, cropping whatever overflows.
        Glide.with(MyApplication.applicationContext).load(tickets.get(position).getAnnualCardPic()).centerCrop()
                .placeholder(R.drawable.year_ticket_bg1).into(holder.ticketStyleImage);
        // The shadows do not depend on the ticket; they are set again on every bind with the same
        // drawables.
        holder.leftShadow.setBackgroundResource(R.drawable.year_ticket_shadow_left);
        holder.rightShadow.setBackgroundResource(R.drawable.year_ticket_shadow_right);

        // Status codes map as follows: "0" is under review, "1" is rejected and "2" is approved.
        // Any other value, null included, shows as activated. Calling equals on the literal keeps
        // a null status from throwing.
        if("0".equals(tickets.get(position).getStatus())){
            holder.ticketStyleText.setText("审核中");
        }else if("1".equals(tickets.get(position).getStatus())){
            holder.ticketStyleText.setText("未通过");
        }else if("2".equals(tickets.get(position).getStatus())) {
            holder.ticketStyleText.setText("已通过");
        }else {
            holder.ticketStyleText.setText("已激活");
        }

        return convertView;
    }

    class YearTicketViewHolder {
        ImageView ticketStyleImage;
        TextView ticketStyleText;
        ImageView leftShadow;
        ImageView rightShadow;
    }
}
