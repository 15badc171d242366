/*
 * Shows the stored user's real-name certification: name, ID number and a status label. onCreate
 * first paints what the stored user already holds, then asks the server for the current status. On
 * success the reply is copied into the user, saved back through UserManager, and the view is
 * repainted. With no stored user nothing is requested or shown, and the pending query is cancelled
 * in onDestroy.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import org.json.JSONException;

public class PATrueNameShowActivity extends BaseActivity {

    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_id_num)
    TextView tvIdNum;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_true_name_status)
    TextView tv_true_name_status;//实名状态

    private User user;
    private Call<BaseResponse<TrueNameEndity>> queryRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_true_name_show);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        // refreshView runs right after the request is enqueued, so cached values appear at once
        // and are replaced when onQueryResult arrives.
        loadTrueName();// 请求数据
        refreshView();
    }

    protected void loadTrueName() {
        user = UserManager.getInstance().loadUser(this);
        if (user != null) {
            queryRequest = ApiClient.getApiService().getCustomerCertificationStatus(user);
            queryRequest.enqueue(new JsonCallback((success, response, message) -> onQueryResult(success, response, message)));
        }
    }

    /**
     * Returns early once the screen is no longer alive. On failure nothing changes and the cached
     * values stay on screen.
     */
    final void onQueryResult(boolean success, BaseResponse<TrueNameEndity> response, String message) throws JSONException {
        if (!isAlive()) return;

        if (success) {
            // This status is saved as CERTIFICATIONSTATUS and logged; the label in refreshView
            // reads the real-name status copied a few lines below.
            int status = response.getData().getCertificationStatus();
            user.setPORTRAITNAME(response.getData().getName());
            user.setIDCARDNUMBER(response.getData().getIDCardNumber());
            user.setIDCARDPHOTOURL(response.getData().getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(status);
            user.setRealName(response.getData().getRealName());
            user.setRealNameID(response.getData().getRealNameID());
            user.setRealNameStatus(response.getData().getRealNameStatus());
            // Saving persists the refreshed fields, so the next loadUser returns them.
            UserManager.getInstance().saveUser(context, user);

            refreshView();
            Log.v("参数", "status:" + status);
        }
    }

    private void refreshView() {
        if (user != null) {
            tvTrueName.setText(user.getPORTRAITNAME());
            tvIdNum.setText(user.getIDCARDNUMBER());
            // Real-name status 0 to 3 maps to not certified, under review, passed and rejected.
            // Any other value leaves the label's previous text.
            int status = user.getRealNameStatus();
            if (status == 0) {
                tv_true_name_status.setText("未认证");
            } else if (status == 1) {
                tv_true_name_status.setText("审核中");
            } else if (status == 2) {
                tv_true_name_status.setText("已通过");
            } else if (status == 3) {
                tv_true_name_status.setText("未通过");
            }
        }
    }


    /**
     * 返回键，关闭界面
     */
    @OnClick(R.id.tv_back)
    public void returnLeft(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通商家版实名认证结果界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版实名认证结果界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    /**
     * Cancels only when the query was enqueued; queryRequest stays null when no user was stored.
     */
    private void cancelRequest() {
        if (queryRequest != null && queryRequest.isExecuted()) {
            queryRequest.cancel();
        }
    }
}
