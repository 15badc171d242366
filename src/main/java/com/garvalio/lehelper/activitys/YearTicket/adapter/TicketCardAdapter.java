/*
 * Shows a list of TicketBean entries as cards, each with its name and an annual-card picture. Rows
 * are inflated once and then reused through a holder kept in the row's tag, and each bind sets
 * only the name text and the image.
 */
package com.garvalio.lehelper.activitys.YearTicket.adapter;

import com.bumptech.glide.Glide;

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

public class TicketCardAdapter extends BaseAdapter {
    private Context context;
    private List<TicketBean> tickets;

    public TicketCardAdapter(Context context, List<TicketBean> list) {
        this.context = context;
        this.tickets = list;
    }

    @Override
    public int getCount() {
        return this.tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return this.tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TicketCardViewHolder ticketCardViewHolder;
        if (view == null) {
            // View.inflate with a null root returns the layout's root view without attaching it to
            // a parent.
            view = View.inflate(this.context, R.layout.item_buy_card, null);
            ticketCardViewHolder = new TicketCardViewHolder();
            ticketCardViewHolder.styleImage = (ImageView) view.findViewById(R.id.iv_ticket_style);
            ticketCardViewHolder.overdueImage = (ImageView) view.findViewById(R.id.iv_overdue);
            ticketCardViewHolder.styleText = (TextView) view.findViewById(R.id.tv_ticket_style);
            ticketCardViewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(ticketCardViewHolder);
        } else {
            ticketCardViewHolder = (TicketCardViewHolder) view.getTag();
        }
        ticketCardViewHolder.nameText.setText(this.tickets.get(i).getName());
        // Glide is given the application context, so the request follows the app's lifecycle and
        // not the screen's; the error drawable shows while the picture loads.
        Glide.with(MyApplication.applicationContext).load(this.tickets.get(i).getAnnualCardPic()).placeholder(R.drawable.yearticket_error).into(ticketCardViewHolder.styleImage);
        return view;
    }

    /**
     * Caches the child views found when a row is first inflated, so later binds skip findViewById.
     */
    class TicketCardViewHolder {
        ImageView overdueImage;
        ImageView styleImage;
        TextView styleText;
        TextView nameText;

        TicketCardViewHolder() {
        }
    }
}
