/*
 * Shows a user's travel tickets in three short lists (current, purchased and expired), plus two ad
 * banners and a real-name certification label. Each onResume reads the stored user and, when one
 * exists, calls loadData. loadData fires four Retrofit requests whose callbacks fill the shared
 * list fields, rebuild the adapters and toggle visibility. Click handlers in OnClick and the list
 * item listener read those same fields to open detail, list, purchase or certification screens.
 * onDestroy cancels the ticket and banner requests.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.bumptech.glide.Glide;

import retrofit2.Call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.TrueNameConfirmActivity;
import com.garvalio.lehelper.adapter.YearTicketAdapter3;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.TicketRequestBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 年票信息
 */
public class TicketCenterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_identify_style)
    TextView tvIdentifyStyle;
    //我的年票
    @Bind(R.id.lv_my_ticket)
    MyListView lvMyTicket;
    //我购买的年票
    @Bind(R.id.lv_my_buy_ticket)
    MyListView lvMyBuyTicket;
    //过期年票
    @Bind(R.id.lv_expire_ticket)
    MyListView lvExpireTicket;

    @Bind(R.id.tv_my_ticket)
    TextView tvMyTicket;
    @Bind(R.id.tv_my_buy_ticket)
    TextView tvMyBuyTicket;
    @Bind(R.id.tv_expire_ticket)
    TextView tvExpireTicket;
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;
    @Bind(R.id.convenientBanner2)
    ConvenientBanner banner_home2;
    //去购买年票
    @Bind(R.id.iv_go_to_buy_ticket)
    ImageView ivGoToBuyTicket;
    @Bind(R.id.view_line)
    View viewLine;//广告和我购买的中间线

    /**
     * The calls are kept in fields so cancelRequests can cancel them when the activity is
     * destroyed.
     */
    private Call<BaseResponse<Map<String,List<TicketBean>>>> ticketCall;
    private Call<BaseResponse<List<AdvertiseBean>>> topBannerCall;
    private Call<BaseResponse<List<AdvertiseBean>>> bottomBannerCall;
    private Call<BaseResponse<TrueNameEndity>> trueNameCall;

    /**
     * Replaced by the list from the response map on each load rather than cleared. Row positions
     * in lvMyTicket index directly into this list.
     */
    private List<TicketBean> myTickets = new ArrayList<>();//可用的年票
    private List<TicketBean> myBuyTickets = new ArrayList<>();
    private List<TicketBean> expiredTickets = new ArrayList<>();
    private List<TicketBean> expiredBuyTickets=new ArrayList<>();
    /**
     * Rebuilt on every load by merging expiredTickets and expiredBuyTickets. The expired count
     * label and the expired list both read from it.
     */
    private List<TicketBean> allExpiredTickets=new ArrayList<>();
    private List<AdvertiseBean> topBanners = new ArrayList<>();
    private List<AdvertiseBean> bottomBanners = new ArrayList<>();
    private YearTicketAdapter3 myTicketAdapter = null;
    private YearTicketAdapter3 myBuyAdapter = null;
    private YearTicketAdapter3 expiredAdapter = null;
    List<ProjectBean> projects=new ArrayList<ProjectBean>();
    private ProjectBean selectedProject;

    /**
     * Re-read from UserManager on every onResume. A null value means no stored user, and in that
     * case loadData does not run at all.
     */
    private User user;
    /**
     * Holds the status "8" subset of myTickets. It is cleared and refilled on each load and passed
     * whole to the detail screen.
     */
    private List<TicketBean> usedTickets=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myticket);
        // Views must be bound before setupListeners runs, because lvMyTicket is null until then.
        ButterKnife.bind(this);

        setupListeners();
    }

    private void setupListeners() {
        lvMyTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose ticket status is "8" react to a tap. The position matches
                // myTickets because the adapter shows that list, or its first five entries, in the
                // same order.
                if("8".equals(myTickets.get(position).getStatus())) {
                    // Status 2 opens the detail screen with the tapped ticket and all status "8"
                    // tickets. Status 1 shows the under-review toast, and any other value opens
                    // real-name confirmation.
                    if (user.getCERTIFICATIONSTATUS() == 2) {
                        Intent intent = new Intent(context, TicketDetailActivity.class);
                        intent.putExtra("mylist", (Serializable) usedTickets);
                        intent.putExtra("ticketbean", myTickets.get(position));
                        startActivity(intent);
                    } else if(user.getCERTIFICATIONSTATUS() == 1){
                        showShortToast("审核中");
                    } else{
                        startActivity(new Intent(context,TrueNameConfirmActivity.class));
                    }
                }
            }
        });
    }




    /**
     * Runs on every onResume, so each return to this screen re-requests everything, and the
     * results overwrite the lists and adapters.
     */
    protected void loadData() {
        tvTitle.setText("旅游卡包");
        if (user != null) {
            loadTrueName();
            loadTickets(user);
        }
        loadTopBanners();
        loadBottomBanners();
    }

    //获取实名认证状态
    private void loadTrueName() {
        trueNameCall = ApiClient.getApiService().getCustomerCertificationStatus(user);
        trueNameCall.enqueue(new JsonCallback<>(this::onTrueNameLoaded));
    }

    /**
     * Returns early if the activity is no longer alive. Otherwise it maps statuses 0 to 3 onto the
     * label, and any other value leaves the label as it was.
     */
    final void onTrueNameLoaded(boolean success, BaseResponse response, String msg)throws JSONException {
        if (!isAlive())
            return;
        if (success) {
            int certificationStatus = ((TrueNameEndity) response.getData ()).getCertificationStatus();
            if (certificationStatus == 0) {
                tvIdentifyStyle.setText("未认证");
            } else if (certificationStatus == 1) {
                tvIdentifyStyle.setText("审核中");
            } else if (certificationStatus == 2) {
                tvIdentifyStyle.setText("已认证");
            } else if (certificationStatus == 3) {
                tvIdentifyStyle.setText("未通过");
            }
            // Copies the certification fields into the in-memory user and saves it through
            // UserManager. The status checks in OnClick and the item listener read this updated
            // value.
            user.setPORTRAITNAME(((TrueNameEndity) response.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) response.getData()).getIDCardNumber ());
            user.setIDCARDPHOTOURL(((TrueNameEndity) response.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certificationStatus);
            user.setRealName(((TrueNameEndity) response.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) response.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) response.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);
        }
        }


    //加载所有票信息
    private void loadTickets(User user) {
        // The request carries the stored user's token and phone number.
        TicketRequestBean ticketRequestBean=new TicketRequestBean();
        ticketRequestBean.setId("0");
        ticketRequestBean.setToken(user.getTOKEN());
        ticketRequestBean.setCellPhoneNumber(user.getCELLPHONENUMBER());
        ticketCall = ApiClient.getApiService().postCustomerTripList(ticketRequestBean);
        ticketCall.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<Map<String,List<TicketBean>>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<Map<String,List<TicketBean>>> response, String msg) {
                if (success) {
                    Map<String,List<TicketBean>> map=response.getData();
                    // With no data map, the list is hidden and the go-to-buy image is shown in its
                    // place.
                    if(map==null){
                        lvMyTicket.setVisibility(View.GONE);
                        ivGoToBuyTicket.setVisibility(View.VISIBLE);
                    }else {
                        //我的年票
                        myTickets = map.get("wodenianpiao");
                        // Cleared before refilling so that repeated loads from onResume do not
                        // duplicate entries.
                        usedTickets.clear();
                        for(TicketBean bean:myTickets) {
                            if("8".equals(bean.getStatus())) {
                                usedTickets.add(bean);
                            }
                        }
                        //我购买年票
                        myBuyTickets=map.get("wodegoumai");
                        //我过期年票
                        expiredTickets=map.get("wodeshixiao");
                        //购买过期年票
                        expiredBuyTickets=map.get("goumaishixiao");
                        //合并我的和购买的过期年票
                        allExpiredTickets=new ArrayList<>();
                        // The merged list puts the user's own expired tickets first, then the
                        // expired purchased ones.
                        allExpiredTickets.addAll(expiredTickets);
                        allExpiredTickets.addAll(expiredBuyTickets);
                        //显示票数

                        tvMyTicket.setText(myTickets.size()+"张"+" >");
                        tvMyBuyTicket.setText(myBuyTickets.size()+"张"+ " >");
                        tvExpireTicket.setText(allExpiredTickets.size()+"张"+ " >");

                        //显示我的年票
                        lvMyTicket.setVisibility(View.VISIBLE);
                        ivGoToBuyTicket.setVisibility(View.GONE);
                        // More than five tickets shows only the first five, through a subList
                        // view: with 7 tickets, rows 0 to 4 appear. With zero tickets the list is
                        // hidden and the buy image is shown, and the adapter is not rebuilt.
                        if (myTickets.size() > 5) {
                            List<TicketBean> list = myTickets.subList(0, 5);
                            myTicketAdapter = new YearTicketAdapter3(context, "1",list);
                        } else if (myTickets.size() == 0) {
                            lvMyTicket.setVisibility(View.GONE);
                            ivGoToBuyTicket.setVisibility(View.VISIBLE);
                        } else {
                            myTicketAdapter = new YearTicketAdapter3(context, "1", myTickets);
                        }
                        lvMyTicket.setAdapter(myTicketAdapter);

                        // With more than three purchased tickets, the first three are shown and
                        // the top banner stays. With three or fewer, the whole list is shown and
                        // both the banner and the divider line are hidden.
                        if(myBuyTickets.size()>3){
                            List<TicketBean> list=myBuyTickets.subList(0,3);
                            myBuyAdapter=new YearTicketAdapter3(context,"1",list);
                        }else{
                            banner_home.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            myBuyAdapter=new YearTicketAdapter3(context,"1",myBuyTickets);
                        }
                        lvMyBuyTicket.setAdapter(myBuyAdapter);

                        // Same cut-off of three for expired tickets, controlling the bottom
                        // banner. These adapters get type "2", while the current lists get "1".
                        if(allExpiredTickets.size()>3){
                            List<TicketBean> list=allExpiredTickets.subList(0,3);
                            expiredAdapter=new YearTicketAdapter3(context,"2",list);
                        }else{
                            banner_home2.setVisibility(View.GONE);
                            expiredAdapter=new YearTicketAdapter3(context,"2",allExpiredTickets);
                        }
                        lvExpireTicket.setAdapter(expiredAdapter);


                    }
                } else {
                    // On failure, only the message is shown, and the lists keep their previous
                    // contents.
                    showShortToast( msg);
                }
            }
        }));
    }



    @OnClick({R.id.ll_identify, R.id.ll_ticket_buy, R.id.tv_my_ticket, R.id.tv_my_buy_ticket, R.id.tv_expire_ticket, R.id.iv_go_to_buy_ticket,R.id.tv_back})
    public void OnClick(View view) {
        // A single handler serves every clickable control and chooses the action by view id.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_identify:
                // 1 shows the under-review toast, 2 (certified) does nothing, and anything else
                // opens real-name confirmation. With no stored user nothing happens.
                if(user==null){
                    break;
                }
                if(user.getCERTIFICATIONSTATUS()==1){
                    showShortToast("审核中");
                }else if(user.getCERTIFICATIONSTATUS()==2){

                }else {
                    startActivity(new Intent(context, TrueNameConfirmActivity.class));
                }
                break;
            case R.id.ll_ticket_buy:
                // Takes the first home project, opens the purchase screen for it, and closes this
                // screen.
                projects = ClassifyProject.getHomeProject();
                selectedProject = projects.get(0);
                Intent intent = new Intent(context, TicketYearBuyActivity.class);
                intent.putExtra("projectBean",selectedProject);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_my_ticket:
                // An empty list makes the tap do nothing, and a non-empty one opens the full list
                // with a "type" extra of "my".
                if(myTickets.size()==0){

                }else {
                    Intent intent1 = new Intent(context, PurchaseTicketActivity.class);
                    intent1.putExtra("ticketlist", (Serializable) myTickets);
                    intent1.putExtra("type", "my");
                    startActivity(intent1);
                }
                break;
            case R.id.iv_go_to_buy_ticket:
                projects = ClassifyProject.getHomeProject();
                selectedProject = projects.get(0);
                Intent i = new Intent(context, TicketYearBuyActivity.class);
                i.putExtra("projectBean",selectedProject);
                startActivity(i);
                finish();
                break;
            case R.id.tv_my_buy_ticket:

                if(myBuyTickets.size()==0){

                } else {

                    Intent intent2 = new Intent(context, PurchaseTicketActivity.class);
                    // The full purchased list is sent, not the three-item slice shown here, tagged
                    // "mybuy".
                    intent2.putExtra("ticketlist", (Serializable) myBuyTickets);
                    intent2.putExtra("type", "mybuy");
                    startActivity(intent2);
                }
                break;
            case R.id.tv_expire_ticket:
                if(allExpiredTickets.size()==0){

                }else{
                    // The expired screen receives the two source lists separately rather than the
                    // merged allExpiredTickets.
                    Intent intent3 = new Intent(context, ExpireTicketActivity.class);
                    intent3.putExtra("myexpireticketlist",(Serializable)expiredTickets);
                    intent3.putExtra("mybuyexpireticketlist",(Serializable)expiredBuyTickets);
                    startActivity(intent3);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Read before loadData so the requests and the item listener use the latest stored user.
        user = UserManager.getInstance().getUser(context);
        if(isAlive()&&user!=null)
            loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 图片轮播
    private void setupTopBanner() {
        // The banner height is 0.28 of the screen width. For example, a width of 1080 gives (int)
        // 302.4, which is 302.
        banner_home.getLayoutParams().height=(int)(ScreenUtil2.getScreenWidth(context)*0.28);
        // Pages come from topBanners. The banner turns every 5000 ms, and each page change
        // animates over 1000 ms.
        banner_home.setPages(new CBViewHolderCreator<TopBannerHolder>() {
            public TopBannerHolder createTopBannerHolder() {
                return new TopBannerHolder();
            }

            @Override
            public TopBannerHolder createHolder() {
                return createTopBannerHolder();
            }
        }, topBanners)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5 * 1000L);
        banner_home.setScrollDuration(1000);
    }


    private void loadTopBanners() {
        // Requests the ad list for the top slot. The bottom slot uses a different second argument.
        topBannerCall = ApiClient.getApiService().getAdvertisements("0", "6");
        topBannerCall.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<AdvertiseBean>> response, String msg) {
                if (success) {
                    // A null response shows the no_data toast, and null data leaves the current
                    // banners untouched. Otherwise the list is refilled in place and the pages are
                    // set again.
                    if (response == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<AdvertiseBean> data = response.getData();
                        if (data != null) {
                            topBanners.clear();
                            topBanners.addAll(data);
                            setupTopBanner();
                        }
                    }
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Drops the adapters and cancels the pending ticket and banner calls.
        super.onDestroy();
        myTicketAdapter = null;
        myBuyAdapter = null;
        expiredAdapter = null;
        cancelRequests();
    }

    /**
     * createView inflates one image per page, using banner_home only for layout params and not
     * attaching it. UpdateUI loads the ad URL through Glide with the application context and shows
     * banner_one if loading fails.
     */
    public class TopBannerHolder implements Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            Glide.with(MyApplication.applicationContext).load(data.getURL()).dontAnimate().error(R.drawable.banner_one).into(imageView);
        }
    }

    private void setupBottomBanner() {
        banner_home2.getLayoutParams().height=(int)(ScreenUtil2.getScreenWidth(context)*0.28);
        banner_home2.setPages(new CBViewHolderCreator<BottomBannerHolder>() {
            public BottomBannerHolder createBottomBannerHolder() {
                return new BottomBannerHolder();
            }

            @Override
            public BottomBannerHolder createHolder() {
                return createBottomBannerHolder();
            }
        }, bottomBanners)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5 * 1000L);
        banner_home2.setScrollDuration(1000);
    }

    /**
     * Works like loadTopBanners, but fills bottomBanners and rebuilds banner_home2.
     */
    private void loadBottomBanners() {
        bottomBannerCall = ApiClient.getApiService().getAdvertisements("0", "9");
        bottomBannerCall.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<AdvertiseBean>> response, String msg) {
                if (success) {
                    if (response == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<AdvertiseBean> data = response.getData();
                        if (data != null) {
                            bottomBanners.clear();
                            bottomBanners.addAll(data);
                            setupBottomBanner();
                        }
                    }
                }
            }
        }));
    }


    /**
     * Same as TopBannerHolder, but it inflates against banner_home2.
     */
    public class BottomBannerHolder implements Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home2, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            Glide.with(MyApplication.applicationContext).load(data.getURL()).dontAnimate().error(R.drawable.banner_one).into(imageView);
        }
    }


    private void cancelRequests() {
        // A call is cancelled only once isExecuted reports true, which happens after enqueue. A
        // call never started is skipped.
        if (ticketCall != null && ticketCall.isExecuted()) {
            ticketCall.cancel();
        }
        if (topBannerCall != null && topBannerCall.isExecuted()) {
            topBannerCall.cancel();
        }
        if (bottomBannerCall != null && bottomBannerCall.isExecuted()) {
            bottomBannerCall.cancel();
        }
    }
}
