/*
 * Shows the bus payment service screen and lets the user either open or close the service,
 * depending on the "isOpen" intent extra, which defaults to true. onCreate binds the views and
 * reads the stored user. refreshBusState then picks the active or inactive texts from the user's
 * "BusFreeSales" sale and its time window. The open button either moves on to
 * BusOpenConfirmActivity once the agreement box is ticked, or sends the close request after a
 * confirmation dialog. The agreement link fetches a help entry and opens it in WebActivity. Both
 * network calls are kept in fields so onDestroy can cancel them.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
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

import java.util.List;

import org.json.JSONException;

public class BusOpenActivity extends BaseActivity {

    @Bind({R.id.btn_open})
    Button btnOpen;
    /**
     * Holds the most recent agreement lookup; each request replaces it, so only the latest call
     * can be cancelled in cancelRequests.
     */
    private retrofit2.Call<BaseResponse<List<InfoBean>>> protocolCall;
    private retrofit2.Call<BaseResponse<BusDredgeBean>> dredgeCall;
    @Bind({R.id.iv_image})
    ImageView ivImage;
    @Bind({R.id.ll_protocol})
    LinearLayout llProtocol;
    @Bind({R.id.cb_open})
    CheckBox openCheckBox;
    @Bind({R.id.tv_desc_detail})
    TextView tvDescDetail;
    @Bind({R.id.tv_detail})
    TextView tvDetail;
    @Bind({R.id.tv_mark})
    TextView tvMark;
    @Bind({R.id.tv_name})
    TextView tvName;
    @Bind({R.id.tv_title})
    TextView tvTitle;
    /**
     * Set by refreshBusState and read by showActiveState, which is called only after this is
     * non-null.
     */
    private User.SaleBean busFreeSale;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and both before refreshBusState, which
        // writes to the bound views; loadUser must also run first because refreshBusState reads
        // user.
        setContentView(R.layout.activity_bus_open);
        ButterKnife.bind(this);
        loadUser();
        refreshBusState();
    }

    private void refreshBusState() {
        this.tvTitle.setText("开通公交付款");
        // Without a stored user only the title is set, and the other views keep their layout text.
        if (user == null) {
            return;
        }
        List<User.SaleBean> dataList = user.getSalesList();
        // No sale list, or no sale named "BusFreeSales", falls back to the inactive texts.
        if (dataList == null || dataList.size() <= 0) {
            showInactiveState();
            return;
        }
        this.busFreeSale = CommonUtils.findSaleBeanByName(dataList, "BusFreeSales");
        if (busFreeSale == null) {
            showInactiveState();
            return;
        }
        // The free-ride promotion applies only between its begin and end time
        long currentMillis = System.currentTimeMillis();
        long beginMillis = CommonUtils.parseDateTimeToMillis(busFreeSale.getBeginTime());
        long endMillis = CommonUtils.parseDateTimeToMillis(busFreeSale.getEndTime());
        // Both ends count as inside the window: with begin 1000, end 5000 and now 5000, end minus
        // now is 0, which is not below zero, so the active texts show.
        if (currentMillis - beginMillis < 0 || endMillis - currentMillis < 0) {
            showInactiveState();
        } else {
            showActiveState();
        }
    }

    private void showActiveState() {
        // The default of true means the service is not yet open, so the screen offers to open it.
        // False gives the already-open layout with a close button, which is the same in the active
        // and inactive states.
        boolean methodIsOpen = getIntent().getBooleanExtra("isOpen", true);
        if (methodIsOpen) {
            tvName.setText("公交付款");
            tvDetail.setText("刷码上车，自动扣款");
            tvMark.setVisibility(View.INVISIBLE);
            btnOpen.setText("开通服务");
            // Only the active opening layout shows the sale's own description and hides the mark
            // line; the inactive one uses the mark line for a wallet balance hint instead.
            tvDescDetail.setText(busFreeSale.getTxtInfo());
            llProtocol.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("公交付款");
            tvDetail.setText("服务已开通");
            tvMark.setText("刷码上车，自动扣款");
            btnOpen.setText("关闭服务");
            llProtocol.setVisibility(View.INVISIBLE);
        }
    }

    private void showInactiveState() {
        boolean methodIsOpen = getIntent().getBooleanExtra("isOpen", true);
        if (methodIsOpen) {
            tvName.setText("公交付款");
            tvDetail.setText("刷码上车，自动扣款");
            tvMark.setText("请确保电子钱包余额大于20元");
            btnOpen.setText("开通服务");
            llProtocol.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("公交付款");
            tvDetail.setText("服务已开通");
            tvMark.setText("刷码上车，自动扣款");
            btnOpen.setText("关闭服务");
            llProtocol.setVisibility(View.INVISIBLE);
        }
    }

    private void loadUser() {
        this.user = UserManager.getInstance().getUser(this);
    }

    @OnClick({R.id.btn_open})
    public void open(View view) {
        // In opening mode the agreement checkbox must be ticked; otherwise a toast is shown and
        // nothing else happens.
        boolean methodIsOpen = getIntent().getBooleanExtra("isOpen", true);
        if (methodIsOpen) {
            if (this.openCheckBox.isChecked()) {
                startActivity(new Intent(this.context, BusOpenConfirmActivity.class));
                // finish removes this screen, so backing out of the confirm screen skips it.
                finish();
                return;
            } else {
                showShortToast("同意协议才能下一步");
                return;
            }
        }
        // Closing mode asks for confirmation first; requestDredge reads user fields, so it runs
        // only when the dialog is confirmed and a user is loaded.
        new TipsDialog(this.context).showTipsWithCallback("确认注销公交付款服务？", new TipsDialog.ResultListener() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed && BusOpenActivity.this.user != null) {
                    BusOpenActivity.this.requestDredge();
                }
            }
        });
    }

    private void requestDredge() {
        showLodingDialog();
        this.dredgeCall = ApiClient.getApiService().closeBusProduct(this.user.getCELLPHONENUMBER(), this.user.getTOKEN(), this.user.getIDCARDNUMBER());
        this.dredgeCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<BusDredgeBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<BusDredgeBean> baseResponse, String message) throws JSONException {
                // The loading dialog is closed whatever the result, before the isAlive and success
                // checks, so a failed or late reply still removes it.
                BusOpenActivity.this.closeLodingDialog();
                if (BusOpenActivity.this.isAlive() && success) {
                    if (baseResponse != null && baseResponse.getData() != null) {
                        String result = baseResponse.getData().getResult();
                        // The data's result code picks the outcome: "1000" returns to MainActivity
                        // and ends this screen. "1001", and any code outside the listed ones, show
                        // a toast. "1002", "1003", "1004" and "1006" show nothing.
                        if ("1000".equals(result)) {
                            BusOpenActivity.this.showShortToast("关闭成功");
                            Intent intent = new Intent(BusOpenActivity.this.context, MainActivity.class);
                            // Activities above MainActivity are cleared.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            BusOpenActivity.this.startActivity(intent);
                            BusOpenActivity.this.finish();
                        } else if ("1001".equals(result)) {
                            BusOpenActivity.this.showShortToast("公交服务已停止");
                        } else if ("1002".equals(result) || "1003".equals(result) || "1004".equals(result) || "1006".equals(result)) {
                        } else {
                            BusOpenActivity.this.showShortToast("开通失败");
                        }
                    } else {
                        BusOpenActivity.this.showShortToast("获取数据失败");
                    }
                }
            }
        }));
    }

    private void requestProtocol(String code) {
        showLodingDialog();
        this.protocolCall = ApiClient.getApiService().getHelpCenter(0, code);
        this.protocolCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<InfoBean>> baseResponse, String message) throws JSONException {
                BusOpenActivity.this.closeLodingDialog();
                // A reply that arrives after the activity is gone only closes the loading dialog.
                if (BusOpenActivity.this.isAlive()) {
                    if (!success) {
                        BusOpenActivity.this.showShortToast(message);
                        return;
                    }
                    List<InfoBean> data = baseResponse.getData();
                    // An empty or missing list ends silently; otherwise only the first entry is
                    // passed to WebActivity under the "infoBean" key.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(BusOpenActivity.this.context, WebActivity.class);
                    intent.putExtra("infoBean", data.get(0));
                    BusOpenActivity.this.startActivity(intent);
                }
            }
        }));
    }

    @OnClick({R.id.tv_protocol})
    public void protocol(View view) {
        requestProtocol("BusPaymentAgreement");
    }

    @OnClick({R.id.tv_back})
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one given to onPageEnd in onPause so
        // Umeng analytics can pair them.
        MobclickAgent.onPageStart("融行通开通公交付款界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通开通公交付款界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        // isExecuted turns true once enqueue has been called, so a field that was assigned but
        // never enqueued is left alone.
        if (this.protocolCall != null && this.protocolCall.isExecuted()) {
            this.protocolCall.cancel();
        }
        if (this.dredgeCall != null && this.dredgeCall.isExecuted()) {
            this.dredgeCall.cancel();
        }
    }
}
