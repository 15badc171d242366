/*
 * Shows a paged list of group-ask notifications for the doctor id passed in the fragment's
 * arguments. onActivityCreated checks that id, wires the XListView and its adapter to the shared
 * items list, loads page 1 and registers a broadcast receiver. Pull-to-refresh, load-more and a
 * matching new-message broadcast all go through loadNotifyList and share pageNo with it. The
 * caller sets the page first, and the callback then fills, extends or rolls back. onDestroy
 * unregisters the receiver only if it was registered.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.GroupChatDetailActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.GroupAskAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorNotifyListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageItemBean;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatListFragment extends BaseFragment2 implements XListView.OnXListViewListener {
    /**
     * Backing list handed to GroupAskAdapter. It is final and only cleared or appended to, with
     * the adapter notified after each change.
     */
    private final List<GroupAskItem> items = new ArrayList<>();
    private SharedPreferences preferences;
    private String userId, doctorId;

    /**
     * 1-based page to request next. The caller sets it before each load, and the callback steps it
     * back on failure.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    /**
     * Stays false when onActivityCreated returns early on a missing doctor id, so onDestroy does
     * not unregister a receiver that was never registered.
     */
    private boolean receiverRegistered;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_group_chatlist_lay, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The doctor id arrives under the "tag_text" argument, so the fragment must be created
        // with arguments.
        doctorId = getArguments().getString("tag_text");
        if (TextUtils.isEmpty(doctorId)) {
            ToastUtils.showShortToast(hostActivity, "数据异常");
            hostActivity.finish();
            return;
        }
        preferences = hostActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "");

        findListView();
        initList();
        initItemClick();

        loadNotifyList();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CommonUtils.buildNewMessageAction("TYPE_GROUPASK"));
        hostActivity.registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            hostActivity.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private void loadNotifyList() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("verbId", "findDoctorNotifyList");
        parameters.put("userId", userId);
        parameters.put("doctorId", doctorId);
        parameters.put("pageSize", pageSize + "");
        parameters.put("pageNo", pageNo + "");
        // the stored "userId" preference is never written: the logged-in user's id goes, as on the other lists
        User user = UserManager.getInstance().getUser(hostActivity);
        ApiClient.getApiService().dwellerFindDoctorNotifyList(user.getUserId(), parameters.get("pageSize"),
                parameters.get("pageNo"), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String msg) throws JSONException {
                // Runs first so the refresh or load-more indicator stops whether the call
                // succeeded or not.
                listView.stopRefreshAndLoad();
                if (!success) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. A failed page 3 leaves pageNo at 2, and the next pull requests
                    // 3. Page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShortToast(hostActivity, msg);
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(result.getData().toString());
                    // A flag other than "0" leaves the list unchanged and shows no message. Parse
                    // errors are only logged.
                    if ("0".equals(jobj.getString("flag"))) {
                        DoctorNotifyListResult dataResult = JsonUtil.fromJson(result.getData().toString(), DoctorNotifyListResult.class);
                        // Page 1 replaces the list, later pages append; an empty page ends loading.
                        if (pageNo == 1) {
                            items.clear();
                        }
                        items.addAll(dataResult.data);
                        listView.setCanLoading(dataResult.data.size() > 0);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole GroupAskItem is passed under "TAG_CLASS", so it has to be Serializable
                // or Parcelable for putExtra to accept it.
                GroupAskItem item = (GroupAskItem) listView.getItemAtPosition(position);
                Intent intent = new Intent(hostActivity, GroupChatDetailActivity.class);
                intent.putExtra("TAG_CLASS", item);
                startActivity(intent);
            }
        });
    }


    private XListView listView;
    private GroupAskAdapter adapter;
    public boolean isRefreshing;

    /**
     * Must run before initItemClick, which sets a listener on the listView found here. This
     * fragment becomes the receiver of refresh and load-more events.
     */
    private void initList() {
        listView = (XListView) hostActivity.findViewById(R.id.converList);
        adapter = new GroupAskAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void findListView() {
        listView = (XListView) hostActivity.findViewById(R.id.converList);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the callback clears items before adding the result.
        pageNo = 1;
        loadNotifyList();
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request. The callback undoes this if the request fails.
        pageNo++;
        loadNotifyList();
    }

    /**
     * Registered for the action built from "TYPE_GROUPASK". It also checks the extra's own type
     * and ignores an intent that carries no MessageItemBean.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageItemBean item = CommonUtils.getSerializableExtra(intent, MessageItemBean.class);
            if (item != null && "TYPE_GROUPASK".equals(item.type)) {
                // A new message reloads from page 1, replacing every page loaded so far.
                pageNo = 1;
                loadNotifyList();
            }
        }
    };
}
