/*
 * Shows a bill payment confirmation screen. onCreate reads the user, company, bank pay info and
 * project into fields, fills the text views from the first entry of the bill's data list, and
 * builds a PayReq from that entry. Pressing pay sends that request to generatePayTransno and, on
 * success, opens PaymentConfirmActivity with an OrderBean built from the response and the request.
 * payReq stays null when the bill has no inner message or no data entries, and in that case pay
 * does nothing.
 */
package com.garvalio.lehelper.activitys.HotCharge;

import android.content.Intent;
import android.os.Bundle;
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
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HotPayConfimActivity extends BaseActivity {

    private User user;
    private Company company;
    private BankPayInfo bankPayInfo;
    private ProjectBean projectBean;
    private PayReq payReq;


    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_company)
    TextView tvCompany;

    @Bind(R.id.tv_no)
    TextView tvNo;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_money)
    TextView tvMoney;

    @Bind(R.id.et_payment_money)
    TextView tvPaymentMoney;

    @Bind(R.id.tv_usable_money)
    TextView tvUsableMoney;

    @Bind(R.id.bt_pay)
    Button btPay;


    /**
     * The order matters: bind comes first because showOrderInfo writes into the bound views, and
     * loadIntentData must fill the fields that showOrderInfo dereferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_pay_confim);
        ButterKnife.bind(this);
        loadIntentData();
        showOrderInfo();

    }

    /**
     * A missing extra leaves its field null, and showOrderInfo then throws at its first use, since
     * projectBean, company and bankPayInfo are not checked.
     */
    private void loadIntentData() {
        user = UserManager.getInstance().getUser(this.context);
        company = (Company) getIntent().getSerializableExtra("CityCompany");
        bankPayInfo = (BankPayInfo) getIntent().getSerializableExtra("BankPayInfo");
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
    }

    private void showOrderInfo() {
        tvTitle.setText(projectBean.getName());
        tvCompany.setText(company.getCompName());
        // Without an inner message, the bill number, name and amount views keep their layout text.
        BankPayInfo.InnerMsgBean innerMsg = bankPayInfo.getInnerMsg();
        if (null != innerMsg) {
            tvNo.setText(innerMsg.getBillKey());
            List<BankPayInfo.InnerMsgBean.DataListBean> dataListBeanList = innerMsg.getDataList();
            if (null != dataListBeanList && !dataListBeanList.isEmpty()) {
                // Only the first data entry is shown and paid; any further entries are ignored.
                BankPayInfo.InnerMsgBean.DataListBean dataListBean = dataListBeanList.get(0);
                tvName.setText(dataListBean.getCustomerName());
                tvMoney.setText(MoneyUtil.formatAmount(dataListBean.getPayAmount()));
                // The same pay amount fills both the bill amount view and the payment amount view.
                tvPaymentMoney.setText(MoneyUtil.formatAmount(dataListBean.getPayAmount()));
                tvUsableMoney.setText(MoneyUtil.formatAmount(dataListBean.getBalance()));
                // parseInt throws on a non-integer amount such as "12.50" or an empty string. This
                // branch only enables the button: "1500" enables it, while "0" leaves it in its
                // layout state.
                if (Integer.parseInt(dataListBean.getPayAmount()) > 0) {
                    btPay.setEnabled(true);
                }
                // The user's cell phone number is passed in two argument positions. The amount
                // goes in raw, not formatted.
                payReq = new PayReq(user.getCELLPHONENUMBER(), user.getTOKEN(), projectBean.getKindMode(), innerMsg.getBillKey(), innerMsg.getCompanyId(), dataListBean.getContractNo(), dataListBean.getPayAmount(), user.getCELLPHONENUMBER(), user.getCUSTOMERID(), dataListBean.getFiled1(), innerMsg.getItem3(),
                        innerMsg.getItem4(), innerMsg.getItem5());
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.bt_pay:
                // This check keeps a press from sending a request when showOrderInfo built none.
                if (null != payReq) {
                    submitPayment();
                }
                break;
        }
    }

    private void submitPayment() {
        showLodingDialog();
        ApiClient.getApiService().generatePayTransno(payReq)
                .enqueue(new JsonCallback(
                        new JsonResultCallback<BaseResponse<OrderBean>>() {
                            @Override
                            public void onResult(boolean status, BaseResponse<OrderBean> response, String message) {
                                // The dialog is closed before the status is checked, so it goes
                                // away on failure too. On failure nothing else happens and the
                                // screen stays open.
                                closeLodingDialog();
                                if (status) {
                                    // The constructor already receives the bill number and
                                    // formatted amount, and the setters write them again. Bill
                                    // key, company id and contract number come from payReq, not
                                    // from the response.
                                    OrderBean orderBean = new OrderBean(response.getData().getBillNo(), MoneyUtil.formatAmount(response.getData().getPayAmount()));
                                    orderBean.setBillNo(response.getData().getBillNo());
                                    orderBean.setBillKey(payReq.getBILLKEY());
                                    orderBean.setCompanyId(payReq.getCOMPANYID());
                                    orderBean.setPayAmount(MoneyUtil.formatAmount(response.getData().getPayAmount()));
                                    orderBean.setContractNo(payReq.getCONTRACTNO());
                                    Intent intent = new Intent(context, PaymentConfirmActivity.class);
                                    // The account type extra is always the fixed "04" for this
                                    // screen.
                                    intent.putExtra("custaccttype", "04");
                                    intent.putExtra("projectBean", projectBean);
                                    intent.putExtra("orderBean", orderBean);
                                    startActivity(intent);
                                }
                            }
                        }


                ));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so analytics can
        // pair them to time this screen.
        MobclickAgent.onPageStart("融行通热力费订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通热力费订单确认界面");
        MobclickAgent.onPause(this);
    }
}
