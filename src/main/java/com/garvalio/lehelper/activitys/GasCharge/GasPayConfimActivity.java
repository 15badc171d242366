/*
 * Shows a gas bill fetched earlier and lets the user pay it. onCreate reads the user, company,
 * bill info and project from the user store and the intent. It fills the views from the first bill
 * entry, builds a PayReq and limits the amount field to two decimals. Tapping pay sends that
 * request with the edited amount to obtain an order number, then opens the payment confirmation
 * screen with an OrderBean. An OrderBean event closes this screen, and page analytics run from
 * onResume to onPause.
 */
package com.garvalio.lehelper.activitys.GasCharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GasPayConfimActivity extends BaseActivity {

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

    private User user;
    private Company company;
    private BankPayInfo bankPayInfo;
    private PayReq payReq;
    private ProjectBean projectBean;

    /**
     * Order matters: views must be bound before populateViews writes to them. loadIntentExtras
     * must fill company, bankPayInfo and projectBean first, because populateViews dereferences
     * them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_pay_confim);
        ButterKnife.bind(this);
        loadIntentExtras();
        populateViews();
        bindPaymentWatcher();
    }

    private void loadIntentExtras() {
        user = UserManager.getInstance().getUser(context);
        // The launching intent must carry these three keys; a missing one leaves its field null,
        // and populateViews then throws.
        company = (Company) getIntent().getSerializableExtra("CityCompany");
        bankPayInfo = (BankPayInfo) getIntent().getSerializableExtra("BankPayInfo");
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");

    }

    private void bindPaymentWatcher() {
        etPaymentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();

                // Worked example: typing "12.345" gives index 2 and 6 - 2 - 1 = 3 decimals, so
                // delete(5, 6) drops the last '5' and leaves "12.34". Only one character is
                // removed per change, which is enough for typed input because the check runs after
                // each edit. The delete fires this watcher again, and the test is then false. A
                // leading '.' (index 0) is not trimmed.
                int index = editable.indexOf(".");
                //如果输入的是小数超过2位，对字符进行截取显示
                if (index > 0 && editable.length() - index - 1 > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
    }

    /**
     * 根据Intent传递过来的支付结果信息显示信息
     */
    private void populateViews() {
        tvTitle.setText(projectBean.getName());
        tvCompany.setText(company.getCompName());
        // Without innerMsg, every bill field keeps its layout value and payReq stays null.
        BankPayInfo.InnerMsgBean innerMsgBean = bankPayInfo.getInnerMsg();
        if (innerMsgBean != null) {
            tvNo.setText(innerMsgBean.getBillKey());
            List<BankPayInfo.InnerMsgBean.DataListBean> dataListBeans = innerMsgBean.getDataList();
            if (dataListBeans != null && !dataListBeans.isEmpty()) {
                // Only the first data list entry is shown and paid.
                BankPayInfo.InnerMsgBean.DataListBean dataListBean = dataListBeans.get(0);
                tvName.setText(dataListBean.getCustomerName());
                tvMoney.setText(MoneyUtil.formatAmount(dataListBean.getPayAmount()));
                etPaymentMoney.setText(MoneyUtil.formatAmount(dataListBean.getPayAmount()));
                tvUsableMoney.setText(MoneyUtil.formatAmount(dataListBean.getBalance()));
                // The raw pay amount must parse as an int, or parseInt throws
                // NumberFormatException. Pay and amount editing are enabled only for a positive
                // amount.
                if (Integer.parseInt(dataListBean.getPayAmount()) > 0) {
                    btPay.setEnabled(true);
                    etPaymentMoney.setEnabled(true);
                }
                // payReq is built only when innerMsg and a non-empty data list exist. Otherwise it
                // stays null and the pay click does nothing. The amount is the unformatted bill
                // value until submitPayment sets the one in etPaymentMoney.
                payReq = new PayReq(user.getCELLPHONENUMBER(),user.getTOKEN(),projectBean.getKindMode(), innerMsgBean.getBillKey(), innerMsgBean.getCompanyId()
                        , dataListBean.getContractNo(), dataListBean.getPayAmount(),
                        user.getCELLPHONENUMBER(), user.getCUSTOMERID(), "", "", "", innerMsgBean.getItem4());
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            //提交支付
            case R.id.bt_pay:
                if (payReq != null) {
                    submitPayment();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 提交支付，生成订单号
     */
    private void submitPayment() {
        // The typed amount, converted by MoneyUtil.toPayAmount, replaces the bill amount, so the
        // request carries whatever the user left in the field.
        payReq.setPAYAMOUNT(MoneyUtil.toPayAmount(etPaymentMoney.getText().toString()));
        // The call is asynchronous; onResult later reports success, the response and an error
        // text.
        ApiClient.getApiService().generatePayTransno(payReq)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderBean>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<OrderBean> response, String errorInfo) {
                        if (success) {
                            // The constructor already gets the bill number and the formatted
                            // amount. The setters repeat them and add the bill key, company id and
                            // contract number taken from payReq.
                            OrderBean orderBean = new OrderBean(response.getData().getBillNo(), MoneyUtil.formatAmount(response.getData().getPayAmount()));
                            orderBean.setBillNo(response.getData().getBillNo());
                            orderBean.setBillKey(payReq.getBILLKEY());
                            orderBean.setCompanyId(payReq.getCOMPANYID());
                            orderBean.setPayAmount(MoneyUtil.formatAmount(response.getData().getPayAmount()));
                            orderBean.setContractNo(payReq.getCONTRACTNO());
                            Intent intent = new Intent(context, PaymentConfirmActivity.class);
                            // A fixed account type string is passed, together with the project and
                            // the order, to PaymentConfirmActivity.
                            intent.putExtra("custaccttype", "04");
                            intent.putExtra("projectBean", projectBean);
                            intent.putExtra("orderBean", orderBean);
                            startActivity(intent);
                        } else {
                            // On failure the screen stays open and only the error text is shown.
                            showShortToast(errorInfo);
                        }
                    }
                }));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计开始
        MobclickAgent.onPageStart("云溪燃气费订单确认界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("云溪燃气费订单确认界面");
        MobclickAgent.onPause(this);
    }
    /**
     * Any OrderBean delivered through EventBus closes this screen, whatever its content.
     */
    @Subscribe
    public void onResult(OrderBean orderBean) {
        finish();
    }
}
