/*
 * Collects feedback text and a contact phone number, checks them, and posts them with the
 * logged-in user's phone number and token through the API service; on success it thanks the user
 * and closes. The user is read once in onCreate, after the views are bound, and sendFeedback
 * relies on it. A separate button places a phone call to support after checking the call
 * permission. The pending request is kept in a field so onDestroy can cancel it. Page start and
 * end are reported to MobclickAgent on resume and pause.
 */
package com.garvalio.lehelper.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 用户意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Read once in onCreate; its phone number and token go into every feedback request, so a null
     * user makes sendFeedback throw a NullPointerException.
     */
    private User user;
    /**
     * Held so onDestroy can abort a request that is still running.
     */
    private Call<BaseResponse> feedbackCall;

    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.kefu_btn)
    LinearLayout kefuBtn;
    @Bind(R.id.edt_phone)
    EditText etPhone;
    /**
     * Filled by submitFeedback from the inputs and read by sendFeedback, so both hold the values
     * of the latest submit tap.
     */
    private String feedbackContent;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this);
        user = UserManager.getInstance().getUser(this);
        tvTitle.setText("意见反馈");
        bindKefuButton();
    }

    private void bindKefuButton() {
        kefuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callKefu();
            }
        });
    }

    public void callKefu() {
        //检查拨打电话权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "400-000-0000"));
        startActivity(intent);
    }

    /**
     * A single handler serves both annotated views and switches on the view id; any other id does
     * nothing.
     */
    @OnClick({R.id.tv_back, R.id.btn_confim})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confim:
                submitFeedback();
                break;
        }
    }

    public void submitFeedback() {
        feedbackContent = edtContent.getText().toString();
        phoneNumber = etPhone.getText().toString();
        // Checks stop at the first failure: empty content is reported before the phone number.
        // Only the number's length is checked, so exactly 11 characters passes and an empty field
        // (length 0) is rejected.
        if (TextUtils.isEmpty(feedbackContent)) {
            showShortToast("请您提出反馈意见!");
        } else if (phoneNumber.length() != 11) {
            showShortToast("请输入正确的电话号码!");
        } else {
            hideKeyboard();
            sendFeedback();
        }
    }

    private void sendFeedback() {
        showLodingDialog();
        // The user's own phone number and token come first, then the typed content and contact
        // number; the four empty strings fill the remaining parameters.
        feedbackCall = ApiClient.getApiService().addFeedback(
                user.getCELLPHONENUMBER(),
                user.getTOKEN(),
                feedbackContent,
                phoneNumber,
                "",
                "",
                "",
                ""
        );
        // JsonCallback hands the outcome to onFeedbackResult; the method reference keeps this
        // activity reachable until the call completes or is cancelled.
        feedbackCall.enqueue(new JsonCallback(this::onFeedbackResult));
    }

    /**
     * Runs when the request completes. The isAlive guard stops the toast and finish from acting on
     * a screen that is already gone; on failure the message from the callback is shown and the
     * screen stays open for another try.
     */
    final void onFeedbackResult(boolean successful, BaseResponse response, String msg) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        if (successful) {
            showShortToast("感谢您的反馈");
            finish();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so the analytics agent records the time
        // this screen is visible.
        MobclickAgent.onPageStart("融行通意见反馈界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通意见反馈界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run; cancel then aborts the request if it is still
        // in flight.
        if (null != feedbackCall && feedbackCall.isExecuted()) feedbackCall.cancel();
    }

}
