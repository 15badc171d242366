/*
 * Runs a real-name and bank-card binding screen in two user steps. Tapping the code button checks
 * the form and makes sure an account exists for the ID number, opening one when the lookup fails.
 * It then submits the card details, and on success a 120-second countdown starts on the button.
 * Tapping bind sends the entered SMS code for verification; if that succeeds it submits the
 * real-name check and closes the screen on success. The loading dialog stays up across each chain
 * of calls, and the timer and any enqueued Retrofit calls are cancelled in onDestroy.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TrueNameCardEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.SelectListDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PATrueNameConfirmActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_true_name)
    EditText etTrueName;//真实姓名
    @Bind(R.id.et_idtype)
    TextView tvIdType;//证件类型
    @Bind(R.id.et_idcode)
    EditText tvIdCode;//证件号
    @Bind(R.id.et_bankname)
    TextView tvBankName;//银行名称
    @Bind(R.id.et_banknumber)
    EditText tvBankNumber;//银行账号
    @Bind(R.id.et_phone)
    EditText tvPhone;//预留手机号
    @Bind(R.id.et_code)
    EditText tvCode;//验证码
    @Bind(R.id.bt_code)
    Button btCode;//获取验证码按钮

    /**
     * Set in initData from UserManager; its token is sent with every request this screen makes.
     */
    private User user;
    /**
     * Fixed to "1" in initData to match the ID-card label, and nothing on this screen changes it.
     */
    private String idType;
    /**
     * bankCode and bankName are set together by bankSelect. bankName stays null until a bank is
     * picked, and getCode checks it before submitBankCard reads it.
     */
    private String bankCode;
    private String bankName;
    /**
     * Each field holds the latest call of one kind so cancelRequests can stop it; a newer call of
     * the same kind replaces the reference.
     */
    private Call<BaseResponse> smsRequest;
    private Call<BaseResponse> bindRequest;
    private Call<BaseResponse<TrueNameCardEndity>> submitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_true_name_confirm);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        tvTitle.setText("实名认证");
    }

    /**
     * A name and ID number passed in the intent are shown and locked against editing. When an
     * extra is missing or empty, that field stays editable.
     */
    private void initData() {
        String truename = getIntent().getStringExtra("name");
        String idcard = getIntent().getStringExtra("idCard");
        if (!TextUtils.isEmpty(truename)) {
            etTrueName.setText(truename);
            etTrueName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(idcard)) {
            tvIdCode.setText(idcard);
            tvIdCode.setEnabled(false);
        }


        user = UserManager.getInstance().loadUser(this);
        bankCode = "";
        idType = "1";
        tvIdType.setText("身份证");
    }

    /**
     * 点击获取验证码按钮
     */
    @OnClick(R.id.bt_code)
    public void getCode(View v) {
        // Checks run in order and only the first missing value is reported. For example, with a
        // name but no ID number the toast asks for the ID number and nothing is sent.
        final String trueName = etTrueName.getText().toString().trim();
        final String idCode = tvIdCode.getText().toString().trim();
        String bankNumber = tvBankNumber.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(trueName)) {
            showShortToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(idCode)) {
            showShortToast("请选择证件号");
        } else if (TextUtils.isEmpty(bankNumber)) {
            showShortToast("请输入银行账号");
        } else if (TextUtils.isEmpty(bankName)) {
            showShortToast("请选择所属银行");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入银行预留手机号");
        } else {
            showLodingDialog();
            // An account lookup by ID number comes first. A failed lookup leads to opening an
            // account with the name and ID before the card is submitted. Either way the loading
            // dialog is left open for onSmsCodeResult to close, except when opening the account
            // fails.
            final PaymentAccountManager paymentAccountManager = new PaymentAccountManager(context);
            paymentAccountManager.fetchSubAccount(idCode, new PaymentAccountManager.UserCallback() {
                @Override
                public void onUserResult(boolean success, User user, String message) {
                    if (!success) {
                        new PaymentAccountManager(context).openBankAccount(trueName, idCode, new PaymentAccountManager.MessageCallback() {
                            @Override
                            public void onResult(boolean success, String message) {
                                if (success) {
                                    submitBankCard();
                                } else {
                                    closeLodingDialog();
                                    showShortToast("获取验证码失败");
                                }
                            }
                        });
                    } else {
                        submitBankCard();
                    }
                }
            });

        }
    }

    /***
     * 提交银行卡信息
     */
    private void submitBankCard() {
        final String trueName = etTrueName.getText().toString().trim();
        final String idCode = tvIdCode.getText().toString().trim();
        final String bankCard = tvBankNumber.getText().toString().trim();
        // bankType is "1" when the chosen bank name contains the literal on the next line and "2"
        // otherwise. bankName is non-null here because getCode checked it first.
        String bankType = "1";
        final String bankname = bankName;
        if ((!bankname.contains("平安银行"))) {
            bankType = "2";
        }
        String phone = tvPhone.getText().toString().trim();
        // The ID number fills both the first and the fourth argument, and the empty string and
        // bankCode from bankSelect follow the bank name. The reply goes to onSmsCodeResult.
        bindRequest = ApiClient.getApiService().paJianQuanBingKa(idCode, trueName, idType, idCode, bankCard, bankType, bankname, "", bankCode, user.getTOKEN(), phone);
        bindRequest.enqueue(new JsonCallback((success, response, message) -> onSmsCodeResult(success, response, message)));

    }

    /**
     * Closes the dialog before the isAlive check, so it is dismissed even when the screen is going
     * away; only after that check does it touch the UI or start the countdown.
     */
    final void onSmsCodeResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        if (success) {
            showShortToast("短信验证码已发送到您的手机");
            countDownTimer.start();
        } else {
            showShortToast(message);
        }
    }

    /**
     * 绑定银行卡
     */
    @OnClick(R.id.bt_bind)
    public void bind(View v) {
        // Only the bank number and the SMS code are checked here; the other fields are read as
        // they stand.
        String bankNumber = tvBankNumber.getText().toString().trim();
        String smsCode = tvCode.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            showShortToast("请输入银行账号");
        } else if (TextUtils.isEmpty(smsCode)) {
            showShortToast("请输入短信验证码");
        } else {
            showLodingDialog();
            String trueName = etTrueName.getText().toString().trim();
            String idCode = tvIdCode.getText().toString().trim();
            requestSmsCode(bankNumber, smsCode, trueName, idCode);
        }
    }

    public void requestSmsCode(String bankCard, String smsCode, final String trueName, final String idCode) {
        // Sends the entered SMS code with the ID number, card number and token. The reply,
        // together with the captured name and ID, goes to onVerifyResult.
        smsRequest = ApiClient.getApiService().paYinLianJianQuanDuanXin(idCode, bankCard, smsCode, user.getTOKEN());
        smsRequest.enqueue(new JsonCallback((success, response, message) -> onVerifyResult(trueName, idCode, success, response, message)));

    }

    final void onVerifyResult(String trueName, String idCode, boolean success, BaseResponse response, String message) throws JSONException {
        if (!isAlive()) {
            return;
        }
        // Both the transport success flag and the response's own success flag must be true before
        // the real-name check is submitted. In that case the loading dialog stays open for
        // onSubmitResult.
        if (success && response.isSuccess()) {
            submitRequest = ApiClient.getApiService().verifyCustomerRealName("0", user.getCELLPHONENUMBER(), trueName, idCode, "", user.getTOKEN());
            submitRequest.enqueue(new JsonCallback((submitted, result, msg) -> onSubmitResult(success, submitted, result, msg)));
        } else {
            closeLodingDialog();
            showShortToast(message);
        }
    }

    /**
     * The outcome follows auth, the submit call's own success flag. When it is true a toast
     * confirms and the screen finishes; otherwise the server message is shown.
     */
    void onSubmitResult(final boolean success, boolean auth, BaseResponse response, final String message) throws JSONException {
        closeLodingDialog();

        if (!isAlive()) return;

        if (auth) {
            showShortToast("提交成功");
            finish();
        } else {
            showShortToast(message);
        }
    }

    /**
     * Counts down 120 s in 1 s ticks. For example, with 45,300 ms left the button reads 45秒 and
     * cannot be clicked; on finish it is relabelled and made clickable again. It is built at
     * construction, so it exists before onSmsCodeResult can start it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    /**
     * 选择银行
     */
    @OnClick(R.id.et_bankname)
    public void bankSelect(View v) {
        // The two comma-separated lists are parallel: the name and code at the same position
        // belong together. The loop pairs them by index and is bounded by the name list, so both
        // need the same count (14 here).
        String[] BANKS = "工商银行,农业银行,中国银行,建设银行,交通银行,中信银行,平安银行,兴业银行,浦发银行,光大银行,民生银行,邮政储蓄银行,北京银行,上海银行"
                .split(",");
        String[] BANKIDS = "102100099996,103100000026,104100000004,105100000017,301290000007,302100011000,307584007998,309391000011,310290000013,303100000006,305100000013,403100000004,313100000013,325290000012"
                .split(",");
        List<Map<String, String>> banks = new ArrayList<>();
        for(int i=0; i<BANKS.length; i++) {
            Map<String,String> bank = new HashMap<>();
            bank.put("index", BANKIDS[i]);
            bank.put("name", BANKS[i]);
            banks.add(bank);
        }
        // The dialog reports the chosen position, which indexes both arrays. Picking the third
        // entry stores BANKS[2] as the label and bankName, and BANKIDS[2] as bankCode.
        new SelectListDialog(context).showWithItems(banks, new SelectListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int i) {
                tvBankName.setText(BANKS[i]);
                bankName = BANKS[i];//选择完毕后，得到银行名称
                bankCode = BANKIDS[i];
            }
        });

    }

    /**
     * 返回键，关闭界面
     */
    @OnClick(R.id.tv_back)
    public void returnLeft(View v) {
      finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause under the same page label.
        MobclickAgent.onPageStart("融行通商家版实名认证绑定银行卡界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版实名认证绑定银行卡界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from writing to btCode after the screen is destroyed.
        countDownTimer.cancel();
        cancelRequests();
    }

    /**
     * Only calls that were already enqueued are cancelled. A field that is still null means that
     * step never ran.
     */
    private void cancelRequests() {
        if (submitRequest != null && submitRequest.isExecuted()) {
            submitRequest.cancel();
        }
        if (smsRequest != null && smsRequest.isExecuted()) {
            smsRequest.cancel();
        }
        if (bindRequest != null && bindRequest.isExecuted()) {
            bindRequest.cancel();
        }
    }
}
