/*
 * Shows a list of name strings as search results, where a row is visible only if its text contains
 * the keyword held in the static field EpidemicDiseaseActivity.searchKeyword. The keyword is read
 * on each getView call, so a changed keyword takes effect the next time rows are drawn. addItems
 * appends to the same list the adapter reads from.
 */
package com.garvalio.lehelper.adapter;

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

    public EpidemicSearchAdapter(Context mContext, List<String> items) {
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        EpidemicSearchHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epidemic_searchitem, null);
            holder = new EpidemicSearchHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.search_name);
            holder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.appoint_search_rl);
            convertView.setTag(holder);
        } else {
            holder = (EpidemicSearchHolder) convertView.getTag();
        }


        // Both views are hidden first so that a recycled row that matched earlier does not stay
        // visible for a position that no longer matches.
        holder.nameText.setVisibility(View.GONE);
        holder.searchLayout.setVisibility(View.GONE);

        String name = items.get(position);
        Log.i("TAG","namenamenamename===="+name+"======"+items.get(position));
        // An empty keyword hides every row even though every string contains it, and a null name
        // also stays hidden.
        if (name!=null && name.contains(EpidemicDiseaseActivity.searchKeyword) && !EpidemicDiseaseActivity.searchKeyword.equals("")){
            holder.nameText.setVisibility(View.VISIBLE);
            holder.searchLayout.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(items.get(position));

        return convertView;
    }

    public void addItems(LinkedList<String> strings){
        // The list passed to the constructor is changed in place, so the new rows appear once the
        // adapter is notified and redraws.
        items.addAll(strings);
    }

    class EpidemicSearchHolder {
        TextView nameText;
        RelativeLayout searchLayout;
    }
}
