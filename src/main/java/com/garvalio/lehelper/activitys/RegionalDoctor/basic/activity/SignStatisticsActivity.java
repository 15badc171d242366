/*
 * Shows signed-resident statistics on a two-page ViewPager, with a horizontal strip of resident
 * tags loaded from the server that filters the visible page. onCreate loads the user, sets up the
 * title bar, reads the date range and starting page from the launch intent, builds the pager and
 * tag strip, then requests the tag list. Tapping a tag writes the static selectedTag and asks the
 * fragment on the current page to refresh. The date range and current page survive a reload
 * because restartWithExtras writes them back into the launch intent and relaunches the activity.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FragmentsPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.TagGridAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.SignStatisticsFragment;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.SignStatisticsFragment2;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkStatisticsFragment2;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.DoctorManageGetlistResidentTagsResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.DateUtil;
import com.garvalio.lehelper.view.HorizontalListView;
import com.garvalio.lehelper.view.ScrollIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 签约居民统计
 */
public class SignStatisticsActivity extends FragmentActivity implements Handler.Callback,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Built with this activity as its Handler.Callback, so any message sent to it reaches
     * handleMessage.
     */
    private Handler mHandler;

    private TextView dataListTextView;// 列表文字

    private TextView tendTextView;// 趋势文字

    private FragmentManager mFragmentManager;

    private FragmentsPagerAdapter mAdapter;

    User user;

    private SignStatisticsFragment mFragment1;

    private SignStatisticsFragment2 mFragment2;

    /**
     * Index order matters: position 0 holds mFragment2, the page styled through tendTextView, and
     * position 1 holds mFragment1, the page styled through dataListTextView. currentFragment, the
     * tab clicks and applyTagFilter all rely on this mapping.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private ViewPager mViewPager;// 切换容器

    private static final int msg_add_success = 0;

    private static final int msg_delete_success = 1;

    /**
     * Both request codes lead to the same reload in onActivityResult; they differ only in which
     * click started the child screen.
     */
    private static final int RequestCode_add_success = 1;

    private static final int RequestCode_delete_success = 0;

    private PopupWindow popupWindow;// 弹出框

    /**
     * Formats both default dates as zero-padded year-month-day strings; the same form is passed on
     * as extras.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置时间显示模式

    private String startDate;// 开始日期

    private String endDate;// 结束日期

    /**
     * Either 0 or 1 once a page move settles, and used as an index into mFragmentList. It is read
     * from the "currentFragment" extra, and restartWithExtras writes it back.
     */
    private int currentFragment = 0;// 当前被选中的fragment

    private TextView tv_back;// 返回

    private TextView tv_title;// 标题

    /** 滚动指示器 */
    private ScrollIndicatorView stabIndicator;

    /** 横向滚动的listview */
    private HorizontalListView horizontalListView;

    /** 适配器 */
    private TagGridAdapter adapter;

    /** 滚动Tag集合 */
    private final ArrayList<ResidentTagsBean> residentTagsList = new ArrayList<>();

    /**
     * Static, so it outlives this instance and can be read without a reference to the activity. An
     * empty string means no tag filter; onDestroy resets it so the next opening starts unfiltered.
     */
    public static String selectedTag = "";// 标签的值

    /**
     * Public accessors for the date range that readIntentExtras fills and restartWithExtras passes
     * on, so other code holding this activity can read or replace it.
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
        // Order matters: the layout must be set before any findViewById, user must be loaded
        // before loadStandardList reads its city code, and readIntentExtras must run before
        // initViewPager uses currentFragment.
        setContentView(R.layout.signstatistics);
        user = UserManager.getInstance().getUser(this);
        initTitleBar();
        readIntentExtras();
        initViewPager();
        loadStandardList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectedTag is static and would otherwise carry the last filter into the next instance.
        selectedTag = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns RESULT_OK for either request code triggers a full reload
        // with the current range and page. Any other result leaves the screen unchanged.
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

        mHandler = new Handler(SignStatisticsActivity.this);
        dataListTextView = (TextView) this.findViewById(R.id.dataListTextView);
        dataListTextView.setOnClickListener(this);
        tendTextView = (TextView) this.findViewById(R.id.tendTextView);
        tendTextView.setOnClickListener(this);
        mFragment1 = new SignStatisticsFragment();
        mFragment2 = new SignStatisticsFragment2();
        mFragmentList.add(mFragment2);
        mFragmentList.add(mFragment1);
        mViewPager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // The adapter is given the shared mFragmentList, so the page positions match the list
        // order set up above.
        mAdapter = new FragmentsPagerAdapter(mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentFragment);
        // Styles the two tab labels to match the starting page: the selected label gets the blue
        // background and the selected text style, the other gets white and the unselected style.
        // Any value other than 0 or 1 leaves the styles from the layout.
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

        stabIndicator = (ScrollIndicatorView) findViewById(R.id.stab_indicator);
        horizontalListView = (HorizontalListView) findViewById(R.id.horizontalListView);
        // The adapter shares residentTagsList, which is still empty here and is filled later by
        // loadStandardList. Preselecting position 0 highlights the "全部" entry once the list
        // arrives.
        adapter = new TagGridAdapter(this, residentTagsList, onTabItemClickListener);
        horizontalListView.setAdapter(adapter);
        adapter.setSelectedPosition(0);
    }

    /**
     * @Description: 初始化标题栏
     */

    private void initTitleBar() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back.setOnClickListener(this);
        tv_title.setText("签约居民统计");

    }

    /**
     * @Description: 标签点击切换
     * @param tag
     */
    private void applyTagFilter(String tag) {
        // The synthetic "全部" entry maps to an empty filter; any other tag name is stored as it is.
        if ("全部".equals(tag)) {
            SignStatisticsActivity.selectedTag = "";
        } else {
            SignStatisticsActivity.selectedTag = tag;
        }
        // Only the fragment on the visible page is refreshed: page 0 is mFragment2 and page 1 is
        // mFragment1.
        if (currentFragment == 0) {
            mFragment2.refresh();
        } else {
            mFragment1.refresh();
        }

    }

    /**
     *
     * Description:页面点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The delete and add buttons dismiss the popup if one exists and start a child screen
            // for a result. Only delete passes the date range along, and the returned result is
            // handled in onActivityResult.
            case R.id.delete:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent2 = new Intent(SignStatisticsActivity.this,
                        WorkStatisticsFragment2.class);
                intent2.putExtra("startDate", startDate);
                intent2.putExtra("endDate", endDate);
                startActivityForResult(intent2, RequestCode_delete_success);
                break;
            case R.id.add:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent3 = new Intent(SignStatisticsActivity.this,
                        WorkStatisticsFragment2.class);
                startActivityForResult(intent3, RequestCode_add_success);
                break;
            // Tab taps only move the pager; the tab styling and currentFragment are updated in
            // onPageScrollStateChanged. The data-list label leads to page 1 and the trend label to
            // page 0.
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
     *
     * Description:handle回调函数
     */
    @Override
    public boolean handleMessage(Message message) {
        // Returning false reports the message as unhandled, so the Handler's own handling runs
        // after this.
        int what = message.what;
        return false;
    }

    /**
     * @Description:页面滑动监听事件
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Tab styles and currentFragment change only when a page move settles, not while dragging.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {// 滑动归位中
            // Reads the page the move is settling on, restyles the tabs for it and records it in
            // currentFragment. Later tag filters and reloads then act on the page the user ended
            // up on.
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
     *
     * Description:改变当前fragment 重新获取页面
     */
    public void restartWithExtras() {

        // Reuses the launch intent with the current range and page written into it, so
        // readIntentExtras in the new instance restores them. The no-animation flag and
        // overridePendingTransition(0, 0) around both startActivity and finish make the swap
        // happen without a visible transition.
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

    /**
     * @Description:获取居民标签列表
     */

    private void loadStandardList() {
         // Requests the tag list with an empty first argument and the user's city code. Only a
         // successful response is handled; a failed call leaves the strip as it is without any
         // message.
         ApiClient.getApiService().queryAllTag("", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
             @Override
             public void onResult(boolean success, BaseResponse o, String err) {
                 if (success) {
                     try {
                         // The payload is parsed from the string form of getData(). A flag of "0"
                         // marks success; any other flag shows the server's err text as a toast.
                         DoctorManageGetlistResidentTagsResult result = JsonUtil.fromJson(o.getData().toString(), DoctorManageGetlistResidentTagsResult.class);
                         if (result != null && "0".equals(result.flag)) {
                             // The list is rebuilt with the synthetic "全部" entry first and the
                             // server's tags after it. This keeps position 0, which initViewPager
                             // preselected, as the no-filter entry; for example, three server tags
                             // give four entries, numbered 0 to 3.
                             residentTagsList.clear();
                             ResidentTagsBean item = new ResidentTagsBean();
                             item.tagName = "全部";
                             item.tagId = "全部";
                             residentTagsList.add(item);
                             residentTagsList.addAll(result.data);
                             adapter.notifyDataSetChanged();
                         } else {
                             Toast.makeText(SignStatisticsActivity.this, result.err, Toast.LENGTH_LONG).show();
                         }
                     } catch (Exception e) {
                         // Any parsing or UI exception is only printed, and the existing list
                         // stays in place.
                         e.printStackTrace();
                     }
                 }
             }
         }));
    }

    /**
     * 标签点击
     */
    private final View.OnClickListener onTabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only on clicks on views with the id text. The view's tag must hold the entry's
            // position as an Integer; that entry is highlighted and its tagName, not its tagId,
            // becomes the filter.
            if (v.getId() == R.id.text) {
                int index = (Integer) v.getTag();
                adapter.setSelectedPosition(index);
                applyTagFilter(residentTagsList.get(index).tagName);
            }
        }
    };
}
