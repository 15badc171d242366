/*
 * Supplies rows for a region picker list, with a leading "all" row followed by one row per region
 * showing that region's item name. getCount and getView share a one-row offset, so any row above
 * zero maps to list index row minus one.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointRegionlist;

import java.util.List;

public class AppointRegionAdapter extends BaseAdapter {

    private Context context;
    private List<AppointRegionlist> regions;
    private TextView titleView;
    private ViewHolder holder;
    private LayoutInflater inflater;

    public AppointRegionAdapter(Context context, List<AppointRegionlist> regions) {
        this.context = context;
        this.regions = regions;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The extra one is the leading "all" row, so 3 regions give 4 rows. A null list gives 0
        // rows, which hides even the "all" row.
        return this.regions == null ? 0 : this.regions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed convertView is ignored, so the
        // holder field only ever points at the last row built.
        convertView = inflater.inflate(R.layout.appoint_titleregion_item, null);
        holder = new ViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.region_item_tv);
        // The first row is the "all" entry; region rows follow it
        if (position == 0) {
            holder.textView.setText("全部");
        } else {
            // Row 2 reads regions.get(1); the offset keeps the last row, count minus one, inside
            // the list.
            holder.textView.setText(this.regions.get(position - 1).getItemName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }

}
