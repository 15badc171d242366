/*
 * Shows a queried electricity bill and lets the user pay it by requesting a payment transaction
 * number, then hands off to the payment confirmation screen. onCreate binds the views, reads the
 * user and three intent extras, fills the screen from the bill and builds a PayReq. It then
 * installs a watcher that limits the typed amount to two decimals; bindPaymentInfo depends on both
 * earlier steps. The pay button sends the PayReq and overrides its amount with the typed value
 * unless the bill amount is fixed. Any OrderBean event delivered to the subscriber method closes
 * the screen.
 */
package com.garvalio.lehelper.activitys.Electricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.greenrobot.eventbus.Subscribe;

public class ElectPayConfimActivity extends BaseActivity {

    private Company company;
    private ProjectBean projectBean;
    private BankPayInfo bankPayInfo;
    private User user;
    /**
     * Built only when the bill response has at least one data entry; while it is null the pay
     * button does nothing.
     */
    private PayReq payReq;
    /**
     * True when the bill's payment mode is "F"; the amount then comes from the bill and the input
     * field is disabled.
     */
    private boolean fixedAmount;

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
    EditText etPaymentMoney;
    @Bind(R.id.tv_usable_money)
    TextView tvUsableMoney;
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.tv_control)
    TextView tvControl;
    @Bind(R.id.tv_hint)
    TextView tvHint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elect_pay_confim);
        ButterKnife.bind(this);
        loadIntentData();
        bindPaymentInfo();
        setupAmountWatcher();
    }

    private void setupAmountWatcher() {
        etPaymentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();

                // 小数点后最多保留两位
                int posDot = temp.indexOf(".");
                // Returns when there is no dot (index -1) and when the dot comes first (index 0),
                // so ".123" is left as typed.
                if (posDot <= 0) return;
                // Counts the digits after the dot. For "12.345", posDot is 2 and size is 3, so the
                // character at index 5 is deleted, giving "12.34". The deletion re-enters this
                // callback, so a longer pasted tail loses one character per pass until two
                // decimals remain.
                int size = temp.length() - posDot - 1;
                if (size > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }


        });
    }

    private void loadIntentData() {
        // Filled before bindPaymentInfo, which dereferences projectBean, company and bankPayInfo
        // directly, so all three extras must be present under these keys.
        user = UserManager.getInstance().getUser(context);
        company = (Company) getIntent().getSerializableExtra("CityCompany");
        bankPayInfo = (BankPayInfo) getIntent().getSerializableExtra("BankPayInfo");
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
    }

    private void bindPaymentInfo() {
        tvTitle.setText(projectBean.getName());
        tvCompany.setText(company.getCompName());

        // Without an inner message, only the title and company are shown and payReq stays null.
        BankPayInfo.InnerMsgBean innerMsgBean = bankPayInfo.getInnerMsg();

        if (null != innerMsgBean) {
            // paymentMode 为 F 时金额固定，不可编辑
            String paymentMode = innerMsgBean.getItem1();
            fixedAmount = paymentMode.equals("F");
            etPaymentMoney.setEnabled(!fixedAmount);
            if (fixedAmount) {
                tvControl.setText("建议应缴");
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvControl.setText("欠费金额");
                // In editable mode the button is enabled at once; the typed amount is checked only
                // for emptiness when the user submits.
                btPay.setEnabled(true);
                tvHint.setVisibility(View.GONE);
            }
            tvNo.setText(innerMsgBean.getBillKey());

            List<BankPayInfo.InnerMsgBean.DataListBean> dataList = innerMsgBean.getDataList();
            if (null != dataList && !dataList.isEmpty()) {
                BankPayInfo.InnerMsgBean.DataListBean dataBean = dataList.get(0);
                tvName.setText(dataBean.getCustomerName());
                // Amounts arrive as strings and are shown through MoneyUtil.formatAmount, while
                // the raw string goes into the request.
                tvMoney.setText(MoneyUtil.formatAmount(dataBean.getPayAmount()));
                tvUsableMoney.setText(MoneyUtil.formatAmount(dataBean.getBalance()));
                if (fixedAmount) {
                    etPaymentMoney.setText(MoneyUtil.formatAmount(dataBean.getPayAmount()));
                    // The bill amount is parsed as an integer, so a zero or negative fixed amount
                    // leaves the pay button's enabled state unchanged.
                    int payAmount = Integer.parseInt(dataBean.getPayAmount());
                    if (payAmount > 0) {
                        btPay.setEnabled(true);
                    }
                }
                // The request starts with the bill's own amount, which submitPayment replaces with
                // the typed value in editable mode. The user's phone number fills two of the
                // arguments.
                payReq = new PayReq(user.getCELLPHONENUMBER(), user.getTOKEN(), projectBean.getKindMode(),
                        innerMsgBean.getBillKey(), innerMsgBean.getCompanyId(), dataBean.getContractNo(),
                        dataBean.getPayAmount(), user.getCELLPHONENUMBER(), user.getCUSTOMERID(), innerMsgBean.getItem4(),
                        "", "", "");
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
                // Skips submission for a bill without data entries, for which no request was
                // built.
                if (null != payReq) submitPayment();
                break;
        }
    }

    private void submitPayment() {
        // In fixed mode the amount taken from the bill is sent unchanged.
        if (!fixedAmount) {
            String money = etPaymentMoney.getText().toString();
            if (TextUtils.isEmpty(money)) {
                showShortToast("请输入金额");
                return;
            }
            // Typed text such as "12.34" is converted by MoneyUtil.toPayAmount before it replaces
            // the request amount.
            payReq.setPAYAMOUNT(MoneyUtil.toPayAmount(money));
        }
        // The result handler closes this dialog first on both success and failure.
        showLodingDialog();
        ApiClient.getApiService().generatePayTransno(payReq)
                .enqueue(new JsonCallback<BaseResponse<OrderBean>>(new JsonResultCallback<BaseResponse<OrderBean>>() {
                    @Override
                    public void onResult(boolean isOk, BaseResponse<OrderBean> content, String m) {
                        closeLodingDialog();
                        if (isOk) {
                            // The order is built from the server's response, not from payReq, and
                            // its amount is formatted for display.
                            OrderBean orderBean = new OrderBean(content.getData().getBillNo(), MoneyUtil.formatAmount(content.getData().getPayAmount()));
                            Intent i = new Intent(context, PaymentConfirmActivity.class);
                            i.putExtra("custaccttype", "04");
                            i.putExtra("projectBean", projectBean);
                            i.putExtra("orderBean", orderBean);
                            startActivity(i);
                        } else {
                            showShortToast(m);
                        }

                    }
                }));

    }


    @Subscribe
    public void onResult(OrderBean orderBean) {
        // The content of the event is ignored; any delivered OrderBean closes the screen.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause for the analytics library to pair start and
        // end.
        MobclickAgent.onPageStart("示例付电费订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("示例付电费订单确认界面");
        MobclickAgent.onPause(this);
    }
}
