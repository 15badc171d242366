/*
 * Presents a doctor's blood pressure records on two pager pages, a list and a trend view, with two
 * tab TextViews above them. Start and end dates and the opening page come from the launching
 * intent. They fall back to the day before through today, and to page 0. Tab clicks and swipes
 * move the pager, and a settling scroll updates the tab styling and the remembered page. On
 * RESULT_OK from either request code, recreateWithDates relaunches the activity with the current
 * range and page carried in its intent.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.app.Activity;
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.BloodPressureListFragment;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.BloodPressureTrendFragment;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.FragmentListPagerAdapter;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthRecordMaintenanceBPActivity extends FragmentActivitySupport implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Both request codes lead to the same relaunch in onActivityResult.
	 */
	private static final int REQUEST_CODE_FIRST = 0;
	private static final int REQUEST_CODE_SECOND = 1;
	private static final int TAB_DATA_LIST = 0;// 列表
	private static final int TAB_TEND = 1;

	private TextView titleView;
	private Handler handler;
	private FragmentManager fragmentManager;
	private FragmentListPagerAdapter pagerAdapter;
	private TextView dataListView, tendView;
	private BloodPressureListFragment dataListFragment;
	private BloodPressureTrendFragment tendFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager pager;
	private PopupWindow popupWindow;
	/**
	 * Formatted yyyy-MM-dd only when defaulted; strings from the intent are used unchanged.
	 */
	private String startDate, endDate;
	private TextView backView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Page to open, taken from the intent and then tracked by the settling scroll;
	 * recreateWithDates passes it to the relaunched activity.
	 */
	private int currentFragment = 0;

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
		setContentView(R.layout.health_record_maintenance_bp_doctor_activity);
		initTitleBar();
		// Placed before initPager because the pager setup reads currentFragment.
		readIntentDates();
		initPager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_FIRST:
			if (resultCode == Activity.RESULT_OK) {
				recreateWithDates();
			}
			break;

		case REQUEST_CODE_SECOND:
			if (resultCode == Activity.RESULT_OK) {
				recreateWithDates();
			}
			break;

		default:
			break;
		}
	}

	private void readIntentDates() {
		Date curDate = new Date();
		// A start extra that StringUtil.isNotEmpty rejects is replaced by curDate moved -1 days
		// with DateUtil.addDays; a missing end becomes curDate.
		if (StringUtil.isNotEmpty((getIntent().getStringExtra("startDate")))) {
			this.startDate = getIntent().getStringExtra("startDate");
		} else {
			this.startDate = dateFormat.format(DateUtil.addDays(curDate, -1));
		}
		if (StringUtil.isNotEmpty((getIntent().getStringExtra("endDate")))) {
			this.endDate = getIntent().getStringExtra("endDate");
		} else {
			this.endDate = dateFormat.format(curDate);
		}
		// Defaults to 0, the list page, when the extra is absent.
		this.currentFragment = getIntent().getIntExtra("currentFragment", 0);
	}

	private void initPager() {
		handler = new Handler(this);
		dataListView = (TextView) findViewById(R.id.dataListTextView);
		dataListView.setOnClickListener(this);
		tendView = (TextView) findViewById(R.id.tendTextView);
		tendView.setOnClickListener(this);

		dataListFragment = new BloodPressureListFragment();
		tendFragment = new BloodPressureTrendFragment();
		// Insertion order fixes the page index: the list fragment is 0 and the trend fragment 1,
		// the values of TAB_DATA_LIST and TAB_TEND.
		fragments.add(dataListFragment);
		fragments.add(tendFragment);

		pager = (ViewPager) findViewById(R.id.fragmentLayoutViewPager);
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(currentFragment); // 默认开始的页面，跳转过来的
		// Sets the first tab look directly, because restyling otherwise happens only while the
		// pager settles; any index besides 0 and 1 keeps the layout defaults.
		switch (currentFragment) {
		case TAB_DATA_LIST:
			dataListView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
			tendView.setBackgroundColor(getResources().getColor(R.color.white));

			dataListView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
			tendView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
			pager.setCurrentItem(TAB_DATA_LIST);

			break;

		case TAB_TEND:
			dataListView.setBackgroundColor(getResources().getColor(R.color.white));
			tendView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
			dataListView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
			tendView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
			pager.setCurrentItem(TAB_TEND);
			break;

		default:
			break;
		}
	}

	private void initTitleBar() {
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("血压信息");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back: // 返回键
			finish();
			break;

		case R.id.dataListTextView:
			// Moves the pager only; the scroll callback takes care of styling and currentFragment.
			pager.setCurrentItem(TAB_DATA_LIST);
			break;

		case R.id.tendTextView:
			pager.setCurrentItem(TAB_TEND);
			break;

		}
	}

	@Override
	public boolean handleMessage(Message message) {
		@SuppressWarnings("unused")
		int what = message.what;
		// False leaves the message unconsumed, so Handler goes on to its own handleMessage.
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:

			break;
		case ViewPager.SCROLL_STATE_IDLE:

			break;
		// Only the settling state restyles the tabs and records currentFragment, using the page
		// being settled on.
		case ViewPager.SCROLL_STATE_SETTLING:
			switch (pager.getCurrentItem()) {
			case TAB_DATA_LIST:
				dataListView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));
				tendView.setBackgroundColor(getResources().getColor(R.color.white));

				dataListView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
				tendView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
				pager.setCurrentItem(TAB_DATA_LIST);
				currentFragment = TAB_DATA_LIST;
				break;

			case TAB_TEND:
				dataListView.setBackgroundColor(getResources().getColor(R.color.white));
				tendView.setBackgroundColor(getResources().getColor(R.color.blue_theme_color));

				dataListView.setTextAppearance(this, R.style.healthRecordTabUnSelectedTextStyle);
				tendView.setTextAppearance(this, R.style.healthRecordTabSelectedTextStyle);
				pager.setCurrentItem(TAB_TEND);
				currentFragment = TAB_TEND;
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

	/**
	 * 带上当前日期和页卡，无动画地重新打开当前Activity
	 */
	@SuppressWarnings("deprecation")
	public void recreateWithDates() {
		// The launching intent is reused, so its earlier extras travel along, with the three below
		// replaced.
		Intent intent = getIntent();
		intent.putExtra("startDate", this.startDate);
		intent.putExtra("endDate", this.endDate);
		intent.putExtra("currentFragment", currentFragment); // 页面死后瞬间当前的值
		// The no-animation flag plus the zero transitions before and after finish hide the swap,
		// so the relaunch appears as a refresh.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
	}

}
