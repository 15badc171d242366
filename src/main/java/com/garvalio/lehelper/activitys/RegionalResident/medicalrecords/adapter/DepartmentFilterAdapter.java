/*
 * Backs a grid or list of filter chips where row 0 is a fixed "不限" choice and each later row shows
 * one DJBean from items, so every index into items is shifted by one. A position-to-boolean map
 * records which chip is selected. getView reads that map to pick the selected or unselected
 * background and text colour. setSelectedPosition rebuilds the map but does not redraw, so the
 * caller must refresh the view afterwards.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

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

public class DepartmentFilterAdapter extends BaseAdapter {

    private Context context = null;
    private List<DJBean> items;
    /**
     * Needs one entry for every position from 0 to items.size(), because getView unboxes the
     * stored value and a missing key cannot be unboxed.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public DepartmentFilterAdapter(Context context, List<DJBean> items) {
        this.context = context;
        this.items = items;
        // Loops to items.size() inclusive to cover the extra "不限" row, and starts with row 0
        // selected. For example, 3 items give keys 0 to 3, with only key 0 set to true.
        for (int i = 0; i < items.size() + 1; ++i) {
            //设置默认的选中
            if (i == 0) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }

        }
    }

    public List<DJBean> getItems() {
        return items;
    }

    /**
     * Rebuilds the map from scratch, so at most one position is true. A position outside 0 to
     * items.size() leaves every chip unselected. This is also the way to add keys for rows that
     * were added after construction.
     */
    public void setSelectedPosition(int position) {
        // 重置，确保最多只有一项被选中
        checkedStates.clear();
        for (int i = 0; i < items.size() + 1; i++) {
            if (i == position) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentFilterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
            holder = new DepartmentFilterViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.typeitem_btn);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentFilterViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.label.setText("不限");
        } else {
            Log.e("TAG", "sldjkslfjskfdfjl===" + position + ";;==" + items.get(position - 1).jitemName + ";;==" + items.get(position - 1).ditemName);
            // Shows jitemName and ditemName joined with no separator. For example, position 2
            // shows items.get(1).
            holder.label.setText(items.get(position - 1).jitemName + items.get(position - 1).ditemName);

        }
        Log.e("TAG", "map状态=" + checkedStates.get(position) + "");

        if (checkedStates.get(position)) {// 设置选中状态
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select_false);
            holder.label.setTextColor(context.getResources().getColor(R.color.type_hui));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // One more than the list size because of the leading "不限" row, so an empty list still
        // shows one chip.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns no object, so callers read the data through getItems() and subtract one from the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class DepartmentFilterViewHolder {
        TextView label;
    }
}
