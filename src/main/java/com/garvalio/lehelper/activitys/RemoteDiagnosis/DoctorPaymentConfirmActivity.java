/*
 * Lets the user pay a requisition's fee from wallet balance, Alipay or WeChat Pay, then opens
 * YlzdActivity on success. The fee, account type and requisition id come from the launching
 * Intent. The confirm button calls pay, which branches on the checked radio button. Wallet payment
 * re-queries the balance and transfers only when it covers the fee. Alipay and WeChat each first
 * fetch signed order data from the server and hand it to their SDK; their results return
 * asynchronously through handler and onResult, and both lead to onPaySuccess or onPayFailed.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentAccountManager;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayResult;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WXPayBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class DoctorPaymentConfirmActivity extends BaseActivity {

    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.rb_money_bag)
    RadioButton rbMoneyBag;
    @Bind(R.id.rb_EBank)
    RadioButton rbEBank;
    @Bind(R.id.rb_wetcher)
    RadioButton rbWetcher;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;


    /**
     * Message code the Alipay worker thread posts to handler; it is the only what value handled.
     */
    private static final int ALIPAY_RESULT = 5;
    private ProjectBean project;
    private User user;
    /**
     * payByBalance calls transferMoney on this instance, so it must be assigned first, as both
     * wallet branches do.
     */
    PaymentAccountManager payManager;
    private OrderBean order;
    /**
     * Built fresh for each wallet payment; its PACustAcctId carries requisitionId into
     * transferMoney.
     */
    private User payerUser;
    private String custAcctType;

    /**
     * Kept as the raw Intent string; it is parsed with Double.parseDouble for the balance check
     * and sent unchanged to the wallet and Alipay requests.
     */
    private String fee;//费用(元)
    private String requisitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garvalio.lehelper.R.layout.activity_doctor_payment_confirm);
        // Binding must come before initViews, which writes to the bound fields.
        ButterKnife.bind(this);
        // initData runs first because initViews reads fee and user.
        initData();
        initViews();
    }

    private void initData() {
        project = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        custAcctType = getIntent().getStringExtra("custaccttype");
        fee = getIntent().getStringExtra("fee");
        requisitionId = getIntent().getStringExtra("requisitionid");
        user = UserManager.getInstance().getUser(this);
    }

    private void initViews() {
        tvPayMoney.setText("￥" + fee + "元");
        // Shows the cached balance at once, with a null balance shown as 0.0; refreshBalance then
        // replaces it with the server's value.
        if (user.getPATotalBalance() == null) {
            rbMoneyBag.setText("余额:0.0元");
        } else {
            rbMoneyBag.setText("余额:" + user.getPATotalBalance() + "元");
        }
        refreshBalance();
    }

    private void refreshBalance() {
        PaymentAccountManager accountManager = new PaymentAccountManager(context);
        accountManager.queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User user, String msg) {
                if (success) {
                    if (user.getPATotalBalance() == null) {
                        rbMoneyBag.setText("余额:0.0元");

                    } else {
                        rbMoneyBag.setText("余额:" + user.getPATotalBalance() + "元");
                    }
                } else {
                    showShortToast(msg);
                }
            }
        });
    }

    @OnClick({R.id.tv_pay_money, R.id.iv_close, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_confirm://确认支付
                pay();
                break;
            // Tapping the amount also pays, but only while the wallet option is checked; it runs
            // the same balance check as pay.
            case R.id.tv_pay_money:
                if (rbMoneyBag.isChecked()) {
                    payManager = new PaymentAccountManager(context);
                    payManager.queryAccountBalance(new PaymentAccountManager.UserCallback() {

                        @Override
                        public void onUserResult(boolean success, User user, String msg) {
                            if (success) {
                                rbMoneyBag.setText("余额:" + user.getPATotalBalance() + "元");
                                if (user.getPATotalBalance() == null || Double.parseDouble(user.getPATotalBalance()) == 0) {
                                    showShortToast("余额不足");
                                    Log.e("余额为： ", "" + user.getPATotalBalance());
                                } else if (Double.parseDouble(user.getPATotalBalance()) < Double.parseDouble(fee)) {
                                    showShortToast("余额不足");
                                } else {
                                    payByBalance(fee, custAcctType);
                                }
                            } else {
                                showShortToast(msg);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Checks Alipay, WeChat, e-bank and wallet in that order; if no option is checked, nothing
     * happens, and e-bank only shows a toast.
     */
    public void pay() {
        if (rbAlipay.isChecked()) {
            payByAlipay();
        } else if (rbWetcher.isChecked()) {
            payByWechat();
        } else if (rbEBank.isChecked()) {
            showShortToast("暂未开通此服务");
        } else if (rbMoneyBag.isChecked()) {
            payManager = new PaymentAccountManager(context);
            payManager.queryAccountBalance(new PaymentAccountManager.UserCallback() {

                @Override
                public void onUserResult(boolean success, User user, String msg) {
                    if (success) {
                        rbMoneyBag.setText("余额:" + user.getPATotalBalance() + "元");
                        // A null or zero balance is rejected before any comparison. Otherwise,
                        // with balance "50" and fee "80", 50 < 80 shows the toast and nothing is
                        // transferred; with balance "100", the transfer starts.
                        if (user.getPATotalBalance() == null || Double.parseDouble(user.getPATotalBalance()) == 0) {
                            showShortToast("余额不足");
                            Log.e("余额为： ", "" + user.getPATotalBalance());
                        } else if (Double.parseDouble(user.getPATotalBalance()) < Double.parseDouble(fee)) {
                            showShortToast("余额不足");
                        } else {
                            payByBalance(fee, custAcctType);
                        }
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Both callers pass the fields of the same names, which these parameters shadow.
     */
    private void payByBalance(final String fee, String custAcctType) {
        showLodingDialog();
        payerUser = new User();
        payerUser.setPACustAcctId(requisitionId);
        payManager.transferMoney(user, payerUser, custAcctType, fee,
                new PaymentAccountManager.MessageCallback() {
                    @Override
                    public void onResult(boolean success, String result) {
                        // The loading dialog is closed only on failure; on success the activity
                        // finishes instead.
                        if (success) {
                            startActivity(new Intent(context, YlzdActivity.class));
                            finish();
                        } else {
                            closeLodingDialog();
                        }
                        // Runs for both outcomes and shows whatever text transferMoney reported.
                        showShortToast(result);
                    }
                });
    }

    private void payByAlipay() {
        showLodingDialog();
        // The signed order data comes back through onAlipayOrderResult; here the fee is sent in
        // its raw string form.
        ApiClient.getApiService()
                .getSignInfo("示例付", requisitionId, null, user.getRealNameID(), "" + fee, "示例付","LEAPP")
                .enqueue(new JsonCallback(this::onAlipayOrderResult));
    }

    /**
     * Closes the dialog before branching so it is dismissed on failure too; the response data is
     * cast directly to AliPayBean.
     */
    final void onAlipayOrderResult(boolean success, BaseResponse result, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            AliPayBean data = (AliPayBean) result.getData();
            startAlipay(data.getSign());
        } else {
            showShortToast(msg);
        }
    }

    private void startAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // is posted to handler for main-thread handling.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DoctorPaymentConfirmActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, false);

                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread pay = new Thread(runnable);
        pay.start();
    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * show toasts and start activities.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; every other status goes to
                    // onPayFailed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailed();
                    }
                    LogUtil.log("支付宝返回码:" + resultStatus);
                    break;
            }
        }
    };

    private void payByWechat() {
        showLodingDialog();
        // The fee goes through MoneyUtil.formatAmount here, unlike the Alipay request, which sends
        // it unchanged.
        ApiClient.getApiService().medicalWeChatPrePay(user.getCELLPHONENUMBER(), user.getRealNameID(), requisitionId, MoneyUtil.formatAmount(fee),"RHTYHAPP")
                .enqueue(new JsonCallback(this::onWechatOrderResult));
    }

    final void onWechatOrderResult(boolean success, BaseResponse result, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            WXPayBean data = (WXPayBean) result.getData();
            launchWechatPay(data);
        } else {
            showShortToast(msg);
        }
    }

    private void launchWechatPay(WXPayBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The app id comes from the server response, so it is registered for each payment before
        // sendReq.
        api.registerApp(data.getAppID());

        PayReq req = new PayReq();
        req.appId = data.getAppID();
        LogUtil.logWithTag("appid", req.appId);
        req.partnerId = data.getPartnerID();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getSign();
        // Fixed package value the WeChat Pay SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        // sendReq only hands the request to WeChat; the outcome arrives later as an errCode in
        // onResult.
        api.sendReq(req);
    }

    /**
     * Takes a String event via EventBus; only "0" leads to onPaySuccess, and any other value, such
     * as "-1", leads to onPayFailed.
     */
    @Subscribe
    public void onResult(String errCode) {
        if (errCode.equals("0"))
            onPaySuccess();
        else
            onPayFailed();
    }

    /**
     * Shared success path for Alipay and WeChat; wallet payment runs its own equivalent in
     * payByBalance.
     */
    private void onPaySuccess() {
        showShortToast("支付成功！");
        startActivity(new Intent(context, YlzdActivity.class));
        finish();
    }

    private void onPayFailed() {
        showShortToast("支付失败！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visit to this screen is measured
        // between resume and pause.
        MobclickAgent.onPageStart("示例付用户版医疗支付订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("示例付用户版医疗支付订单确认界面");
        MobclickAgent.onPause(this);
    }

}
