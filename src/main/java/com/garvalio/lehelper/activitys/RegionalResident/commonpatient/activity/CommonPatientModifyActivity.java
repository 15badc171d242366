/*
 * Lets the user change a saved patient's phone number or delete that patient, then returns to the
 * patient list. onCreate reads the patient from the intent extra "relationshipBean" and fills the
 * form. If that patient's id equals the logged-in user's id, deleting and phone editing are locked
 * out. A new phone number must first get an SMS code: the send button's callback stores the code
 * the server returns and starts a one-second Timer whose messages go through countdownHandler to
 * run a 60-second resend countdown. Saving checks the fields in a fixed order and compares the
 * typed code with the stored one before calling the modify API, while deletion goes through a
 * confirmation dialog.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdCardUtils2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改常用就诊人界面 CommonPatientModifyActivity
 */

public class CommonPatientModifyActivity extends ActivitySupport implements
		Handler.Callback, View.OnClickListener {
	private ImageButton backImageButton;
	private EditText patientNameEdit;
	private EditText idNoEdit;
	private EditText phoneEdit;
	private EditText relationshipEdit;
	private ImageView phoneImageView;
	private PopupWindow modifyPopup;
	private Button deleteButton;

	/**
	 * onCreate replaces this default with the deserialized extra. The title, the form fields and
	 * every API call below read the patient's id, name and phone from it.
	 */
	private CommonPatientBean patientBean = new CommonPatientBean();
	private String savedSex = "";
	private String savedRelationship = "";
	private String savedIdType = "";

	private Handler mainHandler;
	private UserInfo userInfo;
	private String currentUserId;
	User currentUser;

	private TextView backView;

	private TextView titleView;

	private TextView saveView;

	private Button sendCodeButton;

	private EditText verificationCodeEdit;

	private String verificationCode;// 发送手机短信后返回的验证码，取出来与用户输入的验证码作比较以验证手机真实性

	private Button resendCodeButton;

	/**
	 * The phone number taken from the field when the send button was pressed, which is the number
	 * passed to the code API.
	 */
	private String codePhone;
	private View messageView;
	private RelativeLayout messageLayout;

	// 已发送验证码的手机号
	private String sentPhone;
	private final int accentColorRes = 2131230751;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * The main thread builds this first Handler, and initViews replaces it with one that handles
	 * what 1 and 2. The timer thread only posts to it, so all button changes run on the UI thread.
	 */
	private Handler countdownHandler = new Handler();
	/**
	 * Seconds left on the resend button. The handler decrements it on each tick, and the timer
	 * task resets it to 60 once it reaches 0.
	 */
	private int countdownSeconds = 60;
	private TextView tipView;
	private TextView hintView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN scrolls the window so the focused field stays above the keyboard instead of
		// resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.common_patient_modify);
		currentUser = UserManager.getInstance().getCurrentUser(this);
		// The activity must be started with a CommonPatientBean under this key. Without any
		// extras, getExtras() returns null and onCreate throws.
		patientBean = (CommonPatientBean) getIntent().getExtras()
				.getSerializable("relationshipBean");
		// initViews must run before the check below, because it assigns deleteButton, phoneEdit
		// and the message views that the check hides.
		initViews();

		getApplicationContext().getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		currentUserId = currentUser.getId();
		// When the entry is the account holder, the delete button is hidden, the phone field is
		// disabled and the SMS-code row is removed, so only a relationship-free save remains.
		if (currentUserId.equals(patientBean.getId())) {
			deleteButton.setVisibility(View.GONE);
			phoneEdit.setEnabled(false);
			phoneImageView.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
			messageView.setVisibility(View.GONE);
		}
		// handleMessage serves this Handler: what 1 shows success and opens the list, and what 5
		// opens the delete dialog.
		mainHandler = new Handler(this);
	}

	private void initViews() {
		messageView = (View) findViewById(R.id.messageStringTv);
		messageLayout = (RelativeLayout) findViewById(R.id.messageStringRelay);
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(patientBean.getName());
		saveView = (TextView) findViewById(R.id.tv_right);
		saveView.setOnClickListener(this);
		saveView.setText("保存");

		patientNameEdit = (EditText) findViewById(R.id.common_modify_patient_name_edit);
		patientNameEdit.setText(patientBean.getName());
		idNoEdit = (EditText) findViewById(R.id.common_modify_patient_idNo_edit);
		idNoEdit.setText(patientBean.getIdNo());
		phoneEdit = (EditText) findViewById(R.id.common_modify_patient_phone_edit);
		phoneEdit.setText(patientBean.getMobelPhone());
		relationshipEdit = (EditText) findViewById(R.id.common_modify_patient_relationship_edit);
		relationshipEdit.setText(patientBean.getRelationshipName());
		relationshipEdit.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.delete_comm_patient);
		deleteButton.setOnClickListener(this);
		phoneImageView = (ImageView) findViewById(R.id.common_modify_patient_phone_imageview);
		sendCodeButton = (Button) findViewById(R.id.get_identifying_code1);
		resendCodeButton = (Button) findViewById(R.id.get_identifying_code2);
		verificationCodeEdit = (EditText) findViewById(R.id.verification_code);

		sendCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A code is requested only for a non-empty, well-formed number that differs from
				// the stored one. Each failed check shows a toast and returns before any request.
				codePhone = phoneEdit.getText().toString();
				if (codePhone == null || "".equals(codePhone)) {
					CommonUtils.showToast(getApplicationContext(), "请输入手机号码！");
					return;
				} else {
					if (!isValidMobile(codePhone)) {
						CommonUtils.showToast(getApplicationContext(),
								"手机号码格式不正确");
						return;
					}

					// If the stored phone is null or empty, any valid number may request a code.
					// Otherwise, an unchanged number is refused because there is nothing new to
					// verify.
					if (patientBean.getMobelPhone() != null) {
						if (!patientBean.getMobelPhone().equals("")) {
							if (phoneEdit.getText().toString()
									.equals(patientBean.getMobelPhone())) {
								CommonUtils.showToast(getApplicationContext(),
										"请修改手机号码，再获取验证码!");
								return;
							}
						}
					}
				}

				// 调取获取验证码接口

				ApiClient.getApiService()
						.getAddCode("android", codePhone,
								currentUser.getCITYCODE())
						.enqueue(new JsonCallback(
								new JsonResultCallback<BaseResponse>() {
									@Override
									public void onResult(boolean status,
											BaseResponse Obj, String msg) {
										// A false status ends the callback without any message to
										// the user.
										if (status) {
											// An empty data body counts as a send failure.
											// Otherwise the body is parsed twice: as ReJson, whose
											// result is only logged when empty, and as a
											// JSONObject that decides the outcome.
											if (Obj.getData().toString() == null
													|| "".equals(Obj.getData()
															.toString().trim())) {
												Toast.makeText(
														CommonPatientModifyActivity.this,
														"短信发送失败！",
														Toast.LENGTH_LONG)
														.show();
												Log.i("TAG", "查询失败");
											} else {
												ReJson myresultVO = JsonUtil
														.fromJson(
																Obj.getData()
																		.toString(),
																ReJson.class);
												if (myresultVO != null
														&& myresultVO.getData() != null) {
												} else {
													Log.i("TAG", "数据为空！");
												}
												JSONObject json;
												try {
													json = new JSONObject(Obj
															.getData()
															.toString());
													Object flag = json.get(
															"flag");
													// json.get keeps the stored type, so only a string
													// "0" counts as success. A numeric flag goes to the
													// err branch.
													if ("0".equals(flag)) {
														sendCodeButton
																.setVisibility(View.GONE);
														resendCodeButton
																.setVisibility(View.VISIBLE);
														// Cancelling the previous task stops its ticks
														// before the new one is scheduled. A second send
														// after an earlier countdown therefore does not
														// drive the counter twice.
														countdownTimer = new Timer();
														if (null != countdownTask) {
															countdownTask
																	.cancel();
														}
														// Runs on the timer thread, so it only posts
														// messages. Trace: the first tick shows 60 and
														// leaves 59, later ticks show 59 down to 1, and the
														// tick after that sees 0, resets it to 60 and sends
														// what 2.
														countdownTask = new TimerTask() {
															@Override
															public void run() {
																Message message = new Message();
																if (countdownSeconds > 0) {
																	message.what = 1;
																	countdownHandler
																			.sendMessage(message);
																} else {
																	countdownSeconds = 60;
																	message.what = 2;
																	countdownHandler
																			.sendMessage(message);
																}
															}
														};
														// A delay of 0 and a period of 1000 ms make the
														// first tick fire immediately and the rest fire once
														// a second.
														countdownTimer
																.schedule(
																		countdownTask,
																		0, 1000);
														sentPhone = codePhone;
														Toast.makeText(
																CommonPatientModifyActivity.this,
																"发送短信成功！",
																Toast.LENGTH_LONG)
																.show();
														// The save check compares the typed code with this
														// value. If data or varificationCode is missing, the
														// JSONException below shows a failure toast, even
														// though the buttons have already switched and the
														// countdown is running.
														verificationCode = json
																.getJSONObject(
																		"data")
																.getString(
																		"varificationCode");
													} else {
														// Any other flag shows the server's err text. A
														// missing err key also ends in the catch block.
														String errString = json
																.getString("err");
														Toast.makeText(
																CommonPatientModifyActivity.this,
																errString,
																Toast.LENGTH_LONG)
																.show();
													}
												} catch (JSONException e) {
													Toast.makeText(
															CommonPatientModifyActivity.this,
															"发送短信失败！",
															Toast.LENGTH_LONG)
															.show();
													return;
												}
											}
										}
									}
								}));
			}
		});
		// Replaces the field's Handler. what 1 updates the countdown label and what 2 restores the
		// send button.
		countdownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Post-decrement shows the current value and then lowers it, so the label
					// reads 60 on the first tick.
					resendCodeButton.setText("再次获取" + countdownSeconds--);
					break;
				case 2:
					resendCodeButton.setVisibility(View.GONE);
					sendCodeButton.setVisibility(View.VISIBLE);
					// Cancelling and clearing the Timer here lets onDestroy skip it and lets the
					// next send create a fresh one.
					countdownTimer.cancel();
					countdownTimer.purge();
					countdownTimer = null;
					break;
				}
			}
		};

	}

	/**
	 * 验证移动手机号
	 * 
	 * @param codePhone
	 * @return
	 */
	private boolean isValidMobile(String codePhone) {
		// Accepts exactly 11 digits with an allowed three-digit prefix. For example, 13 followed
		// by any digit passes, while 15 followed by 4 fails because of 15[^4,\D].
		boolean invalidFlag = false;
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9])|(14[5-9])|(16[25-7])|(19[0-35-9])|(17[6-8]))\\d{8}$");
		Matcher matcher = pattern.matcher(codePhone);
		invalidFlag = matcher.matches();
		return invalidFlag;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets Handler fall through to its own handleMessage. Message 3, sent by
		// the popup when nothing is checked, reaches default and has no effect.
		switch (msg.what) {
		case 1:
			CommonUtils.showToast(getApplicationContext(), "修改成功!");
			Intent intent = new Intent();
			intent.setClass(this, CommonPatientListActivty.class);
			startActivity(intent);
			finish();
			break;
		case 5:
			showDeleteDialog();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// Save runs its checks in order. The first failure shows a toast and breaks, so no request
		// is sent.
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_right:
			if (StringUtils.isEmpty(patientNameEdit.getText().toString().trim())) {
				CommonUtils.showToast(getApplicationContext(), "姓名不能为空");
				break;
			}
			if (StringUtils.isEmpty(idNoEdit.getText().toString().trim())) {
				CommonUtils.showToast(getApplicationContext(), "身份证号码不能为空");
				break;
			}
			// The trimmed ID number must pass IdCardUtils2's validation, not just be non-empty.
			if (!IdCardUtils2.isValidIdCard(idNoEdit.getText().toString()
					.trim())) {
				CommonUtils.showToast(getApplicationContext(),
						"身份证号码不正确，请重新输入");
				break;
			}
			if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				CommonUtils.showToast(getApplicationContext(), "手机号不能为空");
				break;
			}
			// Save uses the looser isElevenDigits rather than isValidMobile, so any 11 digits pass
			// here even when the code request would reject them.
			if (!isElevenDigits(phoneEdit.getText().toString().trim())) {
				CommonUtils.showToast(getApplicationContext(), "手机号码不正确，请重新输入");
				break;
			}

			// A code is demanded only when the trimmed phone differs from the stored one. If no
			// code was ever received, verificationCode is null and every non-empty entry
			// mismatches.
			if (!phoneEdit.getText().toString().trim()
					.equals(patientBean.getMobelPhone())) {
				if (verificationCodeEdit.getText().toString().equals("")) {
					CommonUtils.showToast(getApplicationContext(), "验证码不能为空！");
					break;
				}
				if (!verificationCodeEdit.getText().toString()
						.equals(verificationCode)) {
					CommonUtils.showToast(getApplicationContext(), "验证码不正确,请重新输入");
					break;
				}
			}

			if (StringUtils.isEmpty(relationshipEdit.getText().toString()
					.trim())) {
				CommonUtils.showToast(getApplicationContext(), "请选择一种关系");
				break;
			}
			// The request carries the patient id, the trimmed phone and the city code. The name,
			// ID number and relationship fields are checked above but are not part of it.
			updateCommonPatient();
			break;
		case R.id.delete_comm_patient:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * A flag of "0" opens the patient list and finishes this screen without a toast. Any other
	 * flag shows the server's err text, and malformed JSON or missing keys land in the catch block
	 * with a generic failure toast.
	 */
	private void updateCommonPatient() {
		// 调取修改就诊人接口

		ApiClient
				.getApiService()
				.modifyCommonPatient(patientBean.getId(), "android",
						phoneEdit.getText().toString().trim(),
						currentUser.getCITYCODE())
				.enqueue(new JsonCallback(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean status,
									BaseResponse Obj, String msg) {
								if (status) {
									if (StringUtils.isNullOrEmpty(Obj.getData()
											.toString())) {
										Toast.makeText(
												CommonPatientModifyActivity.this,
												"修改常用就诊人失败！",
												Toast.LENGTH_LONG).show();
									} else {
										try {
											JSONObject jsonObject = new JSONObject(
													Obj.getData().toString());
											String flag = jsonObject
													.getString("flag");
											if ("0".equals(flag)) {
												Intent intent = new Intent();
												intent.setClass(
														CommonPatientModifyActivity.this,
														CommonPatientListActivty.class);
												startActivity(intent);
												finish();
											} else {
												String err = jsonObject
														.getString("err");
												CommonUtils.showToast(
														getApplicationContext(),
														err);
											}
										} catch (Exception e) {
											CommonUtils.showToast(
													getApplicationContext(),
													"修改常用就诊人失败！");
											e.printStackTrace();
										}
									}
								}
							}
						}));

	}

	/**
	 * A full-screen popup used either for free text or for a radio choice. isChoice and
	 * isRelationship decide which single input is visible. Confirming writes the result into
	 * viewItem, and confirming with nothing checked sends message 3 and keeps the popup open.
	 */
	@SuppressWarnings("unused")
	private void showModifyPopup(final boolean isChoice, String defaultValue,
			String inputValue, final TextView viewItem, Integer inputType,
			String hint, final boolean isRelationship) {
		modifyPopup = new PopupWindow();
		modifyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		modifyPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LayoutInflater li = LayoutInflater.from(this);
		View modifyPopupView = li.inflate(R.layout.basic_modifypopup_layout,
				null);
		TextView title = (TextView) modifyPopupView
				.findViewById(R.id.title_discrib);
		title.setText(defaultValue);
		final EditText text = (EditText) modifyPopupView
				.findViewById(R.id.modifiedText);
		final RadioGroup radioGroup_sex = (RadioGroup) modifyPopupView
				.findViewById(R.id.sex_radiogroup);
		final RadioGroup radioGroup_relationship = (RadioGroup) modifyPopupView
				.findViewById(R.id.relationship_radiogroup);
		if (isChoice) {
			if (isRelationship) {
				radioGroup_sex.setVisibility(View.GONE);
				text.setVisibility(View.GONE);
				radioGroup_relationship.setVisibility(View.VISIBLE);
			} else {
				radioGroup_sex.setVisibility(View.VISIBLE);
				text.setVisibility(View.GONE);
				radioGroup_relationship.setVisibility(View.GONE);
			}
		} else {
			text.setVisibility(View.VISIBLE);
			radioGroup_sex.setVisibility(View.GONE);
			radioGroup_relationship.setVisibility(View.GONE);
		}
		// A null inputType keeps the layout's own input type for the text field.
		if (inputType != null) {
			text.setInputType(inputType);
		}
		text.setText(StringUtils.isNullOrEmpty(inputValue) ? "" : inputValue);
		if (hint != null && hint.trim().length() > 0) {
			text.setHint(hint);
			text.setHintTextColor(Color.GRAY);
		}

		Button cancleButton = (Button) modifyPopupView
				.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (modifyPopup != null && modifyPopup.isShowing()) {
					modifyPopup.dismiss();
				}
			}
		});
		Button sureButton = (Button) modifyPopupView.findViewById(R.id.sure);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isChoice) {
					if (isRelationship) {
						if (radioGroup_relationship.getCheckedRadioButtonId() == -1) {
							mainHandler.sendEmptyMessage(3);

							return;
						} else {
							// Checked ids other than relatives or friend map to "其他", so any
							// further radio button in the group counts as other.
							viewItem.setText(radioGroup_relationship
									.getCheckedRadioButtonId() == R.id.relationship_relatives ? "亲属"
									: (radioGroup_relationship
											.getCheckedRadioButtonId() == R.id.relationship_friend ? "朋友"
											: "其他"));
						}
					} else {
						if (radioGroup_sex.getCheckedRadioButtonId() == -1) {
							mainHandler.sendEmptyMessage(3);

							return;
						} else {
							// Any checked id other than sex_fimal maps to "男".
							viewItem.setText(radioGroup_sex
									.getCheckedRadioButtonId() == R.id.sex_fimal ? "女"
									: "男");
						}
					}
				} else {
					viewItem.setText(text.getText().toString());
				}
				if (modifyPopup != null && modifyPopup.isShowing()) {
					modifyPopup.dismiss();
				}
			}
		});
		modifyPopup.setContentView(modifyPopupView);
		modifyPopup.setFocusable(true);
		// The later setAnimationStyle call replaces this one, so mystyle is the style that takes
		// effect.
		modifyPopup.setAnimationStyle(R.style.AnimBottom1);
		// In ARGB, 0xB0 gives black at alpha 176 of 255, which dims the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		modifyPopup.setBackgroundDrawable(dw);
		// Because the popup is focusable but not outside-touchable, taps outside it do not reach
		// the activity, and only the two buttons dismiss it.
		modifyPopup.setOutsideTouchable(false);
		modifyPopup.setTouchable(true);
		modifyPopup.setAnimationStyle(R.style.mystyle);
		modifyPopup
				.showAtLocation(
						(View) findViewById(R.id.common_patient_modify),
						Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Sends the patient id and city code. A flag of "0" shows success and returns to the list.
	 * Other flags show a fixed failure toast rather than the server's err text, and parse errors
	 * show a generic exception toast.
	 */
	private void deleteCommonPatient() {
		// 调取删除就诊人接口

		ApiClient
				.getApiService()
				.deleteCommonPatient("android", patientBean.getId(),
						currentUser.getCITYCODE())
				.enqueue(new JsonCallback(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean status,
									BaseResponse Obj, String msg) {
								if (status) {
									if (StringUtils.isNullOrEmpty(Obj.getData()
											.toString())) {

										Toast.makeText(
												CommonPatientModifyActivity.this,
												"删除常用就诊人失败！",
												Toast.LENGTH_LONG).show();
									} else {
										try {
											JSONObject jsonObject = new JSONObject(
													Obj.getData().toString());
											String flag = jsonObject
													.getString("flag");
											if ("0".equals(flag)) {
												CommonUtils
														.showToast(
																getApplicationContext(),
																"删除常用就诊人成功！");
												Intent it_login = new Intent();
												it_login.setClass(
														CommonPatientModifyActivity.this,
														CommonPatientListActivty.class);
												startActivity(it_login);
												finish();
											} else {
												CommonUtils
														.showToast(
																getApplicationContext(),
																"删除常用就诊人失败！");
											}
										} catch (Exception e) {
											CommonUtils.showToast(
													getApplicationContext(),
													"程序出现异常");
										}
									}
								}
							}
						}));
	}

	@Override
	protected void onDestroy() {
		// Stopping the Timer and dropping queued messages keeps countdown ticks from touching
		// views after the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Save uses this on the phone field. It requires exactly 11 ASCII digits, so a 10-digit number
	 * or one with spaces fails.
	 */
	private boolean isElevenDigits(String idNo) {
		boolean result = false;
		String REGEX_CARD = "^[\\d]{11}$";
		result = Pattern.matches(REGEX_CARD, idNo);
		return result;
	}

	/**
	 * The delete button and message 5 both open this dialog. Only the confirm button calls
	 * deleteCommonPatient, and cancel just closes the dialog.
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认删除就诊人?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteCommonPatient();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
