/*
 * Shows used cards as item_travel_usedcard rows, one per CardBean, with the name, order number,
 * total, a quantity taken from the used coupon-code count, the reserve time and a picture. getView
 * reuses a recycled row when one is given, keeping its ButterKnife-bound ViewHolder in the view
 * tag, and rewrites each field from the card at that position. The list is kept by reference, so
 * edits to it show only after notifyDataSetChanged.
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

public class CardUsedAdapter extends BaseAdapter {
    private List<CardBean> cards = new ArrayList<CardBean>();
    public Context context;

    public CardUsedAdapter(Context context, List<CardBean> cards) {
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row needs a holder; recycled rows carry the one set in their tag
        // here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_usedcard, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardBean card = cards.get(position);

        holder.name.setText(card.getGoodsName());
        holder.orderNo.setText(card.getORDERNO());
        holder.payTotal.setText("￥" + card.getPAYTOTAL());
        // Unlike the unused-card list, the quantity here is the used code count, so 4 used codes
        // show as "x4".
        holder.buyNum.setText("x" + card.getUSEDCOUPCODECOUNT());
        holder.payTime.setText(card.getRESERVETIME());
        // A failed load shows the travelcard drawable; using the application context detaches the
        // request from any activity's lifecycle.
        Glide.with(MyApplication.applicationContext).load(card.getPIC())
                .error(R.drawable.travelcard).into(holder.trapImg);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.buy_num)
        TextView buyNum;        //  数量
        @Bind(R.id.tv_name)
        TextView name;          //  卡名
        @Bind(R.id.tv_orderNo)
        TextView orderNo;       //  订单号
        @Bind(R.id.tv_payTotal)
        TextView payTotal;      //  金额
        @Bind(R.id.iv_trapImg)
        CircleImageView trapImg;   //  景点图片
        @Bind(R.id.tv_payTime)
        TextView payTime;       //  购买时间
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
