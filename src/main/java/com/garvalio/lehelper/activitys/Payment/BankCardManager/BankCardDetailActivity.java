/*
 * Shows one bank card, passed in the launching intent under the "card" extra, and lets the user
 * unbind it. onCreate reads the card, loads the current user, and fills the bank name and a
 * last-four-digits label. The unbind button enqueues a request whose result comes back through
 * BankCardDetailCallback to onUnbindResult. On success that method finishes the screen. The
 * pending call is kept in a field so onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.PABean.PA6098DetailBean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class BankCardDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_detail)
    TextView tvDetail;

    private PA6098DetailBean bankCard;
    private User user;
    private Call<PAResultBean> unbindCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Without a card extra, finish is requested before super.onCreate. The null check after it
        // then returns before any layout is set, so no view or bankCard access runs.
        if (getIntent().getSerializableExtra("card") != null) {
            bankCard = (PA6098DetailBean) getIntent().getSerializableExtra("card");

        } else {
            finish();
        }

        super.onCreate(savedInstanceState);
        if (bankCard == null) {
            return;
        }
        setContentView(R.layout.activity_bank_card_detail);
        ButterKnife.bind(this);

        loadCurrentUser();
        showCardInfo();
    }

    private void showCardInfo() {
        tvTitle.setText("");
        tvName.setText(bankCard.getBankName());
        String acctId = bankCard.getAcctId();
        // Keeps the last four characters of the account id. For example, "1234567890" gives
        // "7890". Ids shorter than four characters are shown whole.
        String text = "尾号" + (acctId.length() >= 4 ? acctId.substring(acctId.length() - 4, acctId.length()) : acctId);
        tvDetail.setText(text);
    }


    private void loadCurrentUser() {
        user = UserManager.getInstance().getUser(this);
    }

    @OnClick(R.id.btn_bind_remove)
    public void bingRemove(View v) {
        if (user == null) {
            showShortToast("用户不能为空!");
        } else {
            showLodingDialog();
            unbindCall = ApiClient.getApiService().paZhangHuJieBang("1",
                    bankCard.getThirdCustId(),
                    bankCard.getCustAcctId(),
                    bankCard.getAcctId(),
                    user.getTOKEN());
            unbindCall.enqueue(new ResultCallbackAdapter(BankCardDetailCallback.create(this)));
        }
    }

    /**
     * Runs when the unbind request completes. The isAlive check skips all UI work if the activity
     * is already gone. On failure the server's message is shown in preference to the callback's
     * message.
     */
    final void onUnbindResult(boolean success, PAResultBean result, String message) {
        if (!isAlive()) {
            return;
        }
        if (success && result.isSuccess()) {
            showShortToast("解绑成功!");
            finish();
        } else {
            showShortToast((result.getMessage() != null ? result.getMessage() : message));
        }
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通商家版解绑银行卡界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版解绑银行卡界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelUnbindCall();
    }

    private void cancelUnbindCall() {
        // isExecuted becomes true once enqueue has run, so only a request that was actually sent
        // gets cancelled.
        if (unbindCall != null && unbindCall.isExecuted()) {
            unbindCall.cancel();
        }
    }
}
