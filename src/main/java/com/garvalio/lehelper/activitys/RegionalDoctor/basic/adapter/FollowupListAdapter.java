/*
 * Shows a list of follow-up options, each with a name and a background that reflects the item's
 * own ischeck flag. There is no separate selection state: the checked state is read straight from
 * the beans. Callers therefore change it by editing the list items and letting the view redraw.
 * The list can be swapped through the setter and read back through the getter.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupBean;

import java.util.List;

public class FollowupListAdapter extends BaseAdapter {
    private Context context = null;
    private List<FollowupBean> followupList;

    public FollowupListAdapter(Context context, List<FollowupBean> followupList) {
        this.context = context;
        this.followupList = followupList;
    }

    public List<FollowupBean> getFollowupList() {
        return followupList;
    }

    /**
     * Only swaps the reference. getCount and getView use the new list the next time the list view
     * calls them.
     */
    public void setFollowupList(List<FollowupBean> followupList) {
        this.followupList = followupList;
    }

    @Override
    public int getCount() {

            return followupList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.followuplistpop_item_layout, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.txtView = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Logs each row's checked flag at error level every time a row is bound.
        Log.e("TAG", "状态==" + followupList.get(position).ischeck);
        // Both branches set the background, so a recycled row never keeps the previous item's
        // state.
        if (!followupList.get(position).ischeck) {
            holder.imageView.setBackgroundResource(R.drawable.arrow_normal);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.arrow_check);
        }
        holder.txtView.setText(followupList.get(position).name);
        return convertView;
    }

    class ViewHolder {
        TextView txtView;
        ImageView imageView;
    }
}
