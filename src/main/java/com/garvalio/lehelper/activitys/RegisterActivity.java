/*
 * Runs phone-number registration: the user requests an SMS code, enters the code and a password,
 * ticks the agreement box and submits. getCode and register check the fields before calling
 * Retrofit; a sent code starts the 60-second countdown that keeps bt_code unclickable, and a
 * successful registration stores the returned user with StoreMember and opens MainActivity.
 * tv_protocol loads the registration agreement and shows its first entry in WebActivity. recomcode
 * comes from the launching Intent and is sent along with the registration.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.garvalio.lehelper.baseaction.BaseEntity;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCall;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private boolean isShow = false;
    private String name;
    private String code;
    private String pwd;
    private String recomcode;//邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
        tvTitle.setText("注册");
    }

    protected void initData() {
        recomcode = getIntent().getStringExtra("recomcode");
        // A missing extra becomes an empty string, so loadregister never passes null as the
        // invitation code.
        if(recomcode == null){
            recomcode = "";
        }
    }

    @OnClick({R.id.tv_back, R.id.bt_code, R.id.tv_protocol, R.id.iv_pwd_status, R.id.bt_register})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code://获取验证码
                getCode();
                break;
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_protocol://用户协议
                getRegisterProtrolInfo();
                break;
            case R.id.iv_pwd_status://密码可见
                changeVisibleStatus();
                break;
            case R.id.bt_register://注册
                register();
                break;
        }
    }

    /**
     * 改变密码可见状态
     */
    public void changeVisibleStatus() {
        if (!isShow) {
            isShow = true;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isShow = false;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // Only emptiness is checked here, and the text is not trimmed before it is sent to the
        // server.
        name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
        } else {
            getSMSCode();
        }
    }

    /**
     * 获取SMS
     */
    private void getSMSCode() {
        showLodingDialog();
        Retrofit.getApi().loadSMS(name).enqueue(new ApiCallBack<>(new ApiCall() {
            @Override
            public void onResult(boolean isSuccess, BaseEntity entity, String msg) {
                closeLodingDialog();
                if (isSuccess) {
                    showShortToast("验证码已发送");
                    // The countdown starts only after the server confirms sending, so a failed
                    // request leaves bt_code clickable for another try.
                    time.start();
                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    /**
     * 注册
     */
    public void register() {
        // Checks run in the order phone, code, password, agreement box, and only the first failing
        // one is reported; all must pass before loadregister sends the request.
        name = etName.getText().toString();
        code = etCode.getText().toString();
        pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
        } else if (!cbRegister.isChecked()) {
            showShortToast("请先阅读用户协议！");
        } else {
            hideKeyboard();
            loadregister();
        }
    }

    /** 支付密码校验（6位数字） */
    public static boolean isPwdPayValid(String password) {
        // The pattern accepts exactly six digits: "123456" gives true, while "12345" or "12345a"
        // give false.
        boolean flag = false;
        String check = "^[0-9]{6,6}$";
        CharSequence inputStr = password;
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(inputStr);
        if (matcher.matches()) {
            flag = true;
        }
        return flag;
    }

    /** 注册 */
    private void loadregister() {
        showLodingDialog();
        // name, pwd and code hold the values read by the latest register call, and recomcode was
        // set in initData.
        Retrofit.getApi().loadregister(name, pwd, "", recomcode, code).enqueue(new ApiCallBack<>(new ApiCall<BaseEntity<User>>() {
            @Override
            public void onResult(boolean isSuccess, BaseEntity<User> entity, String msg) {
                closeLodingDialog();
                if (isSuccess) {
                    showShortToast("注册成功!");
                    StoreMember.getInstance().saveMember(context, entity.getData());
                    // Unlike login, MainActivity starts here without clearing the task; finish
                    // removes only this screen.
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    /**
     * 获取注册协议
     */
    private void getRegisterProtrolInfo() {
        showLodingDialog();
        // Only the first InfoBean is shown; an empty or null list, or a failed call, changes
        // nothing beyond closing the dialog.
        Retrofit.getApi().GETInfo(0, "RegisterProtocal").enqueue(new ApiCallBack<>(new ApiCall<BaseEntity<List<InfoBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseEntity<List<InfoBean>> listbean, String msg) {
                closeLodingDialog();
                if (isSuccess) {
                    List<InfoBean> listinfo = listbean.getData();
                    if (null != listinfo && !listinfo.isEmpty()) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("infoBean", listinfo.get(0));
                        startActivity(intent);
                    }
                }
            }
        }));
    }


    /**
     * 倒计时
     */
    private CountDownTimer time = new CountDownTimer(60 * 1000, 1000) {
        // Counts down 60 000 ms in 1 000 ms steps: with 42 300 ms left the label reads "42秒"
        // because integer division drops the fraction, and each tick keeps the button unclickable
        // until onFinish restores it.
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
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating btCode after the
        // activity is destroyed.
        time.cancel();
        super.onDestroy();
    }
}
