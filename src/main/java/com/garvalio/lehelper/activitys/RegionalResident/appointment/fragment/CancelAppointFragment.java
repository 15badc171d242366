/*
 * Shows the appointments returned for status "2" for the stored user and the id number in
 * MyreservationActivity.idno, and opens a detail screen when a row is tapped. onActivityCreated
 * reads the user, binds the list view and its click listener, then calls loadData. loadData
 * enqueues a request, parses the returned JSON into AppointListBean items in the static
 * appointList, and builds the adapter when a non-empty result arrives. The adapter and onItemClick
 * both read that one list, so row positions match list indices.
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
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.CancelledAppointAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointListdetailedActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointListBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelAppointFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CancelledAppointAdapter adapter;

    private String userId;
    private User user;
    private SharedPreferences preferences;
    /**
     * Static, so every instance of this fragment shares one list and it outlives the fragment;
     * loadData clears and refills it in place, so an adapter built over it always sees the current
     * rows.
     */
    public static List<AppointListBean> appointList=new ArrayList<>();

    public CancelAppointFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user must already be stored; userId and the city code sent in loadData both come
        // from this object, so this has to run before loadData.
        user = UserManager.getInstance().getUser(getActivity());
        userId = user.getId();
        // getView() returns the view made in onCreateView, which has already run by the time
        // onActivityCreated is called.
        initView( getView());
        initListener();
        loadData();
    }

    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root of the XML are not resolved
        // against the container.
        return inflater.inflate(R.layout.appoint_cancel_fragment,null);
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.cancel_listview);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void initListener() {
        listView.setOnItemClickListener(this);
    }

    public void loadData() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("verbId", "getAppointDataList");
        param.put("userId", userId);
        param.put("status", "2");
        param.put("idNo",MyreservationActivity.idno);

        // Sends status "2", the user id, the id number from MyreservationActivity.idno, "android",
        // an empty string and the user's city code; the call is enqueued, so loadData returns at
        // once and the callback runs later.
        ApiClient.getApiService().getAppointDataList("2",userId,MyreservationActivity.idno,"android","",user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (success) {
                            // The loading dialog is closed on both branches as soon as a response
                            // arrives, before any parsing.
                            closeLoadingDialog();
                           // The data is turned into a string and parsed twice: into ReJson only
                           // to check that it has a data part, then as a JSONObject to read "flag"
                           // and "data".
                           if (result.getData().toString()!=null && !"".equals(result.getData().toString())){
                               ReJson rejson = JsonUtil.fromJson(result.getData().toString(),ReJson.class);
                               if (rejson!=null && rejson.getData()!=null){
                                   try {
                                       JSONObject jsonObject = new JSONObject(result.getData().toString());
                                       String flag = jsonObject.getString("flag");
                                       // Only flag "0" touches the list; any other flag leaves
                                       // appointList and the adapter as they were.
                                       if (flag.equals("0")) {
                                           // Cleared before the loop so a reload replaces rows
                                           // instead of appending; three old rows followed by two
                                           // new ones leaves exactly two.
                                           appointList.clear();
                                           JSONArray jsonArray = jsonObject.getJSONArray("data");
                                           if (jsonArray != null && jsonArray.length() > 0) {
                                               for (int i = 0; i < jsonArray.length(); i++) {
                                                   AppointListBean appointBean = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointListBean.class);
                                                   appointList.add(appointBean);
                                               }
                                               // Each non-empty load builds a new adapter over
                                               // appointList and sets it on the list view,
                                               // replacing the previous one.
                                               initAdapter();
                                               adapter.notifyDataSetChanged();
                                           } else if (adapter != null) {
                                               adapter.notifyDataSetChanged();
                                           }
                                       }
                                   } catch (JSONException e) {
                                       Log.i("TAG", "查询失败");
                                   }
                               }else {
                                   Log.i("TAG", "查询失败");
                               }
                           }else{
                               Log.i("TAG", "查询失败");
                           }
                        } else {
                            closeLoadingDialog();
                            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    private void initAdapter() {
        adapter = new CancelledAppointAdapter(getActivity(), appointList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(), AppointListdetailedActivity.class);
        // position indexes appointList directly, which holds because the adapter was built over
        // this same list.
        intent.putExtra("appointId", appointList.get(position).getAppointId());
        intent.putExtra("status", appointList.get(position).getStatus());
        startActivity(intent);
    }
}
