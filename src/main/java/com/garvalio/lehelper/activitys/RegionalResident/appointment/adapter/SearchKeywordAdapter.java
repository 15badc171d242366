/*
 * Shows keyword suggestions for AppointSearch, listing every keyword but making a row visible only
 * when it contains the search text held in the static AppointSearch.keyword. All three views of a
 * row are hidden first and shown again only on a match, so a recycled row never keeps visibility
 * from its previous keyword.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointSearch;

import java.util.LinkedList;
import java.util.List;

public class SearchKeywordAdapter extends BaseAdapter {

    private Context context = null;
    private List<String> keywords;

    public SearchKeywordAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appoint_searchitem, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.search_name);
            holder.searchRow = (RelativeLayout) convertView.findViewById(R.id.appoint_search_rl);
            holder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.search_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hiding everything before the match test resets any visibility left over from a recycled
        // row.
        holder.nameView.setVisibility(View.GONE);
        holder.searchLayout.setVisibility(View.GONE);
        holder.searchRow.setVisibility(View.GONE);
        String keyword = keywords.get(position);
        // A row is shown only for a non-null keyword that contains a non-empty query. With query
        // "人民", "人民医院" is shown and "中心医院" stays hidden. An empty query hides every row.
        if (keyword != null && keyword.contains(AppointSearch.keyword) && !AppointSearch.keyword.equals("")) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.searchRow.setVisibility(View.VISIBLE);
            holder.searchLayout.setVisibility(View.VISIBLE);
        }
        // The text is set even on hidden rows, so the row is filled in whether or not it is shown.
        holder.nameView.setText(keywords.get(position));
        return convertView;
    }

    /**
     * Appends into the constructor's list; the list view picks the rows up only after
     * notifyDataSetChanged.
     */
    public void addKeywords(LinkedList<String> keywords) {
        this.keywords.addAll(keywords);
    }

    @Override
    public int getCount() {
        return this.keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView nameView;
        RelativeLayout searchRow;
        RelativeLayout searchLayout;
    }

}
