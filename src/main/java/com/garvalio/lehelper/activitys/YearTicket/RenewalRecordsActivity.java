/*
 * Shows the signed-in user's annual-ticket renewal history as a paged list with pull-to-refresh
 * and load-more. page, records and the adapter are shared state. onRefresh resets page to 1 and
 * clears records, and onLoadMore advances page; both then call loadRecords, which posts the phone
 * number, token, page size and page number. onRecordsLoaded appends the returned rows, stops the
 * spinners and switches between the list and the empty view.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.RenewalRecordAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketRenewRecordBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 年票续费记录.
 */
public class RenewalRecordsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.list_view)
    ListView swipeListView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * page is 1-based; onLoadMore moves it forward and onRefresh sets it back to 1.
     */
    private int page = 1, pageSize = 10;
    /**
     * The adapter holds this same list object, so records must be changed in place (addAll, clear)
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private List<TicketRenewRecordBean.RecordBean> records = new ArrayList<>();
    private RenewalRecordAdapter adapter;
    private User user;
    /**
     * Holds the most recent request so onDestroy can cancel it; each loadRecords call overwrites
     * it.
     */
    private Call<BaseResponse<TicketRenewRecordBean>> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        ButterKnife.bind(this);
        tvTitle.setText("续费记录");
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // setup runs after binding because it uses swipeListView.
        setup();
    }

    protected void setup() {
        user = UserManager.getInstance().getUser(this);
        adapter = new RenewalRecordAdapter(this, records);
        swipeListView.setAdapter(adapter);
        // With no user, no first request is made and neither the list nor the empty view is
        // toggled.
        if (user != null) {
            loadRecords();
        }
    }

    private void loadRecords() {
        // Refresh and load-more can still fire without a user, so the spinners are stopped here;
        // otherwise they would keep spinning.
        if (user == null) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
            return;
        }
        request = ApiClient.getApiService().postTripPayDetail(user.getCELLPHONENUMBER(),user.getTOKEN(), pageSize, page);
        request.enqueue(new JsonCallback(RenewalRecordsCallback.create(this)));
    }

    final void onRecordsLoaded(boolean status, BaseResponse response, String message) throws JSONException {
        // The spinners stop before the isAlive check, so they stop on every outcome, including a
        // failed status.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        if (isAlive()) {
            // A failed status or a null list adds nothing, so a failed load-more keeps the rows
            // already shown.
            if (status && ((TicketRenewRecordBean) response.getData()).getCustomerTravelPayDetailList() != null) {
                records.addAll(((TicketRenewRecordBean) response.getData()).getCustomerTravelPayDetailList());
                adapter.notifyDataSetChanged();
            }
            // The empty view depends on the whole list, not this page: an empty page 2 after a
            // non-empty page 1 still shows the list.
            if (records.isEmpty()) {
                swipeListView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                swipeListView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // page advances before the request, so the first load-more after the initial load asks for
        // page 2.
        ++page;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Rows are cleared and the adapter is told at once, before page 1 comes back.
        records.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadRecords();
    }

    @OnClick(R.id.tv_back)
    public void onClick(View v) {
        // Only tv_back is bound to this handler.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通年票续费详情界面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通年票续费详情界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // isExecuted is true once enqueue has run, so only a request that was started gets
        // cancelled.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }
}
