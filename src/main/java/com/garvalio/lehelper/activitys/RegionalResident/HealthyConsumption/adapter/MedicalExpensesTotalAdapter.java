/*
 * Shows one row per inner List<String>, using element 1 as the project name and element 2 as the
 * amount followed by "元". Element 0 is not read here. A holder kept in the tag stores the two
 * TextViews of each inflated row, and both are rebound on every call.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.List;

public class MedicalExpensesTotalAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Every inner list needs at least three elements, or get(2) throws IndexOutOfBoundsException
     * while binding. For example, ["a", "Drugs", "12.50"] shows "Drugs" and "12.50元".
     */
    private List<List<String>> items;

    public MedicalExpensesTotalAdapter(Context context, List<List<String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always null; positions serve as ids.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicalExpensesTotalViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.medicalexpensestotal_item, null);
            viewHolder = new MedicalExpensesTotalViewHolder();
            viewHolder.projectName = (TextView) convertView.findViewById(R.id.projectname_txt);
            viewHolder.projectMoney = (TextView) convertView.findViewById(R.id.projectmoney_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MedicalExpensesTotalViewHolder) convertView.getTag();
        }

        viewHolder.projectName.setText(items.get(position).get(1));
        viewHolder.projectMoney.setText(items.get(position).get(2) + "元");
        return convertView;
    }

    class MedicalExpensesTotalViewHolder {
        TextView projectName;
        TextView projectMoney;
    }

    /**
     * Swaps the reference without refreshing the view; a null list makes the next getCount throw.
     */
    public void setItems(List<List<String>> items) {
        this.items = items;
    }
}
