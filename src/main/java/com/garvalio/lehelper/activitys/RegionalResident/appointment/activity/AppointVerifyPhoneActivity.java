package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;

import java.util.HashMap;
import java.util.Map;

public class AppointVerifyPhoneActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private LinearLayout againLayout, waitLayout;
    private Map<Object, Object> params = new HashMap<Object, Object>();

    private TextView againText;// 重新发送验证码
    private TextView tipText;
    private TextView timeText;
    private VerifyCountDownTimer countDownTimer;
    private ImageView backImage;
    private TextView titleText;
    private TextView phoneRemindText;
    private EditText codeEdit;
    private Button verifyButton;
    private String verifyCode; // 变量接收 返回的验证码
    private String userId; // 变量接收 用户id
    private Handler handler;
    private String idNo; // 身份证id
    // 预约 提交 需要参数
    private String hspname;
    private String docid;
    private String phone;
    private String visitDate;
    private String clinicLabel;
    private String doctorDepartment;
    private String doctorname;
    private String clinicType;
    private String visitTimeDesc;
    private String appointmoney;
    private String patientName;
    private String authorityId;
    private String deparmentId;
    private String itemCode;
    private String tenantId;
    private String maskedPhone;

    public void putParam(Object key, Object value) {
        params.put(key, value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_verifyphone);
        userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", null);
        handler = new Handler(this);
        verifyCode = getIntent().getStringExtra("varificationCode");
        initViews();
        this.initIntentData();
        setListeners();
        countDownTimer = new VerifyCountDownTimer(60000, 1000);
        countDownTimer.start();// 开始计时
    }
    private void initIntentData() {
        // 获取跳转此activity的intent
        phone = getIntent().getStringExtra("pnone");
        visitDate = getIntent().getStringExtra("visitDate");
        clinicLabel = getIntent().getStringExtra("clinicLabel");
        doctorDepartment = getIntent().getStringExtra("doctor_deparment");
        doctorname = getIntent().getStringExtra("doctorname");
        clinicType = getIntent().getStringExtra("clinicType");
        visitTimeDesc = getIntent().getStringExtra("visitTimeDesc");
        appointmoney = getIntent().getStringExtra("appointmoney");
        patientName = getIntent().getStringExtra("patientName");
        idNo = getIntent().getStringExtra("idNo");
        authorityId = getIntent().getStringExtra("authorityId");
        deparmentId = getIntent().getStringExtra("deparmentId");
        itemCode = getIntent().getStringExtra("itemCode");
        tenantId = getIntent().getStringExtra("tenantId");
        hspname = getIntent().getStringExtra("hspname");
        Log.e("TAG", "医院名称==" + getIntent().getStringExtra("hspname"));
        docid = getIntent().getStringExtra("docid");

    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("验证手机");
        backImage = (ImageView) findViewById(R.id.backImg);
        codeEdit = (EditText) findViewById(R.id.apontment_verifyphone_edit);
        timeText = (TextView) findViewById(R.id.time_txt);
        tipText = (TextView) findViewById(R.id.txt);
        againLayout = (LinearLayout) findViewById(R.id.againll);
        waitLayout = (LinearLayout) findViewById(R.id.ll1);
        againText = (TextView) findViewById(R.id.againtxt);
        verifyButton = (Button) findViewById(R.id.appoint_verifyphone_btn);
        phoneRemindText = (TextView) findViewById(R.id.phone_remind);
        maskedPhone = getIntent().getStringExtra("pnone").toString();
        maskedPhone = maskedPhone.substring(0, 3) + "****" + maskedPhone.substring(7, 11);
        phoneRemindText.setText("已经向" + maskedPhone + "发送了验证码");
    }

    public void onVerifySuccess() {}

    public void onResend() {}

    public void onNextStep() {}

    protected void setListeners() {
        againText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.againtxt:
                onResend();
                break;
            case R.id.appoint_verifyphone_btn:
                if (codeEdit.getText().toString().equals(verifyCode))
                    onVerifySuccess();
                else {
                    Toast.makeText(this, "验证码错误，请重新输入！", Toast.LENGTH_LONG).show();
                    codeEdit.setText("");
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
        return false;
    }

    class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            againText.setClickable(true);
            waitLayout.setVisibility(View.GONE);
            againLayout.setVisibility(View.VISIBLE);
        }

        public void onTick(long millisUntilFinished) {
            againText.setClickable(false);
            timeText.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
