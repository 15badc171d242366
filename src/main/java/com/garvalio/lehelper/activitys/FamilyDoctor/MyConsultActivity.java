/*
 * Shows the signed-in user's consultation requests as a paged pull-to-refresh list, and lets the
 * user open one or delete it. onCreate builds the views, listeners and adapter, then loads the
 * first page. onRefresh resets offset to 0 and onLoadMore moves it forward by 20; both go through
 * loadAskList, which replaces or appends rows in askList, the list the adapter draws from. A row's
 * delete button reaches toolbarClickListener, then a confirm dialog, then deleteAsk, which drops
 * the row by askId once the server reports flag "0". A failed page load rolls offset back through
 * onLoadFailed, and onRefreshEvent runs onRefresh on the main thread for a ServiceTag event.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.AskListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBeanResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConsultActivity extends BaseActivity implements XListView.XListViewListener {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by the adapter and every network callback and only changed in place, so the adapter
     * keeps drawing from the same list object.
     */
    private final ArrayList<AskListItemBean> askList = new ArrayList<AskListItemBean>();
    private TextView titleView;

    private TextView backView;

    private XListView listView;

    private AskListAdapter adapter;
    private SharedPreferences sharedPrefs;
    private String userId;
    private User user;
    /**
     * Item offset of the most recent page request, in steps of the page size 20: 0 is the first
     * page, and after two load-mores it is 40.
     */
    private int offset = 0;
    /**
     * Set after each successful page and passed to setCanLoading, so it turns off load-more once a
     * page comes back empty.
     */
    public boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_consult_activity_lay);
        // The user object supplies the user id and city code for every request below and is read
        // only once here.
        user = UserManager.getInstance().getUser(context);
        sharedPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPrefs.getString("userId", "");
        initViews();
        bindListeners();
        setupAdapter();
        // setupAdapter must run before loadAskList, because the load callback calls
        // adapter.notifyDataSetChanged.
        loadAskList();
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.converList);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的咨询");
        backView = (TextView) findViewById(R.id.tv_back);
    }

    private void bindListeners() {
        backView.setOnClickListener(toolbarClickListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the list view rather than by indexing askList; a
                // null item returns without opening anything.
                AskListItemBean item = (AskListItemBean) listView.getItemAtPosition(position);
                if (item == null)
                    return;
                Intent intent = new Intent(MyConsultActivity.this, AskDetailActivity.class);
                intent.putExtra("tag_text", item.askId);
                startActivity(intent);
                // An unread status "0" is switched to "1" locally, so the row redraws as read
                // without reloading the list.
                if (item.status.equals("0")) {
                    item.status = "1";
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化adapter数据
     */
    private void setupAdapter() {
        // The same click listener goes to the adapter so row delete buttons reach the deleteBtn
        // case, which expects each button's tag to hold its Integer row position.
        adapter = new AskListAdapter(this, askList, toolbarClickListener);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void deleteAsk(final String askId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "deleteDoctorAsk");
        params.put("askId", askId);
        // The server delete request carries only the askId and the user's city code.
        ApiClient.getApiService().deleteDoctorAsk(askId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {

                // A row is removed only when flag is "0". It is looked up by its askId when the
                // response arrives, so changes to askList in the meantime do not matter.
                if (StringUtils.isEmpty(result.getData().toString())) return;
                try {
                    JSONObject jobj = new JSONObject(result.getData().toString());
                    String flag = jobj.getString("flag");
                    if ("0".equals(flag)) {
                        CommonResult deleteResult = JsonUtil.fromJson(result.getData().toString(), CommonResult.class);
                        for (int i = 0; i < askList.size(); i++) {
                            if (askId.equals(askList.get(i).askId)) {
                                askList.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    // 按钮的点击事件
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back view finishes the screen; a delete button carries its row position as its
            // tag.
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.deleteBtn:
                    final int position = (Integer) view.getTag();
                    // The askId is captured before the dialog opens, so the delete targets the row
                    // the user tapped even if askList changes while the dialog is showing.
                    final String askId = askList.get(position).askId;
                    new DeleteDialog(MyConsultActivity.this, "是否确认删除该问诊记录？", new ItemClickListener() {
                        @Override
                        public void onItemClick(View dialogView, Object obj) {
                            switch (dialogView.getId()) {
                                case R.id.dialog_submit:
                                    // Only the submit button triggers the delete; any other dialog
                                    // button leaves the row alone.
                                    deleteAsk(askId, position);
                                    break;
                            }
                        }
                    }).show();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Offset 0 makes the callback clear the list before adding the fresh page.
        offset = 0;
        loadAskList();
    }

    @Override
    public void onLoadMore() {
        // Offset is raised before the request is sent, so going from 0 to 20 asks the server for
        // the next 20 items; onLoadFailed undoes the step if the load fails.
        offset += 20;
        loadAskList();
    }

    private void loadAskList() {
        // The offset at send time decides whether the page replaces or extends the list, and
        // whether a late response is dropped.
        final int requestOffset = offset;
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "findAskList");
        params.put("userId", user.getUserId());
        params.put("pageSize", "20");
        params.put("currentNo", String.valueOf(offset));
        params.put("doctorId", "");
        ApiClient.getApiService().askList(user.getUserId(), "20", String.valueOf(offset), String.valueOf(offset), "", user.getCITYCODE(), "", "", "", "", "", "").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String msg) throws JSONException {

                if (isSuccess) {
                    Log.e("获得的数据为：", result.getData().toString() + "1111111");
                    // Empty data returns with no change to the list or the loading state.
                    if (StringUtils.isEmpty(result.getData().toString())) return;
                    try {
                        JSONObject jobj = new JSONObject(result.getData().toString());
                        String flag = jobj.getString("flag");
                        if ("0".equals(flag)) {
                            // A response for an offset other than the current one is out of date.
                            if (requestOffset != offset) return;
                            AskListItemBeanResult dataResult = JsonUtil.fromJson(result.getData().toString(), AskListItemBeanResult.class);
                            // The first page replaces the list and any later page appends to it.
                            if (requestOffset == 0) {
                                askList.clear();
                                askList.addAll(dataResult.data);
                            } else
                                askList.addAll(dataResult.data);
                            // Only an empty page ends paging. A short page of 7 items leaves
                            // hasMore true, so one more load-more returns 0 items and then turns
                            // it off.
                            if (dataResult.data.size() > 0) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            listView.setCanLoading(hasMore);
                            listView.stopLoading();

                            adapter.notifyDataSetChanged();
                        } else {
                            // Any flag other than "0" is treated as a failed load.
                            onLoadFailed(requestOffset);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadFailed(requestOffset);
                        showShortToast("加载失败，请稍后重试");
                    }

                } else {
                    showShortToast(msg);
                    Log.e("捕获的错误是", msg);
                    onLoadFailed(requestOffset);
                }
            }
        }));
    }

    private void onLoadFailed(int requestOffset) {
        // Undoes the load-more step. For example, a failed request at 40 sets offset back to 20,
        // so the next pull asks for 40 again. This only happens if offset is still the failed
        // value, so a refresh that reset it to 0 in the meantime is kept, and the first page is
        // never rolled back.
        if (requestOffset > 0 && requestOffset == offset) {
            offset -= 20;
        }
        listView.stopLoading();
    }

    /**
     * 监听刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ServiceTag tag) {
        onRefresh();
    }
}
