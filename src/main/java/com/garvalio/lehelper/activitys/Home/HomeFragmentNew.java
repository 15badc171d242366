/*
 * Drives the app's home screen, made up of a service grid, rotating notices, an advert banner, a
 * short news list, QR-service status badges and the latest bills. onCreateView binds the views,
 * builds the grid and news adapters and registers for EventBus. onActivityCreated starts locating
 * and loads notices, adverts and news. onResume reloads the stored user and, when someone is
 * logged in, refreshes real-name data and bills, plus the medical and traffic badges once a city
 * is known. The city comes from location events or from the city picker and is held in the static
 * currentCity. Each request is kept in a field so onDestroy can cancel it, and callbacks that
 * touch views first check isAlive.
 */
package com.garvalio.lehelper.activitys.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.AllBillActivity;
import com.garvalio.lehelper.activitys.FinanceWebActivity;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.MoreFunctionActivity;
import com.garvalio.lehelper.activitys.NewsListActivity;
import com.garvalio.lehelper.activitys.NewsWebActivity;
import com.garvalio.lehelper.activitys.NoticeWebActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.WebAdvertisementActivity;
import com.garvalio.lehelper.activitys.YearTicket.CardPackageActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketCenterActivity;
import com.garvalio.lehelper.adapter.NewsAdapter;
import com.garvalio.lehelper.adapter.ProjectTypeAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.FunctionName;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.CityCollectionBean;
import com.garvalio.lehelper.bean.HomeConsumeBean;
import com.garvalio.lehelper.bean.HomeWalletBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.NewsBean;
import com.garvalio.lehelper.bean.NoticeBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.ValidateBusServiceBean;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.PaymentFlowHelper;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.ServiceNavigator;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.AutoVerticalScrollTextView;
import com.garvalio.lehelper.view.DividerItemDecoration;
import com.garvalio.lehelper.view.FixedRecyclerView;
import com.garvalio.lehelper.view.NoScrollGridView;
import com.garvalio.zcityproject.CitySelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
/**
 * onRefresh only ends the pull-to-refresh spinner and reloads nothing. The NewsAdapter listener
 * role routes row taps to onNewsItemClick.
 */
public class HomeFragmentNew extends BaseFragment2 implements View.OnClickListener, OnRefreshListener, NewsAdapter.ItemClickListener {

    @Bind(R.id.tv_travel_qr)
    TextView tvTrabelQr;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;
    @Bind(R.id.main_notice)
    AutoVerticalScrollTextView notice;
    @Bind(R.id.recyclerview_news)
    FixedRecyclerView recyclerView;
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;
    @Bind(R.id.tv_traffic_qr_status)
    TextView tvTrafficQrStatus;
    @Bind(R.id.tv_medical_qr_status)
    TextView tvMedicalQrStatus;

    @Bind(R.id.ll_wallet_bill)
    LinearLayout llWalletBill;

    @Bind(R.id.ll_consume_bill)
    LinearLayout llConsumeBill;

    @Bind(R.id.ll_bill)
    LinearLayout llBill;
    @Bind(R.id.bill_text1)
    TextView billTextOne;
    @Bind(R.id.bill_time1)
    TextView billTimeOne;
    @Bind(R.id.bill_text2)
    TextView billTextTwo;
    @Bind(R.id.bill_time2)
    TextView billTimeTwo;

    /**
     * Reloaded from UserManager on every onResume. Null means nobody is logged in, and most click
     * paths branch on this to send the user to the login screen instead.
     */
    private User currentUser;
    /**
     * Like the other Call fields below, this holds only the most recent request of its kind, and
     * that is the one cancelRequests can cancel.
     */
    private Call<BaseResponse> cityListCall;

    private Call<BaseResponse<HealthCardBean>> healthCardCall;

    private Call<BaseResponse<ValidateBusServiceBean>> trafficCall;

    private Call<BaseResponse> accountCall;

    private Call<BaseResponse<List<NoticeBean>>> noticeCall;

    private Call<BaseResponse<List<AdvertiseBean>>> advertiseCall;

    private Call<BaseResponse<List<NewsBean>>> newsCall;
    private Call<BaseResponse<List<InfoBean>>> newsDetailCall;

    private static int loadCount = 0;

    /**
     * 服务城市
     */
    private CityCollectionBean cityCollection;
    /**
     * Rebuilt by each loadCityStatus run with only the entries whose CITYNAME equals the requested
     * city; only its first element is ever consulted.
     */
    private List<CityCollectionBean> cityCollections;

    /**
     * 横幅广告条数据
     */
    private List<AdvertiseBean> advertiseList = new ArrayList<>();

    /**
     * 记录当前的公告位置
     */
    private int noticeIndex = 0;

    /**
     * 公告集合
     */
    private List<String> noticeTexts;
    /**
     * Kept in the same order as noticeTexts, which holds their titles, so one index picks both the
     * title shown and the notice opened on click.
     */
    private List<NoticeBean> notices;

    /**
     * The same list object is handed to NewsAdapter in initViews, so updates must change it in
     * place and then notify the adapter rather than assign a new list.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;


    /**
     * The two request codes let onActivityResult tell a city-picker result from a more-functions
     * result.
     */
    private static final int REQUEST_CODE_CITY = 0x65;

    private static final int REQUEST_CODE_MORE = 0x6f;

    /**
     * Rotates the notice strip every 3000 ms and reposts itself, so it keeps running until
     * onDestroyView, where the strip goes, removes it. noticeIndex grows from 0, where loadNotices
     * sets it with the first title, and the title shown is noticeIndex modulo the list size: with 3
     * titles the order is 0, 1, 2, 0, and so on. It needs a non-empty noticeTexts, and only
     * loadNotices schedules it, after such a list is built.
     */
    private Runnable noticeScroller = new Runnable() {
        @Override
        public void run() {
            notice.showNext();
            noticeIndex++;
            notice.setText(noticeTexts.get(noticeIndex % noticeTexts.size()));
            handler.postDelayed(this, 3000);
        }
    };
    /**
     * A Handler created with no looper argument uses the looper of the thread that constructs the
     * fragment. Both noticeScroller and the refresh-stop runnable run there.
     */
    private Handler handler = new Handler();

    List<AdvertiseBean> advertises;
    /**
     * Replaced in initViews by the home project list. Grid positions index this same list, because
     * the same list is passed to ProjectTypeAdapter.
     */
    List<ProjectBean> classifyProjects = new ArrayList<>();

    /**
     * Static, so the value is shared by every instance and outlives this fragment. It starts as
     * the locating placeholder, and onResume and the card-bag click compare it by reference
     * against the two placeholder literals before treating it as a real city.
     */
    public static String currentCity = "正在定位";
    String cityName = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before initViews and initListeners, because both use the bound
        // fields.
        View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        initListeners();
        // Registration is what lets onLocationChanged receive AMapLocation events. onDestroyView
        // unregisters, so the register/unregister pair follows the view's lifetime.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initListeners() {
        // Grid taps are dispatched on the project name. With a user present, appointment and
        // family-doctor entries go through ServiceNavigator, while the subway and bus-map entries
        // open their class with no extras. The more entry opens for a result, and everything else
        // opens its class with the ProjectBean as the "projectBean" extra. A null name does
        // nothing. Without a user, only the more entry opens; any other tap goes to login.
        classifyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectBean classifyProject = classifyProjects.get(position);
                if (currentUser != null) {
                    if (classifyProject.getName() != null) {
                        if (classifyProject.getName().equals(FunctionName.Appoint)) {
                            new ServiceNavigator(context).openService(currentUser, currentCity, classifyProject, null);
                        } else if (classifyProject.getName().equals(FunctionName.Family_Doctor)) {
                            new ServiceNavigator(context).openService(currentUser, currentCity, classifyProject, null);
                        } else if (classifyProject.getName().equals(FunctionName.Traffic_Subway_Line)) {
                            Intent intent = new Intent(context, classifyProject.getCls());
                            startActivity(intent);
                        } else if (classifyProject.getName().equals(FunctionName.Traffic_Bus_Map)) {
                            Intent intent = new Intent(context, classifyProject.getCls());
                            startActivity(intent);
                        } else if (classifyProject.getName().equals(FunctionName.Function_More)) {
                            Intent intent = new Intent(context, classifyProject.getCls());
                            startActivityForResult(intent, REQUEST_CODE_MORE);
                        } else {
                            Intent intent = new Intent(context, classifyProject.getCls());
                            intent.putExtra("projectBean", classifyProject);
                            // Only the year-card purchase and water-payment entries log an
                            // analytics event before opening.
                            if (classifyProject.getName().equals(FunctionName.Travel_YearCard_Buy)) {
                                MobclickAgent.onEvent(context, "home_nianpiaogoumai");
                            }else if(classifyProject.getName().equals(FunctionName.Water_Pay)){
                                MobclickAgent.onEvent(context, "home_zilaishuijiaofei");
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    if (classifyProject.getName().equals(FunctionName.Function_More)) {
                        Intent intent = new Intent(context, classifyProject.getCls());
                        startActivityForResult(intent, REQUEST_CODE_MORE);
                    } else {
                        // With a null class, startActivityOrLogin only opens the login screen,
                        // because currentUser is null on this branch.
                        startActivityOrLogin(null);
                    }
                }
            }
        });

        // noticeIndex modulo the list size is the same expression noticeScroller uses to pick the
        // visible title, so a tap opens the notice that is showing. For example, with 3 notices
        // and noticeIndex 4, it opens notices.get(1).
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeTexts != null && noticeTexts.size() > 0) {
                    Intent intent = new Intent(context, NoticeWebActivity.class);
                    intent.putExtra("notice", notices.get(noticeIndex % noticeTexts.size()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests a redirect URL for the user's phone number and token, then opens it in
     * FinanceWebActivity under "financeUrl". It needs a non-null currentUser. The loading dialog
     * is closed on every result before the outcome is checked, and on failure the message from the
     * callback is shown.
     */
    private void openFinanceWeb() {
        showLoadingDialog();

        ApiClient.getApiService().getOAuthUrl(currentUser.getCELLPHONENUMBER(), currentUser.getTOKEN(), "04").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String info) throws JSONException{
                closeLoadingDialog();
                if (isSuccess) {
                    if (response.getData() != null) {
                        // The response data arrives as a Map and is wrapped in a JSONObject so
                        // redirect_uri can be read by key.
                        JSONObject object = new JSONObject((Map) response.getData());
                        String url = object.getString("redirect_uri");
                        if (url != null) {
                            Intent intent = new Intent(HomeFragmentNew.this.context, FinanceWebActivity.class);
                            intent.putExtra("financeUrl",url);
                            HomeFragmentNew.this.startActivity(intent);
                        }
                    }
                } else {
                    showMessage(info);
                }
            }
        }));
    }


    /**
     * Stores the given string under the "param" argument key before the fragment is attached.
     */
    public static HomeFragmentNew newInstance(String param) {
        HomeFragmentNew fragment = new HomeFragmentNew();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Locating starts here, and the three content loads run in parallel and independently.
        // Each time the activity is created they run again.
        LocationHelper.startLocating(context);
        loadNotices();
        loadAdvertises();
        loadNews();
    }

    private void initViews() {
        // Only pull-to-refresh is enabled; load-more is turned off.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        classifyProjects = ClassifyProject.getHomeNewProject();
        ProjectTypeAdapter classifyProjectAdapter = new ProjectTypeAdapter(context, classifyProjects);
        classifyGridView.setAdapter(classifyProjectAdapter);

        newsAdapter = new NewsAdapter(context, newsList);
        newsAdapter.setListener(this);
        // The layout manager refuses vertical scrolling, so the news rows do not scroll by
        // themselves and move only with the enclosing page.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }
        });
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
    }

    /**
     * Results replace the contents of newsList (the list outlives the view, and this runs again
     * each time the view is made). Only onActivityCreated calls this.
     */
    private void loadNews() {
        // A success that returns an empty list leaves the previous items in place. Only a
        // non-empty result replaces the list.
        newsCall = ApiClient.getApiService().getPubContent(1, 5);
        newsCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<NewsBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<NewsBean>> response, String msg) throws JSONException{
                if (!isAlive()) {
                    return;
                }
                if (isSuccess) {
                    if (response.getData().size() > 0) {
                        newsList.clear();
                        newsList.addAll(response.getData());
                        newsAdapter.notifyDataSetChanged();
                    }

                } else {
                    showMessage(msg);
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on each resume, so a login or logout done in another screen takes
        // effect here.
        currentUser = UserManager.getInstance().getUser(context);
        if (currentUser != null) {
            refreshRealName();
            loadBills();
            // The city-dependent requests run only for a resolved city, not while currentCity
            // still holds one of the two placeholder literals.
            if((currentCity != null) && ((currentCity != "正在定位") && (currentCity != "位置"))){
                loadCityStatus(currentUser,currentCity);
                loadTrafficStatus(currentCity);
            }
        }
    }

    /**
     * Fetches the whole city collection and finds the first entry named city, which decides the
     * medical badge. If that city's JMJKSTATUS is 1 and the user's real-name status is 2, the
     * health card is queried: status "0", "1", "2" and "4" show a matching label, "3" hides the
     * badge, and no card shows the not-handled label. A matched city with another JMJKSTATUS shows
     * not-opened, as does a city with no match. user may be null when a location event or a city
     * pick arrives while logged out.
     */
    private void loadCityStatus(final User user, final String city) {
        cityListCall = ApiClient.getApiService().zhylCityCollection("");
        cityListCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException {
                if (!isAlive())
                    return;
                if (isSuccess) {
                    if (response.getResponseStatus() == 1) {
                        cityCollections = new ArrayList<CityCollectionBean>();
                        try {
                            JSONArray jsonarray = new JSONArray(response.getData().toString());
                            for (int j = 0; j < jsonarray.length(); j++) {
                                // The cityCollection field is overwritten by every parsed entry,
                                // so after the loop it holds the last element, not the match.
                                cityCollection = JsonUtil.fromJson(jsonarray.get(j).toString(), CityCollectionBean.class);
                                if (cityCollection.getCITYNAME().equals(city)) {
                                    cityCollections.add(cityCollection);
                                }
                            }
                            if (cityCollections.size() > 0) {
                                if (cityCollections.get(0).getJMJKSTATUS() == 1) {
                                    if (user != null) {
                                        // The city code is written before healthCardInfo is built
                                        // because that call reads user.getCITYCODE() as an
                                        // argument.
                                        user.setCITYCODE(cityCollections.get(0).getCITYCODE());
                                        if (user.getRealNameStatus() == 2) {

                                            healthCardCall = ApiClient.getApiService().healthCardInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER());
                                            healthCardCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                                                @Override
                                                public void onResult(boolean isSuccess, BaseResponse<HealthCardBean> response, String msg) throws JSONException {
                                                    if (!isAlive())
                                                        return;
                                                    if (isSuccess) {
                                                        if (response.getData() != null) {
                                                            if (response.getData().isHasCard()) {
                                                                String status = response.getData().getStatus();
                                                                if ("0".equals(status)) {
                                                                    tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                                                    tvMedicalQrStatus.setText("审核中");
                                                                } else if ("1".equals(status)) {
                                                                    tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                                                    tvMedicalQrStatus.setText("未通过");
                                                                } else if ("2".equals(status)) {
                                                                    tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                                                    tvMedicalQrStatus.setText("已通过");
                                                                } else if ("3".equals(status)) {
                                                                    tvMedicalQrStatus.setVisibility(View.GONE);
                                                                } else if ("4".equals(status)) {
                                                                    tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                                                    tvMedicalQrStatus.setText("已解绑");
                                                                }
                                                            } else {
                                                                tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                                                tvMedicalQrStatus.setText("未办理");
                                                            }
                                                        }
                                                    }
                                                }
                                            }));
                                        } else {
                                            tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                            tvMedicalQrStatus.setText("未办理");
                                        }
                                    } else {
                                        tvMedicalQrStatus.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (user != null) {
                                        user.setCITYCODE(cityCollections.get(0).getCITYCODE());
                                    }
                                    tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                    tvMedicalQrStatus.setText("未开通");
                                }
                            } else {
                                if (user != null) {
                                    // With no matching city the stored city code is cleared to an
                                    // empty string, so a code from an earlier city does not
                                    // linger.
                                    user.setCITYCODE("");
                                }
                                if (tvMedicalQrStatus == null) {
                                    return;
                                }
                                tvMedicalQrStatus.setVisibility(View.VISIBLE);
                                tvMedicalQrStatus.setText("未开通");
                            }
                            // Persists the user with the city code just set. This runs right after
                            // the health-card request is queued and before its response arrives.
                            UserManager.getInstance().saveUser(context, user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }));
    }

    /**
     * The traffic badge is hidden only when the service returns data whose result is true. Null
     * data, a false result or a failed request all show the not-opened label, and a failure also
     * shows the message.
     */
    private void loadTrafficStatus(String city){
        trafficCall = ApiClient.getApiService().busCityVildate(city);
        trafficCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<ValidateBusServiceBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<ValidateBusServiceBean> response, String msg) throws JSONException{
                if (!isAlive())
                    return;
                if (isSuccess) {
                    ValidateBusServiceBean returns = response.getData();
                    if (returns != null) {
                        if (returns.getResult()) {
                            tvTrafficQrStatus.setVisibility(View.GONE);
                        } else {
                            tvTrafficQrStatus.setVisibility(View.VISIBLE);
                            tvTrafficQrStatus.setText("未开通");
                        }
                    } else {
                        tvTrafficQrStatus.setVisibility(View.VISIBLE);
                        tvTrafficQrStatus.setText("未开通");
                    }
                } else {
                    tvTrafficQrStatus.setVisibility(View.VISIBLE);
                    tvTrafficQrStatus.setText("未开通");
                    showMessage(msg);
                }
            }
        }));
    }

    /**
     * Needs a non-null currentUser, which only onResume guarantees before calling. The data map
     * holds a wallet record and a consume record. Each is turned back into JSON through toString
     * and parsed with Gson into its bean.
     */
    private void loadBills() {
        accountCall = ApiClient.getApiService().getCustomerBill(currentUser.getRealNameID(), currentUser.getCELLPHONENUMBER(), currentUser.getTOKEN());
                accountCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String msg) throws JSONException{
                        if (!isAlive())
                            return;
                        if (isSuccess) {
                            JSONObject dataJSONObject = new JSONObject((Map) response.getData());
                            Object customerCapitalAccountResponse = dataJSONObject.get("CustomerCapitalAccountResponse");
                            Object customerConsumeEntityResponse = dataJSONObject.get("CustomerConsumeEntityResponse");
                            String capitalJson = customerCapitalAccountResponse.toString();
                            String consumeJson = customerConsumeEntityResponse.toString();
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            HomeWalletBean walletBill = gson.fromJson(capitalJson, HomeWalletBean.class);
                            HomeConsumeBean consumeBill = gson.fromJson(consumeJson, HomeConsumeBean.class);
                            // Four cases follow. With neither record the whole bill block is
                            // hidden. With one record, its row shows and the other row is hidden.
                            // With both, both rows show. Each line reads as name, then "：￥", then
                            // amount: a consume record with PRODUCTNAME "Bus" and amount 2.0 shows
                            // "Bus：￥2.0" with its time beneath.
                            if ((null == walletBill) && (null == consumeBill)) {
                                if (llBill.isShown()) {
                                    llBill.setVisibility(View.GONE);
                                }
                            }
                            else if ((null == walletBill) && (null != consumeBill)){
                                llBill.setVisibility(View.VISIBLE);
                                llWalletBill.setVisibility(View.GONE);
                                llConsumeBill.setVisibility(View.VISIBLE);
                                billTextTwo.setText(consumeBill.getPRODUCTNAME() + "：￥" + consumeBill.getTRANSACTIONAMOUNT());
                                billTimeTwo.setText(consumeBill.getTRANSACTIONTIME());
                            }
                            else if ((null != walletBill) && (null == consumeBill)) {
                                llBill.setVisibility(View.VISIBLE);
                                llConsumeBill.setVisibility(View.GONE);
                                llWalletBill.setVisibility(View.VISIBLE);
                                billTextOne.setText( walletBill.getTRANSACTIONTYPE()+ "：￥" + walletBill.getTRANSACTIONAMOUNT());
                                billTimeOne.setText(walletBill.getTRANSACTIONTIME());
                            }else {
                                llBill.setVisibility(View.VISIBLE);
                                llWalletBill.setVisibility(View.VISIBLE);
                                llConsumeBill.setVisibility(View.VISIBLE);
                                billTextOne.setText( walletBill.getTRANSACTIONTYPE()+ "：￥" + walletBill.getTRANSACTIONAMOUNT());
                                billTimeOne.setText(walletBill.getTRANSACTIONTIME());
                                billTextTwo.setText(consumeBill.getPRODUCTNAME() + "：￥" + consumeBill.getTRANSACTIONAMOUNT());
                                billTimeTwo.setText(consumeBill.getTRANSACTIONTIME());
                            }
                        }
                    }
                }));
    }

    /**
     * The response's notices are kept as given, and their titles are copied in the same order.
     * When at least one exists and the view is bound, the first title shows at once and the
     * scroller starts 3000 ms later. An empty list makes the strip non-clickable.
     */
    private void loadNotices() {
        noticeCall = ApiClient.getApiService().getNoticeHelpCenter("0", "Announce");
        noticeCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<NoticeBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<NoticeBean>> response, String msg) throws JSONException{
                if (!isAlive())
                    return;
                if (isSuccess) {
                    notices = response.getData();
                    if (response.getData().size() > 0) {
                        noticeTexts = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            noticeTexts.add(response.getData().get(i).getTitle());

                            if (noticeTexts.size() == 0) {
                                showMessage(msg);
                                return;
                            }
                        }
                        if (notice != null) {
                            // Resetting to 0 keeps the index in step with the title set just below
                            // and with the click handler's modulo lookup.
                            noticeIndex = 0;
                            notice.setText(noticeTexts.get(0));
                            handler.postDelayed(noticeScroller, 3000);
                        }
                    } else {
                        if (notice != null) {
                            notice.setClickable(false);
                        }
                    }
                }
            }
        }));
    }

    /**
     * The login check comes first, so a null cls still leads to the login screen for a logged-out
     * user. For a logged-in user, a null cls does nothing.
     */
    private void startActivityOrLogin(Class<? extends Activity> cls) {
        if (currentUser == null) {
            startActivity(new Intent(context, LoginNewActivity.class));
            return;
        }

        if (cls == null)
            return;

        startActivity(new Intent(context, cls));
    }


    /**
     * A non-null result replaces advertiseList in place and rebuilds the banner. A null data list
     * leaves the current banner untouched.
     */
    private void loadAdvertises() {
        advertiseCall = ApiClient.getApiService().getAdvertisements("0", "0");
        advertiseCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<AdvertiseBean>> response, String msg) {
                if (!isAlive())
                    return;

                if (isSuccess) {
                    if (response == null) {
                        showMessage(msg);
                    } else {
                        advertises = response.getData();
                        if (advertises != null) {
                            advertiseList.clear();
                            advertiseList.addAll(advertises);
                            setupBanner();
                        }
                    }
                }
            }
        }));
    }

    private void setupBanner() {
        // The banner is sized to a 4:1 aspect from the screen width. On a 1080 px wide screen it
        // becomes 270 px tall.
        banner_home.getLayoutParams().height = ScreenUtil2.getScreenWidth(context) / 4;

        banner_home.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, advertiseList).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(5000L);
        banner_home.setScrollDuration(1000);
        banner_home.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only adverts whose TITLE begins with "http:" open a web page. A title beginning
                // with "https:" or any other text does not match, and tapping it does nothing.
                if (advertiseList.get(position).getTITLE() != null && advertiseList.get(position).getTITLE().startsWith("http:")) {
                    Intent intent = new Intent(context, WebAdvertisementActivity.class);
                    intent.putExtra("advertisementBean", advertiseList.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Each holder keeps one ImageView. createView creates it, and UpdateUI loads data.getURL()
     * into it, so the view must be created first on the same holder.
     */
    public class BannerHolder implements Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Glide is given the application context rather than the context passed in. If the
            // image fails to load, the banner_one drawable is shown instead.
            Glide.with(MyApplication.applicationContext).load(data.getURL()).error(R.drawable.banner_one).into(imageView);
        }
    }

    @Override
    public void onNewsItemClick(View v, int position) {
        // position indexes newsList, the same list the adapter displays.
        openNews(newsList.get(position));
    }

    /**
     * Fetches details for the news ID and opens the first InfoBean in NewsWebActivity. The dialog
     * is closed before the isAlive check, so it is dismissed even when the view is already gone.
     * An empty detail list opens nothing.
     */
    private void openNews(NewsBean newsBean) {
        showLoadingDialog();
        newsDetailCall = ApiClient.getApiService().getNewsDetail(newsBean.getID());
        newsDetailCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<InfoBean>> response, String msg) throws JSONException{
                closeLoadingDialog();
                if (!isAlive()) {
                    return;
                }
                if (isSuccess) {
                    if (response.getData().size() > 0) {
                        Intent intent = new Intent(context, NewsWebActivity.class);
                        intent.putExtra("infoBean", response.getData().get(0));
                        startActivity(intent);
                    }

                } else {
                    showMessage(msg);
                }
            }
        }));
    }

    /**
     * Bound views deliver their clicks to OnClick through the ButterKnife binder, and this
     * interface method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Dispatches on the clicked view id. The three QR entries and the card bag require a logged-in
     * user and otherwise open login. The card bag also waits until the city is resolved. The bill
     * block and the more-news link open with no checks.
     */
    @OnClick({R.id.ll_location, R.id.fl_travel_qr, R.id.fl_traffic_qr, R.id.fl_medical_qr, R.id.tv_card_bag, R.id.ll_bill,R.id.main_news_more})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location://定位
                MobclickAgent.onEvent(context, "home_location");
                // The chosen city comes back through onActivityResult under REQUEST_CODE_CITY.
                startActivityForResult(new Intent(context, CitySelectActivity.class), REQUEST_CODE_CITY);
                break;
            case R.id.fl_travel_qr://旅游刷码
                if (currentUser != null) {
                    startActivity(new Intent(context, TicketCenterActivity.class));
                } else {
                    startActivity(new Intent(this.context, LoginNewActivity.class));
                }
                break;
            case R.id.fl_traffic_qr://乘车刷码
                if (currentUser != null) {
                    new PaymentFlowHelper(context).checkCityAndStart(currentUser, currentCity);
                } else {
                    startActivity(new Intent(this.context, LoginNewActivity.class));
                }
                break;
            case R.id.fl_medical_qr://就医刷码
                if (currentUser != null) {
                    new ServiceNavigator(context).openService(currentUser, currentCity, null, "刷码就诊");
                } else {
                    startActivity(new Intent(this.context, LoginNewActivity.class));
                }
                break;
            case R.id.tv_card_bag://卡包
                if (currentUser != null) {
                    if ((currentCity == "正在定位") || (currentCity == "位置")) {
                        showMessage("正在定位中，请稍后");
                    } else {
                        startActivity(new Intent(context, CardPackageActivity.class));
                    }
                } else {
                    startActivity(new Intent(this.context, LoginNewActivity.class));
                }
                break;
            case R.id.ll_bill:
                startActivity(new Intent(this.context, AllBillActivity.class));
                break;
            case R.id.main_news_more:
                startActivity(new Intent(context, NewsListActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroller is also removed in onDestroyView. Removing it again here does no harm when
        // nothing is posted.
        handler.removeCallbacks(noticeScroller);
        cancelRequests();
    }

    /**
     * 停止请求
     */
    private void cancelRequests() {
        // Each call is handled only if it was assigned and isExecuted() returns true. Calls never started,
        // such as the bill call when no user is logged in, are skipped.
        if (advertiseCall != null && advertiseCall.isExecuted()) {
            advertiseCall.cancel();
        }

        if (trafficCall != null && trafficCall.isExecuted()) {
            trafficCall.cancel();
        }

        if (healthCardCall != null && healthCardCall.isExecuted()) {
            healthCardCall.cancel();
        }

        if (cityListCall != null && cityListCall.isExecuted()) {
            cityListCall.cancel();
        }

        if (newsCall != null && newsCall.isExecuted()) {
            newsCall.cancel();
        }

        if (noticeCall != null && noticeCall.isExecuted()) {
            noticeCall.cancel();
        }

        if (accountCall != null && accountCall.isExecuted()) {
            accountCall.cancel();
        }

        if(newsDetailCall != null && newsDetailCall.isExecuted()) {
            newsDetailCall.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city pick counts only with RESULT_OK and non-null data. The new city then replaces the
        // static currentCity, reloads both badges and updates the location label.
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK && null != data) {
            currentCity = data.getStringExtra("city");
            Log.e("homecity",currentCity);
            loadCityStatus(currentUser,currentCity);
            loadTrafficStatus(currentCity);
            tvLocation.setText(currentCity);
        }else if(requestCode == REQUEST_CODE_MORE && resultCode == MoreFunctionActivity.requestCode) {
            String pro = data.getStringExtra("id");
            if ("Ticket".equals(pro)) {
                EventBus.getDefault().post("travelfragment");

            }
        }
    }

    private void stopRefreshing() {
        // Runs 500 ms after a refresh starts, by which time the view may have been unbound and the
        // field nulled, hence the null check.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // No data is reloaded on refresh. The spinner is simply stopped after 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        }, 500);
    }


    @Subscribe
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a location with error code 0 updates the city. Because currentCity is static, the
        // new value is visible to every instance.
        if(aMapLocation.getErrorCode() == 0){
            currentCity = aMapLocation.getCity();
            loadCityStatus(currentUser,currentCity);
            loadTrafficStatus(currentCity);
            tvLocation.setText(currentCity);
        }
    }

    /**
     * unbind sets the bound fields to null, so the notice scroller stops first; the unregister
     * pairs with the register in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(noticeScroller);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新实名状态
     */
    private void refreshRealName() {
        // The method reference makes saveTrueName the result callback. It updates only the stored
        // user and touches no views.
        ApiClient.getApiService().getCustomerCertificationStatus(currentUser).enqueue(new JsonCallback(this::saveTrueName));
    }


    /**
     * On success, copies the certification and real-name fields from the TrueNameEndity data into
     * currentUser and persists it. loadCityStatus reads the real-name status and ID card number
     * that are stored here.
     */
    final void saveTrueName(boolean isSuccess, BaseResponse response, String message) throws JSONException {
        if (isSuccess) {
            int certificationStatus = ((TrueNameEndity) response.getData()).getCertificationStatus();
            currentUser.setPORTRAITNAME(((TrueNameEndity) response.getData()).getName());
            currentUser.setIDCARDNUMBER(((TrueNameEndity) response.getData()).getIDCardNumber());
            currentUser.setIDCARDPHOTOURL(((TrueNameEndity) response.getData()).getIDCardPhotoUrl());
            currentUser.setCERTIFICATIONSTATUS(certificationStatus);
            currentUser.setRealName(((TrueNameEndity) response.getData()).getRealName());
            currentUser.setRealNameID(((TrueNameEndity) response.getData()).getRealNameID());
            currentUser.setRealNameStatus(((TrueNameEndity) response.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, currentUser);
        }
    }
}
