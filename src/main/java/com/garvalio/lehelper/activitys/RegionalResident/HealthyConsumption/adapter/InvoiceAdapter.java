/*
 * Feeds an Android list view with one row per InvoiceBean, showing the receipt number after a
 * fixed label and the invoice date. A row view is inflated only when none is recycled, and its two
 * TextViews are kept in a holder attached as the tag. Both texts are rewritten on each bind.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.InvoiceBean;

import java.util.List;

/**
 *发票适配器
 */
public class InvoiceAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Must not be null, as getCount calls size() on it. setItems replaces only the reference and
     * does not refresh the list view.
     */
    private List<InvoiceBean> items;

    public InvoiceAdapter(Context context, List<InvoiceBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always null, so row data has to be taken from the list that was passed in. getItemId returns
     * the position.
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
        InvoiceViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            // With a null parent, the item root's layout parameters are dropped.
            convertView = factory.inflate(R.layout.invoice_item, null);
            viewHolder = new InvoiceViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceViewHolder) convertView.getTag();
        }

        viewHolder.title.setText("发票号:" + items.get(position).receiptNumber);//发票号
        viewHolder.date.setText(items.get(position).invoiceDate);//日期
        return convertView;
    }

    public void setItems(List<InvoiceBean> items) {
        this.items = items;
    }

    class InvoiceViewHolder {
        TextView title;
        TextView date;
    }

}
