/*
 * Shows purchase records as list rows with the phone number, the paid count, and the reservation
 * time split across two text views. Rows are recycled through a holder kept in the view's tag, and
 * all four fields are rewritten on each call.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.RecordBean;

import java.util.List;

public class TransactionRecordAdapter extends BaseAdapter {
    private Context context;
    private List<RecordBean> records;

    public TransactionRecordAdapter(Context context, List<RecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionRecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transaction_record_item, null);
            holder = new TransactionRecordViewHolder();
            holder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.numView = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(holder);
        } else {
            holder = (TransactionRecordViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns each value into text, so a null phone number
        // would appear as the word null.
        holder.numView.setText(records.get(position).PAYCOUNT + "");
        holder.userNameView.setText(records.get(position).CELLPHONENUMBER + "");
        // RESERVETIME is split on single spaces; the part after the first space goes to dateView
        // and the part before it to timeView. For a value of the form "A B", dateView shows B and
        // timeView shows A. A value with no space yields only splits[0], and reading splits[1]
        // then throws ArrayIndexOutOfBoundsException.
        String[] splits = records.get(position).RESERVETIME.split(" ");
        holder.dateView.setText(splits[1]);
        holder.timeView.setText(splits[0]);
        return convertView;
    }

    class TransactionRecordViewHolder {
        TextView userNameView;
        TextView numView;
        TextView dateView;
        TextView timeView;
    }
}
