/*
 * Drives the public-transport tab. When the view is created, the fragment binds its views,
 * registers on EventBus, fills the project grid, starts location and loads banner ads. Each
 * onResume reloads the logged-in user, fetches the saved home and company addresses and asks for
 * weather for currentCity. A location fix, a city picked in CitySelectActivity or an AddressBean
 * posted on EventBus updates the labels and coordinates. getAddress then calls saveAddress, and
 * saveAddress posts the change to the server. Weather results pass through weatherHandler before
 * they reach the views, and onDestroyView unbinds the views, unregisters from EventBus and cancels
 * the stored address-list call.
 */
package com.garvalio.lehelper.activitys.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Bus.BusOpenActivity;
import com.garvalio.lehelper.activitys.Bus.BusQrcodeActivity;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.Traffic.HomeAndCompanyAddressActivity;
import com.garvalio.lehelper.activitys.Traffic.HomeAndCompanySearchActivity;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressModel;
import com.garvalio.lehelper.activitys.Traffic.Model.CollectionAddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.WeatherBean;
import com.garvalio.lehelper.activitys.Traffic.TrafficSearchActivity;
import com.garvalio.lehelper.adapter.ProjectTypeAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.NoScrollGridView;
import com.garvalio.zcityproject.CitySelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import retrofit2.Call;
/**
 * 交通页面
 */

public class TrafficFragment extends BaseFragment2  implements AdapterView.OnItemClickListener, AMapLocationListener {

    //当前城市，定位前为提示文字
    public static String currentCity = "正在定位";

    /**
     * Request code for CitySelectActivity. onActivityResult accepts a city only when this code
     * comes back with RESULT_OK and non-null data.
     */
    private static final int REQUEST_CODE_CITY = 101;
    /**
     * Sent as the "type" extra and compared with AddressBean.getType(). The server's address list
     * uses "0" for home and "1" for company instead, so the two code sets must not be mixed.
     */
    public static String HOME_TYPE = "1";
    public static String COMPANY_TYPE = "2";

    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_traffic_search)
    TextView tvTrafficSearch;
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;

    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_go_home)
    TextView tvGoHome;
    @Bind(R.id.tv_go_company)
    TextView tvGoCompany;

    //单位地址
    @Bind(R.id.tv_company)
    TextView tvCompany;

    //集合地址信息接口
    private Call<BaseResponse<List<CollectionAddressBean>>> pendingRequest;

    //天气
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_wind)
    TextView tvWind;
    @Bind(R.id.tv_data)
    TextView tvData;


    /**
     * One list instance is reused. loadBanners clears and refills it before setupBanner hands it
     * to the banner.
     */
    private List<AdvertiseBean> advertiseList = new ArrayList<>();
    private List<ProjectBean> projectList;

    //获取用户信息
    private User user;

    /**
     * phoneNumber and the other address and credential strings below are written only in
     * saveAddress, just before they are copied into the AddressModel.
     */
    private String phoneNumber;
    /**
     * Set by an address lookup, then by getAddress for the address being saved: "1" while that
     * address's label still shows its placeholder, else "2". saveAddress sends it.
     */
    private String operationType;   //1 添加地址 2 更换地址
    private String longitudeText;
    private String latitudeText;
    private String addressName;
    private String detailedAddress;
    private String collectClassify;
    private String token;


    /**
     * Boxed values that stay null until the address list or a picked AddressBean sets them, and
     * they are passed on as-is in the go-home and go-to-company intents.
     */
    private Double homeLatitude;
    private Double homeLongitude;
    private Double companyLatitude;
    private Double companyLongitude;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic, container, false);
        // Binding must come before loadData and setupClickListeners, because both use the bound
        // views at once.
        ButterKnife.bind(this, view);
        // Registering here lets this fragment receive the AddressBean and AMapLocation events
        // handled by its @Subscribe methods. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        loadData();
        setupClickListeners();
        return view;
    }

    /**
     * 设置控件监听
     */
    private void setupClickListeners() {
        //定位的点击事件
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_location");
                //跳转到选择城市界面
                Intent intent = new Intent(context, CitySelectActivity.class);
                // The chosen city comes back through onActivityResult under REQUEST_CODE_CITY.
                startActivityForResult(intent, REQUEST_CODE_CITY);
            }
        });
        //设置家点击事件
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_jiadizhi");
                // user is loaded in onResume. A null user means nobody is logged in, so the tap
                // opens the login screen instead.
                if (user == null) {
                    startActivity(new Intent(context, LoginNewActivity.class));
                } else {
                    //跳转到添加家和单位地址
                    Intent intent = new Intent(context, HomeAndCompanyAddressActivity.class);
                    intent.putExtra("type", HOME_TYPE);
                    // Picking an address needs a location fix. Until LocationHelper has a
                    // lastLocation, only a toast is shown, even though the intent has already been
                    // built.
                    if (LocationHelper.lastLocation == null) {
                        Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
                    } else startActivity(intent);
                }
            }
        });
        //设置单位的点击事件
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_gongsidizhi");
                if (user == null) {
                    startActivity(new Intent(context, LoginNewActivity.class));
                } else {
                    if (LocationHelper.lastLocation == null) {
                        Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        //跳转到添加家和单位地址
                        Intent intent = new Intent(context, HomeAndCompanyAddressActivity.class);
                        intent.putExtra("type", COMPANY_TYPE);
                        startActivity(intent);
                    }
                }
            }
        });
        //去回家的跳转
        tvGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_huijia");
                Intent intent = new Intent(context, HomeAndCompanySearchActivity.class);
                intent.putExtra("address", tvHome.getText().toString());
                intent.putExtra("type", HOME_TYPE);
                intent.putExtra("longitudeHome", homeLongitude);
                intent.putExtra("latitudeHome", homeLatitude);
                // The trip is blocked while the label shows its placeholder or is empty. The
                // single | evaluates both string checks, which gives the same result as || here.
                if ("设置回家地址".equals(tvHome.getText().toString())
                        | "".equals(tvHome.getText().toString())) {
                    showMessage("请选择回家的地址");
                } else startActivity(intent);
            }
        });
        //去单位的跳转
        tvGoCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_qudanwei");
                Intent intent = new Intent(context, HomeAndCompanySearchActivity.class);
                intent.putExtra("address", tvCompany.getText().toString());
                intent.putExtra("type", COMPANY_TYPE);
                // Unlike the home extras, the keys here carry a "Company" suffix, so the receiving
                // screen must read them by these names.
                intent.putExtra("longitudeCompany", companyLongitude);
                intent.putExtra("latitudeCompany", companyLatitude);
                if ("设置单位地址".equals(tvCompany.getText().toString())
                        | "".equals(tvCompany.getText().toString())) {
                    showMessage("请选择单位的地址");
                } else startActivity(intent);
            }
        });

        //跳转码线路的查询界面
        tvTrafficSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "jiaotong_sousuoxianlu");
                Intent intent = new Intent(context, TrafficSearchActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 设置轮播图
     */
    private void setupBanner() {
        //设置轮播图的尺寸
        banner_home.getLayoutParams().height = ScreenUtil2.getScreenWidth(context) / 2;
        // The banner is 2:1, because its height was set to half the screen width on the line above
        // (1080 px wide gives 540 px high). Pages rotate every 5000 ms, and each slide animates
        // over the 1000 ms set below.
        banner_home.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, advertiseList).startTurning(5000L)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置指示器的方向;
        banner_home.setScrollDuration(1000);
    }

    /**
     * 获取数据
     */
    protected void loadData() {
        //分类项目
        projectList = ClassifyProject.getTrafficProject();
        // The adapter and onItemClick share projectList, so a tapped position indexes the same
        // list that is shown.
        classifyGridView.setAdapter(new ProjectTypeAdapter(context, projectList));
        classifyGridView.setOnItemClickListener(this);
        //开始定位
        LocationHelper.startLocating(context);
        //广告图
        loadBanners();
    }

    /**
     * 集合地址查询接口
     */
    private void loadCollectAddresses(User user) {
        // The call is kept in pendingRequest so cancelRequests can cancel it. Each onResume
        // replaces it, so only the most recent address-list call can be cancelled; the weather,
        // banner, bus and save calls are not stored.
        pendingRequest = ApiClient.getApiService().getAddressCollectionList(
                user.getCELLPHONENUMBER(),
                user.getTOKEN());
        pendingRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<CollectionAddressBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<CollectionAddressBean>> response, String errorMsg) {
                List<CollectionAddressBean> collectionAddressBeanList = new ArrayList<>();
                if (isSuccess) {
                    if (response != null) {
                        // The list only fills the labels when it holds one or two entries, with
                        // classify "0" for home and "1" for company. Any other size leaves the
                        // labels and coordinates unchanged.
                        collectionAddressBeanList = response.getData();
                        //判断集合地址集合的集合数量为0或1或2
                        if (collectionAddressBeanList.size() == 0) {
                        }
                        if (collectionAddressBeanList.size() == 1) {
                            CollectionAddressBean collectionAddress = collectionAddressBeanList.get(0);
                            String collectclassify = collectionAddress.getCOLLECTCLASSIFY();
                            if ("0".equals(collectclassify)) {
                                homeLatitude = Double.valueOf(collectionAddress.getLATITUDE());
                                homeLongitude = Double.valueOf(collectionAddress.getLONGITUDE());
                                tvHome.setText(collectionAddress.getDETAILEDADDRESS());
                            } else if ("1".equals(collectclassify)) {
                                companyLatitude = Double.valueOf(collectionAddress.getLATITUDE());
                                companyLongitude = Double.valueOf(collectionAddress.getLONGITUDE());
                                tvCompany.setText(collectionAddress.getDETAILEDADDRESS());
                            }
                        }
                        // Both entries are applied in order. If both carry the same classify, the
                        // second overwrites the first's label and coordinates.
                        if (collectionAddressBeanList.size() == 2) {
                            CollectionAddressBean collectionAddressBean0 = collectionAddressBeanList.get(0);
                            CollectionAddressBean collectionAddressBean1 = collectionAddressBeanList.get(1);
                            String collectclassify_0 = collectionAddressBean0.getCOLLECTCLASSIFY();
                            String collectclassify_1 = collectionAddressBean1.getCOLLECTCLASSIFY();
                            if ("0".equals(collectclassify_0)) {
                                homeLatitude = Double.valueOf(collectionAddressBean0.getLATITUDE());
                                homeLongitude = Double.valueOf(collectionAddressBean0.getLONGITUDE());
                                tvHome.setText(collectionAddressBean0.getDETAILEDADDRESS());
                            } else if ("1".equals(collectclassify_0)) {
                                companyLatitude = Double.valueOf(collectionAddressBean0.getLATITUDE());
                                companyLongitude = Double.valueOf(collectionAddressBean0.getLONGITUDE());
                                tvCompany.setText(collectionAddressBean0.getDETAILEDADDRESS());
                            }
                            if ("0".equals(collectclassify_1)) {
                                homeLatitude = Double.valueOf(collectionAddressBean1.getLATITUDE());
                                homeLongitude = Double.valueOf(collectionAddressBean1.getLONGITUDE());
                                tvHome.setText(collectionAddressBean1.getDETAILEDADDRESS());
                            } else if ("1".equals(collectclassify_1)) {
                                companyLatitude = Double.valueOf(collectionAddressBean1.getLATITUDE());
                                companyLongitude = Double.valueOf(collectionAddressBean1.getLONGITUDE());
                                tvCompany.setText(collectionAddressBean1.getDETAILEDADDRESS());
                            }
                        }
                        //判断设置单位的添加和修改标志
                        if ("设置回家地址".equals(tvHome.getText().toString())
                                | "设置单位地址".equals(tvCompany.getText().toString())) {
                            // "1" (add) is chosen when either label still shows its placeholder.
                            // For example, a saved home and an unset company give "1"; with both
                            // set it is "2".
                            operationType = "1";//添加地址
                        } else {
                            operationType = "2";//修改地址地址
                        }
                    }
                }
            }
        }));
    }

    /**
     * 九宫格的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items whose getCls() is null do nothing. The item named "扫码乘车" goes through the login
        // and real-name checks, and every other item opens its class with the ProjectBean
        // attached.
        ProjectBean selectedProject = projectList.get(position);
        if (selectedProject.getCls() != null) {
            if ("扫码乘车".equals(selectedProject.getName())) {
                MobclickAgent.onEvent(context, "jiaotong_busPay");
                checkRealNameAndPay();
            } else {
                Intent intent = new Intent(context, selectedProject.getCls());
                intent.putExtra("projectBean", selectedProject);
                // The name only picks which analytics event is logged; the same intent is started
                // either way.
                if ("地铁线路".equals(selectedProject.getName())) {
                    MobclickAgent.onEvent(context, "jiaotong_subway");
                } else if ("公交地图".equals(selectedProject.getName())) {
                    MobclickAgent.onEvent(context, "jiaotong_gongjiaoditu");
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 扫码乘车前检查登录和实名认证状态
     */
    private void checkRealNameAndPay() {
        // Realname status 2 opens bus payment and 1 means the review is pending. Any other value
        // goes to the verification screens.
        if (user == null) {
            startActivityOrLogin(null);
        } else if (user.getRealNameStatus() == 2) {
            openBusPay();
        } else if (user.getRealNameStatus() == 1) {
            showMessage("实名认证审核中");
        } else {
            showMessage("请先实名认证");
            // The earlier branches have already handled status 2, so the first half of each test
            // here is always true. The choice therefore rests on CERTIFICATIONSTATUS alone: 2
            // opens the name confirmation prefilled with name and ID, and anything else opens
            // ID-card entry.
            if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() != 2) {
                Intent intent = new Intent(context, IdCardActivity.class);
                startActivity(intent);
            } else if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() == 2) {
                Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                intent.putExtra("name", user.getPORTRAITNAME());
                intent.putExtra("idCard", user.getIDCARDNUMBER());
                startActivity(intent);
            }
        }
    }

    private void openBusPay() {
        // The dialog closes in the callback whether the call succeeds or fails.
        showLoadingDialog();
        ApiClient.getApiService()
                .getCustomerProductList(
                        user.getCELLPHONENUMBER(),
                        user.getTOKEN(),
                        user.getIDCARDNUMBER(),
                        "公交付款")
                .enqueue(new JsonCallback(
                        new JsonResultCallback<BaseResponse<List<CustomerProductListInfo>>>() {
                            @Override
                            public void onResult(boolean isSuccess,
                                                 BaseResponse<List<CustomerProductListInfo>> response,
                                                 String errorMsg) throws JSONException {
                                closeLoadingDialog();
                                // A detached fragment has no activity to start screens from, so
                                // the result is dropped.
                                if (getActivity() == null) {
                                    return;
                                }
                                if (isSuccess) {
                                    // An empty or missing product list sends the user to the
                                    // bus-opening screen, and at least one product opens the QR
                                    // code screen.
                                    if (response.getData() == null
                                            || response.getData().size() <= 0) {
                                        startActivity(new Intent(context, BusOpenActivity.class));
                                    } else
                                        startActivity(new Intent(context, BusQrcodeActivity.class));
                                } else
                                    showMessage(errorMsg);
                            }
                        }));
    }

    /**
     * With a null user this opens login. Otherwise it starts activityCls, or does nothing when
     * that is null.
     */
    private void startActivityOrLogin(Class<? extends Activity> activityCls) {
        if (user == null) {
            startActivity(new Intent(context, LoginNewActivity.class));
        } else if (activityCls != null) {
            startActivity(new Intent(context, activityCls));
        }
    }

    /**
     * 修改城市
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weather is reloaded after every activity result, not only after a city pick. If no city
        // came back, the current value of currentCity is used.
        super.onActivityResult(requestCode, resultCode, data);
        //判断是选择城市页面回调
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK && data != null) {
            //修改当前城市名
            currentCity = data.getStringExtra("city");
            //更新UI
            tvLocation.setText(currentCity);
        }
        //加载天气情况
        loadWeather(currentCity);
    }

    /***
     * onResume 进行统计来源数据(判断是否登录)
     */
    @Override
    public void onResume() {
        super.onResume();
        // The user is reread on every resume, so logging in or out elsewhere takes effect when the
        // user returns to this tab.
        user = UserManager.getInstance().getUser(context);
        if (user != null)
            /**
             * 回家和去单位的集合地址接口
             */
            loadCollectAddresses(user);
        // currentCity is static and starts as the placeholder text, so before any location or city
        // pick the weather request is sent with that text.
        if (currentCity != null)
            //加载天气情况
            loadWeather(currentCity);

        // Paired with onPageEnd in onPause under the same page name, so the analytics time covers
        // the visible period.
        MobclickAgent.onPageStart("融行通公共交通界面");
    }

    /**
     * 页面统计结束
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通公共交通界面");
    }

    /**
     * 加载天气的接口
     */
    private void loadWeather(String city) {
        // Only a successful response with non-null data is posted to weatherHandler. Other results
        // just close the dialog.
        showLoadingDialog();
        ApiClient.getApiService().getWeatherInfo(city)
                .enqueue(new JsonCallback(
                        new JsonResultCallback<BaseResponse<WeatherBean>>() {
                            @Override
                            public void onResult(boolean isSuccess, BaseResponse<WeatherBean> response, String errorMsg) {
                                closeLoadingDialog();
                                //判空
                                if (isSuccess) {
                                    if (response != null && response.getData() != null) {
                                        //发送消息给Handler
                                        Message message = new Message();
                                        // The WeatherBean rides in Message.obj, and handleMessage
                                        // casts it back.
                                        message.obj = response.getData();
                                        weatherHandler.sendMessage(message);
                                    }
                                }
                            }
                        }));
    }

    /**
     * 天气的Handler
     */
    private Handler weatherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built with the no-argument Handler constructor, so it handles messages on the Looper
            // of the thread that constructed the fragment.
            WeatherBean weatherBean = (WeatherBean) msg.obj;
            // ButterKnife.unbind nulls the views in onDestroyView, so a reply that arrives after
            // the view is gone is ignored here.
            if (ivWeather == null) {
                return;
            }
            Glide.with(MyApplication.applicationContext).load(weatherBean.getWeatherUrl())
                    .error(R.drawable.traffic_weather).into(ivWeather);
            tvWeather.setText(weatherBean.getType());
            //处理温度（截取字符串）
            String highTemp = weatherBean.getHigh().substring(3);
            // Both getHigh and getLow lose their first three characters through substring(3), so a
            // six-character value keeps its last three. A value shorter than three characters
            // throws StringIndexOutOfBoundsException.
            String lowTemp = weatherBean.getLow().substring(3);
            //处理数据（日期/风向+风力/）温度
            tvTemperature.setText(highTemp + "/" + lowTemp);
            tvWind.setText(weatherBean.getFengxiang() + weatherBean.getFengli());
            long date = System.currentTimeMillis();
            Date now = new Date(date);
            // Month, day and full weekday name, using the device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEEE");
            String currentDate = dateFormat.format(now);
            tvData.setText(currentDate);

        }
    };

    /**
     * 隐藏该Fragment
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 定位的回调
     */
    @Subscribe
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // This method is reached both as the AMapLocationListener callback and through EventBus
        // via @Subscribe. Error code 0 means a fix; on any other code the previous city is kept,
        // but weather is still reloaded with it.
        if (aMapLocation.getErrorCode() == 0) { //定位成功回调信息，设置相关消息
            //定位到当前城市
            currentCity = aMapLocation.getCity();
            //更新UI
            tvLocation.setText(currentCity);
        }
        //加载天气情况
        loadWeather(currentCity);
    }

    /**
     * View被销毁的清理工作
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Async callbacks that check banner_home or ivWeather for
        // null then stop instead of touching a dead view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        cancelRequests();
    }

    /**
     * 取消所有请求
     */
    private void cancelRequests() {
        // Only the address-list call held in pendingRequest is cancelled here.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    /**
     * 获取广告图片
     */
    private void loadBanners() {
        showLoadingDialog();
        // The "0" and "4" arguments are passed through unchanged to getAdvertisements.
        ApiClient.getApiService().getAdvertisements("0", "4")
                .enqueue(new JsonCallback(
                        new JsonResultCallback<BaseResponse<List<AdvertiseBean>>>() {
                            @Override
                            public void onResult(boolean isSuccess, BaseResponse<List<AdvertiseBean>> response, String errorMsg) {
                                closeLoadingDialog();
                                // The banner is null once the view has been destroyed and unbound,
                                // so the result is dropped.
                                if (banner_home == null) {
                                    return;
                                }
                                //判空
                                if (isSuccess) {
                                    // A null response shows the no-data message. A response with
                                    // null data leaves the banner unchanged with no message.
                                    if (response == null) {
                                        showMessage(context.getString(R.string.no_data));
                                    } else {
                                        List<AdvertiseBean> adBeans = response.getData();
                                        if (adBeans != null) {
                                            //加入集合
                                            advertiseList.clear();
                                            advertiseList.addAll(adBeans);
                                            // Called after each successful load, so the pages,
                                            // turning interval and indicator are set up again each
                                            // time.
                                            setupBanner();

                                        }
                                    }
                                }
                            }
                        }));
    }

    /**
     * EvenBus获取地址了
     *
     @param addressBean
     */
    @Subscribe
    public void getAddress(AddressBean addressBean) {
        // The two types are checked independently. A type matching neither keeps collectClassify
        // and operationType from the previous call, and the save is still sent.
        if (HOME_TYPE.equals(addressBean.getType())) {
            // The placeholder must be tested before setText replaces the label. Reversing these
            // two lines would always give "2".
            operationType = "设置回家地址".equals(tvHome.getText().toString()) ? "1" : "2";
            tvHome.setText(addressBean.getAddress());
            homeLatitude = addressBean.getLatitude();
            homeLongitude = addressBean.getLongitude();
            collectClassify = "0";
        }
        if (COMPANY_TYPE.equals(addressBean.getType())) {
            operationType = "设置单位地址".equals(tvCompany.getText().toString()) ? "1" : "2";
            tvCompany.setText(addressBean.getAddress());
            companyLatitude = addressBean.getLatitude();
            companyLongitude = addressBean.getLongitude();
            collectClassify = "1";
        }
        // collectClassify is passed as an argument, but operationType reaches saveAddress through
        // the field.
        saveAddress(addressBean, collectClassify);
    }

    /**
     * 保存返回的地址信息 回家和去单位的添加、修改地址接口
     */
    private void saveAddress(AddressBean addressBean, String collectClassifyNow) {
        //用户的信息
        phoneNumber = user.getCELLPHONENUMBER(); //手机号
        // Needs a non-null user, which onResume sets when someone is logged in.
        token = user.getTOKEN(); //token

        //根据地点查询的到的地址信息
        addressName = addressBean.getAddress(); //地址别名
        detailedAddress = addressBean.getAddress(); //详细地址
        // Concatenating with "" turns the Double into text, so 30.5 becomes "30.5", and a null
        // value becomes the text "null".
        longitudeText = addressBean.getLongitude() + ""; //经度
        latitudeText = addressBean.getLatitude() + "";//纬度

        //构造地址bean
        AddressModel addressModel = new AddressModel();
        addressModel.setAddressName(addressName);
        addressModel.setCollectClassify(collectClassifyNow);
        addressModel.setDetailedAddress(detailedAddress);
        addressModel.setLatitude(latitudeText);
        addressModel.setLongitude(longitudeText);
        // operationType was set by getAddress for the address being saved.
        addressModel.setOperationType(operationType);
        addressModel.setPhoneNumber(phoneNumber);
        addressModel.setToken(token);

        // The dialog closes in the callback on both success and failure.
        showLoadingDialog();
        ApiClient.getApiService().addAddressCollection(addressModel)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String errorMsg) {
                        closeLoadingDialog();
                        if (isSuccess) {
                            // operationType is read when the response arrives, so a newer
                            // getAddress call made before the reply changes which message is
                            // shown.
                            if ("1".equals(operationType))
                                showMessage("添加地址成功");
                            if ("2".equals(operationType))
                                showMessage("修改地址成功");
                        } else showMessage(errorMsg);
                    }
                }));
    }

    /**
     * 自定义holder实现类
     */
    public class BannerHolder implements Holder<AdvertiseBean> {
        /**
         * Set in createView and used by UpdateUI, so createView must run first for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The item_banner layout's root must be an ImageView for this cast. banner_home
            // supplies the layout params only, because attachToRoot is false.
            imageView = (ImageView) LayoutInflater.from(context)
                    .inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Loads through the application context rather than the one passed in, and shows
            // ab_banner if the URL fails to load.
            Glide.with(MyApplication.applicationContext).load(data.getURL())
                    .error(R.drawable.ab_banner)
                    .into(imageView);
        }
    }
}
