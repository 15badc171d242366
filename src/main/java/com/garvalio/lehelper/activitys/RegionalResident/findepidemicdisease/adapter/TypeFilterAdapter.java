/*
 * Builds a single-choice filter grid of disease types with a leading "不限" row and a row count that
 * can be capped. selectedMap marks the one selected row for getView's styling, and selectPosition
 * moves that mark. visibleCount is set in the constructor and by setExpanded and decides how many
 * of the types.size()+1 rows getCount reports.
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
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 疾病列表条件筛选

 *
 */
public class TypeFilterAdapter extends BaseAdapter {
    private Context context = null;
    private List<TypeBean> types;
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    /**
     * The number of rows getCount returns, which can be fewer than types.size()+1 so the grid can
     * show collapsed.
     */
    private int visibleCount;
    public TypeFilterAdapter(Context context, List<TypeBean> types) {
        this.context = context;
        this.types = types;

        // More than six types caps the grid at 6 rows, otherwise every row shows; 6 types give 7
        // rows, and 7 types give 6 of 8.
        if (types.size() > 6) {
            this.visibleCount = 6;
        } else {
            this.visibleCount = types.size() + 1;
        }

        for (int i = 0; i < types.size() + 1; i++) {
            if (i == 0) {
                selectedMap.put(i, true);
            } else {
                selectedMap.put(i, false);
            }
        }


    }

    public List<TypeBean> getTypes() {
        return types;
    }

    /**
     * Clears the map and refills keys 0..types.size() with only the given position true; nothing
     * redraws until notifyDataSetChanged is called.
     */
    public void selectPosition(int position) {
        selectedMap.clear();
        for (int i = 0; i < types.size()+1; i++) {
            if (i == position) {
                selectedMap.put(i, true);
            } else {
                selectedMap.put(i, false);
            }
        }
    }

    public int getCount() {
        return visibleCount;
    }

    /**
     * Passing false shows every row and passing true caps the count at 6; 10 types give 11 rows
     * for false and 6 for true, and 3 types give 4 either way.
     */
    public void setExpanded(boolean isExpanded) {
        if (!isExpanded) {
            visibleCount = types.size() + 1;
        } else {
            visibleCount = Math.min(6, types.size() + 1);
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
            holder = new TypeHolder();
            holder.label = (TextView) convertView.findViewById(R.id.typeitem_btn);
            convertView.setTag(holder);
        } else {
            holder = (TypeHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.label.setText("不限");
        } else {
            // Row n shows types[n-1] because row 0 is the "不限" option.
            holder.label.setText(types.get(position - 1).itemName);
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

    /**
     * Grows types; the new rows start unselected. visibleCount stays at its old size until
     * setExpanded is called again.
     */
    public void addTypes(LinkedList<TypeBean> types) {
        // The first new row index, one past the old last row, because row 0 is "不限".
        int start = this.types.size() + 1;
        this.types.addAll(types);
        for (int i = start; i < this.types.size() + 1; i++) {
            selectedMap.put(i, false);
        }
    }

    class TypeHolder {
        TextView label;

    }


}
