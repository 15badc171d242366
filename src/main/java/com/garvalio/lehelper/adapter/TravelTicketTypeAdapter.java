/*
 * Shows one row per ticket type of a travel item with its name, price and a count that plus and
 * minus buttons change. The constructor seeds a per-row count store at zero. Each button press
 * updates that store and the matching bean's NUMBER, posts the whole type list on the default
 * EventBus, and calls notifyDataSetChanged so getView redraws the count and the minus button's
 * look. Counts start at zero for each new adapter.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子票列表适配器
 */
public class TravelTicketTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TravelBean.TicketTypeBean> ticketTypes;
    private List<Map<String, String>> ticketMaps;
    private TravelBean travel;
    private int count = 0;
    float price;

    public TravelTicketTypeAdapter(Context context, TravelBean travel) {
        super();
        this.context = context;
        // Rows are backed by the travel item's own PriceList reference, so the NUMBER values the
        // click listener writes land on the caller's beans.
        this.ticketTypes = travel.PriceList;
        this.travel = travel;
        // Holds one map per PriceList entry, each starting at "0", and only when PriceList is
        // non-empty. Rows read it by position, so it has one entry for each row.
        ticketCounts = new ArrayList<>();
        if (ticketTypes != null) {
            if (ticketTypes.size() > 0) {
                for (int k = 0; k < ticketTypes.size(); k++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("number", "0");
                    ticketCounts.add(map);
                }
            }
        }
    }

    TravelTypeViewHolder holder = null;

    @Override
    public int getCount() {
        return ticketTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each entry holds a row's count as a decimal string under "number"; this initializer runs
     * before the constructor body, so the list built there replaces the null.
     */
    private List<HashMap<String, String>> ticketCounts = null;

    class TicketCountClickListener implements View.OnClickListener {

        private int position;

        TicketCountClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The stored string is parsed on each press; only the constructor and this listener
            // write it, so it is always "0" or a value reached by adding or subtracting one.
            int count = Integer.parseInt(ticketCounts.get(position).get("number"));
            if (v.getId() == R.id.iv_ticket_add) {
                // 点击加号
                ticketCounts.get(position).put("number", (count + 1) + "");
                ticketTypes.get(position).setNUMBER(count + 1);
                EventBus.getDefault().post(ticketTypes);
                notifyDataSetChanged();
            } else if (v.getId() == R.id.iv_ticket_minus) {
                // 点击减号
                if (count > 0) {
                    // Minus only acts above zero, so a count never drops below 0. For example,
                    // from 1 it goes to 0, posts and redraws, and a second press does nothing.
                    ticketCounts.get(position).put("number", (count - 1) + "");
                    ticketTypes.get(position).setNUMBER(count - 1);
                    EventBus.getDefault().post(ticketTypes);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_travel_type, null);
            holder = new TravelTypeViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_ticket_name);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.tv_ticket_price);
            holder.numberText = (TextView) convertView
                    .findViewById(R.id.tv_ticket_number);
            holder.minusButton = (Button) convertView
                    .findViewById(R.id.iv_ticket_minus);
            holder.addButton = (Button) convertView
                    .findViewById(R.id.iv_ticket_add);
            convertView.setTag(holder);
        } else {
            holder = (TravelTypeViewHolder) convertView.getTag();

        }
        // 复用的行也要绑定当前位置
        holder.minusButton.setOnClickListener(new TicketCountClickListener(
                position));
        holder.addButton.setOnClickListener(new TicketCountClickListener(
                position));
        holder.numberText.setText(ticketCounts.get(position).get("number"));
        // A count of "0" gets the unusable minus background and any other count the usable one;
        // because this runs on every bind, a recycled row that showed 3 switches back when its new
        // position holds 0.
        if ("0".equals(ticketCounts.get(position).get("number"))) {
            holder.minusButton
                    .setBackgroundResource(R.drawable.ticket_number_minus_unusable);
        } else {
            holder.minusButton
                    .setBackgroundResource(R.drawable.ticket_number_minus_usable);
        }
        holder.nameText.setText(ticketTypes.get(position)
                .getNAME());
        holder.priceText.setText(ticketTypes.get(position)
                .getPRICE()
                + "元");


        return convertView;
    }

    class TravelTypeViewHolder {
        TextView nameText;
        TextView priceText;
        TextView numberText;
        Button minusButton;
        Button addButton;
    }

}
