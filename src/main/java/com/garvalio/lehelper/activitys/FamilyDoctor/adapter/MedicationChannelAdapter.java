/*
 * Shows a list of strings, one per medication_chanel_item row, reusing rows through a holder that
 * caches the single text view.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.List;

public class MedicationChannelAdapter extends BaseAdapter {
    private Context context = null;
    private List<String> dataList;

    public MedicationChannelAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.medication_chanel_item, null);
            holder = new MedicationViewHolder();
            holder.tujingText = (TextView) convertView.findViewById(R.id.item_tujing_txt);
            convertView.setTag(holder);
        } else {
            holder = (MedicationViewHolder) convertView.getTag();
        }
        holder.tujingText.setText(dataList.get(position));
        return convertView;

    }

    @Override
    public int getCount() {
        // One row per string; dataList must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so click handlers must read the string from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MedicationViewHolder {
        TextView tujingText;
    }
}
