/*
 * Lists coupon codes with a checkbox per row, greying out redeemed codes and letting pending ones
 * be ticked. Check state lives in two places: a static position-to-Boolean map, seeded to false in
 * the constructor and read when a row is bound, and the checked flag on each ticket, which the
 * click handler writes before telling the registered listener. Because the map is static, building
 * a new adapter replaces it for every caller of getCheckStates. setListener must be called before
 * a user can tap a pending row's checkbox.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class CheckableTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TripGoodsCouponCodeData> tickets;
    private String picUrl;
    private String title;
    /**
     * Static, so all instances share one map; the constructor replaces it with a fresh one and
     * setCheckStates can swap it from outside.
     */
    private static HashMap<Integer, Boolean> checkStates;
    private OnCheckChangedListener listener;

    public CheckableTicketAdapter(Context context, List<TripGoodsCouponCodeData> tickets, String picUrl, String title) {
        this.context = context;
        this.tickets = tickets;
        this.picUrl = picUrl;
        this.title = title;
        checkStates = new HashMap<>();
        // Seeding a false entry for each position matters because getView unboxes get(position)
        // into setChecked, and a missing key would throw a NullPointerException there.
        initCheckStates();
    }

    public void setListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(int position, boolean isChecked);
    }

    /**
     * Puts false for positions 0 to size minus one; with three tickets the map becomes {0=false,
     * 1=false, 2=false}. Tickets added to the list later get no entry here.
     */
    private void initCheckStates() {
        for (int i = 0; i < tickets.size(); i++) {
            getCheckStates().put(i, false);
        }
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
        CheckableTicketViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_use_new, null);
            holder = new CheckableTicketViewHolder();
            holder.picView = (CircleImageView) convertView.findViewById(R.id.travel_pic);
            holder.codeView = (TextView) convertView.findViewById(R.id.card_no_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ticket_chack);
            holder.nameView = (TextView) convertView.findViewById(R.id.travel_name_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.check_status);
            convertView.setTag(holder);
        } else {
            holder = (CheckableTicketViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(picUrl).into(holder.picView);
        holder.nameView.setText(title);
        holder.codeView.setText(tickets.get(position).getCODENO());
        // Redeemed tickets (ISCHECK true) get the grey status, grey text and an unticked box with
        // its click listener removed. Each branch sets the same six properties, so a recycled row
        // never keeps the previous row's styling or listener.
        if (tickets.get(position).isISCHECK()) {
            holder.statusView.setText("已核销");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.check_gray));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.check_gray));
            holder.codeView.setTextColor(context.getResources().getColor(R.color.check_gray));
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnClickListener(null);
        } else {
            holder.statusView.setText("待使用");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.main));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.codeView.setTextColor(context.getResources().getColor(R.color.black));
            // The shown state comes from the static map, not from the ticket's checked flag; the
            // click handler below updates only the flag, so the map keeps its value.
            holder.checkBox.setChecked(getCheckStates().get(position));
            // A new listener is attached on each bind so the captured position matches the item
            // this row now shows.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the CheckBox has already toggled, so isChecked
                    // returns the new state.
                    tickets.get(position).setChecked(((CheckBox) v).isChecked());
                    listener.onCheckChanged(position, ((CheckBox) v).isChecked());
                }
            });
        }
        return convertView;
    }

    public class CheckableTicketViewHolder {
        CircleImageView picView;
        public TextView codeView;
        public CheckBox checkBox;
        TextView nameView;
        TextView statusView;
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public static void setCheckStates(HashMap<Integer, Boolean> checkStates) {
        CheckableTicketAdapter.checkStates = checkStates;
    }
}
