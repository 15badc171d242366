/*
 * Validates three password fields and posts the change request with the stored user's phone number
 * and token. The request is kept in a field so onDestroy can cancel it. Its result comes back
 * through UpdatePwdResultCallback to onUpdateResult, which either logs the user out or shows the
 * server's message.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;

import retrofit2.Call;

/**
 * Change the login password from the settings screen: the old password, then the new one twice
 * (6 to 16 characters, both equal). On success the stored login is cleared and the login screen
 * opens, so the user signs in with the new password.
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    /**
     * Kept only so onDestroy can cancel a request that is still running.
     */
    private Call<BaseResponse> updateCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_update_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_update_pwd:
                submit();
                break;
        }
    }

    public void submit() {
        String oldPassword = etOldPwd.getText().toString();
        String newPassword = etNewPwd.getText().toString();
        String confirmPassword = etConfirmPwd.getText().toString();
        // The checks run in this order and only the first failure is shown. A new password of
        // "12345" passes the emptiness checks, then fails the length check at 5 characters.
        if (TextUtils.isEmpty(oldPassword)) {
            showShortToast("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            showShortToast("请输入密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showShortToast("请输入确认密码");
        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            showShortToast("请输入6-16位的密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showShortToast("两次密码不一致！");
        } else {
            User user = UserManager.getInstance().getUser(context);
            // Without a stored user the login screen opens on top of this one and nothing is sent.
            if (user == null) {
                startActivity(new Intent(context, LoginNewActivity.class));
                return;
            }
            hideKeyboard();
            showLodingDialog();
            // The new password is sent once; the confirmation only takes part in the local
            // comparison above.
            updateCall = ApiClient.getApiService().postCustomerChangePassword(user.getCELLPHONENUMBER(), oldPassword,
                    newPassword, user.getTOKEN());
            updateCall.enqueue(new JsonCallback(UpdatePwdResultCallback.newInstance(this)));
        }
    }

    final void onUpdateResult(boolean success, BaseResponse response, String msg) {
        // The dialog is closed before the liveness check, so it never stays up, even when the rest
        // is skipped.
        closeLodingDialog();
        if (!isAlive()) {
            return;
        }
        if (success) {
            showShortToast("密码修改成功，请重新登录");
            // Saving null clears the stored login, so the old token is not used again.
            UserManager.getInstance().saveUser(context, null);
            Intent intent = new Intent(context, LoginNewActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
            // screen cannot return to screens of the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // The server's message is shown as it comes.
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request that was actually enqueued is cancelled.
        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
    }
}
