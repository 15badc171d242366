/*
 * Screen for topping up a mobile number: the user types a number or picks one from contacts, then
 * chooses an amount in a radio group. Pressing charge runs three chained server calls: a carrier
 * lookup for the number, a bank-pay information query for that carrier, and creation of a pay
 * transaction whose result opens PaymentConfirmActivity. The loading dialog shown before the first
 * call stays up across the chain and is closed on each failure or ending path. projectBean and
 * user, loaded in onCreate, feed the requests.
 */
package com.garvalio.lehelper.activitys.PhoneCharge;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.PayRecordActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.BankPayReq;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.PhoneInfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.MoneyUtil;
import com.garvalio.lehelper.util.PhoneValidator;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CompoundRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 充值界面
 */
public class PhoneChargeActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.rg_grop)
    CompoundRadioGroup rgGrop;
    /**
     * Passed in under the key projectBean; it must be present, because onCreate reads its name at
     * once.
     */
    private ProjectBean projectBean;
    /**
     * Current user from UserManager; its phone number, token and customer id fill the bank-pay and
     * pay requests.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_charge);
        ButterKnife.bind(this);
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(this);
        tvTitle.setText(projectBean.getName());
    }

    @Override
    @OnClick({R.id.tv_back, R.id.bt_phone_chrage, R.id.ll_record, R.id.iv_phone})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_phone:
                // Opens the system picker over phone-number rows; the chosen row's URI comes back
                // in onActivityResult.
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_phone_chrage:
                String phone = etPhone.getText().toString();
                // Only a number that PhoneValidator accepts as mobile starts the lookup; empty or
                // rejected input shows a toast instead.
                if (!TextUtils.isEmpty(phone) && PhoneValidator.isMobileNumber(phone)) {
                    queryPhoneInfo(phone);
                } else {
                    showShortToast("请输入手机号");
                }
                break;
            case R.id.ll_record:
                intent = new Intent(PhoneChargeActivity.this, PayRecordActivity.class);
                intent.putExtra("type", "手机缴费");
                intent.putExtra("title", "手机充值记录");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked, so any returned intent carrying a data URI is
        // read as a picked phone row.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor cursor = getContentResolver()
                        .query(uri,
                                new String[]{
                                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                                null, null, null);
                while (cursor.moveToNext()) {
                    // Dashes and spaces are stripped before the length check, e.g. a 13-character
                    // entry with two dashes becomes 11 digits and is written into the field with
                    // the cursor at its end. Any other length shows an error toast.
                    String phone = cursor.getString(0)
                            .replaceAll("-", "")
                            .replaceAll(" ", "");
                    if (phone.length() == 11) {
                        etPhone.setText(phone);
                        etPhone.setSelection(phone.length());
                        continue;
                    }
                    showShortToast("您的手机号有误");
                }
                cursor.close();
            }
        }
    }

    /**
     * PhoneInfoCallback carries this number, so the later bank-pay request uses the number that
     * was checked, not the field's current text.
     */
    private void queryPhoneInfo(final String phone) {
        showLodingDialog();
        ApiClient.getApiService().getMobileInfo(phone).enqueue(new JsonCallback(PhoneInfoCallback.create(this, phone)));
    }

    final void onPhoneInfoResult(String phone, boolean success, BaseResponse response, String message) throws JSONException {
        LogUtil.log("data", success + ":" + response.getData());
        if (success && response.getData() != null) {
            PhoneInfoBean phoneInfoBean = (PhoneInfoBean) response.getData();
            // An empty company id is treated as a non-local number: a toast asks for a local one
            // and the chain stops. Otherwise the dialog stays open into queryBankPayInfo.
            if (TextUtils.isEmpty(phoneInfoBean.getCompanyid())) {
                showShortToast("请输入本地手机号");
                closeLodingDialog();
            } else {
                queryBankPayInfo(new BankPayReq(phone, phoneInfoBean.getCompanyid(), user.getCELLPHONENUMBER(), user.getTOKEN()));
            }
        } else {
            showShortToast(message);
            closeLodingDialog();
        }
    }

    private void queryBankPayInfo(BankPayReq bankPayReq) {
        ApiClient.getApiService().bankpayInformationByOrder(bankPayReq).enqueue(new JsonCallback(BankPayCallback.create(this)));
    }

    final void onBankPayInfoResult(boolean success, BaseResponse response, String message) throws JSONException {
        // There are three endings here. A missing inner message shows retMsg, and an empty data
        // list closes the dialog with no message. Otherwise the first data entry supplies the
        // contract number.
        if (success) {
            BankPayInfo bankPayInfo = (BankPayInfo) response.getData();
            BankPayInfo.InnerMsgBean innerMsgBean = bankPayInfo.getInnerMsg();
            if (innerMsgBean != null) {
                List<BankPayInfo.InnerMsgBean.DataListBean> dataListBeens = innerMsgBean.getDataList();
                if (dataListBeens == null || dataListBeens.isEmpty()) {
                    closeLodingDialog();
                    return;
                }
                // Only the first entry is used. The amount is read from the checked radio button
                // when this response arrives, not when charge was pressed.
                BankPayInfo.InnerMsgBean.DataListBean nowSelectData = dataListBeens.get(0);
                PayReq payReq = new PayReq(user.getCELLPHONENUMBER(), user.getTOKEN(), projectBean.getKindMode(),
                        innerMsgBean.getBillKey(), innerMsgBean.getCompanyId(), nowSelectData.getContractNo(),
                        getSelectedAmount(), user.getCELLPHONENUMBER(), user.getCUSTOMERID(), "1", "", "", "");
                submitPayment(payReq);
            } else {
                showShortToast(bankPayInfo.getRetMsg());
                closeLodingDialog();
            }
        } else {
            showShortToast(message);
            closeLodingDialog();
        }
    }

    /**
     * Reads the checked button's label and drops the 元 suffix, e.g. "50元" becomes "50".
     * MoneyUtil.toPayAmount then converts that into the amount the pay request sends.
     */
    private String getSelectedAmount() {
        int id = rgGrop.getCheckedRadioButtonId();
        RadioButton rb = rgGrop.getRadioButton(id);
        String amount = rb.getText().toString().replace("元", "");
        amount = MoneyUtil.toPayAmount(amount);
        return amount;
    }

    private void submitPayment(final PayReq payReq) {
        ApiClient.getApiService().generatePayTransno(payReq)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderBean>>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse<OrderBean> response, String message) {
                        // The dialog closes first, so both outcomes of the last call end the
                        // loading state.
                        closeLodingDialog();
                        if (isSuccess) {
                            // Bill number and pay amount come from the response, with the amount
                            // converted by MoneyUtil.toDisplayAmount. Bill key, company id and
                            // contract number are copied from the request that produced this
                            // order.
                            OrderBean orderBean = new OrderBean(response.getData().getBillNo(), MoneyUtil.toDisplayAmount(response.getData().getPayAmount()));
                            orderBean.setBillNo(response.getData().getBillNo());
                            orderBean.setBillKey(payReq.getBILLKEY());
                            orderBean.setCompanyId(payReq.getCOMPANYID());
                            orderBean.setPayAmount(MoneyUtil.toDisplayAmount(response.getData().getPayAmount()));
                            orderBean.setContractNo(payReq.getCONTRACTNO());
                            Intent intent = new Intent(context, PaymentConfirmActivity.class);
                            intent.putExtra("custaccttype", "04");
                            intent.putExtra("projectBean", projectBean);
                            intent.putExtra("orderBean", orderBean);
                            startActivity(intent);
                        } else {
                            showShortToast(message);
                        }
                    }
                }));
    }

    /**
     * Finishes on any OrderBean posted to EventBus, provided this activity is registered as a
     * subscriber.
     */
    @Subscribe
    public void onResult(OrderBean orderBean) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page end and pause in onPause under the same page name, so Umeng
        // analytics measures time spent on this screen.
        MobclickAgent.onPageStart("演示应用手机充值界面");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("演示应用手机充值界面");
        MobclickAgent.onPause(this);
    }
}
