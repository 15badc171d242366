/*
 * Confirmation screen after a ticket payment. showPayInfo reads the pay type, the payment method
 * code, the price and a second-payment flag from the intent and picks labels from them. The
 * buttons lead home or on to the orders or the card package. The secPay flag is kept in a field
 * because OnClick uses it again. The back key is consumed, so the screen closes only through its
 * buttons.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.OrderActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能: 年票与门票购买成功界面
 */
public class YearTicketBuySuccessActivity extends BaseActivity {

    @Bind(R.id.tv_ticket_pay_style)
    TextView tvPayStyle;
    @Bind(R.id.tv_ticket_money)
    TextView tvTicketMoney;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ticket_type)
    TextView tvTicketType;
    @Bind(R.id.tv_ticket_instruction)
    TextView tvTicketInstruction;
    @Bind(R.id.btn_check_ticket)
    Button btnCheckTicket;
    private boolean secPay;
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_ticket_buy_success);
        ButterKnife.bind(this);
        showPayInfo();

    }

    private void showPayInfo() {
        // The back arrow is hidden but still takes its space in the layout, matching the blocked
        // back key.
        tvBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("购买成功");

        // A missing type extra defaults to 0 and takes the first label. Codes 1, 2 and 3 have
        // their own labels, and any other value, such as 4 or -1, falls to the last one.
        int type = getIntent().getIntExtra("type", 0);
        secPay = getIntent().getBooleanExtra("isSecPay", false);
        String price = getIntent().getStringExtra("price");
        payType = getIntent().getStringExtra("payType");
        // Only "entranceTicket" selects the entrance-ticket labels and hides the instruction; any
        // other payType, null included, gets the year-ticket labels. secPay changes only the check
        // button's text.
        if (secPay) {
            if ("entranceTicket".equals(payType)) {
                tvTicketType.setText("门票价格：");
                tvTicketInstruction.setVisibility(View.INVISIBLE);
                btnCheckTicket.setText("查看订单");
            } else {
                tvTicketType.setText("年票价格：");
                tvTicketInstruction.setVisibility(View.VISIBLE);
                btnCheckTicket.setText("查看订单");
            }
        } else {
            if ("entranceTicket".equals(payType)) {
                tvTicketType.setText("门票价格：");
                tvTicketInstruction.setVisibility(View.INVISIBLE);
                btnCheckTicket.setText("查看门票");
            } else {
                tvTicketType.setText("年票价格：");
                tvTicketInstruction.setVisibility(View.VISIBLE);
                btnCheckTicket.setText("查看年票");
            }
        }
        if (type == 0) {
            tvPayStyle.setText("钱包支付");
        } else if (1 == type) {
            tvPayStyle.setText("银联支付");
        } else if (2 == type) {
            tvPayStyle.setText("支付宝支付");
        } else if (3 == type) {
            tvPayStyle.setText("免费券码支付");
        } else {
            tvPayStyle.setText("微信支付");
        }
        // A missing price extra shows as the text null after the currency sign.
        tvTicketMoney.setText("￥" + price);
    }

    @OnClick({R.id.btn_go_to_home, R.id.btn_check_ticket})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_to_home:
                // A new MainActivity is started without intent flags, then this screen finishes.
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case R.id.btn_check_ticket://查看年票
                // With secPay the order list opens. Otherwise the card package opens and
                // EventBus.getDefault() posts "isBackFinish". This screen finishes in both cases.
                if (secPay) {
                    startActivity(new Intent(context, OrderActivity.class));
                } else {
                    startActivity(new Intent(context, CardPackageActivity.class));
                }
                if (!secPay) {
                    EventBus.getDefault().post("isBackFinish");
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key to consume it, which blocks back navigation; other keys
        // return false without reaching the superclass handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
