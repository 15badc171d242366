/*
 * Shows a list of service kinds, each row holding a title with a nested list of record rows built
 * inline. getView rebuilds the child rows on every call, tags each one with both indices, and
 * hands taps to the listener given at construction. The listener can read those tags to find which
 * record was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataphsrecordsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataserviceRecordsBean;
import com.garvalio.lehelper.util.DateUtils;

import java.util.List;

/**
 * 居民详情的公卫服务记录: one row per kind of service, with its records listed under the title.
 * Each record row (gwfuwu_rl) carries its kind (bigposition) and record (childposition) index
 * for the shared click listener.
 */
public class ServiceRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<SignResidentDetailDataphsrecordsBean> records;
    private final View.OnClickListener clickListener;

    public ServiceRecordAdapter(Context context, List<SignResidentDetailDataphsrecordsBean> records,
                                View.OnClickListener clickListener) {
        this.context = context;
        this.records = records;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the outer row is recycled; the record rows inside it are inflated again on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.residentdetail_service_item, parent, false);
        }
        SignResidentDetailDataphsrecordsBean kind = records.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(kind.name);
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.child_container);
        // Cleared first, because a recycled row still holds the previous kind's record rows.
        container.removeAllViews();
        // serviceRecords must be non-null; an empty list leaves just the title.
        for (int i = 0; i < kind.serviceRecords.size(); i++) {
            SignResidentDetailDataserviceRecordsBean record = kind.serviceRecords.get(i);
            View row = inflater.inflate(R.layout.residentdetail_service_child_item, container, false);
            ((TextView) row.findViewById(R.id.content_txt)).setText(record.serverContent);
            TextView timeText = (TextView) row.findViewById(R.id.time_txt);
            // A null date shows blank; a non-numeric one makes parseLong throw, and nothing here
            // catches it.
            timeText.setText(record.serverDate == null ? ""
                    : DateUtils.formatDate(Long.parseLong(record.serverDate)));
            ImageView arrow = (ImageView) row.findViewById(R.id.arrow);
            // The arrow shows whenever pdfUrl is non-null, even when it is an empty string.
            arrow.setVisibility(record.pdfUrl != null ? View.VISIBLE : View.GONE);
            // For example, the third record of the second kind gets bigposition 1 and
            // childposition 2.
            row.setTag(R.id.bigposition, position);
            row.setTag(R.id.childposition, i);
            // All record rows share one listener, which tells them apart by these two tags.
            row.setOnClickListener(clickListener);
            container.addView(row);
        }
        return convertView;
    }
}
