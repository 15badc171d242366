/*
 * Shows a booking's details from the Intent extras and submits the booking for a chosen patient.
 * On create, patientList is seeded with the logged-in user and the form is filled at once; a
 * server request then appends common patients and fills the form again. The Book button works out
 * age and sex from the shown ID number and checks them against the department in the "bigdeptname"
 * extra. A match opens a rule popup; otherwise submitAppointment posts the form and, on flag "0",
 * opens AppointImageAddActivity. The patient picker and the rule popup share the single
 * popupWindow field, so only the most recently built popup is reachable.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.CommonPatientAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointResult;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 预约信息 */
public class AppointInformationActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 姓名 */
	public static TextView patientNameText;
	/** 身份证号码 */
	public static TextView idCardText;
	/** 手机号 */
	public static TextView phoneNumberText;
	private TextView backText;
	private TextView titleText;
	/**
	 * Shown with the rule popup and hidden again whenever onClick dismisses it through the cancel
	 * or sure buttons.
	 */
	public View popupMaskView;
	private Button appointButton;
	private RelativeLayout fourLayout;
	/**
	 * Read once in onCreate. loadCommonPatients and submitAppointment dereference it for name, ID,
	 * phone, id and city code.
	 */
	User user;
	private Button sureButton;
	private Button cancelButton;
	/**
	 * Reassigned by both showPopup and showRulePopup. The cancel, sure and Book handlers act on
	 * whichever window was built last.
	 */
	private PopupWindow popupWindow;
	private TextView findRuleText;
	private View contentView;
	private TextView doctorNameText, hospitalNameText, departmentNameText, doctorTimeText, doctorTypeText, appointMoneyText, hintText;
	
	private CommonPatientAdapter patientAdapter;
	private ListView popupListView;
    private String appointId;

	private SpannableString spannableText = null;
	private View sevenLayout;
	// 支付方式
	public static TextView payMethodText;

	private View overlayView;
	/**
	 * Index 0 always holds the logged-in user, added in loadCommonPatients. Server entries follow
	 * it. The picker adapter is given this same list.
	 */
	private List<CommonPatientBean> patientList =new ArrayList<CommonPatientBean>();
	/**
	 * 获取弹出窗口
	 */
	public PopupWindow getPopupWindow(){
		// Returns the current field value, so callers get the last popup built, which may be the
		// rule popup rather than the picker.
		return popupWindow;
	}
   /**
    * 就诊人集合
    */
	public List<CommonPatientBean> getPatientList(){
		// Returns the field itself, so changes made through it are seen by fillDoctorInfo and the
		// adapter.
		return patientList;
	}
   
	// 生成一个弹出框
	private void showPopup(View v) {
		// 引入窗口配置文件
		View view = LayoutInflater.from(this).inflate(R.layout.oftenpeople_popup, null);
		// 创建PopupWindow对象
		popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		//ListView
		popupListView = (ListView) view.findViewById(R.id.oftenppl_popuplistview);
		// 将配置文件引入popupWindow
		popupWindow.setContentView(view);
		// 需要设置一些属性，ppw才能输入控件的事件

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// The ColorDrawable takes a 0xAARRGGBB value. With 0x000000 the alpha byte is 0, so the
		// background is fully transparent while still giving the window a drawable.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindow.setBackgroundDrawable(cd);
		// Dims the whole activity window to 70% while the picker is open. onDismiss sets it back
		// to 1, so both must stay paired.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		// 设置popupWindow的显示位置，此处是在手机屏幕的正中间
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs for every dismissal route, including the outside-touch interceptor below
				// and a back press, so the dim never outlives the popup.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});

		// 设置一个监听器，如果点击了外部边缘取消popupWindow
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击在弹出框外部时需要隐藏
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// 隐藏popupWindow
					popupWindow.dismiss();
					// Returning true consumes the outside touch so it does not reach the views
					// underneath.
					return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.appoit_information);
		// The window's decor view is the anchor view passed to showAtLocation.
		contentView = getWindow().getDecorView();
		user = UserManager.getInstance().getUser(this);
		// Must run before setClickListeners and loadCommonPatients, because both dereference the
		// views found here.
		initViews();
		setClickListeners();
		// 加载常用就诊人
		loadCommonPatients();
	}
	// 初始化控件
	private void initViews() {
		// 标题
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("预约信息");
		// 返回
		backText = (TextView) findViewById(R.id.tv_back);
		// 医生姓名
		doctorNameText = (TextView) findViewById(R.id.doctorname_txt);
		// 医院名称
		hospitalNameText = (TextView) findViewById(R.id.hospname_txt);
		// 科室名称
		departmentNameText = (TextView) findViewById(R.id.departmentname_txt);
		// 时间
		doctorTimeText = (TextView) findViewById(R.id.doctortime_txt);
		// 类别
		doctorTypeText = (TextView) findViewById(R.id.doctortype_txt);
		// 钱数
		appointMoneyText = (TextView) findViewById(R.id.appointmoney_txt);
		// 姓名
		patientNameText = (TextView) findViewById(R.id.patient_name);
		// 身份证号码
		idCardText = (TextView) findViewById(R.id.ID_card);
		// 手机号
		phoneNumberText = (TextView) findViewById(R.id.phonenumber);
		// 预约
		appointButton = (Button) findViewById(R.id.appoint);

		fourLayout = (RelativeLayout) findViewById(R.id.rlfour);
		// 蒙层
		popupMaskView = findViewById(R.id.pop_mengceng);
		sevenLayout = findViewById(R.id.rlseven);
		// Clicks on this row reach onClick's rlseven case, which calls showPayMethods.
		sevenLayout.setOnClickListener(this);

		payMethodText=(TextView)findViewById(R.id.paymethodName);
	}

	/*
	 * 常用就诊人
	 */
	public void loadCommonPatients() {
		// The user entry is added before the network call, so fillDoctorInfo can read index 0
		// right away. Calling this method again would append the user and the server entries a
		// second time.
		final CommonPatientBean patientBean =new CommonPatientBean();
		patientBean.setName(user.getName());
		patientBean.setIdNo(user.getIDCARDNUMBER());
    	patientBean.setMobelPhone(user.getCELLPHONENUMBER());
		patientList.add(patientBean);
		fillDoctorInfo();

		// The call is asynchronous. The form already shows the user, and the callback only adds
		// entries and refills the form.
		ApiClient.getApiService().getCommonPatient("android", user.getId(), "", user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

					@Override
					public void onResult(boolean success, BaseResponse result, String errMsg) {
						try {
							if(success){//接口数据
								// The ReJson parse only gates the branch on a non-null result with
								// non-null data. The list itself is read again below with
								// org.json.
								ReJson mreJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
								if (mreJson!=null && mreJson.getData()!=null) {
									
								JSONObject object = new JSONObject(result.getData().toString());
								// object.get returns the raw JSON value, so only the string "0"
								// matches. A numeric 0 would go to the else branch.
								if ("0".equals(object.get("flag"))) {
									JSONArray array2 = object.getJSONArray("data");
									if (array2 != null && array2.length() > 0) {
										for (int i = 0; i < array2.length(); i++) {
											// Each server entry is appended after index 0, so the
											// form still shows the logged-in user after the
											// refresh.
											final CommonPatientBean bean = JsonUtil.fromJson(array2.get(i).toString(),CommonPatientBean.class);
											patientList.add(bean);
										}

									} 

									// Doctor and patient fields are filled before the request and
									// filled again here once the list has loaded.
									fillDoctorInfo();
								} else {
									// getString throws JSONException when "err" is absent, which
									// lands in the catch below.
									Toast.makeText(AppointInformationActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
								}
								}else{
									Toast.makeText(AppointInformationActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
									Log.i("TAG", "数据为空！");
								}
							}
						} catch (JSONException e) {
							Log.e("TAG", "常用就诊人数据解析失败", e);
							Toast.makeText(AppointInformationActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
						}
					}
				}));

	}
	//提交预约信息
	public void submitAppointment() {
		// Name, ID and phone come from the displayed text fields, not from patientList. The
		// patient ID comes from RegionalInhabitantsActivity.patientIdNo, and the remaining values
		// come from Intent extras under the keys shown.
		ApiClient.getApiService().saveAppoint("android", phoneNumberText.getText().toString(), getIntent().getStringExtra("visitDate"), getIntent().getStringExtra("clinicLabel"), getIntent().getStringExtra("deparmentId"), getIntent().getStringExtra("doctor_deparment"), getIntent().getStringExtra("docid"), RegionalInhabitantsActivity.patientIdNo, getIntent().getStringExtra("hspname"), getIntent().getStringExtra("clinicType"), getIntent().getStringExtra("visitTimeDesc"), getIntent().getStringExtra("appointmoney"), "", patientNameText.getText().toString(), user.getId(), idCardText.getText().toString(),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse result, String errMsg) {
				if(success){
					AppointResult obj = JsonUtil.fromJson(result.getData().toString(),AppointResult.class);
					// The appointment id is stored before the flag is checked, so it is set even
					// when the server rejects the booking.
					appointId = obj.getAppointId();
					//进入预约问诊图片描述
					String idNo = idCardText.getText().toString();
					if(obj.getFlag().equals("0")){
						String sex = "";
						if(idNo!=null&&idNo.trim().length()>0){
							// The sex digit is the last character of a 15-digit number and the
							// second-to-last otherwise, and an even digit gives 女.
							int sexNumber=Integer.valueOf(idNo.length()==15?idNo.substring(14, 15):idNo.substring(idNo.length()-2, idNo.length()-1));
							sex = (sexNumber%2==0)?"女":"男";
						}
						Intent intent = new Intent(AppointInformationActivity.this,AppointImageAddActivity.class);
						intent.putExtra("appointId", appointId);
						intent.putExtra("sex", sex);
						intent.putExtra("name", patientNameText.getText().toString());
						intent.putExtra("idNo", idNo);
						intent.putExtra("age", IdCardUtils2.getAgeFromIdCard(idNo));
						// Passes "verifyphone" as the flag extra to the next screen.
						intent.putExtra("flag", "verifyphone");
						startActivity(intent);
					}else{
						Toast.makeText(AppointInformationActivity.this, obj.getErr(), Toast.LENGTH_LONG).show();
						Log.i("TAG", "没有数据");
					}
				}
			 }
		}));

	}
	// 填充医生信息
	public void fillDoctorInfo() {
		// 时间
		doctorTimeText.setText(getIntent().getStringExtra("doctortime"));
		// 类别
		doctorTypeText.setText(getIntent().getStringExtra("doctortype"));
		// 钱数
		appointMoneyText.setText(getIntent().getStringExtra("appointmoney") + "元");
		// 医生姓名
		doctorNameText.setText(getIntent().getStringExtra("doctorname"));
		// 医院名称
		hospitalNameText.setText(getIntent().getStringExtra("hospname"));
		// 科室名称
		departmentNameText.setText(getIntent().getStringExtra("doctor_deparment"));
		//姓名
		patientNameText.setText(patientList.get(0).getName());
		//身份证号码
		idCardText.setText(patientList.get(0).getIdNo());
		//手机号
		phoneNumberText.setText(patientList.get(0).getMobelPhone());
	}

	// 设置监听
	protected void setClickListeners() {
		appointButton.setOnClickListener(this);
		fourLayout.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	//实例化listview 的adatper
	private void initPatientAdapter() {
		// Rebuilt on every picker open from the live patientList, so entries the server added
		// after creation appear in the list.
		patientAdapter =new CommonPatientAdapter (this,patientList,this);		
		popupListView.setAdapter(patientAdapter); 	 
	}	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	// 科目限制popup
	private void showRulePopup() {
		// Builds a fresh window each time and overwrites popupWindow. Its sure, cancel and
		// rule-text clicks all route back to this activity's onClick.
		View view = LayoutInflater.from(this).inflate(R.layout.cancel_popup, null);
		// 创建PopupWindow对象
		popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, false);
		sureButton = (Button) view.findViewById(R.id.sure);
		cancelButton = (Button) view.findViewById(R.id.cancel);
		// 预约规则
		findRuleText = (TextView) view.findViewById(R.id.find_rule);
		findRuleText.setOnClickListener(this);
		findRuleText.setText("您不能预约此科室的号别，请查看预约规则！");
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 需要设置一些属性，ppw才能输入控件的事件
		popupWindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.cancel:
			// 取消
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupMaskView.setVisibility(View.GONE);
			}
			break;
		case R.id.sure:
			// Forwards the hospital id extra to the rule screen, then closes the rule popup and
			// its mask.
			Intent intent = new Intent(this,AppointRuleActivity.class);
			intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
			startActivity(intent);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupMaskView.setVisibility(View.GONE);
			}
			break;
		case R.id.rlfour:
			// 点击popup选择就诊人
			showPopup(v);
			initPatientAdapter();
			break;
		case R.id.rlseven:
			showPayMethods();
			break;
		case R.id.appoint:// 点击立即预约
			String bigDeptName = getIntent().getStringExtra("bigdeptname");
			// The default of 1 applies when the ID is neither 15 nor 18 long. It is odd, so the
			// mapping below turns it into 2.
			int sex = 1;
			if (idCardText.getText().toString().length() == 18) {
				// For 18 digits this takes the 17th character, index 16.
				sex = Integer
						.parseInt(idCardText.getText().toString().substring(16).substring(0, 1));
			} else if (idCardText.getText().toString().length() == 15) {
				sex = Integer.parseInt(idCardText.getText().toString().substring(14, 15));
			}
			// An even digit becomes 1 (女) and an odd digit becomes 2 (男). The department checks
			// below test for code 2.
			if (sex % 2 == 0) {
				// 女性
				sex = 1;
			} else {
				// 男性
				sex = 2;
			}
			Log.e("TAG", "年龄=" + getAge(idCardText.getText().toString()) + "科室=="
					+ bigDeptName);
			// Checks run in order and the first match shows the rule popup; only when none match
			// is the booking submitted. Example: an age of 20 with "儿科" matches this first check.
			if (getAge(idCardText.getText().toString()) > 14
					&& bigDeptName != null && bigDeptName.indexOf("儿") != -1) {
				// showRulePopup has just built a window that is not yet showing, so the else
				// branch displays it with the mask.
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else if (sex == 2 && bigDeptName != null
					&& bigDeptName.indexOf("妇") != -1) {
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
							0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else if (sex == 2 && bigDeptName != null
					&& bigDeptName.indexOf("产") != -1) {
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
							0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else if (bigDeptName != null && bigDeptName.equals("B09") && sex == 2 && getAge(idCardText.getText().toString()) > 14) {
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
							0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else if (sex == 2 && bigDeptName != null && (bigDeptName.equals("A05") || bigDeptName.equals("A06"))) {
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
							0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else if (getAge(idCardText.getText().toString()) > 14 && bigDeptName != null && (bigDeptName.equals("A07") || bigDeptName.equals("A08") || bigDeptName.equals("A09"))) {
				showRulePopup();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupMaskView.setVisibility(View.GONE);
				} else {
					popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
							0);
					popupMaskView.setVisibility(View.VISIBLE);
				}
			} else {
				// Reached only when no department rule matched.
				submitAppointment();
			}
			break;
		}
	}

	/**
	 * Age is current calendar year minus birth year, one less until this year's birthday. An 18-digit
	 * number reads its year from characters 6–9; any other length of at least 8 is treated as the
	 * 15-digit layout, e.g. year digits "85" give 1900 + 85. Shorter values give 0.
	 */
	public static int getAge(String idNo){
		// Stays 0 for IDs shorter than 8 characters, so such values never trip the "> 14" checks.
		int age=0;
		if(idNo.length()==18){
			String idCardYear = idNo.substring(6,10);
			String curDate= new SimpleDateFormat("yyyy").format(new Date());
			int intCurDate=Integer.parseInt(curDate);
			int intIdCardYear=Integer.parseInt(idCardYear);
			age = intCurDate-intIdCardYear;
			// Both sides are four-digit zero-padded strings, so string order equals date order.
			// Example: today "0315" against a birthday "0620" compares below 0, so the birthday is
			// still to come and age drops by one.
			if (new SimpleDateFormat("MMdd").format(new Date()).compareTo(idNo.substring(10, 14)) < 0) {
				age--;
			}
		}else if(idNo.length()>=8){
			// 15 位身份证号的出生年份只有后两位，均为 19xx 年
			String curDate= new SimpleDateFormat("yyyy").format(new Date());
			int intCurDate=Integer.parseInt(curDate);
			age = intCurDate - (1900 + Integer.parseInt(idNo.substring(6, 8)));
			// The length check guards substring(8, 12). For lengths from 8 to 11, only the year is
			// used and no birthday adjustment is made.
			if (idNo.length() >= 12 && new SimpleDateFormat("MMdd").format(new Date()).compareTo(idNo.substring(8, 12)) < 0) {
				age--;
			}
		}
		return age;
	}

	private void showPayMethods() {
	}
}
