/*
 * Shows the current user's unpaid orders in a ListView. onCreate builds the adapter over the
 * shared orders list and calls loadOrders once. loadOrders fetches the first page and replaces the
 * list's contents in place, so the adapter, which holds that same list, only needs
 * notifyDataSetChanged. onDestroy cancels the request if it was sent.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.CardBean;
import com.garvalio.lehelper.adapter.LoseOrderAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The lapsed orders (unpaid, then cancelled) opened from the order list's right title button,
 * shown with LoseOrderAdapter.
 */
public class LoseOrderActivity extends BaseActivity {
    /**
     * PAYSTATE 0 asks for the orders that were never paid; ImgType 3 as the card lists use.
     */
    private static final int PAY_STATE_UNPAID = 0;
    /**
     * Passed as the ImgType argument of getOrders.
     */
    private static final int IMG_TYPE = 3;
    /**
     * Only page 1 is requested, with this many rows, and no further page is ever loaded.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Final and shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    private final List<CardBean> orders = new ArrayList<>();
    private LoseOrderAdapter adapter;
    /**
     * Kept so onDestroy can cancel it. It stays null when loadOrders returns early for a missing
     * user.
     */
    private Call<BaseResponse<List<CardBean>>> ordersCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_order);
        ((TextView) findViewById(R.id.tv_title)).setText("失效订单");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new LoseOrderAdapter(context, orders);
        ((ListView) findViewById(R.id.lv_lose_order)).setAdapter(adapter);
        // Runs once per creation and does not refresh on resume.
        loadOrders();
    }

    private void loadOrders() {
        User user = UserManager.getInstance().getUser(context);
        // Without a logged-in user nothing is requested and the list stays empty, with no toast.
        if (user == null) {
            return;
        }
        showLodingDialog();
        ordersCall = ApiClient.getApiService().getOrders(user.getCELLPHONENUMBER(), user.getTOKEN(), PAY_STATE_UNPAID,
                user.getCUSTOMERID(), IMG_TYPE, 1, PAGE_SIZE, true);
        ordersCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<CardBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<CardBean>> response, String msg) {
                // The dialog is closed before the liveness check, so it is dismissed on every
                // answer.
                closeLodingDialog();
                if (!isAlive()) {
                    return;
                }
                // A successful answer with null data falls to the toast branch.
                if (isSuccess && response.getData() != null) {
                    orders.clear();
                    orders.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an enqueued call is cancelled. A call that was never created is skipped by the null
        // check.
        if (ordersCall != null && ordersCall.isExecuted()) {
            ordersCall.cancel();
        }
    }
}
