/*
 * The wallet screen. onCreate only binds views and sets the title. onResume runs each time the
 * screen shows: it reads the stored user, shows the cached balance at once, and then asks
 * PaymentAccountManager for fresh figures. If the user has no PingAn sub-account id, the
 * sub-account is fetched first and the balance is queried only if that succeeds. The click handler
 * starts the recharge, withdrawal, bank card and phone screens.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.BankCardManager.BankCardListActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的钱包: the PingAn wallet's balance and what can be withdrawn, with recharge, withdrawal, the
 * bound bank cards and the wallet phone. The balance is fetched again each time the screen shows.
 */
public class MoneyActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_withdrawable)
    TextView tvWithdrawable;

    /**
     * Re-read on every resume and replaced by the balance query's result. It is null when nobody
     * is logged in.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        // Binding must happen after setContentView, because the binder looks views up in that
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so each visible stretch is counted as one
        // page view.
        MobclickAgent.onPageStart("我的钱包界面");
        MobclickAgent.onResume(this);
        // With no user, onResume returns before any request, and the balance views keep whatever
        // they last showed.
        user = UserManager.getInstance().getUser(this);
        if (user == null) {
            return;
        }
        showBalance(user);
        // Without a known sub-account it is looked up by the real-name id first.
        if (TextUtils.isEmpty(user.getPACustAcctId())) {
            // The lookup uses the real-name id. On success the balance is queried. On failure the
            // toast only shows while the activity is alive.
            new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
                @Override
                public void onUserResult(boolean success, User result, String message) {
                    // A success here calls refreshBalance even after the screen has closed. It is
                    // refreshBalance's own callback that checks isAlive.
                    if (success) {
                        refreshBalance();
                    } else if (isAlive()) {
                        showShortToast("尚未开通钱包账户");
                    }
                }
            });
        } else {
            refreshBalance();
        }
    }

    /**
     * Each call builds a new PaymentAccountManager. The answer is dropped entirely if the activity
     * is no longer alive.
     */
    private void refreshBalance() {
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User result, String message) {
                if (!isAlive()) return;
                if (success) {
                    // The returned user replaces the field, so later resumes start from the same
                    // object.
                    user = result;
                    showBalance(result);
                } else {
                    showShortToast(message);
                }
            }
        });
    }

    private void showBalance(User u) {
        // A null amount prints as zero. For example, a balance of "12.50" with a null withdrawable
        // amount shows "12.50元" and "可提现0.00元".
        tvBalance.setText((u.getPATotalBalance() == null ? "0.00" : u.getPATotalBalance()) + "元");
        tvWithdrawable.setText("可提现" + (u.getPATotalTranOutAmount() == null ? "0.00" : u.getPATotalTranOutAmount()) + "元");
    }

    @OnClick({R.id.tv_back, R.id.ll_recharge, R.id.ll_withdraw, R.id.ll_bank_card, R.id.ll_update_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.ll_withdraw:
                startActivity(new Intent(context, WithdrawActivity.class));
                break;
            case R.id.ll_bank_card:
                startActivity(new Intent(context, BankCardListActivity.class));
                break;
            case R.id.ll_update_phone:
                startActivity(new Intent(context, UpdatePhoneActivity.class));
                break;
        }
    }

    /**
     * Mirrors the analytics calls in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的钱包界面");
        MobclickAgent.onPause(this);
    }
}
