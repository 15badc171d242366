/*
 * Withdrawal screen that checks an amount, asks the server to send an SMS verification code, and
 * then checks that a code was entered. getCode validates the amount and calls the SMS endpoint
 * with the stored user's ids and token. On success it keeps the returned serial number and starts
 * a two-minute countdown that locks the code button. confirm stops at the first missing item among
 * the amount, that serial number and the typed code. onDestroy cancels the countdown.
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
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.PACallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

public class TestPayActivity extends BaseActivity {
    private static final int CHOOSE_BANKCARD_CODE = 231;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.et_code)
    EditText tvCode;
    @Bind(R.id.bt_code)
    Button btCode;
    /**
     * Loaded in initData from StoreMember; getCode reads its ids and token, so it must be set
     * before the code button is tapped.
     */
    private User user;

    /**
     * Set only by a successful getCode callback; confirm treats an empty value as no code having
     * been requested yet.
     */
    private String SerialNo;
    private String InCustAcctId = "3173000000001058";//转入账号
    private String InThirdCustId = "48";//转入客户编号
    private String InCustName = "李明";//转入姓名
    private String tradeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // ButterKnife.bind must follow setContentView, because it looks the bound ids up in the
        // layout that was just set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvBankCard.setText("对方");
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        tvTitle.setText("提现");
    }

    @OnClick({R.id.tv_back, R.id.tv_bank_card, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            // Taps on tv_bank_card are routed here too and fall through to this branch.
            default:
                break;
        }
    }

    private void confirm() {
        String priceStr = etMoney.getText().toString().trim();
        String code = tvCode.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            showShortToast("请输入提现金额");
            return;
        }
        // Double.valueOf serves only as a format check. "12.5" passes, while "12a" throws and
        // shows the error toast. The parsed value is discarded.
        try {
            Double.valueOf(priceStr);
        } catch (Exception e) {
            showShortToast("请输入正确的提现金额");
            return;
        }
        // The checks run amount, then serial number, then code, so the toast names the first
        // missing item.
        if (TextUtils.isEmpty(SerialNo)) {
            showShortToast("请先获取短信验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入短信验证码");
            return;
        }
    }

    @OnClick(R.id.bt_code)
    public void getCode(View view) {
        String priceStr = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            showShortToast("请输入提现金额");
            return;
        }
        try {
            Double.valueOf(priceStr);
        } catch (Exception e) {
            showShortToast("请输入正确的提现金额");
            return;
        }
        showLodingDialog();
        // The amount is sent as the trimmed text the user typed, and "1" is passed as a fixed
        // argument of this request.
        Retrofit.getApi().PATiXianZhiFuDuanXin(user.getRealNameID(), user.getPACustAcctId(), "1", priceStr, user.getTOKEN()).enqueue(new PACallBack<>(((isSuccess, entity, msg) -> {
            // The loading dialog closes at the start of the callback, on success and on failure
            // alike.
            closeLodingDialog();
            if (isSuccess) {
                SerialNo = entity.getSerialNo();
                showShortToast("短信已发送给尾号" + entity.getRevMobilePhone() + "的手机");
                // The countdown starts only after a successful send, so a failed request leaves
                // the button usable.
                time.start();
            } else {
                showShortToast(msg);
            }
        })));
    }

    /**
     * 倒计时
     */
    private CountDownTimer time = new CountDownTimer(120000, 1000) {

        // With 120000 ms total and a tick every 1000 ms, the label shows whole seconds left. For
        // example, 119500 ms divided by 1000 gives "119秒". Each tick also keeps the button
        // unclickable.
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // After the 120 seconds the label changes to a retry prompt and the button accepts
            // taps again.
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching btCode once the activity is being
        // destroyed.
        time.cancel();
        super.onDestroy();
    }
}
