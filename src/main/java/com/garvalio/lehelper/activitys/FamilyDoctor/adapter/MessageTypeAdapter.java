package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageTypeDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.List;

/**
 * Message category list. Each row shows one task type with an icon, the last message, its time and
 * an unread badge.
 */
public class MessageTypeAdapter extends BaseListAdapter<MessageTypeDataBean> {

    public MessageTypeAdapter(Context act, List<MessageTypeDataBean> items) {
        super(act, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageTypeHolder holder = null;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new MessageTypeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.basic_remindtype_listview_item, null);
            holder.iconView = (RoundImageView) convertView.findViewById(R.id.round_image_view);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unReadNum);
            holder.nameView = (TextView) convertView.findViewById(R.id.taskName);
            holder.contentView = (TextView) convertView.findViewById(R.id.lastContent);
            holder.timeView = (TextView) convertView.findViewById(R.id.lastCreateTime);
            convertView.setTag(holder);
        } else {
            holder = (MessageTypeHolder) convertView.getTag();
        }
        MessageTypeDataBean bean = items.get(position);
        // The icon is chosen by exact taskType string. A type with no branch sets nothing, so a
        // reused row keeps the background it had before. Each new type needs its own branch.
        if ("TYPE_FOCUS_ON_EPIDEMIC".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.focusilness_img);
        } else if ("TYPE_CLINIC".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.news_img);
        } else if ("TYPE_NEW_FRIEND".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.newfriend_img);
        } else if ("TYPE_STOP_CLINIC".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.stopnews_img);
        } else if ("TYPE_NOTIFICATION".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.notice_img);
        } else if ("TYPE_SYSTEM".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.sysnews_img);
        } else if ("TYPE_COMMUNITY_SERVER".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.community_new_bg);
        } else if ("TYPE_PHS_CONFIRM".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.service_commit_message_bg);
        } else if ("TYPE_SIGN_APPLY".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.sign_apply_message_bg);
        } else if ("TYPE_DRUG_SEND".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.medicine_summit_bg);
        } else if ("TYPE_PUBLIC_SERVER".equals(bean.taskType)) {
            holder.iconView.setBackgroundResource(R.drawable.public_service_bg);
        }
        holder.nameView.setText(CommonUtils.blankToEmpty(bean.taskName));
        holder.contentView.setText(CommonUtils.blankToEmpty(bean.lastContent));
        // lastCreateTime goes through Long.valueOf before DateUtils.formatTime formats it for
        // display.
        holder.timeView.setText(DateUtils.formatTime(Long.valueOf(bean.lastCreateTime)));
        // Badge rule: 0 hides it, 1 to 99 show the number, and 100 or more show "99+". For
        // example, 150 shows "99+".
        if (bean.unReadNum != 0 && !TextUtils.isEmpty(bean.unReadNum + "")) {
            if (bean.unReadNum >= 100) {
                holder.unreadView.setText("99+");
            } else {
                holder.unreadView.setText(bean.unReadNum + "");
            }
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's badge state.
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MessageTypeHolder {
        RoundImageView iconView;
        TextView unreadView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView tipView;
    }
}
