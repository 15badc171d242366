/*
 * Shows the signed-in user's self-test categories and opens the one tapped. onCreate loads the
 * stored user, finds the views and calls loadSubjects. loadSubjects fetches categories by the
 * user's id and city code, turns each element of the response's data array into a
 * SelfTestSubjectBean and hands the list to SelfTestSubjectAdapter. One click listener serves both
 * the back button and the list rows: a row click passes its bean to SelfTestCoverActivity, and
 * back finishes the activity.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.adapter.SelfTestSubjectAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestSubjectBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//自评自测部分 根据测试类型获得自评自测试题接口
public class SelfTestSubjectActivity extends ActivitySupport {

    private ListView listView;
    private TextView backView, titleView;
    private User user;
    private SelfTestSubjectAdapter adapter;
    /**
     * Backing list shared with the adapter; row tags index into it, so it must keep the order the
     * adapter displays.
     */
    private List<SelfTestSubjectBean> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selftestsubjectactivity);
        // Must run before loadSubjects, which reads the user's id and city code.
        user = UserManager.getInstance().getUser(this);
        initViews();
        titleView.setText("自评自测");
        bindListeners();
        loadSubjects("");
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.subjectlist);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    private void bindListeners() {
        backView.setOnClickListener(clickListener);
    }

    /**
     * The request is asynchronous; the callback runs later, and the beans it parses are appended
     * to subjects.
     */
    public void loadSubjects(String customerId) {
        String regionalCode = user.getCITYCODE();
        ApiClient.getApiService().questionTypeList(user.getId(), "0", "1", regionalCode).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                if (success) {
                    // ReJson is used only for this emptiness check; the entries themselves come
                    // from the org.json parse below.
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (json == null || json.getData() == null) {
                        Toast.makeText(SelfTestSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        subjects.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    JSONObject jsonObjectAll = null;
                    JSONArray jsonObjectPTestQuestionTypeList = null;
                    try {
                        jsonObjectAll = new JSONObject(result.getData().toString());
                        // getJSONArray throws JSONException when data is missing or not an array,
                        // and that lands in the catch below.
                        jsonObjectPTestQuestionTypeList = jsonObjectAll.getJSONArray("data");
                        // Only a flag equal to the string "0" is taken as success; any other flag
                        // shows the server's err text.
                        if ("0".equals(jsonObjectAll.get("flag"))) {
                            if (jsonObjectPTestQuestionTypeList != null && jsonObjectPTestQuestionTypeList.length() > 0) {
                                for (int i = 0; i < jsonObjectPTestQuestionTypeList.length(); i++) {
                                    // Each element is turned back into text and mapped to a bean;
                                    // for example, a three-element array fills positions 0 to 2,
                                    // and those positions are what the row tags hold.
                                    SelfTestSubjectBean subjectBean = JsonUtil.fromJson(jsonObjectPTestQuestionTypeList.get(i).toString(), SelfTestSubjectBean.class);
                                    subjects.add(subjectBean);
                                }
                                // The adapter gets the shared listener, so row clicks come back to
                                // the selftest_rl case below.
                                adapter = new SelfTestSubjectAdapter(SelfTestSubjectActivity.this, subjects, clickListener);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SelfTestSubjectActivity.this, jsonObjectAll.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SelfTestSubjectActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    /**
     * Assigned when the instance is built, so it already exists when onCreate calls bindListeners.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selftest_rl://开始测试
                    // The row's tag must hold its Integer position in subjects; a null or
                    // non-Integer tag fails this cast.
                    int pos = (int) v.getTag();
                    Intent intent = new Intent(SelfTestSubjectActivity.this, SelfTestCoverActivity.class);
                    Bundle b = new Bundle();
                    // putSerializable requires SelfTestSubjectBean to implement Serializable.
                    b.putSerializable("bean", subjects.get(pos));
                    intent.putExtras(b);
                    startActivity(intent);
                    break;
                case R.id.tv_back:
                    finish();
                    break;
            }
        }
    };
}
