/*
 * Shows year-card activities in a pinned-section list. On create it fetches every card and
 * flattens each card's name and its ticket entries into one mixed list of String headers and
 * CityTicketInfoBean rows. Tapping a non-header row fetches that ticket's detail and opens its
 * title and content in WebActivity. Both Retrofit calls are kept in fields so onDestroy can cancel
 * them, and each result handler returns early once the activity is no longer alive.
 */
package com.garvalio.lehelper.activitys.Travel;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.PinnedCardAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.CardActiveBean;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class yearCardActiveActivity extends BaseActivity {

    @Bind(R.id.listview)
    PinnedSectionListView listView;
    @Bind(R.id.tv_title)
    TextView title;

    PinnedCardAdapter adapter;
    /**
     * Holds each card's name as a String followed by that card's ticket beans, e.g. name A, A's
     * tickets, name B, B's tickets.
     */
    private List<Object> cityItems = new ArrayList<>();
    private List<CardActiveBean> cardBeans = new ArrayList<>();
    private Call<BaseResponse<List<CardActiveBean>>> cardCall;
    private Call<BaseResponse<CityTicketInfoBean>> ticketCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_card_active);
        ButterKnife.bind(this);
        initCards();
        initListeners();

    }

    private void initCards() {
        // The adapter starts over the empty list; rows appear only after onCardsLoaded fills
        // cityItems and notifies it.
        adapter = new PinnedCardAdapter(cityItems, yearCardActiveActivity.this);
        listView.setAdapter(adapter);
        loadCards();
    }

    private void initListeners() {
        title.setText("年卡前线");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header strings are skipped, and every other item is cast to CityTicketInfoBean,
                // so any third item type in cityItems would throw ClassCastException here.
                if (!(parent.getAdapter().getItem(position) instanceof String)) {
                    CityTicketInfoBean bean = (CityTicketInfoBean) parent.getAdapter().getItem(position);
                    loadCityTicket(bean.getID());
                }
            }
        });
    }

    /**
     * Each tap replaces ticketCall, so only the most recent detail request can still be cancelled
     * in onDestroy.
     */
    private void loadCityTicket(int id) {
        ticketCall = ApiClient.getApiService().getTravelActivitySingle(id);
        ticketCall.enqueue(new JsonCallback(YearCardActiveTicketCallback.create(this)));
    }

    final void onTicketLoaded(boolean isOk, BaseResponse result,
                              String description) throws JSONException {
        // Responses can arrive after the screen has finished; returning here avoids starting
        // WebActivity from it.
        if (!isAlive())
            return;

        // When isOk is false or the data is null, nothing is shown to the user.
        if (isOk && result.getData() != null) {
            if (result.getData() != null) {
                // Copies the ticket's title and content into an InfoBean sent as the infoBean
                // extra, the same shape yearCardSceneActivity sends from its item clicks.
                InfoBean bean = new InfoBean();
                bean.setPUBTITLE(((CityTicketInfoBean) result.getData()).getTITLE());
                bean.setDetailString(((CityTicketInfoBean) result.getData()).getContentString());

                Intent infoIntent = new Intent(context, WebActivity.class);
                infoIntent.putExtra("infoBean", bean);
                startActivity(infoIntent);
            } else {
                showShortToast(description);
            }
        }
    }

    private void loadCards() {
        cardCall = ApiClient.getApiService().getTravelActivites();
        cardCall.enqueue(new JsonCallback(YearCardActiveListCallback.create(this)));
    }

    final void onCardsLoaded(boolean isOk, BaseResponse result, String description) throws JSONException {
        if (!isAlive())
            return;

        if (isOk) {
            if (result.getData() == null) {
                // Shown only for a successful response that carries no data.
                showShortToast("暂无数据");
            } else {
                if (result.getData() != null) {
                    // loadCards runs once per activity, from initCards, so cardBeans holds one
                    // response; e.g. two cards with 3 and 0 tickets give five rows: header, three
                    // tickets, header.
                    cardBeans.addAll((Collection) result.getData());
                    for (CardActiveBean bean : cardBeans) {
                        String title = bean.getNAME();
                        cityItems.add(title);
                        ArrayList<CityTicketInfoBean> tickets = bean.getTravelActivityModels();
                        cityItems.addAll(tickets);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToast(description);
                }
            }
        }
    }


    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    private void cancelRequests() {
        // isExecuted is true once the call has been enqueued, and cancelling aborts requests whose
        // results would otherwise reach a finished activity; the isAlive checks cover any response
        // that still arrives.
        if (cardCall != null && cardCall.isExecuted()) {
            cardCall.cancel();
        }
        if (ticketCall != null && ticketCall.isExecuted()) {
            ticketCall.cancel();
        }
    }
}
