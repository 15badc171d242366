/*
 * Lists the HealthRecordFileBean entries of one record type, showing each file's name, date string
 * and a department label. The department is not stored in the bean. It comes from the "department"
 * extra of the Intent that started the MedicalRecordFileList activity, so every row shows the same
 * department.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordFileList;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordFileBean;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordFileAdapter extends BaseAdapter {

    private List<HealthRecordFileBean> files = new ArrayList<HealthRecordFileBean>();
    /**
     * Typed as MedicalRecordFileList rather than a plain Context, because getView needs the
     * activity's launching Intent.
     */
    private MedicalRecordFileList activity;
    private LayoutInflater inflater;

    public HealthRecordFileAdapter(List<HealthRecordFileBean> files, MedicalRecordFileList activity) {
        this.files = files;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthRecordFileViewHolder holder;
        if (null == convertView) {
            // Uses the same layout as HealthRecordChildAdapter and also fills its deptname view.
            convertView = inflater.inflate(R.layout.health_record_file_list_item, null);
            holder = new HealthRecordFileViewHolder();
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.department = (TextView) convertView.findViewById(R.id.deptname);
            convertView.setTag(holder);
        } else {
            holder = (HealthRecordFileViewHolder) convertView.getTag();
        }
        HealthRecordFileBean bean = files.get(position);
        holder.fileName.setText(bean.getName());
        holder.time.setText(bean.getDateStr());
        // Reads the Intent extra again on every bind. If the activity was started without
        // "department", the extra is null and the label has no department to show.
        holder.department.setText(activity.getIntent().getStringExtra("department"));
        return convertView;
    }

    static class HealthRecordFileViewHolder {
        TextView fileName;
        TextView time;
        TextView department;
    }
}
