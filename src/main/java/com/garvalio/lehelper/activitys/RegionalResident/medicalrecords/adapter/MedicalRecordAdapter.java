/*
 * Binds the full list of medical records, one row per MedicalRecordAllInfo, showing hospital,
 * department, diagnosis and a visit-type label. The record's type string chooses the layout. "门诊"
 * (outpatient) shows a single visit date, while "住院" (inpatient) hides that and shows admission
 * and discharge dates instead. A self label appears unless the record's isSelf value is "0" or
 * null. Rows are recycled through a ViewHolder stored as each view's tag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsAllActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.MedicalRecordAllInfo;

import java.util.List;

/**
 * 病历列表适配器
 */
public class MedicalRecordAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Shared with the caller and replaceable through setRecords, which does not redraw by itself.
     */
    private List<MedicalRecordAllInfo> records;

    public MedicalRecordAdapter(List<MedicalRecordAllInfo> records, MedicalRecordsAllActivity activity) {
        this.context = activity;
        this.records = records;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.medicalrecord_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.hospitalName = (TextView) convertView
                    .findViewById(R.id.hospitalName);
            viewHolder.typeLabel = (TextView) convertView
                    .findViewById(R.id.mzImg);
            viewHolder.selfLabel = (TextView) convertView
                    .findViewById(R.id.isSelfTextView);
            viewHolder.deptText = (TextView) convertView
                    .findViewById(R.id.doctypeName);
            viewHolder.diagnoseText = (TextView) convertView
                    .findViewById(R.id.diagnoseName);
            viewHolder.clinicDateText = (TextView) convertView
                    .findViewById(R.id.medicalDate);
            viewHolder.inDateText = (TextView) convertView.findViewById(R.id.medicalinDate);//入院时间
            viewHolder.outDateText = (TextView) convertView.findViewById(R.id.medicaloutDate);//出院时间
            viewHolder.outPatientDateLayout = (LinearLayout) convertView.findViewById(R.id.outPatientDateLayout);
            viewHolder.hospitalDateLayout = (LinearLayout) convertView.findViewById(R.id.hospitalDateLayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The type is compared with equals, so the record must carry a non-null type here.
        MedicalRecordAllInfo record = records.get(position);
        String type = record.getType();// 类型

        viewHolder.hospitalName.setText(record.getHspName());// 医院名称
        // A null department or diagnosis becomes empty text. A present diagnosis gets the "诊断："
        // prefix, so "感冒" shows as "诊断：感冒".
        viewHolder.deptText.setText(record.getDepartment() == null ? "" :
                record.getDepartment());
        viewHolder.diagnoseText.setText(record.getDiagnose() == null ? "" :
                "诊断：" + record.getDiagnose());
        if (type.equals("门诊")) {// 门诊
            viewHolder.typeLabel.setText("门诊");
            // Toggling both layouts keeps a recycled row from showing the other type's dates.
            viewHolder.outPatientDateLayout.setVisibility(View.VISIBLE);
            viewHolder.hospitalDateLayout.setVisibility(View.GONE);
            viewHolder.clinicDateText.setText(record.getClinicDate());

        } else if (type.equals("住院")) {// 住院

            viewHolder.typeLabel.setText("住院");
            viewHolder.outPatientDateLayout.setVisibility(View.GONE);
            viewHolder.hospitalDateLayout.setVisibility(View.VISIBLE);
            // The admission date comes from the clinic date field; the discharge date has its own
            // field.
            viewHolder.inDateText.setText(record.getClinicDate());
            viewHolder.outDateText.setText(record.getOutDate());

            Log.e("TAG", "出院日期" + record.getOutDate() + "position=" + position);

        }

        // A missing isSelf counts as "0" and hides the label; any other value, for example "1",
        // shows it.
        String isSelfStr = record.getIsSelf() == null ? "0" : record
                .getIsSelf();
        if (isSelfStr.equals("0")) {
            viewHolder.selfLabel.setVisibility(View.GONE);
        } else {
            viewHolder.selfLabel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public Object getItem(int position) {
        // Always returns null, so row data has to be taken from getRecords.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public List<MedicalRecordAllInfo> getRecords() {
        return records;
    }

    public void setRecords(List<MedicalRecordAllInfo> records) {
        this.records = records;
    }

    public int getCount() {
        return records.size();
    }

    class ViewHolder {
        TextView hospitalName;
        TextView typeLabel;
        TextView selfLabel;
        TextView deptText;
        TextView diagnoseText;
        TextView clinicDateText;
        TextView inDateText;// 入院日期
        TextView outDateText;//出院日期
        LinearLayout outPatientDateLayout;
        LinearLayout hospitalDateLayout;
    }
}
