/*
 * Lists the user's expired travel tickets and turns a tap on one into a renewal payment. Each
 * onResume empties the list, rebuilds the adapter and click listener, and, if a user is signed in,
 * loads the expired tickets. A tap sends a renewal request for that ticket. handlePaymentResult
 * then opens the payment confirmation screen with the returned order. Only the list request is
 * stored, so it is the only call cancelRequest can cancel.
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
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.YearTicket.adapter.TicketCardAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CardOverDueFragment extends BaseFragment2 {

    @Bind(R.id.lv_my_ticket)
    MyListView myTicketLv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * The adapter shares this list, so the list position matches the tapped row.
     */
    List<TicketBean> ticketList = new ArrayList<>();
    /**
     * Replaced on each successful renewal; only its first entry is used.
     */
    List<ProjectBean> projectList = new ArrayList<>();
    private User user;
    /**
     * The renewal call in startPayment is not kept here.
     */
    private Call<BaseResponse<List<TicketBean>>> request;//返回所有的集合

    private TicketCardAdapter ticketAdapter = null;
    private ProjectBean projectBean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_overdue, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(getActivity());
        ticketList.clear();
        // A new adapter and listener are attached on every resume, over the list just cleared.
        initAdapter();
        if (user != null) {
            loadTickets();
        }
    }

    private void initAdapter() {
        ticketAdapter = new TicketCardAdapter(getActivity(), ticketList);
        myTicketLv.setAdapter(ticketAdapter);
        myTicketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startPayment(position);

            }
        });
    }

    private void startPayment(int position) {
        // Sends the tapped ticket's own ID card number and travel code, not the user's ID card
        // number, together with the user's phone number and token.
        ApiClient.getApiService().renewTravel(user.getCELLPHONENUMBER(),
                user.getTOKEN(), ticketList.get(position).getIDCardNumber(),
                ticketList.get(position).getAssTravelCode()
        ).enqueue(new JsonCallback(this::handlePaymentResult));

    }

    /**
     * Passed as a method reference to JsonCallback. It returns early if the fragment is no longer
     * alive, so no screen opens after teardown.
     */
    void handlePaymentResult(boolean success, BaseResponse response, String message) throws JSONException {
        if (!isAlive()) {
            return;
        }
        if (success) {
            projectList = ClassifyProject.getHomeProject();
            // The confirmation screen receives the first project from the home project list.
            projectBean = projectList.get(0);

            Intent intent = new Intent(context, PaymentConfirmActivity.class);
            // The account type "02" is passed as a fixed value.
            intent.putExtra("custaccttype", "02");
            intent.putExtra("projectBean", projectBean);
            intent.putExtra("orderBean", (Serializable) response.getData());
            startActivity(intent);
        } else {
            showMessage(message);
        }
    }

    //请求网络
    private void loadTickets() {
        cancelRequest();
        request = ApiClient.getApiService().getOverTimeCardPacketList(
                user.getCELLPHONENUMBER(), user.getTOKEN(),
                user.getIDCARDNUMBER(), user.getCITYCODE()
        );
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<TicketBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<TicketBean>> response, String message) {
                if (isAlive()) {
                    if (success) {
                        // An empty reply shows the empty panel in place of the list; otherwise the
                        // tickets are appended and the adapter notified.
                        if (response.getData().size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            myTicketLv.setVisibility(View.GONE);
                        } else if (response.getData().size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            myTicketLv.setVisibility(View.VISIBLE);
                            ticketList.addAll(response.getData());
                            ticketAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the message is shown and the list stays as it was.
                        showMessage(message);
                    }
                }
            }

        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
    }

    private void cancelRequest() {
        // Only a call that enqueue has started is cancelled.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }
}
