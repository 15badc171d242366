/*
 * Feeds follow-up reminder rows to a list view, each showing the resident's name, the follow-up
 * date and the follow-up type from one reminder bean. A row is inflated once and then reused, with
 * its three text views cached in a ViewHolder stored as the row's tag. The count comes straight
 * from the list given to the constructor, which the adapter keeps by reference.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupRemindDataBean;

import java.util.List;

/**
 * 随访提醒适配器
 */
public class FollowupRemindAdapter extends BaseAdapter {
    private String title;
    private Context context = null;
    private List<FollowupRemindDataBean> remindList;

    public FollowupRemindAdapter(Context context, List<FollowupRemindDataBean> remindList) {
        this.context = context;
        this.remindList = remindList;
    }

    @Override
    public int getCount() {

            return remindList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.followupremind_item_layout, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
            holder.followupText = (TextView) convertView.findViewById(R.id.followup_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind writes all three fields, so a reused row shows only the current reminder's
        // values.
        holder.nameText.setText(remindList.get(position).getResidentName());
        holder.timeText.setText(remindList.get(position).getFollowDate());
        holder.followupText.setText(remindList.get(position).getFollowType());

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView followupText;
    }

}
