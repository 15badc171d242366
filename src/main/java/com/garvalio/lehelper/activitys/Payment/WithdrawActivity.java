/*
 * Runs a withdrawal screen in which the user enters an amount, has a bank card, requests an SMS
 * code and then confirms. onCreate binds views and loads the current user. When a user exists, it
 * queries the sub-account and then the balance, which sets the amount hint and enables confirm
 * only for a positive available amount. It then loads the bound cards and preselects the first one
 * with an account id. getCode checks the amount and card and sends a code request whose serial
 * number is kept in smsSerialNo. submitWithdraw repeats the checks, also requires that serial
 * number and a typed code, and sends the withdrawal. Each request is held in a Call field so
 * onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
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

import com.garvalio.lehelper.PABean.PA6082Bean;
import com.garvalio.lehelper.PABean.PA6085Bean;
import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.PABean.PA6098DetailBean;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.BankCardManager.BankCardListActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class WithdrawActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * 选择银行卡的请求码
     */
    private static final int REQUEST_CHOOSE_CARD = 231;
    /**
     * Loaded once in initUser and may be null. Its getPATotalTranOutAmount is the limit that both
     * getCode and submitWithdraw compare the typed amount against.
     */
    private User user;
    private String accountNo;

    @Bind(R.id.et_code)
    EditText tvCode;
    /**
     * Changed only through setSelectedCard, either from the first loaded card or from the card
     * returned by the chooser. Null means no card, and both requests then stop with a choose-card
     * message.
     */
    private PA6098DetailBean selectedCard;
    /**
     * Stays null until a code request succeeds. submitWithdraw refuses to send while it is empty
     * and passes it along with the typed code.
     */
    private String smsSerialNo;// 短信流水号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initRightButton();
        initUser();
        // Must run after initUser, because it reads user; with no user it only shows a toast.
        loadBankCards();
    }

    private void initRightButton() {
        tvRight.setText("卡管理");
        tvRight.setVisibility(View.VISIBLE);
    }

    private void initUser() {
        user = UserManager.getInstance().getUser(this);
        if (user != null) {
            queryAccount();
        }
        tvTitle.setText("提现");
    }

    /**
     * 查询账户状态
     */
    private void queryAccount() {
        // The balance query runs only after fetchSubAccount reports success, so if that call
        // fails, the hint and the confirm button are left untouched.
        new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User result, String message) {
                if (success) {
                    updateLimitHint();
                }
            }
        });
    }

    /**
     * 设置输入框提示文字
     */
    private void updateLimitHint() {
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User result, String message) {
                if (success) {
                    etMoney.setHint("请输入提现金额，最多" + result.getPATotalTranOutAmount() + "元");
                    try {
                        //pa可提现金额为零不执行提现动作
                        btnConfirm.setEnabled(Double.valueOf(result.getPATotalTranOutAmount()) > 0);
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setTextColor(getResources().getColor(R.color.white));
                            btnConfirm.setBackgroundResource(R.drawable.bg_round_main);
                        } else {
                            btnConfirm.setTextColor(getResources().getColor(R.color.tv_dark_gray));
                            btnConfirm.setBackgroundResource(R.drawable.bg_round_dark_gray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showShortToast(message);
                }
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_right, R.id.btn_confirm, R.id.tv_bank_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // Card management opens without a result, and nothing reloads the cards on return,
                // so changes made there do not reach this screen.
                startActivity(new Intent(this, BankCardListActivity.class));
                break;
            case R.id.btn_confirm:
                // The withdrawal is only attempted after the user accepts the dialog; declining
                // does nothing.
                new TipsDialog(context).showTipsWithCallback("确定提现？", new TipsDialog.ResultListener() {
                    @Override
                    public void onResult(boolean isOk) {
                        if (isOk) {
                            submitWithdraw();
                        }
                    }
                });

                break;
            case R.id.tv_bank_card:
                //选择银行卡
                Intent intent = new Intent();
                // The isChooseCard extra goes to the list screen. When that screen returns
                // RESULT_OK for REQUEST_CHOOSE_CARD, onActivityResult reads the card from the
                // "card" extra.
                intent.putExtra("isChooseCard",true);
                intent.setClass(this, BankCardListActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_CARD);
                break;
        }
    }

    private void submitWithdraw() {
        String money = etMoney.getText().toString().trim();
        String code = tvCode.getText().toString().trim();
        // Empty input asks for an amount; non-numeric input throws in Double.valueOf and is
        // reported as an invalid amount. The amount must be above 0 and no more than the stored
        // available amount. With "100.00" available, "100.01" and "0" are rejected.
        if (TextUtils.isEmpty(money)) {
            showShortToast("请输入提现金额");
            return;
        }
        try{
             // 限制可提现余额不足时不能提现
            double amount = Double.valueOf(money);
            if(amount > Double.valueOf(user.getPATotalTranOutAmount())) {
                showShortToast("账户可提现余额不足");
                return;
            }else if(amount <= Double.valueOf("0.00")) {
                showShortToast("账户提现余额不能少于0.00元");
                return;
            }
        }catch (Exception e) {
            showShortToast("请输入正确的提现金额");
            return;
        }
       
        if (TextUtils.isEmpty(money)) {
            showShortToast("请输入提现金额");
        } else {
            // A card counts as usable only when both its customer account id and its account id
            // are non-empty.
            if (selectedCard != null && !TextUtils.isEmpty(selectedCard.getCustAcctId()) && !TextUtils.isEmpty(selectedCard.getAcctId())) {
                if (TextUtils.isEmpty(smsSerialNo)) {
                    showShortToast("请先获取短信验证码");
                } else {
                    if (TextUtils.isEmpty(code)) {
                        showShortToast("请输入短信验证码");
                    } else {
                        showLodingDialog();
                        // custName is sent in both the third and fifth positions, the currency is
                        // fixed to "RMB", and the amount goes as the trimmed text rather than the
                        // parsed double, so "100.50" is sent exactly as typed.
                        withdrawCall = ApiClient.getApiService().paTiXian(selectedCard.getCustAcctId(), user.getRealNameID(), selectedCard.getCustName(), selectedCard.getAcctId(), selectedCard.getCustName(), "RMB", money, smsSerialNo,code,user.getTOKEN());
                        // The reply comes back through WithdrawCallback to onWithdrawResult.
                        withdrawCall.enqueue(new ResultCallbackAdapter(WithdrawCallback.create(this)));
                    }
                }
            } else {
                showShortToast("请先选择银行卡");
            }
        }
    }

    private Call<PA6085Bean> withdrawCall;

    /**
     * The loading dialog is closed in every case; the toast and finish happen only while isAlive
     * is true. On success the server message is shown and the screen closes. Otherwise the server
     * message is preferred when data is present, and msg is used when it is not.
     */
    void onWithdrawResult(boolean success, PA6085Bean data, String msg) {
        closeLodingDialog();
        if (isAlive()) {
            if (success && data.isSuccess()) {
                showShortToast(data.getMessage());
                finish();
            } else {
                showShortToast(data != null ? data.getMessage() : msg);
            }
        }
    }

    @OnClick(R.id.bt_code)
    public void getCode(View view) {
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showShortToast("请输入提现金额");
            return;
        }
        try{
            // 限制可提现余额不足时不能提现
           double amount = Double.valueOf(money);
           // These are the same checks as in submitWithdraw, so a code can only be requested for
           // an amount the withdrawal step would also accept. With "50" available, "50" passes and
           // "50.01" is refused.
           if(amount > Double.valueOf(user.getPATotalTranOutAmount())) {
               showShortToast("可提现金额不足");
               return;
           }else if(amount <= Double.valueOf("0.00")) {
               showShortToast("账户提现余额不能少于0.00元");
               return;
           }
         }catch (Exception e) {
               showShortToast("请输入正确的提现金额");
               return;
         }
        if (TextUtils.isEmpty(money)) {
            showShortToast("请输入提现金额");
        } else {
            if (selectedCard != null && !TextUtils.isEmpty(selectedCard.getCustAcctId()) && !TextUtils.isEmpty(selectedCard.getAcctId())) {
                showLodingDialog();
                // Sends the real-name id, the customer account id, the fixed "1", the amount text
                // and the token; the reply reaches onSmsResult through WithdrawCodeCallback.
                smsCall = ApiClient.getApiService().paYanTiXianDuanXING(user.getRealNameID(), selectedCard.getCustAcctId(),"1",money,user.getTOKEN());
                smsCall.enqueue(new ResultCallbackAdapter(WithdrawCodeCallback.create(this)));
            } else {
                showShortToast("请先选择银行卡");
            }
        }
    }

    private Call<PA6082Bean> smsCall;

    void onSmsResult(boolean success, PA6082Bean data, String msg) {
        closeLodingDialog();
        if (isAlive()) {
            if (success) {
                // Every successful reply overwrites smsSerialNo, even with an empty value, which
                // clears any earlier serial number. The countdown starts only when the new value
                // is non-empty.
                smsSerialNo = data.getSerialNo();
                if (TextUtils.isEmpty(smsSerialNo)) {
                    showShortToast("短信发送失败，请重试");
                } else {
                    showShortToast("短信已发送给尾号" + data.getRevMobilePhone() + "的手机");
                    codeTimer.start();
                }
            } else {
                showShortToast(msg);
            }
        }
    }


    /**
     * A two-minute countdown with one-second ticks. While it runs, btCode is unclickable and shows
     * the seconds left; with 119000 ms left it reads "119秒". onFinish makes the button clickable
     * again. The timer is started from onSmsResult and cancelled in onDestroy.
     */
    private CountDownTimer codeTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and session timing, are paired between onResume and onPause under
        // the same page name.
        MobclickAgent.onPageStart("融行通商家版钱包提现界面");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版钱包提现界面");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取银行卡列表
     */
    private void loadBankCards() {
        // The card query needs the user's PA customer account id. Without it no request is sent
        // and the current selection is left as it is.
        if (user != null && !TextUtils.isEmpty(user.getPACustAcctId())) {
            showLodingDialog();
            bankCardCall = ApiClient.getApiService().paJiFenZhanghuFindBangding("2", user.getPACustAcctId(),"1",user.getTOKEN());
            bankCardCall.enqueue(new ResultCallbackAdapter(WithdrawBankCardCallback.create(this)));
        } else {
            showShortToast("没有获得子账户信息,请稍后重试");
        }
    }

    void onBankCardsResult(boolean success, PA6098Bean data, String msg) {
        closeLodingDialog();
        if (isAlive()) {
            // Cards with an empty account id are removed in place before one is chosen, so the
            // first remaining card becomes the default. For [A without an id, B, C] the list
            // becomes [B, C] and B is selected. A failed call or an empty list clears the
            // selection.
            if (success && data != null) {
                List<PA6098DetailBean> cardList = data.getCustAcctInfo();
                if (cardList != null) {
                    // Removal goes through the iterator, because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<PA6098DetailBean> iterator = cardList.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.isEmpty(iterator.next().getAcctId())) {
                            iterator.remove();
                        }
                    }
                }
                if (cardList != null && cardList.size() > 0) {
                    setSelectedCard(cardList.get(0));
                } else {
                    setSelectedCard(null);
                }
            } else {
                setSelectedCard(null);
            }
        }
    }

    private Call<PA6098Bean> bankCardCall;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_CARD && resultCode == RESULT_OK) {
            // The chosen card replaces the current selection, and setSelectedCard rebuilds its
            // label.
            setSelectedCard((PA6098DetailBean) data.getSerializableExtra("card"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setSelectedCard(PA6098DetailBean card) {
        this.selectedCard = card;
        if (card != null) {
            String bankName = card.getBankName();
            String cardNo = card.getAcctId();
            // The label shows the bank name and, on the next line, the last four characters of the
            // account id; for "123456789" it shows "尾号6789".
            tvBankCard.setText(bankName + "\n尾号" + cardNo.substring(cardNo.length()-4, cardNo.length()));
        } else {
            tvBankCard.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating btCode after the screen is destroyed.
        codeTimer.cancel();
        cancelRequests();
    }

    private void cancelRequests() {
        // Only calls that have been enqueued (isExecuted) are cancelled; a null field means that
        // request was never made.
        if (bankCardCall != null && bankCardCall.isExecuted()) {
            bankCardCall.cancel();
        }
        if (withdrawCall != null && withdrawCall.isExecuted()) {
            withdrawCall.cancel();
        }
        if (smsCall != null && smsCall.isExecuted()) {
            smsCall.cancel();
        }
    }
}
