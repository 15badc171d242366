/*
 * Lists department search results, one row per department showing its department name and hospital
 * name. Taps do not act here. Each row's layout gets an ItemClickListener holding that row's
 * position, and the listener forwards the position to whatever ItemClickCallback has been
 * registered. The caller maps the position back to its own list. With no callback set, taps are
 * ignored.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListhspdeptBean;

import java.util.LinkedList;
import java.util.List;

public class SearchDeptAdapter extends BaseAdapter {

    private Context context = null;
    private List<AppointSearchListhspdeptBean> departments;

    public SearchDeptAdapter(Context context, List<AppointSearchListhspdeptBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up once; recycled rows get the holder back from
        // their tag and are only rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appointsearchlist_docdeptitem, null);
            holder = new ViewHolder();
            holder.deptNameView = (TextView) convertView.findViewById(R.id.dept_name);
            holder.hospitalNameView = (TextView) convertView.findViewById(R.id.hsp_name);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.docdept_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hospitalNameView.setText(departments.get(position).getHspName());
        holder.deptNameView.setText(departments.get(position).getDeptName());
        // A new listener is made on each bind, so a recycled row reports the position it currently
        // shows, not the one it was created for.
        holder.rowLayout.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * Appends into the list given to the constructor; a notifyDataSetChanged call is needed before
     * the list view shows the new rows.
     */
    public void addDepartments(LinkedList<AppointSearchListhspdeptBean> departments) {
        this.departments.addAll(departments);
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stays null until setItemClickCallback is called; clicks check for null before use.
     */
    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    class ViewHolder {
        TextView hospitalNameView;
        TextView deptNameView;
        RelativeLayout rowLayout;
    }

    public interface ItemClickCallback {
        public void onItemClick(int position);
    }

    /**
     * Holds the position fixed at bind time and forwards it only when the clicked view is the row
     * layout.
     */
    class ItemClickListener implements View.OnClickListener {

        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is attached only to the row layout, so this id check selects that view;
            // any other id falls through with no action.
            switch (v.getId()) {
                case R.id.docdept_rl:
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    break;
            }
        }
    }

}
