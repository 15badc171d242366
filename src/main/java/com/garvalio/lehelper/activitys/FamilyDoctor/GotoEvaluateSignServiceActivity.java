/*
 * Shows one signed-service record passed in the intent and lets the user rate it with stars and a
 * text of up to 150 characters, or shows an existing review read-only. onCreate reads the record,
 * the read-only flag and the current user, and only builds the screen when the record is present.
 * initViews, initListeners and fillData must run in that order, because the later two use the
 * views found first. Submitting goes through a confirmation dialog to submitEvaluate, whose
 * callback locks the form and posts an EvaluateSignServiceSuccessEvent on success, or shows a
 * toast and closes the screen on failure.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.EvaluateSignServiceSuccessEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GotoEvaluateSignServiceActivity extends BaseActivity {

	TextView backTv;
	TextView titleTv;
	private GotoEvaluateSignServiceActivity activity;
	private TextView projectTv,doctorTv,timeTv,contentTv;
	private EditText evaluateEdit;
	private RatingBar attitudeBar;
	private Button submitButton;
	/**
	 * Record shown on screen; whether its orderReviews field is null decides if it has been
	 * reviewed already.
	 */
	private SignServiceEvaluateListBean signServiceBean;
	/**
	 * Taken from the TAG_BOOLEAN extra, false when the extra is absent.
	 */
	private boolean readOnly;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_svaluate_sign_service_activity_lay);
		activity=this;
		// The record arrives under TAG_CLASS; without it no view is looked up or bound, and only
		// the toast appears.
		signServiceBean=(SignServiceEvaluateListBean) getIntent().getSerializableExtra("TAG_CLASS");
		readOnly=getIntent().getBooleanExtra("TAG_BOOLEAN", false);
		user=UserManager.getInstance().getUser(this);
		if(signServiceBean==null){
			ToastUtils.showShortToast(activity, "数据异常");
		}else{
			initViews();
			initListeners();
			fillData();
		}
	}

	private void initViews() {
		backTv = (TextView) findViewById(R.id.tv_back);
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("服务评价");
		projectTv = (TextView) findViewById(R.id.service_project_tv);
		doctorTv = (TextView) findViewById(R.id.service_doctor_tv);
		timeTv = (TextView) findViewById(R.id.service_time_tv);
		contentTv = (TextView) findViewById(R.id.service_content_tv);
		attitudeBar = (RatingBar) findViewById(R.id.all_attitude);
		evaluateEdit = (EditText) findViewById(R.id.evaluate_content_et);
		submitButton = (Button) findViewById(R.id.summit);
		if(readOnly){
			attitudeBar.setIsIndicator(!readOnly);
		}else{
			attitudeBar.setIsIndicator(readOnly?false:true);
		}
	}

	private void initListeners() {
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				// Result code 1 with an empty intent goes back to the caller whenever the back
				// text is tapped.
				setResult(1,intent);
				finish();

			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimmed before both checks, so text of only spaces counts as empty and 150
				// characters is the longest accepted.
				String evaluate=evaluateEdit.getText().toString().trim();


				if (TextUtils.isEmpty(evaluate)) {
					ToastUtils.showShortToast(activity, "评价内容不能为空");
				} else if (evaluate.length() > 150) {
					ToastUtils.showShortToast(activity, "评价内容超过150字限制");
				}else{
					DeleteDialog dialog = new DeleteDialog(activity, "确定提交吗？",
							new ItemClickListener() {
								@Override
								public void onItemClick(View view, Object obj) {
									// The dialog reports its button presses here; only the submit
									// button sends the review, and any other button sends nothing.
									if (view.getId() == R.id.dialog_submit) {
										submitEvaluate();
									}
								}
							});
					dialog.show();
				}

			}
		});
	}

	private void fillData() {
		// A null orderReviews means no review yet, so the form stays editable and the submit
		// button shows; otherwise the saved review is shown and editing is turned off.
		if(signServiceBean.orderReviews==null){
			submitButton.setVisibility(View.VISIBLE);
			projectTv.setText(CommonUtils.nullToEmpty(signServiceBean.itemName));
			doctorTv.setText(CommonUtils.nullToEmpty(signServiceBean.createUserName));
			timeTv.setText(CommonUtils.nullToEmpty(signServiceBean.followUpDate));
			contentTv.setText(CommonUtils.nullToEmpty(signServiceBean.content));
		}else{
			submitButton.setVisibility(View.GONE);
			projectTv.setText(CommonUtils.nullToEmpty(signServiceBean.itemName));
			doctorTv.setText(CommonUtils.nullToEmpty(signServiceBean.createUserName));
			timeTv.setText(CommonUtils.nullToEmpty(signServiceBean.followUpDate));
			contentTv.setText(CommonUtils.nullToEmpty(signServiceBean.content));
			evaluateEdit.setText(CommonUtils.nullToEmpty(signServiceBean.orderReviews.content));
			evaluateEdit.setEnabled(false);
			// The saved score is on a 0 to 10 scale and halved into stars, for example a stored 7
			// shows as 3.5 stars.
			attitudeBar.setRating(signServiceBean.orderReviews.beHelp*0.5f);
		}
	}

	private void submitEvaluate(){

		Map<String,String> paramsMap=new HashMap<String,String>();
		paramsMap.put("recordId", signServiceBean.id);
		// the rating (0-5 stars) is sent as a whole-number score from 0 to 10
		ApiClient.getApiService().serviceAssessment(
				user.getUserId(),
				signServiceBean.id,
				user.getName(),
				evaluateEdit.getText().toString().trim(),
				String.format("%.0f", attitudeBar.getRating()*2),
				user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean isSuccess, BaseResponse response, String error) throws JSONException {

				// An empty data body counts as a failure and closes the screen.
				if(StringUtils.isEmpty(response.getData().toString())){
					ToastUtils.showShortToast(activity, "评价失败，请稍后再试！");
					finish();
				}else{
					try {
						JSONObject reader=new JSONObject(response.getData()+"");
						// A flag of "1" in the returned JSON marks a failed submission; any other
						// flag value is treated as success.
						if("1".equals(reader.getString("flag"))){
							ToastUtils.showShortToast(activity, "评价失败，请稍后再试！");
							finish();
						}else{
							CommonResult result=JsonUtil.fromJson(response.getData().toString(), CommonResult.class);
							// On success the screen stays open, but the text, button and stars are
							// locked so the same review is not sent twice.
							evaluateEdit.setEnabled(false);
							submitButton.setVisibility(View.GONE);
							attitudeBar.setIsIndicator(true);
							ToastUtils.showShortToast(activity, "评价成功");
							// The posted event tells any EventBus subscriber that a review was
							// saved.
							EventBus.getDefault().post(new EvaluateSignServiceSuccessEvent());
						}
					} catch (Exception e) {
						ToastUtils.showShortToast(activity, "评价失败，请稍后再试！");
						finish();
						e.printStackTrace();
					}
				}
			}
		}));
	}

}
