/*
 * Lists appointments and opens AppointListdetailedActivity for a tapped row, passing that row's
 * appointId and status. onActivityCreated binds the list view and click listener, then calls
 * loadData, which assembles a parameter map with status "5" and the id number from
 * MyreservationActivity.idno. The list belongs to the instance and starts empty; initAdapter and
 * onItemClick both read it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.ToPayAppointAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointListdetailedActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointListBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToPayAppointFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ToPayAppointAdapter adapter;

    private String userId;

    /**
     * Per instance, unlike the static list in CancelAppointFragment; the adapter is handed this
     * same list, so positions and indices line up.
     */
    private List<AppointListBean> appointList=new ArrayList<>();

    public ToPayAppointFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView( getView());
        initListener();
        loadData();
    }

    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params in the XML are not resolved against
        // the container.
        return inflater.inflate(R.layout.appoint_topay_fragment, null);
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.topay_listview);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void initListener() {
        listView.setOnItemClickListener(this);
    }

    public void loadData() {

        Map<String, String> param = new HashMap<String, String>();
        param.put("verbId", "getAppointDataList");
        param.put("userId", userId);
        param.put("status", "5");
        param.put("idNo", MyreservationActivity.idno);
    }

    private void initAdapter() {
        // The adapter receives appointList itself, so later changes to the list show after
        // notifyDataSetChanged.
        adapter = new ToPayAppointAdapter(getActivity(), appointList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(), AppointListdetailedActivity.class);
        // position indexes appointList directly, which holds only while the adapter is backed by
        // this list.
        intent.putExtra("appointId", appointList.get(position).getAppointId());
        intent.putExtra("status", appointList.get(position).getStatus());
        startActivity(intent);
    }
}
