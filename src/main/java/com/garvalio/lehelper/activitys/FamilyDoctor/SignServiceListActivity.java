/*
 * Lists the sign services a family-doctor team offers and lets the user move on to applying for
 * them. It needs a SignDoctorInfoBean under "TAG_CLASS" and a non-empty "tag_text" string in the
 * intent; if either is missing it shows a toast and builds nothing. With both present it binds the
 * views, attaches the adapter to serviceTabList and requests the service dictionary for the bean's
 * teamId. The apply button passes both extras on to SignServiceApplyActivity unchanged.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.SignServiceListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceListTabBean;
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
import com.garvalio.lehelper.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignServiceListActivity extends BaseActivity {
    private SignServiceListActivity self;
    private SharedPreferences prefs;
    private TextView backView;
    private TextView titleView;
    private Button signServiceButton;
    private ListView listView;
    private SignServiceListAdapter serviceAdapter;
    private String userId;
    private List<SignServiceListTabBean> serviceTabList = new ArrayList<SignServiceListTabBean>();
    /**
     * Replaced in onCreate by the intent extra, which may be null; onCreate checks for null before
     * any method below reads teamId.
     */
    private SignDoctorInfoBean doctorInfo = new SignDoctorInfoBean();
    private String tagText;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_service_list_activity_lay);
        user  = UserManager.getInstance().getUser(SignServiceListActivity.this);
        self = this;
        // The user id from the "userInfo" preferences is read here, while the service request
        // itself uses the user object from UserManager.
        prefs = self.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        doctorInfo = (SignDoctorInfoBean) getIntent().getSerializableExtra("TAG_CLASS");
        tagText = getIntent().getStringExtra("tag_text");
        if (doctorInfo == null) {
            ToastUtils.showShortToast(self, "数据异常");
        } else {
            if (TextUtils.isEmpty(tagText)) {
                ToastUtils.showShortToast(self, "数据异常");
            } else {
                // Views must be found before listeners and the adapter use them, and the adapter
                // must be attached before loadServiceList fills serviceTabList.
                initViews();
                bindListeners();
                initAdapter();
                loadServiceList();
            }
        }
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("服务列表");
        listView = (ListView) findViewById(R.id.listView);
        signServiceButton = (Button) findViewById(R.id.sign_service_bt);
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(self, SignServiceApplyActivity.class);
                _intent.putExtra("TAG_CLASS", doctorInfo);
                _intent.putExtra("tag_text", tagText);
                startActivity(_intent);
            }
        });
    }

    private void initAdapter() {
        serviceAdapter = new SignServiceListAdapter(self, serviceTabList);
        listView.setAdapter(serviceAdapter);
    }

    /**
     * Asks for the team's services by teamId, user id and city code; a response whose "flag" is
     * "1" is reported as a server error, and any other response replaces the list.
     */
    private void loadServiceList() {
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("userId", userId);
        _params.put("teamId", doctorInfo.teamId);
        _params.put("verbId", "queryCommuSignSevicedictXc");
        /********************请求*************************/
        ApiClient.getApiService().queryCommuSignServiceDict(doctorInfo.teamId, user.getUserId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean b, BaseResponse response, String s) throws JSONException {
                if (!StringUtils.isEmpty(response.getData().toString())) {
                    try {
                        if ("1".equals(new JSONObject(response.getData().toString()).getString("flag"))) {
                            ToastUtils.showShortToast(self, "服务器返回数据出错");
                        } else {
                            // The list is cleared before parsing, so an empty result shows an
                            // empty list with a toast instead of old entries.
                            serviceTabList.clear();
                            SignServiceListResult _SignServiceListResult = JsonUtil.fromJson(response.getData().toString(), SignServiceListResult.class);
                            if (ListUtils.isEmpty(_SignServiceListResult.data.list)) {
                                ToastUtils.showShortToast(self, "返回数据为空");
                                serviceAdapter.notifyDataSetChanged();
                            } else {
                                serviceTabList.addAll(_SignServiceListResult.data.list);
                                serviceAdapter.notifyDataSetChanged();
                                // Status "2" shows the server's reason and closes the screen right
                                // after the list is filled.
                                if (!TextUtils.isEmpty(_SignServiceListResult.data.status) && _SignServiceListResult.data.status.equals("2")) {
                                    ToastUtils.showShortToast(self, _SignServiceListResult.data.reason);
                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, which leaves the list as it was after the
                        // clear above.
                        e.printStackTrace();
                    }
                }
            }

        }));
    }


}
