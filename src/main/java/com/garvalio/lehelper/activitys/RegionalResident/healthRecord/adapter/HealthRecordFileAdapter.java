/*
 * Fills rows with a file's name and date string, and shows a department name taken from the
 * hosting activity's intent. HealthRecordTypeAdapter creates one of these for each type's nested
 * list and handles the row taps itself. Rows are recycled through a holder kept as the view's tag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordFileBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordFileList;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordFileAdapter extends BaseAdapter {


    private List<HealthRecordFileBean> items = new ArrayList<HealthRecordFileBean>();
    private LayoutInflater inflater;
    /**
     * The activity is held to serve as the inflater's context and to read its launching intent on
     * each bind.
     */
    private MedicalRecordFileList activity;


    public HealthRecordFileAdapter(List<HealthRecordFileBean> items, MedicalRecordFileList activity) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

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
        FileViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_file_list_item, null);
            vh = new FileViewHolder();
            vh.fileNameView = (TextView) convertView.findViewById(R.id.fileName);
            vh.timeView = (TextView) convertView.findViewById(R.id.time);
            vh.deptView = (TextView) convertView.findViewById(R.id.deptname);
            convertView.setTag(vh);
        } else {
            vh = (FileViewHolder) convertView.getTag();
        }
        HealthRecordFileBean item = items.get(position);

        // Both texts are rewritten on every bind, because a recycled row still carries the
        // previous file's values.
        vh.fileNameView.setText(item.getName());
        vh.timeView.setText(item.getDateStr());
        // The "department" extra is read from the activity's intent on every bind, so every row
        // shows the same department.
        vh.deptView.setText(activity.getIntent().getStringExtra("department"));
        return convertView;
    }


    static class FileViewHolder {
        TextView fileNameView;
        TextView deptView;
        TextView timeView;
    }

}
