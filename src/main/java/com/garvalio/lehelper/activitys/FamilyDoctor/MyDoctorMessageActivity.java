/*
 * Lists doctor notifications for the user as a paged pull-to-refresh list, and tapping a row opens
 * GroupChatDetailActivity with that item. Paging counts pages from 1. onRefresh resets pageNo to 1
 * and onLoadMore increments it; both call loadMessages, which replaces messageList on page 1 and
 * appends to it otherwise. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reloads page 1 when a "TYPE_GROUPASK" message arrives.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.GroupAskAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorNotifyListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageItemBean;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorMessageActivity extends BaseActivity implements XListView.OnXListViewListener {
    private TextView backView;
    private TextView titleView;
    private XListView listView;

    /**
     * The adapter's backing list, changed only in place by the load callback.
     */
    private final ArrayList<GroupAskItem> messageList = new ArrayList<GroupAskItem>();
    private GroupAskAdapter adapter;

    /**
     * 1-based page number of the latest request: after two load-mores it is 3.
     */
    private int pageNo = 1;

    private SharedPreferences sharedPrefs;
    private String userId;
    private User user;
    /**
     * Starts false and is set after each successful page; it decides whether load-more stays
     * enabled.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlist_common_lay_nodivider);

		// 获取用户的基本信息
        user = UserManager.getInstance().getUser(this);
        sharedPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");

        listView = (XListView) findViewById(R.id.converList);

		// 返回按钮的初始化
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("医生通知");

        adapter = new GroupAskAdapter(this, messageList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GroupAskItem bean = (GroupAskItem) listView.getItemAtPosition(position);
                Intent it = new Intent(MyDoctorMessageActivity.this, GroupChatDetailActivity.class);
                // The whole GroupAskItem is put into the intent as an extra, which requires it to
                // be Serializable or Parcelable.
                it.putExtra("TAG_CLASS", bean);
                startActivity(it);

            }
        });
        loadMessages();

        IntentFilter intentFilter = new IntentFilter();
        // The action is built from the same type string that onReceive checks again on the
        // received bean.
        intentFilter.addAction(CommonUtils.buildNewMessageAction("TYPE_GROUPASK"));
        registerReceiver(messageReceiver, intentFilter);
    }

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageItemBean bean = CommonUtils.getSerializableExtra(intent, MessageItemBean.class);
            // A broadcast without a MessageItemBean extra is ignored.
            if (bean == null) {
                return;
            }

            // A bean of any other type is ignored even when the action matches.
            if ("TYPE_GROUPASK".equals(bean.type) == false) {
                return;
            }

            // Resetting to page 1 makes the reload replace the list, so the newest notifications
            // show first.
            pageNo = 1;
            loadMessages();
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, before the activity is torn down.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    private void loadMessages() {
        // The page number at send time decides replace or append, and whether a failure should
        // roll pageNo back.
        final int requestedPage = pageNo;
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "findDoctorNotifyList");
        params.put("userId", userId);
        params.put("doctorId", "");
        params.put("pageSize", "20");
        params.put("pageNo", pageNo + "");
        // The request sends the user id, page size "20", the page number and the user's city code.
        ApiClient.getApiService().dwellerFindDoctorNotifyList(user.getUserId(), "20", pageNo + "", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {

                if (isSuccess) {
                    if (StringUtils.isEmpty(result.getData().toString()))
                        return;
                    try {
                        JSONObject jobj = new JSONObject(result.getData().toString());
                        String flag = jobj.getString("flag");
                        if ("0".equals(flag)) {
                            DoctorNotifyListResult dataResult = JsonUtil.fromJson(result.getData().toString(), DoctorNotifyListResult.class);
                            if (requestedPage == 1) {
                                messageList.clear();
                                messageList.addAll(dataResult.data);
                            } else
                                messageList.addAll(dataResult.data);
                            // An empty page turns load-more off; any non-empty page keeps it on.
                            if (dataResult.data.size() > 0) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            listView.setCanLoading(hasMore);
                            listView.stopLoading();

                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        // A parse failure still stops the loading indicator but leaves pageNo as
                        // it is.
                        e.printStackTrace();
                        listView.stopLoading();
                    }
                } else {// 加载失败
                    // A failed load-more is undone. For example, if pageNo went to 3 and page 3
                    // fails, it returns to 2 so the next pull asks for 3 again. This only happens
                    // while pageNo still equals the failed page, so a refresh to 1 in the meantime
                    // is kept.
                    if (requestedPage > 1 && pageNo == requestedPage) {
                        pageNo = requestedPage - 1;
                    }
                    listView.stopLoading();
                    showShortToast(msg);
                }
            }
        }));
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure branch above undoes it.
        pageNo++;
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is re-read on each resume, so later requests use the current id and city code.
        user = UserManager.getInstance().getUser(this);
    }

}
