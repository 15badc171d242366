/*
 * Registration screen where the user enters a phone number, an SMS code and a password, and ticks
 * the agreement box. One OnClick switch handles all the buttons. It can request an SMS code, after
 * which a 60-second countdown locks the code button. It can also show or hide the password, open
 * the agreement page, or check the inputs and submit. On success it saves the returned user and
 * opens MainActivity. The three calls are kept in fields so onDestroy can cancel them together
 * with the timer.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.RegisterBean;
import com.garvalio.lehelper.bean.SMSCodeBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.PhoneValidator;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterNewActivity extends BaseActivity {

    @Bind(R.id.phone_num_edit)
    EditText phoneEdit;
    @Bind(R.id.yanzheng_num_edit)
    EditText yanzhengEdit;
    @Bind(R.id.bt_code)
    TextView btCode;
    @Bind(R.id.password_edit)
    EditText etPwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    /**
     * phone, code and password are read from the inputs just before a request is built.
     * recommendCode is never null after initRecommendCode.
     */
    private String phone, code, password, recommendCode;
    /**
     * Follows the input type currently set on etPwd; the password starts hidden.
     */
    private boolean passwordVisible = false;
    private Call<BaseResponse<SMSCodeBean>> smsRequest;
    private Call<BaseResponse<User>> registerRequest;
    private Call<BaseResponse<List<InfoBean>>> protocolRequest;
    /**
     * Counts down 60 seconds with one tick per second. millisUntilFinished / 1000 truncates, so
     * 59,990 ms shows as 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable from the first tick until onFinish.
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // After 60 seconds the button shows a retry label and can be tapped again.
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        ButterKnife.bind(this);
        // 状态栏设为白色
        if (getSdkVersion().equals("21")||Integer.parseInt(getSdkVersion())>20) {
            Window window = getWindow();
            // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // or the color set below does not show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            // 这个是android:fitsSystemWindows属性的效果
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // Applies fitsSystemWindows to the layout's root view so the content sits below the
            // now opaque status bar. Nothing happens if the content has no child.
            if (mContentView.getChildAt(0) != null) {
                ViewCompat.setFitsSystemWindows(mContentView.getChildAt(0), true);
            }
        }

        initRecommendCode();
    }
    public static String getSdkVersion() {
        // Build.VERSION.SDK holds the API level as text, for example "21".
        return android.os.Build.VERSION.SDK;
    }

    protected void initRecommendCode() {
        // Referrer code from the "recomcode" extra. If the extra is absent, an empty string is
        // used, so requestRegister always sends a string.
        recommendCode = getIntent().getStringExtra("recomcode");
        if (recommendCode == null) {
            recommendCode = "";
        }
    }


    @OnClick(
            {R.id.tv_back, R.id.bt_code, R.id.bt_register, R.id.iv_pwd_status, R.id.tv_protocol}
    )
    public void OnClick(View view) {
        // The register case checks the agreement box before checkAndRegister runs, so an unticked
        // box shows this message, not the one in checkAndRegister.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_pwd_status:
                togglePasswordVisibility();
                break;
            case R.id.bt_register:
                if (cbRegister.isChecked()) {
                    checkAndRegister();
                } else {
                    showShortToast("请先阅读并同意融行通服务协议");
                }
                break;
            case R.id.bt_code:
                sendSmsCode();
                break;
            case R.id.tv_protocol:
                requestProtocol();
                break;
        }
    }

    public void togglePasswordVisibility() {
        if (!passwordVisible) {
            passwordVisible = true;
            // After the input type changes, setSelection moves the caret back to the end of the
            // text. The icon then shows the new state.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.showpsd);
        } else {
            passwordVisible = false;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.hidepsd);
        }
    }

    /**
     * 请求短信验证码
     */
    public void sendSmsCode() {
        // Kept in the field so requestSmsCode sends the number that was just checked.
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号码");
            return;
        } else if (!PhoneValidator.isValid(phone)) {
            showShortToast("您输入的手机号有误");
            return;
        }
        requestSmsCode();
    }

    private void requestSmsCode() {
        // The dialog is closed in the callback on both success and failure.
        showLodingDialog();
        SMSCodeBean bean = new SMSCodeBean();
        bean.setCellPhoneNumber(phone);
        SMSCodeBean params = (SMSCodeBean) CommonUtils.objectToFieldMap(bean);
        smsRequest = ApiClient.getApiService().getSmsValidCode(params);
        smsRequest.enqueue(new JsonCallback<>(
                (boolean succsess, BaseResponse<SMSCodeBean> data, String msg) -> {
                    closeLodingDialog();
                    if (succsess) {
                        showShortToast("验证码已发送");
                        // The countdown starts only when the server reports success. On failure
                        // the server's message is shown and the button stays usable.
                        countDownTimer.start();
                    } else {
                        showShortToast(msg);
                    }
                }
        ));
    }

    /**
     * 提交注册
     */
    public void checkAndRegister() {
        phone = phoneEdit.getText().toString();
        code = yanzhengEdit.getText().toString();
        password = etPwd.getText().toString();
        // The checks run in order and stop at the first problem, so only one toast is shown. For
        // example, an empty code with a 4-character password reports the code.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
        } else if (password.length() < 6 | password.length() > 16) {
            showShortToast("请输入6-16位的密码");
        } else if (!cbRegister.isChecked()) {
            showShortToast("请先阅读用户协议！");
        } else {
            // The keyboard is hidden before the loading dialog appears.
            hideKeyboard();
            requestRegister();
        }
    }

    //判断6位数
    public static boolean isSixDigitCode(String code) {
        // The whole string must be exactly six digits 0-9: "123456" matches, while "12345" and
        // "12345a" do not.
        String check = "^[0-9]{6,6}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(code);
        return matcher.matches();
    }

    private void requestRegister() {
        showLodingDialog();
        RegisterBean bean = new RegisterBean();
        bean.CellPhoneNumber = phone;
        // Only the phone number, password, code and referrer come from the user; the other fields
        // are sent as fixed values.
        bean.CustomerType = "0";
        bean.Password = password;
        bean.PayPwd = "";
        bean.ValidCode = code;
        bean.ReferrerNumber = recommendCode;
        bean.ReferrerMerchant = "";
        bean.WebchatOpenID = "";
        RegisterBean params = (RegisterBean) CommonUtils.objectToFieldMap(bean);
        registerRequest = ApiClient.getApiService().customerRegister(params);
        registerRequest.enqueue(new JsonCallback<>(
                (boolean succsess, BaseResponse<User> data, String msg) -> {
                    closeLodingDialog();
                    // The dialog is closed even if the activity has gone, but the toast and
                    // navigation happen only while it is alive.
                    if (isAlive()) {
                        if (succsess) {
                            showShortToast("注册成功!");
                            // Saves the returned user, then opens MainActivity and finishes this
                            // screen so Back does not return to registration.
                            UserManager.getInstance().saveUser(context, data.getData());
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        } else {
                            showShortToast(msg);
                        }
                    }
                }
        ));
    }

    /**
     * 请求用户协议
     */
    private void requestProtocol() {
        // Asks the help center for the "RegisterProtocal" entry; no loading dialog is shown for
        // this call.
        protocolRequest = ApiClient.getApiService().getHelpCenter(0, "RegisterProtocal");
        protocolRequest.enqueue(new JsonCallback<>(
                (boolean succsess, BaseResponse<List<InfoBean>> data, String msg) -> {
                    if (isAlive()) {
                        if (succsess) {
                            List<InfoBean> list = data.getData();
                            // Only the first entry is opened in WebActivity. An empty list or a
                            // failed call does nothing and shows no message.
                            if (list != null && !list.isEmpty()) {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("infoBean", list.get(0));
                                startActivity(intent);
                            }
                        }
                    }
                }
        ));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通注册界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通注册界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so onTick and onFinish no longer touch btCode after the activity
        // is destroyed.
        countDownTimer.cancel();
        // Each call is cancelled only if it was enqueued; calls never sent are left alone.
        if (smsRequest != null && smsRequest.isExecuted()) {
            smsRequest.cancel();
        }
        if (registerRequest != null && registerRequest.isExecuted()) {
            registerRequest.cancel();
        }
        if (protocolRequest != null && protocolRequest.isExecuted()) {
            protocolRequest.cancel();
        }
    }
}
