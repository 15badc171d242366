/*
 * Lists coupon codes and greys out those whose ISCHECK flag is true, labelling them as redeemed.
 * When a row is first inflated, its holder captures the layout's status text and text colors, so a
 * recycled row that last showed a redeemed ticket can be put back to those defaults for a pending
 * one. Every row shares the picture and title given to the constructor; only the code text and the
 * redeemed styling vary by position.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class UsedTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TripGoodsCouponCodeData> tickets;
    private String picUrl;
    private String title;
    /**
     * Static, so each construction replaces the map for every instance.
     */
    private static HashMap<Integer, Boolean> checkStates;

    public UsedTicketAdapter(Context context, List<TripGoodsCouponCodeData> tickets, String picUrl, String title) {
        this.context = context;
        this.tickets = tickets;
        this.picUrl = picUrl;
        this.title = title;
        checkStates = new HashMap<>();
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UsedTicketViewHolder holder;
        if (convertView == null) {
            // A null parent means the layout root's own layout parameters are not applied; the
            // list supplies default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_used, null);
            holder = new UsedTicketViewHolder();
            holder.picView = (CircleImageView) convertView.findViewById(R.id.travel_pic);
            holder.codeView = (TextView) convertView.findViewById(R.id.card_no_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ticket_chack);
            holder.nameView = (TextView) convertView.findViewById(R.id.travel_name_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.check_status);
            // Captured here, before any bind changes them, so they hold the values from
            // item_ticket_used. Capturing them on the reuse path would record the previous row's
            // styling instead.
            holder.defaultStatusText = holder.statusView.getText();
            holder.defaultStatusColors = holder.statusView.getTextColors();
            holder.defaultNameColors = holder.nameView.getTextColors();
            holder.defaultCodeColors = holder.codeView.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (UsedTicketViewHolder) convertView.getTag();
        }
        // Picasso loads the same picUrl into every row and starts the load again on each bind.
        Picasso.with(context).load(picUrl).into(holder.picView);
        holder.nameView.setText(title);
        holder.codeView.setText(tickets.get(position).getCODENO());

        // Only tickets with ISCHECK true are restyled. Other rows get back the status text and colors
        // the layout gave them.
        if (tickets.get(position).isISCHECK()) {
            holder.statusView.setText("已核销");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.check_gray));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.check_gray));
            holder.codeView.setTextColor(context.getResources().getColor(R.color.check_gray));
        } else {
            holder.statusView.setText(holder.defaultStatusText);
            holder.statusView.setTextColor(holder.defaultStatusColors);
            holder.nameView.setTextColor(holder.defaultNameColors);
            holder.codeView.setTextColor(holder.defaultCodeColors);
        }

        return convertView;
    }

    public class UsedTicketViewHolder {
        CircleImageView picView;
        public TextView codeView;
        public ImageView checkIcon;
        TextView nameView;
        TextView statusView;
        CharSequence defaultStatusText;
        ColorStateList defaultStatusColors;
        ColorStateList defaultNameColors;
        ColorStateList defaultCodeColors;
    }

}
