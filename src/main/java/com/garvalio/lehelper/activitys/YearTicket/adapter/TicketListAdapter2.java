/*
 * Shows a list of TicketBean entries as cards, each with its name, an annual-card picture, a
 * status label and an overdue badge. Rows are inflated once and then reused through a holder kept
 * in the row's tag. Because a reused row still carries its earlier label and badge, each bind
 * rewrites both from the current ticket's status. The caller's list is used as it is, not copied.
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

public class TicketListAdapter2 extends BaseAdapter {
    private Context context;
    private List<TicketBean> tickets;

    public TicketListAdapter2(Context context, List<TicketBean> list) {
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
        TicketListViewHolder ticketListViewHolder;
        if (view == null) {
            // Uses the same card layout as TicketCardAdapter; the null root leaves the view
            // unattached until the list adds it.
            view = View.inflate(this.context, R.layout.item_buy_card, null);
            ticketListViewHolder = new TicketListViewHolder();
            ticketListViewHolder.styleImage = (ImageView) view.findViewById(R.id.iv_ticket_style);
            ticketListViewHolder.overdueImage = (ImageView) view.findViewById(R.id.iv_overdue);
            ticketListViewHolder.statusText = (TextView) view.findViewById(R.id.tv_ticket_style);
            ticketListViewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(ticketListViewHolder);
        } else {
            ticketListViewHolder = (TicketListViewHolder) view.getTag();
        }
        ticketListViewHolder.nameText.setText(this.tickets.get(i).getName());
        // Glide is given the application context, so the request follows the app's lifecycle; the
        // error drawable shows while the picture loads.
        Glide.with(MyApplication.applicationContext).load(this.tickets.get(i).getAnnualCardPic()).placeholder(R.drawable.yearticket_error).into(ticketListViewHolder.styleImage);
        // Status "7" means expired and is the only code that shows the overdue badge; "2" is
        // rejected, "3" approved and "8" activated. The equals calls are made on the literals, so
        // a null status does not throw.
        if ("7".equals(this.tickets.get(i).getStatus())) {
            ticketListViewHolder.statusText.setText("已过期");
            // Every branch sets the badge visibility (VISIBLE or GONE), because a recycled row
            // may still show it from an expired ticket.
            ticketListViewHolder.overdueImage.setVisibility(View.VISIBLE);
        } else if ("2".equals(this.tickets.get(i).getStatus())) {
            ticketListViewHolder.statusText.setText("未通过");
            ticketListViewHolder.overdueImage.setVisibility(View.GONE);
        } else if ("3".equals(this.tickets.get(i).getStatus())) {
            ticketListViewHolder.statusText.setText("已通过");
            ticketListViewHolder.overdueImage.setVisibility(View.GONE);
        } else if ("8".equals(this.tickets.get(i).getStatus())) {
            ticketListViewHolder.statusText.setText("已激活");
            ticketListViewHolder.overdueImage.setVisibility(View.GONE);
        } else {
            // Any other code, including null or an unknown value such as "5", falls through to the
            // under-review label, so every row gets some text.
            ticketListViewHolder.statusText.setText("审核中");
            ticketListViewHolder.overdueImage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the four child views found when a row is first inflated, so each rebind only updates
     * their content and visibility.
     */
    class TicketListViewHolder {
        ImageView overdueImage;
        ImageView styleImage;
        TextView statusText;
        TextView nameText;

        TicketListViewHolder() {
        }
    }
}
