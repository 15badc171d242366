/*
 * Lists child departments by name for MedicDepartmentlListActivity and turns a tap into that
 * activity's result. getView binds each row and attaches a ChildClickListener that carries the
 * row's position. On a tap the listener packs the matching DepartmentChildBean under "deptInfo",
 * sets RESULT_OK and finishes the activity, so the chosen department goes back to whichever screen
 * started it for a result. The children list is held by reference, so the caller and this adapter
 * see the same items.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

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
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicDepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;

import java.util.List;

public class DepartmentChildAdapter extends BaseAdapter {

    private Context context;

    private List<DepartmentChildBean> children;

    /**
     * Activity whose result is set, and which is then finished, when a child row is tapped.
     */
    private MedicDepartmentlListActivity activity;
    public DepartmentChildAdapter(MedicDepartmentlListActivity activity, Context context, List<DepartmentChildBean> children) {

        this.context = context;
        this.children = children;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            // Inflated only when no recycled row is offered; the holder stored as the tag lets
            // reused rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.department_child_item, null);

            viewHolder = new ViewHolder();

            viewHolder.nameText = (TextView)convertView.findViewById(R.id.department_child_name);
            viewHolder.childLayout = (RelativeLayout)convertView.findViewById(R.id.child_ll);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder)convertView.getTag();

        }

        viewHolder.nameText.setText(children.get(position).getDeptName());

        // A new listener is made on each bind, so a recycled row reports the position it now
        // shows, not the one it was built for.
        ChildClickListener listener = new ChildClickListener(position);

        viewHolder.childLayout.setOnClickListener(listener);

        return convertView;
    }

    class ViewHolder {

        TextView nameText;
        RelativeLayout childLayout;

    }

    /**
     * Remembers one row position and returns that row's department to the calling screen.
     */
    class ChildClickListener implements View.OnClickListener {

        int position;

        ChildClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {

            // The listener is attached only to the child_ll layout, so this is the branch that
            // runs.
            switch (v.getId()) {
                case R.id.child_ll:


                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // putSerializable takes a Serializable value, so DepartmentChildBean must
                    // implement Serializable for this call to compile.
                    bundle.putSerializable("deptInfo",(DepartmentChildBean) children.get(position));

                    intent.putExtras(bundle);
                    // The result is set before finish, so the starting screen receives RESULT_OK
                    // together with the "deptInfo" extra.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                    break;

                default:

                    break;
            }
        }
    }

}
