/*
 * Builds a list of drugs for one resident and submits it to the server. The selected resident and
 * each added drug arrive as EventBus events from the selection and add screens started here, so
 * the activity registers in onCreate and unregisters in onDestroy. Submitting checks that at least
 * one drug and a resident are present, then builds JSON with doctorId, securityUserBaseinfoId and
 * drugList and sends it through saveDrug. When the server returns flag "0", the screen closes.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ContactInfo;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.SendDrugsAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.CurrencyBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendDrugsActivity extends ActivitySupport {
	User user;
    public  static String sendFlag;
	private TextView backView, titleView, addButton, residentNameView;
    /**
     * Filled from ContactInfo.phone by the event handler and sent as securityUserBaseinfoId. It
     * stays null until a resident is chosen.
     */
    private String residentId;
	private RelativeLayout residentLayout;
	private Button submitButton;
	private ListView drugListView;
	private SendDrugsAdapter drugAdapter;
	/**
	 * Backs drugAdapter. It only grows, one drug per event.
	 */
	private final List<SendDrugsRecordDruglistBean> drugs = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.senddrugs_layout);
		user = UserManager.getInstance().getUser(this);
		// Registration lasts until onDestroy, so events posted while the selection or add screen
		// is on top still reach this activity.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("发送药品");
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		residentLayout = (RelativeLayout) findViewById(R.id.choiceresident_rl);
		residentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendDrugsActivity.this,DoctorNoticeSelectResidentActivity.class);
				// Tags the selection request with flag "drug" for the selection screen.
				intent.putExtra("flag", "drug");
				startActivity(intent);
			}
		});
		addButton = (TextView) findViewById(R.id.add_txt);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendDrugsActivity.this,AddDrugsActivity.class);
				startActivity(intent);
			}
		});
		residentNameView = (TextView) findViewById(R.id.residentname_txt);
		drugListView = (ListView) findViewById(R.id.listview);
		drugAdapter = new SendDrugsAdapter(this, drugs);
		drugListView.setAdapter(drugAdapter);
		submitButton = (Button) findViewById(R.id.submit_bt);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The no-drugs check runs first. The resident check compares the label text, so it
				// relies on the label still showing "选择居民" until a ContactInfo event replaces it.
				if (drugs.size()==0){
					CommonUtils.showToast(SendDrugsActivity.this, "请添加药品");
				}else if ("选择居民".equals(residentNameView.getText().toString())){
					CommonUtils.showToast(SendDrugsActivity.this, "请选择居民");
				}else {
				try {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("doctorId", user.getDoctorId());
					jsonobj.put("securityUserBaseinfoId", residentId);
					// Each drug becomes an object with drugName, amount and unit, kept in list
					// order.
					JSONArray drugsjsonArray = new JSONArray();
					for (int i = 0; i < drugs.size(); i++) {
						JSONObject childJsonobj = new JSONObject();
						childJsonobj.put("drugName", drugs.get(i)
								.getDrugName());
						childJsonobj.put("amount",
								drugs.get(i).getAmount());
						childJsonobj.put("unit", drugs.get(i).getUnit());
						drugsjsonArray.put(childJsonobj);
					}
					jsonobj.put("drugList", drugsjsonArray);
					Log.e("TAG", "jsonstr==" + jsonobj.toString());
					saveDrugs(jsonobj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}}
		});
	}

	/**
	 * 保存新增加的药品
	 *
	 * @param jsonStr 药品列表的 JSON 字符串
	 */
	private void saveDrugs(String jsonStr) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("verbId", "saveDrug");
		param.put("jsonStr", jsonStr);
		// The arguments are the JSON text, an empty value, the doctor id, an empty value and the
		// city code.
		ApiClient.getApiService()
				.saveDrug(jsonStr, "", user.getDoctorId(), "",user.getCITYCODE())
				.enqueue(new JsonCallback<BaseResponse>(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isSuccess,
												 final BaseResponse response, String msg) {
								if (isSuccess) {
									try {
										CurrencyBean beans = JsonUtil
												.fromJson(response.getData()
														.toString(), CurrencyBean.class);
										// Closing returns to SendDrugsRecordActivity when it
										// started this screen, and its onResume reloads page 1, so
										// the new record shows.
										if (beans != null && "0".equals(beans.getFlag())) {
											CommonUtils.showToast(SendDrugsActivity.this, "药品发送成功");
											SendDrugsActivity.this.finish();
										} else {
											// When the flag is not "0", the server's err text is
											// shown.
											Toast.makeText(SendDrugsActivity.this,beans.getErr(), Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
				));
	}

    @Subscribe
    public void onEventMainThread(ContactInfo contactInfo) {
		// The contact title becomes the visible name, and its phone field is used as the resident
		// id.
		residentNameView.setText(contactInfo.title);
        residentId = contactInfo.phone;
    }

    @Subscribe
    public void onEventMainThread(SendDrugsRecordDruglistBean sendDrugsRecordDruglistBean) {
        // Each event appends one drug, and a repeated drug is not merged with an existing one.
        drugs.add(sendDrugsRecordDruglistBean);
        drugAdapter.notifyDataSetChanged();
    }


}
