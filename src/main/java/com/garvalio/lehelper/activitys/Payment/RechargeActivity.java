/*
 * Wallet top-up. onCreate reads the stored user, shows its cached balance and asks whether orange
 * pay is open, which decides whether the portal row shows. On confirm, recharge validates the
 * input and saves an order. handleSaveOrder then requests a WeChat prepay or an Alipay signature
 * for that order's TradeNo. WeChat is launched through its SDK and reports back through onResult,
 * while Alipay runs on a worker thread and reports through payHandler. Both success paths end in
 * onRechargeSuccess. The user and money fields carry state from recharge to the later handlers.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.PABean.chengE.ChengEOpenStatus;
import com.garvalio.lehelper.PABean.chengE.ChengEStatus;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.AliPrePayBean;
import com.garvalio.lehelper.bean.OrangePayCustomerBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PAChengEBean;
import com.garvalio.lehelper.bean.PayResult;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WXPayBean;
import com.garvalio.lehelper.bean.WeChatPayBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.EncryptUtils;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.pingan.bank.apps.chenge.ChengE;
import com.pingan.bank.apps.chenge.PaBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 钱包充值: the amount is saved as a recharge order of the wallet (online account), then paid by
 * WeChat or Alipay. Customers who opened the bank's orange pay also get the bank's e-account
 * portal (ChengE).
 */
public class RechargeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.cb_alipay)
    CheckBox cbAliPay;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.ll_chenge)
    LinearLayout llChenge;

    /**
     * Tags Alipay result messages. payHandler ignores any other what value.
     */
    private static final int PAY_RESULT_WHAT = 5;
    /**
     * The app key passed to the ChengE SDK constructor.
     */
    private static final String CHENGE_APP_KEY = "lehelper";
    /**
     * Null when nobody is logged in. In that case the status query is skipped and recharge refuses
     * with a toast.
     */
    private User user;
    /**
     * Set from the input box in recharge and read again in handleSaveOrder, after the server has
     * saved the order.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        tvTitle.setText("充值");
        user = UserManager.getInstance().getUser(this);
        if (user != null) {
            // The cached value shows here without a refresh. A null balance shows as "0.0元".
            tvMyWallet.setText((user.getPATotalBalance() == null ? "0.0" : user.getPATotalBalance()) + "元");
            // Only called with a non-null user, because the request reads its customer id.
            queryOpenStatus();
        }
    }

    /**
     * 查询橙e付开通状态
     */
    private void queryOpenStatus() {
        OrangePayCustomerBean bean = new OrangePayCustomerBean();
        bean.CUSTOMERID = user.getCUSTOMERID();
        // The bean passes through CommonUtils.signBean, and the returned object is cast back to
        // its type before sending.
        ApiClient.getApiService().chengeOpenStatus((OrangePayCustomerBean) CommonUtils.signBean(bean))
                .enqueue(new ResultCallbackAdapter(RechargeOpenStatusCallback.create(this)));
    }

    /**
     * The bank portal entry shows only for a customer whose orange pay is opened ("1").
     */
    void handleOpenStatus(boolean success, ChengEOpenStatus status, String message) {
        if (!isAlive()) return;
        // Any failure, a null body or a status other than "1" hides the row. For example, a
        // successful answer with status "0" gives GONE.
        boolean opened = success && status != null && "1".equals(status.getOrangePayStatus());
        llChenge.setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_back, R.id.ll_pay_alipay, R.id.ll_pay_weixin, R.id.btn_confirm, R.id.ll_chenge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_pay_alipay:
                // The two checkboxes act as a pair: each row checks its own box and clears the
                // other.
                cbAliPay.setChecked(true);
                cbWeixin.setChecked(false);
                break;
            case R.id.ll_pay_weixin:
                cbWeixin.setChecked(true);
                cbAliPay.setChecked(false);
                break;
            case R.id.btn_confirm:
                recharge();
                break;
            case R.id.ll_chenge:
                queryChengE();
                break;
        }
    }

    /**
     * Checks in order: user, amount entered, amount a positive number, a pay method chosen. The
     * first failure shows its toast and nothing is sent.
     */
    private void recharge() {
        if (user == null) {
            showShortToast("用户不能为空!");
            return;
        }
        money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showShortToast("请输入充值金额");
            return;
        }
        try {
            // Examples: "0" and "-5" hit the zero check, while "abc" throws and hits the format
            // toast. Only text that parses above zero gets through.
            if (Double.valueOf(money) <= 0) {
                showShortToast("充值金额必须大于0");
                return;
            }
        } catch (NumberFormatException e) {
            showShortToast("请输入正确的充值金额");
            return;
        }
        if (!cbAliPay.isChecked() && !cbWeixin.isChecked()) {
            showShortToast("请选择支付方式");
            return;
        }
        // The dialog stays open through both the order save and the pay channel request. It is
        // closed in handleSaveOrder on failure, or in the WeChat and Alipay handlers.
        showLodingDialog();
        // The order is saved against the user's OnlineNo, with the amount sent exactly as typed.
        ApiClient.getApiService().onlineAccountSaveReq(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getOnlineNo(), money)
                .enqueue(new JsonCallback<BaseResponse<OrderBean>>(this::handleSaveOrder));
    }

    /**
     * The saved order's TradeNo is what the chosen pay channel signs.
     */
    void handleSaveOrder(boolean success, BaseResponse<OrderBean> response, String message) {
        // When success is false, the data check is skipped by short-circuiting, so a failed call
        // never reads the response body.
        if (!success || response.getData() == null) {
            closeLodingDialog();
            showShortToast(message);
            return;
        }
        String tradeNo = response.getData().getTradeNo();
        // recharge guarantees that one box is checked, so the else branch means Alipay.
        if (cbWeixin.isChecked()) {
            WeChatPayBean bean = new WeChatPayBean();
            bean.setCellPhoneNumber(user.getCELLPHONENUMBER());
            bean.setIDCardNumber(user.getRealNameID());
            bean.setTradeNo(tradeNo);
            // WeChat receives the amount through MoneyUtil.formatAmount, while the Alipay branch
            // below sends the raw typed string.
            bean.setPayFare(MoneyUtil.formatAmount(money));
            bean.setTradeType("RXTAPP");
            bean.setOpenID("");
            ApiClient.getApiService().travelWeChatPrePay((WeChatPayBean) CommonUtils.signBean(bean))
                    .enqueue(new JsonCallback(RechargeWeChatCallback.create(this)));
        } else {
            AliPrePayBean bean = new AliPrePayBean();
            bean.setSubject("钱包充值");
            bean.setTradeNo(tradeNo);
            bean.setCellPhoneNumber(user.getCELLPHONENUMBER());
            bean.setIDCardNumber(user.getRealNameID());
            bean.setPayFare(money);
            bean.setBody("钱包充值");
            bean.setSource("LEAPP");
            ApiClient.getApiService().travelAliPaySign((AliPrePayBean) CommonUtils.signBean(bean))
                    .enqueue(new JsonCallback(RechargeAlipayCallback.create(this)));
        }
    }

    void handleWeChatResult(boolean success, BaseResponse response, String message) {
        // The dialog is dismissed before the liveness check, so it closes on every answer.
        closeLodingDialog();
        if (!isAlive()) return;
        if (success) {
            // The response data must be a WXPayBean. Its fields are copied into the PayReq, and
            // the payment outcome arrives later through onResult, not here.
            WXPayBean wxPayBean = (WXPayBean) response.getData();
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp(wxPayBean.getAppID());
            PayReq req = new PayReq();
            req.appId = wxPayBean.getAppID();
            req.partnerId = wxPayBean.getPartnerID();
            req.prepayId = wxPayBean.getPrepayId();
            req.nonceStr = wxPayBean.getNonceStr();
            req.timeStamp = wxPayBean.getTimeStamp();
            req.sign = wxPayBean.getSign();
            // The fixed package value that the WeChat SDK's app pay request uses.
            req.packageValue = "Sign=WXPay";
            api.sendReq(req);
        } else {
            showShortToast(message);
        }
    }

    void handleAlipayResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        if (success) {
            // The signed order string that payV2 hands to Alipay.
            final String orderInfo = ((AliPayBean) response.getData()).getSign();
            // payV2 blocks until Alipay answers, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The second argument, false, asks the SDK not to show its own loading view.
                    Map<String, String> result = new com.alipay.sdk.app.PayTask(RechargeActivity.this).payV2(orderInfo, false);
                    Message msg = new Message();
                    msg.what = PAY_RESULT_WHAT;
                    msg.obj = result;
                    // The result map returns to the main thread through payHandler, where the UI
                    // can be touched.
                    payHandler.sendMessage(msg);
                }
            }).start();
        } else {
            showShortToast(message);
        }
    }

    /**
     * Created with no Looper argument during activity construction, so it is bound to the main
     * thread and handleMessage runs there.
     */
    public Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_WHAT) {
                // PayResult reads the map returned by payV2. Any status other than "9000", such as
                // a cancel, gets the failure toast.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus "9000" is the only paid answer.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    onRechargeSuccess();
                } else {
                    showShortToast("充值失败！");
                }
            }
        }
    };

    /**
     * WeChat's pay result arrives as its error code: "0" paid, "-1" failed, "-2" cancelled.
     */
    @Subscribe
    public void onResult(String code) {
        // Codes other than "0", "-1" and "-2" are ignored, with no toast.
        if ("0".equals(code)) {
            onRechargeSuccess();
        } else if ("-1".equals(code) || "-2".equals(code)) {
            showShortToast("充值失败！");
        }
    }

    private void onRechargeSuccess() {
        showShortToast("充值成功！");
        // The account refresh is started but not awaited, because the screen finishes right away.
        new PaymentAccountManager(context).queryAccountInfo();
        finish();
    }

    /**
     * 查询橙e网门户开通状态
     */
    private void queryChengE() {
        PAChengEBean bean = new PAChengEBean();
        // The portal query is keyed by the real-name id. The row that starts it is reachable only
        // when user was non-null, since handleOpenStatus runs only after queryOpenStatus.
        bean.ThirdCustId = user.getRealNameID();
        ApiClient.getApiService().paChengEMenHu((PAChengEBean) CommonUtils.signBean(bean))
                .enqueue(new ResultCallbackAdapter(RechargeStatusCallback.create(this)));
    }

    /**
     * Opens the bank's portal when its door status is "1"; otherwise shows the bank's description.
     */
    void handleOrangeStatus(boolean success, ChengEStatus status, String message) {
        if (!isAlive()) return;
        if (success && status != null && "1".equals(status.getOrangeDoorStatus())) {
            startChengE(status);
        } else {
            // The bank's description is preferred. With a null status, or one without a
            // description, the request's message is shown instead.
            showShortToast(status != null && status.getOrangeDoorDesc() != null ? status.getOrangeDoorDesc() : message);
        }
    }

    private void startChengE(ChengEStatus status) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", user.getCELLPHONENUMBER());
        data.put("cstid", status.getThirdCustId());
        data.put("cstno", status.getSCFPID());
        data.put("orgvalue", status.getWpAccNo());
        // The signature is EncryptUtils.encrypt of the WpAccNo value followed by
        // Constant.APP_SALT.
        data.put("sign", EncryptUtils.encrypt(status.getWpAccNo() + Constant.APP_SALT));
        // The server endpoint the bank calls back, built on Constant.BaseUrl.
        data.put("notifyurl", Constant.BaseUrl + "PinganBankService/ChengENotify");
        try {
            // The SDK checks the install package first and refuses to start when the check fails.
            new ChengE(this, CHENGE_APP_KEY, false).start(new PaBack() {
                @Override
                public void startCheck() {
                    // The SDK calls this when its package check begins.
                    showLodingDialog();
                }

                @Override
                public void failedCheck(String reason) {
                    // Closes the dialog opened in startCheck and shows the SDK's reason.
                    closeLodingDialog();
                    showShortToast(reason);
                }
            }, data);
        } catch (RuntimeException e) {
            // A RuntimeException from creating or starting the SDK is turned into this toast
            // instead of crashing the screen.
            showShortToast("橙e网暂不可用");
        }
    }
}
