/*
 * Shows recommendation statistics on a two-page ViewPager controlled by two tab labels. onCreate
 * loads the user, sets up the title bar, reads the date range and starting page from the launch
 * intent, then builds the pager. Each settled page move restyles the tabs and records the page in
 * currentFragment. Settling on page 1 also refreshes that page's fragment. restartWithExtras
 * relaunches the activity with the current range and page written back into its intent, and
 * onActivityResult calls it when a child screen returns RESULT_OK.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FragmentsPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkStatisticsFragment;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkStatisticsFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 推荐统计
 */
public class WorkStatisticsActivity extends FragmentActivitySupport implements Handler.Callback,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private Handler mHandler;

    private TextView dataListTextView;// 列表文字

    private TextView tendTextView;// 趋势文字

    private FragmentManager mFragmentManager;

    private FragmentsPagerAdapter mAdapter;

    User user;

    private WorkStatisticsFragment mFragment1;

    private WorkStatisticsFragment2 mFragment2;

    /**
     * Position 0 holds mFragment2, the page styled through tendTextView, and position 1 holds
     * mFragment1, the page styled through dataListTextView. currentFragment and the tab clicks use
     * this order.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private ViewPager mViewPager;


    private static final int msg_add_success = 0;

    private static final int msg_delete_success = 1;

    /**
     * Both request codes end in the same reload in onActivityResult; only the click that started
     * the child screen differs.
     */
    private static final int RequestCode_add_success = 1;

    private static final int RequestCode_delete_success = 0;

    private PopupWindow popupWindow;// 弹出框


    private String startDate;// 开始日期

    private String endDate;// 结束日期

    /**
     * 0 or 1 as an index into mFragmentList. It is read from the "currentFragment" extra and
     * written back by restartWithExtras.
     */
    private int currentFragment = 0;// 当前被选中的fragment

    private TextView tv_back;// 返回

    private TextView tv_title;// 标题

    /**
     * Formats the default dates as zero-padded year-month-day strings.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置时间显示模式
    /**
     * Public accessors for the date range that readIntentExtras sets and restartWithExtras passes
     * on.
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
        setContentView(R.layout.workstatistics);
        user = UserManager.getInstance().getUser(this);
        // readIntentExtras must run before initViewPager, because the pager opens on
        // currentFragment.
        initTitleBar();
        readIntentExtras();
        initViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either request code, only RESULT_OK triggers the reload; any other result keeps the
        // current screen.
        switch (requestCode) {
            case RequestCode_add_success:
                if (resultCode == RESULT_OK) {
                    restartWithExtras();
                }
                break;
            case RequestCode_delete_success:
                if (resultCode == RESULT_OK) {
                    restartWithExtras();
                }
                break;
        }
    }



    /**
     * @Description:获取传递过来的数据
     */

    private void readIntentExtras() {
        // A missing or empty extra falls back to a default: the start becomes
        // DateUtil.offsetDate(now, -1) and the end becomes now, both formatted with sdf.
        Date date = new Date();
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("startDate"))) {
            startDate = getIntent().getStringExtra("startDate");
        } else {
            startDate = sdf.format(DateUtil.offsetDate(date, -1));
        }
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("endDate"))) {
            endDate = getIntent().getStringExtra("endDate");
        } else {
            endDate = sdf.format(date);
        }
        // Defaults to 0, the page holding mFragment2.
        currentFragment = getIntent().getIntExtra("currentFragment", 0);
    }

    /**
     * @Description:初始化ViewPager
     */

    private void initViewPager() {

        mHandler = new Handler(WorkStatisticsActivity.this);
        dataListTextView = (TextView) this.findViewById(R.id.dataListTextView);
        dataListTextView.setOnClickListener(this);
        tendTextView = (TextView) this.findViewById(R.id.tendTextView);
        tendTextView.setOnClickListener(this);
        mFragment1 = new WorkStatisticsFragment();
        mFragment2 = new WorkStatisticsFragment2();
        mFragmentList.add(mFragment2);
        mFragmentList.add(mFragment1);
        mViewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mAdapter = new FragmentsPagerAdapter(mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentFragment);
        // Matches the tab styles to the starting page: the selected label gets the blue background
        // and the selected text style, the other gets white. A value other than 0 or 1 keeps the
        // styles from the layout.
        switch (currentFragment) {
            case 0:
                dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                tendTextView.setBackgroundColor(getResources().getColor(
                        R.color.blue_theme_color));
                dataListTextView
                        .setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                dataListTextView.setBackgroundColor(getResources().getColor(
                        R.color.blue_theme_color));
                tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                dataListTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * @Description: 标题栏
     */

    private void initTitleBar() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back.setOnClickListener(this);
        // Binds titleView from R.id.title; the visible heading text goes to tv_title.
        titleView = (TextView) findViewById(R.id.title);
        tv_title.setText("推荐统计");

    }

    /**
     * Description:页面点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Delete and add dismiss the popup if one exists and start a child screen for a
            // result. Only delete passes the date range, and onActivityResult handles the returned
            // result.
            case R.id.delete:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent2 = new Intent(WorkStatisticsActivity.this,
                        WorkStatisticsFragment2.class);
                intent2.putExtra("startDate", startDate);
                intent2.putExtra("endDate", endDate);
                startActivityForResult(intent2, RequestCode_delete_success);
                break;
            case R.id.add:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent3 = new Intent(WorkStatisticsActivity.this,
                        WorkStatisticsFragment2.class);
                startActivityForResult(intent3, RequestCode_add_success);

                break;
            // These taps only move the pager; styling and currentFragment follow when the move
            // settles. The data-list label leads to page 1 and the trend label to page 0.
            case R.id.dataListTextView:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tendTextView:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Description:handle回调函数
     */
    @Override
    public boolean handleMessage(Message message) {
        // Returning false reports the message as unhandled.
        int what = message.what;
        return false;
    }

    /**
     * @Description:页面滑动监听事件
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Styles and currentFragment change only when a move settles, not while dragging.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {// 滑动归位中
            // Uses the page the move is settling on to restyle the tabs and update
            // currentFragment, so a later reload reopens that page.
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    dataListTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    tendTextView.setBackgroundColor(getResources().getColor(
                            R.color.blue_theme_color));
                    dataListTextView.setTextAppearance(this,
                            R.style.healthRecordTabUnSelectedTextStyle);
                    tendTextView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
                    mViewPager.setCurrentItem(0);
                    currentFragment = 0;
                    break;
                case 1:
                    dataListTextView.setBackgroundColor(getResources().getColor(
                            R.color.blue_theme_color));
                    tendTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    dataListTextView.setTextAppearance(this,
                            R.style.healthRecordTabSelectedTextStyle);
                    tendTextView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
                    mViewPager.setCurrentItem(1);
                    currentFragment = 1;
                    // Only page 1 reloads here, so mFragment1 refreshes each time a move settles
                    // on it, including a drag that springs back to page 1. Page 0 is not refreshed
                    // on settling.
                    mFragment1.refresh();
                    Log.e("TAG","调用");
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
     * Description:改变当前fragment 重新获取页面
     */
    public void restartWithExtras() {

        // Writes the current range and page into the launch intent so readIntentExtras in the new
        // instance restores them. The no-animation flag and overridePendingTransition(0, 0) around
        // both startActivity and finish hide the swap from the user.
        Intent intent = getIntent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("currentFragment", currentFragment);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }
}
