/*
 * Confirmation screen for turning on password-free bus payment. onCreate binds the views, loads
 * the stored user and then chooses the message the confirm dialog will show: the text of an active
 * "BusFreeSales" promotion, or otherwise a warning about the wallet balance. btnOpen shows that
 * message and, once confirmed, sends the open request and branches on the result code it returns.
 * The protocol link fetches a help-center entry and opens it in WebActivity. Both network calls
 * are kept in fields so onDestroy can cancel them.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.RechargeActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BusDredgeBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.List;

import org.json.JSONException;

public class BusOpenConfirmActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_detail)
    TextView tv_detail;

    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.cb_open)
    CheckBox cb_open;

    @Bind(R.id.tv_desc_detail)
    TextView tvDescDetail;

    /**
     * Set by checkFreeSales when the user's sales list holds an entry named "BusFreeSales";
     * showFreeSaleInfo reads its text.
     */
    private User.SaleBean freeSale;
    /**
     * These three timestamps are milliseconds and are only used for the promotion window check in
     * checkFreeSales.
     */
    private long currentTime;
    private long beginTime;
    private long endTime;
    /**
     * Message for the confirm dialog; it stays null when no user is stored, since checkFreeSales
     * then sets nothing.
     */
    private String tipMessage;
    /**
     * Kept so releaseRequests can cancel the call if the screen closes while it is in flight.
     */
    private Call<BaseResponse<List<InfoBean>>> infoRequest;
    private User user;
    private Call<BaseResponse<BusDredgeBean>> dredgeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_open_confirm);
        ButterKnife.bind(this);
        // loadUser must come first because checkFreeSales reads the user field it sets.
        loadUser();
        checkFreeSales();
    }

    /**
     * Any path other than an active promotion ends with the same balance warning: no user sales,
     * no "BusFreeSales" entry, or the current time outside its window.
     */
    private void checkFreeSales() {
        tvTitle.setText("开通免密支付");
        if (user != null) {
            List<User.SaleBean> sales = user.getSalesList();
            if (sales != null && sales.size() > 0) {
                freeSale = CommonUtils.findSaleBeanByName(sales, "BusFreeSales");
                if (freeSale != null) {
                    currentTime = System.currentTimeMillis();
                    beginTime = CommonUtils.parseDateTimeToMillis(freeSale.getBeginTime());
                    endTime = CommonUtils.parseDateTimeToMillis(freeSale.getEndTime());
                    // Both bounds are inclusive: with begin 1000, end 5000 and now 3000 both
                    // differences are at least 0 and the promotion shows; with now 6000, end minus
                    // now is -1000 and the warning is used.
                    if ((currentTime - beginTime) >= 0 && (endTime - currentTime) >= 0) {
                        showFreeSaleInfo();
                    } else {
                        tipMessage = "请保证电子钱包内余额大于20元，否则无法开通公交付款功能";
                    }
                } else {
                    tipMessage = "请保证电子钱包内余额大于20元，否则无法开通公交付款功能";
                }
            } else {
                tipMessage = "请保证电子钱包内余额大于20元，否则无法开通公交付款功能";
            }
        }
    }


    private void showFreeSaleInfo() {
        // INVISIBLE rather than GONE keeps the default description's space in the layout while the
        // promotion text takes its place.
        tv_desc.setVisibility(View.INVISIBLE);
        tvDescDetail.setText(freeSale.getTxtInfo());
        // The same promotion text is reused as the dialog message, so screen and dialog agree.
        tipMessage = freeSale.getTxtInfo();
    }

    private void loadUser() {
        user = UserManager.getInstance().getUser(this);
        if (user != null) {
            // The account line shows the user's real-name ID; without a stored user the view keeps
            // its layout text.
            tv_account.setText("用户账号：" + user.getRealNameID());
        }
    }

    @OnClick(R.id.tv_protocol)
    public void protocol(View view) {
        requestAgreement("LicenseAgreement");
    }

    /**
     * The loading dialog stays up until onInfoLoaded closes it; the lambda passes the callback's
     * three values through unchanged.
     */
    private void requestAgreement(String no) {
        showLodingDialog();
        infoRequest = ApiClient.getApiService().getHelpCenter(0, no);
        infoRequest.enqueue(new JsonCallback((success, response, msg) -> onInfoLoaded(success, response, msg)));
    }

    /**
     * The loading dialog is closed before the isAlive check so it never stays open, while the
     * screen itself is only touched when the activity is still alive.
     */
    final void onInfoLoaded(boolean success, BaseResponse<List<InfoBean>> response, String msg) throws JSONException {
        closeLodingDialog();
        if (isAlive()) {
            if (success) {
                List<InfoBean> infoBean = response.getData();
                // Only the first entry is passed to WebActivity; an empty or missing list closes
                // the dialog and does nothing else.
                if (infoBean != null && !infoBean.isEmpty()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("infoBean", infoBean.get(0));
                    startActivity(intent);
                }
            } else {
                showShortToast(msg);
            }
        }
    }

    @OnClick(R.id.btn_open)
    public void btnOpen(View view) {
        // Nothing happens, and no message is shown, unless the agreement checkbox is ticked.
        if (cb_open.isChecked()) {
            new TipsDialog(context).showWithTitleAndCallback("确认开通", tipMessage, new TipsDialog.ResultListener() {
                @Override
                public void onResult(boolean flag) {
                    if (flag) {
                        showLodingDialog();
                        // The request carries the stored user's cellphone number, token and ID
                        // card number, read when the dialog is confirmed.
                        dredgeRequest = ApiClient.getApiService().openBusProduct(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER());
                        dredgeRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<BusDredgeBean>>() {
                            @Override
                            public void onResult(boolean success, BaseResponse<BusDredgeBean> response, String msg) throws JSONException {
                                closeLodingDialog();
                                if (isAlive()) {
                                    if (success) {
                                        if (response != null && response.getData() != null) {
                                            // Result codes: 1000 shows success, opens
                                            // BusQrcodeActivity and closes this screen; 1001
                                            // reports no bus service; 1003 reports a low balance
                                            // and opens RechargeActivity; 1002, 1004 and 1006 are
                                            // silent; any other value, including null, shows a
                                            // generic failure.
                                            String result = response.getData().getResult();
                                            if ("1000".equals(result)) {//开通成功
                                                showShortToast("开通成功");
                                                startActivity(new Intent(context,BusQrcodeActivity.class));
                                                finish();
                                            } else if ("1001".equals(result)) {
                                                showShortToast("无公交服务");
                                            } else if ("1003".equals(result)) {//余额不足,请充值!
                                                showShortToast("余额不足,请充值!");
                                                startActivity(new Intent(context, RechargeActivity.class));
                                            } else if (!"1002".equals(result) && !"1004".equals(result) && !"1006".equals(result)) {
                                                // 1002, 1004 and 1006 show no message
                                                showShortToast("开通失败");
                                            }
                                        } else {
                                            // Reached when the call counted as successful but
                                            // carried no response or no data.
                                            showShortToast("获取数据失败");
                                        }
                                    } else {
                                        showShortToast(msg);
                                    }
                                }
                            }
                        }));
                    }
                }
            });
        }
    }





    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the analytics
        // session is paired.
        MobclickAgent.onPageStart("融行通公交支付免支付界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通公交支付免支付界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseRequests();
    }

    /**
     * isExecuted is true once a call has been enqueued, so only calls that were actually sent are
     * cancelled; null fields mean that request never started.
     */
    private void releaseRequests() {
        if (dredgeRequest != null && dredgeRequest.isExecuted()) {
            dredgeRequest.cancel();
        }

        if (infoRequest != null && infoRequest.isExecuted()) {
            infoRequest.cancel();
        }
    }
}
