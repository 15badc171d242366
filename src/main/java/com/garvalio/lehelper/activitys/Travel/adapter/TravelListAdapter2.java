/*
 * Supplies ListView rows from the travel_city_item layout for a list of TravelBean items. Each row
 * shows a picture, name, struck-through maximum price, minimum price, purchase count and two tag
 * labels. getView reuses recycled views and keeps their looked-up child views in a
 * TravelListViewHolder stored as the view's tag. getCount and getItem read the shared list
 * directly, and each call to getView records the drawn item's ID in lastBeanId.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.application.MyApplication;

import java.util.List;

/**
 * 城市列表页适配器
 */
public class TravelListAdapter2 extends BaseAdapter{

    /**
     * Overwritten in each getView call, so it reflects the most recently drawn row, not the last
     * list entry.
     */
    int lastBeanId;//记录最后一个更新ID
    private List<TravelBean> travels;
    private Context context;

    public TravelListAdapter2(List<TravelBean> travels, Context context) {
        this.travels = travels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return travels.size();
    }

    @Override
    public Object getItem(int position) {
        return travels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelListViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            viewHolder = new TravelListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_city_item, null);

            viewHolder.picView = (ImageView) convertView.findViewById(R.id.travel_pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.travel_name_tv);
            viewHolder.vipView = (TextView) convertView.findViewById(R.id.vip_tv);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
            viewHolder.buyNumView = (TextView) convertView.findViewById(R.id.buy_num);
            viewHolder.nowPriceView = (TextView) convertView.findViewById(R.id.nowprice_tv2);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_tv2);

            // Caching the holder in the tag lets later calls skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder that was set on it when it was first inflated.
            viewHolder = (TravelListViewHolder) convertView.getTag();
        }

        Glide.with(MyApplication.applicationContext).load(travels.get(position).SmallPic).error(R.drawable.travel_error).into(viewHolder.picView);
        viewHolder.nameView.setText(travels.get(position).NAME);
        // The original-price line here uses PriceMax, while the RecyclerView adapter uses
        // OldPriceMax.
        viewHolder.priceView.setText("原价:" + travels.get(position).PriceMax + "元");
        // OR-ing the flag gives the same result if it is already set, so a reused view keeps a
        // single strike-through.
        viewHolder.priceView.setPaintFlags(viewHolder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.nowPriceView.setText(travels.get(position).PriceMin + "");
        lastBeanId = travels.get(position).ID;
        viewHolder.buyNumView.setText(travels.get(position).PayTimes + "人已购票");
        // Requires TargetList to hold at least two entries, because get(0) and get(1) throw
        // IndexOutOfBoundsException on a shorter list. Entries after the second are not shown.
        viewHolder.vipView.setText(travels.get(position).TargetList.get(0));
        viewHolder.levelView.setText(travels.get(position).TargetList.get(1));
        return convertView;
    }

    /**
     * A plain holder for the row's child views, with no behaviour of its own.
     */
    class TravelListViewHolder {

        ImageView picView;
        TextView nameView;
        TextView vipView;
        TextView levelView;
        TextView buyNumView;
        TextView nowPriceView;
        TextView priceView;
    }


}
