/*
 * Lists route-search history entries by name in an AdapterView, reusing row views through a
 * RouteSearchHolder kept in each row's tag. A name that contains "我的位置" is shown without its
 * "我的位置(" prefix and closing parentheses; any other name is shown as stored.
 */
package com.garvalio.lehelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.RouteSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.SearchRouteActivity;

import java.util.List;

public class RouteSearchHistoryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Only the three-argument constructor sets this, and its cast throws unless the activity is a
     * SearchRouteActivity; the two-argument constructor leaves it null.
     */
    public SearchRouteActivity activity;
    private List<RouteSearchHistoryBean> historyList;
    /**
     * A scratch value shared across getView calls; it keeps the last stripped name and is
     * overwritten by each matching row.
     */
    private String locationName;

    public RouteSearchHistoryAdapter(Context context,Activity activity, List<RouteSearchHistoryBean> items) {
        this.context = context;
        this.activity = (SearchRouteActivity)activity;
        this.historyList = items;
    }

    public RouteSearchHistoryAdapter(Context context, List<RouteSearchHistoryBean> items) {
        this.context = context;
        this.historyList = items;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    /**
     * The typed form of getItem, which delegates here.
     */
    public RouteSearchHistoryBean getHistoryItem(int position){
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteSearchHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_route_search,null);
            holder = new RouteSearchHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RouteSearchHolder) convertView.getTag();
        }

        if(historyList.get(position).getName().contains("我的位置")){
            // Both replace calls remove every occurrence, so "我的位置(A)" becomes "A", and a matching
            // name without "(" loses only its ")" characters.
            locationName = historyList.get(position).getName().replace("我的位置(","");
            locationName = locationName.replace(")","");
            holder.tvRouteName.setText(locationName);
        }else {
            holder.tvRouteName.setText(historyList.get(position).getName());
        }
        return convertView;
    }

    class RouteSearchHolder implements View.OnClickListener{


        @Bind(R.id.tv_route_search_name)
        TextView tvRouteName;

        int position;

        /**
         * Binding through ButterKnife fills tvRouteName from the row.
         */
        RouteSearchHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            RouteSearchHistoryBean item = getHistoryItem(this.position);
        }
    }

}
