/*
 * Shows the user's relatives list, with an add button that opens RelativeAddActivity. On creation
 * it posts an UnReadMessageEvent carrying the "tag_text" extra as messageId, then builds the list
 * and loads it through refreshList. The adapter gets relativeList and the Handler. The network
 * callback fills the adapter's items and sends message 1 to redraw, and message 2 reloads the
 * list. onRestart also reloads, so coming back from another screen shows current data.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.RelativeListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RelativeListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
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

public class MyRelativeActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private ImageView friendImage;
    private Handler handler;
    private static final int closeIconRes = R.mipmap.inquiry_close;
    private MyRelativeActivity self;
    private RelativeListAdapter adapter;
    /**
     * Passed to the adapter at construction; later updates go through adapter.getItems().
     */
    private List<RelativeListBean> relativeList = new ArrayList<RelativeListBean>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_relative_list);
        self = this;

        UnReadMessageEvent event = new UnReadMessageEvent();
        event.messageId = getIntent().getStringExtra("tag_text");
        // Posted once per creation, before any view is built, with whatever id the starting intent
        // carried (possibly null).
        EventBus.getDefault().post(event);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的亲友");
        TextView add = (TextView) findViewById(R.id.function_textview);
        add.setText("添加");
        add.setOnClickListener(this);

        ImageButton backImg = (ImageButton) findViewById(R.id.backImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The handler must exist before initViews, which hands it to the adapter; it is created in
        // onCreate on the main thread, so its messages are handled there.
        handler = new Handler(this);
        initViews();
        refreshList();
    }

    private void refreshList() {
        // Rows are cleared before the request, so stale entries vanish while it is in flight.
        if (adapter != null && adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getRelativeList");
        User user = UserManager.getInstance().getUser(this);
        // The request sends the user id and city code, with the user read fresh on each refresh.
        ApiClient.getApiService().dwellerGetRelativeList(user.getUserId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        // On failure or empty data the list stays cleared by the step above.
                        if (!success || StringUtils.isEmpty(data.getData().toString())) {
                            return;
                        }
                        JSONObject jObj = new JSONObject(data.getData().toString());
                        JSONArray array = jObj.optJSONArray("data");
                        // Items are replaced only when flag is "0" and a data array is present;
                        // otherwise the list stays empty.
                        if ("0".equals(jObj.getString("flag")) && array != null) {
                            adapter.getItems().clear();
                            for (int i = 0; i < array.length(); i++) {
                                adapter.getItems().add(JsonUtil.fromJson(array.getJSONObject(i).toString(), RelativeListBean.class));
                            }
                            // The redraw is sent through the handler as message 1 rather than
                            // called directly.
                            handler.sendEmptyMessage(1);
                        }
                    }
                }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the add screen: the new apply shows in the list.
        refreshList();
    }

    private void initViews() {
        friendImage = (ImageView) findViewById(R.id.friend_img);
        listView = (ListView) findViewById(R.id.relative_listView);
        adapter = new RelativeListAdapter(relativeList, this);
        listView.setAdapter(adapter);
        adapter.setHandler(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击添加，转跳到添加好友界面
            case R.id.function_textview:
                startActivity(new Intent(this, RelativeAddActivity.class));
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
            case 2:
                refreshList();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
