/*
 * Adapts a list of OrderAllBean for an AdapterView. getView reuses rows through a ViewHolder kept
 * in the tag, then writes the name, status, amount, remark and image. Only orders whose status is
 * "待付款" get the button row, where the pay and cancel clicks pass the row position to the
 * SureListener and CancelListener given through the two setters. Other rows hide that button row
 * and its divider. Both listeners must be set before such a row is clicked, because the handlers
 * call them without a null check.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.OrderAllBean;
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list, by reference.
     */
    private List<OrderAllBean> orderList = new ArrayList();
    private SureListener sureListener;
    private CancelListener cancelListener;

    public OrderAdapter(Context context, List<OrderAllBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderAllBean order = orderList.get(position);
        holder.name.setText(order.getOrderName());
        holder.state.setText(order.getOrderStatus());
        // The amount is joined after a yen sign, so an amount of 35 shows as ￥35.
        holder.payTotal.setText("￥" + order.getOrderAmount());
        // For the order type "门票订单", every full-width colon "：" is removed from the remark, so
        // "A：2" shows as "A2"; other types show the remark unchanged. getOrderType and
        // getOrderStatus must be non-null, since equals is called on them.
        if (orderList.get(position).getOrderType().equals("门票订单")){
            holder.buyNum.setText(order.getOrderRemark().replace("：",""));
        }else {
            holder.buyNum.setText(order.getOrderRemark());
        }
        if (orderList.get(position).getOrderStatus().equals("待付款")){
            holder.llButton.setVisibility(View.VISIBLE);
            holder.sure.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.sure.setText("付款");
            // A fresh handler is made on each bind and captures this call's final position, so a
            // recycled row reports the order it now shows.
            holder.sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureListener.onSure(position);
                }
            });
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onCancel(position);
                }
            });
        }else {
            // GONE on llButton removes the whole button row and its space, and the divider is
            // hidden along with it.
            holder.divider.setVisibility(View.GONE);
            holder.llButton.setVisibility(View.GONE);
        }
        // The placeholder drawable fills the image until Glide's load completes.
        Glide.with(MyApplication.applicationContext)
                .load(order.getOrderImg())
                .placeholder(R.drawable.list_placeholder)
                .into(holder.trapImg);
        return convertView;

    }

    public void setSureListener(SureListener listener) {
        this.sureListener = listener;
    }

    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel(int position);
    }

    public interface SureListener {
        void onSure(int position);
    }
    static class ViewHolder {
        @Bind(R.id.buy_num)
        TextView buyNum;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.buy_state)
        TextView state;
        @Bind(R.id.tv_payTotal)
        TextView payTotal;
        @Bind(R.id.iv_trapImg)
        RoundRecImageView trapImg;
        @Bind(R.id.cancel_tv)
        TextView cancel;
        @Bind(R.id.sure_tv)
        TextView sure;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.ll_button)
        LinearLayout llButton;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
