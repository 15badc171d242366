/*
 * RecyclerView adapter for a list of TravelBean entries, each shown with picture, name,
 * struck-through original price, current price, buyer count and up to two tags from TargetList.
 * Binding writes the position into the item view's tag, and the holder's click handler passes that
 * position to the optional OnItemClickListener. The framework callbacks forward to typed overloads
 * that do the inflation and binding, and each bind also overwrites travelId with the bound item's
 * ID.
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

import java.util.List;

public class TravelListAdapter extends RecyclerView.Adapter {
    private List<TravelBean> travels;
    private OnItemClickListener itemClickListener;

    public TravelListAdapter(List<TravelBean> travels, Context context) {
        this.travels = travels;
        this.context = context;
    }

    private Context context;

    class TravelListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picView;
        TextView nameView;
        TextView priceOldView;
        TextView priceNowView;
        TextView buyNumView;
        TextView vipView;
        TextView levelView;

        public TravelListViewHolder(View itemView) {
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
                // The tag holds the position from the row's last bind, so the reported position is
                // the one shown, not one computed at click time.
                itemClickListener.onItemClick(v, (int) itemView.getTag());
            }
        }
    }

    /**
     * Holds the ID of whichever item was bound last, not of a tapped item; when rows bind in the
     * order 0, 1, 2 it ends as item 2's ID.
     */
    int travelId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TravelListViewHolder
        // instances.
        onBindViewHolder((TravelListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TravelListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.travel_city_item, parent, false);
        return new TravelListViewHolder(view);
    }

    public void onBindViewHolder(TravelListViewHolder holder, int position) {
        holder.itemView.setTag(position);
        TravelBean travel = travels.get(position);
        // Glide gets the adapter's context, so the load follows that context's lifecycle; on
        // failure travel_error is shown instead.
        Glide.with(context).load(travel.SmallPic)
                .error(R.drawable.travel_error)
                .into(holder.picView);
        holder.nameView.setText(travel.NAME);
        holder.priceOldView.setText("原价:" + travel.OldPriceMin);
        // Strike-through is added to the paint's other flags. The paint belongs to the view, so
        // the strike stays on recycled rows.
        holder.priceOldView.setPaintFlags(holder.priceOldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceNowView.setText("" + travel.PriceMin);
        travelId = travel.ID;
        holder.buyNumView.setText(travel.PayTimes + "人已购票");
        // Tag views follow the size of TargetList: 0 hides both, 1 shows only vipView with the
        // first entry, and 2 or more shows both with the first two entries and ignores the rest.
        // Visibility is set in every branch because a recycled holder may still carry the previous
        // item's visibility.
        if (travel.TargetList.size() == 0) {
            holder.vipView.setVisibility(View.GONE);
            holder.levelView.setVisibility(View.GONE);
        } else {
            if (travel.TargetList.size() == 1) {
                holder.vipView.setVisibility(View.VISIBLE);
                holder.levelView.setVisibility(View.GONE);
                holder.vipView.setText(travel.TargetList.get(0));
            } else {
                holder.vipView.setVisibility(View.VISIBLE);
                holder.levelView.setVisibility(View.VISIBLE);
                holder.vipView.setText(travel.TargetList.get(0));
                holder.levelView.setText(travel.TargetList.get(1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's view and the position stored in its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
