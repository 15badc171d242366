/*
 * Shows one row per HealthRecordBigBean, each with a name, an arrow and a nested ListView of that
 * type's files. Whether the nested list is expanded depends on checkedStates, keyed by row
 * position. getView attaches a fresh HealthRecordChildAdapter for the bean's file list on every
 * bind, so the nested rows always match the current bean. Opening a file is handled inside
 * HealthRecordChildAdapter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordBigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthRecordBigAdapter extends BaseAdapter {

    List<HealthRecordBigBean> types = new ArrayList<HealthRecordBigBean>();
    /**
     * Public so that outside code can change which rows are expanded. Every position from 0 to
     * getCount()-1 needs an entry, because getView unboxes the value directly.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;

    public HealthRecordBigAdapter(List<HealthRecordBigBean> types, Context context, Handler handler) {
        this.types = types;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        // Starts with every row collapsed.
        for (int i = 0; i < types.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * Sets keys 0 to types.size()-1 of the argument to false. Keys beyond that size keep their old
     * values, so pass a list at least as long as the one being shown.
     */
    public void resetChecked(List<HealthRecordBigBean> types) {
        for (int i = 0; i < types.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HealthRecordBigViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_file_type_list_item, null);
            holder = new HealthRecordBigViewHolder();
            holder.typeCode = (TextView) convertView.findViewById(R.id.typeCode);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.typeLayout);
            holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            holder.arrow = (ImageView) convertView.findViewById(R.id.typeNameArrowImg);
            holder.fileList = (ListView) convertView.findViewById(R.id.typeNameListView);
            convertView.setTag(holder);
        } else {
            holder = (HealthRecordBigViewHolder) convertView.getTag();
        }
        final HealthRecordBigBean type = types.get(position);
        // Expanded rows show the file list with the down arrow. Collapsed rows hide it and show
        // the small arrow.
        if (checkedStates.get(position)) {
            holder.fileList.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.arrowdown);
        } else {
            holder.fileList.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.arrowsmall);
        }
        holder.typeName.setText(type.codeName);
        // Builds a new child adapter on each bind, so a reused row never keeps the files of a
        // different type.
        HealthRecordChildAdapter adapter = new HealthRecordChildAdapter(type.file, context);
        holder.fileList.setAdapter(adapter);
        notifyDataSetChanged();
        return convertView;
    }

    static class HealthRecordBigViewHolder {
        RelativeLayout layout;
        TextView typeName;
        TextView typeCode;
        ImageView arrow;
        ListView fileList;
    }

}
