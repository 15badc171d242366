/*
 * Shows a paged list of wallet transactions for the logged-in user, with recharge and withdrawal
 * totals and a date-range filter. onCreateView binds the views, then initData builds the adapter
 * over consumeList and requests the first page, and initListeners wires pull-to-refresh, load-more
 * and a scroll watcher. Every load goes through loadBills. It reads the date range back out of the
 * tv_time label, fills billQuery with pageIndex and pageSize, and enqueues one request whose
 * callback appends parsed rows to consumeList and switches between the list and the empty view.
 * Picking a range in TimeRangeDialog rewrites the label and restarts from page one.
 */
package com.garvalio.lehelper.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BillWalletAdapter;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CustomerConsumeEntityBean;
import com.garvalio.lehelper.bean.CustomerWalletBillListBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;
import com.garvalio.lehelper.view.TimeRangeDialog;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BillWalletFragment extends BaseFragment2 implements View.OnClickListener,OnRefreshListener, OnLoadMoreListener, BillWalletAdapter.OnItemClickListener {

    @Bind(R.id.swipe_target)
    RecyclerView recView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_time)
    TextView time;
    @Bind(R.id.inMoney)
    TextView inMoney;
    @Bind(R.id.outMoney)
    TextView outMoney;
    /**
     * Passed to the adapter in initData; loadBills appends to it and onRefresh clears it, each
     * time followed by notifyDataSetChanged.
     */
    List<CustomerConsumeEntityBean> consumeList = new ArrayList<CustomerConsumeEntityBean>();
    /**
     * 1-based page number sent with each query: onLoadMore raises it, onRefresh resets it to 1,
     * and a failed load steps it back so the same page is requested again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    BillWalletAdapter adapter;
    /**
     * Created once in initData and reused for every page; each load overwrites all of its fields
     * before sending.
     */
    private CustomerWalletBillListBean billQuery;
    /**
     * Latest enqueued call, kept so onDestroy can cancel it; each new load replaces it.
     */
    private Call<BaseResponse> request;
    private User user;
    /**
     * Range parsed from the tv_time label by loadBills; an empty string means no bound on that
     * side.
     */
    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_wallet, container, false);
        ButterKnife.bind(this, view);
        // initData must run after bind because it configures recView, and it starts the first page
        // load before the listeners are attached.
        initData();
        initListeners();
        return view;
    }


    private void initData() {
        // May be null; loadBills then sends nothing.
        user= UserManager.getInstance().getUser(context);
        adapter = new BillWalletAdapter(consumeList, context);
        adapter.setOnItemClickListener(this);
        recView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dp2px(context, 0.1f)));
        recView.setAdapter(adapter);
        this.billQuery=new CustomerWalletBillListBean();
        loadBills();
    }
    private void initListeners() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
      if (null!=consumeList){
          inMoney.setText("");
      }

        recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops and the list cannot move further down (direction 1), the
                // layout is put into its load-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_timeSelect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_timeSelect:
                showDatePicker();
                break;
        }
    }
    private void showDatePicker() {
        // The dialog is seeded with the current time.
        Calendar calendar = Calendar.getInstance();

        TimeRangeDialog dialog = new TimeRangeDialog(context, calendar);
        // The dialog hands back two strings, and either one may be empty.
        dialog.setOnConfirmListener((start, end) -> setDateRange(start, end));

                dialog.show();
    }
    /**
     * Encodes the picked range into the tv_time label, which loadBills parses later. Both values
     * set gives 'A 至 B', neither gives '全部' (all), and a single value is shown alone and treated
     * by loadBills as a one-day range. It then reloads from page one.
     */
    void setDateRange(String start, String end){
        if (!start.isEmpty() && !end.isEmpty()){
            time.setText(start+" 至 "+end);
        }else if (start.isEmpty() && end.isEmpty()){
            time.setText("全部");
        }else if (start.isEmpty() && !end.isEmpty()){
            time.setText(end);
        }else if (end.isEmpty() && !start.isEmpty()){
            time.setText(start);
        }else {
            time.setText("全部");
        }
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and rolled back in the callback if the request fails.
        pageIndex++;
        loadBills();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first keeps the adapter from showing old rows while page 1 loads.
        consumeList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadBills();
    }

    @Override
    public void onItemClick(View caller, int position) {

    }

    private void loadBills() {
        // The query date range is taken from the label shown in tv_time
        if (time.getText().toString().contains("全部")){
            startDate="";
            endDate="";
        }else if (time.getText().toString().contains("至")){
            // For 'A 至 B', the text before '至', trimmed, gives 'A'. The text from '至' on, with '至'
            // removed and trimmed, gives 'B'.
            startDate=time.getText().toString().substring(0,time.getText().toString().indexOf("至"));
            startDate=startDate.trim();
            endDate=time.getText().toString().substring(time.getText().toString().indexOf("至"));
            endDate=endDate.replace("至","").trim();
        }else if (time.getText().toString().isEmpty()){
            startDate="";
            endDate="";
        }else {
            startDate=time.getText().toString().trim();
            endDate=time.getText().toString().trim();
        }
        // With no user, no request is sent, and the refresh and load-more indicators are not
        // stopped by this method.
        if (null!=user) {
            // Fields other than customer, dates and paging are sent as empty strings.
            billQuery.setCustomerID(user.getIDCARDNUMBER());
            billQuery.setCustomerName("");
            billQuery.setTransactionNumber("");
            billQuery.setTransactionAmount("");
            billQuery.setTransactionDateStart(startDate);
            billQuery.setTransactionDateEnd(endDate);
            billQuery.setTransactionType("");
            billQuery.setReciprocalAccount("");
            billQuery.setProductName("");
            billQuery.setTotal("");
            billQuery.setPageIndex(pageIndex);
            billQuery.setPageSize(pageSize);
            billQuery.setSortField("");
            billQuery.setDesc("");
            // The query is replaced by the object CommonUtils.signBean returns, so later pages
            // start from that returned bean.
            this.billQuery = (CustomerWalletBillListBean) CommonUtils.signBean(billQuery);
            request = ApiClient.getApiService().newGetCustomerWalletBillList(billQuery);
            request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean success, BaseResponse resp, String message) {
                    // Both indicators are stopped on every delivered result, before the isAlive
                    // check.
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                    // Everything below is skipped when isAlive() is false.
                    if (isAlive()) {
                        if (success) {
                            // A success without data returns here and leaves the list, the totals
                            // and the empty-view visibility unchanged.
                            if (resp.getData() == null) {
                                return;
                            }
                            try {
                                llEmpty.setVisibility(View.GONE);
                                swipeToLoadLayout.setVisibility(View.VISIBLE);
                                // The payload Map is wrapped in a JSONObject. A missing total
                                // comes out as NaN through optDouble, and a missing list adds no
                                // rows.
                                JSONObject jo = new JSONObject((Map) resp.getData());
                                inMoney.setText(""+jo.optDouble("RechargeTransactionAmount"));
                                outMoney.setText(""+jo.optDouble("WithdrawTransactionAmount"));
                                JSONArray jarr = jo.optJSONArray("CustomerCapitalAccountEntityList");
                                // Rows are appended after those of earlier pages rather than
                                // replacing them.
                                for (int i = 0; jarr != null && i < jarr.length(); i++) {
                                    JSONObject j = jarr.getJSONObject(i);
                                    CustomerConsumeEntityBean consumeEntityBean = new CustomerConsumeEntityBean();
                                    consumeEntityBean.CUSTOMERID = j.optInt("CUSTOMERID");
                                    consumeEntityBean.PAYMODE = j.optInt("PAYMODE");
                                    consumeEntityBean.PRODUCTNAME = j.optString("PRODUCTNAME");
                                    consumeEntityBean.RECIPROCALACCOUNT = j.optString("RECIPROCALACCOUNT");
                                    consumeEntityBean.TRANSACTIONTYPE = j.optString("TRANSACTIONTYPE");
                                    consumeEntityBean.TRANSACTIONTIME = j.optString("TRANSACTIONTIME");
                                    consumeEntityBean.TRANSACTIONNUMBER = j.optString("TRANSACTIONNUMBER");
                                    consumeEntityBean.TRANSACTIONAMOUNT = j.optString("TRANSACTIONAMOUNT");
                                    consumeList.add(consumeEntityBean);
                                    Log.e("consumeEntityBeanList", consumeList.toString());
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Stepping back makes the next load-more ask for the same page again,
                            // and page 1 is never taken below 1.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            showMessage(message);

                        }
                            // Runs after a success with data and after a failure. An empty list
                            // hides the list and blanks both totals; otherwise the list is shown.
                            if (consumeList.isEmpty()) {
                                swipeToLoadLayout.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                inMoney.setText("");
                                outMoney.setText("");
                            } else {
                                swipeToLoadLayout.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }

                    }
                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last enqueued call when the fragment is destroyed.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }

}
