/*
 * Shows a paged, pull-to-refresh list of the signed-in doctor's messages, filtered by the
 * "tasktype" extra of the launching intent, and lets the user open, mark read and delete them.
 * onCreate loads page 1 through loadMessages, which calls the API and routes each reply by mode:
 * modes "1" and "3" replace the whole list through showMessages, and mode "2" appends the next
 * page. The messages list feeds RemindAdapter, while nextPage and totalPages decide whether a
 * pull-up fetches more. The right title button toggles normalMode; in edit mode it gathers the
 * checked ids and, after a confirm popup, deletes them and reloads from page 1.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.RemindAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ChildMessageBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ChildMessageDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshBase;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageListActivity extends ActivitySupport implements Handler.Callback {

    private PullToRefreshListView refreshListView;
    private RemindAdapter messageAdapter;
    private Handler handler;

    User user;

    private TextView headerTextView;
    private ProgressBar progressBar;

    private ImageView imageView;

    /**
     * True while browsing; false while the adapter shows its delete checkboxes. Clicks and both
     * pull gestures check the adapter's isDeleteHidden rather than this flag.
     */
    private boolean normalMode = true; // 正常模式, 编辑模式
    private TextView backText, titleText;
    private TextView rightText;

    /**
     * Page number the next pull-up requests. showMessages resets it to 2 after a page-1 load, and
     * each append reply raises it by one.
     */
    private int nextPage = 1;
    /**
     * Static, so the value outlives one instance and is shared by every instance of this activity.
     * showMessages sets it from the reply's totalPage; at its start value 0, a pull-up before the
     * first load finds nextPage 1 > 0 and reports no more messages.
     */
    public static int totalPages = 0;


    /**
     * Backing list for the adapter. showMessages swaps in a newly parsed list, so every change is
     * followed by resetData to hand the adapter the current reference.
     */
    List<ChildMessageDataBean> messages = new ArrayList<ChildMessageDataBean>();

    // 下拉刷新实现
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Index of the last loaded row after an append, clamped to 0 for an empty list: 25 rows give
     * 24.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelistactivity);

        // The user supplies the doctor id and city code that every request sends.
        user= UserManager.getInstance().getUser(this);
        // The activity is the callback, so handleMessage runs on the main thread.
        handler = new Handler(this);
        // Views and the adapter must exist before the first load, because the reply callback uses
        // both.
        initViews();

        // 默认加载&显示第一页数据
        loadMessages("3", 1);

    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.remaind_progress);

        // 标题
        titleText = (TextView) findViewById(R.id.tv_title);
        backText = (TextView) findViewById(R.id.tv_back);
        // 返回
        backText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In edit mode, back leaves edit mode without finishing: checks are cleared and
                // the delete boxes hidden.
                if (normalMode) {
                    finish();
                } else {
                    messageAdapter.resetCheckStates();
                    rightText.setText("删除");
                    normalMode = true;
                    messageAdapter.hideDeleteButtons();
                }
            }
        });
        titleText.setText("消息");
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setText("删除");
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == messageAdapter) {
                    return;
                }
                // The first press switches to edit mode; the next press deletes whatever is
                // checked. The label reads "删除" in both modes.
                if (normalMode) {

                    messageAdapter.showDeleteButtons();
                    rightText.setText("删除");
                    normalMode = false;
                } else {
                    String messageIds = messageAdapter.getCheckedIds();
                    // getCheckedIds returns the checked ids as one string; an empty string means
                    // nothing is checked, so only a toast appears.
                    if (StringUtil.isNotEmpty(messageIds)) {
                        showDeleteConfirm(messageIds);
                    } else {
                        CommonUtils.showToast(MessageListActivity.this, "请选择要删除的消息！");
                    }

                }
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down refresh and pull-up paging. Paging code switches to
        // PULL_FROM_START when no pages remain, and the pull-down handler restores BOTH.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        messageAdapter = new RemindAdapter(messages, this);
        refreshListView.setAdapter(messageAdapter);

        // 下拉刷新&上拉加载的处理
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                // 修改刷新或加载状态
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // 更新当前刷新内容的时间
                refreshListView.setLastUpdatedLabel("上次刷新：" + dateFormat.format(new Date()));

                // 刷新数据并重置当前内容
                if (null != messageAdapter && messageAdapter.isDeleteHidden()) {
                    loadMessages("1", 1);
                } else if (null != messageAdapter && !messageAdapter.isDeleteHidden()) {
                    refreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 隐藏下拉元素
                            CommonUtils.showToast(MessageListActivity.this, "编辑状态不能刷新！");
                            refreshListView.onRefreshComplete();
                        }
                    }, 500);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // 直接更新最后时间
                refreshListView.setLastUpdatedLabel(null);

                // 刷新数据并重置当前内容
                if (null != messageAdapter && !messageAdapter.isDeleteHidden()) {
                    refreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 隐藏下拉元素
                            CommonUtils.showToast(MessageListActivity.this, "编辑状态不能刷新！");
                            refreshListView.onRefreshComplete();
                        }
                    }, 500);

                } else if (nextPage > totalPages) {
                    refreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MessageListActivity.this, "没有更多消息！", Toast.LENGTH_LONG).show();
                            refreshListView.onRefreshComplete();
                            // Disables pull-up until the next pull-down sets BOTH again.
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }, 500);

                } else {
                    loadMessages("2", nextPage);
                }
            }

        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list are one ahead of the adapter's data, so every lookup
                // here uses position - 1.
                Log.i("TAG", "服药提醒列表类型====" + messageAdapter.getData().get(position - 1).messageId);
                // Taps only open messages outside edit mode, where they would otherwise collide
                // with checking rows.
                if (null != messageAdapter && messageAdapter.isDeleteHidden()) {
                    Intent intent = null;
                    ChildMessageDataBean item = messageAdapter.getData().get(position - 1);
                    String item_type = messageAdapter.getData().get(position - 1).msgTypeId;
                    // An isRead of "2" is sent to the server as read; the local copy is set to "1"
                    // only after a detail screen opens.
                    if ("2".equals(item.isRead)) {
                        markAsRead(messageAdapter.getData().get(position - 1).messageId, messageAdapter.getData().get(position - 1).msgTypeId);
                    }
                    // messageContent is split on ';' and the field read depends on the type. E3
                    // reads fields 2 and 3, D4 and D1 field 2, D3 field 1, G3 field 3. For E3,
                    // "a;b;42;7" gives notifyid 42 and receiverid 7. The content must hold enough
                    // fields for the index used.
                    if ("E3".equals(item_type)) {// 活动消息
                        intent = new Intent(MessageListActivity.this, ResidentNoticeDetailActivity.class);
                        // CLEAR_TOP brings an existing detail screen forward and drops any
                        // activities above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String[] contents = messageAdapter.getData().get(position - 1).messageContent.split(";");
                        intent.putExtra("notifyid", contents[2]);
                        intent.putExtra("receiverid", contents[3]);

                        // 更新推送成功状态
                        markNotifyReceived(contents[2]);

                    } else if ("D4".equals(item_type) || "D1".equals(item_type)) {// 问题消息
                        String[] contents = messageAdapter.getData().get(position - 1).messageContent.split(";");
                        intent = new Intent(MessageListActivity.this, ResidentAskDetailActivity.class);
                        intent.putExtra("askId", contents[2]);
                    } else if ("D3".equals(item_type)) {
                        Log.e("TAG", "评价消息==" + messageAdapter.getData().get(position - 1).messageContent);
                        String[] contents = messageAdapter.getData().get(position - 1).messageContent.split(";");
                        intent = new Intent(MessageListActivity.this, AskEvaluateActivity.class);
                        intent.putExtra("askId", contents[1]);
                    } else if ("G3".equals(item_type)) {//签约评价
                        Log.e("TAG", "评价消息==" + messageAdapter.getData().get(position - 1).messageContent);
                        String[] contents = messageAdapter.getData().get(position - 1).messageContent.split(";");
                        intent = new Intent(MessageListActivity.this, SignDetailActivity.class);
                        intent.putExtra("id", contents[3]);
                    } else if ("K1".equals(item_type)) {//出院回访
                        String[] contents = messageAdapter.getData().get(position - 1).messageContent.split(";");
                        // This type opens the follow-up screen with no extras.
                        intent = new Intent(MessageListActivity.this, FollowupRemindActivity.class);
                    }
                    // Types not listed leave the intent null: nothing opens, isRead keeps its
                    // value, and only a log line is written.
                    if (intent != null) {
                        startActivity(intent);
                        // 更新消息状态
                        messageAdapter.getData().get(position - 1).isRead = "1";
                        messageAdapter.resetData(messages);
                        messageAdapter.notifyDataSetChanged();
                        // Message 1 makes handleMessage rebind the adapter on a later pass of the
                        // main loop, after this click handler returns.
                        handler.sendEmptyMessage(1);

                    } else {
                        Log.e("加载消息详细错误", "intent为空");
                    }

                }
            }
        });

    }


    /**
     * Fire-and-forget: the reply callback does nothing, so a failure is never shown.
     */
    private void markNotifyReceived(String notifyId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updateDoctorNotifyReceive");
        params.put("notifyId", notifyId);
        ApiClient.getApiService().dwellerUpdateDoctorNotifyReceive(notifyId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback() {
                    @Override
                    public void onResult(boolean success, BaseResponse resp, String message) {

                    }
                }));
    }

    /**
     * 消息已读
     */

    private void markAsRead(String messageId, final String type) {

        // On a successful reply whose data holds flag "0", an I2 or J2 message triggers a full
        // reload from page 1. Other types rely on the local isRead change made by the click
        // handler. Parse errors are caught, and the log line is written in every case.
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updateMessage");
        params.put("messageId", messageId);
        ApiClient.getApiService()
                .updateMessage(messageId, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback() {
                    @Override
                    public void onResult(boolean success, BaseResponse resp, String message) {
                        try {
                            if (success) {
                                if ("0".equals(new JSONObject(resp.getData().toString()).get("flag"))) {
                                    if ("I2".equals(type) || "J2".equals(type)) {
                                        loadMessages("1", 1);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("消息已读", "消息已读");
                    }
                }));

    }

    /**
     * 根据消息类型查询用户消息
     *
     * @param type 1:刷新 2:下一页消息 3:首次加载
     */
    @SuppressLint("SimpleDateFormat")
    private void loadMessages(final String type, final int nextPageNo) {
        // Requests one page of ten messages for the doctor and the intent's tasktype. The reply is
        // handled on the callback and dispatched by the mode string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "");
        params.put("pageNo", nextPageNo + "");
        params.put("verbId", "getMessageByTaskType");
        String tasktype = this.getIntent().getStringExtra("tasktype");
        params.put("taskType", tasktype);
        // 此处传传过来的消息类型的值
        ApiClient.getApiService()
                .getMessageByTypeId(user.getDoctorId(), "android", "10", nextPageNo + "",
                        getIntent().getStringExtra("tasktype"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback() {
                    @Override
                    public void onResult(boolean success, BaseResponse resp, String message) {
                        // The refresh indicator is ended on every reply. A failed request leaves
                        // the list and the paging state as they were.
                        refreshListView.onRefreshComplete();
                        if (success) {
                            // Empty data gives only a toast; the list and the paging counters keep
                            // their values.
                            if (StringUtils.isEmpty(resp.getData().toString())) {
                                Toast.makeText(MessageListActivity.this, "获取新消息失败", Toast.LENGTH_LONG)
                                        .show();
                            } else if (type.equals("1")) {
                                showMessages(resp.getData().toString());
                            } else if (type.equals("2")) {
                                // The counter advances before parsing, so an empty page still
                                // moves it forward.
                                nextPage++;
                                ChildMessageBean chatMessage = JsonUtil.fromJson(resp.getData().toString(), ChildMessageBean.class);
                                // New rows are appended to messages, keeping the pages already
                                // loaded.
                                if (chatMessage != null && chatMessage.data != null) {
                                    for (ChildMessageDataBean bean : chatMessage.data) {
                                        messages.add(bean);
                                    }
                                }

                                // An empty page disables pull-up after 500 ms and shows a toast.
                                if (chatMessage == null || chatMessage.data == null
                                        || chatMessage.data.size() == 0) {
                                    refreshListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Toast.makeText(MessageListActivity.this, "没有更多消息！",
                                                    Toast.LENGTH_LONG).show();
                                            refreshListView.onRefreshComplete();
                                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                    }, 500);

                                } else {
                                    // Rebuilds the adapter's own list from messages before
                                    // rebinding.
                                    if (messages != null && messages.size() > 0) {
                                        messageAdapter.getData().clear();
                                        for (ChildMessageDataBean bean : messages) {
                                            messageAdapter.getData().add(bean);
                                        }

                                    }

                                    // The list's scroll state is saved before the data changes and
                                    // restored after, so appending rows keeps the viewed position
                                    // instead of jumping to the top.
                                    Parcelable state = refreshListView.getRefreshableView()
                                            .onSaveInstanceState();
                                    messageAdapter.resetData(messages);
                                    messageAdapter.notifyDataSetChanged();
                                    refreshListView.getRefreshableView().onRestoreInstanceState(state);
                                    //  记下查看的最后一条数据index
                                    lastPosition = messages.size() - 1 >= 0 ? messages.size() - 1 : 0;
                                }
                            } else if (type.equals("3")) {
                                showMessages(resp.getData().toString());
                            }
                        }
                    }
                }));
    }

    /*
     * 更新消息数据
     */
    private void showMessages(String json) {
        // Handles a page-1 reply for both first load and refresh. nextPage becomes 2 because page
        // 1 has just arrived.
        ChildMessageBean chatMessage = JsonUtil.fromJson(json, ChildMessageBean.class);
        nextPage = 2;
        if (chatMessage != null) {
            // totalPage must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            totalPages=Integer.parseInt(chatMessage.totalPage);
        }
        // An empty reply clears the list so stale rows vanish, then disables pull-up after 500 ms.
        if (chatMessage == null || chatMessage.data == null || chatMessage.data.size() == 0) {
            messages.clear();
            refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MessageListActivity.this, "没有更多消息！", Toast.LENGTH_LONG).show();
                    refreshListView.onRefreshComplete();
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 500);

        } else {
            // The list reference is replaced, so later page appends grow the parsed list.
            messages = chatMessage.data;

            if (messages != null && messages.size() > 0) {
                messageAdapter.getData().clear();
                for (ChildMessageDataBean bean : messages) {
                    messageAdapter.getData().add(bean);
                }
            }
        }
        // Rebinds in both branches so the adapter holds the current list reference.
        messageAdapter.resetData(messages);
        messageAdapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();

    }

    /**
     * Reacts only to what == 1, sent after a message is opened. Returning false tells Handler the
     * message is not consumed, so its own handleMessage still runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        /*
         * 更新消息
         */
        if (msg.what == 1 && null != messageAdapter && null != refreshListView) {
            messageAdapter.resetData(messages);
            messageAdapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * 根据消息id数组删除一条或多条消息
     *
     * @param messageIds 要删除的消息id
     */
    private void deleteMessages(String messageIds) {

        // Only a successful reply whose data holds flag "0" counts as a deletion and triggers a
        // page-1 reload. Empty data, another flag or a parse error each show a failure toast. Any
        // successful reply hides the delete boxes, but a failed request leaves them shown.
        Map<String, String> params = new HashMap<String, String>();
        params.put("messageIds", messageIds);
        params.put("verbId", "delMessage");
        ApiClient.getApiService()
                .deleteMessageByIds(messageIds, "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback() {
                    @Override
                    public void onResult(boolean success, BaseResponse resp, String message) {
                        if (success) {
                            if (StringUtils.isEmpty(resp.getData().toString())) {
                                Toast.makeText(MessageListActivity.this, "删除消息失败！", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    if ("0".equals(new JSONObject(resp.getData().toString()).getString("flag"))) {
                                        loadMessages("1", 1);

                                        Toast.makeText(MessageListActivity.this, "删除消息成功！",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(MessageListActivity.this, "删除消息失败！",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(MessageListActivity.this, "删除消息失败！", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }
                            messageAdapter.hideDeleteButtons();
                        }
                    }
                }));
    }

    /**
     * Builds a full-screen confirm popup. Both buttons dismiss it and reset the title button to
     * normal mode; confirm also starts the deletion, and cancel hides the delete boxes.
     */
    public void showDeleteConfirm(final String messageIds) {
        final PopupWindow popupWindow = new PopupWindow(MessageListActivity.this);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(MessageListActivity.this);
        View view = inflater.inflate(R.layout.confirm_popup, null);

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 删除一条或多条消息
                deleteMessages(messageIds);
                rightText.setText("删除");
                normalMode = true;

            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                rightText.setText("删除");
                normalMode = true;
                messageAdapter.hideDeleteButtons();

            }
        });
        TextView textView = (TextView) view.findViewById(R.id.content_text);
        textView.setText("确定删除消息？");

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, including back, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        // ARGB colour: alpha 0xB0 (176 of 255, about 69% opaque) over black dims the screen behind
        // the dialog.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // Taps outside do not dismiss it, so the popup closes only through its two buttons or
        // back.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // Anchored to the decor view and centred, so it covers the whole window.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
