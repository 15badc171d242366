/*
 * Feeds a RecyclerView with NewsBean items. Each new holder binds its views and registers itself
 * as the row's click handler. Binding fills the label, day, title and picture and stores the
 * position in the row's tag. A click reads that tag back and hands the view and position to the
 * ItemClickListener from setListener, if one is set.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.NewsBean;
import com.garvalio.lehelper.util.DateFormatUtil;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<NewsBean> newsList;
    private ItemClickListener listener;

    public NewsAdapter(Context context, List<NewsBean> newsList){
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag must be rewritten on every bind because holders are recycled across positions;
        // onClick unboxes it back to an int.
        holder.itemView.setTag(position);
        NewsBean newsBean = newsList.get(position);
        holder.tvNewsLabel.setText(newsBean.getGROUPNAME());
        // ADDTIME goes to DateFormatUtil with a date-time input pattern and a day-only output
        // pattern.
        holder.tvNewsTime.setText(DateFormatUtil.formatDate(newsBean.getADDTIME(),"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        holder.tvNewsTitle.setText(newsBean.getPUBTITLE());
        // Loading through the application context ties the request to the app's lifetime rather
        // than the screen's; centerCrop fills the view and trims the overflow.
        Glide
                .with(MyApplication.applicationContext)
                .load(newsBean.getPICURL())
                .centerCrop()
                .into(holder.ivNewsImage);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.tv_news_label)
        TextView tvNewsLabel;
        @Bind(R.id.tv_news_time)
        TextView tvNewsTime;
        @Bind(R.id.tv_news_title)
        TextView tvNewsTitle;
        @Bind(R.id.iv_news_image)
        ImageView ivNewsImage;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onNewsItemClick(v, (int) v.getTag());
            }
        }
    }

    public void setListener(ItemClickListener itemClickListener){
        this.listener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onNewsItemClick(View view, int position);
    }
}
