/*
 * Shows a list of label strings and aligns each row's text by its position modulo 3: left, then
 * centre, then right, repeating. Rows are reused through a LabelHolder kept in the view tag.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;

import java.util.List;

public class LabelAdapter extends BaseListAdapter<String> {

    public LabelAdapter(Context act, List<String> items) {
        super(act, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resident_detail_lableitem, null);
            holder = new LabelHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.lv_container);
            holder.titleView = (TextView) convertView.findViewById(R.id.lv_text_title);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        String title = items.get(position);
        // For example, positions 0 and 3 align left, 1 and 4 centre, and 2 and 5 right. Gravity is
        // set on every bind so a recycled row never keeps an old alignment.
        if (position % 3 == 0) {
            holder.container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (position % 3 == 1) {
            holder.container.setGravity(Gravity.CENTER);
        } else {
            holder.container.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        holder.titleView.setText(title);
        // Requests a new layout pass so the changed gravity takes effect on a reused row.
        holder.container.requestLayout();

        return convertView;
    }

    class LabelHolder {
        LinearLayout container;
        TextView titleView;
    }
}
