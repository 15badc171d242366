/*
 * Shows the login screen and sends the phone number and password to the server by one of two
 * routes, chosen with the logo toggles. OnClick routes every bound view by id; login validates the
 * fields, then loginType picks sendLoging or LoginWithRelateCustomer, both of which run an
 * asynchronous Retrofit call wrapped in ApiCallBack. On success the user is stored through
 * StoreMember and MainActivity replaces the task; the second route instead opens
 * RelateCustomerActivity when the account has no linked customer account.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCall;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.logo)
    ImageView logo;

    /**
     * Tracks whether the password is currently shown as plain text; flipped on each tap of
     * ivPwdStatus.
     */
    private boolean isShow = false;
    private String name;
    private String pwd;
    /**
     * true selects the default login request, false the one that also checks for a linked customer
     * account; set by the ll_le and ll_xuanyuan taps and read only when the login button is
     * pressed.
     */
    private boolean loginType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the lookups find the layout's views, and initView
        // relies on tvTitle having been bound.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        tvTitle.setText("登录");
    }

    @OnClick({R.id.tv_back, R.id.iv_pwd_status, R.id.tv_forget_pwd, R.id.bt_login, R.id.tv_register,R.id.ll_xuanyuan,R.id.ll_le})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.iv_pwd_status://显示密码
                changeVisibleStatus();
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(new Intent(this, ForgetPwd1Activity.class));
                break;
            case R.id.bt_login://登录
                login();
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.ll_xuanyuan://玄元登录
                loginType = false;
                logo.setImageResource(R.drawable.logo_xuanyuan);
                break;
            case R.id.ll_le://默认登录
                loginType = true;
                logo.setImageResource(R.drawable.login_icon);
                break;
        }
    }

    /**
     * 改变密码可见状态
     */
    public void changeVisibleStatus() {
        // In both branches setSelection puts the cursor after the last character once the input
        // type has changed, for example at index 8 for an 8-character password.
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
     * 登录校验
     */
    public void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // with a toast.
        name = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("输入机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("输入密码");
        } else {
            hideKeyboard();
           // Which request runs depends only on the last logo toggle tapped; with no tap it is the
           // default login.
           if(loginType){
               sendLoging();
           }else{
               LoginWithRelateCustomer();
           }
        }
    }

    private void sendLoging() {
        showLodingDialog();
        Retrofit.getApi().loging(name, pwd).enqueue(new ApiCallBack<>(new ApiCall<BaseEntity<User>>() {
            @Override
            public void onResult(boolean isSuc, BaseEntity<User> userBaseEntity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    // Only the isSuc branch reads getData; on failure the server message is
                    // toasted and the screen stays open.
                    StoreMember.getInstance().saveMember(context, userBaseEntity.getData());
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back
                    // from MainActivity does not return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    /**
     * 登陆并查看是否绑定客户帐号
     */
    private void LoginWithRelateCustomer() {
        showLodingDialog();
        Retrofit.getApi().LoginWithRelateCustomer(name,pwd,"1","").enqueue(new ApiCallBack<>(new ApiCall<BaseEntity<User>>() {
            @Override
            public void onResult(boolean isSuc, BaseEntity<User> userBaseEntity, String msg) {
                // The server message is toasted on success and failure alike, and the dialog is
                // closed only after the branches below have run.
                showShortToast(msg);
                if(isSuc){
                    User user = userBaseEntity.getData();
                    // A success with null data does nothing beyond the toast, leaving the user on
                    // this screen.
                    if(null!=user){
                        //1 是未绑定客户帐号
                        if(TextUtils.equals(user.getUNBINDCUSTOMERACCOUNT(),"1")){
                            // An unlinked account is not stored here and this activity is not
                            // finished, so it stays in the task beneath RelateCustomerActivity.
                            Intent intent = new Intent(context,RelateCustomerActivity.class);
                            intent.putExtra("user",user);
                            startActivity(intent);
                        }else{
                            StoreMember.getInstance().saveMember(context, userBaseEntity.getData());
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                closeLodingDialog();
            }
        }));
    }


}
