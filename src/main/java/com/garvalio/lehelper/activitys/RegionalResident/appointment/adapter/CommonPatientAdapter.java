/*
 * Shows a popup list of saved patients for the appointment form in AppointInformationActivity. The
 * adapter reads and writes that activity's fields directly. While binding, it compares each
 * patient's id number with the form's id card text to mark the current one. A tap copies the
 * patient's name, id number and mobile phone into the form and closes the popup and its mask. The
 * activity's text views, popup window and mask view must all exist before rows are bound or
 * tapped.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointInformationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;

import java.util.LinkedList;
import java.util.List;

public class CommonPatientAdapter extends BaseAdapter {

    private Context context = null;
    private List<CommonPatientBean> patients;
    private AppointInformationActivity activity;

    public CommonPatientAdapter(Context context, List<CommonPatientBean> patients, AppointInformationActivity activity) {
        this.context = context;
        this.patients = patients;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the view lookups are done once per inflated row and kept in its tag,
        // and later calls only rebind the data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oftenppl_popupitem, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.oftenppl_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.oftenppl_img);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.oftenppl_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(patients.get(position).getName());
        // The checkmark is set only when the form's id card text equals this patient's id number.
        // Non-matching rows get no background call here.
        if (activity.idCardText.getText().equals(patients.get(position).getIdNo())) {
            holder.imageView.setBackgroundResource(R.drawable.checkmarkblue);
        }
        // A new listener is attached on every bind, capturing this call's position, so a recycled
        // row acts for the patient it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.patientNameText.setText(patients.get(position).getName());
                activity.idCardText.setText(patients.get(position).getIdNo());
                activity.phoneNumberText.setText(patients.get(position).getMobelPhone());
                // Fills the three form fields first, then dismisses the popup and hides the mask
                // that was covering the form.
                activity.getPopupWindow().dismiss();
                activity.popupMaskView.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    /**
     * Appends to the same list object the constructor received. The list view redraws only after
     * notifyDataSetChanged is called.
     */
    public void addPatients(LinkedList<CommonPatientBean> patients) {
        this.patients.addAll(patients);
    }

    @Override
    public int getCount() {
        return this.patients.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView nameView;
        ImageView imageView;
        RelativeLayout itemLayout;
    }

}
