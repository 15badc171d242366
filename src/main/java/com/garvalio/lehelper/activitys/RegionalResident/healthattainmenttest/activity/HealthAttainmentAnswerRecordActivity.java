/*
 * Shows the signed-in user's answer history in a list and lets them delete all of it from a
 * confirmation popup. onCreate loads the user before calling loadRecords, because both network
 * calls read its id and city code. Each callback parses the response's data as JSON. A "flag" of
 * "0" counts as success; otherwise the "err" text or a generic failure toast is shown. The records
 * list is shared by the adapter, the popup's message and button logic, and the row click handler,
 * which maps a tapped row back to one answer.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter.AnswerResultListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordResultListBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthAttainmentAnswerRecordActivity extends ActivitySupport {
	private ListView recordList;
	private AnswerResultListAdapter adapter;
	private TextView backButton;
	private TextView clearButton;
	private TextView titleView;
	/**
	 * The same list instance is handed to the adapter on first load and read by the popup and the
	 * click listener, so changes here are what the UI shows after notifyDataSetChanged.
	 */
	private List<AnswerRecordResultListBean> records = new ArrayList<AnswerRecordResultListBean>();
	/**
	 * Replaced with a new window on every showClearPopup call; the listeners created there dismiss
	 * whichever window the field holds at the time.
	 */
	public PopupWindow popupWindow;
	public View anchorView;

	private User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_attainment_answerrecord);
		// Never attached to the screen, so it is not used as the popup's anchor.
		anchorView=LayoutInflater.from(this).inflate(R.layout.health_attainment_testlist, null);
		// Must run before loadRecords, which dereferences currentUser for its id and city code.
		currentUser = UserManager.getInstance().getUser(this);
		// Views are looked up before bindListeners attaches handlers to them.
		initViews();
		bindListeners();
		loadRecords("", "");
	}

	private void initViews() {
		recordList = (ListView) findViewById(R.id.attainmenttestList);
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("答题记录");
		clearButton = (TextView) findViewById(R.id.tv_right);
		clearButton.setText("清空记录");
	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
	}

	/** 加载答题记录 */
	public void loadRecords(String organCode, String userId) {
		// The request sends the user id, an empty string, "1" and the user's city code; organCode
		// and userId are not passed on.
		ApiClient.getApiService().testAnswerList(currentUser.getId(), "", "1", currentUser.getCITYCODE()).enqueue(new JsonCallback(
				new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean status, BaseResponse baseResponse, String error) {
						if (status) {

							// This empty-data branch does not return, so the JSON parse below
							// still runs. If "data" is missing, a JSONException is thrown, caught
							// and shown as a failure toast.
							ReJson reJson = JsonUtil.fromJson(baseResponse.getData().toString(), ReJson.class);
							if (reJson == null || reJson.getData() == null) {
								Toast.makeText(HealthAttainmentAnswerRecordActivity.this, "数据为空！", Toast.LENGTH_LONG)
										.show();
								records.clear();
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
							try {
								JSONObject object = new JSONObject(baseResponse.getData().toString());
								// getJSONArray throws JSONException when "data" is absent or not
								// an array, which lands in the catch below as "请求失败！".
								JSONArray jsonArray = object.getJSONArray("data");
								// equals on a String literal, so success needs flag to arrive as
								// the JSON string "0"; a numeric 0 parses as an Integer and takes
								// the error branch.
								if ("0".equals(object.get("flag"))) {

									if (jsonArray != null && jsonArray.length() > 0) {
										// Each element is turned back into text and parsed into a
										// bean, then appended; records is not cleared here, so
										// entries already in the list stay.
										for (int i = 0; i < jsonArray.length(); i++) {
											AnswerRecordResultListBean record = JsonUtil.fromJson(jsonArray.get(i).toString(),
													AnswerRecordResultListBean.class);
											records.add(record);
										}
									}
									// The first successful load creates the adapter with
									// clickListener so row taps come back here; later loads pass
									// the list again and refresh.
									if (adapter == null) {
										adapter = new AnswerResultListAdapter(HealthAttainmentAnswerRecordActivity.this,records,clickListener);
										recordList.setAdapter(adapter);
									} else {
										adapter.setResultList(records);
										adapter.notifyDataSetChanged();
									}

								} else {
									// JSONObject.get throws when "err" is missing, so that case
									// reaches the catch and still shows the generic failure toast.
									if (jsonArray != null && object.get("err") != null) {
										Toast.makeText(HealthAttainmentAnswerRecordActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(HealthAttainmentAnswerRecordActivity.this,"请求失败！", Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e) {
								Toast.makeText(HealthAttainmentAnswerRecordActivity.this,"请求失败！", Toast.LENGTH_LONG).show();
							}
						}
					}
				}));
	}
	/** 显示清除记录框 */
	private void showClearPopup(View view) {
		// The popup content is inflated anew on each call, so its message reflects the current
		// size of records.
		View contentView = LayoutInflater.from(this).inflate(R.layout.answerreportclear_menu_popupwindow, null);
		Button cancel = (Button) contentView.findViewById(R.id.cancel);
		Button sure = (Button) contentView.findViewById(R.id.sure);
		TextView recordTextView = (TextView) contentView.findViewById(R.id.record_tv);
		if(records.size()>0){
			recordTextView.setText("是否删除全部记录？");	
		}else{
			recordTextView.setText("没有可删除数据！");
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is repeated at tap time: with no records, confirming only closes the
				// popup and no delete request is sent.
				if(records.size()>0){
					clearRecords();
					popupWindow.dismiss();
				}else{
					popupWindow.dismiss();
				}
			}
		});
		// Passing true makes the window focusable, so it receives touches and key events before
		// the activity does.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popupWindow.setContentView(contentView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		/*** 使PopupWindow弹出的之后，背景变的暗浅(注意:只是背景) ***/
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				/*** 当PopupWindow消失时，触发此方法 ***/
				/*** 使PopupWindow弹出的之后，背景恢复原样 ***/
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		// Touches outside the popup dismiss it and are consumed; all other events are left to the
		// popup's own views.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}
	/** 清除记录 */
	public void clearRecords() {
		// Deletes on the server using the user id and city code, with two empty strings between
		// them.
		ApiClient.getApiService().deleteTestAnswer(currentUser.getId(), "", "", currentUser.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean status, BaseResponse baseResponse, String error) {
				if (status) {
					
					ReJson reJson = JsonUtil.fromJson(baseResponse.getData().toString(), ReJson.class);
					if (reJson == null || reJson.getData() == null) {
						Toast.makeText(HealthAttainmentAnswerRecordActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
						records.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					try {
						JSONObject object = new JSONObject(baseResponse.getData().toString());
						JSONArray jsonArray = object.getJSONArray("data");
						// This point is reached only from the popup's confirm button when records
						// was non-empty, and a successful load creates the adapter in the same
						// step that fills records, so adapter is set here.
						if ("0".equals(object.get("flag"))) {
							Toast.makeText(HealthAttainmentAnswerRecordActivity.this, "清除成功", Toast.LENGTH_LONG).show();
							records.clear();
							adapter.setResultList(records);
							adapter.notifyDataSetChanged();
							
						} else {
							if (jsonArray != null && object.get("err") != null) {
								Toast.makeText(HealthAttainmentAnswerRecordActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(HealthAttainmentAnswerRecordActivity.this,"请求失败！", Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						Toast.makeText(HealthAttainmentAnswerRecordActivity.this,"请求失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		}));
	}
	
	/**
	 * One listener serves the header's back and clear buttons and every row passed in through the
	 * adapter, dispatching on the view id.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.subject_rl:
				// Both tags must be Integers on the row view or the unboxing cast fails. Example:
				// bigposition 1 and position 2 read records.get(1).answerList.get(2).typeId.
				int position = (Integer)v.getTag(R.id.attainment_second);
				int bigposition = (Integer)v.getTag(R.id.attainment_first);
				Log.e("TAG", "position=="+position+"[[[bigposition==="+bigposition);
				Intent intent = new Intent(HealthAttainmentAnswerRecordActivity.this,HealthAttainmentRecordResultActivity.class);
				intent.putExtra("flag", "flag");
				intent.putExtra("position", position);
				intent.putExtra("typeid", records.get(bigposition).answerList.get(position).typeId);
				startActivity(intent);
				break;
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_right:
				// The tapped header view is only the parent for showAtLocation; the popup itself
				// is centred in the window.
				showClearPopup(v);
				break;
			}
		}
	};
}
