/*
 * Shows travel offers as suggest_item rows with a name, a struck-through original price, a current
 * price, two tags and a rounded picture loaded by Glide. The caller's list is held by reference
 * and read field by field on each bind. Rows are recycled through a TravelViewHolder kept in the
 * view tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.List;

import com.bumptech.glide.Glide;
public class TravelAdapter extends BaseAdapter {
    private Context context;
    private List<TravelBean> travels;

    public TravelAdapter(List<TravelBean> travelBeans,Context context){
        this.context = context;
        this.travels = travelBeans;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelViewHolder holder;
        if (null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.suggest_item,null);
            holder = new TravelViewHolder();
            holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
            holder.currentPriceText = (TextView) convertView.findViewById(R.id.nowprice_tv);
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.picImage = (RoundRecImageView) convertView.findViewById(R.id.travel_pic);
            holder.vipText = (TextView) convertView.findViewById(R.id.vip_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.travel_name_tv);
            convertView.setTag(holder);
        }else {
            holder = (TravelViewHolder) convertView.getTag();
        }
        holder.nameText.setText(travels.get(position).NAME);
        // The original price is PriceMax wrapped in a label and the yuan unit; for example, 199
        // shows as "原价：199元".
        holder.originalPriceText.setText("原价：" + travels.get(position).PriceMax + "元");
        // Paint.setFlags replaces the paint's whole flag set, so afterwards only the
        // strike-through flag is on. The call repeats on every bind, which keeps recycled rows
        // struck through.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Concatenation turns the price into text, so a numeric price is shown as its digits
        // rather than passed to the setText overload that takes a string resource id.
        holder.currentPriceText.setText(travels.get(position).PriceMin+"");
        // Each offer needs at least two entries in TargetList: the first fills the VIP tag and the
        // second fills the level tag. With fewer entries, get throws IndexOutOfBoundsException.
        holder.vipText.setText(travels.get(position).TargetList.get(0));
        holder.levelText.setText(travels.get(position).TargetList.get(1));
        // If the picture fails to load, Glide shows travel_error in its place.
        Glide.with(MyApplication.applicationContext).load(travels.get(position).SmallPic).error(R.drawable.travel_error).into(holder.picImage);
        return convertView;
    }

    class TravelViewHolder {
        TextView nameText;
        TextView vipText;
        TextView levelText;
        RoundRecImageView picImage;
        TextView originalPriceText;
        TextView currentPriceText;
    }
}
