/*
 * Shows a resident's height and weight records on a two-page ViewPager: page 0 holds a
 * HeightWeightListFragment and page 1 a HeightWeightChartFragment, and the user switches between
 * them with two tab TextViews or by swiping. onCreate sets up the title bar, then reads the date
 * range and starting tab from the launching Intent, then builds the pager, so the tab index is
 * known before the pager is shown. The start and end date strings are exposed through public
 * getters and setters. When a started activity returns RESULT_OK, restartWithState writes the
 * dates and current tab back into the Intent and relaunches this screen, and the new instance
 * reads them again in initDateRange.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.HeightWeightChartFragment;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.HeightWeightListFragment;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.FragmentListPagerAdapter;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthRecordMaintenanceHeightAndWeightActivity extends FragmentActivitySupport implements
        Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Pager positions of the two pages; they match the order in which initTabs adds the fragments
     * to the list.
     */
    private static final int TAB_DATA_LIST_INDEX = 0;
    private static final int TAB_TREND_INDEX = 1;
    /**
     * Request codes checked in onActivityResult; on RESULT_OK both lead to the same restart.
     */
    private static final int REQUEST_DATA_LIST = 0;
    private static final int REQUEST_TREND = 1;
    
    private TextView titleTextView;
    private Handler handler;
    
    private TextView dataListTab;
    private TextView tendTab;
    
    private FragmentManager fragmentManager;
    /**
     * Backing list for the pager adapter; list order sets page positions, so the list fragment
     * must be added before the chart fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentListPagerAdapter pageAdapter;
    private HeightWeightListFragment dataFragment;
    private HeightWeightChartFragment trendFragment;
    private ViewPager viewPager;
    
    private PopupWindow popupWindow;
    
    /**
     * Holds either text taken unchanged from the Intent or a date formatted by dateFormat.
     */
    private String startDate;
    
    public String getStartDate() {
        return startDate;
    }
    
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    
    public String getEndDate() {
        return endDate;
    }
    
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    private String endDate;
    private TextView backView;
    
    /**
     * Four-digit year, then two-digit month and day, separated by hyphens; used only for the
     * default range ends.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 0：数据列表； 1：趋势
     */
    private int currentTab = TAB_DATA_LIST_INDEX;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_maintenance_height_weight_doctor_activity);
        initTitleBar();
        initDateRange();
        initTabs();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK reloads the screen through restartWithState; any
        // other result or request code leaves the current state as it is.
        switch (requestCode) {
            case REQUEST_DATA_LIST: {
                if (resultCode == RESULT_OK) {
                    restartWithState();
                }
                break;
            }
            case REQUEST_TREND: {
                if (resultCode == RESULT_OK) {
                    restartWithState();
                }
                break;
            }
        }
    }
    
    /**
     * Each field falls back on its own: an absent or empty start becomes today shifted by -1
     * through DateUtil.shiftDate, an absent or empty end becomes today, and a missing tab becomes
     * the list tab. restartWithState writes these same three keys, so a relaunch restores the
     * previous range and tab.
     */
    private void initDateRange() {
        Date today = new Date();
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("startDate"))) {
            startDate = getIntent().getStringExtra("startDate");
        } else {
            startDate = dateFormat.format(DateUtil.shiftDate(today, -1));
        }
        
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("endDate"))) {
            endDate = getIntent().getStringExtra("endDate");
        } else {
            endDate = dateFormat.format(today);
        }
        
        // Any int is accepted here; values other than 0 and 1 match neither styling case in
        // initTabs.
        currentTab = getIntent().getIntExtra("currentFragment", TAB_DATA_LIST_INDEX);
    }
    
    /**
     * Wires the tab views, builds the pager with its two fragments and styles the tabs for
     * currentTab. It must run after initDateRange, since it reads currentTab.
     */
    private void initTabs() {
        handler = new Handler(this);
        dataListTab = (TextView) findViewById(R.id.dataListTextView);
        dataListTab.setOnClickListener(this);
        tendTab = (TextView) findViewById(R.id.tendTextView);
        tendTab.setOnClickListener(this);
        dataFragment = new HeightWeightListFragment();
        trendFragment = new HeightWeightChartFragment();
        fragments.add(dataFragment);
        fragments.add(trendFragment);
        viewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        // The manager is looked up only on the first call, while the field is still null.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        pageAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentTab);
        // The selected tab gets the theme colour background and the selected text style, the other
        // tab white with the unselected style; onPageScrollStateChanged uses the same scheme.
        switch (currentTab) {
            case TAB_DATA_LIST_INDEX:
                dataListTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                tendTab.setBackgroundColor(getResources().getColor(R.color.white));
                dataListTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                tendTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                viewPager.setCurrentItem(0);
                break;
            case TAB_TREND_INDEX:
                dataListTab.setBackgroundColor(getResources().getColor(R.color.white));
                tendTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                dataListTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                tendTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                viewPager.setCurrentItem(1);
                break;
            default:
        }
    }
    
    private void initTitleBar() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("身高体重信息");
    }
    
    @Override
    public void onClick(View view) {
        // Tab clicks only move the pager; restyling the tabs and updating currentTab happen later,
        // in onPageScrollStateChanged.
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.dataListTextView:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tendTextView:
                viewPager.setCurrentItem(1);
                break;
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // No message matches, and returning false lets the Handler handle the message itself.
        switch (msg.what) {
            default:
                break;
        }
        return false;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // Restyle the tabs once the pager is settling on a page
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // The pager's current item picks which tab to highlight, and currentTab records it so
            // that restartWithState can restore the same page.
            switch (viewPager.getCurrentItem()) {
                case TAB_DATA_LIST_INDEX:
                    dataListTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    tendTab.setBackgroundColor(getResources().getColor(R.color.white));
                    dataListTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    tendTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    viewPager.setCurrentItem(0);
                    currentTab = 0;
                    break;
                case TAB_TREND_INDEX:
                    dataListTab.setBackgroundColor(getResources().getColor(R.color.white));
                    tendTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    dataListTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    tendTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    viewPager.setCurrentItem(1);
                    currentTab = 1;
                    
                    break;
                default:
            }
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageSelected(int position) {
        
    }
    
    /**
     * Relaunches this activity without animation, keeping the date range and selected tab.
     */
    public void restartWithState() {
        // Reusing the launching Intent keeps its other extras, such as the resident id, while the
        // three state keys are overwritten.
        Intent intent = getIntent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("currentFragment", currentTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Passing zero for both animations, around finish as well, turns off the enter and exit
        // transitions together with FLAG_ACTIVITY_NO_ANIMATION.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }
}
