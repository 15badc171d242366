/*
 * Binds news rows for a list view from a caller-owned list; NewsSearchResultActivity passes its
 * results list, so both see the same rows. Each row shows a thumbnail, title, time, and formatted
 * collection and comment counts, with views cached in a NewsViewHolder on the row. addIfAbsent and
 * addFirstIfAbsent add a bean only when that exact instance is missing; the caller must notify the
 * adapter afterwards.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    public static final int THUMB_WIDTH = 121;
    public static final int THUMB_HEIGHT = 69;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<NewsListBean> items;

    public NewsListAdapter(Context context, List<NewsListBean> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NewsListBean vo = items.get(position);
        // A null entry produces no row view at all.
        if (vo != null) {
            NewsViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, which the SuppressLint annotation acknowledges; the
                // layout's root parameters are therefore not applied.
                convertView = inflater.inflate(R.layout.newsinfo_item, null);
                holder = new NewsViewHolder();
                holder.thumb = (ImageView) convertView.findViewById(R.id.lv_image_title);
                holder.titleView = (TextView) convertView.findViewById(R.id.lv_text_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.collectView = (TextView) convertView.findViewById(R.id.collect_number_tv);
                holder.commentView = (TextView) convertView.findViewById(R.id.comment_number_tv);
                convertView.setTag(holder);
            } else {
                holder = (NewsViewHolder) convertView.getTag();
            }

            // Remote thumbnails are resized to 121 by 69 with the default drawable as placeholder
            // and error image; with no URL the default drawable is loaded unresized.
            if (!(TextUtils.isEmpty(vo.picUrl))) {
                Picasso.with(context).load(vo.picUrl).resize(THUMB_WIDTH, THUMB_HEIGHT).placeholder(R.drawable.home_info_img).error(R.drawable.home_info_img).into(holder.thumb);
            } else {
                Picasso.with(context).load(R.drawable.home_info_img).into(holder.thumb);
            }
            holder.titleView.setText(vo.title);
            // Visibility is reset on every bind because rows are recycled.
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(vo.createTime);
            holder.collectView.setText(CommonUtils.formatThousands(vo.collections));
            holder.commentView.setText(CommonUtils.formatThousands(vo.comments));
        } else {
            convertView = null;
        }

        return convertView;
    }

    public void addIfAbsent(NewsListBean vo) {
        boolean isAbsent = true;
        int count = items.size();
        // The check compares references and scans the whole list, so a distinct bean with equal
        // content is still added.
        for (int i = 0; i < count; ++i) {
            if (items.get(i) == vo) {
                isAbsent = false;
                break;
            }
        }
        if (isAbsent) {
            items.add(vo);
        }
    }

    public void addFirstIfAbsent(NewsListBean vo) {
        boolean isAbsent = true;
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            if (items.get(i) == vo) {
                isAbsent = false;
                break;
            }
        }
        if (isAbsent) {
            // Inserting at the front shifts every existing row down by one position.
            items.add(0, vo);
        }
    }

    class NewsViewHolder {
        ImageView thumb;
        ImageView badge;
        TextView titleView;
        TextView timeView;
        TextView collectView;
        TextView commentView;
    }
}
