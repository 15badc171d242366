/*
 * Shows resident card details passed in by the previous screen and lets the user bind the card
 * after agreeing to the terms. onCreate binds views, and showPersonInfo then fills them from the
 * "personalInfo" intent extra and loads the cached user. Tapping the terms text fetches help
 * content and opens it in WebActivity. Tapping the bind button with the box checked posts a
 * request, and on success the same person info goes on to ResidentHealthCardActivity. Both
 * requests are kept in fields so onDestroy can cancel them.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import retrofit2.Call;

import java.util.List;

import org.json.JSONException;

public class BindResidentHealthCardActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_resident_health_card_notice)
    TextView tvNotice;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.health_card_bank_iv)
    ImageView health_card_bank_iv;
    @Bind(R.id.head_img)
    ImageView head_img;

    @Bind(R.id.name_tv)
    TextView nametv;
    @Bind(R.id.idcard_tv)
    TextView idcard_tv;
    @Bind(R.id.starttime_tv)
    TextView starttime_tv;

    @Bind(R.id.bankcard_tv)
    TextView bankcard_tv;

    /**
     * Read once in showPersonInfo; when it is null the bind button does nothing and no request is
     * built.
     */
    private User user;

    private Call<BaseResponse> bindRequest;
    private Call<BaseResponse<List<InfoBean>>> infoRequest;
    /**
     * Package-visible and reused by bindHealthCard to forward the same object; null when the extra
     * was missing, which leaves every detail view unfilled.
     */
    PersonInfoBean personInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_resident_health_card);
        // Must run before showPersonInfo, which writes to the bound views.
        ButterKnife.bind(this);
        showPersonInfo();
    }

    private void showPersonInfo() {
        tvTitle.setText("居民健康卡绑定虚拟卡");
        tvNotice.setText("<<服务条款>>");
        user = UserManager.getInstance().getUser(context);
        personInfo = (PersonInfoBean) getIntent().getSerializableExtra("personalInfo");
        if (personInfo != null) {
            // Glide is given the application context, so this image load is scoped to the
            // application rather than to this activity.
            Glide.with(MyApplication.applicationContext).load(personInfo.getBankImg()).into(health_card_bank_iv);
            nametv.setText(personInfo.getName());
            String idcard = personInfo.getIDCardNo();
            // Masks the ID number by keeping characters 0 to 5, inserting eight asterisks and
            // keeping everything from index 15 on. An 18-character number therefore shows 6 + 8 +
            // 3 = 17 characters. The number must have at least 15 characters for these substrings.
            idcard_tv.setText(idcard.substring(0, 6) + "********" + idcard.substring(15, idcard.length()));
            starttime_tv.setText(personInfo.getAuditTime());
            // Only an exact empty string shows the no-bank text; any other value, null included,
            // goes to the else branch.
            if (("").equals(personInfo.getBankNo())) {
                bankcard_tv.setText("暂无银行信息");
            } else {
                bankcard_tv.setText(personInfo.getBankNo());
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_bind_resident_health_card, R.id.tv_resident_health_card_notice})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // When a user was loaded, it is saved back through UserManager before the screen
                // closes.
                if (user != null) {
                    user.setCITYCODE(user.getCITYCODE());
                    UserManager.getInstance().saveUser(this, user);
                }
                finish();
                break;
            case R.id.tv_resident_health_card_notice:
                loadHealthCardHelp();
                break;
            case R.id.btn_bind_resident_health_card:
                // With no cached user this case does nothing. With a user, the terms box must be
                // checked before any request is sent.
                if (user != null) {
                    if (cbAgree.isChecked()) {
                        bindHealthCard();
                    } else {
                        showShortToast("请勾选服务条款");
                    }
                }
                break;
        }
    }

    private void loadHealthCardHelp() {
        showLodingDialog();
        infoRequest = ApiClient.getApiService().getHelpCenter(0, "HealthCardHelp");
        infoRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<InfoBean>> response, String errMsg) throws JSONException {
                // closeLodingDialog runs before the isAlive check, so it is called for every
                // result, including one that arrives after the screen stops being alive.
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {
                    // A missing or empty list opens nothing. Otherwise only the first entry is
                    // passed to WebActivity under "infoBean".
                    if (response.getData() != null && response.getData().size() != 0) {
                        List<InfoBean> infoBeen = response.getData();
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("infoBean", infoBeen.get(0));
                        startActivity(intent);
                    }
                } else {
                    showShortToast(errMsg);
                }
            }


        }));
    }

    private void bindHealthCard() {
        showLodingDialog();
        // Every argument but the last comes from the cached user, which OnClick has already
        // checked is non-null.
        bindRequest = ApiClient.getApiService().postChangeFaceStatus(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER(), "1");
        bindRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String errMsg) throws JSONException {
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {
                    // On success the same personInfo is forwarded and this screen finishes, so
                    // Back from the card screen does not return to the binding step.
                    Intent intent = new Intent(context, ResidentHealthCardActivity.class);
                    intent.putExtra("personalInfo", personInfo);
                    startActivity(intent);
                    finish();

                } else {
                    showShortToast(errMsg);
                }
            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        // isExecuted is true once enqueue has run. A request that was never started is still null
        // and is skipped.
        if (bindRequest != null && bindRequest.isExecuted()) {
            bindRequest.cancel();
        }
        if (infoRequest != null && infoRequest.isExecuted()) {
            infoRequest.cancel();
        }
    }
}
