/*
 * Shows the detail page for one travel goods item, whose id comes from the intent extra "id".
 * onCreate binds the views, builds two fragment tabs that both receive that id, and attaches list
 * adapters to backing lists that are later filled in place. It then starts three asynchronous
 * requests: the item detail, the advertisement banner, and the first page of related goods. Each
 * callback updates views only while isAlive() holds. The detail callback sets travelBean, which
 * the buy and year-card clicks read, so those clicks do nothing until it has arrived. onResume
 * reloads the user and the detail, and onDestroy cancels the calls that were started.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentAccountManager;
import com.garvalio.lehelper.activitys.Payment.PaymentEntranceTicketActivity;
import com.garvalio.lehelper.activitys.Travel.adapter.TabListAdapter;
import com.garvalio.lehelper.activitys.Travel.adapter.TabPagerAdapter;
import com.garvalio.lehelper.activitys.Travel.adapter.TravelGridAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.activitys.Travel.fragment.TransactionRecordFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.TravelInfoFragment;
import com.garvalio.lehelper.activitys.WebAdvertisementActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketYearBuyActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.HorizontalListView;
import com.garvalio.lehelper.view.MyViewPager;
import com.garvalio.lehelper.view.NatureGridView;
import com.garvalio.lehelper.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import retrofit2.Call;

/**
 * 景点详情
 */
public class TravelCityInforActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_right)
    TextView shareTv;
    @Bind(R.id.year_card_btn)
    TextView yearBtn;
    @Bind(R.id.trael_name)
    TextView travelName;
    @Bind(R.id.nowprice_tv)
    TextView nowpriceTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.sale_num)
    TextView saleNum;
    @Bind(R.id.last_num)
    TextView lastNum;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.more_data)
    NatureGridView gridView;
    @Bind(R.id.tab_list)
    HorizontalListView listView;
    @Bind(R.id.travel_pic)
    ImageView travelIv;
    @Bind(R.id.view_pager_card)
    MyViewPager viewPager;
    @Bind(R.id.slidingtablayout)
    SlidingTabLayout slidingTabLayout;
    /**
     * Defaults to 0 when the extra is absent. The value is passed unchanged to both fragments and
     * to the detail request.
     */
    int travelId;
    TravelGridAdapter gridAdapter;
    TabListAdapter targetAdapter;
    TravelInfoFragment detailFragment;
    TransactionRecordFragment recordFragment;
    /**
     * Order matters: index 0 is paired with the first entry of tabTitles and index 1 with the
     * second.
     */
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    int selectedIndex = 0;
    private List<TravelBean.TicketTypeBean> priceList;
    /**
     * Set only by the detail callback. The buy and year-card branches return without acting while
     * it is still null.
     */
    TravelBean travelBean;
    private ProjectBean projectBean;
    private User user;

    /**
     * Shared with gridAdapter, which keeps this same list. It is appended to in place and the
     * adapter is notified, so the field must never be reassigned.
     */
    private List<TravelBean> travelList = new ArrayList<>();

    private Call<BaseResponse<List<TravelBean>>> travelListCall;
    private Call<BaseResponse<TravelBean>> travelCall;
    private Call<BaseResponse<List<AdvertiseBean>>> advertiseCall;
    /**
     * Shared with the banner pages. Click positions index into this list, so it must hold the same
     * items the banner was given.
     */
    private List<AdvertiseBean> bannerList = new ArrayList<>();
    List<AdvertiseBean> advertiseList;
    List<ProjectBean> projectList = new ArrayList<>();


    /**
     * Shared with targetAdapter; it is cleared and refilled in place by the detail callback.
     */
    List<String> targetList = new ArrayList<>();
    String[] tabTitles = {"商品详情", "成交记录"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_city_infor);
        // Read here and read again in onResume. A null user sends purchase clicks to the login
        // screen.
        user = UserManager.getInstance().getUser(this);
        ButterKnife.bind(this);
        // travelId has to be read before setupViews, because the fragments and the detail request
        // take it when they are created.
        travelId = getIntent().getIntExtra("id", 0);
        setupViews();

        initExtras();
    }

    private void setupViews() {
        detailFragment = new TravelInfoFragment(travelId);
        recordFragment = new TransactionRecordFragment(travelId);
        fragments = new ArrayList<>();
        fragments.add(detailFragment);
        fragments.add(recordFragment);
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        // The pager gets its adapter before the tab layout is attached, because the tab layout
        // builds its tabs from the pager's adapter.
        slidingTabLayout.setViewPager(viewPager);

        targetAdapter = new TabListAdapter(targetList,context);
        listView.setAdapter(targetAdapter);
        //更多精彩
        gridAdapter = new TravelGridAdapter(travelList,this);
        gridView.setAdapter(gridAdapter);

        // The three requests run in parallel, so their callbacks can arrive in any order. Each one
        // touches only its own views and lists.
        loadTravelDetail();
        loadAdvertises();//获取广告
        loadTravelList(1);//更多精彩
    }

    public void initExtras() {

    }



    @OnClick({R.id.tv_back, R.id.tv_right, R.id.share_btn, R.id.buy_btn, R.id.year_card_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                break;
            case R.id.year_card_btn:
                // Without a logged-in user the login screen is opened instead, and nothing else
                // happens on this click.
                if (user == null) {
                    startActivity(new Intent(this, LoginNewActivity.class));
                    return;
                }else {
                    if (travelBean == null) {
                        return;
                    }
                    Intent intent = new Intent(context, TicketYearBuyActivity.class);
                    intent.putExtra("CityCode",travelBean.CityCode);//获取该景点城市code
                    // projectList is replaced with the home project list, and only its first
                    // element is sent along with the city code.
                    projectList = ClassifyProject.getHomeProject();
                    projectBean = projectList.get(0);
                    intent.putExtra("projectBean", projectBean);//首页项目列表第一项
                    startActivity(intent);
                }
                break;
            case R.id.share_btn:
                ShareDialog shareDialog2 = new ShareDialog(context);
                shareDialog2.show();
                break;
            case R.id.buy_btn:
                if (user == null) {
                    startActivity(new Intent(this, LoginNewActivity.class));
                    return;
                }
                if (travelBean == null) {
                    return;
                } else {
                    // Only a stock of exactly 0 blocks the purchase; in that case a toast is shown
                    // and no screen opens.
                    if (travelBean.Stock == 0) {
                        showShortToast("没有库存了");
                        return;
                    }

                    Intent intent = new Intent(context, PaymentEntranceTicketActivity.class);
                    // The whole TravelBean goes into the intent, so it must be Serializable or
                    // Parcelable for this putExtra overload.
                    intent.putExtra("TravelTypeBean", travelBean);
                    intent.putExtra("id", travelId);
                    intent.putExtra("custaccttype", "02");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    private void loadTravelDetail() {
        // Each call replaces travelCall, so cancelRequests only sees the most recent detail
        // request.
        travelCall = ApiClient.getApiService().getTripGoodsdetail(travelId);
        travelCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TravelBean> response, String message) throws JSONException {
                // If any of these checks fails, or if the data is null, the callback returns
                // silently without a toast and leaves the views unchanged.
                if (isAlive() && success && response!=null) {
                    if (response.getData() != null) {
                        travelBean =  response.getData();
                        priceList = travelBean.PriceList;
                        Glide.with(getApplicationContext()).load(travelBean.BigPic).error(R.drawable.travel_error).into(travelIv);
                        travelName.setText(travelBean.NAME);

                        // Equal bounds show a single number, for example 80 and 80 give "80".
                        // Different bounds show a range, for example 80 and 120 give "80-120".
                        if(travelBean.PriceMin==travelBean.PriceMax){
                            nowpriceTv.setText(""+travelBean.PriceMin);
                        }else {
                           nowpriceTv.setText(travelBean.PriceMin+"-"+travelBean.PriceMax);
                        }

                        // The original price follows the same pattern, with a prefix and a
                        // currency suffix around either one value or a min-max range.
                        if(travelBean.OldPriceMax ==travelBean.OldPriceMin){
                            priceTv.setText("原价:"+travelBean.OldPriceMax +"元");
                        }else {
                            priceTv.setText("原价:"+travelBean.OldPriceMin +"-"+travelBean.OldPriceMax +"元");
                        }
                        // Strike-through is added to the flags already set on the paint, which
                        // stay as they were.
                        priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        lastNum.setText("库存："+travelBean.Stock);
                        saleNum.setText("销量："+travelBean.PayTimes);
                        titleTv.setText(travelBean.NAME);

                        // The tag list is replaced only when the new list is non-empty; an empty
                        // list leaves the tags from an earlier load on screen.
                        if(travelBean.TargetList.size()!=0){
                            targetList.clear();
                            targetList.addAll(travelBean.TargetList);
                            targetAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }));
    }

    private void loadAdvertises() {
        advertiseCall = ApiClient.getApiService().getAdvertisements("0","0");
        advertiseCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<AdvertiseBean>> response, String message) {
                // A successful call with a null response shows the message, while a failed call
                // shows nothing.
                if (isAlive() && success) {
                    if (response == null) {
                        showShortToast(message);
                    } else {
                        advertiseList = response.getData();
                        if (advertiseList!= null) {
                            bannerList.clear();
                            bannerList.addAll(advertiseList);
                            // setupBanner runs after each successful load and rebuilds the pages
                            // from bannerList.
                            setupBanner();
                        }
                    }
                }
            }
        }));
    }

    private void setupBanner() {
        // The banner height is a quarter of the screen width, for example a 1080 px wide screen
        // gives a 270 px tall banner.
        convenientBanner.getLayoutParams().height = ScreenUtil2.getScreenWidth(context) / 4;
        convenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000);
        convenientBanner.setScrollDuration(1000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a title starting with "http:" opens the web page. A null title, or one
                // starting with "https:", does nothing.
                if ((bannerList.get(position).getTITLE() != null) && (bannerList.get(position).getTITLE().startsWith("http:"))) {
                    Intent intent = new Intent(context, WebAdvertisementActivity.class);
                    intent.putExtra("advertisementBean", bannerList.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void loadTravelList(int pageIndex) {
        // Each request asks for one page of 10 items, and pageIndex is the only argument that
        // changes between calls.
        travelListCall = ApiClient.getApiService().goodsSearch(1, "", "", 1, 1, 0,pageIndex , 10, "", true, true);
        travelListCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<TravelBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<TravelBean>> response, String message) throws JSONException {
                if (isAlive()) {
                    if (success && response != null && response.getData() != null) {
                            // New results are appended without clearing the list, so repeated
                            // loads add to what the grid already shows.
                            travelList.addAll(response.getData());
                            gridAdapter.notifyDataSetChanged();
                            // The listener is set again on each success. It reads travelList at
                            // click time, so the position maps into the list as it is now.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A new instance of this same activity opens for the clicked
                                    // item and sits on top of the current one.
                                    Intent intent = new Intent(TravelCityInforActivity.this,TravelCityInforActivity.class);
                                    intent.putExtra("id",travelList.get(position).ID);
                                    startActivity(intent);
                                }
                            });
                    } else {
                        showShortToast(message);
                    }
                }
            }
        }));
    }

    /**
     * Receives events only while this instance is registered with EventBus. Any posted TravelBean
     * finishes the screen, whatever its content.
     */
    @Subscribe
    public void getResult(TravelBean travelBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        // Only calls that were actually enqueued are cancelled. A cancelled call's callback is
        // still guarded by isAlive.
        if (travelCall != null && travelCall.isExecuted()) {
            travelCall.cancel();
        }
        if (travelListCall != null && travelListCall.isExecuted()) {
            travelListCall.cancel();
        }
        if (advertiseCall != null && advertiseCall.isExecuted()) {
            advertiseCall.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume, so the click handlers use the current login
        // state rather than the one from onCreate.
        user = UserManager.getInstance().getUser(context);
        if (user != null) {
            checkRealName();
        }
        // Runs on every resume. On first start it follows the request already made in setupViews,
        // so the detail is fetched twice.
        loadTravelDetail();
    }

    private void checkRealName() {
        new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(),new PaymentAccountManager.UserCallback() {

            @Override
            public void onUserResult(boolean status, User user, String errorDesc) {

            }
        });
    }



    /**
     * The banner creates one holder per page. createView inflates item_banner without attaching
     * it, leaving the banner to add the view itself, and UpdateUI fills the image for each
     * position.
     */
    public class BannerHolder implements Holder<AdvertiseBean> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, convenientBanner, false);
            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Glide is tied to the application context, so this load is not paused or cleared
            // along with the activity's lifecycle. banner_one is shown until the image arrives.
            Glide.with(MyApplication.applicationContext).load(data.getURL()).placeholder(R.drawable.banner_one).into(bannerImage);
        }
    }
}
