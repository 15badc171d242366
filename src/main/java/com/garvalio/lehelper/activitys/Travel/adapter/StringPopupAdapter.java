/*
 * Shows a list of plain strings in travel_popup_item rows, the same layout the city popup uses. It
 * keeps the caller's list by reference and caches each row's TextView in a holder stored in the
 * view tag.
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

public class StringPopupAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public StringPopupAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class StringViewHolder {
        TextView text;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StringViewHolder holder = null;
        // select_tv is looked up only on inflation; recycled rows reuse the tagged holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.travel_popup_item, null);
            holder = new StringViewHolder();
            holder.text = (TextView) view.findViewById(R.id.select_tv);
            view.setTag(holder);
        } else {
            holder = (StringViewHolder) view.getTag();
        }
        // The text is set on every call because a recycled row still shows its earlier string.
        holder.text.setText(items.get(i));
        return view;
    }
}
