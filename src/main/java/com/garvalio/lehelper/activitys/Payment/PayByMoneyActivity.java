/*
 * Lets the member pay an order's ticket price from their online account by typing a password into
 * a grid view, then confirms the payment through the project's commit endpoint. The order and
 * project arrive as serializable intent extras, and the member comes from StoreMember. Finishing
 * the password starts pay, which on success chains into payCommit, and the loading dialog stays
 * open across both requests. A successful commit posts "0" on the default EventBus and closes the
 * screen. Either failure shows the callback message and leaves the screen open for another try.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:使用金额支付
 */
public class PayByMoneyActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    private GridPasswordView et_pwd;
    private String pwd;
    private ProjectBean projectBean;
    private OrderBean orderBean;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_money);
        et_pwd = (GridPasswordView) findViewById(R.id.pswView);
        et_pwd.setOnPasswordChangedListener(this);
        initData();
    }

    private void initData() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        user = StoreMember.getInstance().getMember(PayByMoneyActivity.this);
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // Reads the whole password back from the view. An empty value starts no request and no
        // dialog.
        pwd = et_pwd.getPassWord();
        if (!TextUtils.isEmpty(pwd)) {
            showLodingDialog();
            pay();
        }
    }

    /**
     * Needs user and orderBean from initData to be non-null. The amount is the order's ticket
     * price turned into a string, sent with the member's online account number and the typed
     * password.
     */
    private void pay() {
        Retrofit.getApi().OnLineAccountPay(user.getCELLPHONENUMBER(), user.getTOKEN(), orderBean.getTradeNo(),
                orderBean.getTicketPrice()+"" , user.getOnlineNo(), pwd).enqueue(new ApiCallBack<>((isSuccess, entity, msg) -> {
            if (isSuccess) {
                payCommit();
            } else {
                closeLodingDialog();
                showShortToast(msg);
            }
        }));
    }

    /**
     * Posts to the commit URL carried by projectBean, which therefore must be present. The dialog
     * is closed first so that both outcomes leave it hidden.
     */
    private void payCommit() {
        Retrofit.getApi().PayCommit(projectBean.getPayComitUrl(), user.getCELLPHONENUMBER(), user.getCUSTOMERID(), user.getTOKEN(),
                orderBean.getTradeNo(), "4","1").enqueue(new ApiCallBack<>((isSuccess, entity, msg) -> {
            closeLodingDialog();
            if (isSuccess) {
                EventBus.getDefault().post("0");
                PayByMoneyActivity.this.finish();
            } else {
                showShortToast(msg);
            }
        }));

    }

    public static void showKeyboard(Context context) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED is used so the keyboard comes up for the password grid each time onResume
        // runs.
        m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy so the forced keyboard does not stay up
        // after the screen goes.
        hideKeyboard();
        super.onDestroy();
    }

    public void close(View view) {
        finish();
    }
}
