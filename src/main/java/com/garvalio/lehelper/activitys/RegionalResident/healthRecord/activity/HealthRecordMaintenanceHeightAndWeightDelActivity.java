/*
 * Loads height/weight records from the server into a checkable list, lets the user pick some, and
 * deletes them after a confirmation popup. The query runs once in onCreate with this screen's own
 * empty date strings as bounds. Network callbacks hand UI work to the handler: MSG_REFRESH redraws
 * the list, and MSG_DELETE_DONE sets RESULT_OK and finishes so the caller can refresh. The records
 * list is shared with the adapter and refilled in place, so the adapter always sees the same list
 * object.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.PhoneSelfCheckAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 身高体重维护删除
 */
public class HealthRecordMaintenanceHeightAndWeightDelActivity extends ActivitySupport implements Handler.Callback,
        View.OnClickListener {

    private TextView backTextView;
    private TextView titleTextView;

    private Button saveButton;
    private ListView listView;
    private PhoneSelfCheckAdapter adapter;

    /**
     * Handed to the adapter in initListView; loadRecords clears and refills this same object
     * rather than replacing it.
     */
    private List<PhoneSelf> records = new ArrayList<>();
    private User user;
    private Handler handler;
    /**
     * Sent by deleteRecord on success; handleMessage turns it into RESULT_OK plus finish.
     */
    public static final int MSG_DELETE_DONE = 1;
    /**
     * Handled by closing the screen without a result.
     */
    public static final int MSG_FINISH = 2;
    /**
     * Sent by loadRecords after refilling records, so the adapter is told to redraw.
     */
    private static final int MSG_REFRESH = 0;

    /**
     * Both stay empty in this code and are sent as the query bounds.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.health_record_maintenance_height_weight_del);

        user = UserManager.getInstance().getUser(this);
        initTitleBar();
        // initListView must run before loadRecords because the callback uses the handler and
        // adapter that it creates.
        initListView();
        initNothing();
        loadRecords();
    }


    private void initListView() {
        handler = new Handler(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new PhoneSelfCheckAdapter(records, this);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);

        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<Integer, CheckBox> checkBoxes = adapter.getCheckBoxes();
                // Toggles the row's checkbox from the adapter's position-keyed map; when the map
                // is null or empty, a tap does nothing.
                if (checkBoxes != null && !checkBoxes.isEmpty()) {
                    CheckBox cb = checkBoxes.get(position);
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }
            }
        });
    }

    private void initNothing() {
    }

    private void initTitleBar() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("删除");
    }

    private void loadRecords() {
        ApiClient.getApiService().query("android", user.getId(), "1", "2", startDate, endDate, user.getId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse baseResponse, String msg) {
                // When isSuccess is false nothing is shown and the list stays as it was.
                if (isSuccess) {
                    String data;
                    try {
                        JSONObject o = new JSONObject(baseResponse.getData().toString());
                        String flag = o.getString("flag");
                        if ("0".equals(flag)) {
                            JSONArray phoneSelfArray = o.getJSONArray("data");
                            // An empty array leaves records untouched and shows an "empty result"
                            // toast; a missing "data" key throws and falls into the catch.
                            if (phoneSelfArray != null && phoneSelfArray.length() > 0) {
                                // Clearing happens only after a non-empty array is confirmed, so a
                                // failed parse of the header never wipes an existing list.
                                records.clear();
                                for (int i = 0; i < phoneSelfArray.length(); i++) {
                                    // Each array element is read back as a JSON string and mapped
                                    // into a PhoneSelf by JsonUtil.
                                    PhoneSelf phoneSelf = JsonUtil.fromJson(phoneSelfArray.getString(i),
                                            PhoneSelf.class);
                                    records.add(phoneSelf);
                                }
                                // The adapter is not touched here; the redraw goes through the
                                // handler.
                                handler.sendEmptyMessage(MSG_REFRESH);
                            } else {
                                Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, "查询信息为空！", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            data = o.getString("err");
                            Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, data, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, "查询信息失败！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * ids is the adapter's checked-tags string, sent unchanged to deleteMultiData in one request.
     */
    private void deleteRecord(String ids) {
        ApiClient.getApiService().deleteMultiData("android", user.getId(),
                "1", "2", ids, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse baseResponse, String msg) {
                if (isSuccess) {
                    String data;
                    try {
                        JSONObject o = new JSONObject(baseResponse.getData().toString());
                        String flag = o.getString("flag");
                        if ("0".equals(flag)) {
                            // The handler runs after this callback returns, so the success toast
                            // appears before the screen finishes.
                            handler.sendEmptyMessage(MSG_DELETE_DONE);
                            Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                        } else {
                            data = o.getString("err");
                            Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, data, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    // When no message comes back, a generic delete-failed text is used.
                    Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, StringUtil.isEmpty(msg) ? "删除失败！" : msg, Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    public void showConfirmDialog(final String ids) {
        // A new full-screen popup is built on each call; only the sure button starts the delete,
        // and it dismisses the popup first.
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.confirm_popup, null);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteRecord(ids);
            }
        });

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.content_text)).setText("确定删除记录？");

        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setAnimationStyle(R.style.AnimBottom1);// 设置动画
        // Black at alpha 0xb0 (176 of 255) dims the screen behind the dialog.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击外部不关闭
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // 设置好参数之后再show
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;

            case R.id.save:
                // An empty tag string means nothing is checked, so no confirmation is shown.
                String ids = adapter.getCheckedTags();
                if (StringUtil.isEmpty(ids)) {
                    Toast.makeText(HealthRecordMaintenanceHeightAndWeightDelActivity.this, "请选中要删除的记录！", Toast.LENGTH_LONG).show();
                } else {
                    showConfirmDialog(ids);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                // Runs on the thread that created the handler, after loadRecords has refilled the
                // shared list.
                adapter.notifyDataSetChanged();
                break;
            case MSG_DELETE_DONE:
                // The empty intent carries no data; only the result code tells the caller to
                // restart.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case MSG_FINISH:
                finish();
                break;
        }
        return false;
    }
}
