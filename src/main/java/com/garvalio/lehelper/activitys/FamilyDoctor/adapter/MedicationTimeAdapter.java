/*
 * Lists medication reminder times as hour:minute rows, each with a cancel button that removes that
 * time from the backing list and refreshes the view. The list sits in a static field, so every
 * instance of this adapter shares it, and the most recently constructed instance decides which
 * list is used.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.List;

public class MedicationTimeAdapter extends BaseAdapter {

    private Context context = null;
    public static List<String> times = null;

    // 构造器
    public MedicationTimeAdapter(Context context , List<String> times) {
        this.context = context;
        this.times = times;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder;
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.addmedication_time_item, null);
            holder = new TimeViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time_txt);
            holder.cancelButton = (Button) convertView.findViewById(R.id.time_cancel);
            convertView.setTag(holder);
        }else{
            holder = (TimeViewHolder) convertView.getTag();
        }

        // A colon is inserted after the second character, so "0830" is shown as "08:30"; each
        // entry needs at least two characters or substring throws.
        holder.timeText.setText(times.get(position).substring(0,2)+":"+times.get(position).substring(2,times.get(position).length()));




        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when this row was bound.
                // notifyDataSetChanged then redraws the rows, so the remaining rows pick up their
                // shifted positions.
                times.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class TimeViewHolder{
        TextView timeText;
        Button cancelButton;
    }


}
