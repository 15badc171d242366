/*
 * Shows one doctor's bookable clinic sessions as two swipeable seven-day tables and opens a
 * booking screen for a tapped session. Each table has weekday and day-number headers above
 * morning, afternoon and evening rows. onCreate binds the views and fills the header from the
 * launching intent's extras, then requestSchedule fetches the schedule. Only after a reply whose
 * flag is "0" are the pager, its two page dots and both tables filled. The first table takes its
 * days from the reply's week list, and the second table's seven days are computed as the days
 * after the first table's last day. Each open cell's view id is stored against its index in the
 * schedule list, and onClick reads that index back to copy the session's details into the booking
 * intent.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import com.garvalio.lehelper.application.Constant;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.ScheduleViewPagerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DocScheduleWeekBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DoctorSchedulingBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.RoundImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSchedulingActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Tapping it opens the appointment rule screen with only the hospital id from the extras; see
	 * bindClickListeners.
	 */
	private RelativeLayout goRuleLayout;
	private TableLayout scheduleTable;
	/**
	 * Extras of the launching intent. initViews, requestSchedule, onClick and putSlotExtras all
	 * call getString on it, so the activity must be started with extras present.
	 */
	private Bundle extras;
	private String doctorId;
	private RoundImageView doctorImage;
	private TextView doctorNameText, doctorGenderText, doctorPostText, doctorHospText, doctorDeptText, titleText, backText,
			listTitleText;
	/**
	 * Slot cells fetched by id from the first page. onClick compares the tapped view's id against
	 * these fields' ids to look up which schedule entry the cell shows.
	 */
	private TextView rowTwoColOne, rowTwoColTwo, rowTwoColThree, rowTwoColFour, rowTwoColFive, rowTwoColSix, rowTwoColSeven;

	private TextView rowThreeColOne, rowThreeColTwo, rowThreeColThree, rowThreeColFour, rowThreeColFive, rowThreeColSix,
			rowThreeColSeven;
	private TextView rowFourColOne, rowFourColTwo, rowFourColThree, rowFourColFour, rowFourColFive, rowFourColSix, rowFourColSeven;
	/**
	 * Same cells for the second page, fetched from viewTwo by their lastrow-prefixed ids, so no id
	 * is shared with the first page.
	 */
	private TextView lastRowTwoColOne, lastRowTwoColTwo, lastRowTwoColThree, lastRowTwoColFour, lastRowTwoColFive, lastRowTwoColSix, lastRowTwoColSeven;
	private TextView lastRowThreeColOne, lastRowThreeColTwo, lastRowThreeColThree, lastRowThreeColFour, lastRowThreeColFive, lastRowThreeColSix, lastRowThreeColSeven;

	private TextView lastRowFourColOne, lastRowFourColTwo, lastRowFourColThree, lastRowFourColFour, lastRowFourColFive, lastRowFourColSix, lastRowFourColSeven;

	/**
	 * yearMonthText shows the year and the two-digit month of the page in view. prevWeekText and
	 * nextWeekText switch pages and are recoloured by updateWeekTabColors.
	 */
	private TextView unusedText, yearMonthText, prevWeekText, nextWeekText;
	/**
	 * Header and session rows of both pages. The bind methods write only children 1 to 7 of each
	 * row, one per day, and leave child 0 as laid out.
	 */
	private TableRow weekdayRow, dateRow, morningRow, afternoonRow, eveningRow, lastRowZero, dateRowLast, lastMorningRow,
			lastAfternoonRow, lastEveningRow;
	/**
	 * Scratch span that is reassigned for every cell the bind methods fill; no cell keeps a
	 * reference to an earlier value through this field.
	 */
	private SpannableString priceSpan;
	private ViewPager viewPager;
	private ScheduleViewPagerAdapter pagerAdapter;
	/**
	 * The two page indicator dots built by setupViewPager, indexed by pager position.
	 */
	private List<View> dotViews;
	private LinearLayout dotLayout;
	private RelativeLayout pagerLayout, pagerTitleLayout;
	/**
	 * Position whose dot is currently highlighted. onPageSelected clears this dot before
	 * highlighting the new one, so the value must start at 0, the pager's first position, and stay
	 * in step with it.
	 */
	private int currentPage = 0;
	/**
	 * Holds viewOne then viewTwo, and that order sets the pager positions: 0 for the week from the
	 * reply and 1 for the following computed week.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private View viewOne, viewTwo;

	/**
	 * Tapping it goes through onClick to the doctor introduction screen.
	 */
	private RelativeLayout docIntroLayout;
	// 医生排班数据
	List<DoctorSchedulingBean> doctorSchedules = new ArrayList<DoctorSchedulingBean>();
	// 本周的日期和星期
	List<DocScheduleWeekBean> weekBeans = new ArrayList<DocScheduleWeekBean>();
	// 下一个星期的日期(7天)
	List<String> dateStrings = new ArrayList<String>();
	// 下一个星期的日期星期几(7天)
	List<String> weekdayNames = new ArrayList<String>();
	/**
	 * Logged-in user from UserManager; its city code is the last parameter of the schedule
	 * request.
	 */
	private User user;
	private Intent intent;

	// 排班格子的 view id -> doctorSchedules 下标
	private Map<Object, Object> slotIndexByViewId = new HashMap<Object, Object>();
	private Animation slideAnimation;
	/**
	 * Current year as text, taken once in initViews. The page listener and bindSecondWeekSlots put
	 * it in front of month-day strings, adding one when a week runs from December into January.
	 */
	private String yearString;

	/**
	 * Order matters here. initViews must bind the views and build the adapter before
	 * bindClickListeners attaches listeners to them, and before the reply to requestSchedule fills
	 * the tables.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorscheduling);
		user = UserManager.getInstance().getUser(DoctorSchedulingActivity.this);
		intent = getIntent();
		extras = intent.getExtras();
		initViews();
		bindClickListeners();
		requestSchedule();
	}

	/**
	 * Binds both page layouts and the header, fills the doctor details from the extras and sets
	 * the year-month label. It builds the pager adapter but does not attach it; setupViewPager
	 * does that once schedule data has arrived.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pagerLayout = (RelativeLayout) findViewById(R.id.vp_rl);
		// 第一个页面的布局
		viewOne = inflater.inflate(R.layout.scheduling_viewone, null);
		// 第二个页面的布局
		viewTwo = inflater.inflate(R.layout.scheduling_viewtwo, null);

		// Adding viewOne first makes it pager position 0, which matches the updateWeekTabColors(0)
		// call below and the dot that starts highlighted.
		pageViews.add(viewOne);
		pageViews.add(viewTwo);
		// Appointment top bar
		titleText = (TextView) findViewById(R.id.tv_title);
		backText = (TextView) findViewById(R.id.tv_back);
		// When no doctor_name extra is given the title keeps its layout text. The detail fields
		// further down are set even when their extra is null.
		if (extras.getString("doctor_name") != null) {
			titleText.setText(extras.getString("doctor_name"));
		}
		scheduleTable = (TableLayout) viewOne.findViewById(R.id.tablelayout);
		backText = (TextView) findViewById(R.id.tv_back);
		goRuleLayout = (RelativeLayout) findViewById(R.id.go_rule);
		doctorNameText = (TextView) findViewById(R.id.doctor_name);
		doctorGenderText = (TextView) findViewById(R.id.doctor_gender);
		doctorPostText = (TextView) findViewById(R.id.doctor_post);
		doctorHospText = (TextView) findViewById(R.id.doctor_hosp);
		doctorDeptText = (TextView) findViewById(R.id.doctor_department);
		listTitleText = (TextView) findViewById(R.id.list_title);
		dotLayout = (LinearLayout) findViewById(R.id.dotll);
		// Doctor schedule table
		weekdayRow = (TableRow) viewOne.findViewById(R.id.tablerow_zero);
		dateRow = (TableRow) viewOne.findViewById(R.id.tablerow_one);
		morningRow = (TableRow) viewOne.findViewById(R.id.tablerow_two);
		afternoonRow = (TableRow) viewOne.findViewById(R.id.tablerow_three);
		eveningRow = (TableRow) viewOne.findViewById(R.id.tablerow_four);
		rowTwoColOne = (TextView) viewOne.findViewById(R.id.rowtwo_txtone);
		rowTwoColTwo = (TextView) viewOne.findViewById(R.id.rowtwo_txttwo);
		rowTwoColThree = (TextView) viewOne.findViewById(R.id.rowtwo_txtthree);
		rowTwoColFour = (TextView) viewOne.findViewById(R.id.rowtwo_txtfour);
		rowTwoColFive = (TextView) viewOne.findViewById(R.id.rowtwo_txtfive);
		rowTwoColSix = (TextView) viewOne.findViewById(R.id.rowtwo_txtsix);
		rowTwoColSeven = (TextView) viewOne.findViewById(R.id.rowtwo_txtseven);

		rowThreeColOne = (TextView) viewOne.findViewById(R.id.rowthree_txtone);
		rowThreeColTwo = (TextView) viewOne.findViewById(R.id.rowthree_txttwo);
		rowThreeColThree = (TextView) viewOne.findViewById(R.id.rowthree_txtthree);
		rowThreeColFour = (TextView) viewOne.findViewById(R.id.rowthree_txtfour);
		rowThreeColFive = (TextView) viewOne.findViewById(R.id.rowthree_txtfive);
		rowThreeColSix = (TextView) viewOne.findViewById(R.id.rowthree_txtsix);
		rowThreeColSeven = (TextView) viewOne.findViewById(R.id.rowthree_txtseven);

		rowFourColOne = (TextView) viewOne.findViewById(R.id.rowfour_txtone);
		rowFourColTwo = (TextView) viewOne.findViewById(R.id.rowfour_txttwo);
		rowFourColThree = (TextView) viewOne.findViewById(R.id.rowfour_txtthree);
		rowFourColFour = (TextView) viewOne.findViewById(R.id.rowfour_txtfour);
		rowFourColFive = (TextView) viewOne.findViewById(R.id.rowfour_txtfive);
		rowFourColSix = (TextView) viewOne.findViewById(R.id.rowfour_txtsix);
		rowFourColSeven = (TextView) viewOne.findViewById(R.id.rowfour_txtseven);
		
		docIntroLayout = (RelativeLayout) findViewById(R.id.doc_introduction);
		
		doctorNameText.setText(extras.getString("doctor_name"));
		doctorDeptText.setText(extras.getString("doctor_department"));
		doctorGenderText.setText(extras.getString("doctor_gender"));
		doctorPostText.setText(extras.getString("doctor_post"));
		doctorHospText.setText(extras.getString("doctor_hosp"));
		listTitleText.setText(extras.getString("doctor_department"));
		doctorDeptText.setText(extras.getString("doctor_department"));
		yearMonthText=(TextView) findViewById(R.id.yearmonth_txt);
		// Calendar.MONTH is zero-based, so a value of 2 becomes month 3 and is padded to "03"; the
		// label then reads the current year, 年, 03, 月.
		Calendar calendar = Calendar.getInstance();
		yearString = String.valueOf(calendar.get(Calendar.YEAR));
		int month=(calendar.get(Calendar.MONTH)+1);
		String monthString=String.valueOf(month);
		if(month<10){
			monthString="0"+monthString;
		}
		String yearMonth=yearString+"年"+monthString+"月";
		yearMonthText.setText(yearMonth);
		
		prevWeekText=(TextView) findViewById(R.id.shangzhou);
		nextWeekText=(TextView) findViewById(R.id.xiazhou);

		// ViewPager adapter
		pagerAdapter = new ScheduleViewPagerAdapter(pageViews);
		pagerTitleLayout=(RelativeLayout) findViewById(R.id.viewpager_title_rl);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		// Runs after viewTwo is inflated, because it looks up the second page's rows and cells
		// inside that view.
		initLastWeekViews();
			doctorImage = (RoundImageView) findViewById(R.id.appoint_doctorimg);
			ImageLoader2.loadImage(Constant.HOST + "/api/IntelligentMedical//GetDoctorPhoto?docId=" + extras.getString("docId"), doctorImage, this, R.drawable.plugin_camera_no_pictures);
			Log.e("TAG", "url====" + Constant.HOST + "/api/IntelligentMedical//GetDoctorPhoto?docId=" + extras.getString("docId")
					+ "&imageType=png&defaultImage=searchTreatment/images/u30.png&contentType=image/png");
		// Gives the week links page 0's colours before the pager has an adapter.
		updateWeekTabColors(0);
	}
	
	/**
	 * Mirrors the first-page lookups inside viewTwo. Each second-week cell has its own lastrow id,
	 * so its entry can share slotIndexByViewId with the first week's cells.
	 */
	private void initLastWeekViews(){
		lastRowZero=(TableRow) viewTwo.findViewById(R.id.lasttablerow_zero);
		dateRowLast=(TableRow) viewTwo.findViewById(R.id.lasttablerow_one);
		lastMorningRow=(TableRow) viewTwo.findViewById(R.id.lasttablerow_two);
		lastAfternoonRow=(TableRow) viewTwo.findViewById(R.id.lasttablerow_three);
		lastEveningRow=(TableRow) viewTwo.findViewById(R.id.lasttablerow_four);
		lastRowTwoColOne = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtone);
		lastRowTwoColTwo = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txttwo);
		lastRowTwoColThree = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtthree);
		lastRowTwoColFour = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtfour);
		lastRowTwoColFive = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtfive);
		lastRowTwoColSix = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtsix);
		lastRowTwoColSeven = (TextView) viewTwo.findViewById(R.id.lastrowtwo_txtseven);

		lastRowThreeColOne = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtone);
		lastRowThreeColTwo = (TextView) viewTwo.findViewById(R.id.lastrowthree_txttwo);
		lastRowThreeColThree = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtthree);
		lastRowThreeColFour = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtfour);
		lastRowThreeColFive = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtfive);
		lastRowThreeColSix = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtsix);
		lastRowThreeColSeven = (TextView) viewTwo.findViewById(R.id.lastrowthree_txtseven);

		lastRowFourColOne = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtone);
		lastRowFourColTwo = (TextView) viewTwo.findViewById(R.id.lastrowfour_txttwo);
		lastRowFourColThree = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtthree);
		lastRowFourColFour = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtfour);
		lastRowFourColFive = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtfive);
		lastRowFourColSix = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtsix);
		lastRowFourColSeven = (TextView) viewTwo.findViewById(R.id.lastrowfour_txtseven);
	}
	/**
	 * Gives the hint colour to the link for the page in view and the theme colour to the link for
	 * the other page. Positions other than 0 and 1 leave both colours unchanged.
	 */
	private void updateWeekTabColors(int position) {
		switch (position) {
		case 0:
			prevWeekText.setTextColor(getResources().getColor(R.color.comm_edit_hint_text_color));
			nextWeekText.setTextColor(getResources().getColor(R.color.blue_theme_color));
			break;
		case 1:
			prevWeekText.setTextColor(getResources().getColor(R.color.blue_theme_color));
			nextWeekText.setTextColor(getResources().getColor(R.color.comm_edit_hint_text_color));
			break;
		default:
			break;
		}
	}

	/** create a dot view */
	private View createDotView() {
		// A plain TextView used as a dot of 10 by 10 pixels with 10 pixel side margins.
		// LinearLayout.LayoutParams take raw pixels, not dp.
		View view = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.setMargins(10, 0, 10, 0);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.drawable.dot_normal);
		return view;
	}

	/** add dot views to ViewPager dotLayout */
	private void setupViewPager() {
		// Called from the reply handler once both lists are filled. Each call appends two more
		// dots to dotLayout and replaces the dotViews list.
		dotViews = new ArrayList<View>();
		// Exactly two dots, one per page; dot 0 starts focused to match the pager's first
		// position.
		for (int i = 0; i < 2; i++) {
			View view = createDotView();
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot_focused);
			}
			dotLayout.addView(view);
			dotViews.add(view);
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 取消老的dot高亮显示
				dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
				// 将新的设为高亮
				dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
				// Recorded after the swap, so the next selection knows which dot to clear.
				currentPage = position;
				switch (position) {
				case 0:
					// The page 0 label takes its month from the first two characters of the first
					// week day's date, which this code reads as MM-dd. A first day of "03-28"
					// shows the current year with 03.
					if (weekBeans.size() > 0) {
						yearMonthText.setText(yearString.toString() + "年"
								+ weekBeans.get(0).getDate().substring(0, 2) + "月");
					}
					updateWeekTabColors(0);
					break;
				case 1:
					// The page 1 label takes its month from characters 5 and 6 of dateStrings
					// entry 6, the second week's last day in yyyy-MM-dd. The year gets one added
					// only when page 0 starts in month 12 and that last day is in month 01. For
					// example, a first day of 12-27 puts the last computed day in January and
					// shows next year with 01.
					if (dateStrings.size() > 0) {
						if (weekBeans.get(0).getDate().substring(0, 2).equals("12")) {
							if (dateStrings.get(6).substring(5, 7).equals("01")) {
								// The integer addition happens before the concatenation with 年, so
								// the year is incremented rather than followed by a 1.
								yearMonthText.setText(String.valueOf(Integer.parseInt(yearString.toString())+1+"年"
										+ dateStrings.get(6).substring(5, 7) + "月"));
							} else {
								yearMonthText.setText(yearString.toString() + "年"
										+ dateStrings.get(6).substring(5, 7) + "月");
							}

						} else {
							yearMonthText.setText(
									yearString.toString() + "年" + dateStrings.get(6).substring(5, 7) + "月");
						}

					}
					updateWeekTabColors(1);
					break;
				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

		// The week links jump the pager directly; when the page changes, onPageSelected updates
		// the dots, label and colours just as it does for a swipe.
		prevWeekText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});

		nextWeekText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
	}

	// 请求排班数据并更新预约界面
	public void requestSchedule() {
		// Sends the hspId, docid and deptCode extras, a fixed "android" value, an empty string and
		// the user's city code. The result arrives in the JsonCallback. When success is false the
		// screen stays as it was.
		ApiClient.getApiService().getHspDoctorSchedual(
				extras.getString("hspId"), extras.getString("docid"), extras.getString("deptCode"), "android", "",
				user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse data, String reason) {
						if (success) {
							// The payload is parsed into ReJson only to test for missing data. The
							// same text is then parsed again as a JSONObject so that its fields
							// can be read.
							ReJson reJson = JsonUtil.fromJson(data.getData().toString(), ReJson.class);
							if (reJson == null || reJson.getData() == null) {
								Toast.makeText(DoctorSchedulingActivity.this, "无排班信息！", Toast.LENGTH_LONG).show();
								Log.e("TAG", "数据为空！");
								// Hiding all three pager views leaves only the doctor header on
								// screen.
								viewPager.setVisibility(View.GONE);
								pagerLayout.setVisibility(View.GONE);
								pagerTitleLayout.setVisibility(View.GONE);

							} else {
								try {
									JSONObject jsonObject = new JSONObject(data.getData().toString());
									// flag is compared with the string "0" through equals, so only
									// a string value counts as success. A numeric 0 in the JSON
									// takes the else branch and shows the err text.
									if ("0".equals(jsonObject.get("flag"))) {
										JSONObject reJsonObject = jsonObject.getJSONObject("data");
										doctorId = reJsonObject.getString("doctorId");
										// getJSONArray throws JSONException when docSchedules is
										// missing or not an array, and the catch below absorbs it
										// without changing the screen.
										JSONArray array = reJsonObject.getJSONArray("docSchedules");
										// With an empty docSchedules array nothing further
										// happens: no adapter is set and the pager views keep
										// their visibility.
										if (array != null && array.length() > 0) {
											for (int i = 0; i < array.length(); i++) {
												DoctorSchedulingBean dsBean = JsonUtil.fromJson(array.get(i).toString(),
														DoctorSchedulingBean.class);
												doctorSchedules.add(dsBean);
											}
											JSONArray jsonarray = reJsonObject.getJSONArray("scheduleWeek");
											// scheduleWeek must hold at least seven entries,
											// because both bind methods read indexes 0 to 6 with
											// no size check.
											if (jsonarray != null && jsonarray.length() > 0) {
												for (int j = 0; j < jsonarray.length(); j++) {
													DocScheduleWeekBean dsweekBean = JsonUtil
															.fromJson(jsonarray.get(j).toString(), DocScheduleWeekBean.class);
													weekBeans.add(dsweekBean);
												}
												// setupViewPager attaches the adapter, and
												// bindFirstWeekSlots fills page 0 from weekBeans.
												// bindSecondWeekSlots comes last because it reads
												// weekBeans entries 0 and 6 and fills dateStrings,
												// which the page 1 label reads.
												setupViewPager();
												bindFirstWeekSlots();
												bindSecondWeekSlots();
												if(doctorSchedules.size()==0){
													viewPager.setVisibility(View.GONE);
													pagerLayout.setVisibility(View.GONE);
													pagerTitleLayout.setVisibility(View.GONE);
												}
											}
										}
									} else {
										Toast.makeText(DoctorSchedulingActivity.this, jsonObject.getString("err"),
												Toast.LENGTH_LONG).show();
										viewPager.setVisibility(View.GONE);
										pagerLayout.setVisibility(View.GONE);
										pagerTitleLayout.setVisibility(View.GONE);
									}

								} catch (JSONException e) {
								}
							}
						}
					}
				}));
	}

	// 更新第一个星期预约界面
	@SuppressLint("NewApi")
	public void bindFirstWeekSlots() {
		// Fills page 0. The weekday header is character 1 of getWeek(), so "周六" gives "六". The day
		// header is everything from index 3 of the MM-dd date, so "03-28" gives "28". Each cell of
		// the three session rows is then matched against the whole schedule list.
		for (int ii = 0; ii < 7; ii++) {
			TextView weekDayTxt = (TextView) weekdayRow.getChildAt(ii + 1);
			weekDayTxt.setText(weekBeans.get(ii).getWeek().substring(1, 2));
			// Weekend columns, 六 and 日, get the paiban colour; the other columns keep the layout
			// colour.
			if (weekDayTxt.getText().equals("六") || weekDayTxt.getText().equals("日")) {
				weekDayTxt.setTextColor(getResources().getColor(R.color.paiban));
			}
		}
		for (int i = 0; i < 7; i++) {
			TextView dateTxt = (TextView) dateRow.getChildAt(i + 1);
			dateTxt.setText(weekBeans.get(i).getDate().substring(3, weekBeans.get(i).getDate().length()));
		}

		// 1--上午
		for (int i = 0; i < 7; i++) {
			// The day text just written to the date row is read back and used as this column's
			// match key.
			String viewDate = ((TextView) dateRow.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			// Each session cell is a RelativeLayout whose child 0 is the TextView that receives
			// the text, background and listener.
			rowLayout = (RelativeLayout) morningRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				// A schedule belongs to this cell when the last two characters of its clinic date
				// equal the column's day text and its timeDesc names this row's session. Only the
				// day of month is compared, so a clinic date ending in "28" matches column "28" in
				// any month. When several schedules match, the last one in list order sets the
				// text.
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("上午")) {
						// Both counts are strings parsed with Integer.parseInt, so a non-numeric
						// value throws NumberFormatException out of the callback. A session counts
						// as full once the booked count reaches the limit, for example 20 booked
						// of a limit of 20.
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							// A full session shows 挂满 on the hui background. This branch adds no
							// listener and no map entry, so the cell offers no booking of its own.
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackgroundResource(R.drawable.appoint_scheduling_hui);
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							// The cell text is just the registration price followed by 元, so a
							// price of 15 shows "15元", in a 24 pixel span.
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackgroundResource(R.drawable.appoint_scheduling_lan);
							
							// Adding click listener
							txt.setOnClickListener(this);
							
							// onClick uses this id-to-index entry to find the session behind a
							// tapped cell. The id is autoboxed to an Integer, which matches the
							// Integer ids looked up there.
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}
		}
		// 2--下午
		for (int i = 0; i < 7; i++) {
			// Same matching as the morning pass, for schedules whose timeDesc is 下午, written into
			// the afternoon row.
			String viewDate = ((TextView) dateRow.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			rowLayout = (RelativeLayout) afternoonRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("下午")) {
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							// setBackground needs API 16, which the NewApi suppression on this
							// method covers; the morning pass uses setBackgroundResource for the
							// same effect.
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_hui));
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_lan));
						
							// Adding click listener
							txt.setOnClickListener(this);
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}

		}
		// 3--晚上
		for (int i = 0; i < 7; i++) {
			// Evening pass for 晚上. Open evening cells get the huang background instead of lan,
			// which is the only visual difference from the other two rows.
			String viewDate = ((TextView) dateRow.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			rowLayout = (RelativeLayout) eveningRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("晚上")) {
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_hui));
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_huang));
							// Adding click listener
							txt.setOnClickListener(this);
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}

		}
	}

	// 更新下一个星期(viewTwo视图)预约界面
	@SuppressLint("NewApi")
	public void bindSecondWeekSlots() {
		// Fills page 1 with the seven days after the first week's last day and writes them into
		// the same kind of cells as page 0. It appends to dateStrings and weekdayNames without
		// clearing them, so each list holds seven entries only when this runs once per activity.
		Date date = null;
		String dateWeekString;
		String concatDate = null; // 拼接后的日期, yyyy-MM-dd
		// The year of the first week's seventh day is rebuilt from the current year. A seventh day
		// in month "01" after a first day in month "12" gets the current year plus one, so a week
		// that crosses into January parses in the new year.
		if(weekBeans.get(0).getDate().substring(0, 2).equals("12")&&weekBeans.get(6).getDate().substring(0, 2).equals("01")){
			concatDate=String.valueOf(Integer.parseInt(yearString.toString())+1)+"-"+weekBeans.get(6).getDate();
		}else{
			concatDate = yearString + "-" + weekBeans.get(6).getDate();
		}
		
		Log.e("TAG","拼接日期=="+concatDate);
		DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
			// Example: a seventh day of 03-28 gives 03-29 through 04-04, each as yyyy-MM-dd.
			// Parsing concatDate on every pass yields the same base date each time, so entry i-1
			// is always the base plus i days.
			for (int i = 1; i < 8; i++) {
				try {
					date = dateFormat.parse(concatDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				dateWeekString = formatDateOffset(date, i);
				dateStrings.add(dateWeekString);
			}
		
		for (int i = 0; i < 7; i++) {
			//下周日期获取
			TextView dateTxt = (TextView) dateRowLast.getChildAt(i + 1);
			// Only the last two characters, the day of month, go into the header, so it compares
			// the same way as the clinic-date suffix in the session passes below.
			dateTxt.setText(dateStrings.get(i).substring(dateStrings.get(i).length()-2, dateStrings.get(i).length()));
			//下周星期
			try {
				// Each computed date is parsed back into a Date only so that its weekday can be
				// named.
				date = dateFormat.parse(dateStrings.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			weekdayNames.add(weekdayName(date));
			TextView weekDayTxt = (TextView) lastRowZero.getChildAt(i + 1);
			weekDayTxt.setText(weekdayNames.get(i));
			if (weekDayTxt.getText().equals("六") || weekDayTxt.getText().equals("日")) {
				weekDayTxt.setTextColor(getResources().getColor(R.color.paiban));
			}
		}
		// 1--上午
		for (int i = 0; i < 7; i++) {
			// The session passes repeat the first week's logic against the second page's rows.
			// These cells carry lastrow ids, so their map entries sit beside the first week's
			// entries in slotIndexByViewId.
			String viewDate = ((TextView) dateRowLast.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			rowLayout = (RelativeLayout) lastMorningRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("上午")) {
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackgroundResource(R.drawable.appoint_scheduling_hui);
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackgroundResource(R.drawable.appoint_scheduling_lan);
							// Adding click listener
							txt.setOnClickListener(this);
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}
		}

		// 2--下午
		for (int i = 0; i < 7; i++) {
			// Afternoon pass for the second page, with the same matching and colours as the first
			// page's afternoon pass.
			String viewDate = ((TextView) dateRowLast.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			rowLayout = (RelativeLayout) lastAfternoonRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("下午")) {
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_hui));
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_lan));
							
							// Adding click listener
							txt.setOnClickListener(this);
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}

		}
		// 3--晚上
		for (int i = 0; i < 7; i++) {
			// Evening pass for the second page; open cells use the huang background, as they do on
			// the first page.
			String viewDate = ((TextView) dateRowLast.getChildAt(i + 1)).getText().toString();
			RelativeLayout rowLayout;
			TextView txt;
			rowLayout = (RelativeLayout) lastEveningRow.getChildAt(i + 1);
			txt = (TextView) rowLayout.getChildAt(0);
			for (int j = 0; j < doctorSchedules.size(); j++) {
				if (doctorSchedules.get(j).getClinicDate().substring(
						(doctorSchedules.get(j).getClinicDate().length() - 2),
						doctorSchedules.get(j).getClinicDate().length()).equals(viewDate)) {
					if (doctorSchedules.get(j).getTimeDesc().equals("晚上")) {
						if (Integer.parseInt(doctorSchedules.get(j).getAppointmentNum()) >= Integer
								.parseInt(doctorSchedules.get(j).getAppointmengLimit())) {
							priceSpan = new SpannableString("挂满");
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							priceSpan.setSpan(new AbsoluteSizeSpan(18), 2, "挂满".length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_hui));
							
						}  else {
							String priceString;
							if (doctorSchedules.get(j).getClinicTypeName() != null
									&& doctorSchedules.get(j).getClinicTypeName().length() >= 4) {
								priceString = doctorSchedules.get(j).getClinicTypeName().substring(0, 4) + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							} else {
								priceString = doctorSchedules.get(j).getClinicTypeName() + "\n"
										+ doctorSchedules.get(j).getRegistPrice() + "元";
							}
							priceString=doctorSchedules.get(j).getRegistPrice() + "元";
							priceSpan = new SpannableString(priceString);
							priceSpan.setSpan(new AbsoluteSizeSpan(24), 0, priceString.length(),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							txt.setText(priceSpan);
							txt.setBackground(getResources().getDrawable(R.drawable.appoint_scheduling_huang));
							// Adding click listener
							txt.setOnClickListener(this);
							slotIndexByViewId.put(txt.getId(), j);
						}
					}
				}
			}

		}
	}

	// 获取date的偏移多少天日期
	public String formatDateOffset(Date date, int i) {
		// Calendar.add carries month and year over, so a date of 12-31 plus 1 formats as 01-01 of
		// the next year, and 02-27 plus 2 in a non-leap year gives 03-01. The result is always
		// formatted as yyyy-MM-dd.
		Calendar pCal = Calendar.getInstance();
		pCal.setTime(date);
		pCal.add(Calendar.DAY_OF_YEAR, i);
		return new SimpleDateFormat("yyyy-MM-dd").format(pCal.getTime());
	}

	// 获取星期几
	public String weekdayName(Date date) {

		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. Subtracting one therefore indexes
		// this Sunday-first array: Wednesday is 4, giving index 3 and 三.
		String weekdayNames[] = { "日", "一", "二", "三", "四", "五", "六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekdayNames[dayOfWeek];
	}

	/**
	 * Taps on the introduction and back views go through this activity's onClick. The rule link
	 * has its own listener, which passes only hspId. Slot cells get their listeners later, from
	 * the bind methods, and only when their session is open.
	 */
	protected void bindClickListeners() {
		docIntroLayout.setOnClickListener(this);
		backText.setOnClickListener(this);
		goRuleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DoctorSchedulingActivity.this, AppointRuleActivity.class);
				intent.putExtra("hspId", extras.getString("hspId"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Item clicks from an AdapterView are not acted on; the method body is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	// 预约时间选择
	@Override
	public void onClick(View v) {
		// The booking intent and its four extras, including the deparmentId key as spelled here,
		// are built on every click before the id is checked. Only the slot cases use this intent.
		Intent intent = new Intent(this, AppointInformationActivity.class);
		intent.putExtra("deparmentId", extras.getString("deparmentId"));
		intent.putExtra("hspId", extras.getString("hspId"));
		intent.putExtra("tenantId", extras.getString("tenantId"));
		intent.putExtra("itemCode", extras.getString("itemCode"));
		// Dispatches on the tapped view's id. Back finishes the activity, and the introduction
		// view opens its own screen. Each slot case looks the cell's id up in slotIndexByViewId
		// and starts booking only when an index is present, casting the stored value back to the
		// Integer the bind methods put there.
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.doc_introduction:
				// The introduction screen gets the doctor and hospital details from this
				// activity's extras, some under new key names: doctor_post becomes doc_zhize and
				// doctor_hosp becomes hsp_name.
				Intent intent2=new Intent(this,AppointDocIntroduction.class);
				intent2.putExtra("doc_name", extras.getString("doctor_name"));
				intent2.putExtra("doc_zhize", extras.getString("doctor_post"));
				intent2.putExtra("hsp_name", extras.getString("doctor_hosp"));
				intent2.putExtra("hsp_dept", extras.getString("doctor_department"));
				intent2.putExtra("docid", extras.getString("docid"));
				intent2.putExtra("docId", extras.getString("docId"));
				intent2.putExtra("hspId", extras.getString("hspId"));
				intent2.putExtra("synopsis", extras.getString("synopsis"));
				intent2.putExtra("skill", extras.getString("skill"));
				intent2.putExtra("hospname", extras.getString("hospname"));
				intent2.putExtra("Latitude", extras.getString("Latitude"));
				intent2.putExtra("Longitude", extras.getString("Longitude"));
				intent2.putExtra("hspaddress", extras.getString("hspaddress"));
				startActivity(intent2);
				break;
			// Each of the 42 slot cases, 21 per page, repeats this pattern with its own cell
			// field. A cell that never got a map entry starts nothing.
			case R.id.rowtwo_txtone:
				if (slotIndexByViewId.get(rowTwoColOne.getId()) != null) {

					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txttwo:
				if (slotIndexByViewId.get(rowTwoColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txtthree:
				if (slotIndexByViewId.get(rowTwoColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txtfour:
				if (slotIndexByViewId.get(rowTwoColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txtfive:
				if (slotIndexByViewId.get(rowTwoColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txtsix:
				if (slotIndexByViewId.get(rowTwoColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowtwo_txtseven:
				if (slotIndexByViewId.get(rowTwoColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowTwoColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;

			case R.id.rowthree_txtone:
				if (slotIndexByViewId.get(rowThreeColOne.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txttwo:
				if (slotIndexByViewId.get(rowThreeColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txtthree:
				if (slotIndexByViewId.get(rowThreeColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txtfour:
				if (slotIndexByViewId.get(rowThreeColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txtfive:
				if (slotIndexByViewId.get(rowThreeColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txtsix:
				if (slotIndexByViewId.get(rowThreeColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowthree_txtseven:
				if (slotIndexByViewId.get(rowThreeColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowThreeColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;

			case R.id.rowfour_txtone:
				if (slotIndexByViewId.get(rowFourColOne.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txttwo:
				if (slotIndexByViewId.get(rowFourColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txtthree:
				if (slotIndexByViewId.get(rowFourColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txtfour:
				if (slotIndexByViewId.get(rowFourColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txtfive:
				if (slotIndexByViewId.get(rowFourColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txtsix:
				if (slotIndexByViewId.get(rowFourColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.rowfour_txtseven:
				if (slotIndexByViewId.get(rowFourColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(rowFourColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;

			// The second-week cells start here. Their lastrow ids differ from the first week's
			// ids, so one map serves both pages.
			case R.id.lastrowtwo_txtone:
				if (slotIndexByViewId.get(lastRowTwoColOne.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txttwo:
				if (slotIndexByViewId.get(lastRowTwoColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txtthree:
				if (slotIndexByViewId.get(lastRowTwoColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txtfour:
				if (slotIndexByViewId.get(lastRowTwoColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txtfive:
				if (slotIndexByViewId.get(lastRowTwoColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txtsix:
				if (slotIndexByViewId.get(lastRowTwoColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowtwo_txtseven:
				if (slotIndexByViewId.get(lastRowTwoColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowTwoColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtone:
				if (slotIndexByViewId.get(lastRowThreeColOne.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txttwo:
				if (slotIndexByViewId.get(lastRowThreeColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtthree:
				if (slotIndexByViewId.get(lastRowThreeColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtfour:
				if (slotIndexByViewId.get(lastRowThreeColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtfive:
				if (slotIndexByViewId.get(lastRowThreeColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtsix:
				if (slotIndexByViewId.get(lastRowThreeColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowthree_txtseven:
				if (slotIndexByViewId.get(lastRowThreeColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowThreeColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtone:
				if (slotIndexByViewId.get(lastRowFourColOne.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColOne.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txttwo:
				if (slotIndexByViewId.get(lastRowFourColTwo.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColTwo.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtthree:
				if (slotIndexByViewId.get(lastRowFourColThree.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColThree.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtfour:
				if (slotIndexByViewId.get(lastRowFourColFour.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColFour.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtfive:
				if (slotIndexByViewId.get(lastRowFourColFive.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColFive.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtsix:
				if (slotIndexByViewId.get(lastRowFourColSix.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColSix.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;
			case R.id.lastrowfour_txtseven:
				if (slotIndexByViewId.get(lastRowFourColSeven.getId()) != null) {
					putSlotExtras(((Integer) slotIndexByViewId.get(lastRowFourColSeven.getId())).intValue(), intent);
					startActivity(intent);
				}
				break;	
			default:
				break;
		}
	}

	/**
	 * Copies the chosen schedule entry and the doctor details into the booking intent. slotIndex
	 * is a j value stored by the bind loops, so it indexes doctorSchedules as it was filled by the
	 * reply. doctortime joins the clinic date, the work date and the session name with three and
	 * then five spaces.
	 */
	private void putSlotExtras(int slotIndex, Intent intent) {
		intent.putExtra("doctortime", doctorSchedules.get(slotIndex).getClinicDate() + "   "
				+ doctorSchedules.get(slotIndex).getWorkDate() + "     " + doctorSchedules.get(slotIndex).getTimeDesc());
		// doctortype and clinicLabel both carry getClinicLabel, while the clinic type name goes
		// under clinicType.
		intent.putExtra("doctortype", doctorSchedules.get(slotIndex).getClinicLabel());
		intent.putExtra("appointmoney", doctorSchedules.get(slotIndex).getRegistPrice());
		intent.putExtra("doctorname", extras.getString("doctor_name"));
		intent.putExtra("docid", extras.getString("docid"));
		intent.putExtra("docId", extras.getString("docId"));
		intent.putExtra("hospname", extras.getString("doctor_hosp"));
		intent.putExtra("doctor_deparment", extras.getString("doctor_department"));
		intent.putExtra("clinicLabel", doctorSchedules.get(slotIndex).getClinicLabel());// 门诊名
		intent.putExtra("visitDate", doctorSchedules.get(slotIndex).getClinicDate());
		intent.putExtra("visitTimeDesc", doctorSchedules.get(slotIndex).getTimeDesc());
		intent.putExtra("clinicType", doctorSchedules.get(slotIndex).getClinicTypeName());
		intent.putExtra("bigdeptname", extras.getString("bigdeptname"));
		// hspname repeats the doctor_hosp value already stored under hospname, so either key gives
		// the booking screen the same text.
		intent.putExtra("hspname", extras.getString("doctor_hosp"));
		Log.e("TAG", "医院名臣=="+extras.getString("doctor_hosp")+"keshi=="+extras.getString("doctor_department"));
	}
}
