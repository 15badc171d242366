/*
 * Shows a paged list of news items recommended for the doctor id passed in the fragment's
 * arguments, and opens a tapped one in NewsInfoActivity. onActivityCreated finds the list view,
 * installs the click listener and adapter, and loads page 1. Refresh and load-more reuse loadNews
 * through the shared pageNo. The request callback replaces or extends newsList, and the adapter
 * sees the change through notifyDataSetChanged.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.RecomdNewsAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RecomdNewsListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RecomdNewsListResult;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsRecommendFragment extends BaseFragment2 implements XListView.OnXListViewListener {
    private String doctorId;

    private SharedPreferences preferences;
    private String userId;
    /**
     * 1-based page to request. onRefresh or onLoadMore sets it before loadNews, and a failed load
     * rolls it back.
     */
    private int pageNo = 1;

    /**
     * Shared with RecomdNewsAdapter, so it is only cleared and appended to, and the adapter is
     * notified after each change.
     */
    private List<RecomdNewsListBean> newsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_recommend_fragment_lay, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        preferences = hostActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "");

        // With no doctor id the host activity finishes before any view setup or request happens.
        doctorId = getArguments().getString("tag_text");
        if (TextUtils.isEmpty(doctorId)) {
            ToastUtils.showShortToast(hostActivity, "数据异常");
            hostActivity.finish();
            return;
        }

        // initList must come first, because initItemClick and initAdapter both use the listView it
        // finds.
        initList();
        initItemClick();
        initAdapter();

        loadNews("");
    }

    private RecomdNewsAdapter adapter;

    /**
     * Sets this fragment as the list's refresh and load-more listener, with both pull directions
     * enabled.
     */
    private void initAdapter() {
        adapter = new RecomdNewsAdapter(hostActivity, newsList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * Requests page pageNo of recommended news for doctorId with a page size of 20. Results reach
     * newsList through the callback below.
     */
    private void loadNews(String title) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("verbId", "findRecomdNewsList");
        parameters.put("userId", userId);
        parameters.put("doctorId", doctorId);
        parameters.put("recomType", "1");
        parameters.put("pageSize", "20");
        parameters.put("pageNo", pageNo + "");
        // the stored "userId" preference is never written: the logged-in user's id goes, as on the other lists
        User user = UserManager.getInstance().getUser(hostActivity);
        ApiClient.getApiService().dwellerFindRecomdNewsList(user.getUserId(), doctorId, parameters.get("pageSize"),
                parameters.get("pageNo"), "android", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse model, String error) throws JSONException {
                // Stops the pull indicators first, so they end on success and failure alike.
                listView.stopRefreshAndLoad();
                if (!success) {
                    // Steps back the page that onLoadMore advanced, so a retry asks for it again.
                    // Page 1 stays 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShortToast(hostActivity, error);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(model.getData().toString());
                    // Only flag "0" changes the list. Any other flag or a parse error leaves it as
                    // it was, with the error only logged.
                    if ("0".equals(jsonObject.getString("flag"))) {
                        RecomdNewsListResult result = JsonUtil.fromJson(model.getData().toString(), RecomdNewsListResult.class);
                        // Page 1 replaces the list, later pages append; an empty page ends loading.
                        if (pageNo == 1) {
                            newsList.clear();
                        }
                        newsList.addAll(result.data);
                        listView.setCanLoading(result.data.size() > 0);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecomdNewsListBean newsBean = (RecomdNewsListBean) listView.getItemAtPosition(position);
                // A tap that yields no item does nothing.
                if (newsBean == null)
                    return;
                // Repacks the recommendation into a NewsListBean, the type sent to
                // NewsInfoActivity under "TAG_CLASS". picUrl becomes picTip, and the news type and
                // video length go through Integer.valueOf and Long.valueOf.
                NewsListBean item = new NewsListBean();
                item.newsType = Integer.valueOf(newsBean.newsType);
                item.title = newsBean.title;
                item.videoLength = Long.valueOf(newsBean.videoLength);
                item.source = newsBean.source;
                item.picTip = newsBean.picUrl;
                item.contentUrl = newsBean.contentUrl;
                Intent intent = new Intent(hostActivity, NewsInfoActivity.class);
                intent.putExtra("TAG_CLASS", item);
                startActivity(intent);
            }
        });
    }

    private XListView listView;

    private void initList() {
        listView = (XListView) hostActivity.findViewById(R.id.newslistview);
    }

    public boolean isRefreshing;

    @Override
    public void onRefresh() {
        // Back to page 1 so the callback replaces newsList instead of appending.
        pageNo = 1;
        loadNews("");
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and rolled back by the callback if it fails.
        pageNo++;
        loadNews("");
    }
}
