/*
 * Binds a list of resident questions to rows that show the resident name, the time, a description
 * and the reply status. One click listener supplied by the caller is shared by every row's delete
 * button. The button's tag holds the row position so that listener can tell which item was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskListDataBean;
import com.garvalio.lehelper.util.DateUtils;

import java.util.List;

public class ResidentAskAdapter extends BaseAdapter {
    private Context context = null;
    private List<ResidentAskListDataBean> dataList;
    private final View.OnClickListener clickListener;

    public ResidentAskAdapter(Context context, List<ResidentAskListDataBean> dataList, View.OnClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResidentAskAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.residentask_item, (ViewGroup) null);
            viewHolder = new ResidentAskAdapter.ViewHolder();
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.asktime);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.contenttv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.residentname);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.statusTv);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            viewHolder = (ResidentAskAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.deleteButton.setOnClickListener(this.clickListener);
        viewHolder.deleteButton.setTag(position);
        // Only status "0" counts as unanswered, drawn in the cr1 colour; any other value, null
        // included, shows as replied in c5, and the constant-first equals keeps a null status from
        // throwing.
        if ("0".equals(this.dataList.get(position).status)) {
            viewHolder.statusText.setText("未回复");
            viewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.cr1));
        } else {
            viewHolder.statusText.setText("已回复");
            viewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.c5));
        }
        // The description text is prefixed with a fixed label before the question content.
        viewHolder.contentText.setText("病情描述：" + this.dataList.get(position).content);
        // createTime must be a numeric string, since Long.parseLong throws NumberFormatException
        // for empty or non-numeric text.
        viewHolder.timeText.setText(DateUtils.formatDateTime(Long.parseLong(this.dataList.get(position).createTime)));
        // The delete button appears only when shutSign is "1"; GONE removes it from the row layout
        // for every other value, null included.
        if ("1".equals(this.dataList.get(position).shutSign)) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        viewHolder.deleteButton.setOnClickListener(this.clickListener);
        viewHolder.deleteButton.setTag(position);
        // The name is set last, after the button state, and is independent of it.
        viewHolder.nameText.setText(this.dataList.get(position).residentName);
        return convertView;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    class ViewHolder {
        TextView statusText;
        TextView timeText;
        TextView contentText;
        TextView nameText;
        ImageView deleteButton;

        ViewHolder() {
        }
    }
}
