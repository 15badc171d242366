/*
 * Shows a person's blood-glucose self-maintenance records in two swipeable tabs: a list fragment
 * at pager position 0 and a chart fragment at position 1. It also opens the add and delete screens
 * from a popup menu in the title bar. onCreate binds the title bar, reads the date range and
 * starting tab from the launch Intent, then builds the pager and paints the tab highlights. When
 * the add or delete screen returns RESULT_OK, the activity restarts itself with the same Intent.
 * That Intent carries the current dates and tab index, so the new instance opens where this one
 * left off.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.FragmentListPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.HealthRecordChartFragment;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.HealthRecordListFragment;
import com.garvalio.lehelper.util.DateUtil;
import com.garvalio.lehelper.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthRecordMaintenanceBGActivity extends FragmentActivitySupport
        implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {

    private FragmentManager fm;

    /**
     * The order here fixes the pager positions: index 0 is the list fragment and index 1 is the
     * chart fragment, matching the TAB_* constants.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentListPagerAdapter fmPagerAdapter;
    private ViewPager fragmentViewPager;

    /**
     * A new popup is built on every showMenuPopup call, and the field stays null until the menu is
     * first opened; the add and delete branches of onClick dismiss it before launching a screen.
     */
    private PopupWindow mPopupWindow;

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tv_right;
    private HealthRecordChartFragment tendFragment;

    private Handler handler;

    private HealthRecordListFragment dataListFragment;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Date range set in initDates, forwarded to the delete screen and written back into the Intent
     * by reloadActivity.
     */
    private String startDate;
    private String endDate;
    private TextView dataListTextView;
    private TextView tendTextView;
    /**
     * The *_POSITION constants are pager indexes and the plain TAB_* values are what
     * currentFragmentIndex stores; both pairs are 0 and 1, so the switches below mix them freely.
     */
    private static final int TAB_DATA_LIST_POSITION = 0;
    private static final int TAB_TEND_POSITION = 1;
    private static final int TAB_DATA_LIST = 0;
    private static final int TAB_TEND = 1;
    /**
     * Tab to show. initDates reads it from the currentFragment extra, onPageScrollStateChanged
     * updates it, and reloadActivity hands it to the next instance.
     */
    private int currentFragmentIndex = 0;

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
        setContentView(R.layout.health_record_maintenance_bg_activity);

        // initDates must run before initTabs, because initTabs selects the page from
        // currentFragmentIndex, which initDates reads from the Intent.
        initTitleBar();
        initDates();
        initTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the delete screen and 1 is the add screen, as started from onClick.
        // Each returns RESULT_OK only after its server call reports success, so a back press or a
        // failed call leaves this screen as it is.
        switch (requestCode) {
            case 0: // delete page
                if (resultCode == RESULT_OK) {
                    reloadActivity();
                }
                break;
            case 1: // add page
                if (resultCode == RESULT_OK) {
                    reloadActivity();
                }
                break;
            default:
                break;
        }
    }

    private void initDates() {
        Date now = new Date();

        // A non-empty extra wins, which is how reloadActivity keeps the range. Otherwise the end
        // defaults to today's date and the start to DateUtil.offsetDate(now, -1), both formatted
        // as yyyy-MM-dd.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("startDate"))) {
            startDate = getIntent().getStringExtra("startDate");
        } else {
            startDate = sdf.format(DateUtil.offsetDate(now, -1));
        }

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("endDate"))) {
            endDate = getIntent().getStringExtra("endDate");
        } else {
            endDate = sdf.format(now);
        }

        // A missing extra falls back to 0, the list tab.
        currentFragmentIndex = getIntent().getIntExtra("currentFragment", 0);
    }

    private void initTabs() {

        handler = new Handler(this);

        dataListTextView = (TextView) findViewById(R.id.dataListTextView);
        dataListTextView.setOnClickListener(this);
        tendTextView = (TextView) findViewById(R.id.tendTextView);
        tendTextView.setOnClickListener(this);

        dataListFragment = new HealthRecordListFragment();
        tendFragment = new HealthRecordChartFragment();
        fragments.add(dataListFragment);
        fragments.add(tendFragment);

        fragmentViewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        if (fm == null) {
            fm = this.getSupportFragmentManager();
        }
        // The fragment manager is fetched only if fm is still null; the adapter receives the two
        // fragments in list order.
        fmPagerAdapter = new FragmentListPagerAdapter(fm, fragments);
        fragmentViewPager.setAdapter(fmPagerAdapter);
        fragmentViewPager.setOnPageChangeListener(this);

        // The switch below repeats the selection and paints the tab styles; an index other than 0
        // or 1 matches no case, so neither tab is highlighted.
        fragmentViewPager.setCurrentItem(currentFragmentIndex);

        switch (currentFragmentIndex) {
            case TAB_DATA_LIST:
                dataListTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                dataListTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                fragmentViewPager.setCurrentItem(TAB_DATA_LIST_POSITION);
                break;
            case TAB_TEND:
                dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                tendTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                dataListTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                fragmentViewPager.setCurrentItem(TAB_TEND_POSITION);
                break;
        }

    }

    /**
     * title bar
     */
    private void initTitleBar() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("血糖自我维护");
    }


    @Override
    public void onClick(View v) {
        // Also handles taps on the popup menu's add and delete items, which showMenuPopup wires to
        // this same listener.
        switch (v.getId()) {
            case R.id.add: {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Request code 1 lets onActivityResult recognise the add screen's answer.
                startActivityForResult(new Intent(this, HealthRecordMaintenanceBGAddActivity.class), 1);
            }
            break;

            case R.id.tv_back: {
                finish();
            }
            break;

            case R.id.tv_right: {// 弹出框
                showMenuPopup(v);
            }
            break;
            case R.id.delete: {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // The delete screen gets the current range as startDate and endDate extras, with
                // request code 0.
                Intent intent = new Intent(this, HealthRecordMaintenanceBGDelActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivityForResult(intent, 0);
            }
            break;
            // Tab taps only move the pager; the highlight and currentFragmentIndex change later,
            // in onPageScrollStateChanged, once the page settles.
            case R.id.dataListTextView: {
                fragmentViewPager.setCurrentItem(TAB_DATA_LIST_POSITION);
            }
            break;
            case R.id.tendTextView: {
                fragmentViewPager.setCurrentItem(TAB_TEND_POSITION);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No message is acted on; returning false lets the Handler's own handleMessage run.
        int what = msg.what;
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // onPageSelected is empty, so this is the only place where highlighting and
        // currentFragmentIndex follow the pager, and only on the settling state. For example, a
        // swipe from the list settles on item 1, highlights the chart tab and stores TAB_TEND.
        if (ViewPager.SCROLL_STATE_SETTLING == state) {

            switch (fragmentViewPager.getCurrentItem()) {
                case TAB_DATA_LIST_POSITION:
                    dataListTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    dataListTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    fragmentViewPager.setCurrentItem(TAB_DATA_LIST_POSITION);
                    currentFragmentIndex = TAB_DATA_LIST;
                    break;
                case TAB_TEND_POSITION:
                    dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    tendTextView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
                    dataListTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    fragmentViewPager.setCurrentItem(TAB_TEND_POSITION);
                    currentFragmentIndex = TAB_TEND;
                    break;
            }

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    private void showMenuPopup(View v) {

        View menuView = LayoutInflater.from(this).inflate(R.layout.health_record_maintenance_menu_popupwindow, null);

        TextView addTextView = (TextView) menuView.findViewById(R.id.add);
        TextView deleteTextView = (TextView) menuView.findViewById(R.id.delete);

        addTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        int width = getWindowManager().getDefaultDisplay().getWidth();

        // The width is a third of the display, for example 360 px on a 1080 px wide screen. The
        // popup is focusable and outside-touchable, and a background drawable is set on it below.
        mPopupWindow = new PopupWindow(menuView, width / 3, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The popup drops down anchored under the tapped title-bar view.
        mPopupWindow.showAsDropDown(v);
    }

    public void reloadActivity() {
        // Reuses the launch Intent and overwrites its extras, so the new instance's initDates
        // restores the same range and tab. Starting the new instance before finish means a screen
        // stays on the stack.
        Intent intent = getIntent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("currentFragment", currentFragmentIndex);
        // The NO_ANIMATION flag and the two overridePendingTransition(0, 0) calls, one after
        // startActivity and one after finish, suppress the open and close transitions, so the
        // reload looks like an in-place refresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        {
            // disable activity animation
            overridePendingTransition(0, 0);
        }
        finish();
        {
            // disable activity animation
            overridePendingTransition(0, 0);
        }
    }
}
