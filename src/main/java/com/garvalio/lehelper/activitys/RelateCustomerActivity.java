/*
 * Screen where the customer passed in through the intent links an account by phone number and
 * password. OnClick dispatches the back, login and eye-icon clicks. login checks the two fields
 * and keeps them in phone and password, then submitLogin sends them with the customer id through
 * ApiClient and keeps the Call in request. onLoginResult gets the outcome through JsonCallback,
 * saves the returned User and restarts into MainActivity on success. onDestroy cancels the call if
 * it was started.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 关联用户
 */
public class RelateCustomerActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    /**
     * false means etPwd is masked; togglePasswordVisibility flips this together with the input
     * type and the icon.
     */
    private boolean passwordVisible = false;
    private User user;
    private String phone,password;//手机号、密码
    private Call<BaseResponse<User>> request;//请求
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_customer);
        ButterKnife.bind(this);
        // The serialized User extra supplies the customer id that login later sends.
        user=(User) getIntent().getSerializableExtra("user");
        if (user==null){

        }
    }

    @OnClick({R.id.tv_back, R.id.bt_login,R.id.iv_pwd_status})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.iv_pwd_status:
                togglePasswordVisibility();
                break;
        }
    }

    /**
     * 显示或隐藏密码
     */
    public void togglePasswordVisibility() {
        if (!passwordVisible) {
            passwordVisible = true;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            passwordVisible = false;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Both values are trimmed, so input of only spaces counts as empty. The phone check runs
        // first, so when both are blank only the phone toast appears.
        phone = etPhone.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("输入机号码");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("输入密码");
        } else {
            hideKeyboard();
            submitLogin(user.getCUSTOMERID());
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin(String customerId) {
        showLodingDialog();
        // Keeping the Call in request lets onDestroy cancel it.
        request = ApiClient.getApiService().isRelate(phone,password,"0",customerId,"");
        request.enqueue(new JsonCallback(this::onLoginResult));
    }

    /**登录结果处理*/
    final void onLoginResult(boolean isSuccess, BaseResponse response, String tips) throws JSONException {
        closeLodingDialog();
        if (isAlive()) {
            if (isSuccess) {
                User user=(User) response.getData();
                UserManager.getInstance().saveUser(context,user);
                Intent i = new Intent(context, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so Back from MainActivity does not
                // return to this screen or to the screens below it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            } else {
                showShortToast(tips);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one given to onPageEnd in onPause, so the two calls pair up.
        MobclickAgent.onPageStart("融行通关联账户界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通关联账户界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a started call is cancelled.
        if (request!=null&&request.isExecuted()){
            request.cancel();
        }
    }
}
