/*
 * Lets the signed-in user change their nickname. onCreate binds the views and fills the edit box
 * from the stored user. The save button writes the entered text into that cached User and sends it
 * to the server. A successful reply saves the user locally, sets result 10011 and closes the
 * screen. The request in flight is kept so onDestroy can cancel it. Page-tracking calls pair up
 * across onResume and onPause.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import org.json.JSONException;

/**
 * 修改昵称
 */
public class SelfNameActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Loaded once in loadUser and null when no user is stored; in that case saving stops silently.
     */
    private User currentUser;
    /**
     * 修改昵称
     */
    private String nicknameInput;
    /**
     * Holds only the latest update call, which onDestroy cancels.
     */
    private Call<BaseResponse> pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_name_edit);
        // Must follow setContentView so the bound views exist before loadUser touches etContent.
        ButterKnife.bind(this);
        tvTitle.setText("修改昵称");
        loadUser();
    }

    protected void loadUser() {
        currentUser = UserManager.getInstance().getUser(this);
        // Leaves the box empty when there is no user or no stored nickname.
        if (currentUser != null && currentUser.getNICKNAME() != null) {
            etContent.setText(currentUser.getNICKNAME());
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_save:
                saveNickname();
                break;
        }
    }

    public void saveNickname() {
        nicknameInput = etContent.getText().toString();
        // isEmpty treats null and "" alike. A string of spaces passes and is sent as the nickname.
        if (TextUtils.isEmpty(nicknameInput)) {
            showShortToast("昵称");
        } else {
            hideKeyboard();
            // With no stored user there is nothing to update, so the save ends after hiding the
            // keyboard.
            if (currentUser == null) {
                return;
            }
            // The cached user changes before the server replies. On failure it keeps the new
            // nickname in memory but is not saved locally.
            currentUser.setNICKNAME(nicknameInput);
            requestUpdate(currentUser);
        }
    }

    public void requestUpdate(User loginUser) {
        showLodingDialog();
        pendingRequest = ApiClient.getApiService().updateCustomer(loginUser);
        // The method reference makes onUpdateResult the handler for the reply.
        pendingRequest.enqueue(new JsonCallback(this::onUpdateResult));
    }

    final void onUpdateResult(boolean success, BaseResponse userResp, String errorMsg) throws JSONException {
        closeLodingDialog();
        // The loading dialog closes either way, but the UI is touched only while the activity is
        // still alive.
        if (isAlive()) {
            if (success) {
                UserManager.getInstance().saveUser(context, currentUser);
                showShortToast("修改成功");
                // 10011 is the result code the calling screen receives when the nickname changed.
                setResult(10011);
                finish();
            } else {
                showShortToast(errorMsg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通修改昵称界面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通修改昵称界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a call that has already been enqueued is cancelled when the screen goes away.
        if (pendingRequest != null && pendingRequest.isExecuted()) {
            pendingRequest.cancel();
        }
    }
}
