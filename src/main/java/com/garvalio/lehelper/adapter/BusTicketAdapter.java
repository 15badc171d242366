/*
 * Backs a list of bus card entries, where each row shows the card picture loaded through Glide
 * plus the card message and customer name from one BusServiceBean. Rows follow the view-holder
 * pattern: a row view is inflated and its children looked up only once, then reused for other
 * positions through its tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.BusServiceBean;

import java.util.List;

import com.bumptech.glide.Glide;
public class BusTicketAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount and getView read the caller's list directly, and its changes
     * show up the next time the list redraws.
     */
    List<BusServiceBean> busServices;
    Context context;

    public BusTicketAdapter(List<BusServiceBean> busServices, Context context) {
        this.busServices = busServices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return busServices.size();
    }

    @Override
    public Object getItem(int position) {
        return busServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusTicketHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a holder; otherwise the holder stored in the tag is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket2, null);
            holder = new BusTicketHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ticket_style);
            holder.styleText = (TextView) convertView.findViewById(R.id.tv_ticket_style);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rangeText = (TextView) convertView.findViewById(R.id.tv_ticket_range);
            convertView.setTag(holder);
        } else {
            holder = (BusTicketHolder) convertView.getTag();
        }
        // Every bound field is set on every call because a recycled row still shows the values of
        // the position it last displayed.
        Glide.with(context).load(busServices.get(position).getBusCardPic()).into(holder.icon);
        holder.rangeText.setText(busServices.get(position).getBusCardMsg());
        holder.nameText.setText(busServices.get(position).getCustomerName());

        return convertView;
    }

    public class BusTicketHolder {
        ImageView icon;
        TextView styleText, nameText, rangeText;
    }
}
