/*
 * Shows a doctor's follow-up reminders for one day picked on a KCalendar, in one of two lists
 * chosen by a RadioGroup. onCreate loads the calendar's current day with an empty flag. Later
 * loads come from a click on a day of the shown month or from a change of radio button, and they
 * pass flag "flag" so the response replaces the list instead of adding to it. loadFollowups picks
 * one of two requests from remindType, and both requests share the same callback logic: parse the
 * response data, fill remindList, then notify the adapter. selectedDate and remindType are the
 * shared state that every reload reads.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FollowupRemindAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupRemindBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupRemindDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.KCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FollowupRemindActivity extends ActivitySupport {

    private TextView backView, titleView, monthText;
    private ListView listView;
    private KCalendar calendar;
    private RadioGroup remindGroup;
    private FollowupRemindAdapter adapter;
    /**
     * Formats the calendar's current day into the date string for the first request; inside the
     * calendar click listener the same name refers to the clicked-date parameter instead of this
     * field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置当前时间的格式，为yyyy-MM-dd
    /**
     * Final and only ever cleared or appended to, so the list object handed to the adapter in
     * initViews is the one the callbacks update.
     */
    private final List<FollowupRemindDataBean> remindList = new ArrayList<>();
    User user;
    /**
     * Read by loadFollowups to choose the request, and set only from the radio listener.
     */
    private String remindType = "threeDaysFollow";// 三天随访=threeDaysFollow，七天未随访=sevenDaysNoFollow
    /**
     * The last day the user picked, kept so that switching the list type reloads the same day.
     */
    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followupremind_layout);
        // The user must be loaded before any request, because both loaders read its doctor id and
        // city code.
        user = UserManager.getInstance().getUser(this);
        initViews();
        // initViews has to run first because it assigns calendar.
        selectedDate = dateFormat.format(calendar.getThisday());
        // An empty flag appends rather than replaces; the list is still empty here, so the result
        // is the same.
        loadFollowups("", selectedDate);
    }

    private void initViews() {
        calendar = (KCalendar) findViewById(R.id.calendar);//初始化calendar日历
        monthText = (TextView) findViewById(R.id.nianyue_txt);


        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("随访提醒");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //显示日历当前年月
        monthText.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {

                // Takes the text between the first and last '-' as the month, so a middle part of
                // 03 gives 3.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // 点击的是上月或下月的日期时不处理
                if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {

                } else if ((month - calendar.getCalendarMonth() == 1) || (month - calendar.getCalendarMonth() == -11)) {

                } else {
                    // Only the clicked day keeps a highlight, and the list for that day then
                    // replaces the old one.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,R.drawable.calendar_bg);//设置日期的背景
                    Log.e("TAG", "选择日期==" + dateFormat);
                    selectedDate = dateFormat;
                    loadFollowups("flag", selectedDate);
                                     }
            }
        });


        // Month changes on the calendar trigger nothing here; monthText keeps the label set above.
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
            }

        });
        remindGroup = (RadioGroup) findViewById(R.id.remind_rg);
        remindGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the type before reloading, because loadFollowups reads
                // remindType to pick the request; both reload selectedDate with flag "flag" so the
                // old rows are replaced.
                switch (checkedId) {
                    case R.id.three_rb:
                        Log.e("TAG", "当前日期==" + dateFormat.format(calendar.getThisday()));
                        remindType = "threeDaysFollow";
                        loadFollowups("flag", selectedDate);
                        break;

                    case R.id.seven_rb:
                        remindType = "sevenDaysNoFollow";
                        loadFollowups("flag", selectedDate);
                        break;

                    default:
                        break;
                }
            }
        });

        // 随访提醒列表
        listView = (ListView) findViewById(R.id.listview);
        adapter = new FollowupRemindAdapter(this, remindList);
        listView.setAdapter(adapter);
    }

    private void loadFollowups(final String flag, String selectedDate) {
        // == matches here because remindType only ever holds one of these same literals; any other
        // value would load nothing.
        if (remindType == "threeDaysFollow") {
            loadThreeDaysFollow(flag, selectedDate);
        } else if (remindType == "sevenDaysNoFollow") {
            loadSevenDaysNoFollow(flag, selectedDate);
        }
    }

    private void loadThreeDaysFollow(final String flag, String selectedDate) {
        // The dialog is dismissed first thing in the callback, whatever the outcome.
        showProgressDialog();
        ApiClient.getApiService().threeDaysFollow(user.getDoctorId(), selectedDate, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isHttpError, BaseResponse result, String errString) {
                dismissProgressDialog();
                // Parsing goes ahead only when isHttpError is true; otherwise the list and the
                // toast are left untouched.
                if (isHttpError) {
                    try {
                        // A null data field or malformed JSON throws here and lands in the catch,
                        // which also skips notifyDataSetChanged.
                        FollowupRemindBean bean = JsonUtil.fromJson(result.getData().toString(), FollowupRemindBean.class);
                        // Flag "0" in the parsed bean counts as success. Only a "flag" reload
                        // clears first, so any other flag adds the new rows after the existing
                        // ones.
                        if (bean != null && "0".equals(bean.getFlag())) {
                            if ("flag".equals(flag)) {
                                remindList.clear();
                            }
                            if (bean.getData() != null) {
                                remindList.addAll(bean.getData());
                            }
                        } else {
                            // A null bean falls back to a fixed message. Only the server's
                            // empty-list message also clears the list; any other error keeps the
                            // old rows on screen while the toast shows.
                            String err = bean != null ? bean.getErr() : "查询失败！";
                            if ("查询列表为空！".equals(err)) {
                                remindList.clear();
                            }
                            Toast.makeText(FollowupRemindActivity.this, err, Toast.LENGTH_LONG).show();
                        }
                        // Runs after both the success and error branches, so the view reflects any
                        // clear or add made above.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Same flow as loadThreeDaysFollow but with the seven-day request; a change to the response
     * handling must be made in both.
     */
    private void loadSevenDaysNoFollow(final String flag, String selectedDate) {
        showProgressDialog();
        ApiClient.getApiService().sevenDaysNoFollow(user.getDoctorId(), selectedDate, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isHttpError, BaseResponse result, String errString) {
                dismissProgressDialog();
                if (isHttpError) {
                    try {
                        FollowupRemindBean bean = JsonUtil.fromJson(result.getData().toString(), FollowupRemindBean.class);
                        if (bean != null && "0".equals(bean.getFlag())) {
                            if ("flag".equals(flag)) {
                                remindList.clear();
                            }
                            if (bean.getData() != null) {
                                remindList.addAll(bean.getData());
                            }
                        } else {
                            String err = bean != null ? bean.getErr() : "查询失败！";
                            if ("查询列表为空！".equals(err)) {
                                remindList.clear();
                            }
                            Toast.makeText(FollowupRemindActivity.this, err, Toast.LENGTH_LONG).show();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

}
