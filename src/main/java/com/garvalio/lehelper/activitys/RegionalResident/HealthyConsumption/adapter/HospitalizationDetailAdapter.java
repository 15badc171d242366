/*
 * Supplies rows of a hospitalization cost list to an Android list view, one
 * HospitalizationDetailBean per row. Each row shows the item name, spec, quantity with unit, unit
 * price and total. getView inflates the row layout only when no recycled view is given and keeps
 * its TextViews in a holder stored as the view's tag. It rebinds all five fields on every call, so
 * a reused row never keeps text from its previous position.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.HospitalizationDetailBean;

import java.util.List;

/**
 *费用清单适配器
 */
public class HospitalizationDetailAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Must be non-null, since getCount calls size() on it. setItems swaps only the reference, so
     * the owner still has to call notifyDataSetChanged.
     */
    private List<HospitalizationDetailBean> items;

    public HospitalizationDetailAdapter(Context context, List<HospitalizationDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for every position, so callers read beans from their own list. getItemId simply
     * returns the position.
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
        HospitalizationViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            // Because the parent is null, layout parameters declared on the item's root element
            // are not applied.
            convertView = factory.inflate(R.layout.hospitalizationdetail_item, null);
            viewHolder = new HospitalizationViewHolder();
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.capacity = (TextView) convertView.findViewById(R.id.rongliang);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.num);
            viewHolder.unitPrice = (TextView) convertView.findViewById(R.id.itemprice);
            viewHolder.total = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries a holder, because every row this adapter creates gets
            // one before it is returned.
            viewHolder = (HospitalizationViewHolder) convertView.getTag();
        }

        viewHolder.itemName.setText(items.get(position).itemName);
        viewHolder.capacity.setText(items.get(position).itemSpec);
        // Quantity and unit are placed next to each other with no separator.
        viewHolder.quantity.setText(items.get(position).num + items.get(position).unit);
        viewHolder.unitPrice.setText("单价：" + items.get(position).itemPrice);//单价
        viewHolder.total.setText("￥" + items.get(position).money);//总价格
        return convertView;
    }

    /**
     * Caches the five TextViews, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class HospitalizationViewHolder {
        TextView itemName;
        TextView capacity;
        TextView quantity;
        TextView unitPrice;
        TextView total;
    }

    public void setItems(List<HospitalizationDetailBean> items) {
        this.items = items;
    }
}
