/*
 * Fills a grid with TravelBean items, one more_data_grid_item cell each, showing the name, a price
 * and a rounded picture. Views found at inflation are cached in a GridViewHolder stored in the
 * cell's tag. Every call rewrites the text and image from the bean at that position.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.List;

public class TravelGridAdapter extends BaseAdapter {
    private List<TravelBean> travels;
    private Context context;

    public TravelGridAdapter(List<TravelBean> travels, Context context) {
        this.travels = travels; this.context=context;
    }

    @Override
    public int getCount() {
        return travels.size();
    }

    @Override
    public Object getItem(int i) {
        return travels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the cell's views so findViewById runs once per inflated cell.
     */
    private class GridViewHolder {
        RoundRecImageView picture;
        TextView name;
        TextView price;
        TextView buyButton;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder = null;
        // Recycled cells skip inflation and reuse the tagged holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.more_data_grid_item, null);
            holder = new GridViewHolder();
            holder.name = (TextView) view.findViewById(R.id.travel_name);
            holder.price = (TextView) view.findViewById(R.id.nowprice_tv);
            holder.buyButton = (TextView) view.findViewById(R.id.buy_btn);
            holder.picture = (RoundRecImageView) view.findViewById(R.id.travel_pic);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        holder.name.setText(travels.get(i).NAME);
        // Appending an empty string turns PriceMax into a String for setText; passing a bare int
        // would instead be read as a string resource id.
        holder.price.setText(travels.get(i).PriceMax+"");
        // Unlike the card adapters, this load uses the adapter's own context, so it is tied to
        // that context; a failed load shows travel_error.
        Glide.with(context).load(travels.get(i).SmallPic).error(R.drawable.travel_error).into(holder.picture);
        return view;
    }
}
