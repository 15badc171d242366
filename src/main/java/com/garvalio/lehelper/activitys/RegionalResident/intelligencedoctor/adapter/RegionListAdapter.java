/*
 * Lists regions with an extra "全部" row in front, and marks the row whose text equals the static
 * selectedRegion with the selected arrow. Every getView call inflates a new row, so no views are
 * recycled and the holder field only keeps the latest row's views. To move the mark, callers
 * change selectedRegion and refresh the list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointRegionlist;

import java.util.List;

public class RegionListAdapter extends BaseAdapter {

    private Context context;
    private List<AppointRegionlist> regions;
    /**
     * Shared across instances and compared with each row's text, so it must hold "全部" or a
     * region's exact item name to mark a row.
     */
    public static String selectedRegion = "";
    private LayoutInflater inflater;
    private ViewHolder holder;

    public RegionListAdapter(Context context, List<AppointRegionlist> regions) {
        super();
        this.context = context;
        this.regions = regions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One more than the region count, for the leading row, so 3 regions give 4 rows. A null
        // list gives no rows at all, not even "全部".
        return regions == null ? 0 : regions.size() + 1;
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
        convertView = inflater.inflate(R.layout.lookhsp_regison_item, null);
        holder = new ViewHolder();
        holder.nameText = (TextView) convertView
                .findViewById(R.id.region_item_tv);
        holder.arrowImage = (ImageView) convertView
                .findViewById(R.id.lookhsp_regison_item_img);
        if (position == 0) {
            holder.nameText.setText("全部");
        } else {
            // Rows after the first are shifted by one, so row 2 shows regions.get(1).
            holder.nameText.setText(regions.get(position - 1)
                    .getItemName());
        }

        // Every row gets an explicit arrow background, selected or normal, because the marked row
        // can change between refreshes.
        if (position == 0) {
            if (selectedRegion.equals("全部")) {
                holder.arrowImage.setBackgroundResource(R.drawable.arrow_select);
            } else {
                holder.arrowImage.setBackgroundResource(R.drawable.arrow_normal);
            }
        } else {
           if (selectedRegion.equals(regions.get(position - 1)
                    .getItemName())) {
                holder.arrowImage.setBackgroundResource(R.drawable.arrow_select);
            } else {
                holder.arrowImage.setBackgroundResource(R.drawable.arrow_normal);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        ImageView arrowImage;
    }

}
