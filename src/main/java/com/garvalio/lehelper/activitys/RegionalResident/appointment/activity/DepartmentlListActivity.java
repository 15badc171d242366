package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.DepartmentAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.DepartmentChildAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean;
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

public class DepartmentlListActivity extends ActivitySupport implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView departmentList, childList;
    private TextView backText, titleText;
    private User user;
    private RelativeLayout introLayout;
    public String currentBigDeptName = "";

    /**
     * 科室信息数据
     */
    private List<DepartmentBean> departments = new ArrayList<DepartmentBean>();

    private DepartmentAdapter departmentAdapter;
    private DepartmentChildAdapter childAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_listing);
        user = UserManager.getInstance().getUser(this);
        initViews();
        setListeners();
        loadDepartments();
    }

    private void initViews() {
        introLayout = (RelativeLayout) findViewById(R.id.gohospintroduction);
        departmentList = (ListView) findViewById(R.id.department_list);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        childList = (ListView) findViewById(R.id.department_child_list);
    }

    public void loadDepartments() {
        ApiClient.getApiService().getHspDeptList("android", getIntent().getStringExtra("hspId"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {

                        if (success) {
                            ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                            if (reJson != null && reJson.getData() != null) {
                                try {
                                    JSONObject jobject = new JSONObject(result.getData().toString());
                                    if ("0".equals(jobject.get("flag"))) {
                                        JSONArray jsdata = jobject.getJSONArray("data");
                                        Log.e("TAG", "科室列表json数据=====" + result.getData().toString());
                                        if (jsdata != null && jsdata.length() > 0) {
                                            for (int i = 0; i < jsdata.length(); i++) {
                                                DepartmentBean departmentBean = JsonUtil.fromJson(jsdata.get(i).toString(),
                                                        DepartmentBean.class);
                                                departments.add(departmentBean);
                                            }
                                            showDepartments();
                                            departmentAdapter.notifyDataSetChanged();

                                        } else {
                                            Toast.makeText(DepartmentlListActivity.this, "科室数据为空", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(DepartmentlListActivity.this, jobject.getString("err"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Log.i("TAG", "查询失败3");
                                    Toast.makeText(DepartmentlListActivity.this, "科室数据解析失败", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(DepartmentlListActivity.this, "未找到科室信息！", Toast.LENGTH_LONG).show();
                                Log.i("TAG", "查询失败2");
                            }
                        }
                    }
                }));
    }

    public void showDepartments() {
        if (departments.size() > 0) {
            currentBigDeptName = departments.get(0).getBigDeptName();
        }
        departmentAdapter = new DepartmentAdapter(this, departments, this);
        departmentList.setAdapter(departmentAdapter);
        showChildDepartments(0);

    }

    public void showChildDepartments(int position) {
        List<DepartmentChildBean> departmentChildBean = departments.get(position).getSmallDepts();
        childAdapter = new DepartmentChildAdapter(this, this, departmentChildBean);
        childList.setAdapter(childAdapter);
    }



    protected void setListeners() {
        titleText.setText(getIntent().getStringExtra("hospname"));
        backText.setOnClickListener(this);
        introLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.gohospintroduction:
                Intent intent = new Intent(DepartmentlListActivity.this, HosiptalIntroductionActivity.class);
                intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
