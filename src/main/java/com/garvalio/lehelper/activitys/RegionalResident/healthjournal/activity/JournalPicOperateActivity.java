/*
 * Shows a journal entry's pictures full screen in a swipeable pager, starting at the picture that
 * was tapped. It reads the picture list from the "bean" extra and the start position from
 * PIC_INDEX_KEY. The title shows the current position as "n/total" and is updated from the pager's
 * selection listener. Each page loads its image from the server by picture id.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournaldailyPicBean;
import com.garvalio.lehelper.view.GuideFixedIndicatorView;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 放大查看和操作图片的页面
 */
public class JournalPicOperateActivity extends ActivitySupport {
    /**图片进入当前activity的索引key*/
    public static final String PIC_INDEX_KEY = "PIC_INDEX_KEY";
    private TextView backView;
    private TextView titleView;
    ViewPager viewPager;
    GuideFixedIndicatorView indicator;
    /**
     * Every image is resized to this 800 by 600 size before display.
     */
    public final static int PIC_WIDTH = 800;
    public final static int PIC_HEIGHT = 600;
    public List<HealthJournaldailyPicBean> pictures;
    private ViewPagerHelper pagerHelper;
    private int picIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_act);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        titleView.setText("");
        viewPager = (ViewPager)findViewById(R.id.guide_viewPager);
        indicator = (GuideFixedIndicatorView)findViewById(R.id.guide_indicator);

        // Without the extra the pager opens at index 1, the second picture.
        picIndex=getIntent().getIntExtra(PIC_INDEX_KEY, 1);
        // The "bean" extra must hold a non-null list, because its size is read straight away.
        pictures=(List<HealthJournaldailyPicBean>) getIntent().getSerializableExtra("bean");
        // The title counts from one: index 2 of 5 pictures shows "3/5".
        titleView.setText((picIndex+1)+"/"+pictures.size());
        pagerHelper = new ViewPagerHelper(indicator, viewPager);
        PicPagerAdapter adapter = new PicPagerAdapter();
        adapter.setForceRefresh(true);
        // The adapter is set before selectTab so the pager has pages to select.
        pagerHelper.setTabAdapter(adapter);
        //禁用
        indicator.setVisibility(View.GONE);
        pagerHelper.selectTab(picIndex, false);
        pagerHelper.setPageSelectListener(new ViewPagerHelper.PageSelectListener() {
            @Override
            public void onPageSelected(int lastPosition, int position) {
                // Keeps the "n/total" title in step with swipes.
                titleView.setText((position+1)+"/"+pictures.size());
            }
        });
    }

    /**
     * The page count is the picture count, and each page loads its own image.
     */
    private class PicPagerAdapter extends ViewPagerHelper.ViewTabAdapter{
        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @Override
        public View createView(int position, View convertView, ViewGroup container) {
            // Builds the tab view for the indicator, which stays hidden here, and reuses
            // convertView when one is passed in.
            convertView = convertView == null ? LayoutInflater.from(JournalPicOperateActivity.this).inflate(R.layout.tab_guide, container, false):convertView;
            return convertView;
        }

        @Override
        public View createNewView(int position, View convertView, ViewGroup container) {
            convertView = convertView == null ? LayoutInflater.from(JournalPicOperateActivity.this).inflate(R.layout.ask_pic_viewpager_item, container, false):convertView;
            ImageView pic=(ImageView)convertView.findViewById(R.id.imageView);
            // Builds the image address from Constant.HOST and the picture's pictureId; the
            // placeholder is shown while the image loads and also if it fails.
            String pictex=Constant.HOST + "/api/IntelligentMedical/FindHealthPicById?"+"id="+pictures.get(position).pictureId;
            Picasso.with(JournalPicOperateActivity.this).load(pictex).resize(PIC_WIDTH,PIC_HEIGHT).placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder).into(pic);
            return convertView;
        }
    }
}
