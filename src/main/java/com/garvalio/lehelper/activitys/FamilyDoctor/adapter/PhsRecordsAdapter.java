/*
 * Shows service-record groups as a two-level list. Each outer row prints the group's serverType as
 * a heading and fills an embedded InScrollViewListView with that group's serviceRecords through a
 * new ResidentPushPlanAdapter. Outer rows recycle through a PhsRecordsHolder in the view tag. The
 * holder also keeps the inner adapter currently attached to that row.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.PhsRecordsResult;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.view.InScrollViewListView;

import java.util.List;

public class PhsRecordsAdapter extends BaseListAdapter<PhsRecordsResult> {

    private View.OnClickListener clickListener;

    public PhsRecordsAdapter(Context act, List<PhsRecordsResult> items) {
        super(act, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhsRecordsHolder holder;
        if (convertView == null) {
            holder = new PhsRecordsHolder();
            convertView = inflater.inflate(R.layout.resident_push_main_adapter_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.listView = (InScrollViewListView) convertView.findViewById(R.id.InScrollViewListView);
            convertView.setTag(holder);
        } else {
            holder = (PhsRecordsHolder) convertView.getTag();
        }
        // Item lookup is per position on the shared items list; a recycled holder may still carry
        // the previous group's inner adapter until the branch below replaces or clears it.
        PhsRecordsResult result = items.get(position);
        holder.nameView.setText(result.serverType);
        // A new ResidentPushPlanAdapter is built on every bind that has records. An empty list
        // clears the inner list's adapter.
        if (!ListUtils.isEmpty(result.serviceRecords)) {
            holder.adapter = new ResidentPushPlanAdapter(context, result.serviceRecords);
            holder.listView.setAdapter(holder.adapter);
        } else {
            holder.adapter = null;
            holder.listView.setAdapter(null);
        }
        return convertView;
    }

    class PhsRecordsHolder {
        TextView nameView;
        InScrollViewListView listView;
        /**
         * Inner adapter now attached to listView, reset on every bind so a recycled row never
         * shows another group's records.
         */
        ResidentPushPlanAdapter adapter;
    }
}
