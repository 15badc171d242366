/*
 * RecyclerView adapter for TravelBean packages, inflating the same travel_city_item row layout as
 * the travel list, with a holder of the same shape. Each row shows picture, name, the highest
 * price struck through as the original price with a yuan suffix, the lowest price as the current
 * price, buyer count and two tags. Binding writes the position into the item view's tag for the
 * click handler and overwrites travelId with the item's ID. Binding needs at least two entries in
 * TargetList, since the first two are read without a size check.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.application.MyApplication;

import java.util.List;

public class TravelPackageAdapter extends RecyclerView.Adapter {
    private List<TravelBean> travels;
    private OnItemClickListener itemClickListener;

    public TravelPackageAdapter(List<TravelBean> travels, Context context) {
        this.travels = travels;
        this.context = context;
    }

    private Context context;

    class TravelPackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picView;
        TextView nameView;
        TextView priceOldView;
        TextView priceNowView;
        TextView buyNumView;
        TextView vipView;
        TextView levelView;

        public TravelPackageViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.travel_pic);
            nameView = (TextView) itemView.findViewById(R.id.travel_name_tv);
            vipView = (TextView) itemView.findViewById(R.id.vip_tv);
            levelView = (TextView) itemView.findViewById(R.id.level_tv);
            buyNumView = (TextView) itemView.findViewById(R.id.buy_num);
            priceNowView = (TextView) itemView.findViewById(R.id.nowprice_tv2);
            priceOldView = (TextView) itemView.findViewById(R.id.price_tv2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The reported position is the one stored in the tag at the row's last bind.
                itemClickListener.onItemClick(v, (int) itemView.getTag());
            }
        }
    }

    /**
     * Holds the ID of the item bound most recently, whatever row a user later taps.
     */
    int travelId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TravelPackageViewHolder
        // instances.
        onBindViewHolder((TravelPackageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TravelPackageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps the row's own layout parameters and leaves adding it to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.travel_city_item, parent, false);
        return new TravelPackageViewHolder(view);
    }

    public void onBindViewHolder(TravelPackageViewHolder holder, int position) {
        holder.itemView.setTag(position);
        TravelBean travel = travels.get(position);
        // Glide gets the application context, so the load is not tied to an activity; a failed
        // load shows travel_error.
        Glide.with(MyApplication.applicationContext).load(travel.SmallPic)
                .error(R.drawable.travel_error)
                .into(holder.picView);
        holder.nameView.setText(travel.NAME);
        // Here the original price is PriceMax and the current price below is PriceMin, so with
        // PriceMax 120 and PriceMin 98 the row reads 原价:120元 and 98.
        holder.priceOldView.setText("原价:" + travel.PriceMax + "元");
        // Adds strike-through to the existing paint flags. The change persists on the
        // recycled view's paint.
        holder.priceOldView.setPaintFlags(holder.priceOldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceNowView.setText("" + travel.PriceMin);
        travelId = travel.ID;
        holder.buyNumView.setText(travel.PayTimes + "人已购票");
        // Visibility is not set here, so both tag views keep whatever visibility the layout gives
        // them.
        holder.vipView.setText(travel.TargetList.get(0));
        holder.levelView.setText(travel.TargetList.get(1));
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
