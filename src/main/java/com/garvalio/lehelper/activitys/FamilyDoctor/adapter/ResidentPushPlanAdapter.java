/*
 * Shows service-plan entries as rows with serverContent as the title and serverDate rendered
 * through DateUtils.formatTime. Rows recycle through a PushPlanHolder in the view tag. Of the
 * holder's eight views, only the title and text views are set on each bind. PhsRecordsAdapter
 * creates one of these for each group's nested list.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ResidentPushPlanBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;

import java.util.List;

public class ResidentPushPlanAdapter extends BaseListAdapter<ResidentPushPlanBean> {

    public ResidentPushPlanAdapter(Context act, List<ResidentPushPlanBean> items) {
        super(act, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResidentPushPlanBean bean = items.get(position);
        if (bean == null) {
            return null;
        }
        PushPlanHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resident_push_item, null);
            holder = new PushPlanHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
            holder.numView = (TextView) convertView.findViewById(R.id.numTv);
            holder.textView = (TextView) convertView.findViewById(R.id.textTv);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIv);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusTv);
            holder.checkFollowUpView = (TextView) convertView.findViewById(R.id.checkFollowUp);
            holder.readView = (TextView) convertView.findViewById(R.id.read_tv);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_tv);
            convertView.setTag(holder);
        } else {
            holder = (PushPlanHolder) convertView.getTag();
        }
        // A null serverContent shows as empty text through nullToEmpty.
        holder.titleView.setText(CommonUtils.nullToEmpty(bean.serverContent));
        // serverDate is passed through Long.valueOf before formatting; if it is text it must parse
        // as a long, or NumberFormatException is thrown. The formatted result also passes through
        // nullToEmpty, so a null from formatTime shows as empty text.
        holder.textView.setText(CommonUtils.nullToEmpty(DateUtils.formatTime(Long.valueOf(bean.serverDate))));
        return convertView;
    }

    /**
     * Cached row views; numView, statusIcon, statusView, checkFollowUpView, readView and
     * unreadView are looked up but left as the layout defines them.
     */
    class PushPlanHolder {
        TextView titleView;
        TextView numView;
        TextView textView;
        ImageView statusIcon;
        TextView statusView;
        TextView checkFollowUpView;
        TextView readView;
        TextView unreadView;
    }
}
