/*
 * Binds a list of TravelBean items to RecyclerView rows built from the travel_city_item2 layout.
 * Each row shows a picture, name, struck-through original price, current price, purchase count and
 * up to two tag labels. onCreateViewHolder and onBindViewHolder only hand off to inflateViewHolder
 * and bindViewHolder. Row clicks reach an OnItemClickListener through the position stored as the
 * row's tag. Buy-button clicks reach an OnBuyButtonClickListener with the position captured at
 * bind time, and both listeners are set after construction through their setters.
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

/**
 * RecyclerView适配器
 */
public class TravelCityRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Optional, because row clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Must be set before any buy button is tapped, because the button's handler calls it without a
     * null check.
     */
    private OnBuyButtonClickListener buyButtonClickListener;
    /**
     * Holds the caller's list by reference, so getItemCount and binding always read its current
     * contents.
     */
    private List<TravelBean> travels;
    /**
     * Used only to get a LayoutInflater, because images load through the application context
     * instead.
     */
    private Context context;

    public TravelCityRecyclerAdapter(List<TravelBean> travels, Context context) {
        this.travels = travels;
        this.context = context;
    }

    //带有点击事件的自定义ViewHolder
    class TravelCityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView picView;
        TextView nameView;
        TextView vipView;
        TextView levelView;
        TextView buyNumView;
        TextView nowPriceView;
        TextView oldPriceView;
        TextView buyButton;

        public TravelCityViewHolder(View itemView) {
            super(itemView);

            // The child views are looked up once per inflated row, so rebinding a recycled row
            // does not repeat findViewById.
            picView = (ImageView) itemView.findViewById(R.id.travel_pic);
            nameView = (TextView) itemView.findViewById(R.id.travel_name_tv);
            vipView = (TextView) itemView.findViewById(R.id.vip_tv);
            levelView = (TextView) itemView.findViewById(R.id.level_tv);
            buyNumView = (TextView) itemView.findViewById(R.id.buy_num);
            nowPriceView = (TextView) itemView.findViewById(R.id.nowprice_tv2);
            oldPriceView = (TextView) itemView.findViewById(R.id.price_tv2);
            buyButton = (TextView) itemView.findViewById(R.id.buy_btn);

            // The holder itself handles clicks on the whole row, and it takes the tapped position
            // from the tag set in bindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Reads the Integer position that bindViewHolder stored. For example, a row
                // rebound at position 3 reports 3, because each bind overwrites the tag.
                itemClickListener.onItemClick(v, (int) itemView.getTag());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TravelCityViewHolder instances.
        bindViewHolder((TravelCityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, because every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    //填充onCreateViewHolder方法返回的holder中的控件
    public TravelCityViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        //获取layout控件成View
        View view = LayoutInflater.from(context).inflate(R.layout.travel_city_item2, parent, false);

        //将View传入自定义的ViewHolder
        return new TravelCityViewHolder(view);
    }

    //用数据填充onCreateViewHolder中创建的自定义holder
    public void bindViewHolder(TravelCityViewHolder holder, final int position) {
        // Stores the position so the row click handler can report it, and rebinding a recycled
        // view overwrites the old value.
        holder.itemView.setTag(position);

        TravelBean bean = travels.get(position);

        // Loads SmallPic into the image view and falls back to the travel_error drawable when
        // loading fails; the request is made with the application context, not this adapter's
        // context.
        Glide.with(MyApplication.applicationContext).load(bean.SmallPic).error(R.drawable.travel_error).into(holder.picView);
        holder.nameView.setText(bean.NAME);
        // Shows OldPriceMax as the original price. Float concatenation keeps the decimal, so for
        // example 128 shows as 原价:128.0元.
        holder.oldPriceView.setText("原价:" + bean.OldPriceMax + "元");
        // OR-ing the strike-through flag gives the same result if it is already set, so recycled
        // rows keep a single strike-through without first clearing it.
        holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Concatenating with an empty string turns the float into text, so for example 99 shows as
        // 99.0.
        holder.nowPriceView.setText(bean.PriceMin + "");
        // Overwritten on every bind, so it holds the ID of whichever row was bound most recently,
        // which follows scrolling rather than list order.
        lastBeanId = bean.ID;
        holder.buyNumView.setText(bean.PayTimes + "人已购票");
        // Each branch sets both label visibilities, because a recycled row may still show labels
        // from its previous item. INVISIBLE keeps the labels' space in the layout.
        if (bean.TargetList.size() == 1) {
            holder.vipView.setText(bean.TargetList.get(0));
            holder.vipView.setVisibility(View.VISIBLE);
            holder.levelView.setVisibility(View.INVISIBLE);
        } else if (bean.TargetList.size() == 2) {
            holder.vipView.setText(bean.TargetList.get(0));
            holder.levelView.setText(bean.TargetList.get(1));
            holder.vipView.setVisibility(View.VISIBLE);
            holder.levelView.setVisibility(View.VISIBLE);
        } else {
            // Zero tags, or three or more, hide both labels.
            holder.vipView.setVisibility(View.INVISIBLE);
            holder.levelView.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind, replacing the previous one, and it captures
        // this bind's position.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyButtonClickListener.onBuyButtonClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so it tracks the list's current length.
        return travels.size();
    }

    /**
     * Package-private, so other classes in this package can read the last bound ID.
     */
    int lastBeanId;//记录最后一个更新ID

    //自定义点击事件监听接口
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }


    //购票按钮的点击事件
    public interface OnBuyButtonClickListener {
        public void onBuyButtonClick(int position);
    }

    //为点击事件注册监听器
    public void setItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener, and passing null turns row clicks off.
        this.itemClickListener = listener;

    }

    public void setBuyButtonClickListener(OnBuyButtonClickListener listener) {
        this.buyButtonClickListener = listener;

    }

}
