/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * then submits the number and code for verification. Each request builds a bean, passes it through
 * CommonUtils.signBean and enqueues it with a JsonCallback that points back at a result method. A
 * successful code request starts a 60-second countdown on the send button. A successful
 * verification passes the number and code as extras "name" and "code" to ForgetPwd2Activity and
 * closes this screen. phoneNumber and validCode are shared between the click handlers and the
 * request builders, and onDestroy cancels both calls and the timer.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.SMSCodeBean;
import com.garvalio.lehelper.bean.SMSValidCodeBean;
import com.garvalio.lehelper.util.PhoneValidator;
import com.garvalio.lehelper.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 忘记密码-手机验证
 */
public class ForgetPwd1Activity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    TextView btCode;

    /**
     * Re-read from the input on every send-code or next tap, so requests always use the number
     * shown at the latest tap.
     */
    private String phoneNumber;
    private String validCode;
    /**
     * Both calls are held so onDestroy can abort whichever is still running.
     */
    private Call<BaseResponse<SMSCodeBean>> smsCodeCall;
    private Call<BaseResponse> verifyCall;

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd1);
        ButterKnife.bind(this);
        // Build.VERSION.SDK is the API level as a string; "21", or anything parsing above 21 such
        // as "23", enters the block that clears status bar translucency and paints the bar white.
        if (getSdkVersion().equals("21") || Integer.parseInt(getSdkVersion()) > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            // The first child of the content frame is the inflated layout root; fitsSystemWindows
            // on it keeps the content below the now opaque status bar.
            View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }

        }
    }

    /**
     * Returns the API level as a string, which onCreate compares and parses with Integer.parseInt.
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    @OnClick({R.id.bt_code, R.id.backImg, R.id.bt_next})
    public void OnClick(View view) {
        switch (view.getId()) {
            // An empty number is reported first, then a number that PhoneValidator.isMobileNumber
            // rejects; only a number passing both sends a code request.
            case R.id.bt_code:
                phoneNumber = etName.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showShortToast("请输入手机号码");
                } else if (!PhoneValidator.isMobileNumber(phoneNumber)) {
                    showShortToast("您输入的手机号有误");
                } else {
                    requestSmsCode();
                }
                break;
            case R.id.backImg:
                finish();
                break;
            case R.id.bt_next:
                goNext();
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty; the verification request decides whether the
     * number and code match.
     */
    public void goNext() {
        phoneNumber = etName.getText().toString();
        validCode = etCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showShortToast("请输入手机号码");
        } else if (TextUtils.isEmpty(validCode)) {
            showShortToast("请输入验证码");
        } else {
            hideKeyboard();
            verifySmsCode();
        }
    }

    private void requestSmsCode() {
        showLodingDialog();
        SMSCodeBean smsCodeBean = new SMSCodeBean();
        smsCodeBean.setCellPhoneNumber(phoneNumber);
        // The result is cast back to SMSCodeBean, so signBean must return an object of the type it
        // was given or this line throws ClassCastException.
        SMSCodeBean signedBean = (SMSCodeBean) CommonUtils.signBean(smsCodeBean);
        smsCodeCall = ApiClient.getApiService().getSmsValidCode(signedBean);
        smsCodeCall.enqueue(new JsonCallback(this::onSmsCodeResult));
    }

    /**
     * On success the 60-second resend countdown starts; on failure the callback's message is shown
     * and the button stays clickable.
     */
    final void onSmsCodeResult(boolean successful, BaseResponse response, String msg) throws JSONException {
        closeLodingDialog();
        if (successful) {
            showShortToast("验证码已发送");
            resendTimer.start();
        } else {
            showShortToast(msg);
        }
    }

    private void verifySmsCode() {
        showLodingDialog();
        SMSValidCodeBean validCodeBean = new SMSValidCodeBean();
        validCodeBean.setCellPhoneNumber(phoneNumber);
        validCodeBean.setValidCode(validCode);
        SMSValidCodeBean signedBean = (SMSValidCodeBean) CommonUtils.signBean(validCodeBean);
        verifyCall = ApiClient.getApiService().verifySmsValidCode(signedBean);
        verifyCall.enqueue(new JsonCallback(this::onVerifyResult));
    }

    /**
     * Here the liveness check comes before the dialog is closed. On success the number and code
     * travel to step two as "name" and "code", the keys ForgetPwd2Activity reads, and finish keeps
     * back navigation from returning here.
     */
    final void onVerifyResult(boolean successful, BaseResponse response, String msg) throws JSONException {
        if (!isAlive()) return;
        closeLodingDialog();
        if (successful) {
            Intent i = new Intent(this, ForgetPwd2Activity.class);
            i.putExtra("name", phoneNumber);
            i.putExtra("code", validCode);
            startActivity(i);
            finish();
        } else {
            showShortToast(msg);
        }
    }

    /**
     * 60000 ms in total with a tick every 1000 ms; integer division turns the remaining time into
     * whole seconds, e.g. 59500 ms shows 59. Each tick keeps the button unclickable, and onFinish
     * restores the retry label and clickability.
     */
    private CountDownTimer resendTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通找回密码的手机认证界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通找回密码的手机认证界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Aborts any running request and stops the timer, so no tick writes to btCode after the
        // screen is destroyed.
        if (null != smsCodeCall && smsCodeCall.isExecuted()) smsCodeCall.cancel();
        if (null != verifyCall && verifyCall.isExecuted()) verifyCall.cancel();
        resendTimer.cancel();
    }

}
