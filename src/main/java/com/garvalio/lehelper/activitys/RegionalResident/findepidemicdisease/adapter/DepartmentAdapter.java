/*
 * Lists the top-level department groups as rows and keeps one row highlighted. getView binds each
 * group's big name, draws the selected row white with an arrow and every other row grey, and sets
 * a click handler. A click asks the owning EpidemicDepartmentlListActivity to show that group's
 * sub-departments, stores the group name on the activity, then redraws the list so the highlight
 * follows the click.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentBean;

import java.util.List;

/**
 * 科室大类型Adapter   ---  针对找科室
 *
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context = null;
    private List<DepartmentBean> departments;
    private EpidemicDepartmentlListActivity activity;
    /**
     * Index of the highlighted row; it starts at 0, so the first group is highlighted before any
     * click.
     */
    private int selectedPosition = 0;

    public DepartmentAdapter(Context context, List<DepartmentBean> departments, EpidemicDepartmentlListActivity activity) {
        this.context = context;
        this.departments = departments;
        this.activity = activity;
    }

    public int getCount() {
        return departments.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        DepartmentHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.department_item, null);
            holder = new DepartmentHolder();
            holder.name = (TextView) convertView.findViewById(R.id.department_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.dept_rlbg);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.dept_jiantou_img);
            holder.icon = (ImageView) convertView.findViewById(R.id.dept_img);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentHolder) convertView.getTag();
        }
        holder.name.setText((departments.get(position)).getBigDeptName());
        if (selectedPosition == position) {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.arrowImage.setVisibility(View.GONE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.hui));
        }
        // A new listener is set on each bind because a recycled row may now stand for a different
        // position; the anonymous class captures the final position parameter.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.showSmallDepts(position);  //调用展示小科室方法
                selectedPosition = position;
                activity.bigDeptName = (departments.get(position)).getBigDeptName();
                // Redraws every row so the old highlight turns grey and the clicked row turns
                // white, e.g. clicking row 2 after row 0 moves the arrow from row 0 to row 2.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    class DepartmentHolder {
        TextView name;
        RelativeLayout layout;
        ImageView arrowImage;
        ImageView icon;
    }
}
