package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataBeans;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;

import java.util.List;

public class ResidentNoticeAdapter extends BaseInflaterAdapter {
    private final List<ResidentNoticeListDataBeans> notices;
    private int selectedIndex = 0;

    public ResidentNoticeAdapter(Context context, List<ResidentNoticeListDataBeans> notices) {
        super(context);
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ResidentNoticeListDataBeans noticeListbean = notices.get(i);
        if (noticeListbean == null) {
            return null;
        }

        NoticeViewHolder noticeViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.residentnotice_item_layout, null);
            noticeViewHolder = new NoticeViewHolder();
            ViewInjector.inject(noticeViewHolder, NoticeViewHolder.class, view);
            view.setTag(noticeViewHolder);
        } else {
            noticeViewHolder = (NoticeViewHolder) view.getTag();
        }

        noticeViewHolder.titleText.setText("通知   " + noticeListbean.name);
        noticeViewHolder.timeText.setText(noticeListbean.createTime);
        if(noticeListbean.content!=null &&"".equals(noticeListbean.content.trim())==false){
        	noticeViewHolder.contentText.setText(noticeListbean.content);
        } else if (noticeListbean.pic1!= null && "".equals(noticeListbean.pic1) == false) {
        	noticeViewHolder.contentText.setText("[图片]");
        	
        }
        if(noticeListbean.readCount!=null && "0".equals(noticeListbean.readCount)==false){
        	noticeViewHolder.unreadNumText.setVisibility(View.VISIBLE);
        	noticeViewHolder.unreadNumLayout.setVisibility(View.VISIBLE);
        	if(Integer.parseInt(noticeListbean.readCount)<10){
        	noticeViewHolder.unreadNumText.setText("0"+noticeListbean.readCount);
        	}else{
        		noticeViewHolder.unreadNumText.setText(noticeListbean.readCount);
        	}
        }else{
        	noticeViewHolder.unreadNumText.setText("");
        	noticeViewHolder.unreadNumText.setVisibility(View.GONE);
        	noticeViewHolder.unreadNumLayout.setVisibility(View.GONE);
        }
        return view;
    }

    class NoticeViewHolder {

        @ViewId(value = R.id.lv_text_title)
        TextView titleText;

        @ViewId(value = R.id.lv_text_time)
        TextView timeText;

        @ViewId(value = R.id.lv_text_content)
        TextView contentText;

        @ViewId(value = R.id.num_no)
        TextView unreadNumText;

        @ViewId(value = R.id.noreadNum_rl)
        RelativeLayout unreadNumLayout;
    }

}
