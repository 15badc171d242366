/*
 * Builds a single-choice filter grid for hospital lists, where row 0 is the "不限" option and rows 1
 * to n show the DJBean items shifted by one. selectedMap holds one Boolean per row, true only for
 * the selected row. getView reads it to pick the selected or unselected background and text
 * colour. selectPosition rebuilds the map, and the caller then needs notifyDataSetChanged to
 * redraw.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院列表条件筛选
 *
 */
public class ItemFilterAdapter extends BaseAdapter {
    private Context context = null;
    private List<DJBean> items;
    /**
     * Keys run from 0 to items.size() inclusive, one per row, and getView unboxes the value, so
     * every row position needs an entry.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

    public ItemFilterAdapter(Context context, List<DJBean> items) {
        this.context = context;
        this.items = items;
        // Loops one past items.size() to include the extra "不限" row; with 3 items it fills keys 0
        // to 3 and marks key 0 as selected.
        for (int i = 0; i < items.size() + 1; i++) {
            if (i == 0) {
                selectedMap.put(i, true);
            } else {
                selectedMap.put(i, false);
            }
        }


    }

    public List<DJBean> getItems() {
        return items;
    }

    /**
     * Clears the map and refills it from the current item count; a position outside
     * 0..items.size() leaves every row unselected.
     */
    public void selectPosition(int position) {
        selectedMap.clear();
        for (int i = 0; i < items.size() + 1; i++) {
            if (i == position) {
                selectedMap.put(i, true);
            } else {
                selectedMap.put(i, false);
            }
        }
    }

    public int getCount() {
        // One more than the item count, for the leading "不限" row.
        return items.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemFilterHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
            holder = new ItemFilterHolder();
            holder.label = (TextView) convertView.findViewById(R.id.typeitem_btn);
            convertView.setTag(holder);
        } else {
            holder = (ItemFilterHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.label.setText("不限");
        } else {
            Log.e("TAG", "sldjkslfjskfdfjl===" + position + ";;==" + items.get(position - 1).jitemName + ";;==" + items.get(position - 1).ditemName);
            // Subtracting one maps row 1 to item 0; the label is the two name fields joined with
            // no separator.
            holder.label.setText(items.get(position - 1).jitemName + items.get(position - 1).ditemName);
        }
        Log.e("TAG", "map状态=" + selectedMap.get(position));
        if (selectedMap.get(position)) {
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select_false);
            holder.label.setTextColor(context.getResources().getColor(R.color.type_hui));
        }
        return convertView;
    }

    class ItemFilterHolder {
        TextView label;
    }

}
