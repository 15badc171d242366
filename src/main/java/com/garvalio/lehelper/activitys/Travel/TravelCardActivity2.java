/*
 * Shows two ticket-order tabs, unused and verified, as fragments in a ViewPager with clickable
 * labels and a sliding indicator bar. onCreate binds the views, wires the listeners and then
 * builds the fragments. initFragments sets the adapter and sizes the indicator to the screen width
 * divided by the number of fragments. Page scroll events then shift the bar by that width times
 * the fractional page position, and page selection toggles which label is selected. Label clicks
 * switch pages, and back closes the screen.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.TabPagerAdapter;
import com.garvalio.lehelper.activitys.Travel.fragment.CardNotUseFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.CardUsedFragment;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;

import java.util.ArrayList;

/**
 * 景点门票
 * TravelCardActivity2
 */
public class TravelCardActivity2 extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_notUse)
    TextView notUse;
    @Bind(R.id.tv_use)
    TextView use;
    @Bind(R.id.view_indicator)
    View view_indicator;
    @Bind(R.id.view_pager_card)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    /**
     * Set by updateIndicatorWidth and read by moveIndicator; it stays zero until initFragments has
     * run.
     */
    private int indicatorWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        title.setText("门票订单");
        initListeners();
        // The fragments are built after the listeners, so the indicator width is known only once
        // the adapter is in place.
        initFragments();
    }

    /**
     * 初始化监听事件
     */
    public void initListeners() {
        notUse.setOnClickListener(this);
        use.setOnClickListener(this);
        backTv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                setTabSelected(position == 0);
            }
        });
        // Marks the left label as selected up front, before any page-change callback has fired.
        setTabSelected(true);
    }

    /**
     * 设置选中状态
     */
    private void setTabSelected(boolean selectLeft) {
        notUse.setSelected(selectLeft);
        use.setSelected(!selectLeft);
    }

    /**
     * 移动导航条
     */
    private void moveIndicator(int position, float positionOffset) {
        // Example: with a 1080 px screen and two fragments, the width is 540, so position 0 with
        // offset 0.5 moves the bar 270 px, and position 1 with offset 0 moves it 540 px.
        float offset = indicatorWidth * position + indicatorWidth * positionOffset;
        ViewCompat.setTranslationX(view_indicator, offset);
    }

    /**
     * 初始化Fragment
     */
    public void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new CardNotUseFragment());
        fragments.add(new CardUsedFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(), fragments, new String[]{"待使用", "已核销"});
        viewPager.setAdapter(pagerAdapter);
        updateIndicatorWidth();
    }

    /**
     * 动态设定导航条宽度
     */
    private void updateIndicatorWidth() {
        // Integer division, so with a 1081 px screen and two fragments the width is 540 and one
        // pixel is dropped.
        indicatorWidth = DisplayUtils.getScreenWidth(context) / fragments.size();
        ViewGroup.LayoutParams layoutParams = view_indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        // The width is changed in place on the existing params, so a new layout pass is requested
        // to apply it.
        view_indicator.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Label ids map to fixed pages, 0 and 1, matching the order in which fragments were added;
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_notUse:
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_use:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
