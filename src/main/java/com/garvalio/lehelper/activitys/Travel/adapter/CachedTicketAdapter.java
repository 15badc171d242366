/*
 * Backs a ListView of coupon codes in which every row shows the same picture and title given at
 * construction and differs only in its code number. getView reuses a recycled row through the
 * holder stored in its tag, fills it, hides the check icon, and records the returned view in
 * viewCache under its position.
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

import java.util.HashMap;
import java.util.List;

public class CachedTicketAdapter extends BaseAdapter {
    private Context context;
    List<Boolean> checked;
    private List<TripGoodsCouponCodeData> tickets;
    private String picUrl;
    private String title;

    public CachedTicketAdapter(Context context, List<TripGoodsCouponCodeData> tickets, String picUrl, String title) {
        this.context = context;
        this.tickets = tickets;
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

    /**
     * Filled by getView, which stores each returned row under its position and replaces any
     * earlier entry for that key. Because ListView recycles rows, one View object can end up held
     * under more than one position.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CachedTicketViewHolder holder;
        // convertView is null only when the list has no recycled row to offer. The layout is then
        // inflated and its children are looked up once and kept in the holder, so later reuse
        // skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_use, null);
            holder = new CachedTicketViewHolder();
            holder.picView = (RoundRecImageView) convertView.findViewById(R.id.travel_pic);
            holder.codeView = (TextView) convertView.findViewById(R.id.card_no_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ticket_chack);
            holder.nameView = (TextView) convertView.findViewById(R.id.travel_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CachedTicketViewHolder) convertView.getTag();
        }
        // Picture and title are set on every call, not only after inflation, because a recycled
        // row may last have been bound to another position.
        Glide.with(context).load(picUrl)
                .into(holder.picView);
        holder.nameView.setText(title);
        holder.codeView.setText(tickets.get(position).getCODENO());
        // The icon is hidden for every row, so this list shows codes with no selection mark.
        holder.checkIcon.setVisibility(View.GONE);
        viewCache.put(position, convertView);
        return convertView;
    }

    public class CachedTicketViewHolder {
        RoundRecImageView picView;
        TextView codeView;
        ImageView checkIcon;
        TextView nameView;
    }
}
