/*
 * Shows one hospital's details and lets the user follow or unfollow it. onCreate loads the layout
 * and current user, finds the views, wires the clicks, then requests the hospital named by the
 * "hspId" intent extra. The response fields are copied into the hospitalInfo map, and
 * showHospitalInfo fills the views from that map. The focused flag is set from "isFocus" and
 * updated by the follow calls; it decides whether tapping the focus icon follows or unfollows. A
 * successful follow shows a centered popup over a mask, which the popup's confirm button hides.
 * Tapping the phone row dials the shown number only when the call permission is already granted.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HosiptalIntroductionActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView introImg;
	private ImageView focusImg;
	/**
	 * Mirrors the server's follow state for this user and hospital; true makes the next icon tap
	 * unfollow. It is set from "isFocus" in showHospitalInfo and changed only when a follow or
	 * unfollow request reports success.
	 */
	private boolean focused;

	private TextView developmentText;

	private TextView scaleText;

	private TextView departmentText;

	private TextView honorText;

	private TextView serviceText;

	private TextView ruleText;

	private View rootView;

	private TextView backButton;

	private TextView statusText;

	private RelativeLayout phoneLayout;

	/**
	 * Holds the hospital fields copied from the detail response, keyed by their JSON names. It
	 * stays empty until loadHospitalInfo succeeds, and showHospitalInfo and the follow calls read
	 * from it.
	 */
	private Map<String, String> hospitalInfo;

	private TextView hspNameText;

	private TextView insuranceText;

	private PopupWindow popupWindow;

	private View popupView;

	private ImageView bannerImg;

	private RelativeLayout regionLayout;

	private TextView addressText;

	private TextView phoneText;

	private SpannableString itemSpan;

	/**
	 * Mask view shown while the follow popup is up and hidden again when the popup is dismissed.
	 */
	private View popupMask;

	private TextView titleText;

	/**
	 * Current user, read in onCreate before any request; its id and city code are sent with every
	 * request.
	 */
	User user;

	public HosiptalIntroductionActivity() {
		// The map is created here so the response handler can put into it.
		this.hospitalInfo = new HashMap<>();
	}

	private void initPopup() {
		popupView = LayoutInflater.from(this).inflate(R.layout.focushsp_popup, null);
		// -2 is WRAP_CONTENT for both width and height. A new window and view are built on each
		// call, and the confirm button routes to onClick, which dismisses the popup and hides the
		// mask.
		this.popupWindow = new PopupWindow(popupView, -2, -2, false);
		((Button) popupView.findViewById(R.id.focushsp_sure_btn)).setOnClickListener(this);
		this.popupWindow.setFocusable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_hospital_introduction);
		// The window's decor view anchors the follow popup.
		rootView = getWindow().getDecorView();
		this.user = UserManager.getInstance().getUser(this);
		// Order matters: initViews must run after setContentView so findViewById finds the views,
		// bindListeners needs the fields that initViews sets, and loadHospitalInfo needs user.
		initViews();
		bindListeners();
		loadHospitalInfo();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("医院介绍");
		backButton = (TextView) findViewById(R.id.tv_back);
		// bindListeners later sets this activity as the back button's listener, replacing this
		// one; both paths call finish.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		regionLayout = (RelativeLayout) findViewById(R.id.region_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
		focusImg = (ImageView) findViewById(R.id.hsp_focus_img);
		statusText = (TextView) findViewById(R.id.hospstatus_txt);
		developmentText = (TextView) findViewById(R.id.hospdevelopment_txt);
		scaleText = (TextView) findViewById(R.id.hospscale_txt);
		departmentText = (TextView) findViewById(R.id.hospdepartment_txt);
		honorText = (TextView) findViewById(R.id.hosphonor_txt);
		serviceText = (TextView) findViewById(R.id.hospservice_txt);
		ruleText = (TextView) findViewById(R.id.appointrule_txt);
		hspNameText = (TextView) findViewById(R.id.introduction_hspname);
		phoneText = (TextView) findViewById(R.id.hspphone);
		popupMask = findViewById(R.id.pop_mengceng);
		insuranceText = (TextView) findViewById(R.id.insurance);
		addressText = (TextView) findViewById(R.id.addres_txt);
		introImg = (ImageView) findViewById(R.id.hspintroduction_img);
		introImg.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	public void loadHospitalInfo() {
		// The hospital id comes from the "hspId" intent extra. When ok is false the callback does
		// nothing, so the views keep their layout defaults.
		ApiClient.getApiService().getHospitalDetail("android", getIntent().getStringExtra("hspId"), user.getId(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean ok, BaseResponse object, String msg) {
				if (ok) {
					JSONObject obj;
					// The payload is parsed twice: into ReJson to check that it parses and carries
					// data, and as a JSONObject to read the fields.
					final ReJson data = JsonUtil.fromJson(object.getData().toString(), ReJson.class);
					if (data == null) {
						Toast.makeText(HosiptalIntroductionActivity.this, "加载医院信息失败！", Toast.LENGTH_LONG).show();
						Log.i("TAG", "查询失败2");
					} else {
						try {
							obj = new JSONObject(object.getData().toString());
							// obj.get returns the raw value and it is compared with the string
							// "0", so the success branch runs only when flag is that string. Any
							// other flag shows the server's err message.
							if ("0".equals(obj.get("flag"))) {
								if (data.getData() != null) {
									// Every key read below must be present. If one is missing,
									// getString throws, the catch logs the error and shows a
									// failure message.
									JSONObject j = obj.getJSONObject("data");

									hospitalInfo.put("address", j.getString("address"));
									hospitalInfo.put("cchtName", j.getString("cchtName"));
									hospitalInfo.put("ccltName", j.getString("ccltName"));
									hospitalInfo.put("commConfigUnitgradeId", j.getString("commConfigUnitgradeId"));
									hospitalInfo.put("commConfigUnitgradeName", j.getString("commConfigUnitgradeName"));
									hospitalInfo.put("commConfigUnittypeId", j.getString("commConfigUnittypeId"));
									hospitalInfo.put("commConfigUnittypeName", j.getString("commConfigUnittypeName"));
									hospitalInfo.put("dateClinicNum", j.getString("dateClinicNum"));
									hospitalInfo.put("featureDept", j.getString("featureDept"));
									hospitalInfo.put("hspDevelop", j.getString("hspDevelop"));
									hospitalInfo.put("hspGeneralSituation", j.getString("hspGeneralSituation"));
									hospitalInfo.put("hspHonor", j.getString("hspHonor"));
									hospitalInfo.put("hspScale", j.getString("hspScale"));
									hospitalInfo.put("hspService", j.getString("hspService"));
									hospitalInfo.put("id", j.getString("id"));
									hospitalInfo.put("isFocus", j.getString("isFocus"));
									hospitalInfo.put("itemCode", j.getString("itemCode"));
									hospitalInfo.put("itemName", j.getString("itemName"));
									hospitalInfo.put("medicalInsurance", j.getString("medicalInsurance"));
									hospitalInfo.put("medicalInsurancePoint", j.getString("medicalInsurancePoint"));
									hospitalInfo.put("phone", j.getString("phone"));
									hospitalInfo.put("registeredRule", j.getString("registeredRule"));
									hospitalInfo.put("hspLatitude", j.getString("hspLatitude"));
									hospitalInfo.put("hspLongitude", j.getString("hspLongitude"));
									// Runs only after every key is stored, so each lookup in
									// showHospitalInfo finds a value. If data.getData() is null,
									// nothing is shown and no message appears.
									showHospitalInfo();
								}
							} else {
								Toast.makeText(HosiptalIntroductionActivity.this, obj.getString("err"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Toast.makeText(HosiptalIntroductionActivity.this, "加载医院信息失败！", Toast.LENGTH_LONG).show();
							Log.i("TAG", "查询失败3");
						}
					}
				}
			}
		}));
	}

	public void showHospitalInfo() {
		String intro;

		this.insuranceText.setText(hospitalInfo.get("medicalInsurance"));
		this.statusText.setText(hospitalInfo.get("hspGeneralSituation"));
		this.addressText.setText(hospitalInfo.get("address"));

		// The type name is appended only when it is non-null, non-empty and not "未评". For example,
		// itemName "A", grade "二级" and type "甲等" give "A|二级甲等"; with type "未评" the result is
		// "A|二级".
		if((hospitalInfo.get("commConfigUnittypeName")!= null)&&!(hospitalInfo.get("commConfigUnittypeName").equals("")) && !(hospitalInfo.get(
		"commConfigUnittypeName").equals("未评"))){
			intro = hospitalInfo.get("itemName") + "|" + hospitalInfo.get("commConfigUnitgradeName") + hospitalInfo
					.get("commConfigUnittypeName");
		}else{
			intro = hospitalInfo.get("itemName") + "|" + hospitalInfo.get("commConfigUnitgradeName");
		}

		// Hospital name in large text, grade and type after the "|" smaller and colored
		itemSpan = new SpannableString(intro);

		// The sizes are in pixels. For example,
		// "X|三级甲等" has its "|" at index 1, so "X" covers 0..1 at size 60, and "三级甲等" covers 2..6
		// at size 50 in the intro color. The "|" itself gets no span.
		itemSpan.setSpan(new AbsoluteSizeSpan(60), 0, intro.indexOf("|"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (intro.length() > intro.indexOf("|")) {
			itemSpan.setSpan(new AbsoluteSizeSpan(50), intro.indexOf("|") + 1, intro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hspintroductiontxt)), intro.indexOf("|") + 1, intro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		hspNameText.setText(itemSpan);

		this.developmentText.setText(hospitalInfo.get("hspDevelop"));

		this.scaleText.setText(hospitalInfo.get("hspScale"));

		this.departmentText.setText(hospitalInfo.get("featureDept"));

		this.honorText.setText(hospitalInfo.get("hspHonor"));

		this.serviceText.setText(hospitalInfo.get("hspService"));

		this.ruleText.setText(hospitalInfo.get("registeredRule"));

		this.phoneText.setText(hospitalInfo.get("phone"));

		// isFocus "1" means followed; any other value shows the other icon and clears focused. A
		// null isFocus would throw here, so this method needs the map filled first.
		if (hospitalInfo.get("isFocus").equals("1")) {
			this.focusImg.setBackgroundResource(R.drawable.focushsp_huang);
			this.focused = true;
		} else {
			this.focusImg.setBackgroundResource(R.drawable.focushsp_hui);
			this.focused = false;
		}
	}

	protected void bindListeners() {
		focusImg.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.hsp_focus_img:
				// focused changes only after a server reply confirms success, so the icon tap
				// always acts on the last confirmed state.
				if (!focused) {
					followHospital();
				} else {
					unfollowHospital();
				}
				break;
			case R.id.phone_rl:
				// phoneText holds whatever showHospitalInfo set, so before the detail arrives it
				// still holds the layout's text.
				if (this.phoneText.getText().toString().equals("")) {
					CommonUtils.showToast(this, "该医院没有电话信息!");
				} else {
					Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneText.getText().toString()));
					// 0 is PERMISSION_GRANTED. Without the CALL_PHONE permission the tap does
					// nothing, because no permission request is made here.
					if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == 0) {
						startActivity(phoneIntent);
					}
				}
				break;
			case R.id.focushsp_sure_btn:
				// Reached from the popup's confirm button, which initPopup wires to this listener.
				popupWindow.dismiss();
				popupMask.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	public void followHospital() {
		ApiClient.getApiService().focusHsp("android", hospitalInfo.get("id"), user.getId(), this.hospitalInfo.get("itemName"), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean ok, BaseResponse object, String msg) {
				try {
					if (ok) {
						// The outcome is read from the err message text rather than a code, so the
						// comparisons below depend on the exact server wording.
						String data = new JSONObject(object.getData().toString()).getString("err");
						if (data.equals("关注成功！")) {
							initPopup();
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
								popupMask.setVisibility(View.GONE);
							} else {
								// rootView serves only as the anchor for placing the popup.
								popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
								popupMask.setVisibility(View.VISIBLE);
							}
							// State and icon change only on the success message. The "already
							// followed" reply shows a toast without changing focused, and any
							// other message is ignored.
							focused = true;
							focusImg.setBackgroundResource(R.drawable.focushsp_huang);
							return;
						} else if (data.equals("您已关注过此医院，无需重复关注！")) {
							Toast.makeText(HosiptalIntroductionActivity.this, "您已关注过此医院，无需重复关注！", Toast.LENGTH_LONG).show();
							return;
						}
					}
				} catch (JSONException e) {
					Log.i("TAG", "查询失败，网络出错");
				}
			}
		}));
	}

	public void unfollowHospital() {
		ApiClient.getApiService().releaseFocusHsp("android", hospitalInfo.get("id"), user.getId(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean ok, BaseResponse object, String msg) {
				try {
					// Only the exact success message clears focused and swaps the icon. Other
					// replies and failures leave the state unchanged, and JSON errors are only
					// logged.
					if (ok && new JSONObject(object.getData().toString()).getString("err").equals("取消关注成功！")) {
						Toast.makeText(HosiptalIntroductionActivity.this, "取消关注成功！", Toast.LENGTH_LONG).show();
						focused = false;
						focusImg.setBackgroundResource(R.drawable.focushsp_hui);
					}
				} catch (JSONException e) {
					Log.i("TAG", "查询失败，网络出错");
				}
			}
		}));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Any item click closes the activity; the arguments are unused.
		finish();
	}
}
