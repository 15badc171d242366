/*
 * Lists the doctors of one department and opens a doctor's schedule on tap. loadData requests the
 * doctors for the hospital code and department id taken from the intent, fills doctorlist and
 * binds DoctorAdapter. onItemClick then builds a Bundle that mixes the tapped doctor's fields with
 * extras passed through from this screen's intent. Both header texts close the screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DoctorSchedulingActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DoctorAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointDoctorBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EpidemicDoctorList extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView tv_title, tv_right, tv_back;


    /*医生列表数据*/
    private List<AppointDoctorBean> doctorlist = new ArrayList<AppointDoctorBean>();

    private DoctorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_doctor_list);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.appoint_doctor_listview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is the platform department name, which is also forwarded as doctor_department
        // on tap.
        tv_title.setText(getIntent().getStringExtra("platDeptName"));
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right header text is made visible and labelled "关闭"; onClick closes the screen from
        // it just as it does from the back text.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("关闭");
        tv_back = (TextView) findViewById(R.id.tv_back);

    }

    /**
     * The department's doctors, as AppointDoctorList loads them: the hospital (itemCode) and the
     * department (deparmentId) come with the intent.
     */
    public void loadData() {
        ApiClient.getApiService().getHspDoctorList("android", getIntent().getStringExtra("itemCode"), getIntent().getStringExtra("deparmentId"), "",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String errMsg) {
                // A failed request leaves the list empty with no message.
                if (!success) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                    // Only the string "0" counts as success; any other flag shows the server's err
                    // text as a long toast.
                    if (!"0".equals(jsonObject.get("flag"))) {
                        Toast.makeText(EpidemicDoctorList.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Rows are appended; loadData runs once from onCreate, so the list starts
                    // empty.
                    for (int i = 0; i < data.length(); i++) {
                        doctorlist.add(JsonUtil.fromJson(data.get(i).toString(), AppointDoctorBean.class));
                    }
                    // The adapter is bound only after every row parses. A JSONException partway
                    // leaves any rows already added unbound, so nothing is shown.
                    bindAdapter();
                } catch (JSONException e) {
                }
            }
        }));
    }

    public void bindAdapter() {
        // A fresh adapter over doctorlist; onItemClick reads the same list by position.
        adapter = new DoctorAdapter(EpidemicDoctorList.this, doctorlist);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定事件监听器
     */
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        tv_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes doctorlist directly, matching the adapter built on it.
        Intent intent = new Intent(EpidemicDoctorList.this, DoctorSchedulingActivity.class);
        Bundle extras = new Bundle();
        extras.putCharSequence("docId", doctorlist.get(position).getId());
        extras.putCharSequence("deptCode", doctorlist.get(position).getDeptCode());
        extras.putCharSequence("doctor_name", doctorlist.get(position).getDoctorName());
        // docId and docid are separate keys that differ only in case: the first carries the
        // doctor's id, the second the hospital staff base-info id.
        extras.putCharSequence("docid", doctorlist.get(position).getHspStaffBaseinfoId());
        // Only a sex code of "1" gives 男; any other code gives 女.
        if (doctorlist.get(position).getDoctorSex().equals("1")) {
            extras.putCharSequence("doctor_gender", "男");
        } else {
            extras.putCharSequence("doctor_gender", "女");
        }
        extras.putCharSequence("doctor_post", doctorlist.get(position).getPositiontitle());
        // The hospital name goes under both doctor_hosp and hospname.
        extras.putCharSequence("doctor_hosp", doctorlist.get(position).getHspName());
        extras.putCharSequence("hospname", doctorlist.get(position).getHspName());
        extras.putCharSequence("doctor_department", getIntent().getStringExtra("platDeptName"));//平台科室名字
        extras.putCharSequence("deptname", doctorlist.get(position).getDeptName());//本科室名字
        extras.putCharSequence("hspaddress", doctorlist.get(position).getHspAddress());
        extras.putCharSequence("synopsis", doctorlist.get(position).getSynopsis());
        // These five values are copied from this screen's intent; getStringExtra returns null for
        // a missing extra, so a key the launcher did not supply arrives as null.
        extras.putCharSequence("deparmentId", getIntent().getStringExtra("deparmentId"));
        extras.putCharSequence("hspId", getIntent().getStringExtra("hspId"));
        extras.putCharSequence("itemCode", getIntent().getStringExtra("itemCode"));
        extras.putCharSequence("tenantId", getIntent().getStringExtra("tenantId"));
        extras.putCharSequence("bigdeptname", getIntent().getStringExtra("bigdeptname"));
        extras.putCharSequence("skill", doctorlist.get(position).getSkill());

        intent.putExtras(extras);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_right:
                finish();
                break;
            default:
                break;
        }
    }
}
