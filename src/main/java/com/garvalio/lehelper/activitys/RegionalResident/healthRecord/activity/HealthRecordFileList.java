/*
 * Lists the user's health record types and expands one type at a time to show its child entries.
 * onCreate reads the logged-in user, builds the list and adapter, then requests the types. Taps
 * collapse the other rows and, on the first expansion of a type, request its children. Both
 * network callbacks write into the records list, which the adapter shares by reference, and then
 * post a Handler message whose handling calls notifyDataSetChanged. Expansion state lives in the
 * adapter's public checkedStates map, which this activity rewrites on each tap.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.HealthRecordBigAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordBigBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordChildBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.NetWorkStatusBaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRecordFileList extends NetWorkStatusBaseActivity implements
        Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {


    public static final int MSG_REFRESH_ALL = 0x01;
    public static final int MSG_REFRESH_CHILD = 0x02;

    private Handler handler;
    private ListView listView;

    private User user; // 登录用户信息
    private HealthRecordBigAdapter adapter;
    /**
     * This list object is handed to the adapter, so clearing or adding here changes what the list
     * view shows after the next refresh.
     */
    private List<HealthRecordBigBean> records = new ArrayList<HealthRecordBigBean>();


    private TextView backView;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_file_list_activity);
        // The user must be set before loadHealthRecords, which reads its id and city code to build
        // the request.
        user = UserManager.getInstance().getUser(this);
        initTitleBar();
        initListView();
        // Loading is started last because its callback uses the adapter and handler created in
        // initListView.
        loadHealthRecords();
    }

    private void initListView() {
        // The Handler is built on the main thread with this activity as its callback, so messages
        // sent from the network callbacks end up in handleMessage.
        handler = new Handler(this);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter keeps the same list reference, not a copy; a notify is still needed for the
        // rows to redraw.
        adapter = new HealthRecordBigAdapter(records, this, handler);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的健康档案");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both message kinds only redraw the whole list. Returning false means the message is not
        // marked as handled, so the Handler's own handleMessage also runs.
        switch (msg.what) {
            case MSG_REFRESH_ALL:
                adapter.notifyDataSetChanged();
                break;
            case MSG_REFRESH_CHILD:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }

    }


    /**
     * 获取健康档案表头数据
     */
    private void loadHealthRecords() {
        // Every branch of the callback below starts by dismissing this dialog, so it closes on
        // success, on an empty result and on failure.
        showProgressDialog();
        ApiClient.getApiService()
                .findHealthRecordTypes("android", "%A%",
                        user.getId(), user.getCITYCODE())
                .enqueue(
                        new JsonCallback(new JsonResultCallback<BaseResponse>() {
                            @Override
                            public void onResult(boolean success, BaseResponse response, String info) {
                                dismissProgressDialog();
                                if (success) {
                                    // The data is first parsed into ReJson only as a check; if
                                    // that object or its data is null, the user sees an empty-data
                                    // toast and nothing else happens. Otherwise the same text is
                                    // parsed again as a plain JSONObject.
                                    ReJson json = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                                    if (json != null && json.getData() != null) {
                                        try {
                                            JSONObject result = new JSONObject(response.getData().toString());
                                            // A flag of "0" is the only value treated as success;
                                            // any other flag shows the server's err text instead.
                                            if ("0".equals(result.getString("flag"))) {
                                                JSONArray array = result.getJSONArray("data");
                                                // When the array is empty, the records already on
                                                // screen stay as they were and only a toast is
                                                // shown.
                                                if (array != null && array.length() > 0) {
                                                    // Clearing first makes a reload replace the types
                                                    // instead of appending a second copy of them.
                                                    records.clear();
                                                    for (int i = 0; i < array.length(); i++) {
                                                        HealthRecordBigBean bean = JsonUtil.fromJson(array
                                                                .getString(i), HealthRecordBigBean.class);
                                                        records.add(bean);
                                                    }
                                                    // Every index of the new list gets a false entry
                                                    // before the redraw, because getView and onItemClick
                                                    // unbox checkedStates.get(position) for each row.
                                                    adapter.resetCheckStates(records);
                                                    handler.sendEmptyMessage(MSG_REFRESH_ALL);
                                                } else {
                                                    Toast.makeText(HealthRecordFileList.this, "查询健康档案为空！", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(HealthRecordFileList.this, result.getString("err"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(HealthRecordFileList.this, "查询健康档案失败！", Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(HealthRecordFileList.this, "数据为空！", Toast.LENGTH_LONG).show();
                                        Log.i("TAG","数据为空！");
                                    }
                                } else {
                                    Toast.makeText(HealthRecordFileList.this, "查询健康档案失败！", Toast.LENGTH_LONG).show();
                                }
                            }
                        }));

    }

    /**
     * 获取子表内容
     */
    private void loadChildRecords(String keyword, final int position) {
        // Runs only when the tapped type has no children yet, so the results can be appended
        // without clearing first.
        showProgressDialog();
        ApiClient.getApiService()
                .findHealthRecordTypeList("android", "%A%", "%" + keyword + "%",
                        user.getId(), user.getCITYCODE())

                .enqueue(
                        new JsonCallback(new JsonResultCallback<BaseResponse>() {
                            @Override
                            public void onResult(boolean success, BaseResponse response,
                                                 String info) {
                                dismissProgressDialog();
                                if (success) {
                                    try {
                                        JSONObject result = new JSONObject(response.getData()
                                                .toString());
                                        if ("0".equals(result.getString("flag"))) {
                                            JSONArray array = result.getJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    HealthRecordChildBean bean = JsonUtil.fromJson(array
                                                            .getString(i), HealthRecordChildBean.class);
                                                    // position was captured when the request started and
                                                    // is used again when the reply arrives. The children
                                                    // are added to that type's file list, which the
                                                    // adapter passes to the child list in getView.
                                                    records.get(position).file.add(bean);
                                                }
                                                // The tapped row was already marked expanded in
                                                // onItemClick, so this redraw shows it open with the
                                                // new children.
                                                handler.sendEmptyMessage(MSG_REFRESH_ALL);
                                            } else {
                                                Toast.makeText(HealthRecordFileList.this, "查询健康档案为空！", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(HealthRecordFileList.this, result.getString("err"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(HealthRecordFileList.this, "查询健康档案失败！", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(HealthRecordFileList.this, "查询健康档案失败！", Toast.LENGTH_LONG).show();
                                }
                            }
                        }));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e("TAG","flag状态===" + adapter.checkedStates.get(position));
        // A collapsed row expands and every other row collapses, so at most one type is open at a
        // time. For example, with three rows and row 1 open, tapping row 2 leaves the states as
        // {0:false, 1:false, 2:true}.
        if (!adapter.checkedStates.get(position)) {
            for (int i = 0; i < records.size(); i++) {
                if (i == position) {
                    adapter.checkedStates.put(i, true);
                } else {
                    adapter.checkedStates.put(i, false);
                }
            }
            // Children are fetched only on the first expansion; after that the cached file list is
            // shown by a plain redraw.
            if (records.get(position).file.size() < 1) {
                loadChildRecords(records.get(position).codeValue, position);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Tapping the row that is already open collapses all rows, leaving none expanded.
            for (int i = 0; i < records.size(); i++) {
                adapter.checkedStates.put(i, false);
            }
            adapter.notifyDataSetChanged();
        }

    }


}
