/*
 * Shows message task types for the user in a swipe-to-refresh list. Tapping a type opens
 * MessageList2Activity for that taskType with request code 1, and coming back reloads the types.
 * loadTaskTypes asks the server for the types for platform "android", the user id and city code.
 * It replaces taskTypeList, the adapter's list, only when the result holds at least one type.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MessageTypeAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageTaskTypeResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageTypeDataBean;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRemFragment extends BaseActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private TextView backView;
    private SwipeRefreshLayout refreshLayout;
    private RoundImageView avatarImage;
    private User user;
    private ListView listView;
    /**
     * Shared with the adapter and replaced in place by loadTaskTypes.
     */
    private List<MessageTypeDataBean> taskTypeList = new ArrayList<MessageTypeDataBean>();
    private MessageTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_basic_rem);
        initViews();
        bindListeners();
        setupAdapter();
        loadTaskTypes();
    }


    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        avatarImage = (RoundImageView) findViewById(R.id.news_round_image);
        // The user is read during initViews, before loadTaskTypes needs its id and city code.
        user = UserManager.getInstance().getUser(this);
        listView = (ListView) findViewById(R.id.ListView);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the reload finishes, so the
                // reload runs with no visible progress.
                refreshLayout.setRefreshing(false);
                loadTaskTypes();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position with no item opens nothing.
                MessageTypeDataBean taskType = (MessageTypeDataBean) parent.getItemAtPosition(position);
                if (taskType != null) {
                    Intent intent = new Intent(NewRemFragment.this, MessageList2Activity.class);
                    intent.putExtra("tag_text", taskType.taskType);
                    // Request code 1 matches the check in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for any result code, including a back-press cancel.
        if (requestCode == 1) {
            loadTaskTypes();
        }
    }

    private void setupAdapter() {
        // The adapter is given the application context rather than the activity.
        adapter = new MessageTypeAdapter(getApplicationContext(), taskTypeList);
        listView.setAdapter(adapter);
    }

    /**
     * 获取消息的类型
     */
    private void loadTaskTypes() {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.getApiService().dwellerGetMessageTaskType("android", user.getUserId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {

                // The success flag is not checked here; the response data is read whatever the
                // outcome.
                if (StringUtils.isEmpty(result.getData().toString()))
                    return;
                try {

                    JSONObject jobj = new JSONObject(result.getData().toString());
                    String flag = jobj.getString("flag");
                    // An error flag leaves the current list unchanged.
                    if ("1".equals(flag)) {
                        // 服务器返回错误时不做处理
                    } else {
                        MessageTaskTypeResult typesResult = JsonUtil.fromJson(
                                result.getData().toString(),
                                MessageTaskTypeResult.class);

                        // An empty result keeps the previous types on screen instead of clearing
                        // them.
                        if (!ListUtils.isEmpty(typesResult.data)) {
                            taskTypeList.clear();
                            taskTypeList.addAll(typesResult.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
