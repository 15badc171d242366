/*
 * Shows per-year totals for the spending trend screen: the year, the yearly cost with "元", and a
 * label built from the current text of HealthyConsumptionTrendchartActivity.typeText plus "费用:".
 * Rows reuse inflated views through a holder tag. addItems appends TrendchartBean entries to the
 * backing list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionTrendchartActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.TrendchartBean;

import java.util.LinkedList;
import java.util.List;

public class ThreeyearTrendchartAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Must be non-null because getCount calls size() on it. addItems writes into this same list
     * object.
     */
    private List<TrendchartBean> items;

    public ThreeyearTrendchartAdapter(Context context, List<TrendchartBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always null; getItemId returns the position.
     */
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
        ThreeyearViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.healthy_trendchart_threeyearitem, null);
            viewHolder = new ThreeyearViewHolder();
            viewHolder.year = (TextView) convertView.findViewById(R.id.year);
            viewHolder.cost = (TextView) convertView.findViewById(R.id.money);
            viewHolder.typeMoney = (TextView) convertView.findViewById(R.id.type_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThreeyearViewHolder) convertView.getTag();
        }

        viewHolder.year.setText(items.get(position).getYear());
        viewHolder.cost.setText(items.get(position).getYearCost() + "元");
        // Read at each bind, so a change to typeText only reaches rows bound afterwards.
        viewHolder.typeMoney.setText(HealthyConsumptionTrendchartActivity.typeText.getText() + "费用:");
        return convertView;
    }

    class ThreeyearViewHolder {
        TextView year;
        TextView cost;
        TextView typeMoney;
    }

    public void addItems(LinkedList<TrendchartBean> items) {

        // Appends in place, which also changes the list the caller originally passed in. No change
        // notification is sent, so the caller must call notifyDataSetChanged.
        this.items.addAll(items);
    }


}
