/*
 * Screen for adding a frequently used patient: the user enters a name, an ID card number and a
 * mobile number, requests an SMS verification code, picks a relationship from a server-provided
 * list, and saves the record. The code request runs a one-second Timer whose ticks go through
 * countdownHandler, which swaps the two code buttons and counts down. The relationship list and
 * the save call are asynchronous ApiClient requests. Their results come back through
 * messageHandler (handleMessage) or direct toasts, so the popup and any error toast appear only
 * after each reply arrives. The save path requires that a code was sent to the number now in the
 * phone field.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.adapter.RelationAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonRelationBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdCardUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加常用就诊人
 * 
 */
public class CommonPatientAddActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener 
{
	/**
	 * Reads the current user before initViews, because the code-request, relation and save calls
	 * all take the city code or id from it.
	 */
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.common_patient_add);  
        user = UserManager.getInstance().getUser(this); 
        messageHandler = new Handler(this); 
        initViews();   
    }
	
	/**
	 * Handles the back button, the relationship field and the save button; the code buttons have
	 * their own listeners set in initViews.
	 */
	@Override  
    public void onClick(View v) {   
        switch (v.getId()) 
        { 
        case R.id.tv_back:
        	this.finish();
			break;
		case R.id.common_add_patient_relationship_edit: //常用就诊人关系下拉选择
			loadRelations();
			break;
		// Checks run in a fixed chain and only the first failing one shows a toast. Data is
		// collected and saved only when every check passes.
		case R.id.complete_common_patient_add_btn://保存按钮点击事件
			//非空确认          
			if (StringUtils.isEmpty(nameEdit.getText().toString())){
				CommonUtils.showToast(getApplicationContext(), "姓名不能为空");
			}else if (nameEdit.getText().toString().length()<2) { 
	            CommonUtils.showToast(getApplicationContext(), "姓名最少2位！");       
	        }else if (nameEdit.getText().toString().length()>16) { 
	            CommonUtils.showToast(getApplicationContext(), "姓名最多16位！");                
	        }else if (StringUtils.isEmpty(idNoEdit.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "身份证不能为空");
			}else if (!IdCardUtils2.isValidIdCard(idNoEdit.getText().toString())) { 
				CommonUtils.showToast(getApplicationContext(), "身份证号码不正确，请重新输入");                
	        }               
			else if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "手机号不能为空");
			} else if (!isValidMobile(phoneEdit.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "手机号码不正确，请重新输入");
			}  
			else if(verificationCodeEdit.getText().toString().equals(""))
			{
				 CommonUtils.showToast(getApplicationContext(), "验证码不能为空！"); 
			}else if (!verificationCodeEdit.getText().toString().equals(verificationCode))
			{
				 CommonUtils.showToast(getApplicationContext(), "验证码不正确,请重新输入");
			}else if (StringUtils.isEmpty(relationshipEdit.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "请选择一种关系");
			} else if(!phoneEdit.getText().toString().equals(sentPhone) )
			{
				CommonUtils.showToast(getApplicationContext(), "验证码不正确!");
			}else{
				 //获取常用就诊人表单填写项数据
				 collectFormData();
				 //保存常用就诊人
				 saveCommonPatient();
			}
			break;
		default:
			break;
        }
    
	}
	
	//获取填写项数据
	private void collectFormData() {
		// userId comes from the "userInfo" preferences, not from user; the save request itself
		// sends user.getId().
		userId = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE).getString("userId", null);
		idNo=idNoEdit.getText().toString().trim();
		phone=phoneEdit.getText().toString().trim();
		patientName=nameEdit.getText().toString().trim();

		// 身份证倒数第二位为偶数是女性
		if(Integer.parseInt(idNoEdit.getText().toString().substring((idNoEdit.getText().toString().length()-2),(idNoEdit.getText().toString().length()-1)))%2==0){
			genderCode="2";
		}else{
			genderCode="1";
		}
	}
	
	  /**
	   * Measures every adapter row and sets the list height to the sum, so the list shows all rows
	   * at once. For example, 3 rows of 100px with a 2px divider give a height of 306.
	   */
	  public void setListViewHeight(ListView listView) {
		   ListAdapter listAdapter = listView.getAdapter();   
		   if (listAdapter == null) {
		    return;
		   }
		   int totalHeight = 0;
		   for (int i = 0; i < listAdapter.getCount(); i++) {
		    View listItem = listAdapter.getView(i, null, listView);
		    listItem.measure(0, 0);
		    // One divider height is added per row, including after the last row.
		    totalHeight += listItem.getMeasuredHeight() +listView.getDividerHeight();
		   }
		   ViewGroup.LayoutParams params = listView.getLayoutParams();
		   params.height = totalHeight;
		   listView.setLayoutParams(params);
		  }
	 
	/**
	 * Binds views and listeners and builds countdownHandler. It must run before any click, because
	 * the click paths read these fields.
	 */
	private void initViews() {
		/** 初始化控件 */     
        titleView=(TextView) findViewById(R.id.tv_title);
		titleView.setText("添加就诊人");
		nameEdit = (EditText) findViewById(R.id.common_add_patient_name_edit);
		idNoEdit = (EditText) findViewById(R.id.common_add_patient_idNo_edit);
		phoneEdit = (EditText) findViewById(R.id.common_add_patient_phone_edit);
		relationshipEdit = (EditText) findViewById(R.id.common_add_patient_relationship_edit);
		//点击选择关系
		relationshipEdit.setOnClickListener(this);
		completeButton = (Button) findViewById(R.id.complete_common_patient_add_btn);
		completeButton.setOnClickListener(this);
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		
		//获取验证码按钮
		getCodeButton=(Button) findViewById(R.id.get_identifying_code1);
		resendCodeButton=(Button) findViewById(R.id.get_identifying_code2);
		
		//验证码
		verificationCodeEdit=(EditText) findViewById(R.id.verification_code);
		// Requests an SMS code for the number in the phone field. It uses the stricter prefix
		// check in isValidPhone instead of the plain 11-digit check used on save.
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断手机号码输入框是否填写
				phoneNumber=phoneEdit.getText().toString();				
				if (phoneNumber != null && !"".equals(phoneNumber)) {
					if(!isValidPhone(phoneNumber)){
						CommonUtils.showToast(getApplicationContext(), "手机号码格式不正确");
						return;
					}
					
					// 通过互联网请求，获取验证码
					ApiClient.getApiService().getAddCode("android", phoneNumber, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
								@Override
								public void onResult(boolean success, BaseResponse obj, String message) {
									if (success) {
										// An empty data payload is treated as a failed send and
										// stops before JSON parsing.
										if (obj.getData().toString() == null || "".equals(obj.getData().toString().trim())) {
											Toast.makeText(CommonPatientAddActivity.this, "短信发送失败！", Toast.LENGTH_LONG).show();
											Log.i("TAG", "查询失败");
											return;
										}										
										ReJson reJson = JsonUtil.fromJson(obj.getData().toString(), ReJson.class);
										if (reJson == null || reJson.getData() == null) {
											Log.i("TAG", "数据为空！");
										}
										try {
											JSONObject jsonObject = new JSONObject(obj.getData().toString());
											// On success the button swap and countdown start
											// before the code is read, so a JSONException on the
											// "data" lookup still leaves the countdown running.
											if ("0".equals(jsonObject.get("flag")))
											{
												// 获取验证码按钮消失，再次获取按钮显示，并开始计时
												getCodeButton.setVisibility(View.GONE);
												resendCodeButton.setVisibility(View.VISIBLE);
												// A new Timer is created on each successful send,
												// and any previous task is cancelled first.
												timer = new Timer();
												if (timerTask != null) {
													timerTask.cancel();
												}
												// The task runs on the timer thread and only posts
												// messages. Every view change happens in
												// countdownHandler on the main thread.
												timerTask = new TimerTask() {
													
													@Override
													public void run() {
														Message message = new Message();
														// countdown is decremented by the handler, not here.
														// With countdown at 60, ticks show 60 down to 1. The
														// next tick sees 0, resets it to 60 and posts
														// message 2 to end the countdown.
														if (countdown > 0) {
															message.what = 1;
															countdownHandler.sendMessage(message);
														} else {
															countdown = 60;
															message.what = 2;
															countdownHandler.sendMessage(message);
														}
													}
												};
												// Starts at once (delay 0) and repeats every 1000
												// ms.
												timer.schedule(timerTask, 0, 1000);
												sentPhone=phoneNumber;
												Toast.makeText(CommonPatientAddActivity.this, "发送短信成功！", Toast.LENGTH_LONG).show();
												// The code is read from data.varificationCode in the
												// reply. onClick later compares the entered code to
												// it.
												verificationCode=jsonObject.getJSONObject("data").getString("varificationCode");
											}
											 else {
													String err = jsonObject.getString("err");
													Toast.makeText(CommonPatientAddActivity.this, err, Toast.LENGTH_LONG).show();																
											}
										} catch (JSONException e) {
											Toast.makeText(CommonPatientAddActivity.this, "发送短信失败！", Toast.LENGTH_LONG).show();
										}
									}
								}
							}));
				} else {
					// 提醒输入手机
					CommonUtils.showToast(getApplicationContext(), "请输入手机号码！");
				}
			}
		});
		
		// 获取验证码按钮变化
		countdownHandler = new Handler() {
			// Message 1 updates the resend label, and message 2 ends the countdown and restores
			// the first button.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The post-decrement shows the current value, then lowers it for the next
					// tick.
					resendCodeButton.setText("再次获取" + (countdown--));
					break;
				case 2:
					// 倒计时结束，再次获取按钮消失，获取验证码按钮显示，并停止计时
					resendCodeButton.setVisibility(View.GONE);
					getCodeButton.setVisibility(View.VISIBLE);
					// Cancelling and nulling the timer stops further ticks; a later send creates a
					// fresh Timer.
					timer.cancel();
					timer.purge();
					timer = null;
					break;
				default:
					break;
				}								
			}
		};
	}
	
	/**
	 * 验证手机格式	 
	 */
	private boolean isValidPhone(String phone) {
		// Accepts 11 digits made of an allowed three-digit prefix followed by eight digits. For
		// example, "138" plus eight digits matches, while any "154" prefix is rejected.
		String regex = "^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9])|(14[5-9])|(16[25-7])|(19[0-35-9])|(17[6-8]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}	
	
	//关系选择下拉框
	private void showRelationPopup(final EditText editText) {
		// Builds a full-screen popup with one radio button per entry in relationList and copies
		// the chosen entry into editText and relationCode.
		View popwindow = LayoutInflater.from(this).inflate(R.layout.comm_select_list, null);
		TextView popTitle = (TextView) popwindow.findViewById(R.id.popTitle);
		popTitle.setText("选择关系");

		relationPopup = new PopupWindow();

		relationPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		relationPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView cancelPop = (TextView) popwindow.findViewById(R.id.cancel);
		cancelPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relationPopup != null && relationPopup.isShowing()) {
					relationPopup.dismiss();
				}
			}
		});

		// The popup content is built fresh on each call, so it matches the list from the latest
		// load.
		final RadioGroup popGroup = (RadioGroup) popwindow.findViewById(R.id.popGroup);
		for (int i = 0; i < relationList.size(); i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.comm_select_radio_button_item, null);
			// Each button id is the entry's list index, so getCheckedRadioButtonId() below can
			// index relationList directly. The first entry starts checked.
			radioButton.setId(i);
			radioButton.setText(relationList.get(i).getItemName());
			if (i == 0) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
			popGroup.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		TextView tvSure = (TextView) popwindow.findViewById(R.id.sure);
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relationPopup != null && relationPopup.isShowing()) {
					relationPopup.dismiss();
				}
				if (relationList.size() > 0) {
					// The index comes from the checked button's id. For example, picking the third
					// entry yields id 2, which reads relationList.get(2).
					editText.setText(relationList.get(popGroup.getCheckedRadioButtonId()).getItemName());
					relationCode=relationList.get(popGroup.getCheckedRadioButtonId()).getItemCode();
				} else {
					Toast.makeText(getApplicationContext(), "关系列表没有数据", Toast.LENGTH_SHORT).show();
				}
			}
		});

		relationPopup.setContentView(popwindow);
		// 设置弹出窗体可获取焦点
		relationPopup.setFocusable(true);
		// 弹出动画
		relationPopup.setAnimationStyle(R.style.AnimBottom1);
		// 弹出半透背景
		ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
		relationPopup.setBackgroundDrawable(colorDrawable);
		// 点击窗口以外不关闭
		relationPopup.setOutsideTouchable(false);
		relationPopup.setTouchable(true);
		// This second setAnimationStyle call replaces the AnimBottom1 style set above.
		relationPopup.setAnimationStyle(R.style.mystyle);
		// 在底部显示
		relationPopup.showAtLocation((View) findViewById(R.id.common_patient_id), Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 手机号验证
	 * 
	 * @param mobile
	 * @return 验证通过返回true
	 */
	private boolean isValidMobile(String mobile) {
		// The save check only demands exactly 11 digits; prefix rules apply only when requesting a
		// code.
		String regExp = "^[\\d]{11}$";
		return Pattern.matches(regExp, mobile);
	}
	//保存常用就诊人	 
	private void saveCommonPatient() {		
		// Sends the collected form fields, with the user's id in two argument positions. On flag
		// "0" it opens the patient list and finishes this screen.
		ApiClient.getApiService().saveCommonPatient(user.getId(),"android",  patientName, idNo, phone, relationCode, user.getId(), genderCode, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse obj, String message) {
				if (success) {
					if (StringUtils.isBlank(obj.getData().toString())) {
						Toast.makeText(CommonPatientAddActivity.this, "保存常用就诊人失败！", Toast.LENGTH_LONG).show();
					} else {
						try {
							JSONObject jsonObject = new JSONObject(obj.getData().toString());
							// Any other flag shows the server's "err" text and keeps the form open
							// for correction.
							if ("0".equals(jsonObject.getString("flag"))) {
								startActivity(new Intent(CommonPatientAddActivity.this, CommonPatientListActivty.class)); // 跳转到列表
								finish();	
								
							} else {								
								String err = jsonObject.getString("err");
								CommonUtils.showToast(getApplicationContext(), err);
							}
						} catch (Exception e) {
							messageHandler.sendEmptyMessage(MSG_EXCEP);
							e.printStackTrace();
						}
					}
				}
			}
		}));
	}
	
	/**
	 * Stops the countdown timer and drops pending countdown messages, so no tick touches views
	 * after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void emptyHook() {

	}
	
	//常用就诊人关系字典
	private void loadRelations() {
		// The list is cleared before each request, so repeated taps do not pile up duplicate
		// entries from earlier loads.
		relationList.clear();
		// Each entry in the "data" array becomes a CommonRelationBean. The popup is then shown
		// through messageHandler instead of directly from the callback.
		ApiClient.getApiService().addFindRelation("android", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse obj, String message) {
				if (success) {
					if (StringUtils.isBlank(obj.getData().toString())) {
						Toast.makeText(CommonPatientAddActivity.this, "查询常用就诊人关系字典失败！", Toast.LENGTH_LONG).show();
					} else {
						try {
							JSONObject jsonObject = new JSONObject(obj.getData().toString());
							if ("0".equals(jsonObject.getString("flag"))) {
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										CommonRelationBean bean = JsonUtil.fromJson(jsonArray.getJSONObject(i)
												.toString(), CommonRelationBean.class);
										relationList.add(bean);
									}
								}
								// The screen may have been left while the relations loaded; a popup needs a live window.
								if (isFinishing() || isDestroyed()) return;
								if (relationList != null) {
									messageHandler.sendEmptyMessage(MSG_GET_RELATIONS_SUCCESS);
								}
							} else {								
								String err = jsonObject.getString("err");												
								CommonUtils.showToast(getApplicationContext(), err);
							}
						} catch (Exception e) {
							messageHandler.sendEmptyMessage(MSG_EXCEP);
							e.printStackTrace();	
						}
					}
				}
			}
		}));
	}
	/**
	 * Runs on the main thread for messageHandler. It shows the relation popup, fills the hospital
	 * name and authorityId, or shows a generic error toast.
	 */
	@Override
	public boolean handleMessage(Message msg) { 
		switch (msg.what) {
		case MSG_GET_RELATIONS_SUCCESS:
			showRelationPopup(relationshipEdit);
			break;			
		// The name is written only if it is non-empty, but authorityId is always overwritten, even
		// with an empty value.
		case MSG_GET_HOSPITAL_SUCCESS:
			HspBean hspInfo = new HspBean();
			hspInfo=(HspBean) msg.obj;
			if (StringUtil.isNotEmpty(hspInfo.getHspName())) {
				hospitalEdit.setText(hspInfo.getHspName());
			}
			authorityId=hspInfo.getAuthorityId();
			break;			
		case MSG_EXCEP:
			CommonUtils.showToast(getApplicationContext(), "程序出现异常");
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * A hospital selection comes back as a serialized "hspInfo" extra and is passed to
	 * handleMessage as MSG_GET_HOSPITAL_SUCCESS.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {
			case REQUEST_CODE_HOSPITAL:
				if (resultCode == RESULT_OK) {
					try {
						// The catch also covers a null data or missing extras; the failure is only
						// logged.
						HspBean hspInfo = (HspBean) data.getExtras().getSerializable("hspInfo");
						if (hspInfo != null) {
							Message msg = new Message();
							msg.what = MSG_GET_HOSPITAL_SUCCESS;
							msg.obj = hspInfo;
							messageHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						Log.e("选择医院返回异常", "");
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
    }
	
	
	
	/**
	 * what codes for messageHandler; handleMessage switches on these values.
	 */
	protected static final int MSG_GET_RELATIONS_SUCCESS = 4;//查找关系字典成功
	protected static final int MSG_GET_HOSPITAL_SUCCESS =1;
	protected static final int MSG_EXCEP = 3;
	/**
	 * Filled by loadRelations and indexed by radio-button id in showRelationPopup.
	 */
	private List<CommonRelationBean> relationList = new ArrayList<CommonRelationBean>();//关系列表
	private RelationAdapter repo;	
	private Handler messageHandler;
	private ListView listView;
	
	private Button completeButton;//保存按钮
	private TextView backView;//返回按钮
	private TextView titleView;//标题
	
	private EditText nameEdit;//姓名
	private EditText idNoEdit;//身份证
	private EditText phoneEdit;//手机号码
	private EditText relationshipEdit;//关系下拉
	private EditText verificationCodeEdit;//验证码
	private ImageButton closeButton;
	private TextView statusView;
	private PopupWindow relationPopup;
	
	private SharedPreferences userPrefs;
	private UserInfo userInfo;
 
	
	private String phoneNumber;
	/**
	 * Null until a code request succeeds with flag "0".
	 */
	private String verificationCode; // 验证码
	/**
	 * Set at the same moment as verificationCode, so the pair always refers to one send.
	 */
	private String sentPhone; // 用于存储已经发送过验证码的手机号码
	private Button getCodeButton; // 获取验证码按钮
	private Button resendCodeButton;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Replaced in initViews with the handler that drives the countdown buttons.
	 */
	private Handler countdownHandler = new Handler();
	/**
	 * Shared between the timer task, which reads it and resets it to 60, and countdownHandler,
	 * which decrements it.
	 */
	private int countdown = 60;
	
	private EditText hospitalEdit;  
	User user;
	
	public String label="";
	public String authorityId="";
	private String patientName;//就诊人名称
	private String idNo;//就诊人身份证号
	private String phone;//就诊人电话
	/**
	 * Empty until a relation is confirmed in the popup; the save check tests the visible field
	 * text, not this value.
	 */
	private String relationCode="";//就诊人关系
	/**
	 * "1" or "2", derived from the ID number in collectFormData.
	 */
	private String genderCode="";//性别
	private String tempText;  	
	private String tempValue;  	
    private String userId;  
    
    private final int REQUEST_CODE_HOSPITAL = 2131230751;//选择医院
	
}
