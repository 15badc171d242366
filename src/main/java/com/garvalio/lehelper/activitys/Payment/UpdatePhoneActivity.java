/*
 * Lets a signed-in user change the phone bound to their payment account, using two server calls.
 * getCode checks that the new number was typed the same twice and sends it in a signed request. On
 * success, handleCodeResult keeps the returned serial number and starts a 120-second cooldown on
 * the code button. The confirm button asks for confirmation, then submitPhoneChange sends that
 * serial number with the typed SMS code, and handleChangeResult closes the screen on success. The
 * user loaded in initData supplies the account ids for both requests.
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

import com.garvalio.lehelper.PABean.PA6082Bean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.PAChangePhoneBean;
import com.garvalio.lehelper.bean.PAPhoneCodeBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TipsDialog;
import com.umeng.analytics.MobclickAgent;

//修改手机
public class UpdatePhoneActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_re_phone)
    EditText et_re_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Holds the serial number from the code request. It stays null until a code request succeeds,
     * and submitPhoneChange refuses to send while it is empty.
     */
    private String serialNo;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Binding has to come before initData, because initData writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        user = UserManager.getInstance().getUser(this);
        tvTitle.setText("修改手机");
    }

    private void initView() {

    }

    @OnClick({R.id.tv_back, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The change is sent only when the dialog reports a positive result. A negative
                // answer leaves the form untouched.
                TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.showTipsWithCallback("确定修改？", new TipsDialog.ResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            submitPhoneChange();
                        }
                    }
                });
                break;
        }
    }
        /**
         * 提交修改手机
         */
        private void submitPhoneChange() {
            String code = et_code.getText().toString().trim();
            // The serial-number check comes first, so a user who typed a code but never requested
            // one is told to request it.
            if (TextUtils.isEmpty(serialNo)) {
                showShortToast("请先获取短信验证码");
            } else if (TextUtils.isEmpty(code)) {
                showShortToast("请输入短信验证码");
            } else {
                showLodingDialog();
                PAPhoneCodeBean paPhoneCodeBean = new PAPhoneCodeBean();
                paPhoneCodeBean.setThirdCustId(user.getRealNameID());
                paPhoneCodeBean.setCustAcctId(user.getPACustAcctId());
                paPhoneCodeBean.setModifiedType("1");
                paPhoneCodeBean.setSerialNo(serialNo);
                paPhoneCodeBean.setMessageCode(code);
                // The bean is signed after every field is set, so the signature covers the serial
                // number and code. The cast relies on signBean returning the same bean type.
                PAPhoneCodeBean paPhonebean = (PAPhoneCodeBean) CommonUtils.signBean(paPhoneCodeBean);
                ApiClient.getApiService().paYanZhengMa(paPhonebean).enqueue(new ResultCallbackAdapter<>(this::handleChangeResult));
            }
        }

        void handleChangeResult(boolean isSucces, PAResultBean params, String error) {
            // The loading dialog opened in submitPhoneChange is closed on both outcomes, before
            // any toast.
            closeLodingDialog();
            if (isSucces) {
                showShortToast(params.getMessage());
                finish();
            } else {
                showShortToast(error);
            }
        }

        /**
         * 获取验证码结果
         */
        void handleCodeResult(boolean isSucces, PA6082Bean params, String error) {
            closeLodingDialog();
            if (isSucces) {
                // A successful call can still carry no serial number. In that case serialNo stays
                // empty, which keeps submitPhoneChange blocked, and the timer is not started, so
                // the user can ask again at once.
                serialNo = params.getSerialNo();
                if (TextUtils.isEmpty(serialNo)) {
                    showShortToast("短信发送失败，请重试");
                } else {
                    showShortToast("短信已发送给原绑定手机");
                    codeTimer.start();
                }
            } else {
                showShortToast(error);
            }
        }

        /**
         * Counts down 120000 ms in 1000 ms steps; for example, with 45300 ms left the button reads
         * "45秒". The button stays unclickable until onFinish restores it with the retry label.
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

        /**
         * 获取修改手机验证码
         */
        @OnClick(R.id.bt_code)
        public void getCode(View v) {
            String phone = et_phone.getText().toString().trim();
            String rePhone = et_re_phone.getText().toString().trim();
            // The checks stop at the first failure, so a mismatch is reported only when both
            // numbers are present. No format check is made here.
            if (TextUtils.isEmpty(phone)) {
                showShortToast("请先输入新手机号");
            } else if (TextUtils.isEmpty(rePhone)) {
                showShortToast("请再次输入新手机号");
            } else if (!phone.equals(rePhone)) {
                showShortToast("两次输入不一致");
            } else {
                showLodingDialog();
                PAChangePhoneBean paChangePhoneBean = new PAChangePhoneBean();
                paChangePhoneBean.setThirdCustId(user.getRealNameID());
                paChangePhoneBean.setCustAcctId(user.getPACustAcctId());
                paChangePhoneBean.setModifiedType("1");
                paChangePhoneBean.setNewMobilePhone(phone);
                PAChangePhoneBean paPhonebean = (PAChangePhoneBean) CommonUtils.signBean
                        (paChangePhoneBean);
                ApiClient.getApiService().paPhoneBean(paPhonebean).enqueue(new ResultCallbackAdapter<>
                        (this::handleCodeResult));
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            //统计页面
            MobclickAgent.onPageStart("融行通商家版钱包修改手机界面");
            MobclickAgent.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            //统计页面
            MobclickAgent.onPageEnd("融行通商家版钱包修改手机界面");
            MobclickAgent.onPause(this);
        }

        @Override
        protected void onDestroy() {
            // Cancelling before destruction stops later ticks from touching btCode after the
            // activity is gone.
            codeTimer.cancel();
            super.onDestroy();
        }
    }
