/*
 * Shows one expandable row per HealthRecordBean, each with a name, an arrow and a nested ListView
 * of that type's files. The expanded state lives in each bean's show flag, so it survives view
 * recycling. Tapping a header collapses it at once, by changing the row's views and clearing the
 * flag. Expanding instead rewrites the flags on all beans and sends message 2 to the Handler
 * without touching any row's views. Tapping a file opens SeePDFActivity with that file's uri and
 * name.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordFileList;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordFileBean;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordTypeAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, so the click handlers below change the same beans the caller
     * holds.
     */
    List<HealthRecordBean> types = new ArrayList<HealthRecordBean>();
    private LayoutInflater inflater;
    private MedicalRecordFileList activity;
    private Handler handler;

    public HealthRecordTypeAdapter(List<HealthRecordBean> types, MedicalRecordFileList activity, Handler handler) {
        this.types = types;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.handler = handler;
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
        HealthRecordTypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_file_type_list_item, null);
            holder = new HealthRecordTypeViewHolder();
            holder.typeCode = (TextView) convertView.findViewById(R.id.typeCode);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.typeLayout);
            holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            holder.arrow = (ImageView) convertView.findViewById(R.id.typeNameArrowImg);
            holder.fileList = (ListView) convertView.findViewById(R.id.typeNameListView);
            convertView.setTag(holder);
        } else {
            holder = (HealthRecordTypeViewHolder) convertView.getTag();
        }
        final HealthRecordBean type = types.get(position);
        // Draws the row from the bean's flag rather than from the reused view's state, so recycled
        // rows show the right state.
        if (type.isShow()) {
            holder.fileList.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.arrowdown);
        } else {
            holder.fileList.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.arrowsmall);
        }
        holder.typeName.setText(type.getTypeName());
        // A new HealthRecordFileAdapter for each bind keeps the nested rows in step with this
        // type's file list.
        HealthRecordFileAdapter adapter = new HealthRecordFileAdapter(type.getFilse(), activity);
        holder.fileList.setAdapter(adapter);
        // Runs after setAdapter, so the nested ListView already has its adapter when
        // CommonUtils.setListViewHeightByChildren is called.
        CommonUtils.setListViewHeightByChildren(holder.fileList);
        holder.fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Looks up the file through the final outer position and the clicked index. For
                // example, header 1 and file 0 open types.get(1).getFilse().get(0).
                String uri = types.get(position).getFilse().get(index).getUri();
                Intent intent = new Intent(activity, SeePDFActivity.class);
                intent.putExtra("path", uri);
                intent.putExtra("title", types.get(position).getFilse().get(index).getName());
                activity.startActivity(intent);

            }
        });
        // A final copy is needed so the anonymous listener can reach this row's views.
        final HealthRecordTypeViewHolder finalHolder = holder;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing changes this row's views and clears this type's show flag.
                if (finalHolder.fileList.getVisibility() == View.VISIBLE) {
                    type.setShow(false);
                    finalHolder.fileList.setVisibility(View.GONE);
                    finalHolder.arrow.setImageResource(R.drawable.arrowsmall);
                } else {
                    // 手风琴效果：只展开当前类型
                    for (HealthRecordBean healthRecordBean : types) {
                        // Matches by type name, not by object. Every bean whose name equals the
                        // tapped one is expanded, and all others are collapsed.
                        if (type.getTypeName().equals(healthRecordBean.getTypeName())) {
                            healthRecordBean.setShow(true);
                        } else {
                            healthRecordBean.setShow(false);
                        }
                    }
                    // Only the flags change here. The rows show the new state after they are
                    // redrawn, and this code leaves that to the Handler that receives message 2.
                    handler.sendEmptyMessage(2);
                }
            }
        });
        return convertView;
    }

    static class HealthRecordTypeViewHolder {
        RelativeLayout layout;
        TextView typeName;
        TextView typeCode;
        ImageView arrow;
        ListView fileList;
    }

}
