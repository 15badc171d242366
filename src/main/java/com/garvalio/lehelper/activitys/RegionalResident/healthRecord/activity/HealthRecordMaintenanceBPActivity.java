/*
 * Holds a start and end date for the two pages and keeps the tab highlight in step with the
 * ViewPager. The dates come from the "startDate" and "endDate" extras when they are non-empty.
 * Otherwise the end date is today and the start date is today offset by -1 through DateUtil. The
 * first page comes from the "currentFragment" extra. A tab click moves the pager, and
 * onPageScrollStateChanged then restyles the tabs.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.FragmentListPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.BpDataFragment;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.BpTrendFragment;
import com.garvalio.lehelper.util.DateUtil;
import com.garvalio.lehelper.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血压维护主页 (written from its callers: HealthListActivity, HealthTestActivity and the two fragments
 * below, which read and write the date range through this host).
 * 包含数据列表（BpDataFragment）和血压趋势（BpTrendFragment）
 */
public class HealthRecordMaintenanceBPActivity extends FragmentActivitySupport implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These page indices must match the order of fragments.add below: BpDataFragment first, then
     * BpTrendFragment.
     */
    private static final int TAB_DATA_LIST = 0;
    private static final int TAB_TREND = 1;

    /**
     * SimpleDateFormat is not thread-safe. It is only used in onCreate, on the main thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * This starts on the data list page, but onCreate overwrites it from the intent.
     */
    private int currentFragment = TAB_DATA_LIST;
    private TextView dataListTextView;
    private TextView tendTextView;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The defaults are formatted as yyyy-MM-dd, while extras are taken as given with no format
     * check.
     */
    private String startDate;
    private String endDate;

    /**
     * The date accessors store and return strings with no validation, and the start date is not
     * checked against the end date.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_maintenance_bp_activity);
        TextView backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("血压自我维护");

        Date today = new Date();
        Intent intent = getIntent();
        // A missing or empty extra falls back to the default, so passing "" behaves like passing
        // nothing.
        startDate = StringUtil.isNotEmpty(intent.getStringExtra("startDate")) ? intent.getStringExtra("startDate")
                : dateFormat.format(DateUtil.offsetDate(today, -1));
        endDate = StringUtil.isNotEmpty(intent.getStringExtra("endDate")) ? intent.getStringExtra("endDate")
                : dateFormat.format(today);
        // Not range-checked. If the extra is 5, ViewPager clamps the page to 1, and styleTabs(5)
        // marks the trend tab because 5 is not TAB_DATA_LIST, so the two still agree.
        currentFragment = intent.getIntExtra("currentFragment", TAB_DATA_LIST);

        dataListTextView = (TextView) findViewById(R.id.dataListTextView);
        dataListTextView.setOnClickListener(this);
        tendTextView = (TextView) findViewById(R.id.tendTextView);
        tendTextView.setOnClickListener(this);
        // The order of these adds defines the page indices used everywhere else in this class.
        fragments.add(new BpDataFragment());
        fragments.add(new BpTrendFragment());
        viewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, fragments));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentFragment);
        // Styled directly, so the first highlight does not depend on the pager reporting a
        // settling state.
        styleTabs(currentFragment);
    }

    /**
     * Only TAB_DATA_LIST highlights the list tab, and any other value highlights the trend tab.
     * Each view gets the opposite colour and text style of the other.
     */
    private void styleTabs(int tab) {
        boolean list = tab == TAB_DATA_LIST;
        dataListTextView.setBackgroundColor(getResources().getColor(list ? R.color.blue_theme_color : R.color.white));
        tendTextView.setBackgroundColor(getResources().getColor(list ? R.color.white : R.color.blue_theme_color));
        dataListTextView.setTextAppearance(this, list ? R.style.healthRecordTabSelectedTextStyle
                : R.style.healthRecordTabUnSelectedTextStyle);
        tendTextView.setTextAppearance(this, list ? R.style.healthRecordTabUnSelectedTextStyle
                : R.style.healthRecordTabSelectedTextStyle);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.dataListTextView:
                // Tab clicks only move the pager. The restyle happens when the scroll settles, and
                // clicking the page already shown causes no scroll and needs no restyle.
                viewPager.setCurrentItem(TAB_DATA_LIST);
                break;
            case R.id.tendTextView:
                viewPager.setCurrentItem(TAB_TREND);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While settling, getCurrentItem already holds the target page, so the tabs switch as the
        // snap animation starts rather than after it ends.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            currentFragment = viewPager.getCurrentItem();
            styleTabs(currentFragment);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page selection and scroll offsets are ignored, because the tab state follows only the
     * settling state above.
     */
    @Override
    public void onPageSelected(int position) {
    }
}
