/*
 * Shows a paged list of news items under a swipeable banner of picture recommendations, inside an
 * Activity. onCreate wires the XListView, adds the banner as a list header and requests the banner
 * pictures. When that request's callback has handled its response, it starts the first news page
 * request. Paging state lives in currentPage and canLoadMore: onRefresh and onLoadMore set the
 * page, loadNews requests it, and refreshList pushes the result to the list. A Handler advances
 * the banner every 5000 ms by re-posting message 5 to itself until onDestroy stops it.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.BannerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.NewsListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.GetNewsResult;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.PicRecomListBean;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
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
 * Activity despite its name; it registers itself as the XListView listener, so pull-to-refresh and
 * load-more gestures arrive in onRefresh and onLoadMore.
 */
public class NewsListFragment extends BaseActivity implements XListView.XListViewListener {
    ListHolder listHolder;
    private LayoutInflater inflater;
    private View contentView;
    private String userId;
    private User user;
    private SharedPreferences preferences;

    private NewsListAdapter newsAdapter;
    /**
     * Owned by newsAdapter as well; loadNews mutates this same instance in place, so the adapter
     * only needs notifyDataSetChanged rather than a new list.
     */
    private List<NewsListBean> newsList = new ArrayList<>();
    /**
     * Sent as the news type to both the picture request and the news request.
     */
    private String newsTypeId;
    // 新闻banner
    private View headerView;
    /**
     * Shared by BannerAdapter, the auto-scroll handler and the banner tap listener; it is final
     * and only cleared and refilled, so all three keep seeing the same list.
     */
    private final List<PicRecomListBean> picRecomList = new ArrayList<>();
    private ChildViewPager bannerViewPager;
    private PageIndicator guideIndicator;
    private ViewPagerHelper bannerController;
    private BannerAdapter bannerAdapter;
    /**
     * Set from the size of the last page and handed to the list view by refreshList to enable or
     * disable load-more.
     */
    private boolean canLoadMore = true; // 可加载更多
    /**
     * One-based page number; onLoadMore raises it before requesting, and a failed parse of a later
     * page lowers it back.
     */
    private int currentPage = 1;
    private FrameLayout picContainer; // 无数据隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsinfo_layout);

        listHolder = new ListHolder();
        this.user = UserManager.getInstance().getUser(this);

        listHolder.listView = (XListView) findViewById(R.id.newinfo_View);
        // The list view must have its adapter and listener before the header is attached, and the
        // banner must exist before loadPicRecommends refreshes bannerAdapter.
        setupListView();
        addBannerHeader();
        loadPicRecommends();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping pending ticks and nulling the handler stops the 5-second loop, because
        // handleMessage only re-posts while bannerHandler is non-null.
        bannerHandler.removeMessages(5);
        bannerHandler = null;
    }

    private void setupListView() {
        newsAdapter = new NewsListAdapter(getApplicationContext(), newsList);
        listHolder.listView.setAdapter(newsAdapter);
        // 设置XlistView可以加载，可以刷新
        listHolder.listView.setPullLoadEnable(true);
        listHolder.listView.setPullRefreshEnable(true);
        listHolder.listView.setXListViewListener(this);
        listHolder.listView.setOnItemClickListener(itemClickListener);
    }

    private void addBannerHeader() {
        // List headers need AbsListView.LayoutParams, so the inflated banner is wrapped in a
        // vertical LinearLayout that carries them.
        LinearLayout llTotal = new LinearLayout(this);
        llTotal.setOrientation(LinearLayout.VERTICAL);
        llTotal.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));

        // Inflation, listener setup and the first timer tick happen only while headerView is
        // unset, so the auto-scroll loop is started once.
        if (headerView == null) {
            headerView = LayoutInflater
                    .from(getApplicationContext()).inflate(
                            R.layout.newsinfo_header_banner_view, null);
            headerView.setTag("mHeaderView");
            int screenWidth = DisplayUtils.getScreenWidth(this);
            // Banner height is 46% of screen width, truncated; for a 1080 px wide screen, 1080 *
            // 0.46 = 496.8 gives 496 px.
            int height = (int) (screenWidth * 0.46f);
            picContainer = (FrameLayout) headerView.findViewById(R.id.newsPiclistContainer);
            picContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
            bannerViewPager = (ChildViewPager) headerView.findViewById(R.id.bannerViewPager);
            guideIndicator = (PageIndicator) headerView.findViewById(R.id.guide_indicator);

            bannerController = new ViewPagerHelper(guideIndicator, bannerViewPager);
            bannerAdapter = new BannerAdapter(this, picRecomList);

            bannerViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch() {
                    // The pager's current index is used directly as an index into picRecomList, so
                    // pages and list entries must stay in the same order.
                    PicRecomListBean picRecomListBean = picRecomList
                            .get(bannerViewPager.getCurrentItem());
                    if (picRecomListBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(picRecomListBean.skipUrl)) {
                        ToastUtils.showShortToast(getApplicationContext(),
                                "该资讯数据异常，不可跳转");
                    } else {
                        NewsListBean newsListBean = new NewsListBean();
                        // The detail screen receives the banner's typeId as the item id and
                        // skipUrl as the content URL, in the same NewsListBean form the list items
                        // use.
                        newsListBean.id = picRecomListBean.typeId;
                        newsListBean.contentUrl = picRecomListBean.skipUrl;
                        newsListBean.title = picRecomListBean.title;
                        Intent reconsiderIntent = new Intent(NewsListFragment.this, NewsInfoActivity.class);
                        reconsiderIntent.putExtra("TAG_CLASS", newsListBean);
                        NewsListFragment.this.startActivity(reconsiderIntent);
                    }
                }
            });

            bannerController.setTabAdapter(bannerAdapter);
            // First auto-scroll tick; each later tick is scheduled by handleMessage itself.
            bannerHandler.sendEmptyMessageDelayed(5, 5000);
        }

        llTotal.addView(headerView);
        listHolder.listView.addHeaderView(llTotal);
        // The banner list is still empty here, so the picture area starts hidden until the
        // recommendations arrive.
        updateBannerVisibility();
    }

    private void updateBannerVisibility() {
        if (picContainer != null) {
            if (ListUtils.isEmpty(picRecomList)) {
                picContainer.setVisibility(View.GONE);
            } else {
                picContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // 图片滚动
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 5 is the banner tick, the same code posted in addBannerHeader and
            // removed in onDestroy.
            if (msg.what == 5) {
                // With zero or one picture there is nothing to rotate, but the next tick is still
                // scheduled below.
                if (picRecomList.size() > 1) {
                    int curr = bannerViewPager.getCurrentItem();
                    // Wraps at the end: with 3 pictures, index 2 goes back to 0, while index 0
                    // goes to 1.
                    if (curr == picRecomList.size()-1) {
                        bannerViewPager.setCurrentItem(0);
                    } else {
                        bannerViewPager.setCurrentItem(1 + curr);
                    }
                }

                // After onDestroy the field is null, so this check ends the self-rescheduling
                // loop.
                if (bannerHandler != null) {
                    bannerHandler.sendEmptyMessageDelayed(5, 5000);
                }
            }
        }

    };


    @SuppressWarnings("unchecked")
    private void loadPicRecommends() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "getNewsPicRecommends");
        params.put("newTypeId", newsTypeId);
        params.put("recomType", "");
        ApiClient.getApiService().DwellerGetNews_PicRecommends("134338")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse model, String error) throws JSONException {
                if (!StringUtils.isEmpty(model.getData().toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(model.getData().toString());
                        String localFlag = jsonObject.getString("flag");
                        if ("0".equals(localFlag)) {
                            String data = jsonObject.getString("data");
                            JSONArray dataAry = new JSONArray(data);
                            // An empty or missing array leaves the previous banner entries
                            // untouched instead of clearing them.
                            if (dataAry != null && dataAry.length() > 0) {
                                picRecomList.clear();
                                for (int i = 0; i < dataAry.length(); i++) {
                                    PicRecomListBean ptb = JsonUtil.fromJson(dataAry.getString(i), PicRecomListBean.class);
                                    picRecomList.add(ptb);
                                }

                                updateBannerVisibility();
                                // The adapter already holds picRecomList, so a refresh after the
                                // in-place refill is enough to show the new pictures.
                                bannerAdapter.refresh();
                            }

                            if (!ListUtils.isEmpty(picRecomList)) {
                                picContainer.setVisibility(View.VISIBLE);
                            } else {
                                picContainer.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is reached for any flag value, and also when the data string is empty or
                // parsing threw earlier.
                loadNews(newsTypeId);
            }
        }));


    }

    @SuppressWarnings("unchecked")
    private void loadNews(String newsTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("verbId", "getNews");
        params.put("newTypeId", newsTypeId);
        params.put("userId", userId);
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "20");
        // Page number and a fixed page size of 20 are sent as strings; user must already be set in
        // onCreate, because its id and city code are read here.
        ApiClient.getApiService().dwellerGetNews(user.getUserId(), "" + currentPage, "20", "134338", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse model, String error) throws JSONException {
                if (!StringUtils.isEmpty(model.getData().toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(model.getData().toString());
                        String localFlag = jsonObject.getString("flag");
                        if ("0".equals(localFlag)) {
                            GetNewsResult getNewsResult = JsonUtil.fromJson(model.getData().toString(), GetNewsResult.class);
                            // Page 1 replaces the list, as on a refresh; any later page is
                            // appended after the rows already shown.
                            if (currentPage == 1) {
                                newsList.clear();
                                newsList.addAll(getNewsResult.data);
                            } else {
                                newsList.addAll(getNewsResult.data);
                            }

                            // A full page means more may follow: 20 rows keeps load-more on, while
                            // 15 rows turns it off.
                            if (getNewsResult.data.size() >= 20) {
                                canLoadMore = true;
                            } else {
                                canLoadMore = false;
                            }
                            refreshList();
                        } else {
                            // A non-"0" flag ends paging and still calls refreshList, so the
                            // loading indicator is stopped.
                            canLoadMore = false;
                            refreshList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A page that fails to parse is rolled back so the next load-more asks for
                        // it again; page 3 failing returns currentPage to 2.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        listHolder.listView.stopLoading();
                    }
                }
            }
        }));

    }

    private void refreshList() {
        // Applies canLoadMore, ends the refresh or load-more indicator and redraws from newsList;
        // loadNews calls this only after the list has been updated.
        listHolder.listView.setCanLoading(canLoadMore);
        listHolder.listView.stopLoading();
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, which makes loadNews clear the list before adding rows.
        currentPage = 1;
        loadNews(newsTypeId);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; loadNews lowers it again only when parsing
        // throws.
        currentPage++;
        loadNews(newsTypeId);
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the list's header-aware adapter, so positions of
            // header rows such as the banner return null and are ignored.
            NewsListBean news = (NewsListBean) listHolder.listView.getItemAtPosition(position);
            if (news == null) {
                return;
            }
            if (TextUtils.isEmpty(news.contentUrl)) {
                ToastUtils.showShortToast(NewsListFragment.this, "访问路径数据异常，不可访问");
            } else {
                Intent reconsiderIntent = new Intent(NewsListFragment.this, NewsInfoActivity.class);
                reconsiderIntent.putExtra("TAG_CLASS", news);
                NewsListFragment.this.startActivity(reconsiderIntent);
            }
        }
    };

    /**
     * Holds the list view reference that the fragment's methods and listeners share.
     */
    class ListHolder {
        XListView listView;
    }
}
