/*
 * Lists saved search strings but shows only those containing the current keyword, which is read
 * from the static EpidemicDiseaseActivity.searchKeyword at bind time. Rows that don't match still
 * count in getCount, but their name and container are set to GONE instead of being removed.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索列表，只显示包含搜索关键字的条目
 *
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context = null;
    private List<String> items;

    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epidemic_searchitem, null);
            holder = new SearchHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.search_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.appoint_search_rl);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        // Hides the row first so a recycled row that matched earlier does not stay visible when
        // its new text doesn't match.
        holder.nameView.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        String name = items.get(position);
        Log.i("TAG", "namenamenamename====" + name + "======" + items.get(position));
        // A null name or an empty keyword keeps the row hidden; with keyword "flu", "flu shot" is
        // shown and "cold" stays hidden.
        if (name != null && name.contains(EpidemicDiseaseActivity.searchKeyword) && !EpidemicDiseaseActivity.searchKeyword.equals("")) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }

    /**
     * Appends into the constructor's list without notifying the view.
     */
    public void addItems(LinkedList<String> items) {
        this.items.addAll(items);
    }

    class SearchHolder {
        TextView nameView;
        RelativeLayout layout;
    }
}
