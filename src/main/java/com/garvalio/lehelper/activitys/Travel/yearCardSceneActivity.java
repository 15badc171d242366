/*
 * Shows a paged list of year-card scene tickets in a RecyclerView inside a SwipeToLoadLayout.
 * loadPage requests page pageNumber of size pageSize, and SceneCallbackAdapter routes the response
 * to onPageLoaded, which appends the items or, on failure, steps pageNumber back. Pull-to-refresh
 * cancels the current call, empties the list and restarts at page 1, while load-more advances the
 * page first. Tapping an item opens its title and content in WebActivity, and onDestroy cancels
 * the outstanding call.
 */
package com.garvalio.lehelper.activitys.Travel;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.activitys.Travel.adapter.CityTicketAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.view.BottomSpaceDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class yearCardSceneActivity extends BaseActivity
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener,
        CityTicketAdapter.OnItemClickListener {

    @Bind(R.id.swipe_target)
    RecyclerView recView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.tv_title)
    TextView title;

    CityTicketAdapter adapter;
    /**
     * Accumulates every loaded page in order, so page 2's items follow page 1's; only onRefresh
     * empties it.
     */
    List<CityTicketInfoBean> sceneItems = new ArrayList<>();

    /**
     * pageNumber starts at 1 and is the only paging state; pageSize stays 10 for every request.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private Call<BaseResponse<List<CityTicketInfoBean>>> sceneCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_card_scene);
        ButterKnife.bind(this);
        initRecycler();
        initViews();
    }

    private void initRecycler() {
        adapter = new CityTicketAdapter(sceneItems, yearCardSceneActivity.this);
        adapter.setItemClickListener(yearCardSceneActivity.this);
        recView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dp2px(context, 0.1f)));
        recView.setAdapter(adapter);
        // The first page is requested before initViews registers listeners; onPageLoaded still
        // needs swipeToLoadLayout, which ButterKnife.bind has already set.
        loadPage();
    }

    private void initViews() {
        title.setText("年卡景区");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward, so this fires when scrolling comes to rest at the
                // bottom and switches the layout into its loading-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !ViewCompat.canScrollVertically(recyclerView, 1))
                    swipeToLoadLayout.setLoadingMore(true);
            }
        });
    }

    // Loads the next page
    @Override
    public void onLoadMore() {
        // pageNumber advances before the request and is stepped back if the load fails.
        pageNumber += 1;
        loadPage();
    }

    // Reloads from the first page
    @Override
    public void onRefresh() {
        // Cancels the in-flight page request before clearing, because onPageLoaded appends
        // whatever arrives.
        cancelRequest();
        sceneItems.clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        loadPage();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Guards against positions past the loaded items, for example a stale index after a
        // refresh has cleared the list.
        if (position < sceneItems.size()) {
            InfoBean bean = new InfoBean();
            bean.setPUBTITLE(sceneItems.get(position).getTITLE());
            bean.setDetailString(sceneItems.get(position).getContentString());

            Intent infoIntent = new Intent(context, WebActivity.class);
            infoIntent.putExtra("infoBean", bean);
            startActivity(infoIntent);
        }
    }


    private void loadPage() {
        // Each call replaces sceneCall, so only the latest page request can be cancelled by
        // cancelRequest.
        sceneCall = ApiClient.getApiService().getTravelIntroListNew(pageNumber, pageSize);
        sceneCall.enqueue(new JsonCallback(SceneCallbackAdapter.create(this)));
    }

    final void onPageLoaded(boolean isOk, BaseResponse result, String description) throws JSONException {
        // Both indicators are reset before the isAlive check and for success and failure alike, so
        // neither spinner keeps running after a response.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);

        if (!isAlive())
            return;

        if (isOk && result.getData() != null) {
                // Results are appended, so a refresh relies on onRefresh having cleared the list first.
                sceneItems.addAll((Collection) result.getData());
                adapter.notifyDataSetChanged();
        } else {
            // Undoes onLoadMore's increment so the next load-more asks for the same page: a
            // failure on page 3 returns pageNumber to 2, and the next load-more requests 3 again;
            // page 1 is never decremented. An empty but non-null page counts as success, so
            // pageNumber stays advanced.
            if (pageNumber > 1)
                pageNumber -= 1;
            showShortToast(description);
        }
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // isExecuted is true once the call has been enqueued; cancelling it here stops a pending
        // page from being delivered to a destroyed activity or to a freshly refreshed list.
        if(sceneCall != null && sceneCall.isExecuted()) {
            sceneCall.cancel();
        }
    }

}
