/*
 * Shows medication times as hour:minute rows, each with a cancel button that deletes its time from
 * the list and redraws. Its static times field belongs to this class alone, separate from
 * MedicationTimeAdapter's. Because the field is static, all instances of this class share one
 * list, set by whichever instance was constructed last.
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

public class MedicationTimeListAdapter extends BaseAdapter {

    private Context context = null;
    public static List<String> times = null;

    // 构造器
    public MedicationTimeListAdapter(Context context , List<String> times) {
        this.context = context;
        this.times = times;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeItemHolder holder;
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.addmedication_time_item, null);
            holder = new TimeItemHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time_txt);
            holder.cancelButton = (Button) convertView.findViewById(R.id.time_cancel);
            convertView.setTag(holder);
        }else{
            holder = (TimeItemHolder) convertView.getTag();
        }

        // Splits each entry after two characters and joins the parts with a colon, for example
        // "1945" becomes "19:45"; an entry shorter than two characters makes substring throw.
        holder.timeText.setText(times.get(position).substring(0,2)+":"+times.get(position).substring(2,times.get(position).length()));




        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is the one from the latest bind of this row. After the
                // removal, notifyDataSetChanged rebinds every row, so later entries move up one
                // and get new listeners.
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


    class TimeItemHolder{
        TextView timeText;
        Button cancelButton;
    }


}
