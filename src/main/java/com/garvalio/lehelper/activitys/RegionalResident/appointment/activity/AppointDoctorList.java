/*
 * Shows a department's doctors fetched from the server and opens DoctorSchedulingActivity for the
 * doctor the user picks. onCreate reads the user, finds the views, binds listeners and then starts
 * the request, using the launching intent's extras and the user's city code. The response callback
 * fills the shared doctors list and only then creates the adapter. There are two routes to the
 * scheduling screen: tapping a row, or tapping the gopaiban_tv view inside a row, which the
 * adapter is handed as a listener. Both routes copy doctor fields and forwarded extras, but they
 * differ in which keys they send and which department name they use.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AppointDoctorAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointDoctorBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointDoctorList extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private User user;
    private ListView listView;
    private TextView backButton;
    /**
     * Shared by the adapter, both click handlers and loadDoctors, and click positions index into
     * it. The shown code only ever appends to it, so each successful load adds to what is already
     * there.
     */
    private List<AppointDoctorBean> doctors = new ArrayList<AppointDoctorBean>();
    private AppointDoctorAdapter adapter;


    /**
     * Passed into the adapter so that a view inside a row can open scheduling without a row click.
     */
    private final View.OnClickListener doctorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gopaiban_tv) {
                // The tag must hold an Integer row index into doctors. A missing tag unboxes null
                // and throws.
                int position = (Integer) v.getTag();
                Intent intent = new Intent(AppointDoctorList.this, DoctorSchedulingActivity.class);
                intent.putExtra("docId", doctors.get(position).getId());
                intent.putExtra("deptCode", doctors.get(position).getDeptCode());
                intent.putExtra("doctor_name", doctors.get(position).getDoctorName());
                intent.putExtra("docid", doctors.get(position).getHspStaffBaseinfoId());
                // In this path "1" maps to 男, "2" maps to 女, and any other value gives an empty string.
                if ("1".equals(doctors.get(position).getDoctorSex())) {
                    intent.putExtra("doctor_gender", "男");
                } else if ("2".equals(doctors.get(position).getDoctorSex())) {
                    intent.putExtra("doctor_gender", "女");
                } else {
                    intent.putExtra("doctor_gender", "");
                }
                intent.putExtra("doctor_post", doctors.get(position).getPositiontitle());
                intent.putExtra("doctor_hosp", doctors.get(position).getHspName());
                intent.putExtra("doctor_department", doctors.get(position).getDeptName());
                intent.putExtra("deptname", doctors.get(position).getDeptName());
                intent.putExtra("hspaddress", doctors.get(position).getHspAddress());
                intent.putExtra("synopsis", doctors.get(position).getSynopsis());
                intent.putExtra("skill", doctors.get(position).getSkill());
                // These three values are forwarded unchanged from the intent that started this
                // screen, and are null if that intent lacks them.
                intent.putExtra("deparmentId", getIntent().getStringExtra("deparmentId"));
                intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
                intent.putExtra("tenantId", getIntent().getStringExtra("tenantId"));
                intent.putExtra("skill", doctors.get(position).getSkill());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_doctor_list);
        // This must not be null, because loadDoctors calls getCITYCODE on it without a check.
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        // The views must be found before listeners are bound to them. The load runs last, so the
        // list and title already exist when results arrive.
        loadDoctors();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.appoint_doctor_listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra("deptname"));
        backButton = (TextView) findViewById(R.id.tv_back);
    }

    public void loadDoctors() {
        // Sends the fixed platform string, itemCode, deparmentId, an empty string and the user's
        // city code. When success is false, the callback shows nothing.
        ApiClient.getApiService().getHspDoctorList("android", getIntent().getStringExtra("itemCode"), getIntent().getStringExtra("deparmentId"), "", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String errMsg) {
                if (success) {
                    // The first parse only checks that a data field is present. The entries
                    // themselves are read from the second parse below.
                    ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            JSONArray data = jsonObject.getJSONArray("data");
                            Object flag = jsonObject.get("flag");
                            // The string "0" matches only if flag is stored as text. A numeric 0
                            // would be returned by org.json as a number, fail this test and fall
                            // into the error branch.
                            if ("0".equals(flag)) {
                                // With an empty array nothing is added and no adapter is created,
                                // so the list stays blank with no message.
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        AppointDoctorBean doctorBean = JsonUtil.fromJson(data.get(i).toString(), AppointDoctorBean.class);
                                        doctors.add(doctorBean);
                                    }
                                    // A new adapter is built on each successful load.
                                    // notifyDataSetChanged then refreshes the view from the list
                                    // the adapter now shares.
                                    setupAdapter();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // getString throws JSONException if err is absent. The empty catch
                                // below absorbs that, along with any missing data or flag, and no
                                // message is shown.
                                Toast.makeText(AppointDoctorList.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        // Reached when the wrapper fails to parse or has no data field.
                        Toast.makeText(AppointDoctorList.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                    }
                }

            }
        }));
    }

    /**
     * Each call replaces the list's adapter with one bound to the same doctors list and the shared
     * inner click listener.
     */
    public void setupAdapter() {
        adapter = new AppointDoctorAdapter(this, doctors, doctorClickListener);
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        // The back view is the only view given this activity as its click listener, which is why
        // onClick handles only tv_back.
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the inner-button route, this one also forwards itemCode, hospname, Latitude,
        // Longitude and bigdeptname. It fills both department keys from getHspDeptName instead of
        // getDeptName.
        Intent aIntent = new Intent(this, DoctorSchedulingActivity.class);
        Bundle aBundle = new Bundle();
        aBundle.putCharSequence("itemCode", getIntent().getStringExtra("itemCode"));
        aBundle.putCharSequence("docId", doctors.get(position).getId());
        aBundle.putCharSequence("deptCode", doctors.get(position).getDeptCode());
        aBundle.putCharSequence("doctor_name", doctors.get(position).getDoctorName());
        aBundle.putCharSequence("docid", doctors.get(position).getHspStaffBaseinfoId());
        // Same mapping as the button route: "1" gives 男, "2" gives 女, and anything else, null
        // included, gives an empty string.
        if ("1".equals(doctors.get(position).getDoctorSex())) {
            aBundle.putCharSequence("doctor_gender", "男");
        } else if ("2".equals(doctors.get(position).getDoctorSex())) {
            aBundle.putCharSequence("doctor_gender", "女");
        } else {
            aBundle.putCharSequence("doctor_gender", "");
        }
        aBundle.putCharSequence("doctor_post", doctors.get(position).getPositiontitle());
        aBundle.putCharSequence("doctor_hosp", doctors.get(position).getHspName());
        aBundle.putCharSequence("doctor_department", doctors.get(position).getHspDeptName());
        aBundle.putCharSequence("deptname", doctors.get(position).getHspDeptName());
        aBundle.putCharSequence("hspaddress", doctors.get(position).getHspAddress());
        aBundle.putCharSequence("synopsis", doctors.get(position).getSynopsis());
        aBundle.putCharSequence("skill", doctors.get(position).getSkill());
        aBundle.putCharSequence("deparmentId", getIntent().getStringExtra("deparmentId"));
        aBundle.putCharSequence("hspId", getIntent().getStringExtra("hspId"));
        aBundle.putCharSequence("tenantId", getIntent().getStringExtra("tenantId"));
        aBundle.putCharSequence("hospname", getIntent().getStringExtra("hospname"));
        aBundle.putCharSequence("Latitude", getIntent().getStringExtra("Latitude"));
        aBundle.putCharSequence("Longitude", getIntent().getStringExtra("Longitude"));
        aBundle.putCharSequence("bigdeptname", getIntent().getStringExtra("bigdeptname"));
        aIntent.putExtras(aBundle);
        startActivity(aIntent);
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_back falls to the default case and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
