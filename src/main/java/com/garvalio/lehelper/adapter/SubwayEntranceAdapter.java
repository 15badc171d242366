/*
 * Lists subway station entrances, with each row showing an entrance name and its bus connection
 * text from a SubwayEntranceBean. A holder cached in the view tag limits the child lookups to one
 * per inflated row.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayEntranceBean;

import java.util.List;

public class SubwayEntranceAdapter extends BaseAdapter {
    private Context context;
    private List<SubwayEntranceBean> items;

    public SubwayEntranceAdapter(Context context, List<SubwayEntranceBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so items added to it later appear after a
        // refresh.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubwayEntranceHolder holder;
        if (null == convertView) {
            // View.inflate with a null root creates the row layout detached, and the list attaches
            // it itself.
            convertView = View.inflate(this.context, R.layout.subway_entrance_item, null);
            holder = new SubwayEntranceHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_entrance_name);
            holder.busInfoText = (TextView) convertView.findViewById(R.id.tv_bus_info);
            convertView.setTag(holder);
        } else {
            holder = (SubwayEntranceHolder) convertView.getTag();
        }
        // Both texts are rewritten on every call so that a reused row never keeps another
        // entrance's data.
        holder.nameText.setText(items.get(position).getNAME());
        holder.busInfoText.setText(items.get(position).getBUSINFO());
        return convertView;
    }

    private class SubwayEntranceHolder {
        private TextView nameText, busInfoText;
    }
}
