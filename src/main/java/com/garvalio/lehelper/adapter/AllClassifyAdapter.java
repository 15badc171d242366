/*
 * Renders rows that each hold a title and a non-scrolling grid; getView binds one inner list of
 * ProjectBean to a new ProjectTypeAdapter and forwards grid taps to the single listener set on
 * this adapter. Because the row index is captured per row, a listener can find the tapped entry as
 * groups.get(position).get((int) id).
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.view.NoScrollGridView;

import java.util.List;

/**
 * One row per group of projects: the group's label (the grouping of its first entry) over a grid of
 * its entries. A tap on an entry reaches the listener with the group's row as position and the
 * entry's place in the group as id.
 */
public class AllClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<List<ProjectBean>> groups;
    /**
     * Shared by every row's grid; while null, taps are ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public AllClassifyAdapter(Context context, List<List<ProjectBean>> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_classify, null);
            holder = new GroupHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.grid = (NoScrollGridView) convertView.findViewById(R.id.gv_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        List<ProjectBean> group = groups.get(position);
        // An empty group gets a blank title instead of failing on get(0).
        holder.name.setText(group.isEmpty() ? "" : group.get(0).getGrouping());
        // A new grid adapter on each bind, because a recycled row may have shown another group.
        holder.grid.setAdapter(new ProjectTypeAdapter(context, group));
        // Replaced on each bind so the listener closes over this row's position, not the one the
        // recycled view was first made for.
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> grid, View view, int index, long id) {
                if (itemClickListener != null) {
                    // Row index goes as position and cell index as id: the third cell of the
                    // second group arrives as position 1, id 2.
                    itemClickListener.onItemClick(grid, view, position, index);
                }
            }
        });
        return convertView;
    }

    class GroupHolder {
        TextView name;
        NoScrollGridView grid;
    }
}
