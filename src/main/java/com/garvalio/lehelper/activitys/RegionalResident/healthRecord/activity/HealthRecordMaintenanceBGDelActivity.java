/*
 * Lists records fetched from the server with checkboxes and deletes the checked ones after a
 * confirmation popup. onCreate loads the user and wires up the list, then loadRecords queries the
 * server and appends each returned entry to records, the list given to GlucoseDeleteAdapter.
 * Network callbacks hand work back through a Handler on the main thread: MSG_REFRESH_LIST redraws
 * the list, and MSG_DELETE_SUCCESS sets RESULT_OK and closes the screen, which makes the calling
 * screen reload. A deletion sends one request carrying the adapter's whole checked selection as a
 * single string.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.GlucoseDeleteAdapter;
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

public class HealthRecordMaintenanceBGDelActivity extends ActivitySupport
        implements Handler.Callback, View.OnClickListener {

    public final static int MSG_DELETE_SUCCESS = 1;
    public static final int MSG_FINISH = 2;

    private static final int MSG_REFRESH_LIST = 0;

    private TextView tvTitle;
    private ListView recordListView;
    private GlucoseDeleteAdapter recordAdapter;
    private Handler handler;
    private TextView tvBack;
    private Button saveButton;

    /**
     * The query range that loadRecords sends.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * loadRecords fills this list, which is also passed to recordAdapter's constructor; it is only
     * ever appended to here.
     */
    private List<PhoneSelf> records = new ArrayList<PhoneSelf>();

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_maintenance_bg_del_activity);

        user = UserManager.getInstance().getUser(this);

        initTitleBar();
        initListView();
        initPlaceholder();
        // loadRecords comes last because its callback uses handler and recordAdapter, which
        // initListView creates.
        loadRecords();
    }

    private void initListView() {
        handler = new Handler(this);
        recordListView = (ListView) findViewById(R.id.listView);
        recordAdapter = new GlucoseDeleteAdapter(records, this);
        recordListView.setAdapter(recordAdapter);

        recordListView.setVerticalScrollBarEnabled(false);

        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // A tap anywhere on a row flips that row's checkbox, looked up by position in the
        // adapter's map; nothing happens while the map is null or empty.
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<Integer, CheckBox> checkBoxes = recordAdapter.getCheckBoxes();
                if (checkBoxes != null && !checkBoxes.isEmpty()) {
                    CheckBox checkBox = checkBoxes.get(position);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }

                }
            }
        });
    }

    private void initPlaceholder() {

    }

    /**
     * title bar
     *
     */
    private void initTitleBar() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("删除");
    }

    /**
     * 加载记录
     */
    private void loadRecords() {
        // The query sends the user id, the date range and city code along with fixed arguments;
        // results arrive only through the callback below.
        ApiClient.getApiService()
                .query("android", user.getId(), "5",
                        "6", startDate, endDate, user.getId(),
                        user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData().toString());
                                if ("0".equals(jsonObject.getString("flag"))) {
                                    // With a flag of 0 the entries sit in a JSON array under data.
                                    // Each element string becomes a PhoneSelf through
                                    // JsonUtil.fromJson, and one MSG_REFRESH_LIST follows the
                                    // whole loop. An empty array only shows a toast, a missing key
                                    // or bad JSON goes to the catch, and a failed request shows
                                    // nothing.
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    if (null != data && data.length() > 0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            PhoneSelf glucoseEntry =
                                                    JsonUtil.fromJson(data.getString(i), PhoneSelf.class);
                                            records.add(glucoseEntry);
                                        }
                                        handler.sendEmptyMessage(MSG_REFRESH_LIST);
                                    } else {
                                        Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, "查询信息为空！", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, "查询信息失败！", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 删除记录
     */
    private void deleteRecord(String clddh) {
        // clddh is passed on exactly as the adapter built it, so every checked record goes in this
        // one request. A flag of 0 posts MSG_DELETE_SUCCESS; any other flag shows the server's err
        // text and keeps the screen open.
        ApiClient.getApiService()
                .deleteMultiData("android", user.getId(), "5",
                        "6", clddh, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData().toString());
                                if ("0".equals(jsonObject.getString("flag"))) {
                                    handler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                                    Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, StringUtil.isEmpty(message) ? "删除失败！" : message, Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * 删除确认窗口
     */
    public void showDeleteConfirm(final String clddh) {
        // A new popup is built on each call; the sure button dismisses it before calling
        // deleteRecord, and cancel only dismisses it.
        final PopupWindow popupWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.confirm_popup, null);
        contentView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteRecord(clddh);
            }
        });
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tv_content = (TextView) contentView.findViewById(R.id.content_text);
        tv_content.setText("确定删除记录？");
        popupWindow.setContentView(contentView);
        // The popup fills the window over a semi-transparent backdrop with outside touches
        // disabled, so the user answers through its sure or cancel buttons.
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: {
                // Back closes without a result, so the caller does not reload.
                finish();
            }
            break;
            case R.id.save: {
                // getCheckedDates returns the checked selection as one string; if it is empty,
                // nothing is checked, and a toast asks for a selection instead of opening the
                // confirmation.
                String clddh = recordAdapter.getCheckedDates();
                if (StringUtil.isEmpty(clddh)) {
                    Toast.makeText(HealthRecordMaintenanceBGDelActivity.this, "请选中要删除的记录！", Toast.LENGTH_LONG).show();
                } else {
                    showDeleteConfirm(clddh);
                }
            }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread, where handler was created in initListView. The RESULT_OK set on
        // delete success makes the calling screen's onActivityResult reload it.
        switch (msg.what) {
            case MSG_REFRESH_LIST: {
                recordAdapter.notifyDataSetChanged();
            }
            break;
            case MSG_DELETE_SUCCESS: {
                setResult(RESULT_OK, new Intent());
                finish();
            }
            break;
            case MSG_FINISH: {
                finish();
            }
            break;
        }
        return false;
    }


}
