/*
 * Shows a list of strings and makes only the rows that contain the current search keyword visible.
 * The keyword is read at bind time from the static EpidemicDiseaseActivity.searchKeyword, so a
 * changed keyword appears only when rows are bound again. Rows that do not match keep their place
 * in getCount but are hidden with GONE.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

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

public class EpidemicSearchAdapter extends BaseAdapter {

    private Context context = null;
    private List<String> items;

    public EpidemicSearchAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpidemicSearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epidemic_searchitem, null);
            holder = new EpidemicSearchViewHolder();
            holder.searchName = (TextView) convertView.findViewById(R.id.search_name);
            holder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.appoint_search_rl);
            convertView.setTag(holder);
        } else {
            holder = (EpidemicSearchViewHolder) convertView.getTag();
        }
        // Hides the row first because convertView may be reused from a row that matched. Without
        // this, a row that does not match could show up.
        holder.searchName.setVisibility(View.GONE);
        holder.searchLayout.setVisibility(View.GONE);
        // String.contains("") is true for every name, so the empty-keyword check is what keeps
        // every row hidden when there is no keyword. For example, the keyword "流感" shows "甲型流感"
        // and hides "感冒".
        String name = items.get(position);
        Log.i("TAG", "namenamenamename====" + name + "======" + items.get(position));
        // 只显示包含搜索关键字的条目
        if (name != null && name.contains(EpidemicDiseaseActivity.searchKeyword) && !EpidemicDiseaseActivity.searchKeyword.equals("")) {
            holder.searchName.setVisibility(View.VISIBLE);
            holder.searchLayout.setVisibility(View.VISIBLE);
        }
        // Sets the text even on hidden rows, so the view is correct if the row becomes visible
        // later.
        holder.searchName.setText(items.get(position));
        return convertView;
    }

    /**
     * Changes the shared list in place without calling notifyDataSetChanged, so the caller must
     * refresh for new rows to appear.
     */
    public void appendData(LinkedList<String> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no object, so a click handler has to index the list it passed in itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class EpidemicSearchViewHolder {
        TextView searchName;
        RelativeLayout searchLayout;
    }

}
