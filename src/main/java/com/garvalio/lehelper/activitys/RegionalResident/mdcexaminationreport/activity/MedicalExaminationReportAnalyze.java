/*
 * Lets a resident pick an examination department and see that department's items in a second list.
 * onCreate reads the signed-in user, then loadDeptData fetches the departments. Once they arrive,
 * the first is marked selected in the static selectedDeptCode, and setDeptAdapter fills the
 * department list and requests its items through loadChildData. Picking another department goes
 * through selectDept, which empties childBeans and requests again; loadChildData drops any reply
 * whose code no longer matches selectedDeptCode. Both lists are member lists that replies append
 * to rather than replace.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.AnalyzeChildAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.AnalyzeDeptAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportAnalyzeBean;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportAnalyzeChildBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：体检报告分析
 */
public class MedicalExaminationReportAnalyze extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView backView, titleView;
    private TextView labelView, valueView;
    private ImageButton backButton;
    private ListView analyzeListView, analyzeChildListView;
    private AnalyzeDeptAdapter deptAdapter;
    private AnalyzeChildAdapter childAdapter;
    /**
     * Static, so its value outlives this activity and can be read through the class by other code.
     * deptName, itemCode and itemName are not written anywhere in this file.
     */
    public static String selectedDeptCode, deptName, itemCode, itemName;            // 选中的科室的deptCode

    private User user ;
    /**
     * Filled in server order by loadDeptData; index 0 is treated as the default department.
     */
    private List<MdcExaminationReportAnalyzeBean> deptBeans = new ArrayList<>();
    /**
     * Holds items for the selected department only. selectDept clears it before each new request,
     * and a new adapter is built over this same list when a reply is accepted.
     */
    private List<MdcExaminationReportAnalyzeChildBean> childBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_examination_analyze_activity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        loadDeptData();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择项目分析");
        analyzeListView = (ListView) findViewById(R.id.analyzelistview);
        analyzeChildListView = (ListView) findViewById(R.id.analyzechildlistview);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        analyzeListView.setOnItemClickListener(this);
    }

    /**
     * The loading dialog covers only the department request and is dismissed on every reply,
     * successful or not. A failed call shows nothing else.
     */
    private void loadDeptData() {
        showLoadingDialog();
        ApiClient.getApiService().getPeDept("android", user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String url) {
                dismissLoadingDialog();
                if (success) {
                    // The body is parsed twice: first into ReJson only to check that it carries
                    // data, then as a JSONObject to read flag, err and data. A flag of "0" means
                    // success; any other value shows the server's err text, and a missing flag or
                    // data key lands in the JSONException branch.
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() != null) {
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            String flag = obj.getString("flag");
                            if (flag.equals("0")) {

                                JSONArray array = obj.getJSONArray("data");
                                // An empty array leaves both lists blank and shows no message.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        MdcExaminationReportAnalyzeBean mdcExaminationReportAnalyzeBean = JsonUtil.fromJson(array.get(i).toString(), MdcExaminationReportAnalyzeBean.class);
                                        deptBeans.add(mdcExaminationReportAnalyzeBean);
                                    }

                                    // Set before setDeptAdapter so that the reply to the first
                                    // loadChildData passes the code check. With three departments
                                    // returned, deptBeans holds three beans and the items of entry
                                    // 0 are requested.
                                    selectedDeptCode = deptBeans.get(0).getPeDeptCode();       // 第一个科室默认选中
                                    setDeptAdapter();
                                }
                            } else {
                                Toast.makeText(MedicalExaminationReportAnalyze.this, obj.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MedicalExaminationReportAnalyze.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MedicalExaminationReportAnalyze.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                    }
                }
            }
        }));
    }

    /**
     * PEDEPTCODE is final so the callback can compare it with whatever selection is current when
     * the reply arrives.
     */
    private void loadChildData(final String PEDEPTCODE) {
        ApiClient.getApiService().getDeptItems("android", PEDEPTCODE, user.getId(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String url) {
                // a response for a department that is no longer selected is dropped
                if (!TextUtils.equals(PEDEPTCODE, selectedDeptCode)) {
                    return;
                }
                if (success) {
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() != null) {
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            String flag = obj.getString("flag");
                            if (flag.equals("0")) {

                                JSONArray array = obj.getJSONArray("data");
                                // An empty item array builds no adapter and leaves the list as
                                // selectDept left it, already cleared.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        MdcExaminationReportAnalyzeChildBean mdcExaminationReportChildBean = JsonUtil.fromJson(array.get(i).toString(), MdcExaminationReportAnalyzeChildBean.class);
                                        childBeans.add(mdcExaminationReportChildBean);
                                    }
                                    setChildAdapter();
                                }
                            } else {
                                Toast.makeText(MedicalExaminationReportAnalyze.this, obj.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MedicalExaminationReportAnalyze.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MedicalExaminationReportAnalyze.this, "数据为空！", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                    }
                }
            }
        }));
    }

    private void setDeptAdapter() {
        deptAdapter = new AnalyzeDeptAdapter(deptBeans, this, this);
        analyzeListView.setAdapter(deptAdapter);
        // Requests items for the first department right after the list is shown, matching the
        // default selection made in loadDeptData.
        loadChildData(deptBeans.get(0).getPeDeptCode());
    }

    private void setChildAdapter() {
        // A new adapter over the shared childBeans list is made on every accepted reply, so later
        // notifyDataSetChanged calls go to the newest one.
        childAdapter = new AnalyzeChildAdapter(childBeans, this);
        analyzeChildListView.setAdapter(childAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * listview的item事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 科室listview的按钮事件
     * @param PeDeptCode
     */
    public void selectDept(String PeDeptCode) {
        // Clearing first and notifying right after makes the old items disappear while the new
        // request is pending. For example, switching away from a department with five items shows
        // an empty list until the reply for the new code arrives.
        childBeans.clear();
        loadChildData(PeDeptCode);
        // no adapter yet when the first department had no items
        if (childAdapter != null) {
            childAdapter.notifyDataSetChanged();
        }
        // Written after the request is queued; the code check in loadChildData reads it when the
        // reply comes back. If department A is tapped and then B, a late reply for A is discarded.
        selectedDeptCode = PeDeptCode;
    }
}
