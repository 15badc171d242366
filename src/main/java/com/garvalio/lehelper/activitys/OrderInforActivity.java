/*
 * Shows the details of one order passed in the "order" intent extra and lets the user pay or
 * cancel it while it awaits payment. onCreate fills the order summary from that extra and starts
 * loadTravelInfo, which fills the traveller fields and sets travelLoaded. The commit button runs
 * submitPayment, which works only after that load has succeeded. It asks the server whether
 * payment is allowed and on "0" opens PaymentConfirmActivity. The cancel button confirms, then
 * runs cancelOrder, which closes the screen on success. Each network call is kept in a field so
 * onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.IsBuyPayTravelBean;
import com.garvalio.lehelper.bean.OrderAllBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.OrderTravelBean;
import com.garvalio.lehelper.bean.TravelStatusBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BuyAgainDialog;
import com.garvalio.lehelper.view.CommonDialog;
import com.garvalio.lehelper.view.TipsDialog;

import org.json.JSONException;

import retrofit2.Call;

public class OrderInforActivity extends BaseActivity {
    /**
     * Read once in onCreate; its phone number and token go into every request this screen sends.
     */
    User user;
    @Bind(R.id.ticket_address_tv)
    TextView ticket_address_tv;
    @Bind(R.id.ticket_type_tv)
    TextView ticket_type_tv;
    @Bind(R.id.mame_tv)
    TextView nameTv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.telphone_tv)
    TextView telphoneTv;
    @Bind(R.id.id_card_tv)
    TextView id_cardTv;
    @Bind(R.id.idcard_from_tv)
    TextView idcard_fromTv;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.iv_head)
    ImageView headIv;
    @Bind(R.id.iv_card_font)
    ImageView cardFontIv;
    @Bind(R.id.iv_card_back)
    ImageView cardBackIv;
    @Bind(R.id.iv_student_card)
    ImageView iv_student_card;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;

    /**
     * Taken from the "order" extra; every getter used in onCreate must return non-null, or the
     * equals and split calls throw.
     */
    private OrderAllBean orderAll;
    /**
     * Built only in submitPayment when the server returns state "0", then passed to the payment
     * screen.
     */
    private OrderBean orderBean;
    private ProjectBean projectBean;

    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.iv_product_img)
    ImageView ivProductImg;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_user_name)
    TextView tvProductUserName;
    @Bind(R.id.tv_product_money)
    TextView tvProductMoney;

    @Bind(R.id.tv_card_font_text)
    TextView tvCardFontText;
    @Bind(R.id.tv_card_back_text)
    TextView tvCardBackText;
    @Bind(R.id.tv_other_text)
    TextView tvOtherText;
    /**
     * Held only so onDestroy can cancel it; a new loadTravelInfo call replaces the reference.
     */
    private Call<BaseResponse<OrderTravelBean>> travelRequest;
    private Call<BaseResponse<OrderAllBean>> cancelRequest;
    private Call<BaseResponse<TravelStatusBean>> statusRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_infor);
        ButterKnife.bind(this);
        user = UserManager.getInstance().getUser(this);
        // With no "order" extra this is null and the status check below throws.
        orderAll = (OrderAllBean) getIntent().getSerializableExtra("order");

        titleTv.setText("订单详情");

        // Maps the status to display text: cancelled stays cancelled, paid is shown as completed,
        // and awaiting payment also reveals the pay and cancel buttons. Any other status leaves
        // the text and the buttons as they are.
        if (orderAll.getOrderStatus().equals("已取消")){
            tvOrderStatus.setText("已取消");
        }else if (orderAll.getOrderStatus().equals("已付款")){
            tvOrderStatus.setText("已完成");
        }else if (orderAll.getOrderStatus().equals("待付款")){
            tvOrderStatus.setText("待付款");

            btn_commit.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
        }

        tvOrderNo.setText(orderAll.getOrderNo());
        tvOrderTime.setText(orderAll.getAddTime());
        Glide.with(getApplicationContext()).load(orderAll.getOrderImg()).into(ivProductImg);
        tvProductName.setText(orderAll.getOrderName());
        // Splits on the full-width colon and shows the part after the first one: "label：value"
        // shows "value". With no colon, or with only a trailing one that split drops, there is one
        // part and the text is cleared.
        String[] ss = orderAll.getOrderRemark().split("：");
        if (ss.length>1){
            tvProductUserName.setText(ss[1]);
        }else {
            tvProductUserName.setText("");
        }
        // The full-width yen sign is prefixed to the amount exactly as the server sends it.
        tvProductMoney.setText("￥" + orderAll.getOrderAmount());

        loadTravelInfo();
    }

    /**
     * Until loadTravelInfo succeeds, this holds an empty initial instance and submitPayment does
     * not send it. After that, it holds the server data.
     */
    OrderTravelBean travelInfo = new OrderTravelBean();
    /**
     * Set true only on a successful load; submitPayment refuses to send anything while it is
     * false.
     */
    private boolean travelLoaded;

    /**
     * Asynchronous; the views are filled in the callback, which may run after the user has already
     * tapped.
     */
    private void loadTravelInfo() {


        travelRequest = ApiClient.getApiService().tripOrderDetail(user.getCELLPHONENUMBER(), user.getTOKEN(), orderAll.getOrderNo());
        travelRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderTravelBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<OrderTravelBean> result, String error) {


                // Stops when the activity is gone or no response came back; in that case no toast
                // is shown either.
                if (!isAlive() || result == null) return;
                if (isSuccess) {
                    travelInfo = result.getData();
                    travelLoaded = true;
                    ticket_address_tv.setText(travelInfo.getCity());
                    ticket_type_tv.setText(travelInfo.getCustomerType());
                    nameTv.setText(travelInfo.getCustomerName());
                    sexTv.setText(travelInfo.getCustomerGender());
                    telphoneTv.setText(travelInfo.getCONTACTNUMBER());
                    // Mask the middle digits of the ID number
                    String idCard = travelInfo.getIDNumber().substring(0, 6) + "********" + travelInfo.getIDNumber().substring(14);
                    id_cardTv.setText(idCard);
                    idcard_fromTv.setText(travelInfo.getIssuer());
                    Glide.with(getApplicationContext()).load(travelInfo.getIDPhotoPositiveUrl()).placeholder(R.drawable.pic_add).into(cardFontIv);
                    Glide.with(getApplicationContext()).load(travelInfo.getIDPhotoBackUrl()).placeholder(R.drawable.pic_add).into(cardBackIv);
                    Glide.with(getApplicationContext()).load(travelInfo.getRecentPhotoUrl()).placeholder(R.drawable.pic_add).into(headIv);


                    // Labels follow the customer type. Local users get ID card front and back,
                    // student users add a student card caption, and "other" users get household
                    // register front and temporary residence permit front. Any other type leaves
                    // the layout's labels unchanged.
                    if (travelInfo.getCustomerType().equals("本地用户")){
                        tvCardFontText.setText("身份证正面");
                        tvCardBackText.setText("身份证反面");
                    }else if (travelInfo.getCustomerType().equals("学生用户")){
                        tvCardFontText.setText("身份证正面");
                        tvCardBackText.setText("身份证反面");
                        tvOtherText.setText("学生证照片");
                    }else if (travelInfo.getCustomerType().equals("其它")){
                        tvCardFontText.setText("户口本正面");
                        tvCardBackText.setText("暂住证正面");
                    }

                } else {
                    showShortToast(error);
                }
            }
        }));
    }

    /**
     * The loading dialog opened here is closed first thing in the callback, before the alive
     * check, so it never stays up after the request ends.
     */
    private void cancelOrder(){
        showLodingDialog();
        cancelRequest = ApiClient.getApiService().cancellationOfOrder(user.getCELLPHONENUMBER(), user.getTOKEN(), orderAll.getOrderType(),orderAll.getOrderNo());
        cancelRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderAllBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<OrderAllBean> result, String error) {


                closeLodingDialog();
                if (!isAlive()) return;
                if (isSuccess && result.getData() != null) {

                    // The server's message arrives through the error argument even on success; it
                    // is shown, then the screen closes.
                    showShortToast(error);
                    finish();

                } else {
                    showShortToast(error);
                }
            }
        }));
    }

    @OnClick({R.id.tv_back,R.id.btn_commit,R.id.cancel_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_commit:
                submitPayment();
                break;
            case R.id.cancel_tv:
                // The cancellation request is sent only when the positive button is pressed;
                // dismissing the dialog does nothing.
                new TipsDialog(context).showTipsWithCallback("您确定要取消订单？", new TipsDialog.ResultListener() {
                    @Override
                    public void onResult(boolean isPositiveBtn) {
                        if (isPositiveBtn){
                            cancelOrder();
                        }
                    }
                });
                break;
        }
    }

    private void submitPayment() {
        // The eligibility request needs the ID number, city code and order number from the
        // traveller data. Without it, this starts a fresh load and returns, so the user must tap
        // again once that load succeeds.
        if (!travelLoaded) {
            showShortToast("出行人信息加载中，请稍后再试");
            loadTravelInfo();
            return;
        }
        showLodingDialog();
        final IsBuyPayTravelBean isBuyPayTravelBean = new IsBuyPayTravelBean();
        isBuyPayTravelBean.CellPhoneNumber = user.getCELLPHONENUMBER();
        isBuyPayTravelBean.IdCardNumber = travelInfo.getIDNumber();
        isBuyPayTravelBean.CityCode = travelInfo.getCitycode();
        isBuyPayTravelBean.OrderNo = travelInfo.getOrderNo();
        // The signed object returned by signBean, not the one just filled in, is what gets sent.
        IsBuyPayTravelBean bean = (IsBuyPayTravelBean) CommonUtils.signBean(isBuyPayTravelBean);
        statusRequest = ApiClient.getApiService().isBuyPayTrip(bean);
        statusRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelStatusBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<TravelStatusBean> result, String error) throws JSONException {
                closeLodingDialog();
                if (!isAlive()) return;
                if (isSuccess) {
                    // Assumes a successful response always carries data; the state and the message
                    // come from the same object.
                    String state = result.getData().getIsBuyPayTravelState();
                    String messageInfo = result.getData().getMessageInfo();
                    //"0":可以购买办理
                    if (state.equals("0")) {
                        // Describes the purchase for the payment screen: the travel annual card
                        // title, its icon, OrderActivity as the target and the TravelComit
                        // category.
                        projectBean = new ProjectBean("办理旅游年卡", R.drawable.home_travel, OrderActivity.class, ClassifyProject.TravelComit, "");
                        // Amount and number come from the order extra, not from the traveller
                        // data, so payment uses the amount shown on this screen.
                        orderBean = new OrderBean(orderAll.getOrderNo(), orderAll.getOrderAmount());

                        Intent intent = new Intent(context, PaymentConfirmActivity.class);
                        intent.putExtra("isSecPay", true);
                        // isSecPay marks this as paying for an order that already exists; "02" is
                        // passed through unchanged as the account type.
                        intent.putExtra("custaccttype", "02");
                        intent.putExtra("projectBean", projectBean);
                        intent.putExtra("orderBean", orderBean);
                        startActivity(intent);
                    } else {
                        // Any state other than "0" blocks payment and shows the server's
                        // explanation instead.
                        showTipDialog(messageInfo);
                    }

                } else {
                    showShortToast(error);
                }
            }
        }));
    }

    private void showTipDialog(String str) {

        // Only a positive press dismisses the dialog from this listener.
        new BuyAgainDialog(this, R.style.dialog, str, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPosBtn) {
                if (isPosBtn) {
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so a request that was never started is skipped.
        // Cancelling one that has already finished does no harm, and the isAlive checks in the
        // callbacks cover any that still return.
        if (travelRequest!=null && travelRequest.isExecuted()){
            travelRequest.cancel();
        }
        if (cancelRequest!=null && cancelRequest.isExecuted()){
            cancelRequest.cancel();
        }
        if (statusRequest!=null && statusRequest.isExecuted()){
            statusRequest.cancel();
        }
    }
}
