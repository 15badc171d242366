/*
 * Confirmation screen after a purchase. It shows the payment method chosen by the 'type' extra and
 * the amount from the 'price' extra, and offers two exits: home or the order list. The back key is
 * consumed and the back label hidden, so the two buttons are the only way out. Each one starts the
 * next screen and then finishes this one.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;

public class ChargeBuySuccessActivity extends BaseActivity {

    @Bind(R.id.tv_ticket_pay_style)
    TextView tvPayStyle;
    @Bind(R.id.tv_ticket_money)
    TextView tvTicketMoney;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_buy_success);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("购买成功");
        // 0 or a missing extra means wallet, 1 means UnionPay, 2 means Alipay, and any other value
        // means WeChat.
        int type=getIntent().getIntExtra("type",0);
        String price=getIntent().getStringExtra("price");
            if (type == 0) {
                tvPayStyle.setText("钱包支付");
            } else if (1 == type) {
                tvPayStyle.setText("银联支付");
            } else if (2 == type) {
                tvPayStyle.setText("支付宝支付");
            } else {
                tvPayStyle.setText("微信支付");
            }
            // The price string is shown as received after a yuan sign, so '9.90' becomes '￥9.90'.
            tvTicketMoney.setText("￥" + price);
    }

    @OnClick({R.id.btn_go_to_home, R.id.btn_check_ticket})
    public void OnClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_go_to_home:
                intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_check_ticket://查看订单
                intent = new Intent(context, OrderActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key; other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
