/*
 * Lists the user's own medical folders in a deletable form, each row with a check box that mirrors
 * the folder's checked flag. A row shows hospital, department and diagnosis. The folder type may
 * be the text "门诊"/"住院" or the code "0"/"1", and it selects the label text, background and colour
 * and the caption over the date. Every getView call inflates a new row, so no view state carries
 * over between rows.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;

import java.util.List;

public class SelfMedicalFolderAdapter extends BaseAdapter {
    private Context context;
    private List<SelfMedicalFolder> folders;

    public SelfMedicalFolderAdapter(List<SelfMedicalFolder> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    public int getCount() {
        return folders.size();
    }

    public Object getItem(int position) {
        return folders.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is ignored; each bind builds a fresh row.
        View convert = LayoutInflater.from(context).inflate(R.layout.medicalrecord_self_list_delete_item, null);
        SelfMedicalFolder bean = folders.get(i);
        CheckBox checkBox = (CheckBox) convert.findViewById(R.id.selfSMFCheckBox_delete);
        ((TextView) convert.findViewById(R.id.hospitalName)).setText(bean.getHospital());
        TextView typeLabel = (TextView) convert.findViewById(R.id.mzImg);
        ((TextView) convert.findViewById(R.id.doctypeName)).setText(bean.getDept());
        ((TextView) convert.findViewById(R.id.diagnoseName)).setText("诊断:" + bean.getDiagnoseName());
        TextView clinicDate = (TextView) convert.findViewById(R.id.medicalDate);
        TextView timeLabel = (TextView) convert.findViewById(R.id.timeLabelTextView);
        String type = bean.getType();
        // Example: a type of "0" is drawn exactly like "门诊", with the outpatient background and
        // the "门诊时间" caption.
        if (type.equals("门诊") || type.equals("0")) {// 门诊
            typeLabel.setText("门诊");
            typeLabel.setBackgroundResource(R.drawable.bingli_menzhen_bg);
            timeLabel.setText("门诊时间");
            clinicDate.setText(bean.getClinicDate());
            typeLabel.setTextColor(context.getResources().getColor(R.color.medical_font_bg1));
        } else if (type.equals("住院") || type.equals("1")) {// 住院
            typeLabel.setText("住院");
            typeLabel.setBackgroundResource(R.drawable.jiuzhenbingli_item_bg);
            // Both types show the clinic date; only the caption tells an outpatient time from an
            // admission time.
            clinicDate.setText(bean.getClinicDate());
            timeLabel.setText("住院时间");
            typeLabel.setTextColor(context.getResources().getColor(R.color.man_price_text_color));
        }
        if (folders != null && folders.size() > 0) {
            // The box is set from the bean on each bind, so the check state lives in the folders
            // list, not in the view.
            checkBox.setChecked(bean.isChecked());
        }
        return convert;
    }

    public List<SelfMedicalFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<SelfMedicalFolder> folders) {
        // Replaces the list without redrawing.
        this.folders = folders;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
