/*
 * Lists child health records by name and date. Tapping a row's container opens SeePDFActivity with
 * the record's url as "path" and its codeName as "title". Row views are recycled through a holder
 * stored as the view's tag, and every bind rewrites both texts and the click listener.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordChildBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordChildAdapter extends BaseAdapter {


    /**
     * The initial empty list is replaced in the constructor, so items is whatever list the caller
     * passed in.
     */
    private List<HealthRecordChildBean> items = new ArrayList<HealthRecordChildBean>();
    private LayoutInflater inflater;
    private Context context;

    public HealthRecordChildAdapter(List<HealthRecordChildBean> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public Object getItem(int i) {
        return items.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_file_list_item, null);
            vh = new ChildViewHolder();
            vh.codeView = (TextView) convertView.findViewById(R.id.fileName);
            vh.dateView = (TextView) convertView.findViewById(R.id.time);
            vh.container = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        // Final so that the click listener below can capture the record for this position.
        final HealthRecordChildBean childBean = items.get(position);
        vh.codeView.setText(childBean.codeName);
        vh.dateView.setText(childBean.date);
        // A new listener on every bind makes a recycled container open the record now at this
        // position, not the one it first showed.
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity starts from the adapter's context and receives the record's fields
                // as plain string extras.
                Intent intent = new Intent(context, SeePDFActivity.class);
                intent.putExtra("path", childBean.url);
                intent.putExtra("title", childBean.codeName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ChildViewHolder {
        TextView codeView;
        TextView dateView;
        LinearLayout container;
    }

}
