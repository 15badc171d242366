/*
 * Lists cards as order rows in a ListView, each with goods name, amount, count and image. Every
 * row shows the same fixed state labels, and the confirm button is hidden. getView reuses recycled
 * rows through a ViewHolder kept in the view tag and loads images with Glide.
 */
package com.garvalio.lehelper.adapter;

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
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
public class LoseOrderAdapter extends BaseAdapter {
    public Context context;
    private List<CardBean> cards = new ArrayList<CardBean>();

    public LoseOrderAdapter(Context context, List<CardBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated, and its holder attached as the tag, only when no recycled view is
        // passed in. Later calls get the holder back from the tag, so the tag must stay the
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardBean item = cards.get(i);
        holder.name.setText(item.getGoodsName());
        // These texts and the hidden confirm button do not depend on the item, so every row shows
        // the same state whatever the card holds.
        holder.state.setText("待付款");
        holder.payTotal.setText("金额：" + item.getPAYTOTAL());
        holder.buyNum.setText(item.getCOUNTS() + "张");
        holder.cancel.setText("已取消");
        holder.sure.setVisibility(View.GONE);
        // Glide gets the application context, so the load is not tied to any screen's lifecycle;
        // the travelcard drawable is shown when loading fails.
        Glide.with(MyApplication.applicationContext).load(item.getPIC()).error(R.drawable.travelcard).into(holder.trapImg);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_trapImg)
        RoundRecImageView trapImg;
        @Bind(R.id.tv_payTotal)
        TextView payTotal;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.buy_state)
        TextView state;
        @Bind(R.id.buy_num)
        TextView buyNum;
        @Bind(R.id.cancel_tv)
        TextView cancel;
        @Bind(R.id.sure_tv)
        TextView sure;

        ViewHolder(View v1) {
            ButterKnife.bind(this, v1);
        }
    }
}
