/*
 * Lists the sub-departments of the chosen group and decides what a tap does from the "flag" extra
 * on the intent that started the EpidemicDepartmentlListActivity. getView binds each child's name
 * and attaches a ChildClickListener that holds that row's position. On a tap, "home" closes the
 * activity, while "search" or "focus" opens EpidemicDoctorList with the child's identifiers. Those
 * cases also pass the activity's current bigDeptName, which DepartmentAdapter sets when a group is
 * clicked.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDoctorList;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean;

import java.util.List;

/**
 * 科室类型Adapter
 *
 */
public class DepartmentChildAdapter extends BaseAdapter {
    private Context context = null;
    private List<DepartmentChildBean> children;
    private EpidemicDepartmentlListActivity activity;

    public DepartmentChildAdapter(EpidemicDepartmentlListActivity activity, Context context, List<DepartmentChildBean> children) {
        this.context = context;
        this.children = children;
        this.activity = activity;
    }

    public int getCount() {
        return children.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps its row position in a field so the click can look up the matching child; getView makes
     * a fresh one on each bind so a recycled row points at the right entry.
     */
    class ChildClickListener implements View.OnClickListener {
        int position;

        ChildClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.child_ll:
                    // Any flag value other than "home", "search" or "focus" makes the tap do
                    // nothing.
                    if (activity.getIntent().getStringExtra("flag").equals("home")) {
                        activity.finish();
                    } else if (activity.getIntent().getStringExtra("flag").equals("search") || activity.getIntent().getStringExtra("flag").equals("focus")) {
                        Intent intent = new Intent(context, EpidemicDoctorList.class);//直接跳到了选医生页面
                        // The department code is sent under both "platDeptCode" and "deparmentId",
                        // and the base-info id under both "hspId" and "itemCode", so each value
                        // goes out under two keys.
                        intent.putExtra("platDeptName", children.get(position).getDeptName());
                        intent.putExtra("platDeptCode", children.get(position).getId().getDeptCode());
                        intent.putExtra("deparmentId", children.get(position).getId().getDeptCode());
                        intent.putExtra("hspId", children.get(position).getId().getHspConfigBaseinfoId());
                        intent.putExtra("itemCode", children.get(position).getId().getHspConfigBaseinfoId());
                        intent.putExtra("tenantId", children.get(position).getTenantId());
                        // Read from the activity at tap time, so it holds whichever group was last
                        // clicked in the group list.
                        intent.putExtra("bigdeptname", activity.bigDeptName);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_child_item, null);
            holder = new ChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.department_child_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.child_ll);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.nameView.setText(children.get(position).getDeptName());
        // Set on every bind rather than only at inflation, because the row's position changes when
        // the view is recycled.
        holder.layout.setOnClickListener(new ChildClickListener(position));
        return convertView;
    }

    class ChildHolder {
        TextView nameView;
        RelativeLayout layout;
    }
}
