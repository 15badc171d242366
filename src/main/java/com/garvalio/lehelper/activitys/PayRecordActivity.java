/*
 * Shows a paged list of the user's consume records for the "type" intent extra, with
 * pull-to-refresh and pull-to-load-more. onCreate binds the views, and initViews sets up the list
 * and sends the request for page 1. The refresh and load-more callbacks change pageIndex and
 * consumeList and call requestRecords again. Each response appends its page to consumeList, sets a
 * new adapter over the whole list and shows or hides the empty view. onDestroy cancels the last
 * request sent.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BillConsumeAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BillBean;
import com.garvalio.lehelper.bean.CustomerConsumeEntityBean;
import com.garvalio.lehelper.bean.PayRecordBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressWarnings("ALL")
public class PayRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView swipeListView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds every page received since the last refresh; each new adapter is built over this same
     * list.
     */
    List<CustomerConsumeEntityBean> consumeList =new ArrayList<CustomerConsumeEntityBean>();
    private User user;
    BillConsumeAdapter adapter;
    /**
     * 1-based page number sent to the server. onLoadMore raises it, onRefresh resets it to 1, and
     * a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    private List<PayRecordBean> records = new ArrayList<PayRecordBean>();

    /**
     * Only the most recent call is kept, so onDestroy can cancel just that one.
     */
    private Call<BaseResponse<BillBean>> recordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
        initViews();
        // initViews has already sent the first request, so these listeners affect only later
        // gestures.
        setupSwipeLayout();
    }

    private void setupSwipeLayout() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    private void initViews() {
        swipeListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        swipeListView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dip2px(context, 0.1f)));
        // user must be non-null from here on, because requestRecords reads its id, phone number
        // and token without a check.
        user = UserManager.getInstance().getUser(this);
        requestRecords();
    }

    private void requestRecords() {
        // Sends the current page and a page size of 10. For example, after two load-mores the
        // server is asked for page 3, meaning items 21 to 30.
        recordRequest = ApiClient.getApiService().getConsumeInfo(user.getCUSTOMERID(), user.getCELLPHONENUMBER(), user.getTOKEN(), getIntent().getStringExtra("type"), pageIndex, pageSize);
        recordRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<BillBean>>() {
        @Override
        public void onResult(boolean success, BaseResponse<BillBean> result, String message) throws JSONException {
            // Both spinners are stopped whatever the outcome, so a failed call does not leave the
            // layout stuck in a loading state.
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
            // Undoes the increment made by onLoadMore, so the next pull asks for the same page
            // again. For example, if page 3 fails, pageIndex goes back to 2. A failed page 1 is
            // left at 1.
            if (!success && pageIndex > 1) {
                pageIndex--;
            }
            // pageIndex is adjusted even after the activity has gone; the views are touched only
            // while it is alive.
            if (isAlive()) {
                if (success) {
                    if (result.getData() == null) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }else {
                        if(result.getData()!=null)
                            if (consumeList.isEmpty() && result.getData().getCustomerConsumeEntityList().size() == 0){
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                            consumeList.addAll(result.getData().getCustomerConsumeEntityList());
                            // A new adapter is set on each successful response. The adapter field
                            // also lets onRefresh notify the current adapter when the list is
                            // cleared.
                            adapter =new BillConsumeAdapter(consumeList, getApplicationContext());
                            Log.e("获得的长度为",consumeList.size()+"");
                            swipeListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        }));
    }

    @Override
    public void onLoadMore() {
        // Raised before the request is sent; the callback lowers it again if the call fails.
        pageIndex++;
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter told first, so old rows disappear before page 1
        // arrives. adapter is still null until the first successful response.
        consumeList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        pageIndex = 1;
        requestRecords();
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same screen
        // name.
        MobclickAgent.onPageStart("融行通缴费记录界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通缴费记录界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a call that has been enqueued is cancelled. Earlier page calls are not kept, so
        // only the latest one can be cancelled here.
        if (recordRequest != null && recordRequest.isExecuted()) {
            recordRequest.cancel();
        }
    }

}
