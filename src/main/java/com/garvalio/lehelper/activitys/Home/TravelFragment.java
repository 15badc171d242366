/*
 * Runs the city-travel tab: a paged list of travel goods, a weather panel for the located city, a
 * title bar that turns opaque as the page scrolls, and shortcut cards gated on login. onCreateView
 * binds the views and measures the header on first layout before listening to scrolls;
 * onActivityCreated loads page 1, enables load-more and subscribes to location events. onResume
 * reloads the cached user and, when logged in, its certification status and the weather. The
 * callbacks shown return early once isAlive() is false, and onDestroy cancels the list, detail and
 * certification calls.
 */
package com.garvalio.lehelper.activitys.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentEntranceTicketActivity;
import com.garvalio.lehelper.activitys.Payment.TrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.Traffic.Model.WeatherBean;
import com.garvalio.lehelper.activitys.Travel.FullyLinearLayoutManager;
import com.garvalio.lehelper.activitys.Travel.RealCardBindActivity;
import com.garvalio.lehelper.activitys.Travel.TravelCardActivity2;
import com.garvalio.lehelper.activitys.Travel.TravelCityInforActivity;
import com.garvalio.lehelper.activitys.Travel.adapter.TravelCityRecyclerAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.activitys.Travel.yearCardActiveActivity;
import com.garvalio.lehelper.activitys.Travel.yearCardSceneActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketCenterActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketYearBuyActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;
import com.garvalio.lehelper.view.NatureScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import retrofit2.Call;
/**
 * Plays five listener roles itself: onClick for the cards, onLocationChanged for location fixes,
 * onLoadMore for the swipe layout, onItemClick for list rows and onScrollChanged for the title bar
 * fade.
 */
public class TravelFragment extends BaseFragment2 implements View.OnClickListener, AMapLocationListener,
        OnLoadMoreListener, TravelCityRecyclerAdapter.OnItemClickListener, NatureScrollView.ScrollListener {
    TravelCityRecyclerAdapter adapter;
    /**
     * Detail of the goods last fetched by buyTravelTicket; it is sent to the payment screen as the
     * TravelTypeBean extra.
     */
    TravelBean selectedTravel;
    /**
     * Refreshed from UserManager on each onResume; null means logged out, which sends card taps
     * and purchases to the login screen. applyTrueName updates this same object.
     */
    private User user;
    @Bind(R.id.swipe_target)
    NatureScrollView scrollView;
    @Bind(R.id.location_tv)
    TextView locationTv;
    @Bind(R.id.top_bg)
    TextView topLinear;
    @Bind(R.id.weather_iv)
    ImageView ivWeather;
    @Bind(R.id.ll_travel_bg)
    LinearLayout llTravelBg;
    /**
     * Header height read once on the first layout; the scroll listener is attached only after
     * that, so onScrollChanged divides by the measured value.
     */
    private int llTravelBgHeight;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.recview)
    RecyclerView recyclerView;
    @Bind(R.id.travel_temperature)
    TextView tvTemperature;
    @Bind(R.id.wind_level)
    TextView tvWind;
    /**
     * Last page requested from the list API; loadTravelList rolls it back when a page fails or
     * comes back empty.
     */
    private int page = 1;
    /**
     * Shared with the adapter, which holds this same list. Pages are appended; the list is only
     * emptied when a new view of the tab starts again from page 1, so positions stay valid for
     * the click handlers.
     */
    private List<TravelBean> travelList = new ArrayList<>();
    /**
     * Default city for weather until a location fix replaces it; onResume reuses whichever value
     * it then holds.
     */
    private String city = "郑州市";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_travel, container, false);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds the adapter and requests page 1 (again on each new view of the tab). It runs here,
        // not in onCreateView, because it needs context.
        initList();//加载列表
        initSwipeLayout();//刷新布局
        // the city comes from the location the home tab starts: its last fix, and any later one
        EventBus.getDefault().register(this);
        if (LocationHelper.lastLocation != null) onLocationChanged(LocationHelper.lastLocation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the view callback that pairs with onActivityCreated, so a recreated view
        // can register again without EventBus rejecting a second registration of the same
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the shared travelList into the adapter, emptied, and starts loading from page 1.
     */
    private void initList() {
        // The adapter receives travelList itself, not a copy, so the appends and
        // notifyDataSetChanged in loadTravelList are what it displays.
        adapter = new TravelCityRecyclerAdapter(travelList, context);
        adapter.setItemClickListener(this);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The fragment object can outlive its view, so the list and page left from the previous
        // view are reset here before page 1 is requested.
        travelList.clear();
        loadTravelList(page = 1);
    }

    private void initSwipeLayout() {
        // Only the bottom load-more gesture is active; no refresh listener is registered.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViews() {
        recyclerView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dpToPx(context, 10.0F)));
        // Starts fully transparent, matching the alpha onScrollChanged computes at scroll offset
        // 0.
        topLinear.setBackgroundColor(Color.argb(0, 253, 145, 91));//透明
        llTravelBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTravelBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 避免重复调用
                //这里才能正确的得到高度
                llTravelBgHeight = llTravelBg.getHeight();
                // The scroll listener is set only now, so no scroll is handled while
                // llTravelBgHeight is still 0.
                scrollView.setScrollViewListener(TravelFragment.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(getActivity());
        // A logged-out user gets no certification or weather request here; weather then updates
        // only from location events.
        if (user != null) {
            loadUserRealName();
            loadWeather(city);
        }
        // onPause ends the page under this same name, so the two strings have to stay equal.
        MobclickAgent.onPageStart("融行通的城市旅游界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通的城市旅游界面");
    }

    /**
     * Reached through the EventBus subscription and directly from onActivityCreated with
     * LocationHelper's last fix.
     */
    @Subscribe
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A nonzero error code means no usable fix, so the city and weather stay as they were.
        if (aMapLocation.getErrorCode() != 0) return;
        city = aMapLocation.getCity();  //城市信息
        locationTv.setText(city);
        loadWeather(city);
    }

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment;
     * handleMessage updates the weather views on that thread.
     */
    private Handler weatherHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // loadWeather sends only non-null WeatherBean objects, so the cast never sees null.
            WeatherBean weather = (WeatherBean) msg.obj;
            Glide.with(MyApplication.applicationContext)
                    .load(weather.getWeatherUrl())
                    .error(R.drawable.traffic_weather)
                    .into(ivWeather);
            // Keeps everything after the first three characters of the high and low strings and
            // shows them as high/low.
            String high = weather.getHigh().substring(3);
            String low = weather.getLow().substring(3);
            tvTemperature.setText(high + "/" + low);
            tvWind.setText(weather.getFengxiang() + weather.getFengli());
        }
    };

    private void loadWeather(String city) {
        showLoadingDialog();
        ApiClient.getApiService().getWeatherInfo(city)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<WeatherBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<WeatherBean> response, String error) {
                // The loading dialog is closed before the isAlive check, so it is dismissed even
                // when the rest is skipped.
                closeLoadingDialog();
                if (!isAlive()) return;
                // On failure or an empty body the weather already on screen is kept.
                if (!success || response == null || response.getData() == null) {
                    return;
                }
                WeatherBean data = response.getData();
                Message msg = new Message();
                msg.obj = data;
                weatherHandler.sendMessage(msg);
            }
        }));
    }

    private Call<BaseResponse<List<TravelBean>>> listCall;

    private void loadTravelList(int pageNum) {
        // Only pageNum changes between calls; every other argument is the same for every page.
        listCall = ApiClient.getApiService().goodsSearch(1, "", "", 1, 1, 0, pageNum, 10, "",
                true, true);
        listCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<TravelBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<TravelBean>> response, String error)
                    throws JSONException {
                // Stops the load-more indicator first, whatever the outcome, so the layout is not
                // left loading.
                swipeToLoadLayout.setLoadingMore(false);
                if (!isAlive()) return;
                // Rolls page back so the next onLoadMore asks for the same page again: if page 3
                // fails, page becomes 2 and the next load-more requests 3. A failed first load
                // leaves page 0, so the next request is page 1.
                if (!success || response == null || response.getData() == null
                        || response.getData().isEmpty()) page = pageNum - 1;
                if (response == null || response.getData() == null) {
                    return;
                }
                // A failure that still carries data only rolls page back; nothing is appended and
                // no message is shown.
                if (success) {
                    if (response.getData().size() != 0) {
                        travelList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // The buy listener is set again after each appended page; it reads
                        // travelList at tap time, so positions from any page resolve.
                        adapter.setBuyButtonClickListener(new TravelCityRecyclerAdapter.OnBuyButtonClickListener() {
                            @Override
                            public void onBuyButtonClick(int position) {
                                buyTravelTicket(travelList.get(position).ID);
                            }
                        });
                    } else {
                        showMessage("没有更多数据了");
                    }
                }
            }
        }));
    }

    private Call<BaseResponse<TravelBean>> detailCall;

    private void buyTravelTicket(final int id) {
        // Fetches the goods detail by id before any purchase; the stock check reads this reply.
        detailCall = ApiClient.getApiService().getTripGoodsdetail(id);
        detailCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String error) throws JSONException {
                if (!isAlive()) return;
                if (success) {
                    if (response == null || response.getData() == null) return;
                    selectedTravel = (TravelBean) response.getData();
                    // The detail is fetched even for a logged-out user, who is then sent to login
                    // instead of payment.
                    if (user == null) {
                        startActivity(new Intent(context, LoginNewActivity.class));
                    } else if (selectedTravel.Stock == 0) {
                        showMessage("没有库存了");
                    } else {
                        Intent intent = new Intent(context, PaymentEntranceTicketActivity.class);
                        intent.putExtra("TravelTypeBean", selectedTravel);
                        intent.putExtra("id", id);
                        // The id is passed alongside the detail bean; custaccttype is a fixed
                        // value for this flow.
                        intent.putExtra("custaccttype", "02");
                        startActivity(intent);
                    }
                } else {
                    showMessage(error);
                }
            }
        }));
    }

    /**
     * page is incremented here; loadTravelList steps it back if that request fails or returns nothing.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadTravelList(page);
    }

    @OnClick({R.id.ll_travelCard, R.id.ll_travelTicket, R.id.yearCard, R.id.realCard, R.id.yearCardScene, R.id.yearCardActivity})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_travelCard:
                openActivity(TicketCenterActivity.class);
                break;
            case R.id.ll_travelTicket:
                openActivity(TravelCardActivity2.class);
                break;
            // Logged out, openActivity redirects to login. Logged in, the first project from
            // ClassifyProject.getHomeProject() is passed, so that list must hold at least one
            // entry or get(0) throws.
            case R.id.yearCard:
                // the year-ticket project the home grid's 年票购买 carries (its pay-commit URL)
                if (user == null) openActivity(TicketYearBuyActivity.class);
                else startActivity(new Intent(context, TicketYearBuyActivity.class).putExtra("projectBean",
                        com.garvalio.lehelper.application.ClassifyProject.getHomeProject().get(0)));
                break;
            case R.id.realCard:
                if (user == null) {
                    startActivity(new Intent(context, LoginNewActivity.class));
                    return;
                }
                // Uses the status cached on user, which applyTrueName refreshes after each
                // onResume: 1 shows a pending message, 2 opens card binding, and any other value
                // opens identity confirmation.
                if (user.getCERTIFICATIONSTATUS() == 1) {
                    showMessage("身份认证审核中");
                } else if (user.getCERTIFICATIONSTATUS() == 2) {
                    openActivity(RealCardBindActivity.class);
                } else {
                    openActivity(TrueNameConfirmActivity.class);
                }
                break;
            case R.id.yearCardScene:
                openActivity(yearCardSceneActivity.class);
                break;
            case R.id.yearCardActivity:
                openActivity(yearCardActiveActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {//旅游城市入口信息
        // Opens the city detail with the row's goods ID; this tap is not gated on login.
        Intent intent = new Intent(context, TravelCityInforActivity.class);
        // The position indexes the shared travelList, which the adapter holds, so it matches.
        intent.putExtra("id", travelList.get(position).ID);
        context.startActivity(intent);
    }

    @Override
    public void onScrollChanged(NatureScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Fades the bar in across the header: with a 400 px header, y = 100 gives scale 0.25 and
        // alpha 63 after truncation. Past the header the bar takes the solid main color; a
        // negative y changes nothing.
        if (y <= llTravelBgHeight && y >= 0) {
            float scale = (float) y / llTravelBgHeight;
            float alpha = 255 * scale;
            // 只是layout背景透明
            topLinear.setBackgroundColor(Color.argb((int) alpha, 253, 145, 91));
        } else if (y > llTravelBgHeight) {
            topLinear.setBackgroundColor(getResources().getColor(R.color.main));
        }
    }

    /**
     * Login gate for the cards: a null user always goes to the login screen whatever cls is, and a
     * null cls with a logged-in user does nothing.
     */
    private void openActivity(Class<? extends Activity> cls) {
        if (user == null) {
            startActivity(new Intent(context, LoginNewActivity.class));
        } else if (cls != null) {
            startActivity(new Intent(context, cls));
        }
    }

    private Call<BaseResponse<TrueNameEndity>> trueNameCall;

    private void loadUserRealName() {
        // The reply goes to the object TravelDataCallback.create(this) returns, wrapped in
        // JsonCallback like the other requests.
        trueNameCall = ApiClient.getApiService().getCustomerCertificationStatus(this.user);
        trueNameCall.enqueue(new JsonCallback(TravelDataCallback.create(this)));
    }

    /**
     * Copies the certification fields from the response into the cached user and saves it through
     * UserManager, so the realCard branch sees the new status. A failed reply, or one after the
     * fragment is gone, changes nothing.
     */
    final void applyTrueName(boolean success, BaseResponse response, String error)
            throws JSONException {
        if (isAlive() && success) {
            int certificationStatus = ((TrueNameEndity) response.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) response.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) response.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) response.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certificationStatus);
            user.setRealName(((TrueNameEndity) response.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) response.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) response.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, this.user);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stored Call is cancelled only if it exists and was started, so a fragment destroyed
        // before a request was made skips it.
        if (trueNameCall != null && trueNameCall.isExecuted()) {
            trueNameCall.cancel();
        }
        if (listCall != null && listCall.isExecuted()) {
            listCall.cancel();
        }
        if (detailCall != null && detailCall.isExecuted()) {
            detailCall.cancel();
        }
    }

}
