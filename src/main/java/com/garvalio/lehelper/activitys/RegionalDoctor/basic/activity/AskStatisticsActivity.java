/*
 * Shows a consultation statistics screen with two pages in a ViewPager, a trend chart at page 0
 * and a data list at page 1, reached by swiping or by tapping two tab labels. A start date string,
 * an end date string and the current page index are read from the launching intent, with defaults
 * when absent, and the dates are exposed through public getters and setters. Add and delete
 * actions start WorkStatisticsFragment2 for a result. When it returns RESULT_OK, restartWithState
 * relaunches this activity with the same dates and page in its intent, so initDates restores them.
 * Tab colors and the page index are kept in step by initViews and onPageScrollStateChanged.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FragmentsPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkStatisticsFragment2;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkstatisticsChartFragment;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkstatisticsListFragment;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.DateUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：咨询统计
 */
public class AskStatisticsActivity extends FragmentActivitySupport implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 0：点击删除操作
     * 1：点击新增操作
     */
    private static final int REQUEST_DELETE = 0, REQUEST_ADD = 1;
    /**
     * tab页：0 趋势   1 数据列表
     */
    private static final int TAB_TREND = 0, TAB_DATA_LIST = 1;
    private TextView backTextView, titleTextView;
    /**
     * 当前登录用户
     */
    User currentUser;
    private Handler handler;
    private TextView dataListTab, trendTab;
    private FragmentManager fragmentManager;
    private FragmentsPagerAdapter pagerAdapter;
    private WorkstatisticsListFragment dataListFragment;
    private WorkstatisticsChartFragment trendFragment;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Yields yyyy-MM-dd strings. Both default dates are formatted with it, while dates taken from
     * the intent are used as given and never reparsed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both dates are held only as strings. They go out through the delete intent and
     * restartWithState, and come back in through initDates.
     */
    private String startDate, endDate;
    private PopupWindow filterPopup;
    /**
     * Mirrors the pager page, 0 for trend and 1 for the data list. It is set on launch from the
     * intent and again whenever the pager settles, and restartWithState passes it on.
     */
    private int currentFragment = 0;//当前页面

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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.workstatistics);
        currentUser = UserManager.getInstance().getCurrentUser(this);//当前登录用户
        initTitleBar();
        // initDates must run before initViews, because initViews reads currentFragment to choose
        // the first page and style the tabs.
        initDates();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are treated alike: only RESULT_OK rebuilds the screen, and any other
        // result or request code leaves it as it is.
        switch (requestCode) {
            case REQUEST_DELETE:
                if (resultCode == RESULT_OK) {
                    restartWithState();
                }
                break;
            case REQUEST_ADD:
                if (resultCode == RESULT_OK) {
                    restartWithState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认日期
     */
    private void initDates() {
        Date date = new Date();
        // Each date falls back on its own. A startDate extra that StringUtil.isNotEmpty rejects
        // gives the current date offset by -1 through DateUtil.offsetDate, and a rejected endDate
        // gives the current date. Supplying one extra does not force the other.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("startDate"))) {
            startDate = getIntent().getStringExtra("startDate");
        } else {
            startDate = dateFormat.format(DateUtil.offsetDate(date, -1));
        }
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("endDate"))) {
            endDate = getIntent().getStringExtra("endDate");
        } else {
            endDate = dateFormat.format(date);
        }
        // Without this extra the trend page, index 0, is shown.
        currentFragment = getIntent().getIntExtra("currentFragment", 0);
    }

    private void initViews() {
        handler = new Handler(this);
        dataListTab = (TextView) findViewById(R.id.dataListTextView);
        dataListTab.setOnClickListener(this);
        trendTab = (TextView) findViewById(R.id.tendTextView);
        trendTab.setOnClickListener(this);
        dataListFragment = new WorkstatisticsListFragment();
        trendFragment = new WorkstatisticsChartFragment();
        // Insertion order fixes the page indexes: trendFragment is page 0 and dataListFragment is
        // page 1. This matches TAB_TREND, TAB_DATA_LIST and every switch on the page index in this
        // class.
        fragments.add(trendFragment);
        fragments.add(dataListFragment);
        viewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        pagerAdapter = new FragmentsPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentFragment);
        // The selected tab gets the blue background and the selected text style, and the other tab
        // gets white and the unselected style. A currentFragment other than 0 or 1 leaves both
        // tabs with their layout look.
        switch (currentFragment) {
            case 0:
                dataListTab.setBackgroundColor(getResources().getColor(R.color.white));
                trendTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                dataListTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                trendTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                dataListTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                trendTab.setBackgroundColor(getResources().getColor(R.color.white));
                dataListTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                trendTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("咨询统计");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add and delete both dismiss the filter popup, if one exists, before starting the
            // next screen. Only the delete request carries the current date range.
            case R.id.add://新增操作
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
                Intent intents = new Intent(this, WorkStatisticsFragment2.class);
                startActivityForResult(intents, REQUEST_ADD);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.delete:
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
                Intent intent = new Intent(this, WorkStatisticsFragment2.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivityForResult(intent, REQUEST_DELETE);
                break;
            case R.id.dataListTextView:
                // Tab taps only move the pager. Tab colors and currentFragment change later, in
                // onPageScrollStateChanged.
                viewPager.setCurrentItem(1);
                break;
            case R.id.tendTextView:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State is synced only when the pager enters SETTLING, using the page that getCurrentItem
        // reports. Nothing is done in onPageSelected.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    dataListTab.setBackgroundColor(getResources().getColor(R.color.white));
                    trendTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    dataListTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    trendTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    viewPager.setCurrentItem(0);
                    currentFragment = 0;
                    break;
                case 1:
                    dataListTab.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    trendTab.setBackgroundColor(getResources().getColor(R.color.white));
                    dataListTab.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    trendTab.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    viewPager.setCurrentItem(1);
                    currentFragment = 1;
                    // Only the data list page asks its fragment to reload each time the pager
                    // settles on it; the trend page is not reloaded.
                    dataListFragment.reloadData();
                    break;
                default:
                    break;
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
     * 根据状态重新刷新界面
     */
    public void restartWithState() {
        // Reuses the launching intent, so its other extras stay as they were, and overwrites the
        // three extras that initDates reads back.
        Intent intent = getIntent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("currentFragment", currentFragment);
        // The no-animation flag and the overridePendingTransition(0, 0) calls after both
        // startActivity and finish make the relaunch swap screens with no visible transition.
        // finish removes the old instance, so it does not remain beneath the new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }
}
