/*
 * Lets the user pick a payment channel (wallet balance, Alipay, WeChat or a bank option) for an
 * order passed in the launching Intent, and carries the payment through to a success screen.
 * onCreate reads the extras and shows the wallet balance, opening a sub-account first if the
 * lookup fails. Each option row checks its own box, unchecks the others and records payType;
 * startPay then routes on the checked box and on custAcctType, where "04" selects the Guangda
 * endpoints and the inner-message commit while other values use the travel pre-pay endpoints and
 * the project's commit URL. Results arrive through Retrofit callbacks, the Alipay handler or an
 * EventBus string, and every path that reports success ends in onPaySuccess.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ChargeBuySuccessActivity;
import com.garvalio.lehelper.activitys.YearTicket.YearTicketBuySuccessActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.AliPrePayBean;
import com.garvalio.lehelper.bean.GuangdaAlipayBean;
import com.garvalio.lehelper.bean.GuangdaWechatBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayRequestBean;
import com.garvalio.lehelper.bean.PayResult;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WXPayBean;
import com.garvalio.lehelper.bean.WeChatPayBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 支付确认页面
 */
public class PaymentConfirmActivity extends BaseActivity {

    @Bind(R.id.cb_my_wallet)
    CheckBox cbMyWallet;
    @Bind(R.id.cb_alipay)
    CheckBox cbAliPay;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @Bind(R.id.ll_pay_bank)
    LinearLayout llPayBank;
    @Bind(R.id.iv_pay_other_style)
    ImageView ivPayOtherStyle;
    /**
     * Whether the bank row is currently shown; toggled by the ll_other_pay_style click.
     */
    private boolean bank = false;
    @Bind(R.id.cb_bank)
    CheckBox cbBank;


    /**
     * Read from the "projectBean" extra; supplies the name used in the Alipay subject and the
     * commit URL used by wallet payments outside account type "04".
     */
    private ProjectBean project;

    /**
     * Pending network calls kept so releaseRequests can cancel them in onDestroy; each is
     * overwritten by the next request of its kind.
     */
    private retrofit2.Call<BaseResponse<AliPayBean>> guangdaAlipayRequest;
    private retrofit2.Call<BaseResponse<WXPayBean>> weChatPrePayRequest;
    private retrofit2.Call<BaseResponse<WXPayBean>> guangdaWechatRequest;
    private retrofit2.Call<BaseResponse<AliPayBean>> aliPrePayRequest;

    /**
     * Carries only the online number, the trade or bill number, that identifies the order side of
     * a wallet transfer.
     */
    private User payUser;

    /**
     * Message code that routes the Alipay result from the worker thread to payHandler.
     */
    private static final int PAY_RESULT_WHAT = 5;

    private User currentUser;


    /**
     * 0 wallet, 1 bank, 2 Alipay, 3 WeChat, set by the option rows; it is passed as the "type"
     * extra of the success screen, while startPay itself routes on the checkboxes.
     */
    private int payType = 0;
    /**
     * Guards only the wallet path against a second balance check and transfer while one is in
     * flight; each failure branch of that path clears it.
     */
    private boolean isPaying = false;
    /**
     * When true the order is identified by its trade number and ticket price, with bill key,
     * company and contract sent empty; otherwise the order's bill number, bill fields and pay
     * amount are used.
     */
    private boolean secPay;
    private boolean isRenew;
    private String custAcctType;

    private OrderBean order;
    /**
     * From the "price" extra and only forwarded to the year-ticket success screen; the amounts
     * actually charged come from order.
     */
    private String price;

    /**
     * Assigned when a wallet payment starts and reused by submitOrder for the transfer, so
     * submitOrder depends on startPay having set it.
     */
    PaymentAccountManager userService;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm);
        // Views must be bound before refreshWalletBalance writes to tvMyWallet.
        ButterKnife.bind(this);

        // Extras and currentUser are loaded first because refreshWalletBalance reads currentUser.
        readIntentExtras();

        refreshWalletBalance();
    }

    /**
     * Missing boolean extras default to false and missing object or string extras become null;
     * order and the user from UserManager are dereferenced later, so the launching screen and
     * login state must provide them.
     */
    private void readIntentExtras() {
        secPay = getIntent().getBooleanExtra("isSecPay", false);
        isRenew = getIntent().getBooleanExtra("isRenew", false);
        project = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        order = (OrderBean) getIntent().getSerializableExtra("orderBean");
        custAcctType = getIntent().getStringExtra("custaccttype");
        currentUser = UserManager.getInstance().getUser(this);
        price = getIntent().getStringExtra("price");
    }

    private void refreshWalletBalance() {
        // A user with no real-name ID shows a zero balance without any request; otherwise the
        // account is checked before the balance is shown.
        if (currentUser.getRealNameID() == null) {
            tvMyWallet.setText("0.0元");
        } else {
            verifyAndRefreshBalance();
        }
    }

    private void verifyAndRefreshBalance() {
        // Chain of up to three asynchronous calls: fetch the sub-account; if that fails, open a
        // bank account with the returned user's name and ID, fetch again, and only on that second
        // success query the balance. Failures along the account-opening path show nothing.
        new PaymentAccountManager(context).fetchSubAccount(currentUser.getRealNameID(), new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean succ, final User user, String msg) {
                if (!succ) {
                    // 尝试开户
                    new PaymentAccountManager(context).openBankAccount(user.getPORTRAITNAME(), user.getRealNameID(), new PaymentAccountManager.MessageCallback() {
                        @Override
                        public void onResult(boolean succ, String msg) {
                            if (succ) {
                                // 开户成功
                                new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
                                    @Override
                                    public void onUserResult(boolean succ, User user, String msg) {
                                        if (succ) {
                                            showWalletBalance();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // 已开户
                    showWalletBalance();
                }
            }
        });
    }

    private void showWalletBalance() {
        // A null balance is shown as 0.0, and a failed query shows its message as a toast without
        // changing the text.
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean succ, User user, String msg) {
                if (succ) {
                    if (user.getPATotalBalance() == null) {
                        tvMyWallet.setText("0.0" + "元");
                    } else {
                        tvMyWallet.setText(user.getPATotalBalance() + "元");
                    }
                } else {
                    showShortToast(msg);
                }
            }
        });
    }

    /**
     * Dispatches every click wired by the binder according to the view id. The four option rows
     * act as a radio group, while ll_other_pay_style only shows or hides the bank row and swaps
     * the arrow drawable between pay_pull_down and pay_pull_up.
     */
    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.ll_pay_mywallet, R.id.ll_pay_bank, R.id.ll_pay_alipay, R.id.ll_pay_weixin, R.id.ll_other_pay_style})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_confirm:
                // 支付
                startPay();
                break;
            case R.id.ll_pay_mywallet:

                cbMyWallet.setChecked(true);
                payType = 0;
                cbAliPay.setChecked(false);
                cbWeixin.setChecked(false);
                cbBank.setChecked(false);

                break;
            case R.id.ll_pay_alipay:

                cbAliPay.setChecked(true);
                payType = 2;
                cbMyWallet.setChecked(false);
                cbWeixin.setChecked(false);
                cbBank.setChecked(false);

                break;
            case R.id.ll_pay_weixin:

                cbWeixin.setChecked(true);
                payType = 3;
                cbMyWallet.setChecked(false);
                cbAliPay.setChecked(false);
                cbBank.setChecked(false);
                break;
            case R.id.ll_other_pay_style:
                if (!bank) {
                    llPayBank.setVisibility(View.VISIBLE);
                    ivPayOtherStyle.setBackgroundResource(0);
                    ivPayOtherStyle.setBackgroundResource(R.drawable.pay_pull_down);
                    bank = true;
                } else {
                    llPayBank.setVisibility(View.GONE);
                    ivPayOtherStyle.setBackgroundResource(0);
                    ivPayOtherStyle.setBackgroundResource(R.drawable.pay_pull_up);
                    bank = false;
                }
                break;
            // The bank option can be selected, but startPay answers it only with a not-available
            // toast.
            case R.id.ll_pay_bank:
                cbBank.setChecked(true);
                payType = 1;
                cbMyWallet.setChecked(false);
                cbAliPay.setChecked(false);
                cbWeixin.setChecked(false);

                break;

        }
    }


    /**
     * 开始支付
     */
    public void startPay() {
        // Routes by the checked box, not by payType, testing Alipay, WeChat, bank and wallet in
        // that order, and does nothing when no box is checked. For Alipay and WeChat, custAcctType
        // "04" picks the Guangda request, and any other value, including null, picks the signed
        // travel pre-pay.
        if (cbAliPay.isChecked()) {
            //支付宝
            if ("04".equals(custAcctType))
                startGuangdaAlipayPay();
            else
                startAliPrePay();
        } else if (cbWeixin.isChecked()) {
            // 微信支付
            if ("04".equals(custAcctType))
                startGuangdaWechatPay();
            else
                startWeChatPrePay();
        } else if (cbBank.isChecked()) {
            showShortToast("暂未开通此服务");
        } else if (cbMyWallet.isChecked()) {
            // A second confirm tap while the wallet balance check or transfer is pending returns
            // here.
            if (isPaying) {
                return;
            }
            isPaying = true;

            // 我的钱包
            userService = new PaymentAccountManager(context);
            userService.queryAccountBalance(new PaymentAccountManager.UserCallback() {
                @Override
                public void onUserResult(boolean succ, User user, String msg) {
                    if (succ) {
                        String balance = user.getPATotalBalance() == null ? "0.0" : user.getPATotalBalance();
                        // The displayed balance is refreshed from the same query that decides
                        // whether the payment can go ahead.
                        tvMyWallet.setText(balance + "元");
                        // Example: balance "50.00" against ticket price "68" gives 50.0 < 68.0, so
                        // the guard is cleared and 余额不足 is shown; with "80.00" the transfer of the
                        // ticket price starts. Both strings must parse as numbers, or parseDouble
                        // throws.
                        if (Double.parseDouble(balance) < Double.parseDouble(order.getTicketPrice())) {
                            isPaying = false;
                            showShortToast("余额不足");
                        } else
                            submitOrder(order.getTicketPrice(), custAcctType);
                    } else {
                        isPaying = false;
                        showShortToast(msg);
                    }
                }
            });
        }
    }

    /**
     * 光大微信支付
     */
    private void startGuangdaWechatPay() {
        // Builds a Guangda WeChat request from the order and user, sends it, and on success hands
        // the returned prepay data to launchWeChatPay; a failure shows the server message.
        showLodingDialog();

        GuangdaWechatBean requestBean = new GuangdaWechatBean();
        requestBean.setSubject("光大缴费");
        requestBean.setTradeType("RHTYHAPP");
        requestBean.setOpenID("YOUR_WECHAT_APP_ID");
        GuangdaWechatBean.Body body = new GuangdaWechatBean.Body();
        if (secPay) {
            body.setToken(currentUser.getTOKEN());
            body.setBillKey("");
            body.setBillNo(order.getTradeNo());
            body.setCompanyId("");
            body.setContractNo("");
            // WeChat requests pass their amounts through MoneyUtil.formatAmount, while the Alipay
            // bodies send the order strings as received.
            body.setPayAmount(MoneyUtil.formatAmount(order.getTicketPrice()));
            body.setCustomerName(currentUser.getCELLPHONENUMBER());
        } else {
            body.setToken(currentUser.getTOKEN());
            body.setBillKey(order.getBillKey());
            body.setBillNo(order.getBillNo());
            body.setCompanyId(order.getCompanyId());
            body.setContractNo(order.getContractNo());
            body.setPayAmount(MoneyUtil.formatAmount(order.getPayAmount()));
            body.setCustomerName(currentUser.getCELLPHONENUMBER());
        }

        requestBean.setBody(body);

        // The call is stored so releaseRequests can cancel it; in the callback only the dialog is
        // closed unless isAlive() returns true.
        guangdaWechatRequest = ApiClient.getApiService().guangdaWeChatPrePay(requestBean);
        guangdaWechatRequest.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<WXPayBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<WXPayBean> response, String message) {
                closeLodingDialog();
                if (isAlive()) {
                    if (success) {
                        launchWeChatPay(response.getData());
                    } else {
                        showShortToast(message);
                    }
                }
            }
        }));

    }

    /**
     * 光大支付宝支付
     */
    private void startGuangdaAlipayPay() {
        // Uses the same body rules as the Guangda WeChat request; on success the signed order
        // string from the response goes to launchAliPaySdk, and a failure only closes the dialog,
        // with no message.
        showLodingDialog();

        GuangdaAlipayBean requestBean = new GuangdaAlipayBean();
        requestBean.setSubject("光大缴费");
        requestBean.setSource("RHTYHAPP");
        GuangdaAlipayBean.Body body = new GuangdaAlipayBean.Body();
        if (secPay) {
            body.setToken(currentUser.getTOKEN());
            body.setBillKey("");
            body.setBillNo(order.getTradeNo());
            body.setCompanyId("");
            body.setContractNo("");
            body.setPayAmount(order.getTicketPrice());
            body.setCustomerName(currentUser.getCELLPHONENUMBER());
        } else {
            body.setToken(currentUser.getTOKEN());
            body.setBillKey(order.getBillKey());
            body.setBillNo(order.getBillNo());
            body.setCompanyId(order.getCompanyId());
            body.setContractNo(order.getContractNo());
            body.setPayAmount(order.getPayAmount());
            body.setCustomerName(currentUser.getCELLPHONENUMBER());
        }
        requestBean.setBody(body);

        guangdaAlipayRequest = ApiClient.getApiService().guangdaAliPaySign(requestBean);
        guangdaAlipayRequest.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<AliPayBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<AliPayBean> response, String message) {
                closeLodingDialog();
                if (isAlive() && success) {
                    launchAliPaySdk(response.getData().getSign());
                }
            }
        }));

    }

    /**
     * Second step of the wallet path: reloads the user, calls transferMoney between currentUser
     * and payUser for price, then commits the payment according to custAcctType. The closing toast
     * shows the transfer message on both success and failure.
     */
    private void submitOrder(String price, String custAcctType) {
        currentUser = UserManager.getInstance().getUser(this);
        showLodingDialog();
        payUser = new User();

        if (secPay) {
            payUser.setOnlineNo(order.getTradeNo());
        } else {
            payUser.setOnlineNo(order.getBillNo());
        }
        userService.transferMoney(currentUser, payUser, custAcctType, price, new PaymentAccountManager.MessageCallback() {
            @Override
            public void onResult(boolean succ, String msg) {
                if (succ) {
                    // Reads the field rather than the parameter of the same name; they hold the
                    // same value because startPay passes the field.
                    if ("04".equals(PaymentConfirmActivity.this.custAcctType)) {
                        submitInnerMsgPay();
                    } else {
                        submitPayComitUrl();
                    }
                } else {
                    // On failure the dialog and the wallet guard are cleared so confirm can be
                    // tapped again.
                    closeLodingDialog();
                    isPaying = false;
                }
                showShortToast(msg);
            }
        });
    }

    /**
     * Commit step for account type "04" after a wallet transfer: sends the same order identifiers
     * as the Guangda requests, but no amount, with the user's token on the outer bean.
     */
    private void submitInnerMsgPay() {
        PayRequestBean bean = new PayRequestBean();
        PayRequestBean.InnerMsg msg = new PayRequestBean.InnerMsg();
        if (secPay) {
            msg.setBillKey("");
            msg.setBillNo(order.getTradeNo());
            msg.setCompanyId("");
            msg.setContractNo("");
            msg.setCustomerName(currentUser.getCELLPHONENUMBER());
        } else {
            msg.setBillKey(order.getBillKey());
            msg.setBillNo(order.getBillNo());
            msg.setCompanyId(order.getCompanyId());
            msg.setContractNo(order.getContractNo());
            msg.setCustomerName(currentUser.getCELLPHONENUMBER());
        }
        bean.setToken(currentUser.getTOKEN());
        bean.setInnerMsg(msg);

        ApiClient.getApiService().payment(bean).enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
                closeLodingDialog();
                if (success) {
                    // finish() only schedules the close, so onPaySuccess still runs afterwards and
                    // posts its events and starts the success screen.
                    finish();
                    onPaySuccess();
                } else {
                    showShortToast(message);
                }
            }
        }));
    }

    /**
     * Commit step for the other account types: calls the project's pay commit URL with the phone
     * number, customer ID, token and trade number, plus two fixed arguments.
     */
    private void submitPayComitUrl() {
        ApiClient.getApiService().downLoadFile(project.getPayComitUrl(), currentUser.getCELLPHONENUMBER(), currentUser.getCUSTOMERID(), currentUser.getTOKEN(), order.getTradeNo(), "4", "1")
                .enqueue(new JsonCallback<>(this::onComitPayResult));
    }

    /**
     * Passed as a method reference; success closes the page and runs onPaySuccess, failure shows
     * the message.
     */
    final void onComitPayResult(boolean success, BaseResponse response,
                                String message) throws JSONException {
        closeLodingDialog();
        if (success) {
            finish();
            onPaySuccess();
        } else {
            showShortToast(message);
        }
    }

    /**
     * 开始支付宝预缴费
     */
    private void startAliPrePay() {
        // Alipay path for account types other than "04": a null project name is replaced with an
        // empty string so the subject and body do not contain "null", then the bean is signed by
        // CommonUtils.signBean before sending.
        showLodingDialog();
        if (project.getName() == null) {
            project.setName("");
        }
        AliPrePayBean requestBean = new AliPrePayBean();
        requestBean.setSubject("星程" + project.getName());
        requestBean.setTradeNo(order.getTradeNo());
        requestBean.setCellPhoneNumber("");
        requestBean.setIDCardNumber(currentUser.getRealNameID());
        requestBean.setPayFare(order.getTicketPrice() + "");
        requestBean.setBody("星程" + project.getName());
        requestBean.setSource("LEAPP");

        // The signed bean replaces the original and is the one that gets sent.
        requestBean = (AliPrePayBean) CommonUtils.signBean(requestBean);

        aliPrePayRequest = ApiClient.getApiService().travelAliPaySign(requestBean);
        aliPrePayRequest.enqueue(new JsonCallback<>(this::onAliPrePayResult));
    }

    /**
     * The response is a raw BaseResponse here, so the payload is cast to AliPayBean; a failure
     * only closes the dialog.
     */
    final void onAliPrePayResult(boolean success, BaseResponse response,
                                 String message) throws JSONException {
        closeLodingDialog();
        if (isAlive()) {
            if (success) {
                AliPayBean bean = (AliPayBean) response.getData();
                launchAliPaySdk(bean.getSign());
            }
        }
    }

    /**
     * 启动支付宝SDK拉起支付页面
     */
    private void launchAliPaySdk(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts
        // the result map to payHandler. The false argument tells the SDK not to show its own
        // loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(PaymentConfirmActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, false);
                LogUtil.log("msp", result.toString());
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用，结果通过 payHandler 返回
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * activity, the main thread, which lets onPaySuccess update views and start activities.
     */
    public Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailed();
                    }
                    LogUtil.log("支付宝返回码:" + resultStatus);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始微信预缴费
     */
    private void startWeChatPrePay() {
        // Travel WeChat path: unlike the Guangda request, it includes the phone number and ID card
        // number and is signed by CommonUtils.signBean; success goes to launchWeChatPay.
        showLodingDialog();
        WeChatPayBean weChatPayBean = new WeChatPayBean();
        weChatPayBean.setCellPhoneNumber(currentUser.getCELLPHONENUMBER());
        weChatPayBean.setIDCardNumber(currentUser.getRealNameID());
        weChatPayBean.setTradeNo(order.getTradeNo());
        weChatPayBean.setPayFare(MoneyUtil.formatAmount(order.getTicketPrice()));
        weChatPayBean.setTradeType("RXTAPP");
        weChatPayBean.setOpenID("");

        weChatPayBean = (WeChatPayBean) CommonUtils.signBean(weChatPayBean);
        weChatPrePayRequest = ApiClient.getApiService().travelWeChatPrePay(weChatPayBean);
        weChatPrePayRequest.enqueue(new JsonCallback<>(this::onWeChatPrePayResult));

    }

    final void onWeChatPrePayResult(boolean success, BaseResponse response,
                                    String message) throws JSONException {
        closeLodingDialog();
        if (isAlive()) {
            if (success) {
                WXPayBean wechatBean = (WXPayBean) response.getData();
                launchWeChatPay(wechatBean);
            }
        }
    }

    /**
     * Registers the app ID from the server response and sends a PayReq built from the prepay
     * fields; "Sign=WXPay" is the fixed package value the WeChat SDK uses for app payments.
     * sendReq only starts the payment, so no result comes back to this method.
     */
    private void launchWeChatPay(WXPayBean wechatBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wechatBean.getAppID());

        PayReq req = new PayReq();
        req.appId = wechatBean.getAppID();
        req.partnerId = wechatBean.getPartnerID();//微信支付商户号
        req.prepayId = wechatBean.getPrepayId();//预支付交易会话ID
        req.nonceStr = wechatBean.getNonceStr();//随机字符串
        req.timeStamp = wechatBean.getTimeStamp();//时间戳
        req.sign = wechatBean.getSign();
        req.packageValue = "Sign=WXPay";

        api.sendReq(req);
    }


    /**
     * Receives string events from EventBus: "0" counts as success, "isBackFinish" and "isRenewPay"
     * (which onPaySuccess itself posts) are ignored so they are not taken as failures, and any
     * other string is treated as a failure.
     */
    @Subscribe
    public void onResult(String result) {
        if (result.equals("0")) {
            onPaySuccess();
        } else if (!result.equals("isBackFinish") && !result.equals("isRenewPay")) {
            onPayFailed();
        }
    }

    private void onPaySuccess() {
        //支付成功
        showShortToast("支付成功！");

        // The order object is posted to subscribers before any success screen is chosen.
        EventBus.getDefault().post(order);
        // The success screen depends on secPay and custAcctType: "02" opens
        // YearTicketBuySuccessActivity with the price extra, "04" opens ChargeBuySuccessActivity
        // with the order's ticket price, and any other type opens nothing. A non-secPay "02"
        // renewal posts "isRenewPay" instead of opening a screen.
        if (secPay) {
            if ("02".equals(custAcctType)) {
                Intent intent = new Intent(context, YearTicketBuySuccessActivity.class);
                intent.putExtra("type", payType);
                intent.putExtra("price", price);
                intent.putExtra("payType", "yearTicket");
                intent.putExtra("isSecPay", true);
                startActivity(intent);
            } else if ("04".equals(custAcctType)) {
                Intent intent = new Intent(context, ChargeBuySuccessActivity.class);
                intent.putExtra("type", payType);
                intent.putExtra("price", order.getTicketPrice());
                intent.putExtra("payType", "yearTicket");
                startActivity(intent);
            }
        } else {
            if ("02".equals(custAcctType)) {
                if (isRenew) {
                    EventBus.getDefault().post("isRenewPay");
                } else {
                    Intent intent = new Intent(context, YearTicketBuySuccessActivity.class);
                    intent.putExtra("type", payType);
                    intent.putExtra("price", price);
                    intent.putExtra("payType", "yearTicket");
                    startActivity(intent);
                }
            } else if ("04".equals(custAcctType)) {
                Intent intent = new Intent(context, ChargeBuySuccessActivity.class);
                intent.putExtra("type", payType);
                intent.putExtra("price", order.getTicketPrice());
                intent.putExtra("payType", "yearTicket");
                startActivity(intent);
            }
        }
        // Non-secPay payments also post "isBackFinish" for other subscribers; this activity's own
        // onResult ignores it.
        if (!secPay)
            EventBus.getDefault().post("isBackFinish");

        finish();
    }

    private void onPayFailed() {
        showShortToast("支付失败！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking started here is ended in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("星程商家版支付订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("星程商家版支付订单确认界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending calls are cancelled when the page goes away so their callbacks stop touching it.
        releaseRequests();
    }

    private void releaseRequests() {
        // isExecuted is true once enqueue has been called, so only calls that were actually sent
        // get cancelled.
        if (guangdaAlipayRequest != null && guangdaAlipayRequest.isExecuted()) {
            guangdaAlipayRequest.cancel();
        }
        if (aliPrePayRequest != null && aliPrePayRequest.isExecuted()) {
            aliPrePayRequest.cancel();
        }
        if (weChatPrePayRequest != null && weChatPrePayRequest.isExecuted()) {
            weChatPrePayRequest.cancel();
        }
        if (guangdaWechatRequest != null && guangdaWechatRequest.isExecuted()) {
            guangdaWechatRequest.cancel();
        }
    }
}
