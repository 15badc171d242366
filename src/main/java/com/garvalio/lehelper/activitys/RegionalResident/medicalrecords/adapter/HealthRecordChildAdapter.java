/*
 * Lists the files of one health-record type, showing each file's name and date. Tapping a row
 * opens SeePDFActivity with that file's url and name. HealthRecordBigAdapter creates one instance
 * for each type row and gives it that type's file list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordChildBean;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordChildAdapter extends BaseAdapter {

    private List<HealthRecordChildBean> children = new ArrayList<HealthRecordChildBean>();
    private Context context;
    private LayoutInflater inflater;

    public HealthRecordChildAdapter(List<HealthRecordChildBean> children, Context context) {
        // Keeps a reference to the caller's list rather than a copy, so changes to it appear after
        // the next redraw.
        this.children = children;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthRecordChildViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.health_record_file_list_item, null);
            holder = new HealthRecordChildViewHolder();
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (HealthRecordChildViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this exact child.
        final HealthRecordChildBean child = children.get(position);
        holder.fileName.setText(child.codeName);
        holder.time.setText(child.date);
        // Sets a new listener on every bind, replacing the one left on a reused view. Without
        // this, a recycled row would open the previous row's file.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeePDFActivity.class);
                // SeePDFActivity receives the file url under the key "path" and the display name
                // under "title".
                intent.putExtra("path", child.url);
                intent.putExtra("title", child.codeName);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class HealthRecordChildViewHolder {
        TextView fileName;
        TextView time;
        LinearLayout layout;
    }
}
