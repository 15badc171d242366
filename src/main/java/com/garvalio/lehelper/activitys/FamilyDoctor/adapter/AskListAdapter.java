/*
 * Binds a list of consultation entries to rows. Each row shows the asker's name, a "病情描述：" label
 * followed by the coloured description, a doctor line, the creation time, a reply status and a
 * delete icon. Rows are recycled through an AskListHolder kept as the view tag, so each bind must
 * overwrite every view it cares about. Delete clicks go to the listener passed at construction,
 * and the row position is stored in the icon's tag.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.utils.SpanColorUtil;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.BaseInflaterAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class AskListAdapter extends BaseInflaterAdapter {

    /**
     * Backing list read directly by getCount, getItem and getView; the constructor stores the
     * caller's reference, not a copy.
     */
    private final List<AskListItemBean> items;
    /**
     * One listener shared by every row's delete icon; it receives the clicked icon, whose tag
     * holds the row position as an Integer.
     */
    private final View.OnClickListener clickListener;

    public AskListAdapter(Context context, List<AskListItemBean> items, View.OnClickListener clickListener) {
        super(context);
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AskListItemBean data = items.get(position);
        AskListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resident_ask_list_item_layout, null);
            holder = new AskListHolder();
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.typeIcon);
            holder.typeNameView = (TextView) convertView.findViewById(R.id.typeName);
            holder.newTipIcon = (ImageView) convertView.findViewById(R.id.newTip);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusTv);
            holder.doctorView = (TextView) convertView.findViewById(R.id.LV_doctor);
            holder.timeView = (TextView) convertView.findViewById(R.id.LV_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.LV_text);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (AskListHolder) convertView.getTag();
        }
        // Only the appended description span gets the R.color.c6 colour; the "病情描述：" label before
        // it stays in the TextView's own colour.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("病情描述：");
        SpannableString ss = new SpannableString(data.content);
        SpanColorUtil.applyColor(ss, context.getResources().getColor(R.color.c6));
        sb.append(ss);
        holder.contentView.setText(sb);
        holder.typeNameView.setText(data.residentName);

        String doctorString;
        // The doctor line depends on which fields are empty. Both empty clears it, and only one
        // present shows that one alone. Both present join with spaced bars, so dept "A" and name
        // "B" give "A  |  B".
        if (TextUtils.isEmpty(data.doctorDeptName) && TextUtils.isEmpty(data.doctorName)) {
            holder.doctorView.setText("");
        } else if (TextUtils.isEmpty(data.doctorDeptName) && !TextUtils.isEmpty(data.doctorName)) {
            holder.doctorView.setText(data.doctorName);
        } else if (!TextUtils.isEmpty(data.doctorDeptName) && TextUtils.isEmpty(data.doctorName)) {
            holder.doctorView.setText(data.doctorDeptName);
        } else {
            doctorString = CommonUtils.nullToEmpty(data.doctorDeptName) + "  |  " + CommonUtils.nullToEmpty(data.doctorName);
            holder.doctorView.setText(doctorString);
        }

        holder.timeView.setText(data.createTime);
        // status and shutSign are compared by calling equals on the value itself, so both must be
        // non-null. "0" and "1" both read 未答复, but only "0" shows the new-tip icon; "2" reads 已答复
        // and "3" reads 已评价. Any other value leaves the status text and tip icon as the recycled
        // row last had them.
        if (data.status.equals("0")) {
            holder.statusView.setText("未答复");
            holder.newTipIcon.setVisibility(View.VISIBLE);
        } else if (data.status.equals("1")) {
            holder.statusView.setText("未答复");
            holder.newTipIcon.setVisibility(View.GONE);
        } else if (data.status.equals("2")) {
            holder.statusView.setText("已答复");
            holder.newTipIcon.setVisibility(View.GONE);
        } else if (data.status.equals("3")) {
            holder.statusView.setText("已评价");
            holder.newTipIcon.setVisibility(View.GONE);
        }

        // The delete icon is visible only when shutSign is exactly "1"; any other value hides it.
        if (data.shutSign.equals("1")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // The tag is reset on every bind so a recycled icon reports its current position, not the
        // one it was first bound to.
        holder.deleteIcon.setTag(Integer.valueOf(position));
        holder.deleteIcon.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Caches one row's views; typeIcon is looked up but never set by getView.
     */
    class AskListHolder {
        ImageView typeIcon;
        TextView typeNameView;
        ImageView newTipIcon;
        TextView statusView;
        TextView doctorView;
        TextView timeView;
        TextView contentView;
        ImageView deleteIcon;
    }
}
