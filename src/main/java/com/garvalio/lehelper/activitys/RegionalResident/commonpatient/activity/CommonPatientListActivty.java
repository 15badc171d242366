/*
 * Shows the logged-in user's list of frequent patients, with the user's own record first and the
 * rest fetched from a remote service. The network callback only fills the shared patients list and
 * posts a code to the Handler: 1 for success, 2 for failure. handleMessage then refreshes the
 * adapter or shows a failure toast on the activity's thread. Tapping a row opens the modify screen
 * for that patient, and the title's right button opens the add screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.adapter.PatientAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常用就诊人
 */
public class CommonPatientListActivty extends ActivitySupport  implements Handler.Callback{

	private ListView patientList;//就诊人列表
	/**
	 * The adapter is built on this same list instance, so entries appended by the callback appear
	 * after notifyDataSetChanged.
	 */
	private List<CommonPatientBean> patients = new ArrayList<CommonPatientBean>();
	private PatientAdapter adapter = null;
    private UserInfo userInfo = null;
	private TextView emptyView;
	private Handler handler;
	private String securityUserBaseinfoId;//用户在区域档案平台的编号
	private String userId;//用户编号
	private TextView backButton,titleText;
	private TextView rightButton;
	private String unusedText;
	User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_patient_list);
		initViews();
		// Created during onCreate, so messages are handled by handleMessage on the thread that
		// runs onCreate.
		handler = new Handler(this);
		user = UserManager.getInstance().getUser(this);
		// user must be set before loadCommonPatients runs, because that method reads the name, ID
		// card, phone and city code from it.
		userId = user.getId();
		patientList = (ListView) findViewById(R.id.common_patient_list);
		emptyView = (TextView) findViewById(R.id.common_patient_show_text);
		adapter = new PatientAdapter(getApplicationContext(), patients);
		patientList.setAdapter(adapter);
		loadCommonPatients();
		patientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toAdd = new Intent(CommonPatientListActivty.this, CommonPatientModifyActivity.class);
				Bundle pbundle = new Bundle();
				// position indexes patients directly, so row 0 is always the user's own entry; the
				// bean travels under the key "relationshipBean".
				pbundle.putSerializable("relationshipBean", patients.get(position));
				toAdd.putExtras(pbundle);
				startActivity(toAdd);
			}
		});

	}
	/**
	 * 加载标题
	 */
	private void initViews() {

		backButton = (TextView) findViewById(R.id.tv_back);
		rightButton = (TextView) findViewById(R.id.tv_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("添加");
		rightView =(TextView)findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("常用就诊人");

		// The back button only finishes this activity.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { finish(); }
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toAdd = new Intent(CommonPatientListActivty.this,CommonPatientAddActivity.class);
				startActivity(toAdd);
			}
		});
	}


	/**
	 * 调用远程接口，加载常用就诊人
	 */
	private void loadCommonPatients() {
		// Clearing first keeps the self entry at index 0 and stops repeated loads from duplicating
		// rows.
		patients.clear();
//		添加本人数据
		CommonPatientBean commonPatientBean = new CommonPatientBean();
		// Read from the "userInfo" preferences; it stays null if that key was never stored.
		securityUserBaseinfoId = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE).getString("securityUserBaseinfoId", null);
		commonPatientBean.setId(userId);
		commonPatientBean.setUserId(userId);
		commonPatientBean.setSecurityUserBaseinfoId(securityUserBaseinfoId);
		commonPatientBean.setName(user.getName());
		// The name falls back from name to realName to PORTRAITNAME. For example, if name is null
		// and realName is set, realName is used; if both are null, the portrait name is used.
		if(user.getName()==null){
			commonPatientBean.setName(user.getRealName());
		}
		if(user.getName()==null && user.getRealName()==null){
			commonPatientBean.setName(user.getPORTRAITNAME());
		}
		commonPatientBean.setIdNo(user.getIDCARDNUMBER());
		commonPatientBean.setMobelPhone(user.getCELLPHONENUMBER());
		commonPatientBean.setSexName(user.getCommConfigSexName());
		commonPatientBean.setRelationshipName("本人");
		patients.add(commonPatientBean);
		// The dialog is dismissed at the start of the callback, on both the success and the
		// failure path.
		showLoadingDialog();
		ApiClient.getApiService().getCommonPatient("android", userId, "",user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse result, String msg) {
						dismissLoadingDialog();
						if (success) {
							if (StringUtils.isEmpty(result.getData().toString())) {
								Toast.makeText(CommonPatientListActivty.this,"查询常用就诊人失败！",Toast.LENGTH_LONG).show();
							} else {
								try {
									JSONObject ja=new JSONObject(result.getData().toString());
									// Only a flag of "0" counts as success, and each returned item
									// is appended after the self entry; any other flag posts code
									// 2.
									if("0".equals(ja.getString("flag"))){
										JSONArray jsonArray = ja.getJSONArray("data");
										CommonPatientBean commonBean = null;
										if (jsonArray != null && jsonArray.length() > 0) {
											for (int i=0;i<jsonArray.length();i++) {
												commonBean = JsonUtil.fromJson(jsonArray.getJSONObject(i).toString(),CommonPatientBean.class);
												patients.add(commonBean);
											}
										}
										// Code 1 is sent even when the array is empty, so the list
										// still shows the user's own entry.
										handler.sendEmptyMessage(1);
									}else{
										handler.sendEmptyMessage(2);
									}
								} catch (Exception e) {
									// Items parsed before the exception stay in the list, but the
									// adapter is not refreshed for them.
									handler.sendEmptyMessage(2);
									e.printStackTrace();
								}
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}));
	}





	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();

				patientList.setEmptyView(emptyView);
				if (patients != null && patients.size() >= 0) {
					CommonPatientBean pInfo = patients.get(patients.size() - 1);
					if (pInfo != null) {
						// If the last entry carries no paramValue, it defaults to "5"; a
						// non-numeric value would make Integer.parseInt throw.
						String paramValue = pInfo.getParamValue();
						if (StringUtil.isEmpty(paramValue)) {
							paramValue = "5";
						}
						if (patients.size() >= Integer.parseInt(paramValue)) {
						}
					}
				}
				break;
			case 2:
				CommonUtils.showToast(getApplicationContext(), "查询常用就诊人失败");
				break;

		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
};
