/*
 * Lists a card's ticket codes as item_trap_code rows, one per CardInfoBean. Each row shows the
 * code, and checked tickets also get a check background and a status label. getView recycles rows
 * through a ButterKnife-bound ViewHolder in the view tag and applies either the checked or the
 * unchecked look on every call.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.CardInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TrapCodeAdapter extends BaseAdapter {
    private List<CardInfoBean> cardInfos = new ArrayList<CardInfoBean>();
    public Context context;

    public TrapCodeAdapter(Context context, List<CardInfoBean> cardInfos) {
        this.context = context;
        this.cardInfos = cardInfos;
    }

    @Override
    public int getCount() {
        return cardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return cardInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows are inflated and bound; recycled ones return their holder from the
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trap_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardInfoBean cardInfo = cardInfos.get(position);

        holder.trapCode.setText(cardInfo.getCODENO());
        // Both branches set the background and the visibility, because a recycled row may still
        // show another ticket's state.
        if (cardInfos.get(position).ISCHECK()) {
            holder.cbTicketCheck.setBackgroundResource(R.drawable.ticket_number_check);
            holder.tvTicketStatus.setVisibility(View.VISIBLE);
        } else {
            // Resource id 0 removes the background rather than loading a drawable.
            holder.cbTicketCheck.setBackgroundResource(0);
            holder.tvTicketStatus.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_trapCode)
        TextView trapCode;              //  票号
        /**
         * Only its background is changed by this adapter; the check box's checked state is never
         * set here.
         */
        @Bind(R.id.cb_ticket_check)
        AppCompatCheckBox cbTicketCheck;
        @Bind(R.id.tv_ticket_status)
        TextView tvTicketStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
