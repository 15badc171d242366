/*
 * Shows a paged news list for one news type, with a header banner of recommended pictures that
 * rotates on its own. onCreateView reads the type id and user, builds the list and its banner
 * header, and then asks for the recommendations. That response's callback asks for page 1 of the
 * news. Pull-to-refresh resets currentPage to 1 and load-more advances it. Each news response is
 * checked against the page it was sent for, and a failed later page rolls currentPage back.
 * newsList and picRecomList are the same instances the list and banner adapters read, so they are
 * cleared or filled in place and never reassigned.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity.newslist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter.BannerAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter.NewsListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.GetNewsResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.PicRecomListBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ChildViewPager;
import com.garvalio.lehelper.view.PageIndicator;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：资讯列表fragment
 */
public class NewsListFragment extends BaseFragment2 implements XListView.XListViewListener {

    /**
     * Holds the XListView; it is created in onCreateView before setupListView and initBanner use
     * it.
     */
    ListHolder holder;
    private LayoutInflater inflater;
    private String newsTypeId;
    private NewsListAdapter adapter;
    /**
     * The same instance is given to NewsListAdapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<NewsListBean> newsList = new ArrayList<>();
    /**
     * Shared by BannerAdapter, the rotation handler and the banner touch listener; final so all of
     * them keep seeing the same list.
     */
    private final List<PicRecomListBean> picRecomList = new ArrayList<>();
    /**
     * Set from the size of the last page received and passed to setCanLoading in refreshListView.
     */
    private boolean canLoadMore = true;
    /**
     * The 1-based page to request: onRefresh sets it to 1, onLoadMore increments it and
     * onNewsFailed may step it back.
     */
    private int currentPage = 1;
    private SharedPreferences preferences;
    private String userId;
    private View rootView;
    //图片容器，用来控制图片展示
    private FrameLayout picContainer;
    //头视图
    private View headerView;
    //广告栏
    private ChildViewPager bannerPager;
    //指示器
    private PageIndicator guideIndicator;
    //广告栏辅助类
    private ViewPagerHelper bannerController;
    //广告栏适配器
    private BannerAdapter bannerAdapter;
    /**
     * Supplies the user id and city code sent with both requests.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.newsinfo_layout, null);
        holder = new ListHolder();
        holder.listView = (XListView) rootView.findViewById(R.id.newinfo_View);
        this.inflater = inflater;
        preferences = hostActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to an empty string when no user id is stored under "userInfo".
        userId = preferences.getString("userId", "");
        // The fragment must be created with an arguments Bundle; its "tag_text" value selects the
        // news type for both requests.
        newsTypeId = getArguments().getString("tag_text");
        user = UserManager.getInstance().getUser(getActivity());
        // Order matters: initBanner adds its header to the list set up here, and loadPicRecommends
        // comes last because its callback uses picContainer and bannerAdapter, which initBanner
        // creates.
        setupListView();
        initBanner();
        loadPicRecommends();
        return rootView;
    }
    /**
     * Message 5 drives rotation: each one advances the pager and posts another 5000 ms later, so
     * the loop runs until onDestroy removes it. With 3 pictures on item 2, the pager wraps to item
     * 0.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // With zero or one picture the page stays put, but the loop keeps rescheduling
                    // so rotation starts once more pictures arrive.
                    if (picRecomList.size() > 1) { // 多于1张图片时 定时播放
                        int currentItem = bannerPager.getCurrentItem();
                        if (currentItem == picRecomList.size() - 1) {
                            bannerPager.setCurrentItem(0);
                        } else {
                            bannerPager.setCurrentItem(currentItem + 1);
                        }
                    }
                    // Once onDestroy has cleared the field, no further tick is posted.
                    if (bannerHandler != null) {
                        bannerHandler.sendEmptyMessageDelayed(5, 5000);
                    }
                    break;
            }
        }

    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁广告栏HANDLER
        bannerHandler.removeMessages(5);
        bannerHandler = null;
    }

    private void setupListView() {
        adapter = new NewsListAdapter(hostActivity, newsList);
        holder.listView.setAdapter(adapter);
        holder.listView.setPullLoadEnable(true);
        holder.listView.setPullRefreshEnable(true);
        // This fragment receives onRefresh and onLoadMore from the list.
        holder.listView.setXListViewListener(this);
        holder.listView.setOnItemClickListener(itemClickListener);
    }
    /**
     * 初始化广告栏
     */
    private void initBanner() {
        // 在头视图容器中添加一个布局文件
        LinearLayout headContainer = new LinearLayout(hostActivity);
        // A wrapper with AbsListView layout params, as a list header needs, holds the inflated
        // banner layout.
        headContainer.setOrientation(LinearLayout.VERTICAL);
        headContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        //获取header对象
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.newsinfo_header_banner_view, null);
            headerView.setTag("mHeaderView");
            //按屏幕宽度的比例设置图片高度
            int statusHeight = (int) (DisplayUtils.getScreenWidth(hostActivity) * 0.46f);
            picContainer = (FrameLayout) headerView.findViewById(R.id.newsPiclistContainer);
            picContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
            bannerPager = (ChildViewPager) headerView.findViewById(R.id.bannerViewPager);
            guideIndicator = (PageIndicator) headerView.findViewById(R.id.guide_indicator);
            // Links the page indicator to the pager; the adapter is attached through this helper.
            bannerController = new ViewPagerHelper(guideIndicator, bannerPager);
            bannerAdapter = new BannerAdapter(hostActivity, picRecomList);
            bannerPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch() {
                    // The pager's current item indexes straight into picRecomList.
                    PicRecomListBean adInfo = picRecomList.get(bannerPager.getCurrentItem());
                    if (adInfo != null) {
                        if (TextUtils.isEmpty(adInfo.skipUrl)) {
                            ToastUtils.showShortToast(hostActivity, "该资讯数据异常，不可跳转");
                        } else {
                            // Builds a NewsListBean from the banner item so NewsInfoActivity gets
                            // the same "TAG_CLASS" extra as a list click, with typeId used as the
                            // id.
                            NewsListBean newsListBean = new NewsListBean();
                            newsListBean.id = adInfo.typeId;
                            newsListBean.contentUrl = adInfo.skipUrl;
                            newsListBean.title = adInfo.title;
                            Intent intent = new Intent(hostActivity, NewsInfoActivity.class);
                            intent.putExtra("TAG_CLASS", newsListBean);
                            startActivity(intent);
                        }
                    }
                }
            });
            bannerController.setAdapter(bannerAdapter);
            //开始轮播
            bannerHandler.sendEmptyMessageDelayed(5, 5000);
        }
        headContainer.addView(headerView);
        holder.listView.addHeaderView(headContainer);
        // The list is still empty here, so the picture area starts hidden until recommendations
        // arrive.
        updateBannerVisibility();
    }
    /**
     * banner栏是否有数据的判断
     */
    private void updateBannerVisibility() {
        // 广告栏信息更新后 更新它的展示方式
        if (picContainer != null) {
            if (ListUtils.isEmpty(picRecomList)) {
                picContainer.setVisibility(View.GONE);
            } else {
                picContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获取推荐资讯数据，展示gallery
     */
    private void loadPicRecommends() {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getNewsPicRecommends");
        params.put("newTypeId", newsTypeId);
        Log.e("newTypeId==", newsTypeId);
        params.put("recomType", "");
        // This callback is the only place the first page of news is requested. It is requested
        // once the recommendation response has been handled, whatever its outcome.
        ApiClient.getInstance().getNewsPicRecommends(newsTypeId, user.getUserId()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String msg) throws JSONException {
                if (success) {
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        try {
                            JSONObject result = new JSONObject(data.getData().toString());
                            // Only a "flag" of "0" leads to parsing; any other flag leaves the
                            // banner as it is.
                            if ("0".equals(result.getString("flag"))) {
                                String dataJson = result.getString("data");
                                JSONArray jsonArray = new JSONArray(dataJson);
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Cleared only when the new array has items, so an empty
                                    // response keeps the previous pictures.
                                    picRecomList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each array element is parsed on its own into a
                                        // PicRecomListBean.
                                        PicRecomListBean mineCollecList = JsonUtil.fromJson(jsonArray.getString(i),
                                                PicRecomListBean.class);
                                        picRecomList.add(mineCollecList);
                                    }
                                    // 更新广告栏展示方式
                                    updateBannerVisibility();
                                    // The banner adapter is told to refresh after its shared list
                                    // has been replaced.
                                    bannerAdapter.refresh();
                                }
                                if (!ListUtils.isEmpty(picRecomList)){
                                    picContainer.setVisibility(View.VISIBLE);
                                }else{
                                    picContainer.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are printed and swallowed, so the news request below
                            // still runs.
                            e.printStackTrace();
                        }
                    }
                }
                //获取列表信息的接口
                loadNews(newsTypeId);
            }
        }));
    }
    /**
     * ListView的点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition accounts for the header view, so position maps to the right news
            // item; the banner's header row has no item and opens nothing.
            NewsListBean newsListBean = (NewsListBean) holder.listView.getItemAtPosition(position);
            if (newsListBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(newsListBean.contentUrl)) {
                Intent intent = new Intent(hostActivity, NewsInfoActivity.class);
                intent.putExtra("TAG_CLASS", newsListBean);
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(hostActivity, "访问路径数据异常，不可访问");
            }
        }
    };
    /**
     * 获取新闻列表的接口，在判断获取推荐资讯列表之后，再访问
     */
    private void loadNews(String newsTypeId) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getNews");
        params.put("newTypeId", newsTypeId);
        params.put("userId", userId);
        params.put("currentPage", currentPage + "");
        params.put("pageSize", "20");
        // Captures the page this request is for, so the callback can detect a newer refresh or
        // load-more.
        final int requestPage = currentPage;
        ApiClient.getInstance().getNews(user.getUserId(), currentPage + "", "20", newsTypeId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String msg) throws JSONException {
                // Drops stale responses. If a refresh sets the page to 1 while page 3 is loading,
                // the page-3 reply is ignored.
                if (requestPage != currentPage) {
                    return;
                }
                if (success) {
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        try {
                            JSONObject result = new JSONObject(data.getData().toString());
                            if ("0".equals(result.getString("flag"))) {
                                GetNewsResult getNewsResult = JsonUtil.fromJson(data.getData().toString(), GetNewsResult.class);
                                // Page 1 replaces the list, which keeps refreshes from duplicating
                                // rows; later pages append.
                                if (currentPage == 1) {
                                    newsList.clear();
                                    newsList.addAll(getNewsResult.data);
                                } else {
                                    newsList.addAll(getNewsResult.data);
                                }
                                // A full page of 20 suggests more may follow. 20 items keeps
                                // load-more on; 13 turns it off.
                                if (getNewsResult.data.size() >= 20) {
                                    canLoadMore = true;
                                } else {
                                    canLoadMore = false;
                                }
                                refreshListView();
                                return;
                            } else {
                                // A non-"0" flag ends paging without rolling currentPage back,
                                // then returns before onNewsFailed.
                                canLoadMore = false;
                                refreshListView();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After a parse error the toast is shown and control falls through to
                            // onNewsFailed.
                            ToastUtils.showShortToast(hostActivity, "资讯数据异常");
                        }
                    }
                }
                // Reached on an unsuccessful call, empty data or a parse error.
                onNewsFailed(requestPage);
            }
        }));
    }
    /**
     * Rolls back a failed load-more so the next one asks for the same page again. A failed page 3
     * sets currentPage to 2, and a failed page 1 leaves it at 1.
     */
    private void onNewsFailed(int requestPage) {
        if (requestPage > 1) {
            currentPage = requestPage - 1;
        }
        refreshListView();
    }
    /**
     * Called on every outcome, so the list's loading indicator always stops and the rows reflect
     * newsList.
     */
    private void refreshListView() {
        holder.listView.setCanLoading(canLoadMore);
        holder.listView.stopLoading();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        currentPage = 1;
        loadNews(newsTypeId);
    }
    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onNewsFailed undoes this if the request fails.
        currentPage = currentPage + 1;
        loadNews(newsTypeId);
    }
    /**
     * Holds the list view for this fragment.
     */
    class ListHolder {
        XListView listView;
    }
}
