/*
 * Lists coupon codes in rows that share one picture and title, which can be given at construction
 * or replaced later through setPicAndTitle. Rows are recycled through a holder in each view's tag,
 * and each call binds only the picture, title and code.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketUseAdapter extends BaseAdapter {
    private Context context;
    private List<TripGoodsCouponCodeData> tickets;
    private String picUrl;
    private String title;
    /**
     * Static, so one map is shared by every instance and outlives any single adapter.
     */
    public static HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    public List<String> extraItems = new ArrayList<>();

    public TicketUseAdapter(Context context, List<TripGoodsCouponCodeData> tickets, String picUrl, String title) {
        this.context = context;
        this.tickets = tickets;
        this.picUrl = picUrl;
        this.title = title;
    }

    /**
     * The picture and title shared by every row, known only once the order has loaded.
     */
    public void setPicAndTitle(String picUrl, String title) {
        // The new values reach only rows bound after this call, for example after
        // notifyDataSetChanged, because getView reads the fields at bind time.
        this.picUrl = picUrl;
        this.title = title;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TicketUseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_use, null);
            holder = new TicketUseViewHolder();
            holder.picView = (RoundRecImageView) convertView.findViewById(R.id.travel_pic);
            holder.codeView = (TextView) convertView.findViewById(R.id.card_no_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ticket_chack);
            holder.nameView = (TextView) convertView.findViewById(R.id.travel_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (TicketUseViewHolder) convertView.getTag();
        }
        Glide.with(context).load(picUrl)
                .into(holder.picView);
        holder.nameView.setText(title);
        holder.codeView.setText(tickets.get(position).getCODENO());
        // The check icon is looked up but left as the layout defines it.
        return convertView;
    }

    public class TicketUseViewHolder {
        RoundRecImageView picView;
        TextView codeView;
        ImageView checkIcon;
        TextView nameView;
    }
}
