/*
 * Shows the signed-in user's current cards in three lists (health cards, bus products and travel
 * tickets), all filled from one card packet request. onCreateView binds the views and attaches the
 * click listeners once. Each onResume re-reads the user, empties the three backing lists and puts
 * fresh adapters over them, then, if a user exists, runs loadCards. loadCards fills the lists from
 * the CardBean reply and switches between the empty panel and the list panel, hiding any list that
 * came back empty. onDestroyView cancels a pending request.
 */
package com.garvalio.lehelper.activitys.YearTicket.fragment;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Bus.BusQrcodeActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.YearTicket.TicketDetailActivity;
import com.garvalio.lehelper.activitys.YearTicket.adapter.HealthCardListAdapter;
import com.garvalio.lehelper.activitys.YearTicket.bean.CardBean;
import com.garvalio.lehelper.adapter.BusTicketAdapter;
import com.garvalio.lehelper.adapter.YearTicketInfoAdapter;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BusServiceBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ServiceNavigator;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CardAvailableFragment extends BaseFragment2 {


    @Bind(R.id.lv_my_ticket)//健康卡
    MyListView myTicketLv;
    @Bind(R.id.lv_my_ticket2)//公交票
    MyListView myTicketLv2;
    @Bind(R.id.lv_my_ticket3)//年票
    MyListView myTicketLv3;
    HealthCardListAdapter healthCardAdapter;
    BusTicketAdapter busServiceAdapter;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ll_list)
    LinearLayout llList;
    /**
     * The adapters keep these exact list objects, so addAll followed by notifyDataSetChanged is
     * what refreshes the screen.
     */
    List<TicketBean> ticketList = new ArrayList<>();
    List<HealthCardBean> healthCardList = new ArrayList<>();
    List<BusServiceBean> busServiceList = new ArrayList<>();
    /**
     * Refreshed on every resume; when it is null, no load runs and the click listeners pass it on
     * as null.
     */
    private User user;
    /**
     * Kept so a newer load or view teardown can cancel the call still in flight.
     */
    private Call<BaseResponse<CardBean>> request;//返回所有的集合
    private CardBean cardBean = new CardBean();
    private YearTicketInfoAdapter ticketAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_availablet, container, false);
        // Must run before initListeners, which sets listeners on the bound list views.
        ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(getActivity());
        // Clearing before the reload stops a second resume from appending the same cards twice.
        ticketList.clear();
        busServiceList.clear();
        healthCardList.clear();
        // Runs even without a user, so the lists are always backed by empty adapters before any
        // data comes in.
        initAdapters();
        if (user != null) {

            loadCards();
        }
    }

    //初始化适配器
    private void initAdapters() {
        healthCardAdapter = new HealthCardListAdapter(healthCardList, getActivity());
        busServiceAdapter = new BusTicketAdapter(busServiceList, getActivity());
        ticketAdapter = new YearTicketInfoAdapter(getActivity(), "1", ticketList);
        myTicketLv.setAdapter(healthCardAdapter);
        myTicketLv2.setAdapter(busServiceAdapter);
        myTicketLv3.setAdapter(ticketAdapter);
    }

    private void initListeners() {
        myTicketLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is ignored: every bus product opens the same QR screen.
                startActivity(new Intent(context, BusQrcodeActivity.class));
            }
        });
        myTicketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Also ignores the position; it opens the health card service for the user and
                // city held at tap time.
                new ServiceNavigator(context).openService(user, HomeFragmentNew.currentCity, null, "居民健康卡");
            }
        });
        myTicketLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a ticket whose status is "8" opens the detail screen, with the whole list
                // plus the tapped ticket; a tap on any other status does nothing.
                if ("8".equals(ticketList.get(position).getStatus())) {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("mylist", (Serializable) ticketList);
                    intent.putExtra("ticketbean", ticketList.get(position));
                    startActivity(intent);
                }


            }
        });
    }

    //请求网络
    private void loadCards() {
        // Cancels a call left over from an earlier resume, so two replies cannot both append to
        // the lists.
        cancelRequest();
        request = ApiClient.getApiService().getCardPacketList(
                user.getCELLPHONENUMBER(), user.getTOKEN(),
                user.getIDCARDNUMBER(), user.getCITYCODE(),
                HomeFragmentNew.currentCity
        );

        // The isAlive check keeps a late reply from touching views after the fragment has gone.
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<CardBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<CardBean> response, String message) throws JSONException {
                if (isAlive()) {
                    if (success) {
                        cardBean = response.getData();
                        List<TicketBean> ticketlistBeen = cardBean.getCustomerTravels();//年票
                        List<HealthCardBean> healthlistBeen = cardBean.getHealthCards();//健康卡
                        List<BusServiceBean> buslistBeen = cardBean.getCustomerProducts();//公交票
                        // All three lists empty shows only the empty panel, and nothing is
                        // appended or notified.
                        if (ticketlistBeen.size() == 0 && healthlistBeen.size() == 0 && buslistBeen.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            // All three lists are shown first; the branches below then hide each
                            // empty one and append each non-empty one to its backing list.
                            // Example: health 0, bus 2, tickets 1 hides myTicketLv and appends 2
                            // bus products and 1 ticket.
                            myTicketLv.setVisibility(View.VISIBLE);
                            myTicketLv2.setVisibility(View.VISIBLE);
                            myTicketLv3.setVisibility(View.VISIBLE);
                            if (healthlistBeen.size() == 0) {
                                myTicketLv.setVisibility(View.GONE);
                                if (buslistBeen.size() == 0) {
                                    myTicketLv2.setVisibility(View.GONE);
                                    if (ticketlistBeen.size() == 0) {
                                        myTicketLv3.setVisibility(View.GONE);
                                    } else {
                                        ticketList.addAll(ticketlistBeen);
                                    }
                                } else {
                                    busServiceList.addAll(buslistBeen);
                                    if (ticketlistBeen.size() == 0) {
                                        myTicketLv3.setVisibility(View.GONE);
                                    } else {
                                        ticketList.addAll(ticketlistBeen);
                                    }
                                }

                            } else {
                                healthCardList.addAll(healthlistBeen);
                                if (buslistBeen.size() == 0) {
                                    myTicketLv2.setVisibility(View.GONE);
                                    if (ticketlistBeen.size() == 0) {
                                        myTicketLv3.setVisibility(View.GONE);
                                    } else {
                                        ticketList.addAll(ticketlistBeen);
                                    }
                                } else {
                                    busServiceList.addAll(buslistBeen);
                                    if (ticketlistBeen.size() == 0) {
                                        myTicketLv3.setVisibility(View.GONE);
                                    } else {
                                        ticketList.addAll(ticketlistBeen);
                                    }
                                }
                            }
                            // All three adapters are notified, even those whose list stayed empty.
                            ticketAdapter.notifyDataSetChanged();
                            healthCardAdapter.notifyDataSetChanged();
                            busServiceAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // On failure only the message is shown; visibility and list contents stay
                        // as they were.
                        showMessage(message);
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a reply from arriving for views that no longer exist.
        cancelRequest();
    }

    private void cancelRequest() {
        // isExecuted is true once enqueue has run, so a call that was never started is left alone.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }
}
