/*
 * Lists the current user's payment records a page at a time, with pull to refresh and load more.
 * loadData shows a loading dialog and sends the phone number, page number, page size and city code
 * to getZflbList; onDataLoaded stops the indicators, merges ZflbBean records into records,
 * rebuilds the adapter, switches between the list and the empty view and closes the dialog.
 * pageNumber links the swipe listeners to onDataLoaded: page 1 replaces the records, and higher
 * pages append.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.garvalio.lehelper.adapter.ZflbAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.ZflbBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class ZflbActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnRefreshListener,OnLoadMoreListener{

    private User user;
    public static final String TAG = "ZflbActivity";
    private ZflbAdapter adapter;
    /**
     * records backs the adapter; it only grows on load more and is emptied only when a page-1
     * reply with data arrives.
     */
    private List<ZflbBean> records = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_ylzd_list)
    ListView lv;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zflb);
        ButterKnife.bind(this);
        initView();
        setupRefresh();
    }

    private void setupRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvTitle.setText("支付记录");
    }

    private void initView() {
        // The user is read only here, so every load uses it for the life of the screen.
        user = UserManager.getInstance().getUser(this);
        // adapter is null until the first reply, so the list starts empty.
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        loadData();
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout, lv);

    }

    public void loadData() {
        showLodingDialog();
        // Page 2 is requested as "2" with size "10".
        ApiClient.getApiService().getZflbList(user.getCELLPHONENUMBER(),
                pageNumber + "", pageSize + "", user.getCITYCODE())
                .enqueue(new JsonCallback(ZflbCallback.create(this)));
    }

    /**
     * The response is null when the request failed or its reply could not be read; then the rows
     * shown stay as they were. The data is assumed to be a List of ZflbBean.
     */
    final void onDataLoaded(boolean isSuccess, BaseResponse response, String message) throws JSONException {
        // The indicators stop on every reply, including a null response.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        if (response != null && response.getData() != null ) {
            // Records are appended and the adapter is rebuilt over the whole list. The first page
            // replaces the rows shown before.
            if (pageNumber == 1) {
                records.clear();
            }
            records.addAll(( Collection<? extends ZflbBean>) response.getData());
            adapter = new ZflbAdapter(this, records);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);
        }
        // The empty view follows the rows listed so far, so an empty next page keeps them shown.
        if (records.isEmpty()) {
            lv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        // The dialog closes only after the views are updated, unlike the diagnosis list, which
        // closes it first.
        closeLodingDialog();
    }




    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNumber stays raised even if the reply is empty or null, so the next load more asks
        // for the following page.
        pageNumber += 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        // With pageNumber at 1 the next reply clears records before adding.
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
