/*
 * Lists the logged-in doctor's service reviews page by page in a pull-to-refresh XListView, and
 * opens FollowupEvaluateDetailActivity for a tapped row. onRefresh resets pageNo to 1 and calls
 * loadEvaluates with "flag", which replaces the rows. onLoadMore advances pageNo and calls it with
 * an empty type, which appends. evaluateList backs the adapter, and hasMore, set from each reply,
 * decides whether the list may load another page.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FollowupEvaluateAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupEvaluateListDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupEvaluatelistBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：对服务的评价
 */
public class FollowupEvaluatelistActivity extends ActivitySupport implements XListView.XListViewListener {
    private TextView backTextView, titleTextView, headerTextView;
    private XListView listView;
    /**
     * 1-based number of the page being requested. It changes before each request and is stepped
     * back when a load-more request fails.
     */
    private int pageNo = 1;
    private boolean hasMore = true;
    /**
     * The adapter holds this same list instance. It is only cleared or appended to, never
     * replaced, so notifyDataSetChanged sees the changes.
     */
    private final List<FollowupEvaluateListDataBean> evaluateList = new ArrayList<>();
    private FollowupEvaluateAdapter evaluateAdapter;
    private ImageView placeholderImageView;
    /**
     * 当前登录用户
     */
    User currentUser;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.followupevaluatelist_layout);
        currentUser = UserManager.getInstance().getCurrentUser(this);
        initViews();
        // The first load passes an empty type, so it appends to the empty list just as a load-more
        // would.
        loadEvaluates("");
    }

    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("服务评价");
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (XListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        evaluateAdapter = new FollowupEvaluateAdapter(this, evaluateList, itemClickListener);
        listView.setAdapter(evaluateAdapter);
    }

    private void loadEvaluates(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getServiceReviews");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        // The page size is 10 here and also in the hasMore check below. Changing one without the
        // other breaks end-of-list detection.
        ApiClient.getApiService().getServiceReviews(currentUser.getDoctorId(),
                "10", pageNo + "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) { // 结果返回
                        try {
                            if (success) {
                                FollowupEvaluatelistBean data = JsonUtil.parseObject(
                                        response.getData().toString(), FollowupEvaluatelistBean.class);
                                // hasMore turns false only when the reply has flag "0" and fewer
                                // than 10 rows: 7 rows marks the last page, while 10 rows lets
                                // another page be tried. A null bean or any other flag leaves it
                                // true unless the empty-list branch below clears it.
                                hasMore = !(data != null && ("0").equals(data.getFlag()) && data.getData().size() < 10);
                                if (data != null && "0".equals(data.getFlag())) {
                                    // "flag" marks a refresh. Old rows are dropped only after new
                                    // data has arrived, so a request that fails keeps what was
                                    // shown.
                                    if ("flag".equals(type)) {
                                        evaluateList.clear();
                                    }
                                    evaluateList.addAll(data.getData());
                                } else {
                                    // On refresh the empty-list error message clears the rows already
                                    // shown before it is displayed; on load-more it only ends paging.
                                    if (data != null && "查询列表为空！".equals(data.getErr())) {
                                        if ("flag".equals(type)) {
                                            evaluateList.clear();
                                        } else {
                                            hasMore = false;
                                        }
                                    }
                                    Toast.makeText(FollowupEvaluatelistActivity.this, data != null ? data.getErr() : "查询失败！",
                                            Toast.LENGTH_LONG).show();

                                }
                                // Runs for a successful reply. It applies hasMore, stops the
                                // loading indicator and redraws the rows.
                                refreshList();
                            } else {
                                // A failed load-more steps pageNo back, so the next pull asks for
                                // the same page. For example, failing on page 3 resets pageNo to
                                // 2, and the retry requests 3 again. A failed refresh keeps pageNo
                                // at 1.
                                if (!"flag".equals(type) && pageNo > 1) {
                                    pageNo -= 1;
                                }
                                listView.stopLoading();
                            }
                        } catch (Exception e) {
                            Log.e("TAG", "被catch了");
                            e.printStackTrace();
                        }
                    }

                }));
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.chakanpj_rl://查看评价点击
                    // The row view's tag must hold its Integer index into evaluateList. That row's
                    // bean is put into the intent for the detail screen.
                    int position = (Integer) view.getTag();
                    intent = new Intent(FollowupEvaluatelistActivity.this, FollowupEvaluateDetailActivity.class);
                    ViewInjector.putExtra(intent, (Serializable) evaluateList.get(position));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshList() {
        listView.setCanLoading(hasMore);
        listView.stopLoading();
        evaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, however far paging got.
        pageNo = 1;
        loadEvaluates("flag");
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request, and loadEvaluates steps it back if the request
        // fails.
        pageNo += 1;
        loadEvaluates("");
    }
}
