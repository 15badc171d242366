/*
 * Feeds a ListView with plain strings, one text label per row, reusing recycled rows through a
 * holder kept in each row's tag.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.List;

public class TabListAdapter extends BaseAdapter{

    private Context context;
    private List<String> items;

    public TabListAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        if (convertView==null){
            // With a null parent the root layout parameters in tab_list_item are not applied, and
            // the list gives the row default ones.
            convertView=LayoutInflater.from(context).inflate(R.layout.tab_list_item,null);
            holder=new TabViewHolder();
            holder.label= (TextView) convertView.findViewById(R.id.vip_tv0);
            convertView.setTag(holder);
        }else {
            holder= (TabViewHolder) convertView.getTag();
        }
        // The label is reset on every call because a recycled row still shows the text of the item
        // it last displayed.
        holder.label.setText(items.get(position));
        return convertView;
    }

    private class TabViewHolder{
        TextView label;
    }
}
