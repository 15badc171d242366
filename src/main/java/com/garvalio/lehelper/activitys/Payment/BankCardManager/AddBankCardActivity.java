/*
 * Lets the stored user bind a bank card in two network steps. On create it asks the server for the
 * user's certification status, and the reply fills the locked real-name and ID fields. Picking a
 * bank records its name and code. getCode checks the form, sends the card details and, on success,
 * starts a two-minute countdown on the code button. bind then sends the card number with the SMS
 * code, and a successful reply closes the screen. Each reply arrives through a callback object
 * that calls one of the on...Result methods. onDestroy cancels pending calls and the timer.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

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
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.SelectListDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 添加银行卡页面
 */
public class AddBankCardActivity extends BaseActivity {

    /**
     * The generated view binder fills these fields during ButterKnife.bind. tvIdCode,
     * tvBankNumber, tvPhone and tvCode are EditText inputs even though they carry the tv prefix.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_true_name)
    EditText etTrueName;
    @Bind(R.id.et_idtype)
    TextView tvIdType;
    @Bind(R.id.et_idcode)
    EditText tvIdCode;

    @Bind(R.id.et_bankname)
    TextView tvBankName;
    @Bind(R.id.et_banknumber)
    EditText tvBankNumber;
    @Bind(R.id.et_phone)
    EditText tvPhone;
    @Bind(R.id.et_code)
    EditText tvCode;
    @Bind(R.id.bt_code)
    Button btCode;


    /**
     * Sent as the certificate type in getCode. initData sets it to "1", and idTypeSelect replaces
     * it with the number before the dash of the chosen entry.
     */
    private String cardType;//选择卡类型 1身份证

    /**
     * Kept so that cancelRequests can cancel them when the screen is destroyed.
     */
    private Call<BaseResponse> applyBindRequest;
    private Call<BaseResponse> confirmBindRequest;
    private User user;
    /**
     * Both are set by bankSelect. bankName stays null until a bank is picked, and getCode rejects
     * that as empty.
     */
    private String bankCode;
    private String bankName;

    /**
     * Runs 120,000 ms with 1,000 ms ticks. At 119,000 ms left the button reads "119秒", and integer
     * division drops any fraction. The button stays unclickable while it ticks and becomes
     * clickable again, with a retry label, when time runs out.
     */
    private CountDownTimer codeTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add);
        // Binding must follow setContentView so the ids resolve. It must also come before
        // setupTitle and initData, which use the bound views.
        ButterKnife.bind(this);
        setupTitle();
        initData();
    }

    /**
     * 设置标题
     */
    private void setupTitle() {
        tvTitle.setText("绑定提现账户");
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // When no user is stored, no status request is sent and the name field stays empty and
        // locked, so getCode stops at its first check.
        user = UserManager.getInstance().getUser(this);
        // The ID type and number inputs are hidden and the name is locked, because their values
        // come from onTrueNameResult rather than from typing.
        tvIdType.setVisibility(View.GONE);
        tvIdCode.setVisibility(View.GONE);
        etTrueName.setEnabled(false);
        bankCode = "";
        cardType = "1";
        tvIdType.setText("身份证");
        if (user != null) {
            showLodingDialog();
            Call request = ApiClient.getApiService().getCustomerCertificationStatus(user);
            // The loading dialog opened here is closed at the start of onTrueNameResult, which
            // runs whether or not the call succeeded.
            request.enqueue(new JsonCallback(AddBankCardTrueNameCallback.create(this)));
        }


    }


    @OnClick(R.id.bt_code)
    public void getCode(View view) {
        // Fields are checked in order, and only the first empty one is reported.
        String name = etTrueName.getText().toString().trim();
        String code = tvIdCode.getText().toString().trim();

        String bankNumber = tvBankNumber.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请选择证件号");
        } else if (TextUtils.isEmpty(bankNumber)) {
            showShortToast("请输入银行账号");
        } else if (TextUtils.isEmpty(bankName)) {
            showShortToast("请选择所属银行");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入银行预留手机号");
        } else {
            // bankType is "1" when the chosen bank name contains one specific bank's name, and "2"
            // for every other bank.
            String bankType="2";
            if (bankName.contains("平安银行")){
                bankType="1";
            }
            showLodingDialog();
            // Combines the form fields with the user's real-name ID and token. The reply goes
            // through AddBankCardSmsCodeCallback to onSmsCodeResult.
            applyBindRequest = ApiClient.getApiService().paJianQuanBingKa(user.getRealNameID(), name, cardType, code, bankNumber, bankType, bankName, "", bankCode, user.getTOKEN(), phone);
            applyBindRequest.enqueue(new JsonCallback(AddBankCardSmsCodeCallback.create(this)));
        }

    }

    /**
     * On success, each certification field of the reply's TrueNameEndity is copied into user and
     * saved before the form is filled. On failure, only the loading dialog closes and the fields
     * stay empty.
     */
    final void onTrueNameResult(boolean success, BaseResponse data, String message) throws JSONException {
        closeLodingDialog();
        if (success) {
            int certificationStatus = ((TrueNameEndity) data.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) data.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) data.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) data.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certificationStatus);
            user.setRealName(((TrueNameEndity) data.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) data.getData()).getRealNameID());

            user.setRealNameStatus(((TrueNameEndity) data.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);
            etTrueName.setText(user.getRealName());
            tvIdCode.setText(user.getRealNameID());
            etTrueName.setEnabled(false);

        }
    }

    final void onSmsCodeResult(boolean success, BaseResponse data, String message) throws JSONException {
        closeLodingDialog();
        // Skips the toasts and the countdown once the activity is no longer alive, because the
        // reply can arrive after the user has left.
        if (isAlive()) {
            if (success) {
                showShortToast("短信验证码已发送到您的手机");
                codeTimer.start();
            } else {
                showShortToast("信息填写错误");
            }
        }
    }

    /**
     * 设置证件类型
     */
    public void idTypeSelect(View view) {
        // Each comma-separated entry is split at "-" into a number, stored as index, and a label,
        // stored as name. The listener splits the chosen entry again by its position, so for
        // "2-军人军官证" cardType becomes "2".
        final String types = "1-身份证,2-军人军官证,3-港澳台居民通行证,4-中国护照,5-单位统一代码,6-未登记证件,7-暂住证,8-武警警官证,9-临时身份证,10-联名户,11-户口簿,12-中国居民其他证,13-军人士兵证,14-军人文职干部证,15-军人其他证件,16-武警士兵证,17-武警文职干部证,18-武警其他证件,19-外国护照,20-外国公民其他证件,21-重复有效证件,22-解放军士兵证,23-解放军文职干部证,24-解放军其它个人证件,25-武警士兵证,26-武警文职干部证,27-武警其它个人证件";
        final String[] types2 = types.split(",");
        List<Map<String, String>> nameList = new ArrayList<>();
        for (int i = 0; i < types2.length; i++) {
            Map<String, String> map = new HashMap<>();
            String string = types2[i];
            String[] split = string.split("-");
            map.put("index", split[0]);
            map.put("name", split[1]);
            nameList.add(map);
        }
        new SelectListDialog(context).showWithItems(nameList, new SelectListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                String[] split = types2[selectedIndex].split("-");
                tvIdType.setText(split[1]);
                cardType = split[0].trim();

            }
        });
    }

    /**
     * 设置银行名称
     */
    @OnClick(R.id.et_bankname)
    public void bankSelect(View view) {
        // Names and codes are parallel lists: the bank at position i pairs with the code at
        // position i. The loop reads codes2 using names2's length, so both strings must keep the
        // same count and order.
        final String names = "工商银行,农业银行,中国银行,建设银行,交通银行,中信银行,平安银行,兴业银行,浦发银行,光大银行,民生银行,邮政储蓄银行,北京银行,上海银行";
        final String[] names2 = names.split(",");
        final String codes = "102100099996,103100000026,104100000004,105100000017,301290000007,302100011000,307584007998,309391000011,310290000013,303100000006,305100000013,403100000004,313100000013,325290000012";
        final String[] codes2 = codes.split(",");
        List<Map<String, String>> nameList = new ArrayList<>();
        for (int i = 0; i < names2.length; i++) {
            Map<String, String> map = new HashMap<>();
            String code = codes2[i];
            map.put("index", code);
            map.put("name", names2[i]);
            nameList.add(map);
        }
        new SelectListDialog(context).showWithItems(nameList, new SelectListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                tvBankName.setText(names2[selectedIndex]);
                bankName = names2[selectedIndex];
                bankCode = codes2[selectedIndex];
            }
        });
    }

    /**
     * This is the second step, and it needs the SMS code that getCode requested. It sends only the
     * card number, the code, the real-name ID and the token. The null-user check reports a missing
     * real name.
     */
    @OnClick(R.id.bt_bind)
    public void bind(View view) {
        String bankNumber = tvBankNumber.getText().toString().trim();
        String msgCode = tvCode.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            showShortToast("请输入银行账号");
        } else if (TextUtils.isEmpty(msgCode)) {
            showShortToast("请输入短信验证码");
        } else if (user == null) {
            showShortToast("请输入真实姓名");
        } else {
            showLodingDialog();
            confirmBindRequest = ApiClient.getApiService().paYinLianJianQuanDuanXin(user.getRealNameID(), bankNumber, msgCode, user.getTOKEN());
            confirmBindRequest.enqueue(new JsonCallback(AddBankCardBindCallback.create(this)));
        }
    }

    final void onBindResult(boolean success, BaseResponse data, String message) throws JSONException {
        closeLodingDialog();
        // The card counts as bound only when the call succeeded and the response itself reports
        // success. Both failure paths show the same message and keep the screen open.
        if (success) {
            if (data.isSuccess()) {
                showShortToast("绑卡成功");
                finish();
            } else {
                showShortToast("信息填写错误");
            }
        } else {
            showShortToast("信息填写错误");
        }
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        // The page start and resume here pair with the page end and pause in onPause under the
        // same page name, so the two names must stay identical.
        super.onResume();
        //友盟统计页面名称
        MobclickAgent.onPageStart("融行通商家版绑定银行卡界面");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计页面名称
        MobclickAgent.onPageEnd("融行通商家版绑定银行卡界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the calls and the timer stops replies and ticks from touching the views of a
        // destroyed activity.
        cancelRequests();
        codeTimer.cancel();
    }

    private void cancelRequests() {
        // Only calls that were already enqueued are cancelled. Each request field stays null until
        // its button has been used.
        if (confirmBindRequest != null && confirmBindRequest.isExecuted()) {
            confirmBindRequest.cancel();
        }
        if (applyBindRequest != null && applyBindRequest.isExecuted()) {
            applyBindRequest.cancel();
        }
    }
}
