/*
 * Shows one health journal entry passed in the intent extra "bean": free text, blood pressure,
 * blood sugar, height and weight with a computed BMI, and two picture grids. Each reading is
 * coloured by whether it falls inside a normal range. onCreate looks up the views, reads the bean
 * and the current user, sets the toggle from the journal type, fills the views and only then
 * attaches listeners. A toggle tap sends the opposite of journalChecked through setJournalFlag,
 * and the server reply decides whether journalChecked and the widget take the new state or go
 * back.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.DailyPicAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.MedicalPicAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.NoScrollGridView;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthJournalDetailActivity extends ActivitySupport implements
View.OnClickListener {

	// 标题栏
	private TextView backText;
	private TextView titleText;

	// 内容view
	private ToggleButton journalToggle;
	private TextView contentText;
	/**
	 * Last state loaded from journal.type or confirmed by the server. A ToggleButton flips itself
	 * on click, so this field, not journalToggle.isChecked(), decides which flag is sent and what
	 * the widget is reset to on failure.
	 */
	private boolean journalChecked;
	private NoScrollGridView medicalPicGrid;
	private NoScrollGridView dailyPicGrid;

	// 血压detail
	private View bpLine;
	private View bsLine;
	private View hwLine;
	private RelativeLayout bpRow;
	private RelativeLayout bpDetailRow;
	private TextView systolicText;
	private TextView diastolicText;
	private TextView pulseText;
	private ImageView headerIcon;

	// 血糖view
	private RelativeLayout bsRow;
	private RelativeLayout bsDetailRow;
	private TextView bloodSugarText;

	// 身高体重View
	private RelativeLayout weightRow;
	private RelativeLayout weightDetailRow;
	private TextView weightText;
	private TextView heightText;
	private TextView bmiText;
	private TextView measuringTimeText;

	private MedicalPicAdapter medicalPicAdapter;
	private DailyPicAdapter dailyPicAdapter;
	private HealthJournalBean journalBean;

	private ImageView journalImage;
	private ImageView detailImage;

	// 图片和返回的点击事件
	private final View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shared by the back text and both picture adapters. Picture taps carry their list
			// index in a view tag, which must hold an Integer: daily pictures use the plain tag,
			// medical pictures the keyed tag casetag_first.
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			// 图片
				case R.id.journal_detail_pic:
					int position1 = (Integer) v.getTag();
					Intent intent1 = new Intent(HealthJournalDetailActivity.this, JournalPicOperateActivity.class);
					intent1.putExtra(JournalPicOperateActivity.PIC_INDEX_KEY,position1);
					Bundle bundle1 = new Bundle();
					// The whole daily picture list goes along with the tapped index, so the opened
					// screen gets every picture, not only the tapped one.
					bundle1.putSerializable("bean", (Serializable) journalBean.dailyPic);
					intent1.putExtras(bundle1);
					startActivity(intent1);
					break;
				case R.id.caseitem_image:
					int position2 = (Integer) v.getTag(R.id.casetag_first);
					Intent intent2 = new Intent(HealthJournalDetailActivity.this, CasePicOperateActivity.class);
					intent2.putExtra(CasePicOperateActivity.PIC_INDEX_KEY,position2);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("bean", (Serializable) journalBean.medicalPic);
					intent2.putExtras(bundle2);
					startActivity(intent2);
					break;
			default:
				break;
			}

		}
	};

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.healthjournaldetailactivity);
		initViews();
		titleText.setText("健康日志详情");
		// The bean and its journal must be non-null, since setToggleState reads journal.type with
		// no check.
		journalBean = (HealthJournalBean) getIntent().getSerializableExtra(
				"bean");
		// Kept for setJournalFlag, which sends the user's city code with each update.
		user = UserManager.getInstance().getUser(this);
		setToggleState(journalBean);
		showJournal(journalBean);
		bindListeners();
	}
	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		journalToggle = (ToggleButton) findViewById(R.id.journaldetailtoggleButton);
		contentText = (TextView) findViewById(R.id.coutenttv);
		medicalPicGrid = (NoScrollGridView) findViewById(R.id.detail_upimg);
		dailyPicGrid = (NoScrollGridView) findViewById(R.id.detail_journal_upimg);

		bpLine = findViewById(R.id.bp_line);
		bsLine = findViewById(R.id.bs_line);
		hwLine = findViewById(R.id.hw_line);
		bpRow = (RelativeLayout) findViewById(R.id.bp_rl);
		bpDetailRow = (RelativeLayout) findViewById(R.id.bp_rl_gone);

		systolicText = (TextView) findViewById(R.id.bp_sys_tv);
		diastolicText = (TextView) findViewById(R.id.bp_dia_tv);
		pulseText = (TextView) findViewById(R.id.bp_pul_tv);

		bsRow = (RelativeLayout) findViewById(R.id.bs_rl);
		bsDetailRow = (RelativeLayout) findViewById(R.id.bs_gone_rl);
		bloodSugarText = (TextView) findViewById(R.id.bs_tv);

		weightRow = (RelativeLayout) findViewById(R.id.hw_rl);
		weightDetailRow = (RelativeLayout) findViewById(R.id.hw_gone_rl);
		weightText = (TextView) findViewById(R.id.w_tv);
		heightText = (TextView) findViewById(R.id.h_tv);
		bmiText = (TextView) findViewById(R.id.bmi_tv);
		measuringTimeText = (TextView) findViewById(R.id.measuring_time);

	}
	private void bindListeners() {
		backText.setOnClickListener(itemClickListener);
		journalToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the opposite of the confirmed state: checked sends "0", unchecked sends
				// "1". The widget's own flip is only final once the reply arrives.
				if (journalChecked) {
					setJournalFlag(journalBean.journal.id, "0");
				} else {
					setJournalFlag(journalBean.journal.id, "1");
				}
			}
		});
	}

	private void showJournal(HealthJournalBean journalBean) {
		if (journalBean.journal != null) {
			if (journalBean.journal.content != null) {
				contentText.setText(journalBean.journal.content);
			}
		}
		// Systolic and diastolic go through Integer.parseInt, so they must be whole-number
		// strings; "120.5" or null throws NumberFormatException. Pulse is optional. The normal
		// ranges used are systolic 90–140, diastolic 60–90 and pulse 60–90.
		if (journalBean.blood != null) {
			bpDetailRow.setVisibility(View.VISIBLE);
			bpLine.setVisibility(View.VISIBLE);
			systolicText.setText(journalBean.blood.systolic);
			diastolicText.setText(journalBean.blood.diastolic);
			if (journalBean.blood.pulse != null) {
				pulseText.setText(journalBean.blood.pulse);
				pulseText.setTextColor(getResources().getColor(
						pickColorRes(Integer.parseInt(journalBean.blood.pulse), 60, 90)));
			}
			systolicText.setTextColor(getResources().getColor(
					pickColorRes(Integer.parseInt(journalBean.blood.systolic),
							90, 140)));
			diastolicText
			.setTextColor(getResources().getColor(
					pickColorRes(
							Integer.parseInt(journalBean.blood.diastolic),
							60,
							90)));

		} else {
			bpLine.setVisibility(View.GONE);
		}
		// Blood sugar is parsed as a double with normal range 4.5–10, so 4.4 is coloured cr1 and
		// 10.1 is coloured co1. timeQuantum codes "0" to "7" pick a time-of-day label, and any
		// other value leaves measuringTimeText as it was.
		if (journalBean.sugar != null && journalBean.sugar.bloodSugar != null) {
				bsDetailRow.setVisibility(View.VISIBLE);
				bloodSugarText.setText(journalBean.sugar.bloodSugar);
				bsLine.setVisibility(View.VISIBLE);
				bloodSugarText
				.setTextColor(getResources()
						.getColor(
								pickColorRes(
										Double.valueOf(journalBean.sugar.bloodSugar),
										4.5, 10)));
				if ("0".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("凌晨");
				} else if ("1".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("早餐前");
				} else if ("2".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("早餐后");
				} else if ("3".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("午餐前");
				} else if ("4".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("午餐后");
				} else if ("5".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("晚餐前");
				} else if ("6".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("晚餐后");
				} else if ("7".equals(journalBean.sugar.timeQuantum)) {
					measuringTimeText.setText("睡前");
				}
		} else {
			bsLine.setVisibility(View.GONE);
		}
		if (journalBean.weiHei != null) {
			weightDetailRow.setVisibility(View.VISIBLE);
			heightText.setText(journalBean.weiHei.height);
			weightText.setText(journalBean.weiHei.weight);
			hwLine.setVisibility(View.VISIBLE);
			if (journalBean.weiHei.height != null && journalBean.weiHei.weight != null) {
				double height = Double.valueOf(journalBean.weiHei.height);
				double weight = Double.valueOf(journalBean.weiHei.weight);
				DecimalFormat df = new DecimalFormat("0.00");

				// Height is taken in centimetres. For height 170 and weight 65: 1.7 m, 65 / 2.89 ≈
				// 22.49, shown as "22.49" and coloured cg1 within 18.5–23.9. The colour check
				// rounds to two decimals so it agrees with the shown text: 23.904 becomes 23.90,
				// which is still normal.
				double heightMeters = (float) height / 100f;
				double bmiValue = (float) weight / (heightMeters * heightMeters);
				String bmi = df.format(bmiValue);
				bmiText.setText("" + bmi);
				bmiText.setTextColor(getResources()
						.getColor(
								pickColorRes(Math.round(bmiValue * 100) / 100.0,
										18.5, 23.9)));
			}
		} else {
			hwLine.setVisibility(View.GONE);
		}
		// medicalPic and dailyPic must be non-null lists. An empty list hides its grid, and a
		// non-empty one gets an adapter that reports taps to itemClickListener.
		if (journalBean.medicalPic.size() > 0) {
			medicalPicGrid.setVisibility(View.VISIBLE);
			// 上传的图片
			medicalPicAdapter = new MedicalPicAdapter(
					HealthJournalDetailActivity.this, journalBean.medicalPic,
					itemClickListener);
			medicalPicGrid.setAdapter(medicalPicAdapter);
		} else {
			medicalPicGrid.setVisibility(View.GONE);
		}
		if (journalBean.dailyPic.size() > 0) {
			dailyPicGrid.setVisibility(View.VISIBLE);
			// 上传的图片
			dailyPicAdapter = new DailyPicAdapter(
					HealthJournalDetailActivity.this, journalBean.dailyPic,
					itemClickListener);
			dailyPicGrid.setAdapter(dailyPicAdapter);
		} else {
			dailyPicGrid.setVisibility(View.GONE);
		}

	}

	/**
	 * Only "1" and "0" are handled. Any other type leaves journalChecked false and the widget in
	 * its layout state.
	 */
	private void setToggleState(HealthJournalBean journalBean) {
		String type = journalBean.journal.type;
		if ("1".equals(type)) {
			journalChecked = true;
			journalToggle.setChecked(true);
		} else if ("0".equals(type)) {
			journalChecked = false;
			journalToggle.setChecked(false);
		}
	}

	/**
	 * 提交日志类型，成功后更新开关状态
	 */
	public void setJournalFlag(String journalId, final String flag) {
		// Sends the journal id, the flag ("1" or "0") and the user's city code. The callback then
		// commits or rolls back journalChecked and the toggle.
		ApiClient
		.getApiService()
		.updateHealthDaily(journalId,
				flag, user
				.getCITYCODE())
				.enqueue(new JsonCallback(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isOk,
									BaseResponse data,
									String message) {
								if (isOk) {
									ReJson rej = JsonUtil
											.fromJson(data.getData()
													.toString(),
													ReJson.class);
									if (null != rej) {
										if (rej.getData() == null) {

										} else {

										}
									}
									// The reply data must be a JSON object with "flag". Only the
									// string "0" counts as success: a JSON number 0 arrives as an
									// Integer, fails the equals check and takes the failure
									// branch.
									try {
										JSONObject obj = new JSONObject(
												data.getData()
												.toString());
										Object flag1 = obj
												.get("flag");
										if ("0".equals(flag1)) {
											// On success the sent flag becomes the confirmed
											// state, so the next tap sends the opposite again.
											if (flag.equals("1")) {
												journalChecked = true;
												journalToggle.setChecked(true);
											} else if (flag.equals("0")) {
												journalChecked = false;
												journalToggle
												.setChecked(false);
											}
											Toast.makeText(
													HealthJournalDetailActivity.this,
													"设置成功",
													Toast.LENGTH_LONG).show();
										} else {
											// On a failure reply, journalChecked and the widget are
											// set back to the state before the request.
											if (flag.equals("1")) {
												journalChecked = false;
											} else if (flag.equals("0")) {
												journalChecked = true;
											}
											journalToggle.setChecked(journalChecked);
											// If the failure reply has no "err" string, getString
											// throws and control moves to the catch below, which
											// shows "设置失败" instead.
											Toast.makeText(
													HealthJournalDetailActivity.this,
													obj.getString("err"),
													Toast.LENGTH_LONG).show();
										}
									} catch (JSONException e) {
										// journalChecked has not changed on this path, so the
										// widget goes back to the state before the tap.
										journalToggle.setChecked(journalChecked);
										Toast.makeText(
												HealthJournalDetailActivity.this,
												"设置失败",
												Toast.LENGTH_LONG).show();

									}
								} else {
									// Request-level failure: the same rollback as above, showing
									// the server message when one is given.
									journalToggle.setChecked(journalChecked);
									Toast.makeText(
											HealthJournalDetailActivity.this,
											message != null ? message : "设置失败",
											Toast.LENGTH_LONG).show();
								}
							}
						}));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_journal_upimg:

			break;

		default:
			break;
		}

	}

	// 根据数值范围选择颜色
	private int pickColorRes(double value, double minNor, double maxNor) {
		// Bounds are inclusive. Below minNor gives cr1, above maxNor gives co1, and anything else
		// gives cg1. With 60 and 90: 59 gives cr1, 90 gives cg1, and 91 gives co1.
		if (value < minNor) {
			return R.color.cr1;
		} else if (value > maxNor) {
			return R.color.co1;
		} else {
			return R.color.cg1;
		}
	}

}
