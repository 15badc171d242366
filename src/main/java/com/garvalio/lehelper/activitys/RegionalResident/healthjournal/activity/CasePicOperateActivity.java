/*
 * Shows journal pictures passed in the launching Intent as swipeable full pages, opening on a
 * requested page and keeping a "current/total" counter in the title. onCreate reads the start
 * index and the serialized picture list, then connects a ViewPagerHelper to the pager and a hidden
 * indicator. After that it selects the start page and registers a listener that rewrites the
 * counter on every page change. The inner adapter supplies one page per picture, reusing recycled
 * views, and loads each image asynchronously through Picasso from a URL built from the picture id.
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
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalmedicalPicBean;
import com.garvalio.lehelper.view.GuideFixedIndicatorView;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CasePicOperateActivity extends ActivitySupport{
    private ViewPagerHelper pageController;
    ViewPager viewPager;
    GuideFixedIndicatorView indicator;
    private int pageIndex = 0;
    public static final String PIC_INDEX_KEY = "PIC_INDEX_KEY";
    /**
     * Target size in pixels that Picasso resizes every picture to before it is shown.
     */
    public static final int IMAGE_WIDTH=600;
    public static final int IMAGE_HEIGHT=800;
    public List<HealthJournalmedicalPicBean> pictures;
    private TextView backText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_act);
        titleText= (TextView) findViewById(R.id.tv_title);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("");

        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        indicator = (GuideFixedIndicatorView) findViewById(R.id.guide_indicator);
        //指定第一次加载哪一页
        pageIndex = getIntent().getIntExtra(PIC_INDEX_KEY, 1);
        // The list is read from the "bean" extra and must be present, because its size is read on
        // the next line and by the adapter.
        pictures= (List<HealthJournalmedicalPicBean>) getIntent().getSerializableExtra("bean");
        // The counter is one-based: start index 2 with 5 pictures shows "3/5".
        titleText.setText((pageIndex+1)+"/"+pictures.size());

        pageController = new ViewPagerHelper(indicator, viewPager);
        //指定适配器
        PicPagerAdapter pageAdapter = new PicPagerAdapter();
        pageAdapter.setForceRefresh(true);
        //设置适配器
        pageController.setTabAdapter(pageAdapter);
        //隐藏滑动条
        indicator.setVisibility(View.GONE);
        // Selects the start page before the listener is registered, so the title for that page
        // comes from the line above and the listener only covers later page changes.
        pageController.selectTab(pageIndex, false);
        pageController.setPageSelectListener(new ViewPagerHelper.PageSelectListener() {
            @Override
            public void onPageSelected(int oldPosition, int position) {
                //设置当前页的索引和当前页面总数
                titleText.setText((position+1)+"/"+pictures.size());
            }
        });
    }

    /**
     * Page count equals the picture list size; createNewView builds the swipeable pages and
     * createView builds indicator tabs, which stay hidden here.
     */
    private class PicPagerAdapter extends ViewPagerHelper.ViewTabAdapter{
        //图片总数
        @Override
        public int getItemCount() {
            return pictures.size();
        }

        //创建滑动图片
        @Override
        public View createNewView(int position, View recycleNewView,
                                  ViewGroup container) {
            // Inflates a page only when the helper offers no recycled view; a reused view keeps
            // its layout and only gets a new image below.
            if(recycleNewView == null){
                LayoutInflater inflater = LayoutInflater.from(CasePicOperateActivity.this);
                // Passing the container with attach false gives the page correct layout params
                // while leaving it to the helper to add it.
                recycleNewView = inflater.inflate(
                        R.layout.ask_pic_viewpager_item, container, false);
            }
            ImageView imageView = (ImageView) recycleNewView.findViewById(R.id.imageView);
            // The image is fetched by the picture's id from the host in Constant, one request per
            // page as it is created.
            String url=Constant.HOST + "/api/IntelligentMedical/FindHealthPicById?id="+pictures.get(position).pictureId;
                // The list placeholder is shown while loading and also replaces the image if the
                // load fails.
                Picasso.with(CasePicOperateActivity.this)
                        .load(url)
                        .resize( IMAGE_WIDTH, IMAGE_HEIGHT)
                        .placeholder(R.drawable.list_placeholder)
                        .error(R.drawable.list_placeholder)
                        .into(imageView);

            return recycleNewView;
        }
        //创建下方滑动条中的图标
        @Override
        public View createView(int position, View recycleView, ViewGroup container) {
            // Tab views carry no per-position content, so a recycled view is returned unchanged.
            if(recycleView == null){
                LayoutInflater inflater = LayoutInflater.from(CasePicOperateActivity.this);
                recycleView = inflater.inflate(R.layout.tab_guide, container, false);
            }
            return recycleView;
        }
    }
}
