/*
 * Shows a date-bounded list of blood-pressure records fetched from the server, with the start and
 * end dates shared through the hosting HealthRecordMaintenanceBPActivity. Views are built and a
 * query started once the fragment is both visible and has a view, from onActivityCreated or
 * setUserVisibleHint, whichever comes later. loadData sends the two date texts to the server; its
 * callback fills phoneSelfList, the list given to the adapter, and redraws through the handler.
 * Tapping a date row opens a picker whose choice returns as a handler message; a valid choice is
 * saved to the activity, the list cleared and the query rerun.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.BloodPressureAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BpDataFragment extends BaseFragment2 implements
		Handler.Callback, View.OnClickListener {

	/**
	 * Message codes: MSG_REFRESH redraws the list, and each date code is handed to the picker so
	 * the chosen date comes back under the matching what.
	 */
	private final static int MSG_REFRESH = 0;
	private final static int MSG_START_DATE = 1;
	private final static int MSG_END_DATE = 2;

	private Activity activity;
	private Handler handler;
	private LinearLayout startDateLayout;
	private TextView startDateText;
	private LinearLayout endDateLayout;
	private TextView endDateText;
	private ListView listView;

	private BloodPressureAdapter adapter;
	private List<PhoneSelf> phoneSelfList = new ArrayList<PhoneSelf>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private User user;

	/**
	 * Last value given to setUserVisibleHint; onActivityCreated reads it so a page that became
	 * visible before its view existed still builds and loads.
	 */
	private boolean visibleToUser = false;
	/**
	 * Raised by each loadData call so that only the newest query's reply is applied.
	 */
	private int requestGeneration = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.health_record_maintenance_bp_data_fragment, null);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// loadData reads the user's id and city code, so it must not run before this assignment.
		user = UserManager.getInstance().getUser(getContext());
		if(visibleToUser){
			initViews(getView());
			loadData();
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		View view = getView();
		// The hint can arrive before the view exists, so views are built only once getView returns
		// a view. This path reloads the dates from the activity and, when visible, starts a query.
		if(view != null){
			if(isVisibleToUser){
				// Cleared before initViews so the new adapter starts empty and the coming reply is
				// not appended to rows from an earlier visit.
				phoneSelfList.clear();
			}
			initViews(view);
			if(isVisibleToUser){
				loadData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews(View view) {
		// Each call makes a new handler and adapter, so every visible switch rebinds the list to
		// the shared phoneSelfList.
		handler = new Handler(this);
		// 开始时间
		startDateLayout = (LinearLayout) view
				.findViewById(R.id.startDateLayout);
		startDateLayout.setOnClickListener(this);
		startDateText = (TextView) view.findViewById(R.id.startDateTextView);
		// The cast requires the host to be HealthRecordMaintenanceBPActivity; any other host
		// throws ClassCastException here.
		CharSequence data = ((HealthRecordMaintenanceBPActivity) activity)
				.getStartDate();
		startDateText.setText(data);
		// 结束时间
		endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateText = (TextView) view.findViewById(R.id.endDateTextView);
		endDateText
				.setText(((HealthRecordMaintenanceBPActivity) activity)
						.getEndDate());

		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new BloodPressureAdapter(phoneSelfList, activity);
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		// The pre-incremented value is captured by the callback. With queries 1 and 2 in flight,
		// reply 1 sees requestGeneration 2 and is dropped.
		final int generation = ++requestGeneration;
		// The dates go to the server as the displayed yyyy-MM-dd text and the user id is passed
		// twice, as the query's signature requires.
		ApiClient.getApiService().query("android",user.getId(),"3",
				"4",startDateText.getText().toString(),endDateText.getText().toString(), user.getId(),user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse data, String msg) {
						if (generation != requestGeneration) {
							return;
						}
						// When success is false the callback does nothing and the list keeps its
						// current rows.
						if (success) {
							try {
								// A flag of "0" means the data array holds records; any other flag
								// carries a message in err that is shown as a toast.
								JSONObject jsonObject = new JSONObject(data.getData().toString());
								if ("0".equals(jsonObject.getString("flag"))) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");
									if (jsonArray != null && jsonArray.length() > 0) {
										PhoneSelf phoneSelf;
										for (int i = 0; i < jsonArray.length(); i++) {
											// Each element is parsed on its own into a PhoneSelf
											// and appended to the shared list.
											phoneSelf = JsonUtil.fromJson(jsonArray.getString(i), PhoneSelf.class);
											phoneSelfList.add(phoneSelf);
										}
										// The redraw goes through handleMessage, which calls
										// notifyDataSetChanged.
										handler.sendEmptyMessage(MSG_REFRESH);
									} else {
										// 清空旧数据刷新列表
										if (adapter != null) {
											// An empty reply hands the adapter the already-cleared
											// list so rows from an earlier range disappear.
											adapter.setData(phoneSelfList);
											adapter.notifyDataSetChanged();
										}
										Toast.makeText(activity, "查询信息为空！",
												Toast.LENGTH_LONG).show();
									}
								} else {
									// 清空旧数据刷新列表
									if (adapter != null) {
										adapter.setData(phoneSelfList);
										adapter.notifyDataSetChanged();
									}
									Toast.makeText(activity,
											jsonObject.getString("err"),
											Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								// 清空旧数据刷新列表
								if (adapter != null) {
									// Any exception, such as a missing flag or data key, lands
									// here; the list is redrawn as it stands and a failure toast
									// shown.
									adapter.setData(phoneSelfList);
									adapter.notifyDataSetChanged();
								}
								Toast.makeText(activity, "查询信息失败！",
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
						}
					}
				}));
	}

	@Override
	public void onClick(View v) {
		// The current text seeds the picker; if it cannot be parsed as yyyy-MM-dd, only a stack
		// trace is printed and no picker opens.
		switch (v.getId()) {
		case R.id.startDateLayout:
			try {
				Date startDate = dateFormat.parse(startDateText.getText()
						.toString());
				CommonUtils.showDatePicker(activity, startDate, handler,
						MSG_START_DATE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.endDateLayout:
			try {
				Date endDate = dateFormat.parse(endDateText.getText()
						.toString());
				CommonUtils.showDatePicker(activity, endDate, handler,
						MSG_END_DATE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH:
			adapter.notifyDataSetChanged();
			break;
		case MSG_START_DATE:
			// Plain string comparison works because both dates are zero-padded yyyy-MM-dd, so
			// character order matches date order (month 09 sorts before 10 as '0' < '1'). A start
			// equal to the end gives 0 and is accepted.
			int result = ((String) msg.obj).compareTo(endDateText.getText()
					.toString());
			Log.e("TAG", "比较结果==" + result);
			if (result > 0) {
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
			} else {
				startDateText.setText((String) msg.obj);
				((HealthRecordMaintenanceBPActivity) activity).setStartDate((String) msg.obj);
				// Clearing before the reload makes the old rows vanish at once and stops the reply
				// from appending to them.
				phoneSelfList.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}

			break;
		case MSG_END_DATE:
			int endResult = startDateText.getText().toString()
					.compareTo((String) msg.obj);
			Log.e("TAG", "比较结果==" + endResult);
			if (endResult > 0) {
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
			} else {
				endDateText.setText((String) msg.obj);
				((HealthRecordMaintenanceBPActivity) activity).setEndDate((String) msg.obj);
				phoneSelfList.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}
}
