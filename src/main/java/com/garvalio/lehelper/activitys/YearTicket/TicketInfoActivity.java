/*
 * Renewal screen for a year ticket. The TicketBean and ProjectBean arrive as serializable intent
 * extras, the logged-in user comes from UserManager, and showTicketInfo fills the bound views from
 * the ticket. The recharge button proceeds only when the agreement box is checked. It then sends a
 * renewal request, and its result, through TicketInfoRechargeCallback, opens
 * PaymentConfirmActivity with the returned order. The protocol link fetches help-center entries
 * and opens the first one in WebActivity. Each request shows the loading dialog first and its
 * result handler closes it; an OrderBean event finishes the screen.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 功能： 年票续费界面
 */
public class TicketInfoActivity extends BaseActivity {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_card_no)
    TextView tvCardNo;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_ticket_money)
    TextView tvTicketMoney;
    @Bind(R.id.tv_ticket_no)
    TextView tvTicketNo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;

    private String cardNo, travelCode;
    private User user;
    private TicketBean ticket;
    private ProjectBean projectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_result);
        // ButterKnife.bind must come after setContentView so the layout views exist, and before
        // showTicketInfo, which writes to the bound fields.
        ButterKnife.bind(this);
        initData();
        showTicketInfo();
    }

    protected void initData() {
        user = UserManager.getInstance().getUser(this);
        // The ticket can be null when the extra is missing, and showTicketInfo then skips filling
        // the fields.
        ticket = (TicketBean) this.getIntent().getSerializableExtra("ticket");
        projectBean = (ProjectBean) this.getIntent().getSerializableExtra("projectBean");
    }

    private void showTicketInfo() {
        tvTitle.setText("在线续费");
        if (ticket != null) {
            cardNo = ticket.getIDCardNumber();
            travelCode = ticket.getAssTravelCode();
            tvCardNo.setText(cardNo);
            tvTicketNo.setText(travelCode);
            tvName.setText(ticket.getName());
            // Gender "0" gets the female label and any other value gets the male label.
            if (ticket.getGender().equals("0")) {
                tvSex.setText("性别:女");
            } else {
                tvSex.setText("性别:男");
            }
            // Concatenating with an empty string hands setText a CharSequence; an int passed
            // directly would be read as a string resource id.
            tvTicketMoney.setText(ticket.getTicketPrice() + "");
            tvDate.setText(ticket.getEndDate());
            Glide.with(MyApplication.applicationContext)
                    .load(ticket.getPortraitUrl())
                    .placeholder(R.drawable.default_head_square)
                    .into(ivImg);

        }
    }

    @OnClick({R.id.tv_back, R.id.btn_ticketRecharge, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol:
                requestProtocol();
                break;
            case R.id.btn_ticketRecharge:
                // Without the agreement box checked, only a toast is shown and no request is sent.
                if (cbAgree.isChecked()) {
                    submitRecharge();
                } else {
                    showShortToast("请先阅读旅游年票购买用户协议！");
                }
                break;
        }
    }

    /**
     * This needs a logged-in user for the phone number and token. The dialog opened here is closed
     * in handleRechargeResult, which TicketInfoRechargeCallback calls.
     */
    public void submitRecharge() {
        showLodingDialog();
        ApiClient.getApiService()
                .renewTravel(user.getCELLPHONENUMBER(), user.getTOKEN(), cardNo, travelCode)
                .enqueue(new JsonCallback(TicketInfoRechargeCallback.create(this)));
    }

    /**
     * Runs with the renewal response, and the dialog closes first in every branch. On success the
     * response data is cast to OrderBean and given the price from the intent's TicketBean, then
     * sent with projectBean to PaymentConfirmActivity. On failure the server message is toasted.
     */
    final void handleRechargeResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            Intent intent = new Intent(context, PaymentConfirmActivity.class);
            intent.putExtra("projectBean", projectBean);
            OrderBean orderBean = (OrderBean) baseResponse.getData();
            orderBean.setTicketPrice(ticket.getTicketPrice());
            intent.putExtra("orderBean", orderBean);
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * 请求服务条款
     */
    private void requestProtocol() {
        // The dialog is closed in handleProtocolResult, which TicketInfoProtocolCallback calls.
        showLodingDialog();
        ApiClient.getApiService()
                .getHelpCenter(0, "ServiceProtocal")
                .enqueue(new JsonCallback(TicketInfoProtocolCallback.create(this)));
    }

    /**
     * On success only the first entry of the returned list is shown; an empty or null list closes
     * the dialog and does nothing else.
     */
    final void handleProtocolResult(boolean success, BaseResponse baseResponse, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            List infoBeanList = (List) baseResponse.getData();
            if (infoBeanList != null && !infoBeanList.isEmpty()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("infoBean", (Serializable) infoBeanList.get(0));
                startActivity(intent);
            }
        } else {
            showShortToast(msg);
        }
    }

    /**
     * EventBus calls this when an OrderBean is posted while this activity is registered; the
     * event's contents are ignored and the screen just finishes.
     */
    @Subscribe
    public void onResult(OrderBean orderBean) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通年票充值界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通年票充值界面");
        MobclickAgent.onPause(this);
    }
}
