/*
 * Lists notices as item_ticket_notice rows showing each notice's add time, title and remark, in
 * the order of the list the caller supplies. The list is held by reference and getCount reads its
 * live size. A NoticeViewHolder kept in the view tag lets recycled rows skip the view lookups.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.InfoBean;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<InfoBean> notices;

    public NoticeAdapter(Context context, List<InfoBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_ticket_notice,null);
            holder = new NoticeViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_notice_content);
            convertView.setTag(holder);
        }else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        holder.timeView.setText(notices.get(position).getADDTIME());
        holder.titleView.setText(notices.get(position).getPUBTITLE());
        holder.contentView.setText(notices.get(position).getREMARK());
        return convertView;
    }

    class NoticeViewHolder{
        TextView timeView;
        TextView titleView;
        TextView contentView;
    }
}
