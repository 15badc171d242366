/*
 * Shows the visit numbers bound to the logged-in user and lets the user bind another. On start it
 * builds the views and, if the user has an id, queries the server; the parsed entries go into one
 * list that the adapter displays, and handler message 1 then updates the status text and refreshes
 * the rows. The bind button opens BindingPidActivity for a result, and the list it returns
 * replaces the current contents through the same message.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.adapter.BindingAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.bean.BindingBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindingListActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener {

    /**
     * The adapter keeps this very list, so entries must be added or cleared in place; assigning a
     * new list would leave the screen showing the old one.
     */
    private List<BindingBean> bindings = new ArrayList<BindingBean>();
    private BindingAdapter adapter = null;
    private ListView listView;
    private User user;
    private Handler handler;  // 异步消息处理对象
    private TextView bindButton;  // 绑定就诊号
    private TextView statusText; // 绑定就诊号状态提示文本
    private final int bindingRequestCode = R.id.request_code_binding; // 启动绑定界面标识号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_binding_list);

        user = UserManager.getInstance().getUser(getApplicationContext());

        TextView titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("绑定就诊号");

        TextView backBtn = (TextView)findViewById(R.id.tv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindingListActivity.this.finish();
            }
        });

        // initViews has to run before the query, because the reply handling and the else branch
        // below use handler, adapter and statusText, which it creates.
        initViews();

        // With no user id, no request is made and the screen only reports that nothing is bound.
        if(StringUtil.isNotEmpty(user.getId())) {
            queryBindings();
        } else {
            statusText.setText("您未绑定就诊号");
            Toast.makeText(BindingListActivity.this, "您还未绑定就诊号！", Toast.LENGTH_LONG).show();
        }
    }

    // 查询用户绑定的就诊号
    private void queryBindings() {
        ApiClient.getApiService().getBindingPids("android", user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isSuccess, BaseResponse queryBindingResult, String errorMsg) {
                if (isSuccess) {

                    Date currentTime = new Date();

                    if(StringUtils.isEmpty(queryBindingResult.getData()
                            .toString())) {

                        Toast.makeText(BindingListActivity.this, "查询绑定pid失败！", Toast.LENGTH_LONG).show();

                    } else {
                        try {
                            JSONObject replyJson = new JSONObject(queryBindingResult.getData().toString());
                            // Flag "0" means success, and any other flag shows the reply's err
                            // text; an empty body is already treated as failure before parsing.
                            // For example, flag 0 with a data array of two objects adds two
                            // BindingBeans and refreshes the list, while an empty array only shows
                            // a toast.
                            if ("0".equals(replyJson.getString("flag"))) { // 获取运行代码

                                JSONArray binding = replyJson.getJSONArray("data");

                                if(binding != null && binding.length() > 0) {
                                    // 解析所有绑定信息
                                    for(int i=0; i < binding.length(); i++) {
                                        BindingBean bindingBean = JsonUtil.fromJson(binding.getString(i), BindingBean.class);
                                        // Entries are appended to whatever the list holds; the
                                        // query runs once, from onCreate, while the list is still
                                        // empty.
                                        bindings.add(bindingBean);
                                    }

                                    // 有绑定信息
                                    handler.sendEmptyMessage(1);
                                } else {

                                    Toast.makeText(BindingListActivity.this, "查询绑定信息为空！", Toast.LENGTH_LONG).show();
                                }

                            } else {

                                Toast.makeText(BindingListActivity.this, replyJson.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // A malformed reply lands here, and beans parsed before the error stay
                            // in the list; message 1 is not sent, so they are not shown until the
                            // next refresh.
                            Toast.makeText(BindingListActivity.this, "查询绑定pid异常", Toast.LENGTH_LONG).show();

                            e.printStackTrace();
                        }
                    }

                }
            }
        }));
    }

    // 初始化绑定列表
    private void initViews() {
        bindButton = (TextView) findViewById(R.id.binding_btn);
        bindButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.binding_pid_listview);

        // Handler(this) routes messages to handleMessage below on the thread that created it,
        // which is the UI thread, so view updates happen there.
        handler = new Handler(this);
        adapter = new BindingAdapter(bindings, getApplicationContext());
        listView.setAdapter(adapter);

        statusText = (TextView) findViewById(R.id.text);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.binding_btn:
                Intent bindPid = new Intent(BindingListActivity.this, BindingPidActivity.class);

                startActivityForResult(bindPid, bindingRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 绑定就诊号
                // Message 1 is sent after both the initial query and a successful bind, so the
                // label and the list are refreshed in one place.
                statusText.setText("已绑定的就诊号");
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case R.id.request_code_binding:
                if (resultCode == RESULT_OK) {
                    try {

                        // The key must match the one BindingPidActivity puts in its result bundle.
                        // Missing extras or a wrong type throw and fall to the catch below,
                        // leaving the list unchanged.
                        ArrayList<BindingBean> bindingBeans = (ArrayList<BindingBean>) data.getExtras().getSerializable("bindingBeans");

                        if (bindingBeans != null && bindingBeans.size() > 0) {

                            // The returned list is the full set from the bind reply, so it
                            // replaces the old contents; clearing and refilling keeps the
                            // adapter's list reference.
                            bindings.clear();

                            Iterator<BindingBean> iterator = bindingBeans.iterator();
                            while(iterator.hasNext()) {
                                BindingBean bindingBean = iterator.next();
                                bindings.add(bindingBean);
                            }

                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        Log.e("绑定返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
