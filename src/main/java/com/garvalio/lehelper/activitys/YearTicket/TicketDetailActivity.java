/*
 * Shows a customer's annual travel ticket. It keeps the screen on at full brightness and fetches
 * the ticket using the codes from the intent's ticketbean. The reply fills in the card image, the
 * portrait, a QR code of the card code, the masked ID number, the price and the expiry date. A
 * popup under the top-right icon offers renewal information or a call to support. The renew button
 * shows a tips dialog and submits a renewal; if that succeeds it opens payment. An EventBus
 * "isRenewPay" string then shows a confirmation dialog that closes this screen.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.adapter.TicketMoreAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.CustomerTravelinfoBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.RenewBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.RenewTipsDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class TicketDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_ticket_bg)
    ImageView ivTicketBg;
    @Bind(R.id.iv_ticket_qrcode)
    ImageView ivQrcode;
    @Bind(R.id.iv_ticket_user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.tv_ticket_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_ticket_user_gender)
    TextView tvUserGender;
    @Bind(R.id.tv_ticket_user_card_number)
    TextView tvUserCardNumber;
    @Bind(R.id.tv_ticket_name)
    TextView tvTicketName;
    @Bind(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @Bind(R.id.tv_ticket_dead_date)
    TextView tvTicketDeadDate;
    @Bind(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @Bind(R.id.tv_ticket_card_number)
    TextView tvTicketCardNumber;
    @Bind(R.id.btn_ticket_buy)
    Button btnTicketBuy;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    // pop弹出菜单
    private ListView typeListView;
    private PopupWindow moreMenuPopup;

    private TicketBean ticket;
    private User user;
    /**
     * These are the popup labels. onItemClick matches the tapped label by its text, so the two
     * strings added in initData must equal the ones compared there.
     */
    private List<String> menuItems = new ArrayList<>();
    private View popupView;
    /**
     * This is refilled from ClassifyProject.getHomeProject() just before its first element is
     * passed on as projectBean.
     */
    List<ProjectBean> homeProjects = new ArrayList<>();
    private ProjectBean projectBean;
    private List<CityEntity> cities = new ArrayList<>();

    /**
     * assTravelCode and idCardNumber come from the server's ticket reply, not from the intent.
     * They stay null until loadTicketInfo succeeds, and submitRenew sends them.
     */
    private String assTravelCode;
    private String idCardNumber;
    private TicketBean ticketBean;
    /**
     * The business type is "10" from initData and changes to "13" when the reply's isRenew is 2.
     */
    private String busiType;

    /**
     * These two calls are kept in fields so cancelRequests can cancel them. The other requests in
     * this class are not stored.
     */
    private Call<BaseResponse<TicketBean>> ticketRequest;
    private Call<BaseResponse<List<CityEntity>>> cityRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_my);
        // Binding must come before initData, which writes tvTitle right away and uses the other
        // bound views in its callbacks.
        ButterKnife.bind(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //调整屏幕亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A screenBrightness of 1 sets full brightness for this window and overrides the user's
        // setting while the window is in front.
        lp.screenBrightness = 1;
        getWindow().setAttributes(lp);
        // initData must run before setupListeners. Its initPopup call creates typeListView and
        // moreMenuPopup, which setupListeners dereferences.
        initData();
        setupListeners();
    }

    private void setupListeners() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Position i indexes menuItems in the order initData added the labels. The popup
                // is dismissed after any tap, whether or not a label matched.
                if (menuItems.get(i).equals("年卡续费介绍")) {
                    // 加载年卡续费信息
                    loadRenewInfo();
                } else if (menuItems.get(i).equals("客服咨询")) {
                    callService();
                }
                moreMenuPopup.dismiss();
            }
        });
        moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Sets the window back to full opacity, undoing the 0.2 set in showPopup, whether
                // the popup closed by a selection or by an outside tap.
                setWindowAlpha(Float.valueOf(1));
            }
        });
    }

    /**
     * Shows the loading dialog and fetches renewal info. A non-null body opens RenewActivity with
     * it, a null body shows a toast that no info is available, and a failure shows the server
     * message. This callback does not check isAlive.
     */
    private void loadRenewInfo() {
        showLodingDialog();
        ApiClient.getApiService().getRenewConenrt()
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<RenewBean>>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse<RenewBean> response, String msg) throws JSONException {
                        closeLodingDialog();
                        if (isSuccess) {
                            RenewBean renewBean = response.getData();
                            if (renewBean != null) {
                                Intent intent = new Intent(context, RenewActivity.class);
                                intent.putExtra("renewbean", renewBean);
                                startActivity(intent);
                            } else {
                                showShortToast("暂无续费须知");
                            }
                        } else {
                            showShortToast(msg);
                        }
                    }
                }));
    }

    /**
     * Requests help-center entries of the given type for the city code of the intent's ticketBean,
     * then hands the list to ScenicActivity as a Serializable extra.
     */
    private void loadScenicNotice(String scenicType) {
        showLodingDialog();
        ApiClient.getApiService().getTravelHelpCenter(0, scenicType, ticketBean.getCityCode())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse<List<InfoBean>> response, String msg) {
                        closeLodingDialog();
                        if (isSuccess) {
                            Intent intent = new Intent(context, ScenicActivity.class);
                            intent.putExtra("notice", (Serializable) response.getData());
                            startActivity(intent);
                        } else {
                            showShortToast(msg);
                        }
                    }
                }));
    }

    /**
     * Same request as loadScenicNotice; the only difference is that it opens NoticeActivity.
     */
    private void loadNotice(String noticeType) {
        showLodingDialog();
        ApiClient.getApiService().getTravelHelpCenter(0, noticeType, ticketBean.getCityCode())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse<List<InfoBean>> response, String msg) {
                        closeLodingDialog();
                        if (isSuccess) {
                            Intent intent = new Intent(context, NoticeActivity.class);
                            intent.putExtra("notice", (Serializable) response.getData());
                            startActivity(intent);
                        } else {
                            showShortToast(msg);
                        }
                    }
                }));
    }

    /**
     * initData calls this only when a user is present, because the request is built from user. The
     * call is stored so cancelRequests can cancel it.
     */
    private void loadCities() {
        cityRequest = ApiClient.getApiService().travelCitys(user);
        cityRequest.enqueue(new JsonCallback((isSuccess, response, msg) -> onCitiesLoaded(isSuccess, (BaseResponse) response, msg)));
    }

    /**
     * Appends the received cities to the existing list instead of replacing it. The reply is
     * ignored entirely once the activity is no longer alive.
     */
    final void onCitiesLoaded(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
        if (isAlive()) {
            if (isSuccess) {
                cities.addAll((Collection) response.getData());
            } else {
                showShortToast(msg);
            }
        }
    }

    public void callService() {
        // The call is started only when getPermiss returns true for CALL_PHONE. Otherwise this
        // method does nothing.
        if (getPermiss(android.Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:400-000-0000");
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void initData() {
        // Two extras are read here: ticket under "ticket" and ticketBean under "ticketbean". Only
        // ticketBean drives the title and the server request, so it is required.
        ticket = (TicketBean) getIntent().getSerializableExtra("ticket");
        user = UserManager.getInstance().getUser(this);
        menuItems.add("年卡续费介绍");
        menuItems.add("客服咨询");
        ticketBean = (TicketBean) getIntent().getSerializableExtra("ticketbean");
        tvTitle.setText(ticketBean.getCityName() + "旅游年票");
        busiType = "10";
        loadTicketInfo(ticketBean);
        if (user != null) {
            loadCities();
        }
        // The popup is built last, after the requests have been enqueued.
        initPopup();
    }

    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pop_payment_search_type, null);
        typeListView = (ListView) popupView.findViewById(R.id.lv_project);
        TicketMoreAdapter adapter = new TicketMoreAdapter(context, menuItems);
        typeListView.setAdapter(adapter);
        // The popup width is a third of the screen width, e.g. a 1080 px screen gives 360 px. Its
        // height wraps the list.
        moreMenuPopup = new PopupWindow(popupView, ScreenUtil2.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setFocusable(true);
        // This gives the popup a transparent background. Together with focusable and
        // outside-touchable, it lets a tap outside the popup dismiss it.
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void loadTicketInfo(TicketBean ticketBean) {

        // The request carries only the card code, city code and ID-card number from the intent's
        // ticket. CommonUtils.signBean signs it before it is sent.
        CustomerTravelinfoBean bean = new CustomerTravelinfoBean();
        bean.setTravelCode(ticketBean.getAssTravelCode());
        bean.setCityCode(ticketBean.getCityCode());
        bean.setIDCardNumber(ticketBean.getIDCardNumber());
        CustomerTravelinfoBean request = (CustomerTravelinfoBean) CommonUtils.signBean(bean);
        ticketRequest = ApiClient.getApiService().postCustomerTravelInfo(request);
        ticketRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TicketBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<TicketBean> response, String msg) {
                // The reply is dropped once the activity is no longer alive, so the views of a
                // finished screen are not written.
                if (isAlive()) {
                    if (isSuccess) {
                        // This local ticketBean shadows the field. Every value below comes from
                        // the server reply, not from the intent.
                        TicketBean ticketBean = response.getData();
                        assTravelCode = ticketBean.getAssTravelCode();
                        String name = ticketBean.getName();
                        idCardNumber = ticketBean.getIDCardNumber();
                        String cityName = ticketBean.getCityName();
                        String annualCardPic = ticketBean.getAnnualCardPic();
                        String portraitUrl = ticketBean.getPortraitUrl();
                        String gender = ticketBean.getGender();
                        String ticketPrice = ticketBean.getTicketPrice();
                        String endDate = ticketBean.getEndDate();
                        //0、2 隐藏续费按钮（2 时业务类型改为13），1 显示续费按钮
                        if (ticketBean.getIsRenew() == 0) {
                            btnTicketBuy.setVisibility(View.GONE);
                        } else if (ticketBean.getIsRenew() == 1) {
                            btnTicketBuy.setVisibility(View.VISIBLE);
                        } else if (ticketBean.getIsRenew() == 2) {
                            btnTicketBuy.setVisibility(View.GONE);
                            busiType = "13";
                        }
                        // The placeholder shows until the card image loads. The portrait has no
                        // placeholder.
                        Glide.with(context).load(annualCardPic).placeholder(R.drawable.travel_default_bg).into(ivTicketBg);
                        Glide.with(context).load(portraitUrl).into(ivUserIcon);
                        try {
                            // The QR code encodes the card code. If encoding throws, the stack
                            // trace is printed and the QR view keeps its previous image.
                            Bitmap mBitmap = QrCodeGenerator.createQrCode(assTravelCode);
                            ivQrcode.setImageBitmap(mBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        tvUserName.setText(name);
                        // Only "0" shows the female label. Any other value, including null, shows
                        // the male label.
                        if ("0".equals(gender)) {
                            tvUserGender.setText("女");
                        } else {
                            tvUserGender.setText("男");
                        }
                        tvTicketCardNumber.setText(assTravelCode);
                        //证件号中间部分打码显示
                        if (!TextUtils.isEmpty(idCardNumber)) {
                            // Keeps the first six characters and everything from index 14 on, with
                            // eight stars in between. An 18-character number shows as 6
                            // characters, 8 stars and the last 4 characters, 18 in total.
                            String preIdNumber = idCardNumber.substring(0, 6);
                            String backIdNumber = idCardNumber.substring(14, idCardNumber.length());
                            tvUserCardNumber.setText(preIdNumber + "********" + backIdNumber);
                        }
                        //商品名称
                        if (ticketBean.getCityCode().equals("0371") && ticketBean.getCustomerType().equals("1")) {
                            tvTicketName.setText(cityName + "旅游年票(学生用户)");
                        } else {
                            tvTicketName.setText(cityName + "旅游年票");
                        }
                        //票卡编号
                        tvTicketNumber.setText(assTravelCode);
                        //票面价格
                        tvTicketPrice.setText(ticketPrice + "元");
                        //有效期
                        String preValiddate = endDate.substring(0, 4);
                        String middleValiddate = endDate.substring(4, 6);
                        String backValiddate = endDate.substring(6, endDate.length());
                        tvTicketDeadDate.setText(preValiddate + "年" + middleValiddate + "月" + backValiddate + "日");
                    } else {
                        showShortToast(msg);
                    }
                }
            }
        }));
    }

    @Override
    @OnClick({R.id.tv_back, R.id.iv_right, R.id.btn_ticket_buy})
    public void onClick(View view) {
        // The binder wires tv_back, iv_right and btn_ticket_buy to this method. The ll_buy_ticket
        // branch opens the year-ticket purchase screen with the first home project.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                showPopup();
                break;
            case R.id.ll_buy_ticket:
                homeProjects = ClassifyProject.getHomeProject();
                projectBean = homeProjects.get(0);
                Intent intent = new Intent(context, TicketYearBuyActivity.class);
                intent.putExtra("projectBean", projectBean);
                startActivity(intent);
                break;
            case R.id.btn_ticket_buy:
                RenewTipsDialog dialog = new RenewTipsDialog(context);
                String tips = "温馨提示";
                // The dialog text reuses whatever tvTicketDeadDate holds. Only the ticket reply
                // sets that view.
                String tipsContent = "您的年卡有效期至:\n" + tvTicketDeadDate.getText().toString() + "\n续费成功后，年卡有效期将从续费成功后的次日开始重新计算，不可累计";
                dialog.showTips(tips, tipsContent, "我已了解，我要续费",
                        1, new RenewTipsDialog.ConfirmListener() {
                            @Override
                            public void onResult(boolean flag) {
                                // Only a confirm result of true submits the renewal; the cancel
                                // listener does nothing.
                                if (flag) {
                                    submitRenew();
                                }
                            }
                        }, new RenewTipsDialog.CancelListener() {
                            @Override
                            public void onResult(boolean flag) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void submitRenew() {
        // Sends the phone number and token from user, plus the ID and card codes stored from the
        // ticket reply.
        ApiClient.getApiService().renewTravel(user.getCELLPHONENUMBER(), user.getTOKEN(),
                idCardNumber, assTravelCode)
                .enqueue(new JsonCallback((isSuccess, response, msg) -> onRenewPayResult(isSuccess, (BaseResponse) response, msg)));
    }

    /**
     * On success it passes the reply data as the order to PaymentConfirmActivity, along with
     * account type "02", the first home project and the isRenew flag. No isAlive check is made
     * here.
     */
    final void onRenewPayResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
        if (isSuccess) {
            //跳到支付界面
            homeProjects = ClassifyProject.getHomeProject();
            projectBean = homeProjects.get(0);
            Intent intent = new Intent(context, PaymentConfirmActivity.class);
            intent.putExtra("custaccttype", "02");
            intent.putExtra("projectBean", projectBean);
            intent.putExtra("orderBean", (Serializable) response.getData());
            intent.putExtra("isRenew", true);
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
    }

    ///////////////////////////////// 弹出菜单
    private void showPopup() {
        // Anchors the popup below the top-right icon and dims this window to 0.2 alpha. The
        // dismiss listener sets it back to 1.
        moreMenuPopup.showAsDropDown(ivRight);
        setWindowAlpha(Float.valueOf(0.2f));
    }

    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call and is not cleared anywhere in this class. Only
        // the alpha value differs between the open and closed states.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Subscribe
    public void getResult(String result) {
        // Only the "isRenewPay" event is acted on. It shows a dialog saying the renewal has been
        // submitted for review, and confirming that dialog closes this screen.
        if (result.equals("isRenewPay")) {
            RenewTipsDialog dialog = new RenewTipsDialog(context);
            String tips = "温馨提示";
            String tipsContent = "您的年卡续费申请已提交成功！\n续费审核需要1~3个工作日\n在此期间，年卡暂不能使用\n敬请谅解！";
            dialog.showTips(tips, tipsContent, "确定",
                    0, new RenewTipsDialog.ConfirmListener() {
                        @Override
                        public void onResult(boolean flag) {
                            if (flag) {
                                finish();
                            }
                        }
                    }, new RenewTipsDialog.CancelListener() {
                        @Override
                        public void onResult(boolean flag) {
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics page start and
        // end are paired.
        MobclickAgent.onPageStart("悦途年票详情界面"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("悦途年票详情界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views, unregisters from EventBus and cancels the stored requests.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        cancelRequests();
    }

    private void cancelRequests() {
        // Only calls that have been enqueued are cancelled. The renew, notice and payment calls
        // are not stored, so they are not cancelled here.
        if (ticketRequest != null && ticketRequest.isExecuted()) {
            ticketRequest.cancel();
        }
        if (cityRequest != null && cityRequest.isExecuted()) {
            cityRequest.cancel();
        }
    }
}
