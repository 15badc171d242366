/*
 * Supplies banner pages to ViewPagerHelper from a list of PicRecomListBean items. createView
 * returns an indicator view from the guide layout, reusing any view it is given. createNewView
 * inflates or reuses a banner item, caching its image and title views in a BannerHolder tag, then
 * binds the title and loads the picture with Picasso at a fixed 320 by 170 size.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.PicRecomListBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends ViewPagerHelper.ViewTabAdapter {

    public static final int IMAGE_WIDTH = 320;
    public static final int IMAGE_HEIGHT = 170;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<PicRecomListBean> items;

    public BannerAdapter(Context context, List<PicRecomListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages rather than an exception.
        return this.items == null ? 0 : items.size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        return convertView == null ? inflater.inflate(R.layout.newsinfo_tab_guide, parent, false) : convertView;
    }

    @Override
    public View createNewView(int position, View convertView, ViewGroup parent) {

        BannerHolder holder;
        // A fresh view gets a holder stored as its tag; a recycled view reuses that holder, so
        // both layouts must keep the same ids.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newsinfo_header_banner_item, parent, false);
            holder = new BannerHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.lv_image_title);
            holder.title = (TextView) convertView.findViewById(R.id.lv_text_title);
            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }

        final PicRecomListBean vo = items.get(position);
        // An empty title hides the text view and still sets its text, so a recycled page never
        // keeps the previous title.
        if (TextUtils.isEmpty(vo.title)) {
            holder.title.setVisibility(View.GONE);
            holder.title.setText(vo.title);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(vo.title);
        }
        // A picture URL loads with the default drawable as placeholder and error image, and any
        // exception it throws is swallowed; a blank URL loads the default drawable directly, at
        // the same size.
        if (CommonUtils.isNotBlank(vo.picUrl)) {
            try {
                Picasso.with(context).load(vo.picUrl).placeholder(R.drawable.home_info_img).error(R.drawable.home_info_img).resize(IMAGE_WIDTH, IMAGE_HEIGHT).into(holder.image);
            } catch (Exception ex) {
            }
        } else {
            Picasso.with(context).load(R.drawable.home_info_img).resize(IMAGE_WIDTH, IMAGE_HEIGHT).into(holder.image);
        }

        return convertView;
    }

    class BannerHolder {
        ImageView image;
        TextView title;
    }

}
