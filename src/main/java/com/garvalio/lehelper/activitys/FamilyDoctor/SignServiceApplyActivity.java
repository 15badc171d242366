/*
 * Shows the appointment form for signing up with a family-doctor team and lets the resident submit
 * or cancel a booking with the server. onCreate reads the team bean and service name from the
 * Intent, fills in the static team details, then asks the server for any existing application. The
 * reply decides, through updateStatusView, whether the form is open for a new booking with commit
 * shown, or locked on an applied or confirmed one with cancel shown. Form values are copied into
 * fields when commit is tapped and read by submitAppointment after the confirm dialog, while
 * showAppointment stores the id and date that the cancel path needs. Each reply to submit or
 * cancel finishes the activity, and so does any failed reply to the first load.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignCommitDataResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DateSelectListener;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DatePickerDialog2;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.SignModeDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明   预约签约服务申请
 */
public class SignServiceApplyActivity extends BaseActivity {
    /**
     * Holds this, used as the Context for toasts, dialogs and Picasso inside the anonymous
     * listeners.
     */
    private SignServiceApplyActivity activity;
    private String userId;
    private SharedPreferences sharedPreferences;
    private ImageButton backButton;
    private TextView titleView;

    private ImageView headerPhoto;
    private TextView teamNameView;//团队名称
    private TextView teamHeaderView;//团长
    private TextView signTimeView;//预约签约时间
    private EditText addressEdit;//预约签约地址
    private TextView signModeView;//请选择签约方式
    private TextView phoneView;
    private Button commitButton;
    private Button cancelButton;
    private RelativeLayout statusLayout;//订单状态模块
    private TextView stateView;//订单状态
    private String photoUrl;

    /**
     * appointTime, signMode, address and phone are copies of the form taken in the commit click
     * handler and read later by submitAppointment, so they hold nothing until commit has been
     * tapped.
     */
    private String appointTime;
    private String signMode;
    private String address;
    private String phone;
    /**
     * Team bean from the Intent extra TAG_CLASS; its teamId, hspName, headUrl and doctorName drive
     * the requests and the display.
     */
    private SignDoctorInfoBean doctorInfo;
    private String serviceName;
    private User user;
    /**
     * appointId and appointDate are set only by showAppointment, when the server returns an
     * existing application; the cancel path sends appointId, and an empty appointDate blocks
     * cancelling.
     */
    private String appointId;
    private String appointDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_service_apply_activity_lay);
        activity = this;
        // The userId from preferences only goes into the request maps; the API calls themselves
        // take ids from the User object.
        sharedPreferences = activity.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        user = UserManager.getInstance().getUser(this);
        userId = sharedPreferences.getString("userId", "");
        photoUrl = sharedPreferences.getString("photo", "");
        doctorInfo = (SignDoctorInfoBean) getIntent().getSerializableExtra("TAG_CLASS");
        serviceName = getIntent().getStringExtra("tag_text");
        // With no team bean or an empty service name, onCreate returns after the toast and before
        // any view is bound or listener set, so only the bare layout is shown.
        if (doctorInfo == null) {
            ToastUtils.showShortToast(activity, "数据异常");
            return;
        }

        if (TextUtils.isEmpty(serviceName)) {
            ToastUtils.showShortToast(activity, "数据异常");
            return;
        }

        // Order matters: views must be bound before listeners and text are set, and
        // loadAppointment runs last because its reply overrides the default button state set by
        // showDoctorInfo.
        initViews();
        initListeners();
        showDoctorInfo();
        loadAppointment();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.sign_service_apply_back_ibt);
        titleView = (TextView) findViewById(R.id.sign_service_apply_title);
        headerPhoto = (ImageView) findViewById(R.id.sign_team_header_photo_iv);
        teamNameView = (TextView) findViewById(R.id.sign_team_name_tv);
        teamHeaderView = (TextView) findViewById(R.id.sign_team_header_tv);
        signTimeView = (TextView) findViewById(R.id.sign_time_tv);
        addressEdit = (EditText) findViewById(R.id.sign_address_tv);
        signModeView = (TextView) findViewById(R.id.sign_mode_tv);
        commitButton = (Button) findViewById(R.id.commit_bt);
        cancelButton = (Button) findViewById(R.id.cancel_bt);
        phoneView = (TextView) findViewById(R.id.sign_phone_tv);
        statusLayout = (RelativeLayout) findViewById(R.id.status_rl);
        stateView = (TextView) findViewById(R.id.state);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read at tap time, so whatever the date picker, the mode dialog
                // and the address field currently show is what gets sent.
                appointTime = signTimeView.getText().toString().trim();
                signMode = signModeView.getText().toString().trim();
                address = addressEdit.getText().toString().trim();
                phone = phoneView.getText().toString().trim();
                // Only time, address and phone must be non-empty; signMode is not checked (no pick
                // sends the centre's way).
                if (TextUtils.isEmpty(appointTime) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(activity, "提交的信息不能为空");
                    return;
                }
                // Only the length is checked: a 10-character value is rejected and any 11
                // characters pass.
                if (phone.length() != 11) {
                    ToastUtils.showShortToast(activity, "手机号必须是11位");
                    return;
                }
                // Submission happens only when the confirm dialog's dialog_submit view is clicked;
                // any other view id in the callback does nothing.
                new DeleteDialog(activity, "确定要提交吗？", new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object object) {
                        if (view.getId() == R.id.dialog_submit) {
                            submitAppointment();
                        }
                    }
                }).show();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteDialog(activity, "您将取消与<" + serviceName + ">的预约签约服务申请，取消后您将重新预约签约服务", new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object object) {
                        if (view.getId() == R.id.dialog_submit) {
                            // appointDate is empty unless loadAppointment found an existing
                            // application, so a cancel without one stops here.
                            if (TextUtils.isEmpty(appointDate)) {
                                ToastUtils.showShortToast(activity, "无法获取服务时间数据");
                                return;
                            }
                            // The same-day rule is a plain string comparison, so it only matches
                            // when the server's appointDate text uses the same format as
                            // DateUtils.formatDate.
                            String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                            if (currentDate.equals(appointDate)) {
                                ToastUtils.showShortToast(activity, "服务当天不能取消预约");
                                return;
                            }
                            cancelAppointment();
                        }
                    }
                }).show();
            }
        });
        signModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignModeDialog(activity, "请选择签约方式", new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object object) {
                        // The chosen label text is itself the state: submitAppointment later maps
                        // it back to a signWay code by comparing strings.
                        if (view.getId() == R.id.sign_mode_rb01) {
                            signModeView.setText("入户签约");
                        } else if (view.getId() == R.id.sign_mode_rb02) {
                            signModeView.setText("去社区服务中心签约");
                        }
                    }
                }).show();
            }
        });

    }

    /**
     * Fills in the team avatar, name and leader, and sets the state before the load: commit
     * visible, cancel hidden. updateStatusView may change that once loadAppointment's reply
     * arrives.
     */
    private void showDoctorInfo() {
        //团队头像：接口数据加载
        if (CommonUtils.isNotBlank(doctorInfo.headUrl)) {
            // A non-blank URL is fetched, resized to 160x160 and cropped to a circle with a
            // border; if the fetch fails, the default loginman drawable is shown instead.
            Picasso.with(activity)
                    .load(doctorInfo.headUrl)
                    .resize(160, 160)
                    .error(R.drawable.loginman)
                    .transform(new ImageTransformBuilder().radius(2.0F).borderColor(activity.getResources().getColor(R.color.text_select_no_gray)).circle(true).build())
                    .into(headerPhoto);
        } else {
            // Without a URL, the default drawable is loaded plain, without the circle transform.
            Picasso.with(activity)
                    .load(R.drawable.loginman)
                    .into(headerPhoto);
        }
        //团队名称：
        teamNameView.setText(CommonUtils.blankToEmpty(serviceName));

        //团长姓名
        teamHeaderView.setText("团长：" + CommonUtils.blankToEmpty(doctorInfo.doctorName));

        commitButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        titleView.setText("预约签约服务申请");
    }

    /**
     * Opens a date picker preset to today. The picked date string arrives in the clicked view's
     * tag in DateUtils.DATE_FORMAT and is kept only if its parsed millisecond value is later than
     * now.
     */
    private void showDatePicker() {
        DatePickerDialog2 dialog = new DatePickerDialog2(activity, new DateSelectListener() {
            @Override
            public void onDateSelected(View view, Object object) {
                long currentTime = System.currentTimeMillis();
                String currentDateString = (String) view.getTag();
                String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                long selectTime = Long.valueOf(DateUtils.parseToMillis(currentDateString, DateUtils.DATE_FORMAT));
                // Any pick not strictly after the current instant clears the field and shows the
                // same toast, whether or not it equals today's formatted date, so the commit check
                // then sees an empty time.
                if (selectTime > currentTime) {
                    signTimeView.setText(currentDateString);
                } else {
                    if (currentDateString.equals(currentDate)) {
                        signTimeView.setText("");
                        ToastUtils.showShortToast(activity, "亲，预约时间不能选择今天（包括）之前的日期！");
                    } else {
                        signTimeView.setText("");
                        ToastUtils.showShortToast(activity, "亲，预约时间不能选择今天（包括）之前的日期！");
                    }
                }
            }
        });
        dialog.setDate(DateUtils.formatDate(System.currentTimeMillis()));
        dialog.show();
    }

    /**
     * 取消预约
     */
    private void cancelAppointment() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", appointId);
        params.put("verbId", "cancelSign");
        // Sends appointId, taken from showAppointment, and the user's city code.
        ApiClient.getApiService().dwellerCancelSign(appointId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {
                stopProgressDialog();
                // Every outcome finishes the activity: empty data or a flag of "1" shows a network
                // error, any other flag reports success, and a JSON error falls into the catch.
                if (StringUtils.isNullOrEmpty(result.getData().toString())) {
                    ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject(result.getData().toString());
                        if ("1".equals(object.getString("flag"))) {
                            ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                            finish();
                        } else {
                            ToastUtils.showShortToast(activity, "取消预约成功");
                            finish();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * 查询预约信息
     */
    private void loadAppointment() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", doctorInfo.teamId);
        params.put("userId", userId);
        params.put("verbId", "getSignApply");
        // Queries the existing application for this user and team, with the client type "android"
        // and the city code.
        ApiClient.getApiService().getSignApply(user.getUserId(), "android", doctorInfo.teamId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {
                // Empty data, a flag of "1", or any exception while parsing or filling views
                // (including from showAppointment or updateStatusView) closes the screen after a
                // toast.
                if (StringUtils.isNullOrEmpty(result.getData().toString())) {
                    ToastUtils.showShortToast(activity, "网络很卡，请重新进入");
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject(result.getData().toString());
                        if ("1".equals(object.getString("flag"))) {
                            ToastUtils.showShortToast(activity, "网络很卡，请重新进入");
                            finish();
                        } else {
                            SignCommitDataResult dataResult = JsonUtil.fromJson(result.getData().toString(), SignCommitDataResult.class);
                            // No data object means no application yet: the address is prefilled
                            // with the team's hospital name, and status "2" opens the form for a
                            // new booking.
                            if (dataResult.data == null) {
                                addressEdit.setText(doctorInfo.hspName);
                                updateStatusView("2");
                            } else {
                                // showAppointment must run before updateStatusView: for status "2"
                                // or "3", the latter clears the time that showAppointment just
                                // set, while sign mode, address and phone stay filled.
                                showAppointment(dataResult);
                                updateStatusView(dataResult.data.status);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(activity, "网络很卡，请重新进入");
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void showAppointment(SignCommitDataResult dataResult) {
        // Copies an existing application into the form. A signWay of "0" is shown as sign_mode_01
        // and any other value as sign_mode_02; the address shown is always the team's hospital
        // name, not a value from the reply.
        appointDate = dataResult.data.appointDate;
        appointId = dataResult.data.id;
        //预约签约时间
        signTimeView.setText(CommonUtils.blankToEmpty(dataResult.data.appointDate));
        //签约方式
        signModeView.setText(CommonUtils.blankToEmpty(dataResult.data.signWay.equals("0") ? getString(R.string.sign_mode_01) : getString(R.string.sign_mode_02)));
        //签约地址
        addressEdit.setText(doctorInfo.hspName);
        //手机号
        phoneView.setText(CommonUtils.blankToEmpty(dataResult.data.phone));
    }


    /**
     * 提交申请
     */
    private void submitAppointment() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", doctorInfo.teamId);
        params.put("userId", userId);
        params.put("address", address);
        // appointTime, as shown in DATE_FORMAT, is parsed to milliseconds and reformatted with
        // formatApiDate for the server; the call below repeats the same conversion.
        params.put("appointDate", DateUtils.formatApiDate(DateUtils.parseToMillis(appointTime, DateUtils.DATE_FORMAT)));
        // signMode holds the picked way: 入户签约 is signWay "0" (shown again as sign_mode_01), the centre "1"
        String signWay = "入户签约".equals(signMode) ? "0" : "1";
        params.put("signWay", signWay);
        params.put("phone", phone);
        // Sends the team, user id, address, converted date, signWay code, phone, the user's name
        // and the city code.
        ApiClient.getApiService().dwellerSignApply(doctorInfo.teamId, user.getUserId(), address, DateUtils.formatApiDate(DateUtils.parseToMillis(appointTime, DateUtils.DATE_FORMAT)), signWay, phone,
                user.getName(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {
                // Every outcome finishes the activity; success is reported only for a non-empty
                // reply that parses and whose flag is not "1".
                if (StringUtils.isNullOrEmpty(result.getData().toString())) {
                    ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject(result.getData().toString());
                        if ("1".equals(object.getString("flag"))) {
                            ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                            finish();
                        } else {
                            SignCommitDataResult dataResult = JsonUtil.fromJson(result.getData().toString(), SignCommitDataResult.class);
                            ToastUtils.showShortToast(activity, "提交预约签约服务申请成功");
                            finish();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(activity, "网络异常，请稍后再试！");
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Maps a status code to the form state. "0" (applied) and "1" (confirmed) show the status row,
     * lock the time and swap commit for cancel; "2" (new) and "3" (rebook) hide the status row,
     * unlock the time, clear it and show commit. The address field is disabled in every branch,
     * and any other code leaves the views as they were.
     */
    private void updateStatusView(String status) {
        if (status.equals("0")) {//服务已申请
            stateView.setText("已申请");
            statusLayout.setVisibility(View.VISIBLE);
            signTimeView.setEnabled(false);
            addressEdit.setEnabled(false);
            commitButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {//已确认
            stateView.setText("已确认");
            statusLayout.setVisibility(View.VISIBLE);
            signTimeView.setEnabled(false);
            addressEdit.setEnabled(false);
            commitButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {//立即预约
            statusLayout.setVisibility(View.GONE);
            signTimeView.setEnabled(true);
            addressEdit.setEnabled(false);
            commitButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            // Clearing the time forces a fresh pick through showDatePicker before commit will pass
            // its empty check.
            signTimeView.setText("");
        } else if (status.equals("3")) {//再次预约
            statusLayout.setVisibility(View.GONE);
            signTimeView.setEnabled(true);
            addressEdit.setEnabled(false);
            commitButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            signTimeView.setText("");
        }
    }
}
