/*
 * Runs the second step of password recovery. It takes the phone number and SMS code that the first
 * step passed as extras, and the user types a new password twice. The pair is validated, then the
 * number, new password and code are sent in a signed bean to updateNewPassword. On success it
 * tells the user to log in with the new password, passes null to UserManager.saveUser and closes.
 * The status bar setup matches the first step, and onDestroy cancels a pending reset request.
 */
package com.garvalio.lehelper.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.FrogetPasswordBean;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 忘记密码-重新设置密码
 */
public class ForgetPwd2Activity extends BaseActivity {


    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_repwd)
    EditText etRepwd;
    /**
     * Held so onDestroy can abort a reset still in flight.
     */
    private Call<BaseResponse> resetCall;
    /**
     * Read from the "name" and "code" extras; without them both are null and go into the bean as
     * null.
     */
    private String phoneNumber;
    private String validCode;
    private String newPassword, confirmPassword;

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd2);
        ButterKnife.bind(this);

        // Same API-level test as the first step: "21" or any higher parsed level enters the status
        // bar setup.
        if (getSdkVersion().equals("21") || Integer.parseInt(getSdkVersion()) > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }

        }
        // The extras are only used when confirm is tapped, so reading them at the end of onCreate
        // is enough.
        readIntentExtras();
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    protected void readIntentExtras() {
        // The keys match the ones ForgetPwd1Activity.onVerifyResult puts on the intent.
        phoneNumber = getIntent().getStringExtra("name");
        validCode = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.backImg, R.id.bt_confim})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.bt_confim:
                submitNewPassword();
                break;
        }
    }

    public void submitNewPassword() {
        newPassword = etPwd.getText().toString();
        confirmPassword = etRepwd.getText().toString();
        // Checks stop at the first failure: both fields non-empty, each 6 to 16 characters, then
        // equal. For example, a 5-character entry fails the length check before the two values are
        // compared. The non-short-circuit | evaluates both sides but gives the same result as ||.
        if (TextUtils.isEmpty(newPassword)) {
            showShortToast("请输入密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showShortToast("请输入确认密码");
        } else if (newPassword.length() < 6 | newPassword.length() > 16) {
            showShortToast("请输入6-16位的密码");
        } else if (confirmPassword.length() < 6 | confirmPassword.length() > 16) {
            showShortToast("请输入6-16位的密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showShortToast("两次密码不一致！");
        } else {
            requestReset();
        }
    }

    private void requestReset() {
        showLodingDialog();
        FrogetPasswordBean frogetPasswordBean = new FrogetPasswordBean();
        frogetPasswordBean.CellPhoneNumber = (phoneNumber);
        frogetPasswordBean.NewPassword = (newPassword);
        frogetPasswordBean.ValidCode = (validCode);
        // Cast back to FrogetPasswordBean, so signBean must return the same type it receives or
        // this throws ClassCastException.
        FrogetPasswordBean signedBean = (FrogetPasswordBean) CommonUtils.signBean(frogetPasswordBean);
        resetCall = ApiClient.getApiService().updateNewPassword(signedBean);
        resetCall.enqueue(new JsonCallback(this::onResetResult));
    }

    final void onResetResult(boolean successful, BaseResponse response, String msg) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        // On success null is stored through UserManager.saveUser before closing; on failure the
        // callback's message is shown and the inputs stay for another try.
        if (successful) {
            showShortToast("密码已重置!请使用新密码登录");
            UserManager.getInstance().saveUser(ForgetPwd2Activity.this, null);
            finish();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通重新设置密码界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通重新设置密码界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so cancel aborts a reset that is still running.
        if (null != resetCall && resetCall.isExecuted()) resetCall.cancel();
    }
}
