/*
 * Loads the department tree of the hospital named by the hspId extra and shows it as two linked
 * lists. The network reply is turned into DepartmentGroup objects, each holding a main
 * department's name, code and sub department beans. The left list's adapter is built on groups,
 * and selectDepartment puts a fresh adapter for one group's sub departments into the right list.
 * After a successful load the first group is selected, so the right list fills without a tap.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.DepartmentChildAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.DepartmentListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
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

/**
 * Departments of the hospital in the "hspId" extra: main departments on the left, the sub
 * departments of the chosen one on the right. A tapped sub department goes back to the caller
 * as the "deptInfo" extra (DepartmentChildAdapter does that).
 */
public class MedicDepartmentlListActivity extends ActivitySupport {

    /** Name of the main department chosen last. */
    public String selectedDept = "";

    /**
     * Filled in place by loadDepartments. selectDepartment indexes it, so any position passed
     * there must come from its current contents.
     */
    private final List<DepartmentGroup> groups = new ArrayList<DepartmentGroup>();
    private ListView groupList;
    private ListView childList;
    private DepartmentListAdapter groupAdapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_listing);
        user = UserManager.getInstance().getUser(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择科室");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hides the hospital introduction entry of the shared layout on this screen.
        findViewById(R.id.gohospintroduction).setVisibility(View.GONE);
        groupList = (ListView) findViewById(R.id.department_list);
        childList = (ListView) findViewById(R.id.department_child_list);
        groupAdapter = new DepartmentListAdapter(this, groups, this);
        groupList.setAdapter(groupAdapter);
        loadDepartments();
    }

    private void loadDepartments() {
        ApiClient.getApiService().getHspDeptList("android", getIntent().getStringExtra("hspId"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        if (!success) {
                            Toast.makeText(MedicDepartmentlListActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            // A failed call or a flag other than "0" toasts and returns before
                            // groups is cleared, so the previous lists stay.
                            if (!"0".equals(obj.optString("flag"))) {
                                Toast.makeText(MedicDepartmentlListActivity.this, obj.optString("err"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONArray array = obj.getJSONArray("data");
                            groups.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is one main department. bigDeptName and bigDeptCode
                                // become the group's name and code, and optString gives "" where a
                                // key is absent.
                                JSONObject big = array.getJSONObject(i);
                                DepartmentGroup group = new DepartmentGroup();
                                group.setGroupName(big.optString("bigDeptName"));
                                group.setGroupCode(big.optString("bigDeptCode"));
                                List<DepartmentChildBean> children = new ArrayList<DepartmentChildBean>();
                                // optJSONArray yields null when smallDepts is missing or not an
                                // array. The loop guard then leaves children empty, so such a
                                // group still appears, with no sub departments.
                                JSONArray small = big.optJSONArray("smallDepts");
                                for (int j = 0; small != null && j < small.length(); j++) {
                                    children.add(JsonUtil.fromJson(small.get(j).toString(), DepartmentChildBean.class));
                                }
                                group.setDepartments(children);
                                groups.add(group);
                            }
                            groupAdapter.notifyDataSetChanged();
                            // Position 0 is selected only when the list is non-empty, because
                            // selectDepartment reads groups.get(position). An empty reply only
                            // toasts and leaves the right list as it was.
                            if (groups.isEmpty()) {
                                Toast.makeText(MedicDepartmentlListActivity.this, "科室数据为空", Toast.LENGTH_SHORT).show();
                            } else {
                                selectDepartment(0);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MedicDepartmentlListActivity.this, "科室数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /** Shows the sub departments of the main department at this position. */
    public void selectDepartment(int position) {
        selectedDept = groups.get(position).getGroupName();
        childList.setAdapter(new DepartmentChildAdapter(this, this, groups.get(position).getDepartments()));
    }
}
