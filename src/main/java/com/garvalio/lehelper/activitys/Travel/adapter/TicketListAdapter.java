/*
 * Shows CardBean entries as compact item_travel_card2 rows with a name, a combined price-and-count
 * line and a picture loaded by Glide. Rows are recycled through a ButterKnife ViewHolder kept in
 * the view tag, and each call writes all three fields from the card at that position. The card
 * list is the caller's own object, so changes to it need notifyDataSetChanged before they appear.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.CardBean;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {
    private List<CardBean> cards = new ArrayList<CardBean>();
    public Context context;

    public TicketListAdapter(Context context, List<CardBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder creation and view lookup happen once per inflated row; later calls read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_card2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardBean card = cards.get(position);

        holder.name.setText(card.getGoodsName());
        // Total and count share one TextView: a total of 30 and a count of 2 render as "￥30  X2张",
        // with two spaces between the parts.
        holder.payTotal.setText("￥" + card.getPAYTOTAL() + "  " + "X" + card.getCOUNTS() + "张");
        // The travelcard drawable is shown if the picture fails to load.
        Glide.with(MyApplication.applicationContext).load(card.getPIC())
                .error(R.drawable.travelcard).into(holder.trapImg);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView name;          //  卡名
        @Bind(R.id.tv_payTotal)
        TextView payTotal;      //  金额
        @Bind(R.id.iv_trapImg)
        CircleImageView trapImg;   //  景点图片
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
