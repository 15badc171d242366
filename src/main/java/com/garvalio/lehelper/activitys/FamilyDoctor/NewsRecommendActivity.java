/*
 * Shows a paged list of recommended health news that supports pull-to-refresh and load-more, and
 * opens a tapped item in NewsInfoActivity. onCreate builds the list and listeners, then requests
 * page 1. onRefresh and onLoadMore change pageNo before calling loadRecommendNews. Each request
 * captures the page it asked for, so a late response updates the list for that page. If it fails,
 * pageNo is rolled back only when no newer page change has happened since.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.RecomdNewsAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RecomdNewsListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RecomdNewsListResult;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the XListView, so refresh and load-more gestures call onRefresh and
 * onLoadMore here.
 */
public class NewsRecommendActivity extends BaseActivity implements XListView.OnXListViewListener {
    private XListView listView;

    private RecomdNewsAdapter adapter;

    /**
     * Shared with RecomdNewsAdapter; responses clear or append to this same instance before
     * notifying the adapter.
     */
    private final ArrayList<RecomdNewsListBean> recomNewsList = new ArrayList<>();

    private User user;

    /**
     * One-based page number of the latest request; a response may arrive after it has moved on.
     */
    private int pageNo = 1;

    /**
     * Stays false until a page with rows has been received.
     */
    private boolean canLoadMore;

    private SharedPreferences preferences;

    private String userId;

    private NewsRecommendActivity activity;

    private TextView back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlist_common_lay_nodivider);
        this.user = UserManager.getInstance().getUser(this);
        preferences = getSharedPreferences("userInfo" , MODE_PRIVATE);
        // Read from the "userInfo" preferences, with an empty string when nothing is stored under
        // "userId".
        userId = preferences.getString("userId", "");
        activity = this;

        listView = (XListView) findViewById(R.id.converList);
        back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("健康推荐");
        adapter = new RecomdNewsAdapter(activity, recomNewsList);
        listView.setAdapter(adapter);
        // 设置XlistView可以加载，可以刷新
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        bindListeners();
        loadRecommendNews();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The recommended item is copied into a NewsListBean, the type NewsInfoActivity
                // expects under "TAG_CLASS"; its picture URL goes into picTip.
                RecomdNewsListBean recomdNews = (RecomdNewsListBean) listView.getItemAtPosition(position);
                if (recomdNews != null) {
                    NewsListBean newsListBean = new NewsListBean();
                    newsListBean.newsType = Integer.valueOf(recomdNews.newsType);
                    newsListBean.title = recomdNews.title;
                    newsListBean.source = recomdNews.source;
                    newsListBean.picTip = recomdNews.picUrl;
                    newsListBean.contentUrl = recomdNews.contentUrl;
                    Intent intent = new Intent(NewsRecommendActivity.this,
                            NewsInfoActivity.class);
                    intent.putExtra("TAG_CLASS", newsListBean);
                    startActivity(intent);

                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadRecommendNews() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "findRecomdNewsList");
        params.put("userId", userId);
        params.put("doctorId", "");
        params.put("recomType", "1");
        params.put("pageSize", "20");
        params.put("pageNo", "" + pageNo);
        // The page is captured so this response is judged against what it asked for, even if
        // refresh or load-more changes pageNo before it returns.
        final int requestedPage = pageNo;
        ApiClient.getApiService().dwellerFindRecomdNewsList(user.getUserId(), "", "20", "" + requestedPage, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse model, String error) throws JSONException {
                // Stopped first so the indicator ends on every outcome, including a false flag or
                // a parse error.
                listView.stopLoading();
                boolean loaded = false;
                if (flag) {
                    if (!StringUtils.isEmpty(model.getData().toString())) {
                        try {
                            JSONObject jsonObject = new JSONObject(model.getData().toString());
                            String localFlag = jsonObject.getString("flag");
                            // Only flag "0" touches the list.
                            if ("0".equals(localFlag)) {
                                RecomdNewsListResult recomdNewsListResult = JsonUtil.fromJson(model.getData().toString(), RecomdNewsListResult.class);
                                // A page-1 response replaces the list; a later page is appended.
                                if (requestedPage == 1) {
                                    recomNewsList.clear();
                                    recomNewsList.addAll(recomdNewsListResult.data);
                                } else {
                                    recomNewsList.addAll(recomdNewsListResult.data);
                                }
                                // Unlike a fixed-size check, any non-empty page keeps load-more
                                // on; only an empty page turns it off.
                                if (recomdNewsListResult.data.size() > 0) {
                                    canLoadMore = true;
                                } else {
                                    canLoadMore = false;
                                }
                                listView.setCanLoading(canLoadMore);
                                listView.stopLoading();
                                adapter.notifyDataSetChanged();
                                loaded = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed call shows the error text and leaves the list as it was.
                    showShortToast(error);
                }
                // A failed later page is rolled back only if pageNo still points at it; if page 3
                // fails, pageNo becomes 2, but if a refresh already set pageNo to 1, it is left
                // alone.
                if (!loaded && requestedPage > 1 && pageNo == requestedPage) {
                    pageNo = requestedPage - 1;
                }
            }
        }));

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the response replaces the list.
        pageNo = 1;
        loadRecommendNews();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; loadRecommendNews rolls it back if that page does
        // not load.
        pageNo += 1;
        loadRecommendNews();
    }
}
