/*
 * Shows the top-level department groups as a single-choice list. The chosen row is drawn white
 * with an arrow, and the other rows get a grey background. The adapter owns the chosen position,
 * which starts at 0, so the first group is highlighted before any tap. A tap hands the position to
 * the activity's selectDepartment, writes the group name into the activity's selectedDept field,
 * moves the highlight and redraws the list. addDepartments appends to the shared list without
 * redrawing, so the caller has to notify afterwards.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.DepartmentGroup;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicDepartmentlListActivity;

import java.util.LinkedList;
import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
    private Context context;

    private List<DepartmentGroup> departments;
    /**
     * Only one row is highlighted at a time; getView compares each position against this value.
     */
    private int selectedPosition = 0;// 选中的position

    /**
     * Screen that is told about taps and is given the chosen group name.
     */
    private MedicDepartmentlListActivity activity;
    public DepartmentListAdapter(Context context, List<DepartmentGroup> departments, MedicDepartmentlListActivity activity) {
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
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.department_item, null);

            viewHolder = new ViewHolder();

            viewHolder.nameText = (TextView)convertView.findViewById(R.id.department_name);
            viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.dept_rlbg);
            viewHolder.arrowImage = (ImageView)convertView.findViewById(R.id.dept_jiantou_img);

            viewHolder.deptImage = (ImageView) convertView.findViewById(R.id.dept_img);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder)convertView.getTag();

        }

        // The name is set only when present; otherwise the row's name is cleared.
        if (departments.size() > 0
                && departments.get(position) != null
                && departments.get(position).getGroupName()!= null) {
            viewHolder.nameText.setText(departments.get(position).getGroupName());
        } else {
            viewHolder.nameText.setText("");
        }

        // Both branches set the arrow and the background, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (selectedPosition == position) {// 如果当前位置等于选中的位置
            viewHolder.arrowImage.setVisibility(View.VISIBLE);// 箭头图标可见
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));// 当前选中的Item改变背景颜色


        } else {
            viewHolder.arrowImage.setVisibility(View.GONE);// 箭头图标隐藏
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.hui));// 其他项目的背景颜色
        }

        if (departments.get(position).getGroupCode()!= null) {

        }

        // 为Item设置点击事件
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {// 监听事件

            @Override
            public void onClick(View v) {

                // The listener captures the bound position, so a tap always refers to this row.
                // The activity is told first, then the highlight moves, and notifyDataSetChanged
                // reruns getView so the old row drops its arrow. Example: tapping row 3 while row
                // 0 is selected redraws row 0 grey and row 3 white with the arrow.
                activity.selectDepartment(position);

                activity.selectedDept = departments.get(position).getGroupName();
                selectedPosition = position;
                Log.e("TAG","科室代码=="+departments.get(position).getGroupCode());
                notifyDataSetChanged();
            }

        });

        return convertView;

    }

    /**
     * 添加科室列表
     *
     * @param item
     */
    public void addDepartments(LinkedList<DepartmentGroup> item) {
        // This is the same list object that was passed to the constructor, so the activity's list
        // grows too; the view updates only after notifyDataSetChanged.
        departments.addAll(item);
    }

    class ViewHolder {
        TextView nameText;
        RelativeLayout itemLayout;
        ImageView arrowImage;
        ImageView deptImage;
    }
}
