/*
 * Shows one appointment's details, fetched by the "appointId" extra, and lets the user cancel it,
 * add or edit the chief complaint, or read the booking rules. onCreate binds the views and starts
 * the detail request. The response handler fills the text views and keeps the returned fields in
 * instance strings. It also picks which buttons show from the status code, and for booked or paid
 * orders it calls updateVisibilityForDate to apply a 15:00 cutoff on the day before the visit. The
 * cancel flow builds a popup whose confirm button sends those stored fields back in the cancel
 * request, while the modify and complaint screens are opened with values from the same response,
 * after which this screen finishes.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约单信息详情
 */
public class AppointListdetailedActivity extends ActivitySupport implements OnClickListener, OnItemClickListener {
    private TextView backText, titleText, rightText, timeText, hospNameText, departmentText, doctorNameText, doctorTypeText, visitDateText, moneyText;
    private PopupWindow cancelPopup;
    private Button sureBtn, popupCancelBtn, cancelBtn, illnessBtn, toPayBtn;
    private TextView patientNameText, phoneText, idCardText, diagnosisText, describeText, statusText, takeNoPlaceText,ruleLink;
    private RelativeLayout modifyLayout, cancelBg, statusBg;
    /**
     * Full-screen dimming view raised while the cancel popup is open and hidden whenever this
     * class dismisses the popup.
     */
    public View maskView;
    private View contentView;
    /**
     * Filled from the detail response; status holds the server code such as "0", "5" or "6", and
     * todayDate is the current day as yyyy-MM-dd, set at the end of onCreate.
     */
    private String deviceId, authorityId, complaint, diagnosis, complaintId, tenantId, status, visitDate, chargeType, chiefFlag, clinicLabel, fee, todayDate;
    private ImageView payMethodArrow, arrowImage;
    private RelativeLayout payMethodLayout;
    private LinearLayout complainedLayout;
    private TextView payTypeText;
    private User user;
    private SpannableString ruleText = null;
    /**
     * Also filled from the detail response; phone, patientName, hospName and deptName are sent
     * back by cancelAppoint, and dayBeforeVisit is written by updateVisibilityForDate.
     */
    private String phone, patientName, hospName, hospId, deptName, idNo, patientSex, patientAge, dayBeforeVisit;

    /*初始化日历*/
    private Calendar calendar = new GregorianCalendar();

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_list_detailed);

        // The user's city code goes with both the detail and the cancel request, so user must be
        // set before loadAppointDetail runs.
        user = UserManager.getInstance().getUser(this);

        // The decor view is the anchor the cancel popup is shown against.
        contentView = getWindow().getDecorView();
        // Views must be looked up before listeners are bound and before any response handler
        // writes into them.
        initViews();
        bindClickListeners();

        // 加载预约单数据
        loadAppointDetail();

        //没有就诊日期时隐藏取消按钮
        if ("".equals(visitDateText.getText())) {
            // This check reads visitDateText at the moment it runs, right after the request is
            // queued; the response handler later sets cancelBtn again from the status and the
            // visit date.
            cancelBtn.setVisibility(View.GONE);
        }
        /*获取当天系统日期yyyy-MM-dd(String类型)*/
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Decides cancel visibility from the visit date (yyyy-MM-dd) and the current time by comparing
     * the day before the visit with today. If that day is today, cancel stays available up to
     * 15:00:00 inclusive and is hidden afterwards; if it has already passed, cancel is hidden; if
     * it is still ahead, cancel is shown. For example, a visit two days away makes the day before
     * tomorrow, so cancel shows, while a visit today puts it at yesterday, so cancel hides. It
     * reads todayDate, which onCreate sets.
     */
    private void updateVisibilityForDate(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date1 = null;
        Date beforedate = null;
        try {
            // The parsed date goes into the shared calendar field, which steps back one day;
            // dayBeforeVisit keeps that result in the same yyyy-MM-dd form so it can be matched
            // against todayDate as a string.
            date1 = format.parse(data);
            /*把传进来的日期按yyyy-MM-dd格式解析并赋值给date1*/

            calendar.setTime(date1);
            /*把解析出的日期赋值给calendar*/

            calendar.add(Calendar.DATE, -1);
            /*在日历对象中calendar把日期减去一天*/

            date1 = calendar.getTime();
            /*得到看病前一天日期*/

            dayBeforeVisit = new SimpleDateFormat("yyyy-MM-dd").format(date1);
            /*把看病前一天日期转换成 yyyy-MM-dd格式*/

            beforedate = format.parse(todayDate);
            /*日期转换*/


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // True when the day before the visit is strictly earlier than today, meaning the visit is
        // today or already gone; the equal-day case is caught by the first branch before this flag
        // is used.
        boolean today = date1.before(beforedate);
        /*通过日期数据比较*/
        if (dayBeforeVisit.equals(todayDate)) {
            /*如果看病前一天就是今天*/
            String dateTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            Log.e("TAG", "系统时分===" + dateTime);
            // The current time and the cutoff are parsed with the same time-only pattern, so both
            // fall on the same base day and compareTo compares only the time of day, to the
            // second. For example, 14:59:59 gives a negative result and keeps cancel, while
            // 15:00:01 gives a positive one and hides it.
            DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            try {
                c1.setTime(formatter.parse(dateTime));
                c2.setTime(formatter.parse("15:00:00"));
            } catch (ParseException e) {
                System.err.println("格式不正确");
            }
            int result = c1.compareTo(c2);
            if (result == 0) {
                /*如果当前时间等于15点整点的话*/
                System.out.println("c1相等c2");
                cancelBtn.setVisibility(View.VISIBLE);
                /*取消按钮显示出来*/
            } else if (result < 0) {
                /*如果当前时间早于15点的话*/
                Log.e("TAG", "早于15点==" + data);
                cancelBtn.setVisibility(View.VISIBLE);
                /*取消按钮显示出来*/
                System.out.println("c1小于c2");

            } else {
                /*如果当前时间晚于15点的话*/
                System.out.println("c1大于c2");
                Log.e("TAG", "晚于15点==" + data);
                cancelBtn.setVisibility(View.GONE);
                // Once cancellation has closed, the modify row is enabled again with its arrow,
                // and the complaint button is hidden; cancelBg hidden here may come back through
                // the check at the end if the pay button is visible.
                modifyLayout.setEnabled(true);
                arrowImage.setVisibility(View.VISIBLE);
                cancelBg.setVisibility(View.GONE);
                illnessBtn.setVisibility(View.GONE);
            }
        } else if (today == true) {
            /*如果看病前一天早于今天*/
            Log.e("TAG", "早于今天==" + data);
            cancelBtn.setVisibility(View.GONE);
            /*取消按钮不可见*/
            modifyLayout.setEnabled(true);
            arrowImage.setVisibility(View.VISIBLE);
            cancelBg.setVisibility(View.GONE);
            illnessBtn.setVisibility(View.GONE);
        } else if (today == false) {
            Log.e("TAG", "晚于今天==" + data);
            // Only cancel is changed here; the other buttons keep what the response handler set.
            cancelBtn.setVisibility(View.VISIBLE);

        }

        /*三个按钮都隐藏时，隐藏按钮栏*/
        if (cancelBtn.getVisibility() == View.GONE && toPayBtn.getVisibility() == View.GONE && illnessBtn.getVisibility() == View.GONE) {
            // The button bar shows whenever at least one of cancel, pay or complaint is visible,
            // overriding any cancelBg setting made above.
            cancelBg.setVisibility(View.GONE);
        } else {
            cancelBg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 创建弹出式取消菜单
     */
    private void initCancelPopup() {
        // Builds a new popup on every call; the cancel button handler calls it on each tap, so
        // sureBtn, popupCancelBtn and ruleLink always refer to the newest popup's views.
        View v = LayoutInflater.from(this).inflate(R.layout.cancel_popup, null);
        // Created non-focusable, then made focusable at the end of this method, so it takes focus
        // when shown.
        cancelPopup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

        sureBtn = (Button) v.findViewById(R.id.sure);
        popupCancelBtn = (Button) v.findViewById(R.id.cancel);
        ruleLink = (TextView) v.findViewById(R.id.find_rule);
        ruleLink.setOnClickListener(this);
        ruleText = new SpannableString("过多的取消可能导致您无法预约挂号，请查看【预约规则】");
        // The message is 26 characters long. Offsets 0 to 20 cover the warning up to "请查看" at 35
        // px, and 20 to 26 cover "【预约规则】" at 40 px in blue. Tapping the row opens the rule screen
        // through the find_rule case.
        ruleText.setSpan(new AbsoluteSizeSpan(35), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleText.setSpan(new AbsoluteSizeSpan(40), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ruleText.setSpan(new ForegroundColorSpan(Color.BLUE), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleLink.setText(ruleText);

        sureBtn.setOnClickListener(this);
        popupCancelBtn.setOnClickListener(this);

        cancelPopup.setFocusable(true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Besides the lookups, this registers the click handler on payMethodLayout and toPayBtn;
        // the other views get theirs in bindClickListeners.
        payMethodLayout = (RelativeLayout) findViewById(R.id.payMethodLayout);
        arrowImage = (ImageView) findViewById(R.id.arrow);
        payMethodLayout.setOnClickListener(this);
        payMethodArrow = (ImageView) findViewById(R.id.payMethodArrow);
        complainedLayout = (LinearLayout) findViewById(R.id.complainedLayOut);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("预约单明细");
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("关闭");
        backText = (TextView) findViewById(R.id.tv_back);
        modifyLayout = (RelativeLayout) findViewById(R.id.modify_rl);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        illnessBtn = (Button) findViewById(R.id.illness_btn);
        statusBg = (RelativeLayout) findViewById(R.id.statusbg);
        cancelBg = (RelativeLayout) findViewById(R.id.cancelbg);
        hospNameText = (TextView) findViewById(R.id.hosp_name);
        departmentText = (TextView) findViewById(R.id.doctor_department);
        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        doctorTypeText = (TextView) findViewById(R.id.doctor_type);
        moneyText = (TextView) findViewById(R.id.doctor_money);
        takeNoPlaceText = (TextView) findViewById(R.id.takeno_place);
        patientNameText = (TextView) findViewById(R.id.patient_name);
        phoneText = (TextView) findViewById(R.id.phone_num);
        idCardText = (TextView) findViewById(R.id.id_card);
        diagnosisText = (TextView) findViewById(R.id.diagnosis);
        describeText = (TextView) findViewById(R.id.describe);
        statusText = (TextView) findViewById(R.id.status_txt);
        timeText = (TextView) findViewById(R.id.doctor_time_AM);
        visitDateText = (TextView) findViewById(R.id.doctor_time_nian);
        // The mask overlay lives in this activity's layout and is toggled around the cancel popup.
        maskView = (View) findViewById(R.id.pop_mengceng);
        toPayBtn = (Button) findViewById(R.id.topay_btn);
        toPayBtn.setOnClickListener(this);
        payTypeText = (TextView) findViewById(R.id.pay_type);
    }

    /**
     * 加载数据
     */
    public void loadAppointDetail() {
        // A missing extra yields null, which is passed to the request as is.
        String appointId = getIntent().getStringExtra("appointId");
        // 做数据请求
        ApiClient.getApiService().getAppointDetail(appointId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String msg) {
                if (success) {
                    Log.e("TAG", "信息详情=====" + result.getData().toString());

                    // The payload string is parsed twice: first into ReJson, only to reject a null
                    // object or a null data part with a toast, then as a JSONObject from which
                    // every field is read.
                    if (result.getData().toString() != null && !"".equals(result.getData().toString().trim())) {
                        ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                        if (reJson == null || reJson.getData() == null) {
                            Toast.makeText(AppointListdetailedActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                            Log.i("TAG", "数据为空！");
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData().toString());
                                // get returns the raw value, so this branch matches only when flag
                                // is the string "0"; a numeric 0 would be an Integer and take the
                                // error-toast path.
                                if ("0".equals(jsonObject.get("flag"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    hospName = data.getString("hspName");
                                    // An empty hospital name leaves the screen unfilled and skips
                                    // all status handling. getString throws JSONException on a
                                    // missing key, and the empty catch swallows it, so fields read
                                    // before that key stay set while the rest, buttons included,
                                    // keep their layout state.
                                    if (!"".equals(hospName)) {
                                        hospId = data.getString("hspId");
                                        hospNameText.setText(hospName);
                                        departmentText.setText(data.getString("deptName"));
                                        deptName = data.getString("deptName");
                                        doctorNameText.setText(data.getString("docName"));
                                        clinicLabel = data.getString("clinicLabel");
                                        doctorTypeText.setText(data.getString("clinicLabel"));
                                        fee = data.getString("fee");
                                        moneyText.setText(data.getString("fee") + "元");
                                        visitDateText.setText(data.getString("visitDate"));
                                        visitDate = data.getString("visitDate");
                                        timeText.setText(data.getString("timeDesc"));
                                        patientNameText.setText(data.getString("name"));
                                        patientName = data.getString("name");
                                        patientSex = data.getString("patientSex");
                                        patientAge = data.getString("patientAge");
                                        phoneText.setText(data.getString("phone"));
                                        phone = data.getString("phone");
                                        idCardText.setText(data.getString("idNo"));
                                        idNo = data.getString("idNo");
                                        diagnosis = data.getString("diag");
                                        complaint = data.getString("complaint");
                                        complaintId = data.getString("complaintId");
                                        authorityId = data.getString("authorityId");
                                        tenantId = data.getString("tenantId");
                                        chiefFlag = data.getString("chiefFlag");
                                        status = data.getString("status");//0 已预约；2预约取消；6已缴费；5待缴费；7已退费

                                        // Status text and badge come from the code; a code not
                                        // listed leaves the layout's status text. For a cancelled
                                        // order that has a diagnosis or complaint, both are shown
                                        // read-only and the modify row is disabled, so tapping it
                                        // no longer opens the editor.
                                        if (status.equals("2")) {
                                            statusText.setText("预约状态:已取消");
                                            statusBg.setBackgroundResource(R.drawable.huistaus);
                                            cancelBg.setVisibility(View.GONE);
                                            if (!data.getString("diag").equals("") || !data.getString("complaint").equals("")) {
                                                diagnosisText.setText(data.getString("diag"));
                                                describeText.setText(data.getString("complaint"));
                                                complainedLayout.setVisibility(View.VISIBLE);

                                                modifyLayout.setEnabled(false);
                                                arrowImage.setVisibility(View.GONE);
                                            }

                                        } else if (status.equals("0")) {
                                            statusText.setText("预约状态:已预约");
                                            statusBg.setBackgroundResource(R.drawable.orange_status);
                                            cancelBg.setVisibility(View.VISIBLE);
                                        } else if (status.equals("5")) {
                                            statusText.setText("预约状态:待缴费");
                                            statusBg.setBackgroundResource(R.drawable.orange_status);
                                            cancelBg.setVisibility(View.VISIBLE);
                                        } else if (status.equals("6")) {
                                            statusText.setText("预约状态:已缴费");
                                            cancelBg.setVisibility(View.VISIBLE);
                                            statusBg.setBackgroundResource(R.drawable.green_status);
                                            // For paid orders the date check runs here and again
                                            // in the "0"/"6" block below, after cancel has been
                                            // reset to visible, so the second run's outcome is the
                                            // one that stays.
                                            updateVisibilityForDate(visitDateText.getText().toString());
                                        } else if (status.equals("7")) {
                                            statusText.setText("预约状态:已退费");
                                            statusBg.setBackgroundResource(R.drawable.huistaus);
                                            cancelBg.setVisibility(View.GONE);
                                        } else if (status.equals("8")) {
                                            statusText.setText("支付超时");
                                            statusBg.setBackgroundResource(R.drawable.huistaus);
                                            cancelBg.setVisibility(View.GONE);
                                        }
                                        // paymentBillNo is read only to decide, for status "5",
                                        // whether to ask for a payment method.
                                        chargeType = data.getString("chargeType");
                                        String paymentBillNo = data.getString("paymentBillNo");
                                        //已预约，已缴费，可取消
                                        //已预约，主诉可改，可添加主诉。
                                        if ("0".equals(status) || "6".equals(status)) {
                                            //"1"可修改主诉
                                            if ("1".equals(chiefFlag)) {
                                                // With chiefFlag "1" the complaint button appears
                                                // only when both diagnosis and complaint are empty,
                                                // and otherwise they are shown read-only; any other
                                                // chiefFlag always shows the button.
                                                if (data.getString("diag").equals("") && data.getString("complaint").equals("")) {
                                                    //主诉为空的时候可编辑
                                                    illnessBtn.setVisibility(View.VISIBLE);
                                                } else {
                                                    //主诉有内容只可读
                                                    diagnosisText.setText(data.getString("diag"));
                                                    describeText.setText(data.getString("complaint"));
                                                    complainedLayout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                illnessBtn.setVisibility(View.VISIBLE);
                                            }
                                            // Cancel is first made visible and then narrowed by
                                            // the date rule, so a booked order whose cutoff has
                                            // passed ends with cancel hidden.
                                            cancelBtn.setVisibility(View.VISIBLE);
                                            cancelBg.setVisibility(View.VISIBLE);
                                            updateVisibilityForDate(visitDateText.getText().toString());
                                        } else if ("5".equals(status)) {
                                            //待缴费，可缴费或取消预约
                                            toPayBtn.setVisibility(View.VISIBLE);
                                            cancelBtn.setVisibility(View.VISIBLE);
                                            cancelBg.setVisibility(View.VISIBLE);
                                            // With no bill number yet, the pay row prompts for a
                                            // method and shows its arrow; otherwise it keeps the
                                            // layout's text.
                                            if (StringUtil.isEmpty(paymentBillNo)) {
                                                payTypeText.setText("请选择支付方式");
                                                payMethodArrow.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }
                                } else {
                                    // On a flag other than "0", the server's err text is toasted
                                    // and nothing on screen is filled.
                                    Toast.makeText(AppointListdetailedActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                            }
                        }
                    } else {
                        Log.i("TAG", "查询失败");
                    }
                }
            }
        }));

    }

    /**
     * 设置监听
     */
    protected void bindClickListeners() {

        // Popup buttons are bound in initCancelPopup instead, since their views only exist once
        // the popup is inflated.
        cancelBtn.setOnClickListener(this);
        illnessBtn.setOnClickListener(this);
        backText.setOnClickListener(this);
        backText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);

    }

    /**
     * 取消预约
     */
    public void cancelAppoint() {
        // The details sent with this request come from fields filled by the detail response, so
        // they stay null if that response never filled them.
        String appointId = getIntent().getStringExtra("appointId");
        showLoadingDialog();
        ApiClient.getApiService().cancelAppoint(appointId, phone, patientName, hospName, deptName, visitDate, chargeType, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String msg) {
                // The loading dialog is closed first, so it goes away on every outcome.
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        // Success closes this screen; any other flag keeps it open, shows the
                        // server's err text and closes the popup and mask so the user can try
                        // again.
                        if (jsonObject.getString("flag").equals("0")) {
                            finish();
                            Toast.makeText(AppointListdetailedActivity.this, "取消预约成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AppointListdetailedActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                            // cancelPopup is set by the time this runs, because the confirm button
                            // that leads here exists only in a popup built by initCancelPopup.
                            if (cancelPopup.isShowing()) {
                                cancelPopup.dismiss();
                            }
                            maskView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed request the callback's message is shown with the application
                    // context, and the popup stays open.
                    Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // The cancel, sure and find_rule cases come from views in the cancel popup; the rest are
        // on this activity's layout.
        switch (v.getId()) {
            case R.id.tv_back: // 返回
                finish();
                break;
            case R.id.tv_right:
                // 关闭
                finish();
                break;
            case R.id.cancel:
                cancelPopup.dismiss();
                maskView.setVisibility(View.GONE);
                break;
            case R.id.sure:
                // 取消预约
                cancelAppoint();
                break;
            case R.id.modify_rl:
                //修改预约信息
                intent = new Intent(this, AppointImageModifyActivity.class);
                bundle = new Bundle();
                bundle.putString("name", patientName);
                // Sex code "1" maps to 男 and "2" to 女; any other code leaves the sex key out of
                // the bundle.
                if ("1".equals(patientSex)) {
                    bundle.putString("sex", "男");
                } else if ("2".equals(patientSex)) {
                    bundle.putString("sex", "女");
                }
                bundle.putString("age", patientAge);
                bundle.putString("diagnosis", diagnosis);
                bundle.putString("complaint", complaint);
                bundle.putString("complaintId", complaintId);
                // deviceId, authorityId and topath are passed as empty strings, not as the values
                // loaded from the response.
                bundle.putString("deviceId", "");
                bundle.putString("authorityId", "");
                bundle.putString("topath", "");
                bundle.putString("appointId", getIntent().getStringExtra("appointId"));
                intent.putExtras(bundle);
                startActivity(intent);
                // The screen finishes after starting the editor, so it is removed from the back
                // stack.
                finish();
                break;
            case R.id.cancel_btn:
                //取消预约
                initCancelPopup();
                // A popup just built by initCancelPopup is not showing yet, so this always takes
                // the show branch, centering it over the decor view and raising the mask.
                if (cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                    maskView.setVisibility(View.GONE);
                } else {
                    cancelPopup.showAtLocation(contentView, android.view.Gravity.CENTER, 0, 0);
                    maskView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.illness_btn:
                //添加病历
                intent = new Intent(this, AppointImagezhusuAddActivity.class);
                intent.putExtra("idNo", idNo);
                intent.putExtra("name", patientName);
                if (idNo != null && idNo.trim().length() > 0) {
                    // Sex comes from the second-to-last character of the ID number: an odd digit
                    // gives 男 and an even one 女. For an ID ending in "52", that character is '5',
                    // which is odd, so 男 is sent. A null or blank ID sends an empty sex.
                    String str = idNo.substring(idNo.length() - 2, idNo.length() - 1);
                    int num = Integer.valueOf(str);
                    if (num % 2 == 0) {
                        intent.putExtra("sex", "女");
                    } else {
                        intent.putExtra("sex", "男");
                    }
                } else {
                    intent.putExtra("sex", "");
                }
                intent.putExtra("appointId", getIntent().getStringExtra("appointId"));
                // The age is derived from idNo by IdCardUtils2 and sent along with the appointment
                // id and the "detailed" flag.
                intent.putExtra("age", IdCardUtils2.getAgeFromIdCard(idNo));
                intent.putExtra("flag", "detailed");
                startActivity(intent);
                // As with the modify row, this screen finishes once the new one starts.
                finish();
                break;
            case R.id.find_rule:
                //了解规则
                intent = new Intent(this, AppointRuleActivity.class);
                // The hospital id from the detail response is passed as hspId, and the popup and
                // mask close as the rule screen opens.
                intent.putExtra("hspId", hospId);
                startActivity(intent);
                cancelPopup.dismiss();
                maskView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The body is empty, so item clicks routed here have no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
