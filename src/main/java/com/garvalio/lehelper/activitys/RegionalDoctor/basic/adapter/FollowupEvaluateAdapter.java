/*
 * Binds follow-up evaluation records to list rows that show the resident's round avatar, name,
 * review date, service name and service date. Rows are reused through a ViewHolder kept in the
 * view tag. Every row's check area shares one click listener supplied by the caller. The row's
 * position is stored as that area's tag, which lets the listener tell which record was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupEvaluateListDataBean;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FollowupEvaluateAdapter extends BaseAdapter {
    private Context context = null;
    private List<FollowupEvaluateListDataBean> dataList;
    private View.OnClickListener clickListener;

    public FollowupEvaluateAdapter(Context context, List<FollowupEvaluateListDataBean> dataList, View.OnClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {

            return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.followupevaluatelist_item_layout, null);
            holder = new ViewHolder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
            holder.evaluateTimeText = (TextView) convertView.findViewById(R.id.evaluatetime_txt);
            holder.followupNameText = (TextView) convertView.findViewById(R.id.followupname_txt);
            holder.followupTimeText = (TextView) convertView.findViewById(R.id.followuptime_txt);
            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.chakanpj_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Picasso scales the avatar to 160 by 160 pixels and crops it to a circle. The default
        // image shows while the avatar loads and also if loading fails.
        Picasso.with(context).load(dataList.get(position).getResidentPicUrl()).resize(160, 160).transform(new ImageTransformBuilder().circle(true).build())
                .placeholder(R.mipmap.sex_man_default).error(R.mipmap.sex_man_default).into(holder.headImg);

        holder.nameText.setText(dataList.get(position).getResidentName());
        // Only the first ten characters of the review date are shown. A 19-character value is cut
        // to its first 10, a value of 10 or fewer characters shows whole, and null shows empty
        // text instead of leaving a recycled row's old date.
        if (dataList.get(position).getReviewDate() != null) {
            if (dataList.get(position).getReviewDate().length() > 10) {
                holder.evaluateTimeText.setText(dataList.get(position).getReviewDate().substring(0, 10));
            } else {
                holder.evaluateTimeText.setText(dataList.get(position).getReviewDate());
            }
        } else {
            holder.evaluateTimeText.setText("");
        }
        holder.followupNameText.setText(dataList.get(position).getServiceName());
        holder.followupTimeText.setText(dataList.get(position).getServiceDate());
        // The listener and tag are set on every bind, not only when the row is inflated, so a
        // recycled row reports its current position rather than the one it had before.
        holder.checkLayout.setOnClickListener(clickListener);
        holder.checkLayout.setTag(position);

        return convertView;
    }

    class ViewHolder {
        ImageView headImg;
        TextView nameText;
        TextView evaluateTimeText;
        TextView followupNameText;
        TextView followupTimeText;
        RelativeLayout checkLayout;
    }

}
