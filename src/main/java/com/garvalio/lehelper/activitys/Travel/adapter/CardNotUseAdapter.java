/*
 * Feeds a list of CardBean purchases into an AdapterView, one item_travel_card row per card. Each
 * row shows the name, order number, total, quantity, reserve time, used and unused ticket counts
 * and a picture. getView inflates a row only when no recycled view is offered and keeps a
 * ButterKnife-bound ViewHolder in the row's tag. On every call it rewrites all fields from the
 * card at that position. The list passed to the constructor is kept by reference, so changes to it
 * appear only after notifyDataSetChanged.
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

public class CardNotUseAdapter extends BaseAdapter {

    private List<CardBean> cards = new ArrayList<CardBean>();
    public Context context;

    public CardNotUseAdapter(Context context, List<CardBean> cards) {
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
        // Ids are just positions, so an id follows the slot and not the card when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder creation and view lookup happen once per inflated row; recycled rows hand back
        // the holder stored in their tag here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardBean card = cards.get(position);

        // Every field is set on each call, since a recycled row still shows the previous card's
        // values.
        holder.name.setText(card.getGoodsName());
        holder.orderNo.setText(card.getORDERNO());
        // Prefixes are joined by string concatenation: a total of 30 and a count of 2 show as
        // "￥30" and "x2".
        holder.payTotal.setText("￥" + card.getPAYTOTAL());
        holder.buyNum.setText("x" + card.getCOUNTS());
        holder.payTime.setText(card.getRESERVETIME());
        // Both ticket counts get the 张 suffix, so 3 used tickets show as "3张".
        holder.ticketChecked.setText(card.getUSEDCOUPCODECOUNT() + "张");
        holder.ticketNotUse.setText(card.getNOTUSEDCOUNT() + "张");
        // The load goes through the application context, so it is not tied to the hosting screen's
        // lifecycle; if it fails, the travelcard drawable is shown instead.
        Glide.with(MyApplication.applicationContext).load(card.getPIC())
                .error(R.drawable.travelcard).into(holder.trapImg);

        return convertView;
    }

    /**
     * Fields are package-visible so the ViewBinder in this package can assign them.
     */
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
        @Bind(R.id.ticket_not_use)
        TextView ticketNotUse;      //  未使用票
        @Bind(R.id.ticket_checked_num)
        TextView ticketChecked;      //  已使用票

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
