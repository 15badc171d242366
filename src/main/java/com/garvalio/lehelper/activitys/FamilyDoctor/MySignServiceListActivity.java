/*
 * Shows the user's signed services for the service type passed in the "tag_text" extra. onCreate
 * reads that type and builds the views and adapter. loadServiceList then shows a loading dialog,
 * requests the services for that type and the user's city, and on success replaces serviceList,
 * which the adapter draws from. Before adding the services, addServices sets each one's flagData
 * by whether its records list has entries.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MySignServiceAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MySignServiceListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MySignServiceListResult;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySignServiceListActivity extends BaseActivity {

    private MySignServiceListActivity self;
    private TextView backView;
    private TextView titleView;
    private ListView listView;

    private SharedPreferences sharedPrefs;
    private String userId;
    private User user;
    private MySignServiceAdapter adapter;
    /**
     * Taken from the starting intent; null if the extra is missing, and sent to the server as is.
     */
    private String serviceType;

    private List<MySignServiceListBean> serviceList = new ArrayList<MySignServiceListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_service_list_activity_lay);
        self = this;

        sharedPrefs = self.getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");

        serviceType = getIntent().getStringExtra("tag_text");

        initViews();
        bindListeners();

        setupAdapter();
        loadServiceList();
    }

    /**
     * 组件初始化
     */
    private void initViews() {
        // The user is read here, before loadServiceList needs its city code.
        user = UserManager.getInstance().getUser(context);
        backView = (TextView) findViewById(R.id.tv_back);
		// 设置按钮的初值
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的签约服务");
        listView = (ListView) findViewById(R.id.listView);
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupAdapter() {
        adapter = new MySignServiceAdapter(self, serviceList);
        listView.setAdapter(adapter);
    }

    private void loadServiceList() {
		// 显示等待框
        showLodingDialog();
        ApiClient.getApiService().dwellerGetSignService(this.serviceType, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {

                // 关闭等待对话框
                closeLodingDialog();
                if (isSuccess) {
                    if (StringUtils.isEmpty(result.getData().toString())) return;
                    try {
                        JSONObject jobj = new JSONObject(result.getData().toString());
                        String flag = jobj.getString("flag");
                        // Only flag "1" counts as an error; any other flag value is handled as a
                        // valid list.
                        if ("1".equals(flag)) {
                            ToastUtils.showShortToast(self, "服务器返回数据出错");
                        } else {
                            // The list is emptied before parsing, so if parsing throws, the catch
                            // redraws an empty list.
                            serviceList.clear();
                            MySignServiceListResult listResult = JsonUtil.fromJson(result.getData().toString(), MySignServiceListResult.class);// 获取到签约服务的列表
                            // A null or empty data list leaves the screen empty.
                            if (!ListUtils.isEmpty(listResult.data))
                                addServices(listResult.data);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShortToast(self, "服务器返回数据出错");
                    }
                } else {// 加载失败
                    showShortToast(msg);
                }
            }
        }));
    }

    /**
     * 给服务添加标签属性
     */
    private void addServices(List<MySignServiceListBean> services) {
        for (int i = 0; i < services.size(); i++) {
            // flagData is true only when records has at least one entry: null or an empty list
            // gives false, and a single record gives true.
            if (ListUtils.isEmpty(services.get(i).records) == true) {// 为null或者等于0
                services.get(i).flagData = false;
            } else {// 大于0
                services.get(i).flagData = true;
            }
        }
        // Services are appended only after flagging, so the adapter never sees an unflagged row.
        serviceList.addAll(services);
    }

}
