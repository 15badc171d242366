/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens a tapped item's detail.
 * onCreate binds the views, registers this activity as both swipe listeners, then
 * setupRecyclerView attaches an adapter that shares newsList and fires the first loadNews for page
 * 1. onLoadMore bumps pageIndex, while onRefresh clears the list and resets to page 1; each
 * response appends to that same list. Tapping an item fetches its detail and passes the first
 * record to NewsWebActivity, and onDestroy cancels any requests that were started.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvalio.lehelper.adapter.NewsAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.NewsBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.DividerItemDecoration;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, NewsAdapter.ItemClickListener {
    @Bind(R.id.tv_back)     TextView tv_back;                   //返回按钮
    @Bind(R.id.recview)     RecyclerView recView;               //RecyclerView
    @Bind(R.id.swipeToLoadLayout)  SwipeToLoadLayout swipeToLoadLayout;    //下拉刷新加载
    @Bind(R.id.ll_empty)    LinearLayout llEmpty;               //没有资讯时的空数据提示
    @Bind(R.id.tv_title)     TextView title;                    //标题栏文字

    private NewsAdapter newsAdapter;                            //NewsAdapter
    private List<NewsBean> newsList = new ArrayList();
    private User currentUser;

    /**
     * 1-based page number sent with each request. onLoadMore raises it before loading and a failed
     * load lowers it again, so it tracks the last page successfully asked for.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * The latest list and detail calls, kept only so onDestroy can cancel them; each new load
     * overwrites the reference.
     */
    private Call<BaseResponse<List<NewsBean>>> newsRequest;
    private Call<BaseResponse<List<InfoBean>>> infoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        initViews();
        setupRecyclerView();
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        currentUser = UserManager.getInstance().getUser(context);
        // The adapter holds this same list instance, so the screen is updated by changing newsList
        // and calling notifyDataSetChanged; replacing the list object would cut it off from the
        // adapter.
        newsAdapter = new NewsAdapter(context, newsList);
        newsAdapter.setListener(this);
        recView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false keeps the RecyclerView from scrolling vertically by itself.
                return false;
            }
        });
        recView.setAdapter(newsAdapter);
        recView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        loadNews();
    }

    /**
     * 获取资讯头条
     */
    private void loadNews() {
        newsRequest = ApiClient.getInstance().getPubContent(pageIndex, pageSize);
        newsRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<NewsBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<NewsBean>> result, String errMsg) throws JSONException {
                // Both spinners are stopped on every response, success or failure, because either
                // a refresh or a load-more may have started this call.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (isAlive()) {
                    if (isSuccess) {                                //isSuccess为true时
                        // Results are appended, so a refresh depends on onRefresh having cleared
                        // the list first; an empty page adds nothing.
                        if (result.getData().size() > 0) {          //getData().size()>0时向NewList里添加数据
                            newsList.addAll(result.getData());      //再刷新newsAdapter
                            newsAdapter.notifyDataSetChanged();
                        }
                        // The empty hint appears only when nothing has been loaded at all; an
                        // empty later page keeps the existing list visible.
                        if (newsList.isEmpty()) {
                            recView.setVisibility(View.GONE);       //newsList为空，RecyclerView不显示，
                            llEmpty.setVisibility(View.VISIBLE);    //显示空数据提示
                        } else {
                            recView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        showShortToast(errMsg);                     //isSuccess为false时
                        // This undoes the increment from onLoadMore, so the next load-more asks
                        // for the same page again. For example, if page 3 fails, pageIndex returns
                        // to 2 and the next attempt requests 3; page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                    }
                }
            }
        }));
    }

    private void initViews() {
        title.setText("小融头条");
        swipeToLoadLayout.setOnRefreshListener(this);   //刷新监听
        swipeToLoadLayout.setOnLoadMoreListener(this);  //加载更多
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        loadNews();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Old items disappear at once, before the request, and the response then fills the list
        // starting again from page 1.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadNews();
    }

    /**
     * 实现ItemClickListener接口，头条详情点击监听
     */
    @Override
    public void onNewsItemClick(View view, int pos) {
        // pos indexes newsList, which the adapter shows directly, so the tapped row and the bean
        // match.
        openNewsDetail(newsList.get(pos));
    }

    /**
     * 头条详情获取
     */
    private void openNewsDetail(NewsBean bean) {
        showLodingDialog();
        infoRequest = ApiClient.getInstance().getNewsDetail(bean.getID());
        infoRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<InfoBean>> result, String errMsg) throws JSONException {
                closeLodingDialog();
                if (isAlive()) {                        //判断当前Activity 是否存在
                    if (isSuccess) {                    //请求成功时获取data，否则提示错误信息
                        // Only the first detail record is passed on, under the infoBean key that
                        // NewsWebActivity reads; an empty result opens nothing.
                        if (result.getData().size() > 0) {
                            Intent intent = new Intent(context, NewsWebActivity.class);
                            intent.putExtra("infoBean", result.getData().get(0));
                            startActivity(intent);
                        }
                    } else {
                        showShortToast(errMsg);
                    }
                }
            }
        }));
    }

    /**
     * 点击事件处理，返回按钮
     */
    @OnClick(R.id.tv_back)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {//取消 请求
        super.onDestroy();
        // A call counts as executed once it has been enqueued. Cancelling here stops pending work
        // when the screen goes away; callback UI updates also run only while isAlive() is true.
        if (newsRequest != null && newsRequest.isExecuted()) {
            newsRequest.cancel();
        }
        if (infoRequest != null && infoRequest.isExecuted()) {
            infoRequest.cancel();
        }
    }
}
