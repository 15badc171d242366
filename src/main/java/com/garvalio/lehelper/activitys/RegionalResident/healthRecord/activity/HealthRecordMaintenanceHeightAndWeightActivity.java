/*
 * Shows a two-page ViewPager of height/weight records: a data list page and a trend page, with two
 * tab labels restyled to mark whichever page is showing. A start/end date window and the opening
 * page come from intent extras; if they are absent, the window ends today and starts one DateUtil
 * offset before, and the list page opens. The title bar's right button opens a popup menu that
 * launches the add screen, or the delete screen with the window as extras, each for a result. When
 * either returns RESULT_OK, restartActivity relaunches this activity with the same window and page
 * so both pages are rebuilt.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.FragmentListPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.HeightWeightDataFragment;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.HeightWeightTrendFragment;
import com.garvalio.lehelper.util.DateUtil;
import com.garvalio.lehelper.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 身高体重维护主页
 * 包含数据列表（HeightWeightDataFragment）和身高曲线（HeightWeightTrendFragment）
 */
public class HealthRecordMaintenanceHeightAndWeightActivity extends FragmentActivitySupport implements Handler.Callback,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView backTextView;
    private TextView rightTextView;
    private TextView titleTextView;

    /**
     * Used only by initDates to format the default dates as year-month-day with zero-padded month
     * and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created in initFragments with this activity as callback; handleMessage has no cases, so any
     * message sent here is ignored.
     */
    private Handler handler;

    // 永远代表当前页面
    private static final int TAB_DATA_LIST = 0;
    /**
     * Page indexes: these must match the order in which initFragments adds the fragments, 0 for
     * the list and 1 for the trend.
     */
    private static final int TAB_TREND = 1;
    /**
     * Written by initDates from the intent and by onPageScrollStateChanged when the pager settles;
     * restartActivity passes it on so the relaunched screen opens on the same page.
     */
    private int currentFragment = TAB_DATA_LIST;

    private TextView dataListTextView;
    private TextView tendTextView;

    /**
     * Holds the most recently shown menu so the add and delete handlers can dismiss it before
     * starting another screen; it stays null until the right button is first pressed.
     */
    private PopupWindow popupWindow;

    // tab列表，viewPager
    private ViewPager viewPager;

    // 对应tab的Fragment
    private FragmentManager fragmentManager;
    private FragmentListPagerAdapter pagerAdapter;

    private HeightWeightDataFragment dataListFragment;// 数据列表
    private HeightWeightTrendFragment trendFragment;// 身高曲线
    /**
     * Order in this list fixes the pager positions that the TAB_ constants refer to.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Either taken as-is from the intent extra or formatted by dateFormat; not otherwise parsed
     * here.
     */
    private String startDate;
    private String endDate;

    /**
     * Request codes let onActivityResult tell the two child screens apart, though both lead to the
     * same restart.
     */
    private static final int REQUEST_DELETE = 0;
    private static final int REQUEST_ADD = 1;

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

        setContentView(R.layout.health_record_maintenance_height_weight_activity);
        // initDates must run before initFragments because initFragments reads currentFragment to
        // pick the opening page and tab style.
        initTitleBar();
        //接收日期
        initDates();
        // 设置Fragment
        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK (e.g. the user backs out),
        // leaves the screen as it is.
        switch (requestCode) {
            case REQUEST_DELETE:
                if (resultCode == RESULT_OK) {
                    restartActivity();
                }
                break;
            case REQUEST_ADD:
                if (resultCode == RESULT_OK) {
                    restartActivity();
                }
                break;
        }
    }


    private void initDates() {
        Date today = new Date();
        // Extras that StringUtil.isNotEmpty rejects fall back to the defaults, so the window
        // always has both ends set.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("startDate")))
            startDate = getIntent().getStringExtra("startDate");
        else
            startDate = dateFormat.format(DateUtil.offsetDate(today, -1));
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("endDate")))
            endDate = getIntent().getStringExtra("endDate");
        else
            endDate = dateFormat.format(today);
        // Defaults to the list page; an out-of-range value is still stored and passed to the
        // pager.
        currentFragment = getIntent().getIntExtra("currentFragment", TAB_DATA_LIST);
    }

    private void initFragments() {

        handler = new Handler(this);
        dataListTextView = (TextView) findViewById(R.id.dataListTextView);
        dataListTextView.setOnClickListener(this);
        tendTextView = (TextView) findViewById(R.id.tendTextView);
        tendTextView.setOnClickListener(this);

        // 数据列表
        dataListFragment = new HeightWeightDataFragment();
        // 身高曲线
        trendFragment = new HeightWeightTrendFragment();

        fragments.add(dataListFragment);
        fragments.add(trendFragment);

        viewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        // fragmentManager starts null and is set only here, so this always fetches the support
        // manager on the first call.
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tab styling is driven by this listener, which reacts only when a scroll is settling.
        viewPager.setOnPageChangeListener(this);

        // The switch below applies tab styles for 0 and 1 only; any other value leaves both labels
        // with their layout styling.
        viewPager.setCurrentItem(currentFragment);

        switch (currentFragment) {
            case TAB_DATA_LIST:// 数据列表
                dataListTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                dataListTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                viewPager.setCurrentItem(0);
                break;
            case TAB_TREND:// 身高曲线
                dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                tendTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                dataListTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                viewPager.setCurrentItem(1);
                break;
        }

    }

    private void initTitleBar() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("身高体重自我维护");
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar, the two tabs and the popup menu items, since
        // showPopupMenu also registers this activity on them.
        switch (v.getId()) {
            case R.id.add:
                if (popupWindow != null)
                    popupWindow.dismiss();
                // No extras are sent to the add screen; it only returns a result code.
                Intent intent_add = new Intent(HealthRecordMaintenanceHeightAndWeightActivity.this,
                        HealthRecordMaintenanceHeightAndWeightAddActivity.class);
                startActivityForResult(intent_add, REQUEST_ADD);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                showPopupMenu(v);
                break;
            case R.id.delete:
                if (popupWindow != null)
                    popupWindow.dismiss();
                Intent intent_delete = new Intent(HealthRecordMaintenanceHeightAndWeightActivity.this,
                        HealthRecordMaintenanceHeightAndWeightDelActivity.class);
                // Passes the current window so the delete screen receives the same dates shown
                // here.
                intent_delete.putExtra("startDate", startDate);
                intent_delete.putExtra("endDate", endDate);
                startActivityForResult(intent_delete, REQUEST_DELETE);
                break;
            case R.id.dataListTextView:// 数据列表
                // Only moves the pager; the tab restyle and the currentFragment update happen in
                // onPageScrollStateChanged when the move settles.
                viewPager.setCurrentItem(TAB_DATA_LIST);
                break;
            case R.id.tendTextView:// 身高曲线
                viewPager.setCurrentItem(TAB_TREND);
                break;

        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
        }
        // Returning false lets the Handler fall through to its own handleMessage.
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // During settling, getCurrentItem already reports the page being settled on, so the
            // styles and currentFragment follow the page the user lands on.
            case ViewPager.SCROLL_STATE_SETTLING:// 页面滑动即将停下时更新tab样式
                switch (viewPager.getCurrentItem()) {
                    case TAB_DATA_LIST:// 数据列表
                        dataListTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                        tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                        dataListTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                        tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                        viewPager.setCurrentItem(0);
                        currentFragment = TAB_DATA_LIST;
                        break;
                    case TAB_TREND:// 身高曲线
                        dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                        tendTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                        dataListTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                        tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                        viewPager.setCurrentItem(1);
                        currentFragment = TAB_TREND;
                        break;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    private void showPopupMenu(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.health_record_maintenance_menu_popupwindow, null);
        TextView addTextView = (TextView) contentView.findViewById(R.id.add);
        TextView deleteTextView = (TextView) contentView.findViewById(R.id.delete);
        addTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        // The menu is one third of the screen width; for example, a 1080-pixel display gives a
        // 360-pixel-wide menu.
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // A new popup is inflated on each press; the focusable flag, outside-touchable flag and
        // the background drawable together let a touch outside the menu dismiss it.
        popupWindow = new PopupWindow(contentView, screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAsDropDown(v);
    }

    //添加和删除成功后刷新页面
    public void restartActivity() {
        // Reuses this screen's own intent and overwrites the extras, so the new instance reads the
        // current window and page in initDates.
        Intent it = getIntent();
        it.putExtra("startDate", startDate);
        it.putExtra("endDate", endDate);
        it.putExtra("currentFragment", currentFragment);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(it);
        // Transitions are suppressed both after starting and after finishing, so the relaunch
        // appears as an in-place refresh.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }
}
