/*
 * Lists the user's family-doctor service evaluations in a paged XListView with pull-to-refresh and
 * load-more. onRefresh and onLoadMore set pageNo and call loadEvaluates, whose reply replaces the
 * rows on page 1 or appends them on later pages, and decides whether another page may be loaded.
 * Each row's two buttons both open GotoEvaluateSignServiceActivity: one to evaluate, started for a
 * result, and one only to view. Returning from evaluating, or a delivered
 * EvaluateSignServiceSuccessEvent, reloads the list from page 1.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.SignEvaluateAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.EvaluateSignServiceSuccessEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceEvaluateListBeanResult;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明   签约服务评价列表
 */
public class SignServiceEvaluateListActivity extends BaseActivity implements XListView.XListViewListener {
    private SignServiceEvaluateListActivity activity;
    TextView backView;
    TextView titleView;

    private XListView listView;
    private SignEvaluateAdapter adapter;
    /**
     * Reloaded in onResume, so requests made after returning to this screen use the current user
     * from UserManager.
     */
    private User user;
    /**
     * Handed to the adapter once in initAdapter, then only cleared or appended to and never
     * reassigned, with notifyDataSetChanged after each change.
     */
    private List<SignServiceEvaluateListBean> evaluateList = new ArrayList<>();
    /**
     * pageNo is the 1-based page last requested; pageSize is both the requested page size and the
     * threshold for allowing another load-more.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus, so onEvaluateSuccess stops receiving events once
        // the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_service_evaluate_list_activity_lay);
        activity = this;
        initViews();
        initListeners();
        initAdapter();
        // The first load runs with pageNo at its initial value of 1, so it replaces the rows
        // rather than appending.
        loadEvaluates();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("服务评价");
        user = UserManager.getInstance().getUser(this);
        listView = (XListView) findViewById(R.id.xlistview);
        listView.setCanLoading(true);
        listView.setCanRefreshing(true);
        listView.setXListViewListener(this);
    }

    private void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new SignEvaluateAdapter(activity, evaluateList, itemClickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Request code 1 is used only by the evaluate button in itemClickListener. Returning from that
     * screen reloads the list from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            onRefresh();
        }

    }

    /**
     * Empty data, a flag of "1" or a parse error all disable loading more and stop the list's
     * loading indicator. When isSuccess is false, a raised pageNo is lowered and stopLoading is called.
     */
    private void loadEvaluates() {
        Map<String, Object> params = new HashMap<>();
        // Page size and page number are sent as strings, along with the client type "android", the
        // user's pid and the city code.
        ApiClient.getApiService().dwellerQueryServiceAssessment(user.getUserId(), pageSize + "", pageNo + "", "android", user.getPid(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {
                if (isSuccess) {
                    if (StringUtils.isNullOrEmpty(result.getData().toString())) {
                        // Only a first-page reply clears the rows here; an empty later page keeps
                        // what is already shown.
                        if (pageNo == 1) evaluateList.clear();
                        listView.setCanLoading(false);
                        adapter.notifyDataSetChanged();
                        listView.stopLoading();
                    } else {
                        try {
                            JSONObject object = new JSONObject(result.getData().toString());
                            if ("1".equals(object.getString("flag"))) {
                                if (pageNo == 1) evaluateList.clear();
                                listView.setCanLoading(false);
                                adapter.notifyDataSetChanged();
                                listView.stopLoading();
                            } else {
                                SignServiceEvaluateListBeanResult dataResult = JsonUtil.fromJson(result.getData().toString(), SignServiceEvaluateListBeanResult.class);
                                if (pageNo == 1) {
                                    evaluateList.clear();
                                    evaluateList.addAll(dataResult.data);
                                } else {
                                    evaluateList.addAll(dataResult.data);
                                }
                                // A full page suggests more may follow: with pageSize 20, a reply
                                // of 20 items keeps load-more on, while 7 items turns it off.
                                if (dataResult.data.size() >= pageSize) {
                                    listView.setCanLoading(true);
                                } else {
                                    listView.setCanLoading(false);
                                }
                                adapter.notifyDataSetChanged();
                                listView.stopLoading();
                            }
                        } catch (Exception e) {
                            // Unlike the empty and flag branches, a parse error never clears the
                            // list, even on page 1, so the previous rows stay visible.
                            listView.setCanLoading(false);
                            adapter.notifyDataSetChanged();
                            listView.stopLoading();
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (pageNo > 1) {
                        // For example, a load-more from page 2 to page 3 that fails puts pageNo
                        // back to 2, so the next load-more asks for page 3 again.
                        pageNo--;
                    }
                    listView.stopLoading();
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = UserManager.getInstance().getUser(context);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageNo = 1;
        loadEvaluates();
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request and is lowered again if the request fails.
        pageNo++;
        loadEvaluates();
    }

    @Subscribe
    public void onEvaluateSuccess(EvaluateSignServiceSuccessEvent event) {
        onRefresh();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is read as the row's position in evaluateList.
            if (v.getId() == R.id.evaluate) {
                int position = (int) v.getTag();
                SignServiceEvaluateListBean bean = evaluateList.get(position);
                if (bean != null) {
                    Intent intent = new Intent(activity, GotoEvaluateSignServiceActivity.class);
                    intent.putExtra("TAG_CLASS", bean);
                    intent.putExtra("TAG_BOOLEAN", true);
                    // Request code 1 ties this launch to the refresh in onActivityResult; the
                    // TAG_BOOLEAN extra set to true marks this launch apart from the view-only
                    // launch below.
                    startActivityForResult(intent, 1);
                }
            } else if (v.getId() == R.id.lookat) {
                int position = (int) v.getTag();
                SignServiceEvaluateListBean bean = evaluateList.get(position);
                if (bean != null) {
                    Intent intent = new Intent(activity, GotoEvaluateSignServiceActivity.class);
                    intent.putExtra("TAG_CLASS", bean);
                    // Started without asking for a result, so returning from the view-only screen
                    // does not reload the list.
                    startActivity(intent);
                }
            }
        }
    };
}
