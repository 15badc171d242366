/*
 * Shows the user's appointment list in a ListView: once the host activity is created it reads the
 * current user, wires the list and requests data, and every resume requests again. A successful
 * reply with flag "0" empties appointList and refills it from the reply's data array, then binds
 * or refreshes one AppointListAdapter that is created once and reused. A tap opens
 * AppointListdetailedActivity with the tapped entry's appointId and status.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointListdetailedActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AppointListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointListBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.baseaction.BaseFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部预约列表页面
 */
public class AllAppointFragment extends BaseFragment2 implements AdapterView
        .OnItemClickListener {

    private ListView listView; // 全部预约listView
    private AppointListAdapter adapter; // 列表适配器
    User user;
    private String userId;

    /**
     * One list instance for the fragment's life: cleared and refilled in place and handed to the
     * adapter, so ListView positions index straight into it.
     */
    private List<AppointListBean> appointList = new ArrayList<>();

    public AllAppointFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes a logged-in user: getUser must return a non-null User or the getId call below
        // throws; user and userId are reused by every load.
        user = UserManager.getInstance().getUser(getActivity());
        userId = user.getId();
        // getView() is set because onCreateView already returned the layout; the ListView must
        // exist before the listener is set and before a reply reaches bindAdapter.
        initListView(getView());
        setItemListener();
        loadAppointList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onActivityCreated, so the first show sends a second request; each
        // reply replaces the list contents.
        loadAppointList();
    }

    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appoint_allfragment, null);
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.all_listview);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void setItemListener() {
        listView.setOnItemClickListener(this);
    }

    /**
     * 查询所有预约挂号单
     */
    public void loadAppointList() {

        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getAppointDataList");
        params.put("userId", userId);
        params.put("status", "99");
        params.put("idNo", MyreservationActivity.idno);
        Log.i("TAG", "全部预约单idNo====" + MyreservationActivity.idno);

        // Status "99" is the argument that differs from SuccessAppointFragment's request, which
        // passes "0,6"; idNo comes from a static field on MyreservationActivity, so it reflects
        // whatever value that field holds when the request is built.
        ApiClient.getApiService().getAppointDataList("99", userId, MyreservationActivity.idno, "android", "",user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse result, String errMsg) {
                        if (isSuccess) {
                            // Closing first in both branches removes the loading dialog whatever
                            // the reply.
                            closeLoadingDialog();
                            // 请求成功处理
                            if (null != result.getData().toString() && !"".equals(result.getData().toString())) {
                                // The data is parsed twice: into ReJson only to check that a data
                                // part exists, then as a JSONObject whose flag and data array are
                                // actually read.
                                ReJson j = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                                if (null != j && null != j.getData()) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(result.getData().toString());
                                        // Any flag other than "0" leaves appointList and the
                                        // adapter untouched; a missing flag or data key throws
                                        // JSONException, which is only logged.
                                        if (jsonObject.getString("flag").equals("0")) {
                                            appointList.clear();
                                            JSONArray resultArray = jsonObject.getJSONArray("data");
                                            // Example: a data array of two objects yields two
                                            // AppointListBean entries, then bindAdapter creates
                                            // the adapter on the first reply or passes the list
                                            // again later. An empty array leaves the list cleared;
                                            // an existing adapter is notified, and with none yet
                                            // the ListView stays without an adapter.
                                            if (null != resultArray && resultArray.length() > 0) {
                                                for (int i = 0; i < resultArray.length(); i++) {
                                                    AppointListBean order = JsonUtil.fromJson(resultArray.get(i).toString(), AppointListBean.class);
                                                    appointList.add(order);
                                                }
                                                bindAdapter();
                                                adapter.notifyDataSetChanged();
                                            } else if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.i("TAG", "查询失败");
                                    }
                                } else {
                                    Log.i("TAG", "查询失败");
                                }
                            } else {
                                Log.i("TAG", "查询失败");
                            }
                        } else {
                            closeLoadingDialog();
                            Toast.makeText(getActivity(),errMsg,Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }


    /**
     * Creates the adapter only once; later calls hand the same appointList to setList, so the
     * ListView keeps one adapter across reloads.
     */
    private void bindAdapter() {
        if (null == adapter) {
            adapter = new AppointListAdapter(getActivity(), appointList);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(appointList);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击每条条目，需要携带这条条目的id跳转到详情页面
        Intent intent = new Intent(getActivity(), AppointListdetailedActivity.class);
        // position indexes appointList directly, relying on adapter rows matching list order; the
        // detail screen receives the values as extras under the keys appointId and status.
        intent.putExtra("appointId", appointList.get(position).getAppointId());
        intent.putExtra("status", appointList.get(position).getStatus());
        startActivity(intent);
    }
}
