/*
 * Confirms a completed trip purchase. It shows a title, a payment-method label chosen from the
 * intent's type code, and an amount, with the back arrow hidden and the hardware back key
 * swallowed. Each of its two buttons starts the next screen, to buy more or to view tickets, and
 * finishes this activity so it is not returned to.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;

public class TravelBuySuccessActivity extends BaseActivity {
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
        setContentView(R.layout.activity_travel_buy_success);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("购买成功");
        // A missing type extra defaults to 0, the first label. Types 1 and 2 pick their own
        // labels, and any other value takes the last one.
        int type = getIntent().getIntExtra("type", 0);
        getIntent().getStringExtra("price");

        if (type == 0) {
            tvPayStyle.setText("钱包支付");
        } else if (1 == type) {
            tvPayStyle.setText("银联支付");
        } else if (2 == type) {
            tvPayStyle.setText("支付宝支付");
        } else {
            tvPayStyle.setText("微信支付");
        }
        tvTicketMoney.setText("￥100.0");
    }

    /**
     * Both buttons finish this screen after starting the next one, so pressing back there does not
     * return here.
     */
    @OnClick({R.id.btn_go_to_buy, R.id.btn_check_ticket})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_to_buy:
                startActivity(new Intent(context, TravelCityActivity.class));
                finish();
                break;
            case R.id.btn_check_ticket:
                startActivity(new Intent(context, TravelCardActivity2.class));
                finish();
                break;
        }
    }

    /**
     * Back is consumed, so the user leaves only through the two buttons. Other keys return false
     * without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
