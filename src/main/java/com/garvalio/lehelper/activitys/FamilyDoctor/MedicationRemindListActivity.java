/*
 * Lists the current user's medication reminders and links to the add screen. onCreate posts an
 * UnReadMessageEvent carrying the intent's "tag_text" extra on the default EventBus, then sets up
 * views and clicks. Every onResume empties the list, rebinds any existing adapter and requests the
 * reminders again. The reply maps each array element to a MedicationRemindListBean and rebuilds
 * the adapter, so returning from the add screen reloads the list.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MedicationRemindAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MedicationRemindListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationRemindListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MedicationRemindListActivity activity;

    private TextView titleText, functionText;
    private ImageView backImg;
    private Button addBtn;
    private ListView reminderListView;
    private MedicationRemindAdapter reminderAdapter;

    private SharedPreferences userInfoPrefs;
    private String userId;

    //服药提醒列表数据
    private List<MedicationRemindListBean> reminders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicationremindactivity);
        userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfoPrefs.getString("userId", null);
        activity = this;

        // messageId is null when the extra is absent. The event is posted before the views are set
        // up.
        UnReadMessageEvent event = new UnReadMessageEvent();
        event.messageId = getIntent().getStringExtra("tag_text");
        EventBus.getDefault().post(event);


        initViews();

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and rebinding before the request means the list shows empty until the reply
        // arrives, and stays empty if that reply fails.
        reminders.clear();
        // The adapter is still null on the first resume after onCreate, so rebinding is skipped
        // there.
        if (reminderAdapter != null) {
            setupAdapter();
        }
        queryReminders(); //查询服药提醒列表
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("服药提醒列表");
        addBtn = (Button) findViewById(R.id.add_btn);                         //添加按钮
        functionText = ((TextView) findViewById(R.id.function_textview));
        functionText.setText("关闭");
        backImg = (ImageView) findViewById(R.id.backImg);
        reminderListView = (ListView) findViewById(R.id.mdctionremind_homelistview);
    }

    /**
     * 查看当前用户的服药提醒列表
     */
    public void queryReminders() {

        Map data = new HashMap();
        data.put("verbId", "queryPhoneRemind");
        data.put("type", "A2");
        data.put("phoneUserId", userId);
        data.put("tenantId", "009");
        // The user id comes from UserManager. Type "A2" and tenant "009" are fixed values.
        ApiClient.getApiService().dwellerQueryPhoneRemind("A2", UserManager.getInstance().getUser(this).getUserId(), "009")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String emsg) throws JSONException {
                        if (!success || StringUtils.isEmpty(response.getData().toString())) {
                            return;
                        }
                        JSONObject jObj = new JSONObject(response.getData().toString());
                        JSONArray array = jObj.optJSONArray("data");
                        // Only a flag of "0" with a data array replaces the list. JsonUtil
                        // converts each element into a bean.
                        if ("0".equals(jObj.getString("flag")) && array != null) {
                            reminders.clear();
                            for (int i = 0; i < array.length(); i++) {
                                reminders.add(JsonUtil.fromJson(array.getJSONObject(i).toString(), MedicationRemindListBean.class));
                            }
                            // The adapter reads the switch states of the reminders it is built with.
                            setupAdapter();
                        }
                    }
                }));
    }

    /**
     * 更新手机用户用药提醒标识
     *
     * @param isFlagRemind 提醒标识
     * @param id           用药提醒Id
     */
    public void updateReminderFlag(String isFlagRemind, String id) {
        Map datas = new HashMap();
        datas.put("verbId", "updateIsFlagRemind");
        datas.put("id", id);
        datas.put("isFlagRemind", isFlagRemind);
    }

    /**
     * Builds a fresh adapter over the shared reminders list each time, passing this activity as
     * the third argument.
     */
    public void setupAdapter() {
        reminderAdapter = new MedicationRemindAdapter(this, reminders, this);
        reminderListView.setAdapter(reminderAdapter);
    }


    protected void setListeners() {
        functionText.setOnClickListener(this);
        backImg.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
            case R.id.function_textview:
                finish();
                break;
            case R.id.add_btn:
                // The add screen is started without asking for a result. The list reloads in
                // onResume when that screen closes.
                startActivity(new Intent(this, MedicationRemindAddActivity.class));
                break;
        }
    }
}
