/*
 * Lists visits for the spending trend screen, each row showing hospital name, cost with "元", visit
 * date and a label. The label does not come from the bean. Each bind reads the current text of the
 * static typeText view in HealthyConsumptionTrendchartActivity and appends "费用:", so that static
 * must be set before the list draws. addItems appends further entries to the same backing list.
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
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.TheyearTrendchartBean;

import java.util.LinkedList;
import java.util.List;

/**
 *医保消费趋势图适配器
 */
public class TheyearTrendchartAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * getCount calls size() on this, so it must be non-null.
     */
    private List<TheyearTrendchartBean> items;


    public TheyearTrendchartAdapter(Context context, List<TheyearTrendchartBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always null; ids are positions.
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
        TheyearViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.healthy_trendchart_theyearitem, null);
            viewHolder = new TheyearViewHolder();
            viewHolder.hospitalName = (TextView) convertView.findViewById(R.id.hspname);
            viewHolder.cost = (TextView) convertView.findViewById(R.id.money);
            viewHolder.visitDate = (TextView) convertView.findViewById(R.id.doc_date_txt);
            viewHolder.typeMoney = (TextView) convertView.findViewById(R.id.type_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TheyearViewHolder) convertView.getTag();
        }

        viewHolder.visitDate.setText(items.get(position).getVisitDate());
        viewHolder.cost.setText(items.get(position).getCost() + "元");
        viewHolder.hospitalName.setText(items.get(position).getHspName());
        // If typeText shows "X", the label reads "X费用:". Rows already on screen keep their old
        // label until they are bound again.
        viewHolder.typeMoney.setText(HealthyConsumptionTrendchartActivity.typeText.getText() + "费用:");
        return convertView;
    }

    class TheyearViewHolder {
        TextView hospitalName;
        TextView cost;
        TextView visitDate;
        TextView typeMoney;
    }

    /**
     * 添加新的list到适配器
     * @param items
     */
    public void addItems(LinkedList<TheyearTrendchartBean> items) {

        // addAll changes the list passed to the constructor in place, so the caller's own list
        // grows too. The adapter sends no change notification, so notifyDataSetChanged has to
        // follow.
        this.items.addAll(items);
    }

}
