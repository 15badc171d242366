/*
 * Shows the health cards and annual-ticket trips passed in through the "SER_KEY" CardBean, and
 * fetches more data in the background for the header buttons. When a user is stored, onCreate
 * starts two requests. loadTickets splits the postCustomerTripList reply into own, purchased and
 * expired lists. loadHealthCard copies the card holder's details into personInfo. The click
 * handlers read those fields when tapped, so a tap before a reply arrives passes the initial empty
 * lists or bean. onDestroy cancels whichever requests were sent.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.ResidentHealthCardActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.YearTicket.adapter.HealthCardListAdapter;
import com.garvalio.lehelper.activitys.YearTicket.bean.CardBean;
import com.garvalio.lehelper.adapter.YearTicketAdapter3;
import com.garvalio.lehelper.adapter.YearTicketInfoAdapter;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.TicketRequestBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CardListActivity extends BaseActivity {
    @Bind(R.id.lv_my_ticket)
    MyListView myTicketLv;
    @Bind(R.id.lv_my_ticket2)
    MyListView myTicketLv2;
    @Bind(R.id.tv_right)
    TextView rightTv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.outdata_card)
    TextView outCardTv;
    /**
     * Rows of myTicketLv2, replaced in onCreate by the list from the intent's CardBean.
     */
    List<TicketBean> customerTravels = new ArrayList<>();
    /**
     * Rows of myTicketLv, also taken from the intent's CardBean.
     */
    List<HealthCardBean> healthCards = new ArrayList<>();
    HealthCardListAdapter healthCardAdapter;
    HealthCardBean healthCard = new HealthCardBean();
    /**
     * Filled field by field in loadHealthCard and passed to ResidentHealthCardActivity; it stays
     * an empty bean until a reply with a card arrives.
     */
    PersonInfoBean personInfo = new PersonInfoBean();
    /**
     * Each of these lists is replaced, not refilled, by a list from the ticket reply, so anything
     * that captured an earlier reference keeps the old empty list.
     */
    private List<TicketBean> myPurchasedTickets = new ArrayList<>();
    private List<TicketBean> expiredTickets = new ArrayList<>();
    private List<TicketBean> expiredPurchasedTickets = new ArrayList<>();
    /**
     * Joins the two expired lists and is used only to decide whether the expired screen may open.
     */
    private List<TicketBean> allExpiredTickets = new ArrayList<>();
    private Call<BaseResponse<Map<String, List<TicketBean>>>> ticketCall;
    private YearTicketInfoAdapter customerTravelAdapter = null;
    private YearTicketAdapter3 purchasedTicketAdapter = null;
    private YearTicketAdapter3 expiredTicketAdapter = null;
    private YearTicketAdapter3 expiredPurchasedTicketAdapter = null;
    private ProjectBean projectBean;
    List<ProjectBean> projectList = new ArrayList<>();
    CardBean card = new CardBean();
    private User user;
    private Call<BaseResponse<HealthCardBean>> healthCardCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        // Read first because both requests need the phone number and token.
        user = UserManager.getInstance().getUser(this);
        titleTv.setText("卡");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("已购买年卡");
        // Both requests run asynchronously and may finish after the intent data below is already
        // shown.
        if (user != null) {
            loadTickets(user);
            loadHealthCard();
        }
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onCreate needs a CardBean under "SER_KEY" with both lists set, because their sizes are
        // read right away.
        card = (CardBean) getIntent().getSerializableExtra("SER_KEY");
        customerTravels = card.getCustomerTravels();
        healthCards = card.getHealthCards();
        healthCardAdapter = new HealthCardListAdapter(healthCards, getApplicationContext());
        // An empty source hides its list view instead of leaving a blank area.
        if (healthCards.size() == 0) {
            myTicketLv.setVisibility(View.GONE);
        }
        if (customerTravels.size() == 0) {
            myTicketLv2.setVisibility(View.GONE);
        }
        // Logs the combined count; for example, 2 health cards and 3 trips log 5.
        Log.e("列表的长度为：", "" + (customerTravels.size() + healthCards.size()));
        customerTravelAdapter = new YearTicketInfoAdapter(getApplicationContext(), "1", customerTravels);
        myTicketLv.setAdapter(healthCardAdapter);
        myTicketLv2.setAdapter(customerTravelAdapter);
        // Only trips with status "8" open the detail screen, which receives usedTickets as
        // gathered by loadTickets so far.
        myTicketLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("8".equals(customerTravels.get(position)
                        .getStatus())) {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("mylist", (Serializable) usedTickets);
                    intent.putExtra("ticketbean", customerTravels.get(position));
                    startActivity(intent);
                }
            }
        });
        myTicketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the resident health card screen only for an entry that has a card and
                // status "3"; personInfo comes from loadHealthCard, not from the tapped entry.
                if (healthCards.get(position)
                        .isHasCard()) {
                    if ("3".equals(healthCards.get(position)
                            .getStatus())) {
                        Intent intent = new Intent(context, ResidentHealthCardActivity.class);
                        intent.putExtra("personalInfo", personInfo);
                        startActivity(intent);
                    }
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchased list is serialized when tapped, so it holds whatever the last
                // ticket reply set.
                Intent intent = new Intent(getApplicationContext(), PurchaseTicketActivity.class);
                intent.putExtra("ticketlist", (Serializable) myPurchasedTickets);
                intent.putExtra("type", "mybuy");
                startActivity(intent);
            }
        });

        // Replaces the adapter set above with one built on the activity context, over the same
        // customerTravels list.
        customerTravelAdapter = new YearTicketInfoAdapter(this, "1", customerTravels);
        myTicketLv2.setAdapter(customerTravelAdapter);
        outCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allExpiredTickets is non-empty only after a successful ticket reply with at
                // least one expired entry, so earlier taps do nothing.
                if (allExpiredTickets.size() != 0) {
                    Intent intent = new Intent(context, ExpireTicketActivity.class);
                    intent.putExtra("myexpireticketlist", (Serializable) expiredTickets);
                    intent.putExtra("mybuyexpireticketlist", (Serializable) expiredPurchasedTickets);
                    startActivity(intent);
                }
            }
        });
    }


    private void loadHealthCard() {
        // The health card is requested only when realNameStatus is 2; otherwise personInfo stays
        // empty.
        if (user.getRealNameStatus() == 2) {
            healthCardCall = ApiClient.getApiService()
                    .healthCardInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER());
            healthCardCall.enqueue(new JsonCallback<>(
                    new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                        @Override
                        public void onResult(boolean success, BaseResponse<HealthCardBean> body, String responseMsg) throws JSONException {
                            if (isAlive()) {
                                if (success) {
                                    if (body.getData() != null) {
                                        // A reply without a card leaves healthCard and personInfo
                                        // unchanged.
                                        if (body.getData()
                                                .isHasCard()) {
                                            healthCard = body.getData();
                                            personInfo.setPortraitImg(healthCard.getPortraitImg());
                                            personInfo.setIDCardImg(healthCard.getIDCardImg());
                                            personInfo.setIDCardBackImg(healthCard.getIDCardBackImg());
                                            personInfo.setName(healthCard.getName());
                                            personInfo.setBirthday(healthCard.getBirthday());
                                            personInfo.setSex(healthCard.getSex());
                                            personInfo.setNation(healthCard.getNation());
                                            personInfo.setIDCardNo(healthCard.getIDCardNo());
                                            personInfo.setIDCardValidDate(healthCard.getIDCardValidDate());
                                            // Field names differ between the two beans: the phone
                                            // number goes to cellphone number and the bank picture
                                            // to bank image.
                                            personInfo.setCellphoneNumber(healthCard.getPhoneNumber());
                                            personInfo.setBankImg(healthCard.getBankPic());
                                            personInfo.setBankName(healthCard.getBankName());
                                            personInfo.setBankNo(healthCard.getBankNo());
                                            personInfo.setAuditTime(healthCard.getAuditTime());
                                        }
                                    }
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * usedTickets is only ever appended to, never cleared, so each successful reply adds its
     * status "8" tickets to it.
     */
    private List<TicketBean> myTickets = new ArrayList<>();
    private List<TicketBean> usedTickets = new ArrayList<>();

    private void loadTickets(User user) {
        TicketRequestBean bean = new TicketRequestBean();
        // The request sends id "0" along with the user's token and phone number.
        bean.setId("0");
        bean.setToken(user.getTOKEN());
        bean.setCellPhoneNumber(user.getCELLPHONENUMBER());
        ticketCall = ApiClient.getApiService()
                .postCustomerTripList(bean);
        ticketCall.enqueue(new JsonCallback<>(
                new JsonResultCallback<BaseResponse<Map<String, List<TicketBean>>>>() {

                    @Override
                    public void onResult(boolean success, BaseResponse<Map<String, List<TicketBean>>> response,
                                         String responseMsg) {
                        if (isAlive()) {
                            if (success) {
                                Map<String, List<TicketBean>> data = response.getData();
                                if (data != null) {
                                    // The reply map must hold all four fixed keys, because the
                                    // loop and the addAll calls below iterate the lists stored
                                    // under them.
                                    myTickets = data.get("wodenianpiao");
                                    for (TicketBean tbean : myTickets) {
                                        if ("8".equals(tbean.getStatus())) {
                                            usedTickets.add(tbean);
                                        }
                                    }
                                    myPurchasedTickets = data.get("wodegoumai");
                                    expiredTickets = data.get("wodeshixiao");
                                    expiredPurchasedTickets = data.get("goumaishixiao");
                                    // Rebuilt on every reply from the two expired lists; for
                                    // example, 2 own and 3 purchased expired tickets give 5
                                    // entries.
                                    allExpiredTickets = new ArrayList<>();
                                    allExpiredTickets.addAll(expiredTickets);
                                    allExpiredTickets.addAll(expiredPurchasedTickets);

                                }
                            } else {
                                // On failure the server message is shown and all lists keep their
                                // previous contents.
                                showShortToast(responseMsg);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        // Each call is cancelled only if it was created and enqueued; loadHealthCard skips
        // creating its call unless realNameStatus is 2.
        if (ticketCall != null && ticketCall.isExecuted()) {
            ticketCall.cancel();
        }
        if (healthCardCall != null && healthCardCall.isExecuted()) {
            healthCardCall.cancel();
        }
    }

}
