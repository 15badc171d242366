/*
 * Shows a single-choice filter. Position 0 is a fixed 不限 (no limit) entry and each later position
 * shows one DJBean, so the row count is one more than the item count. Selection lives in
 * selectedMap, which holds one Boolean per position, and position 0 is selected at construction.
 * selectPosition rebuilds that map; getView then paints the chosen row with the selected
 * background and white text and gives the other rows the unselected style.
 */
package com.garvalio.lehelper.adapter;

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

public class TypeFilterAdapter extends BaseAdapter {
    private Context context = null;
    private List<DJBean> items;
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

    public TypeFilterAdapter(Context mContext, List<DJBean> items) {
        this.context = mContext;
        this.items = items;
        // Keys run from 0 to items.size(), one per row, so getView can unbox a value for any
        // position. If the list changes size, selectPosition has to rebuild the map.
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

    public void selectPosition(int position) {
        // Clearing first drops keys beyond the current size, and a position outside
        // 0..items.size(), such as -1, leaves every row unselected. For example, with 3 items
        // selectPosition(2) stores true only for key 2, which highlights the row that shows
        // items.get(1). The list shows the change once getView runs again.
        selectedMap.clear();
        for (int i = 0; i < items.size() + 1; i++) {
            if (i == position) {
                selectedMap.put(i, true);
            } else {
                selectedMap.put(i, false);
            }
        }
    }


    @Override
    public int getCount() {
        return items.size() + 1;
    }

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
        TypeFilterHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
            holder = new TypeFilterHolder();
            holder.label = (TextView)convertView.findViewById(R.id.typeitem_btn);

            convertView.setTag(holder);
        } else {
            holder = (TypeFilterHolder) convertView.getTag();
        }
        // Position 0 is the "no limit" entry; the other positions map to items shifted by one
        if (position==0){
            holder.label.setText("不限");
        }else {
            Log.e("TAG", "sldjkslfjskfdfjl===" + position + ";;==" + items.get(position - 1).jitemName + ";;==" + items.get(position - 1).ditemName);
            holder.label.setText(items.get(position - 1).jitemName + items.get(position - 1).ditemName);
        }
        Log.e("TAG", "map状态=" + String.valueOf(selectedMap.get(position)));
        if (selectedMap.get(position)) {
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundResource(R.drawable.hspshaixuan_rb_select_false);
            holder.label.setTextColor(context.getResources().getColor(R.color.type_hui));

        }

        return convertView;
    }

    class TypeFilterHolder{
        TextView label;
    }
}
