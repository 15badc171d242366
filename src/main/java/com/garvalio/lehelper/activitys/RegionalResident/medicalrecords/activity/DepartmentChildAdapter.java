/*
 * Shows department entries as list rows, one row per DepartmentChildBean, with the department name
 * as the row text. Tapping a row's layout returns that bean to the owning
 * MedicDepartmentlListActivity as its result and finishes the activity. getView reuses row views
 * through a ViewHolder kept in the view tag. Each bind attaches a new click listener that carries
 * the row's position. The department list is stored by reference, not copied.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;

import java.util.List;

public class DepartmentChildAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row has to be built.
     */
    private Context context = null;
    private List<DepartmentChildBean> departments;
    /**
     * Receives setResult and finish when a row is tapped, so the choice goes back to whoever
     * started that activity for a result.
     */
    private MedicDepartmentlListActivity activity;

    public DepartmentChildAdapter(MedicDepartmentlListActivity activity, Context context, List<DepartmentChildBean> departments) {
        this.context = context;
        this.departments = departments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once; otherwise the cached holder skips findViewById.
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the root of department_child_item are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.department_child_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.department_child_name);
            holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.child_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(departments.get(position).getDeptName());
        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first built for.
        holder.childLayout.setOnClickListener(new ChildClickListener(position));

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        RelativeLayout childLayout;
    }

    class ChildClickListener implements View.OnClickListener {
        int position;

        ChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only child_ll is handled; taps on any other view id fall through and do nothing.
            switch (v.getId()) {
                case R.id.child_ll:
                    // Return the chosen department to the calling activity
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bean goes under the key "deptInfo", which the receiving side must read
                    // back with the same key; putSerializable works only because
                    // DepartmentChildBean implements Serializable.
                    bundle.putSerializable("deptInfo", departments.get(position));
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
            }
        }
    }

}
