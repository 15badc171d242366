/*
 * Lets a user pay for an entrance-ticket order with an in-app wallet, Alipay or WeChat Pay, either
 * for a new order built from chosen ticket types or for an existing order passed in through the
 * intent (the "isSecPay" path). A confirm tap either sends the ticket selection to the server to
 * create an order, whose returned order number and amount go to pay, or on the second-payment path
 * calls pay with the intent values. pay picks the checked payment method, and every method ends in
 * onPaySuccess or onPayFailure. Ticket totals arrive through an EventBus subscriber, and WeChat
 * results arrive through another; Alipay results come back from a worker thread through the
 * handler.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.activitys.YearTicket.YearTicketBuySuccessActivity;
import com.garvalio.lehelper.adapter.TravelTicketTypeAdapter;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayResult;
import com.garvalio.lehelper.bean.TicketAlipayRequestBean;
import com.garvalio.lehelper.bean.TicketWechatRequestBean;
import com.garvalio.lehelper.bean.TravelRequestBean;
import com.garvalio.lehelper.bean.TravelResultBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WXPayBean;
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

import retrofit2.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class PaymentEntranceTicketActivity extends BaseActivity {

    @Bind(R.id.ticket_type_lv)
    ListView lvTicketType;
    @Bind(R.id.cb_my_wallet)
    CheckBox cbMyWallet;
    @Bind(R.id.cb_alipay)
    CheckBox cbAliPay;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;

    @Bind(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    // 目标用户
    private User targetUser;
    private User user;
    private OrderBean order;

    /**
     * payCount holds the amount string to pay, from the intent or from the order-creation
     * response; it is sent unchanged to every payment method.
     */
    private String custAcctType, payCount;

    private float totalPrice;
    private List<Float> prices;
    private Map<String, String> ticketInfo;
    private List<Map<String, String>> ticketMaps;

    private ProjectBean project;
    // 支付账户管理类
    PaymentAccountManager accountManager;

    float amount;
    private int travelId;
    /**
     * Rebuilt by getPrice on each selection change and holds only ticket types with a non-zero
     * count; submitOrder sends it as the order's goods.
     */
    private List<TravelRequestBean.TravelTicketBean> ticketBeans;
    private TravelBean travelBean;
    /**
     * Sum of selected ticket counts, checked against travelBean.Stock before an order is created.
     */
    private int ticketCount;
    private boolean isSecPay;
    /**
     * Set from the intent on the second-payment path, otherwise from the order-creation response;
     * confirmWalletOrder reads this field, not a parameter.
     */
    private String orderNo;
    /**
     * Kept so cancelRequests can cancel the signing requests when the activity is destroyed.
     */
    private Call<BaseResponse<AliPayBean>> aliPayHandle;
    private Call<BaseResponse<WXPayBean>> wxPayHandle;
    private static final int MSG_ALIPAY_RESULT = 5;
    /**
     * Created on the thread that builds the activity, so messages posted from the Alipay worker
     * thread are handled on that thread, where views may be touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success; any other status, including
                    // null, is treated as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailure();
                    }
                    LogUtil.log("支付宝返回码:" + resultStatus);
                    break;
            }

        }
    };
    /**
     * Set to 0, 2 or 3 by the wallet, Alipay and WeChat rows and passed to the success screen as
     * "type"; it does not affect which method pay uses, which reads the checkboxes.
     */
    private int payMethod = 0;
    private boolean flagM = false;
    private boolean flagN = false;
    /**
     * Guards against starting a second wallet payment while one is in progress; every wallet
     * failure path resets it.
     */
    private boolean isPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm2);
        ButterKnife.bind(this);
        // initData must run first because initWallet reads the user that initData loads.
        initData();
        initWallet();

    }

    private void initData() {
        custAcctType = getIntent().getStringExtra("custaccttype");
        isSecPay = getIntent().getBooleanExtra("isSecPay", false);
        // The second-payment path has no ticket selection: the list is hidden and the amount is
        // shown as passed in, so getPrice and the stock check are never used.
        if (isSecPay) {
            lvTicketType.setVisibility(View.GONE);
            orderNo = getIntent().getStringExtra("orderNo");
            payCount = getIntent().getStringExtra("payCount");
            tvTotalMoney.setText(payCount);
        } else {
            lvTicketType.setVisibility(View.VISIBLE);
            travelBean = (TravelBean) getIntent().getSerializableExtra("TravelTypeBean");
            travelId = getIntent().getIntExtra("id", 0);
            TravelTicketTypeAdapter adapter = new TravelTicketTypeAdapter(context, travelBean);
            lvTicketType.setAdapter(adapter);
        }
        user = UserManager.getInstance().getUser(this);
        // Created after the branch but before any getPrice event can clear it.
        ticketBeans = new ArrayList<TravelRequestBean.TravelTicketBean>();

    }

    /**
     * 初始化钱包余额显示
     */
    private void initWallet() {
        // Without a real-name ID no account lookup is made and the balance shows as zero.
        if (user.getRealNameID() == null) {
            tvMyWallet.setText("0.0元");
        } else {
            loadBankAccount();
        }
    }

    /**
     * 加载子账户信息，未开户时先开户
     */
    private void loadBankAccount() {
        // Fetches the sub-account; if that fails, opens an account and fetches again before
        // showing the balance. Failures of the open or the second fetch leave the wallet text
        // unchanged.
        new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User user, String message) {
                if (!success) {
                    // user here is the callback parameter, which shadows the field.
                    new PaymentAccountManager(context).openBankAccount(user.getPORTRAITNAME(), user.getRealNameID(), new PaymentAccountManager.MessageCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            if (success) {
                                new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
                                    @Override
                                    public void onUserResult(boolean success, User user, String message) {
                                        if (success) {
                                            refreshWalletBalance();
                                        }
                                    }
                                });
                            }

                        }
                    });
                } else {
                    refreshWalletBalance();
                }
            }
        });

    }


    /**
     * EventBus handler receiving the full ticket-type list; totals are recomputed from zero each
     * time rather than adjusted.
     */
    @Subscribe
    public void getPrice(List<TravelBean.TicketTypeBean> list) {
        totalPrice = 0;
        ticketCount = 0;
        ticketBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            int nums = list.get(i).getNUMBER();
            String price = list.get(i).getPRICE();
            // Example: types priced "10.5" ×2 and "20" ×0 give totalPrice 21.0 and ticketCount 2,
            // and only the first type becomes a request bean.
            totalPrice += Float.valueOf(price) * nums;
            ticketCount += nums;
            if (nums != 0) {
                TravelRequestBean.TravelTicketBean bean = new TravelRequestBean.TravelTicketBean();
                bean.setNUMBER(list.get(i).getNUMBER() + "");
                bean.setID(list.get(i).getID());
                ticketBeans.add(bean);
            }
        }
        // "##0.00" always shows two decimals, so a zero total shows as "0.00", which the confirm
        // check reads back as 0.0.
        DecimalFormat df = new DecimalFormat("##0.00");
        tvTotalMoney.setText(df.format(totalPrice));
    }

    /**
     * 刷新钱包余额
     */
    private void refreshWalletBalance() {
        // A failed query or a null balance both display "0.0元".
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User user, String message) {
                if (success) {
                    //获取用户数据成功，显示钱包余额
                    if (user.getPATotalBalance() == null) {
                        tvMyWallet.setText("0.0元");
                    } else {
                        tvMyWallet.setText(user.getPATotalBalance() + "元");
                    }
                } else {
                    tvMyWallet.setText("0.0元");
                }
            }
        });
    }

    /**
     * The three payment rows act as a radio group: each checks its own box and unchecks the other
     * two.
     */
    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.ll_pay_mywallet, R.id.ll_pay_alipay, R.id.ll_pay_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_pay_mywallet:
                cbMyWallet.setChecked(true);
                payMethod = 0;
                cbAliPay.setChecked(false);
                cbWeixin.setChecked(false);
                break;
            case R.id.ll_pay_alipay:
                cbAliPay.setChecked(true);
                payMethod = 2;
                cbMyWallet.setChecked(false);
                cbWeixin.setChecked(false);
                break;
            case R.id.ll_pay_weixin:
                cbWeixin.setChecked(true);
                payMethod = 3;
                cbMyWallet.setChecked(false);
                cbAliPay.setChecked(false);
                break;
            case R.id.btn_confirm:
                // With no user loaded, a confirm tap does nothing.
                if (user != null) {
                    if (isSecPay) {
                        pay(orderNo, payCount);
                    } else {
                        // The total is parsed back from the displayed text, so it relies on
                        // getPrice having written a number there.
                        if (0.0 == Float.valueOf(tvTotalMoney.getText().toString())) {
                            showShortToast("请选择门票数量");
                        } else if (ticketCount > travelBean.Stock) {
                            showShortToast("库存不足");
                        } else {
                            submitOrder();
                        }
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    //确认订单付款
    public void submitOrder() {
        // The loading dialog is closed in the callback whether or not the order was created.
        showLodingDialog();
        TravelRequestBean bean = new TravelRequestBean();
        bean.setPHONRNUMBER(user.getCELLPHONENUMBER());
        bean.setGOODSID(travelId + "");
        bean.setGoods(ticketBeans);
        // The request is signed through CommonUtils.signBean before it is sent.
        TravelRequestBean travelRequestBean = (TravelRequestBean) CommonUtils.signBean(bean);
        //订单确认接口
        Call<BaseResponse<TravelResultBean>> call = ApiClient.getApiService().tripOrderGenerate(travelRequestBean);
        call.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelResultBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TravelResultBean> travelResultBeanBaseResponse, String message) throws JSONException {
                closeLodingDialog();
                if (success) {
                    if (travelResultBeanBaseResponse != null) {
                        // Stores the new order number and amount in the fields so that
                        // confirmWalletOrder and onPaySuccess can read them later.
                        orderNo = travelResultBeanBaseResponse.getData().getOrderNo();
                        payCount = travelResultBeanBaseResponse.getData().getPayCount();
                        pay(orderNo, payCount);
                    }
                } else {
                    showShortToast(message);
                }
            }
        }));

    }

    /**
     * Checkboxes are tested in the order Alipay, WeChat, wallet; if none is checked nothing
     * happens.
     */
    private void pay(String orderNo, String payCount) {
        if (cbAliPay.isChecked()) {
            payByAlipay(orderNo, payCount);
        } else if (cbWeixin.isChecked()) {
            payByWechat(orderNo, payCount);
        } else if (cbMyWallet.isChecked()) {
            // Wallet payment runs three asynchronous steps in order: fetch the sub-account, query
            // the balance, then transfer.
            new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
                @Override
                public void onUserResult(boolean success, User user, String message) {
                    if (success) {
                        // One wallet payment at a time. The flag is set here, not on the tap, because
                        // a failed fetch calls nothing back.
                        if (isPaying) {
                            return;
                        }
                        isPaying = true;
                        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
                            @Override
                            public void onUserResult(boolean success, User user, String message) {
                                if (success) {
                                    // A null balance is treated as "0.0", so the comparison below
                                    // then rejects any positive amount.
                                    String balance = user.getPATotalBalance() == null ? "0.0" : user.getPATotalBalance();
                                    tvMyWallet.setText(balance + "元");
                                    // Example: balance "50.00" against payCount "60" shows the
                                    // insufficient-balance toast and resets isPaying.
                                    if (Double.parseDouble(balance) < Double.parseDouble(payCount)) {
                                        isPaying = false;
                                        showShortToast("余额不足");
                                    } else {
                                        payByWallet(payCount, custAcctType);
                                    }
                                } else {
                                    isPaying = false;
                                    showShortToast(message);
                                }
                            }
                        });
                    } else {
                        showShortToast(message);
                    }
                }
            });
        }
    }


    /**
     * 使用钱包支付
     */
    private void payByWallet(String payCount, String custAcctType) {
        showLodingDialog();
        // The transfer target is a freshly created User with no fields set here.
        targetUser = new User();
        accountManager = new PaymentAccountManager(context);
        accountManager.transferMoney(user, targetUser, custAcctType, payCount, new PaymentAccountManager.MessageCallback() {
            @Override
            public void onResult(boolean success, String message) {
                closeLodingDialog();
                // The server message is shown whether the transfer succeeded or failed; only
                // success goes on to confirm the order.
                if (success) {
                    confirmWalletOrder();
                } else {
                    isPaying = false;
                }
                showShortToast(message);
            }
        });
    }


    private void confirmWalletOrder() {
        // Reports the completed wallet payment to the server, using the order number for both of
        // its first two arguments and the fixed value "4".
        Call<BaseResponse> call = ApiClient.getApiService().tripSuccess(orderNo, orderNo, user.getCELLPHONENUMBER(), user.getTOKEN(), "4", payCount);
        call.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onTicketPaid));
    }

    /**
     * Reached only after a successful transfer; on failure the activity stays open and shows the
     * message.
     */
    final void onTicketPaid(boolean success, BaseResponse response, String message)
            throws JSONException {
        closeLodingDialog();
        if (success) {
            finish();
            onPaySuccess();
        } else {
            showShortToast(message);
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(String orderNo, String payCount) {
        // The dialog is closed in onAlipayOrderResult. Unlike the WeChat request, this one is not
        // passed through signBean.
        showLodingDialog();
        TicketAlipayRequestBean bean = new TicketAlipayRequestBean();
        bean.setSubject("门票支付");
        bean.setSource("RHTYHAPP");
        TicketAlipayRequestBean.AlipayRequestBean alipayRequestBean = new TicketAlipayRequestBean.AlipayRequestBean();
        alipayRequestBean.setBillNo(orderNo);
        alipayRequestBean.setPayAmount(payCount);
        bean.setBody(alipayRequestBean);
        aliPayHandle = ApiClient.getApiService().ticketAliPaySign(bean);
        aliPayHandle.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onAlipayOrderResult));


    }

    final void onAlipayOrderResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLodingDialog();
        // Nothing is started if the activity is no longer alive or the signing failed; a failed
        // sign only closes the dialog.
        if ((this.isAlive()) && (success)) {
            startAlipay(((AliPayBean) response.getData()).getSign());
        }
    }


    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on its own thread, and the result
     * map is handed back through the handler.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentEntranceTicketActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, false);
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void payByWechat(String orderNo, String payCount) {
        // The amount is converted with MoneyUtil.formatWechatAmount before it is sent, and the
        // request is signed before it is sent.
        showLodingDialog();
        TicketWechatRequestBean bean = new TicketWechatRequestBean();
        bean.setSubject("门票支付");
        bean.setTradeType("RHTYHAPP");
        TicketWechatRequestBean.RequestBean body = new TicketWechatRequestBean.RequestBean();
        body.setBillNo(orderNo);
        body.setPayAmount(MoneyUtil.formatWechatAmount(payCount));
        bean.setBody(body);
        TicketWechatRequestBean ticketWechatRequestBean = (TicketWechatRequestBean) CommonUtils.signBean(bean);
        wxPayHandle = ApiClient.getApiService().ticketWeChatPrePay(ticketWechatRequestBean);
        wxPayHandle.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::onWechatOrderResult));

    }

    /**
     * Same guard as the Alipay path: the WeChat client is launched only when the activity is alive
     * and the prepay request succeeded.
     */
    final void onWechatOrderResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLodingDialog();
        if ((this.isAlive()) && (success)) {
            startWechatPay((WXPayBean) response.getData());
        }
    }

    /**
     * All fields of the payment request come from the server's prepay response except
     * packageValue, which is fixed. The outcome is not returned here but arrives later through the
     * onResult subscriber.
     */
    private void startWechatPay(WXPayBean wxPayBean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(wxPayBean.getAppID());
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppID();
        LogUtil.logWithTag("appid", request.appId);
        request.partnerId = wxPayBean.getPartnerID();
        request.prepayId = wxPayBean.getPrepayId();  // 微信平台返回的预支付标志
        request.nonceStr = wxPayBean.getNonceStr();
        request.timeStamp = wxPayBean.getTimeStamp();
        request.sign = wxPayBean.getSign();
        request.packageValue = "Sign=WXPay";
        msgApi.sendReq(request);
    }

    /**
     * Receives the WeChat payment result as a string; only "0" counts as success.
     */
    @Subscribe
    public void onResult(String resultCode) {
        if (resultCode.equals("0")) {
            onPaySuccess();
        } else {
            onPayFailure();
        }
    }

    /**
     * Shared end point for all three payment methods.
     */
    private void onPaySuccess() {
        showShortToast("支付成功！");
        // The success screen opens on the second-payment path or when the account type is "02"; in
        // any other case the activity closes without opening it.
        if (isSecPay) {
            Intent intent = new Intent(context, YearTicketBuySuccessActivity.class);
            intent.putExtra("type", payMethod);
            intent.putExtra("price", payCount);
            intent.putExtra("payType", "entranceTicket");
            intent.putExtra("isSecPay", true);
            startActivity(intent);
        } else if ("02".equals(custAcctType)) {
            Intent intent = new Intent(context, YearTicketBuySuccessActivity.class);
            intent.putExtra("type", payMethod);
            intent.putExtra("price", payCount);
            intent.putExtra("payType", "entranceTicket");
            startActivity(intent);
        }
        // New orders post their TravelBean so other subscribers can react to the purchase.
        if (!isSecPay) {
            EventBus.getDefault().post(travelBean);
        }
        finish();
    }

    private void onPayFailure() {
        showShortToast("支付失败！");
    }

    /**
     * Analytics page tracking is started here and ended in onPause, so the two calls must stay
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通商家版支付订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版支付订单确认界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    /**
     * Only the Alipay and WeChat signing calls are tracked, and each is cancelled only if it was
     * already enqueued; order, wallet and confirmation calls are not cancelled.
     */
    private void cancelRequests() {
        if (aliPayHandle != null && aliPayHandle.isExecuted()) {
            aliPayHandle.cancel();
        }
        if (wxPayHandle != null && wxPayHandle.isExecuted()) {
            wxPayHandle.cancel();
        }
    }

}
