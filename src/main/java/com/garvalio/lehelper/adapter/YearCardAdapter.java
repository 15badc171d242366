/*
 * Binds ticket records to card rows and recycles row views through a ViewHolder kept in each
 * view's tag. Each row shows a title built from the city name, the holder's name, the travel code
 * and a status icon. The icon is picked from the status code, then replaced by the refund icon
 * when the refund status is "2".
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
import com.garvalio.lehelper.bean.TicketBean;

import java.util.List;

/**
 * 年卡界面的卡片列表适配器
 */

public class YearCardAdapter extends BaseAdapter {

    public Context context;
    private List<TicketBean> list;

    public YearCardAdapter(Context context, List<TicketBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the root of
            // item_yearcard are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yearcard, null);
            holder.tv_ticketname = (TextView) convertView.findViewById(R.id.tv_ticketname);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_ticketno = (TextView) convertView.findViewById(R.id.tv_ticketno);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.tv_tickettype = convertView.findViewById(R.id.tv_tickettype);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TicketBean ticketBean = list.get(position);
        // The title is the city name followed by a fixed suffix; a null city name shows as the
        // text "null".
        holder.tv_ticketname.setText(ticketBean.getCityName() + "旅游年票");
        holder.tv_username.setText(ticketBean.getName());
        holder.tv_ticketno.setText(ticketBean.getAssTravelCode());
        // Both status and refund status are compared by calling equals on them, so neither may be
        // null.
        String status = ticketBean.getStatus();
        // Status codes map to icons: 1 checked, 2 unpass, 3 to 5 passed, 6 activate, 8 unactivate;
        // any other value clears the image.
        if (status.equals("1")) {
            holder.img_status.setImageResource(R.drawable.icon_checked);
        } else if (status.equals("2")) {
            holder.img_status.setImageResource(R.drawable.icon_unpass);
        } else if (status.equals("3") || status.equals("4") || status.equals("5")) {
            holder.img_status.setImageResource(R.drawable.icon_passed);
        } else if (status.equals("6")) {
            holder.img_status.setImageResource(R.drawable.icon_activate);
        } else if (status.equals("8")) {
            holder.img_status.setImageResource(R.drawable.icon_unactivate);
        } else {
            // Clearing is needed because a recycled row still holds the icon of the ticket it
            // showed before.
            holder.img_status.setImageDrawable(null);
        }
        // Checked after the status chain so that a refunded ticket always ends on the refund icon:
        // status "3" with refund status "2" shows icon_refund, not icon_passed.
        if (ticketBean.getRefundStatus().equals("2")) {
            holder.img_status.setImageResource(R.drawable.icon_refund);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_ticketname;
        private TextView tv_username;
        private TextView tv_ticketno;
        private ImageView img_status;
        private TextView tv_tickettype;
    }


}
