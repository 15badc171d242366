/*
 * Shows at most the first five news entries, each row with a picture, a title and a creation time.
 * Rows are reused through a small holder that caches their three views.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.view.RoundRecImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HealthKnowledgeAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount reads its size on each call, so changes to the caller's list
     * appear after notifyDataSetChanged.
     */
    private List<NewsListBean> newsList;

    private Context context;

    public HealthKnowledgeAdapter(Context context,
                                  List<NewsListBean> newsList) {
        super();
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // At most five rows: the first five news of the list.
        return Math.min(5, newsList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the NewsListBean itself; because getCount caps the rows at five, only the first
        // five positions are ever shown.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_knowledge, null);
            holder = new NewsViewHolder();
            holder.imageView = (RoundRecImageView) convertView.findViewById(R.id.health_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        holder.timeView.setText(newsList.get(position).createTime);
        holder.titleView.setText(newsList.get(position).title);
        Picasso.with(context).load(newsList.get(position).picUrl).placeholder(R.drawable.travel_error).into(holder.imageView);
        return convertView;
    }

    /**
     * Child views of one row, looked up once per inflation.
     */
    class NewsViewHolder {
        public TextView timeView;
        public TextView titleView;
        public RoundRecImageView imageView;
    }
}
