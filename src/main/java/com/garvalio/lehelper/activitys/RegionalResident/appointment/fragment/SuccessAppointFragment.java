/*
 * Lists appointments fetched with the status argument "0,6": after the host activity is created it
 * wires the ListView, reads the current user and loads, and it loads again on each resume. A
 * successful reply with flag "0" empties appointList and refills it from the data array; a
 * non-empty result then gets a brand-new SuccessAppointAdapter. Tapping a row opens
 * AppointListdetailedActivity with that entry's appointId and status.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SuccessAppointAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointListdetailedActivity;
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
 * 预约成功列表页面
 */
public class SuccessAppointFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener {

    User user;
    private ListView listView; //预约成功ListView
    private SuccessAppointAdapter adapter;
    private SharedPreferences preferences;
    private String userId;

    /**
     * Same list instance throughout; each reload clears it in place before refilling, and every
     * adapter built is given this instance.
     */
    private List<AppointListBean> appointList = new ArrayList<AppointListBean>();

    public SuccessAppointFragment() {
    }

    public List<AppointListBean> getAppointList() {
        return appointList;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ListView is looked up before the user is read, so it exists before loadAppointList
        // can reach bindAdapter; getView() is already set by onCreateView.
        initListView(getView());
        // A null User from getUser would make getId throw here.
        user = UserManager.getInstance().getUser(getActivity());
        userId = user.getId();
        setItemListener();
        loadAppointList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated too, so the first show sends two requests; each reply
        // replaces the list contents.
        loadAppointList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appoint_success_fragment, null);

    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.success_listview);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void setItemListener() {
        listView.setOnItemClickListener(this);
    }

    /**
     * 查询状态为0和6的预约挂号单
     */
    public void loadAppointList() {

        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("verbId", "getAppointDataList");
        params.put("userId", userId);
        params.put("status", "0,6");
        params.put("idNo", MyreservationActivity.idno);

        // The statuses go as one comma-joined string; the user id, the static
        // MyreservationActivity.idno and the user's city code complete the query.
        ApiClient.getApiService().getAppointDataList("0,6", userId, MyreservationActivity.idno, "android", "",user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse result, String errMsg) {
                        if (isSuccess) {
                            // Closing first in both branches means the loading dialog goes away
                            // whatever the reply.
                            closeLoadingDialog();
                            // 请求成功处理
                            if (null != result.getData().toString() && !"".equals(result.getData().toString())) {
                                // The ReJson parse only gates on a non-null data part; the fields
                                // actually used come from the JSONObject parsed below.
                                ReJson j = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                                if (null != j && null != j.getData()) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(result.getData().toString());
                                        // Other flag values keep the previous list and adapter; a
                                        // missing flag or data key raises JSONException, which is
                                        // only logged.
                                        if (jsonObject.getString("flag").equals("0")) {
                                            appointList.clear();
                                            JSONArray resultArray = jsonObject.getJSONArray("data");
                                            // Example: three objects in data give three entries,
                                            // then a new adapter is set on the ListView. An empty
                                            // array leaves the list cleared and notifies only an
                                            // adapter from an earlier reply.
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
     * Unlike AllAppointFragment, a new SuccessAppointAdapter is built on every non-empty reply and
     * replaces the previous one on the ListView.
     */
    private void bindAdapter() {
        adapter = new SuccessAppointAdapter(getActivity(), appointList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击每条条目，需要携带这条条目的id跳转到详情页面
        Intent intent = new Intent(getActivity(), AppointListdetailedActivity.class);
        // position indexes appointList directly, which matches the rows because the adapter was
        // built over this same list.
        intent.putExtra("appointId", appointList.get(position).getAppointId());
        intent.putExtra("status", appointList.get(position).getStatus());
        startActivity(intent);
    }
}
