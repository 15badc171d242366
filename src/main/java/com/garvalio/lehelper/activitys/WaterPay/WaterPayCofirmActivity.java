/*
 * Shows a water-bill payment confirmation built from intent extras and starts payment when the
 * user confirms. loadIntentData reads the stored user and serializable extras, then fillViews
 * takes one of two branches based on the company code. One branch reads waterInfo; the other reads
 * bankPayInfo and also builds payReq. Pressing pay then follows the same code test: submitPayment,
 * whose result returns through WaterPayCofirmCallback to onPaymentResult, or createOrder using
 * payReq. Both success paths open PaymentConfirmActivity. An OrderBean subscriber event closes the
 * screen, and onDestroy cancels any request that was started.
 */
package com.garvalio.lehelper.activitys.WaterPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WaterInfo;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class WaterPayCofirmActivity extends BaseActivity {


    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_payment_money)
    TextView tvPaymentMoney;
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private User user;
    private Company company;
    private ProjectBean projectBean;
    private BankPayInfo bankPayInfo;
    private WaterInfo waterInfo;

    /**
     * Both calls are kept in fields so cancelRequests can stop them when the screen is destroyed.
     */
    private Call<BaseResponse<OrderBean>> orderRequest;
    private Call<BaseResponse<String>> payRequest;

    /**
     * Set only in fillViews' bank branch, and only when the data list is non-empty. While it is
     * null, a pay tap on that path does nothing.
     */
    private PayReq payReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_pay_cofirm);
        // Binding must come before loadIntentData, because fillViews writes into the bound views.
        ButterKnife.bind(this);

        loadIntentData();
    }

    private void loadIntentData() {
        user = UserManager.getInstance().getUser(context);
        company = (Company) getIntent().getSerializableExtra("CityCompany");
        bankPayInfo = (BankPayInfo) getIntent().getSerializableExtra("BankPayInfo");
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        waterInfo = (WaterInfo) getIntent().getSerializableExtra("WaterInfo");
        // Two complete sets of extras are accepted, one with waterInfo and one with bankPayInfo.
        // If neither set is complete, the views keep their layout defaults.
        if (user != null && company != null && projectBean != null && waterInfo != null) {
            fillViews();

        } else if (user != null && company != null && bankPayInfo != null && projectBean != null) {
            fillViews();
        }

    }


    private void fillViews() {

        tvTitle.setText(projectBean.getName());
        tvCompany.setText(company.getCompName());

        // These three codes select the waterInfo branch. Any other code reads bankPayInfo, and
        // onClick repeats this exact test.
        if (company.getCODE().equals("100003") || company.getCODE().equals("100001") || company.getCODE().equals("100004")) {
            tvNo.setText(waterInfo.getUSER_ADDR());
            tvName.setText(maskName(waterInfo.getUSER_NAME()));
            String shouldPayAmount = MoneyUtil.format(waterInfo.getOWN_TOTAL());
            tvMoney.setText(shouldPayAmount);
            tvPaymentMoney.setText(shouldPayAmount);
            // Pay is enabled only for a positive integer total: "1250" enables it and "0" disables
            // it. A non-integer string makes parseInt throw NumberFormatException.
            if (Integer.parseInt(waterInfo.getOWN_TOTAL()) > 0) {
                btPay.setEnabled(true);
            } else {
                btPay.setEnabled(false);
            }

        } else {
            BankPayInfo.InnerMsgBean innerMsgBean = bankPayInfo.getInnerMsg();
            if (innerMsgBean != null) {
                tvNo.setText(innerMsgBean.getBillKey());

                List<BankPayInfo.InnerMsgBean.DataListBean> dataListBeanList = innerMsgBean.getDataList();
                if (dataListBeanList != null && !dataListBeanList.isEmpty()) {
                    // Only the first entry of the data list is shown and used to build payReq.
                    BankPayInfo.InnerMsgBean.DataListBean dataListBean = dataListBeanList.get(0);
                    tvName.setText(dataListBean.getCustomerName());
                    tvMoney.setText(MoneyUtil.format(dataListBean.getPayAmount()));
                    tvPaymentMoney.setText(MoneyUtil.format(dataListBean.getPayAmount()));
                    // Unlike the water branch, this branch never disables the button. For an
                    // amount of zero or less, the button keeps its layout state.
                    if (Integer.parseInt(dataListBean.getPayAmount()) > 0) {
                        btPay.setEnabled(true);
                    }

                    // The user's phone number fills two parameters, and the last two parameters
                    // are empty strings.
                    payReq = new PayReq(user.getCELLPHONENUMBER(), user.getTOKEN(), projectBean.getKindMode(),
                            innerMsgBean.getBillKey(), innerMsgBean.getCompanyId(), dataListBean.getContractNo(),
                            dataListBean.getPayAmount(), user.getCELLPHONENUMBER(), user.getCUSTOMERID(),
                            innerMsgBean.getItem1(), innerMsgBean.getItem2(), "", "");

                }
            }
        }

    }

    @OnClick({R.id.tv_back, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_pay:
                if (company.getCODE().equals("100003") || company.getCODE().equals("100001") || company.getCODE().equals("100004")) {
                    submitPayment();
                } else {
                    // If fillViews built no payReq, this tap does nothing.
                    if (payReq != null)
                        createOrder();
                }
                break;
        }
    }


    private void createOrder() {
        // The dialog is closed first thing in the callback, on both the success and failure
        // branches.
        showLodingDialog();

        orderRequest = ApiClient.getApiService().generatePayTransno(payReq);
        orderRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<OrderBean> result, String msg) {
                closeLodingDialog();
                if (isSuccess) {

                    // The bill number and amount come from the response. The bill key, company id
                    // and contract number are copied from the payReq that produced the response.
                    OrderBean orderData = new OrderBean(result.getData().getBillNo(), MoneyUtil.format(result.getData().getPayAmount()));
                    orderData.setBillKey(payReq.getBILLKEY());
                    orderData.setCompanyId(payReq.getCOMPANYID());
                    orderData.setPayAmount(MoneyUtil.format(result.getData().getPayAmount()));
                    orderData.setContractNo(payReq.getCONTRACTNO());

                    Intent intent = new Intent(context, PaymentConfirmActivity.class);
                    // Both success paths send the same three extras, so PaymentConfirmActivity
                    // receives the same keys whichever path was taken.
                    intent.putExtra("custaccttype", "04");
                    intent.putExtra("projectBean", projectBean);
                    intent.putExtra("orderBean", orderData);
                    startActivity(intent);

                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    public void submitPayment() {

        showLodingDialog();
        // Sends phone, token, company code, the user address from waterInfo, the owed total, and a
        // fixed "0".
        payRequest = ApiClient.getApiService().postwaterRequest(user.getCELLPHONENUMBER(), user.getTOKEN(),
                company.getCODE(), waterInfo.getUSER_ADDR(), waterInfo.getOWN_TOTAL(), "0");
        payRequest.enqueue(new JsonCallback(WaterPayCofirmCallback.of(this)));

    }

    /**
     * 支付结果
     */
    final void onPaymentResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {
        closeLodingDialog();
        if (isSuccess) {
            OrderBean orderData = new OrderBean((String) result.getData(),
                    MoneyUtil.format(waterInfo.getOWN_TOTAL()));
            Intent intent = new Intent(context, PaymentConfirmActivity.class);
            intent.putExtra("custaccttype", "04");
            intent.putExtra("projectBean", projectBean);
            intent.putExtra("orderBean", orderData);
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * 收到订单事件时关闭界面
     */
    @Subscribe
    public void onResult(OrderBean orderData) {
        finish();
    }


    /**
     * 姓名屏蔽星号
     */
    private String maskName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return "*" + name.substring(1);
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page name, so the analytics start and end events pair up.
        MobclickAgent.onPageStart("融行通水费订单确认界面");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通水费订单确认界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    /**
     * isExecuted is true once a call has been enqueued. Only those calls are cancelled; an unused
     * field or unstarted call is skipped.
     */
    private void cancelRequests() {
        if (orderRequest != null && orderRequest.isExecuted()) {
            orderRequest.cancel();
        }
        if (payRequest != null && payRequest.isExecuted()) {
            payRequest.cancel();
        }
    }
}
