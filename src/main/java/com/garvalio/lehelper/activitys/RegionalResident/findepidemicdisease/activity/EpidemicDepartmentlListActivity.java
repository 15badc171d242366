/*
 * Shows a hospital's departments in two lists: top-level departments, and the sub-departments of
 * the first one. onCreate gets the current user, binds the views, sets the title from the
 * "hospname" extra and then requests the department list for the "hspId" extra and the user's city
 * code. A successful response with flag "0" and a non-empty array is turned into DepartmentBean
 * entries. showDepartments then builds the adapter for the first list and fills the second list
 * from department 0. The back view closes the screen, and the introduction row opens
 * HosiptalIntroductionActivity with the same hspId.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.HosiptalIntroductionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DepartmentAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DepartmentChildAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentBean;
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
 * Handles clicks for the back view and the introduction row. It is also passed as an argument to
 * both adapters.
 */
public class EpidemicDepartmentlListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout introLayout;
	private TextView titleView;
	private TextView backView;
	private ListView departmentList;
	private ListView childList;
	private DepartmentAdapter departmentAdapter;
	private DepartmentChildAdapter childAdapter;
	/**
	 * Only the loadDepartments callback fills this list, and it only appends. Calling it again
	 * adds the same departments a second time.
	 */
	private List<DepartmentBean> departments = new ArrayList<>();

	private TextView subtitleView, extraView;
	private ImageView logoView;
	/**
	 * Holds the big-department name of the first entry once departments arrive. It stays "" when
	 * the list is empty.
	 */
	public String bigDeptName = "";
	User user;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_listing); // 生成主屏幕
		// Must be read before loadDepartments, which takes the city code from this user.
		user = UserManager.getInstance().getCurrentUser(this);

		// Views are bound first because setupViews and the network callback both use these fields.
		findViews();
		setupViews();
		loadDepartments();
	}

	// 绑定控件
	private void findViews() {
		introLayout = (RelativeLayout) findViewById(R.id.gohospintroduction);
		departmentList = (ListView) findViewById(R.id.department_list);
		backView = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		childList = (ListView) findViewById(R.id.department_child_list);

	}

	// 加载科室
	public void loadDepartments() {
		// The same extra is forwarded when the introduction screen is opened.
		String hspId = getIntent().getStringExtra("hspId");
		ApiClient.getApiService().getHspDeptList("android", hspId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean success, BaseResponse data, String err) {
				if (success) {
					String data2 = data.getData().toString();
					// The ReJson parse is only a gate. The payload must map to a ReJson with
					// non-null data before it is parsed again below as a raw JSONObject.
					ReJson reJson = JsonUtil.fromJson(data2, ReJson.class);
					if (reJson != null && reJson.getData() != null) {
						try {
							JSONObject obj = new JSONObject(data.getData().toString());
							// Only the string "0" matches here. A numeric flag falls through to
							// the "err" branch.
							if ("0".equals(obj.get("flag"))) {
								JSONArray array = obj.getJSONArray("data");

								if (array != null && array.length() > 0) {
									for (int index = 0; index < array.length(); index++) {
										// Each array element is turned back into JSON text and
										// mapped on its own to a DepartmentBean.
										DepartmentBean newsGsonBean = JsonUtil.fromJson(array.get(index).toString(), DepartmentBean.class);
										departments.add(newsGsonBean);
									}
									// showDepartments creates a new adapter, so the notify call on
									// the next line acts on that new instance.
									showDepartments();
									departmentAdapter.notifyDataSetChanged();

								} else {
									Toast.makeText(EpidemicDepartmentlListActivity.this, "科室数据为空", Toast.LENGTH_LONG).show();
								}
							} else {
								// If the response has no "err" key, getString throws and the catch
								// below only logs it.
								Toast.makeText(EpidemicDepartmentlListActivity.this, obj.getString("err"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Log.i("TAG", "查询失败3");
						}

					} else {
						Toast.makeText(EpidemicDepartmentlListActivity.this, "未找到科室信息！", Toast.LENGTH_LONG).show();
						Log.i("TAG", "查询失败2");
					}
				}
			}
		}));
	}

	// 显示科室
	public void showDepartments() {
		if (departments.size() > 0) {
			// Department 0 decides the name, even when several big departments are returned.
			bigDeptName = departments.get(0).getBigDeptName();// 获取大科室名称
		}

		departmentAdapter = new DepartmentAdapter(this, departments, this);
		departmentList.setAdapter(departmentAdapter);

		// The second list stays empty unless the first department has sub-departments.
		if (departments.size() != 0 && departments.get(0).getSmallDepts().size() != 0) {
			showSmallDepts(0);
		}
	}

	// 显示二级科室
	public void showSmallDepts(int index) {
		// index must be a valid position in departments. Each call replaces the child adapter
		// instead of updating it.
		childAdapter = new DepartmentChildAdapter(this, this, departments.get(index).getSmallDepts());
		childList.setAdapter(childAdapter);
	}

	// 关联
	protected void setupViews() {
		Intent intent1 = getIntent();
		titleView.setText(intent1.getStringExtra("hospname"));// 设置标题
		backView.setOnClickListener(this);// 添加返回事件
		introLayout.setOnClickListener(this);// 医院简介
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
		case R.id.gohospintroduction: // 医院简介
			Intent intent2 = new Intent(EpidemicDepartmentlListActivity.this, HosiptalIntroductionActivity.class);
			intent2.putExtra("hspId", getIntent().getStringExtra("hspId"));
			startActivity(intent2);

			break;
		}
	}
}
