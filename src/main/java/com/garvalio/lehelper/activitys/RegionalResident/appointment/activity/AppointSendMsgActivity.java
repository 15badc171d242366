package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预约短信验证
 */
public class AppointSendMsgActivity extends ActivitySupport {
    private EditText codeEdit;
    private TextView sentToText;
    private TextView countText;
    private TextView repeatText;
    private Button sendButton;
    private ImageButton backButton;

    private int countdown = 60;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    private Cursor smsCursor = null;
    private String smsCode = "";
    private ContentResolver resolver = null;
    private SmsObserver smsObserver;
    private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";

    private String mobileTel = "";
    private String maskedMobile = "";
    private String visitDate = "";
    private String clinicLabel = "";
    private String deptCode = "";
    private String deptName = "";
    private String doctor = "";
    private String hspBasinfoId = "";
    private String hspBaseInfoName = "";
    private String clinicType = "";
    private String visitTimeDesc = "";
    private String clinicFee = "";
    private String tenantId = "";
    private String patientName = "";
    private String verifyCode = "";

    private String userId = "";
    private String idNo = "";
    private String basePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_send_message_activity);
        initIntentData();
        initViews();

        countdownTimer = new Timer();
        if(countdownTask != null)
            countdownTask.cancel();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                if (countdown > 0) {
                    msg.what = 1;
                    uiHandler.sendEmptyMessage(1);
                } else {
                    msg.what = 2;
                    uiHandler.sendEmptyMessage(2);
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);

        // 获取ContentResolver
        resolver = getContentResolver();
        // 获取短信的Uri
        Uri smsInboxUri = Uri.parse("content://sms/");
        // 创建内容观察者对象
        smsObserver = new SmsObserver(uiHandler);
        // 注册内容观察者, notifyForDescendents:为true，这法访问conten://sms以及它的子路径，false则仅仅访问conten://sms
        resolver.registerContentObserver(smsInboxUri, true, smsObserver);
    }

    private void startCountdown() {
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdown -= 1;
                    countText.setVisibility(View.VISIBLE);
                    repeatText.setVisibility(View.GONE);
                    countText.setText(Html.fromHtml("<font color=#619900>" + countdown + "</font>秒后重新发送"));
                    break;
                case 2:
                    countText.setVisibility(View.GONE);
                    repeatText.setVisibility(View.VISIBLE);
                    countdownTimer.cancel();
                    countdownTimer.purge();
                    countdownTimer = null;
                    break;
                case 3:
                    codeEdit.setText(smsCode);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        sentToText = (TextView) findViewById(R.id.appoint_send_msg_text);
        sentToText.setText("已经向" + maskedMobile + "发送了短信验证码");
        countText = (TextView) findViewById(R.id.appoint_send_message_count);
        repeatText = (TextView) findViewById(R.id.appoint_send_message_repeat);
        codeEdit = (EditText) findViewById(R.id.appoint_send_message_edit);
        sendButton = (Button) findViewById(R.id.appoint_send_message_btn);
        backButton = (ImageButton) findViewById(R.id.appoint_send_msg_image_back);

        repeatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdown = 60;
                countdownTimer = new Timer();
                if(countdownTask != null)
                    countdownTask.cancel();
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        if (countdown > 0) {
                            msg.what = 1;
                            uiHandler.sendEmptyMessage(1);
                        } else {
                            msg.what = 2;
                            uiHandler.sendEmptyMessage(2);
                        }
                    }
                };
                countdownTimer.schedule(countdownTask, 0, 1000);
                startCountdown();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String verifyCodeStr = codeEdit.getText().toString().trim();
                if (StringUtils.isEmpty(verifyCodeStr)) {
                    CommonUtils.showToast(getApplicationContext(), "请先输入验证码");
                } else if (!verifyCodeStr.equals(verifyCode.trim())) {
                    CommonUtils.showToast(getApplicationContext(), "输入的验证码不正确");
                } else {
                    submitVerify();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initIntentData() {
        Bundle intent = getIntent().getExtras();
        mobileTel = intent.getString("mobileTel");
        visitDate = intent.getString("visitDate");
        clinicLabel = intent.getString("clinicLabel");
        deptCode = intent.getString("deptCode");
        deptName = intent.getString("deptName");
        doctor = intent.getString("doctor");
        hspBasinfoId = intent.getString("hspBasinfoId");
        hspBaseInfoName = intent.getString("hspBaseInfoName");
        clinicType = intent.getString("clinicType");
        visitTimeDesc = intent.getString("visitTimeDesc");
        clinicFee = intent.getString("clinicFee");
        patientName = intent.getString("patientName");
        verifyCode = intent.getString("verficeCode");
        userId = intent.getString("userId");
        idNo = intent.getString("idNo");
        basePath = intent.getString("basePath");
        tenantId = intent.getString("tenantId");

        if (StringUtils.isNotEmpty(mobileTel)) {
            if (mobileTel.trim().length()>=11)
                maskedMobile = mobileTel.substring(0, 3) + "****" + mobileTel.substring(7, 11);
            else
                maskedMobile = mobileTel.substring(0, 1) + "****" + mobileTel.substring(mobileTel.length()-1, mobileTel.length());
        }
    }

    private void submitVerify() {
    }

    private String extractVerifyCode(String text) {
        String extractedCode = null;
        if (!TextUtils.isEmpty(text)) {
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                extractedCode = matcher.group();
            }
        }
        return extractedCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销注册的内容观察者
        getContentResolver().unregisterContentObserver(smsObserver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 观察收件箱的内容
     */
    private class SmsObserver extends ContentObserver {
        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 读取收件箱中的未读短信
            smsCursor = managedQuery(Uri.parse("content://sms/inbox"), new String[] { "_id", "address", "read", "body" },
                    " read=? ", new String[] { "0" }, "_id desc");
            if (smsCursor != null) {
                if (smsCursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    // 已读
                    smsCursor.moveToNext();
                    int smsBodyColumn = smsCursor.getColumnIndex("body");
                    String smsBody = smsCursor.getString(smsBodyColumn);
                    smsCode = extractVerifyCode(smsBody);
                    uiHandler.sendEmptyMessage(3);
                }
            }
            if (Build.VERSION.SDK_INT < 14) {
                smsCursor.close();
            }
        }
    }
}
