/*
 * Shows past search terms for AppointSearch, one text row per history entry. Tapping a row clears
 * the three static result lists on AppointSearch (doctors, hospitals, departments) and then asks
 * the activity to search again with that row's text. Clearing first means the new search starts
 * from empty result lists.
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
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.SearchHistoryBean;

import java.util.LinkedList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context = null;
    private List<SearchHistoryBean> histories;
    private AppointSearch searchActivity;

    public SearchHistoryAdapter(Context context, List<SearchHistoryBean> histories, AppointSearch searchActivity) {
        this.context = context;
        this.histories = histories;
        this.searchActivity = searchActivity;
    }

    /**
     * Swaps in a different list object. Later getCount, getView and addHistories calls all use the
     * new list.
     */
    public void setHistories(List<SearchHistoryBean> histories) {
        this.histories = histories;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for new rows; reused rows read the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.appointsearchhistory_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.history_item_txt);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.history_item_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(this.histories.get(position).getSearchName());
        // The listener reads the text view when tapped, not the bean, so it searches for whatever
        // text the row shows at that moment.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three static result lists are emptied before search runs, so results from
                // the previous query do not mix with the new ones.
                AppointSearch.docResults.clear();
                AppointSearch.hospitalResults.clear();
                AppointSearch.deptResults.clear();
                searchActivity.search(holder.textView.getText().toString());
            }
        });
        return convertView;
    }

    /**
     * Appends to the current list object, which is the one from the constructor unless
     * setHistories has replaced it.
     */
    public void addHistories(LinkedList<SearchHistoryBean> histories) {
        this.histories.addAll(histories);
    }

    @Override
    public int getCount() {
        return this.histories.size();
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
        TextView textView;
        RelativeLayout rowLayout;
    }

}
