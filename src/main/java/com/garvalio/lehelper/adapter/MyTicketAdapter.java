/*
 * Shows the user's tickets as item_my_ticket rows, each with a picture loaded by Glide and a
 * caption built from the ticket's city name. Rows are recycled through a MyTicketViewHolder kept
 * in the view tag, and both views are rewritten on every bind.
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
public class MyTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TicketBean> tickets;

    public MyTicketAdapter(Context context,List<TicketBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTicketViewHolder holder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_my_ticket,null);
            holder = new MyTicketViewHolder();
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_my_ticket_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_my_ticket_name);
            convertView.setTag(holder);
        }else {
            holder = (MyTicketViewHolder) convertView.getTag();
        }
        // Glide is bound to the application context, so the request is not tied to the lifecycle
        // of the screen showing the list. Loading into a recycled ImageView replaces any request
        // still pending for that view, so a fast scroll does not leave an earlier row's picture in
        // place.
        Glide.with(MyApplication.applicationContext).load(tickets.get(position).getEXAMINEPIC()).centerCrop().into(holder.iconImage);
        // The caption is the city name followed by the annual-ticket suffix, so a ticket for a
        // city shows that city's name before the fixed suffix.
        holder.nameText.setText(tickets.get(position).getCityName() + "旅游年票");
        return convertView;
    }

    class MyTicketViewHolder{
        ImageView iconImage;
        TextView nameText;
    }
}
