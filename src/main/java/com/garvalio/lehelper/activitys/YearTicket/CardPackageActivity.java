/*
 * Shows the user's card package screen. It has status badges for travel-card certification, bus QR
 * code and the resident health card, a total card count, three short lists of health cards, bus
 * products and travel tickets, and a list of bought year tickets. onResume reloads the stored
 * user, cancels pending requests, empties the shared lists and starts several independent Retrofit
 * requests. Their callbacks append to those lists, build adapters and set badge text. Header taps
 * go through OnClick, and list row taps open detail screens using the lists the callbacks filled.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Bus.BusQrcodeActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Payment.TrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.Travel.TicketCheckActivity;
import com.garvalio.lehelper.activitys.Travel.TravelCardActivity2;
import com.garvalio.lehelper.activitys.Travel.adapter.TicketListAdapter;
import com.garvalio.lehelper.activitys.YearTicket.adapter.HealthCardListAdapter;
import com.garvalio.lehelper.activitys.YearTicket.bean.CardBean;
import com.garvalio.lehelper.adapter.BusTicketAdapter;
import com.garvalio.lehelper.adapter.YearTicketInfoAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BusServiceBean;
import com.garvalio.lehelper.bean.CityCollectionBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.ValidateBusServiceBean;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.PaymentFlowHelper;
import com.garvalio.lehelper.util.ServiceNavigator;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class CardPackageActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_right)
    TextView rightTv;

    @Bind(R.id.handle_travel_card)
    TextView handleTravel;
    @Bind(R.id.activation_travel_card)
    TextView activationTravel;

    @Bind(R.id.bus_scan)
    TextView busScan;

    @Bind(R.id.health_card)
    TextView healthCard;
    @Bind(R.id.tv_my_card)
    TextView myCardTv;
    @Bind(R.id.tv_travel_status)
    TextView travelStatusTv;
    @Bind(R.id.tv_bus_qr_status)
    TextView busQrStatusTv;
    @Bind(R.id.health_card_status)
    TextView healthCardStatusTv;

    /**
     * cityCollection holds the last city parsed in loadCityHealthStatus. cityCollections keeps
     * only the entries whose name equals the requested city.
     */
    private CityCollectionBean cityCollection;
    private List<CityCollectionBean> cityCollections;
    /**
     * The raw status string from the last health card reply in loadHealthCardStatus, compared
     * there against "0", "1", "2" and "4".
     */
    String healthCardStatus;
    @Bind(R.id.tv_my_ticket)
    TextView myTicketTv;
    @Bind(R.id.lv_my_ticket)
    MyListView myTicketLv;
    @Bind(R.id.lv_my_ticket2)
    MyListView myTicketLv2;
    @Bind(R.id.lv_my_ticket3)
    MyListView myTicketLv3;
    @Bind(R.id.lv_my_buy_ticket)
    MyListView myBuyTicketLv;
    private User user;
    private Intent intent;
    private TicketListAdapter ticketListAdapter;
    /**
     * Filled with personal and bank details from the health card reply in loadHealthCardStatus
     * when the user has a card.
     */
    PersonInfoBean personInfo = new PersonInfoBean();
    HealthCardBean healthCardBean = new HealthCardBean();
    /**
     * travelTickets backs myTicketLv3 and holds only the capped number of tickets chosen in
     * loadCardList. finishedTickets gets every card-package ticket with status "8", and is passed
     * whole to the ticket detail screen.
     */
    List<TicketBean> travelTickets = new ArrayList<>();
    List<TicketBean> finishedTickets = new ArrayList<>();
    /**
     * These values are sent unchanged to getOrders. Nothing here advances pageIndex, so only the
     * first page of at most pageSize orders is loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int cardType = 3;
    private int searchType = 1;
    /**
     * Backing lists for the health card and bus product adapters. loadCardList appends to them and
     * onResume clears them, so they reflect only the latest card-package reply.
     */
    List<HealthCardBean> healthCards = new ArrayList<>();
    List<BusServiceBean> customerProducts = new ArrayList<>();
    HealthCardListAdapter healthCardAdapter;
    BusTicketAdapter customerProductAdapter;
    private YearTicketInfoAdapter travelCardAdapter = null;
    /**
     * Replaced by the reply data in loadCardList.
     */
    private CardBean cardBean = new CardBean();
    /**
     * Handles of enqueued requests, kept so that cancelRequests can cancel them on resume and on
     * destroy.
     */
    private Call<BaseResponse<CardBean>> cardCall;
    private Call<BaseResponse<HealthCardBean>> healthCardCall;
    private Call<BaseResponse<List<com.garvalio.lehelper.activitys.Travel.bean.CardBean>>> travelCardCall;
    private Call<BaseResponse> cityCollectionCall;
    private Call<BaseResponse<ValidateBusServiceBean>> busValidateCall;
    /**
     * travelCards holds every order returned by loadTravelCards. displayedTravelCards holds at
     * most its first two entries, in the same order, and backs myBuyTicketLv.
     */
    private List<com.garvalio.lehelper.activitys.Travel.bean.CardBean> travelCards = new ArrayList<>();
    private List<com.garvalio.lehelper.activitys.Travel.bean.CardBean> displayedTravelCards = new ArrayList<>();
    private int certificationStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myticket_new);
        // Binding must follow setContentView so the required views exist, and initListeners must
        // follow binding because it uses the bound list views. All data loads start in onResume,
        // not here.
        ButterKnife.bind(this);
        initListeners();
        titleTv.setText("卡包");

    }

    //把监听放在这个方法中
    private void initListeners() {
        // Any row of the bus product list opens the bus QR code screen, whatever position was
        // tapped.
        myTicketLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //公交二维码
                startActivity(new Intent(context, BusQrcodeActivity.class));
            }
        });

        // Any health card row opens the resident health card service for the city held in
        // HomeFragmentNew.currentCity, using the user loaded in onResume.
        myTicketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //居民健康卡跳转
                new ServiceNavigator(context).openService(user, HomeFragmentNew.currentCity,
                        null, "居民健康卡");

            }
        });
        myBuyTicketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //购买的年票
                Intent intent = new Intent(context,TicketCheckActivity.class);
                // displayedTravelCards, which backs this list, holds the first one or two entries
                // of travelCards in the same order. That is why the row position indexes
                // travelCards directly.
                intent.putExtra("orderno",travelCards.get(position).getORDERNO());
                startActivity(intent);
            }
        });

        // Only tickets with status "8" open the detail screen. It receives the tapped ticket plus
        // the full finishedTickets list, which holds every status "8" ticket from the card
        // package, not only the up to three shown here.
        myTicketLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //旅游电子票
                if ("8".equals(travelTickets.get(position).getStatus())) {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("mylist", (Serializable) finishedTickets);
                    intent.putExtra("ticketbean", travelTickets.get(position));
                    startActivity(intent);
                }
            }
        });

        titleTv.setText("卡包");
    }


    /**
     * Handles the eight header and tile views that the generated binder routes here, and tells
     * them apart by view id.
     */
    @OnClick({R.id.tv_back, R.id.tv_right, R.id.tv_my_ticket, R.id.handle_travel_card, R.id.activation_travel_card,
            R.id.bus_scan, R.id.health_card, R.id.tv_my_card})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Normally opens the travel card list. When loadTravelCards gets no orders, it
            // replaces this view's listener with one that ignores taps until orders exist.
            case R.id.tv_my_ticket:
                //点击后进入电子票列表
                startActivity(new Intent(context, TravelCardActivity2.class));
                break;

            // The year ticket purchase screen receives the first entry of ClassifyProject's home
            // project list, so that list needs at least one entry when this is tapped.
            case R.id.handle_travel_card:
                //前往年票购买
                startActivity(new Intent(context, TicketYearBuyActivity.class).putExtra("projectBean", ClassifyProject.getHomeProject().get(0)));
                break;
            case R.id.activation_travel_card:
                // Certification status 1 only shows the badge and a toast, with no navigation.
                // Status 2 hides the badge, any other value shows it, and both of those cases open
                // the real-name confirmation screen.
                if (user.getCERTIFICATIONSTATUS() == 1) {
                    travelStatusTv.setVisibility(View.VISIBLE);
                    showShortToast("认证中");
                } else if (user.getCERTIFICATIONSTATUS() == 2) {
                    travelStatusTv.setVisibility(View.GONE);
                    startActivity(new Intent(context, TrueNameConfirmActivity.class));
                } else {
                    travelStatusTv.setVisibility(View.VISIBLE);
                    startActivity(new Intent(context, TrueNameConfirmActivity.class));
                }
                break;
            case R.id.bus_scan:
                // Starting bus payment is handed to PaymentFlowHelper with the current user and
                // the home screen's city.
                new PaymentFlowHelper(context).checkCityAndStart(user, HomeFragmentNew.currentCity);
                break;
            case R.id.health_card:
                // While the home screen's city still holds the locating placeholder text, the user
                // is told to relocate from the home page instead of opening the service.
                if (HomeFragmentNew.currentCity.equals("正在定位中")) {
                    showShortToast("请到首页重新定位");
                } else {
                    new ServiceNavigator(context).openService(user, HomeFragmentNew.currentCity,
                            null, "居民健康卡");
                }
                break;
            case R.id.tv_my_card:
                startActivity(new Intent(context, MyTicketActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up cityname in the full city list, then updates the health card badge and the user's
     * city code. The zhylCityCollection request is stored in cityCollectionCall so that onDestroy can cancel it.
     */
    private void loadCityHealthStatus(final User user, final String cityname) {
        // The full city list is requested and then filtered locally by name below.
        cityCollectionCall = ApiClient.getApiService().zhylCityCollection("");
        cityCollectionCall.enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) throws JSONException {
                Log.e("isAlive",!isAlive()+"");
                // Results are ignored unless isAlive() returns true. A failed request only shows
                // its message as a toast.
                if (isAlive()) {
                    if (success) {
                        if (result.getResponseStatus() == 1) {
                            cityCollections = new ArrayList<CityCollectionBean>();
                            try {
                                // The data is turned back into text with toString and parsed as a
                                // JSON array. Each element becomes a CityCollectionBean and is
                                // kept only on an exact, case-sensitive name match. A malformed
                                // payload goes to the catch below, which leaves both the badge and
                                // the stored user unchanged.
                                JSONArray array = new JSONArray(result.getData().toString());
                                for (int i = 0; i < array.length(); i++) {
                                    cityCollection = JsonUtil.fromJson(array.get(i).toString(), CityCollectionBean.class);
                                    if (cityCollection.getCITYNAME().equals(cityname)) {
                                        cityCollections.add(cityCollection);
                                    }
                                }
                                if (cityCollections.size() > 0) {
                                    // Only the first matching city decides the result. JMJKSTATUS
                                    // 1 continues to the login and real-name checks, and any other
                                    // value shows the not-opened label.
                                    if (cityCollections.get(0).getJMJKSTATUS() == 1) {
                                        if (user != null) {//用户登录状态下
                                            // The matched city code is set on the user before the
                                            // query, so healthCardInfo receives it, and saveUser
                                            // persists it further down.
                                            user.setCITYCODE(cityCollections.get(0).getCITYCODE());
                                            if (user.getRealNameStatus() == 2) {//查看居民健康卡按钮状态
                                                // This reply sets the same badge as
                                                // loadHealthCardStatus, so whichever of the two
                                                // replies arrives last decides the final text.
                                                ApiClient.getApiService().healthCardInfo(user.getCELLPHONENUMBER(),
                                                        user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER()
                                                ).enqueue(new JsonCallback<BaseResponse<HealthCardBean>>(new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                                                    @Override
                                                    public void onResult(boolean success, BaseResponse<HealthCardBean> result, String message) throws JSONException {
                                                        if (success && result.getData() != null) {
                                                            if (result.getData().isHasCard()) {
                                                                String status = result.getData().getStatus();

                                                                // Status "0" shows under review, "1" not passed, "2"
                                                                // passed and "4" unbound, while "3" hides the badge.
                                                                // Any other value leaves the badge as it was.
                                                                if ("0".equals(status)) {

                                                                    healthCardStatusTv.setVisibility(View.VISIBLE);
                                                                    healthCardStatusTv.setText("审核中");
                                                                } else if ("1".equals(status)) {
                                                                    healthCardStatusTv.setVisibility(View.VISIBLE);
                                                                    healthCardStatusTv.setText("未通过");
                                                                } else if ("2".equals(status)) {
                                                                    healthCardStatusTv.setVisibility(View.VISIBLE);
                                                                    healthCardStatusTv.setText("已通过");
                                                                } else if ("3".equals(status)) {
                                                                    healthCardStatusTv.setVisibility(View.GONE);
                                                                } else if ("4".equals(status)) {
                                                                    healthCardStatusTv.setVisibility(View.VISIBLE);
                                                                    healthCardStatusTv.setText("已解绑");
                                                                }

                                                            } else {
                                                                // A user who has no health card at all sees the
                                                                // not-handled label.
                                                                healthCardStatusTv.setVisibility(View.VISIBLE);
                                                                healthCardStatusTv.setText("未办理");
                                                            }
                                                        }
                                                    }
                                                }));
                                            } else {
                                                // Users whose real-name status is not 2 skip the
                                                // query and are shown as not handled.
                                                healthCardStatusTv.setVisibility(View.VISIBLE);
                                                healthCardStatusTv.setText("未办理");
                                            }
                                        } else {//用户未登录
                                            healthCardStatusTv.setVisibility(View.GONE);
                                        }
                                    } else {
                                        healthCardStatusTv.setVisibility(View.VISIBLE);
                                        healthCardStatusTv.setText("未开通");

                                    }
                                } else {
                                    // No city matched, so any city code left from another city is
                                    // cleared on the user before it is saved.
                                    if (user != null) {
                                        user.setCITYCODE(null);
                                    }
                                    healthCardStatusTv.setVisibility(View.VISIBLE);
                                    healthCardStatusTv.setText("未开通");

                                }
                                // Persists the user with its updated city code after every reply
                                // that parsed successfully, whichever branch ran above.
                                UserManager.getInstance().saveUser(context, user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showShortToast(message);
                    }
                }

            }
        }));
    }


    //加载电子票列表
    private void loadTravelCards() {
        // Requests the first page of orders using the fixed searchType, cardType, pageIndex and
        // pageSize fields. The call is stored so cancelRequests can reach it.
        travelCardCall = ApiClient.getApiService().getOrders(user.getCELLPHONENUMBER(), user.getTOKEN(), searchType, user.getCUSTOMERID(), cardType, pageIndex, pageSize, true);
        travelCardCall.enqueue(new JsonCallback<BaseResponse<List<com.garvalio.lehelper.activitys.Travel.bean.CardBean>>>(
                new JsonResultCallback<BaseResponse<List<com.garvalio.lehelper.activitys.Travel.bean.CardBean>>>() {
                    @Override
                    public void onResult(boolean success,
                                         BaseResponse<List<com.garvalio.lehelper.activitys.Travel.bean.CardBean>> result,
                                         String message) {
                        if (success && result.getData() != null) {
                            // Orders are appended, so travelCards depends on onResume clearing it
                            // before each reload.
                            travelCards.addAll(result.getData());
                            if (travelCards.size() == 0) {
                                // With no cards, the tap handler bound by OnClick is replaced with
                                // one that does nothing until a later load returns cards.
                                myTicketTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (travelCards.size() > 0) OnClick(v);
                                    }
                                });
                            }
                            else {
                                // At most two orders are displayed. For example, 5 returned orders
                                // put entries 0 and 1 into displayedTravelCards, while 1 or 2
                                // orders are all shown. In both cases myTicketTv shows RESULTCOUNT
                                // from the first returned order, not the list size.
                                if (travelCards.size() > 2) {
                                    displayedTravelCards.add(travelCards.get(0));
                                    displayedTravelCards.add(travelCards.get(1));
                                    myTicketTv.setText("" + result.getData().get(0).getRESULTCOUNT());
                                } else {
                                    displayedTravelCards.addAll(travelCards);
                                    myTicketTv.setText("" + result.getData().get(0).getRESULTCOUNT());
                                }
                            }
                            // A new adapter is set after every successful reply with data, even
                            // when it has no orders, so the list matches displayedTravelCards.
                            ticketListAdapter = new TicketListAdapter(getApplicationContext(), displayedTravelCards);
                            myBuyTicketLv.setAdapter(ticketListAdapter);
                        }
                    }
                }
        ));
    }

    //公交付款产品状态

    private void loadBusProducts() {
        ApiClient.getApiService()
                .getCustomerProductList(user.getCELLPHONENUMBER(), user.getTOKEN(),
                        user.getRealNameID(), "公交付款")
                .enqueue(new JsonCallback<BaseResponse<List<CustomerProductListInfo>>>(new JsonResultCallback<BaseResponse<List<CustomerProductListInfo>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<List<CustomerProductListInfo>> result, String message) throws JSONException {
                        if (success) {
                            if (result.getData() != null) {
                                if (result.getData().size() > 0) {
                                    busQrStatusTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches the whole card package for the user, the user's city code and the home screen's
     * city. It then counts the cards and splits them across the three summary lists.
     */
    private void loadCardList() {
        cardCall = ApiClient.getApiService().getCardPacketList(user.getCELLPHONENUMBER(), user.getTOKEN(),
                user.getIDCARDNUMBER(), user.getCITYCODE(), HomeFragmentNew.currentCity);
        cardCall.enqueue(new JsonCallback<BaseResponse<CardBean>>(new JsonResultCallback<BaseResponse<CardBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<CardBean> result, String message) throws JSONException {
                if (success) {
                    // On success the reply data and its three lists are read without null checks,
                    // so the server is expected to send all three, possibly empty.
                    cardBean = result.getData();
                    List<TicketBean> customerTravels = cardBean.getCustomerTravels();
                    List<HealthCardBean> healthCards = cardBean.getHealthCards();
                    List<BusServiceBean> customerProducts = cardBean.getCustomerProducts();
                    // The count covers every card of all three kinds, not just the rows shown. For
                    // example, 2 health cards, 1 bus product and 5 tickets give 8.
                    myCardTv.setText((customerTravels.size() + healthCards.size() + customerProducts.size()) + "");
                    if (customerTravels.size() > 0) {
                        // Every ticket with status "8" goes to finishedTickets, whatever the caps
                        // below keep for display.
                        for (int i = 0; i < customerTravels.size(); i++) {
                            if (customerTravels.get(i).getStatus().equals("8")) {
                                finishedTickets.add(customerTravels.get(i));

                            }
                        }
                    }
                    // All three lists start visible, and each empty group is then hidden. Health
                    // cards and bus products are shown in full. The number of travel tickets
                    // shrinks with each other group present: 3 when neither is present, 2 when one
                    // is, and 1 when both are. For example, no health cards, one bus product and
                    // five tickets keeps tickets 0 and 1.
                    myTicketLv.setVisibility(View.VISIBLE);
                    myTicketLv2.setVisibility(View.VISIBLE);
                    myTicketLv3.setVisibility(View.VISIBLE);
                    if (healthCards.size() == 0) {
                        myTicketLv.setVisibility(View.GONE);
                        if (customerProducts.size() == 0) {
                            myTicketLv2.setVisibility(View.GONE);
                            if (customerTravels.size() == 0) {
                                myTicketLv3.setVisibility(View.GONE);
                            } else if (customerTravels.size() > 0 && customerTravels.size() <= 3) {
                                travelTickets.addAll(customerTravels);
                            } else {
                                travelTickets.add(customerTravels.get(0));
                                travelTickets.add(customerTravels.get(1));
                                travelTickets.add(customerTravels.get(2));
                            }
                        } else {//customerProducts>0
                            // The outer field is named explicitly because the local
                            // customerProducts list shadows it.
                            CardPackageActivity.this.customerProducts.addAll(customerProducts);
                            if (customerTravels.size() == 0) {
                                myTicketLv3.setVisibility(View.GONE);
                            } else if (customerTravels.size() > 0 && customerTravels.size() <= 2) {
                                travelTickets.addAll(customerTravels);
                            } else {
                                travelTickets.add(customerTravels.get(0));
                                travelTickets.add(customerTravels.get(1));
                            }
                        }
                    } else {
                        CardPackageActivity.this.healthCards.addAll(healthCards);
                        if (customerProducts.size() == 0) {
                            myTicketLv2.setVisibility(View.GONE);
                            if (customerTravels.size() == 0) {
                                myTicketLv3.setVisibility(View.GONE);
                            } else if (customerTravels.size() > 0 && customerTravels.size() <= 2) {
                                travelTickets.addAll(customerTravels);
                            } else {
                                travelTickets.add(customerTravels.get(0));
                                travelTickets.add(customerTravels.get(1));
                            }

                        } else {
                            CardPackageActivity.this.customerProducts.addAll(customerProducts);
                            if (customerTravels.size() == 0) {
                                myTicketLv3.setVisibility(View.GONE);
                            } else if (customerTravels.size() == 1) {
                                travelTickets.addAll(customerTravels);
                            } else {
                                travelTickets.add(customerTravels.get(0));
                            }
                        }
                    }
                    // The adapters are built on the field lists, not the reply's lists, so they
                    // show the filtered and capped copies.
                    healthCardAdapter = new HealthCardListAdapter(CardPackageActivity.this.healthCards, getApplicationContext());
                    customerProductAdapter = new BusTicketAdapter(CardPackageActivity.this.customerProducts, context);
                    travelCardAdapter = new YearTicketInfoAdapter(getApplicationContext(), "1", travelTickets);
                    healthCardAdapter.notifyDataSetChanged();
                    customerProductAdapter.notifyDataSetChanged();
                    travelCardAdapter.notifyDataSetChanged();
                    myTicketLv.setAdapter(healthCardAdapter);
                    myTicketLv2.setAdapter(customerProductAdapter);
                    myTicketLv3.setAdapter(travelCardAdapter);
                } else {
                    showShortToast(message);
                }
            }
        }));
    }

    /**
     * Queries the health card only when the user's real-name status is 2. When the user has a
     * card, it copies the card's personal and bank details into personInfo and sets the status
     * badge.
     */
    private void loadHealthCardStatus() {

        if (user.getRealNameStatus() == 2) {//已认证
            // Sends the city code stored on the user when onResume loaded it. loadCityHealthStatus
            // may replace that code afterwards.
            healthCardCall = ApiClient.getApiService().healthCardInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(),
                    user.getIDCARDNUMBER()
            );
            this.healthCardCall.enqueue(new JsonCallback<BaseResponse<HealthCardBean>>(new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                @Override
                public void onResult(boolean success, BaseResponse<HealthCardBean> result, String message) throws JSONException {
                    if (success) {
                        if (result.getData() != null) {
                            if (result.getData().isHasCard()) {
                                healthCardBean = result.getData();
                                personInfo.setPortraitImg(healthCardBean.getPortraitImg());
                                personInfo.setIDCardImg(healthCardBean.getIDCardImg());
                                personInfo.setIDCardBackImg(healthCardBean.getIDCardBackImg());
                                personInfo.setName(healthCardBean.getName());
                                personInfo.setBirthday(healthCardBean.getBirthday());
                                personInfo.setSex(healthCardBean.getSex());
                                personInfo.setNation(healthCardBean.getNation());
                                personInfo.setIDCardNo(healthCardBean.getIDCardNo());
                                personInfo.setIDCardValidDate(healthCardBean.getIDCardValidDate());
                                personInfo.setCellphoneNumber(healthCardBean.getPhoneNumber());
                                personInfo.setBankImg(healthCardBean.getBankPic());
                                personInfo.setBankName(healthCardBean.getBankName());
                                personInfo.setBankNo(healthCardBean.getBankNo());
                                personInfo.setAuditTime(healthCardBean.getAuditTime());
                                // Here any status other than "0", "1", "2" or "4" hides the badge,
                                // and that includes "3".
                                healthCardStatus = result.getData().getStatus();
                                healthCardStatusTv.setVisibility(View.VISIBLE);
                                if (healthCardStatus.equals("0")) {
                                    healthCardStatusTv.setText("审核中");
                                } else if (healthCardStatus.equals("1")) {
                                    healthCardStatusTv.setText("未通过");
                                } else if (healthCardStatus.equals("2")) {
                                    healthCardStatusTv.setText("已通过");
                                } else if (healthCardStatus.equals("4")) {
                                    healthCardStatusTv.setText("已解绑");
                                } else {

                                    healthCardStatusTv.setVisibility(View.GONE);
                                }
                            } else {
                                healthCardStatusTv.setVisibility(View.VISIBLE);
                                healthCardStatusTv.setText("未办理");
                            }
                        }
                    } else {
                        // A failed request shows the not-opened label, while a successful reply
                        // with null data leaves the badge unchanged.
                        healthCardStatusTv.setVisibility(View.VISIBLE);
                        healthCardStatusTv.setText("未开通");
                    }
                }
            }));
        }
    }


    /**
     * Reloads the stored user every time the screen comes back, so certification or login changes
     * made on other screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(this);
        // For any certification status other than 2, the travel badge is shown. Statuses 0, 1 and
        // 3 each get a label and are copied into certificationStatus, and status 1 also shows a
        // toast. With status 2 or no stored user, the badge keeps whatever state it already had.
        if (user != null && user.getCERTIFICATIONSTATUS() != 2) {//未认证
            travelStatusTv.setVisibility(View.VISIBLE);
            if (user.getCERTIFICATIONSTATUS() == 1) {
                travelStatusTv.setVisibility(View.VISIBLE);
                showShortToast("认证中");
            }
            if (user.getCERTIFICATIONSTATUS() == 0) {
                certificationStatus = 0;
                travelStatusTv.setText("未认证");
            } else if (user.getCERTIFICATIONSTATUS() == 1) {//认证中
                certificationStatus = 1;
                travelStatusTv.setText("认证中");
            } else if (user.getCERTIFICATIONSTATUS() == 3) {//认证失败
                certificationStatus = 3;
                travelStatusTv.setText("未通过");
            }

        }
        // Pending requests are cancelled before the lists are cleared, because every load callback
        // appends to these lists instead of replacing them.
        cancelRequests();
        travelTickets.clear();
        customerProducts.clear();
        healthCards.clear();
        travelCards.clear();
        displayedTravelCards.clear();
        finishedTickets.clear();
        if (!isAlive()) {
            return;
        }
        // The user-specific loads need a stored user. They run at the same time and their replies
        // can arrive in any order. Each sets its own views, except that two of them share the
        // health card badge.
        if (user != null) {
            loadCardList();
            loadHealthCardStatus();
            loadTravelCards();
            loadCityHealthStatus(user, HomeFragmentNew.currentCity);
        }
        // The bus QR badge depends only on the current city, so it is checked even when there is
        // no user.
        loadBusQrStatus(HomeFragmentNew.currentCity);
    }

    /**
     * Shows the not-opened badge unless the server confirms bus QR service for the city. A true
     * result hides the badge. A false result, missing data or a failed request shows it, and a
     * failed request also shows its message as a toast.
     */
    private void loadBusQrStatus(String cityName) {
        busValidateCall = ApiClient.getApiService().busCityVildate(cityName);
        busValidateCall.enqueue(new JsonCallback<BaseResponse<ValidateBusServiceBean>>(
                new JsonResultCallback<BaseResponse<ValidateBusServiceBean>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<ValidateBusServiceBean> result,
                                         String message) throws JSONException {
                        if (success) {
                            ValidateBusServiceBean data = result.getData();
                            if (data != null) {
                                if (data.getResult()) {
                                    busQrStatusTv.setVisibility(View.GONE);
                                } else {
                                    busQrStatusTv.setText("未开通");
                                    busQrStatusTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                busQrStatusTv.setText("未开通");
                                busQrStatusTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            busQrStatusTv.setText("未开通");
                            busQrStatusTv.setVisibility(View.VISIBLE);
                            showShortToast(message);
                        }
                    }
                }
        ));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the five tracked requests when the screen is destroyed.
        cancelRequests();
    }

    /**
     * Retrofit's isExecuted becomes true once a call has been enqueued, so only calls that were
     * actually started are cancelled. A field still null because its load was skipped is passed
     * over.
     */
    private void cancelRequests() {
        if (cardCall != null && cardCall.isExecuted()) cardCall.cancel();
        if (healthCardCall != null && healthCardCall.isExecuted()) healthCardCall.cancel();
        if (travelCardCall != null && travelCardCall.isExecuted()) travelCardCall.cancel();
        if (cityCollectionCall != null && cityCollectionCall.isExecuted()) cityCollectionCall.cancel();
        if (busValidateCall != null && busValidateCall.isExecuted()) busValidateCall.cancel();
    }
}
