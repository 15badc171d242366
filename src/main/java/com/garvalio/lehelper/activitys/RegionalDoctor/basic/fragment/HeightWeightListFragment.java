/*
 * Lists a patient's height and weight records for a date range kept on the host activity. Once the
 * view exists, a visibility-hint change or activity creation runs initViews, which binds the date
 * rows and a PhoneSelfAdapter to recordList, and then loadRecords queries indicator types 1 and 2
 * and refills that list. Tapping a date row opens a picker that reports back through
 * handleMessage. It checks the range, saves it on HealthRecordMaintenanceHeightAndWeightActivity
 * (the host must be that class, because of the casts) and queries again.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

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

import com.garvalio.lehelper.R;
import android.widget.Toast;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest.SelfTestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceHeightAndWeightActivity;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.PhoneSelfAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身高体重数据列表
 */
public class HeightWeightListFragment extends BaseFragment2 implements
		Handler.Callback, View.OnClickListener {
	/**
	 * The date codes go to the date picker together with handler, while MSG_REFRESH only redraws
	 * the list.
	 */
	private static final int MSG_REFRESH = 0;
	private static final int MSG_START_DATE = 1;
	private static final int MSG_END_DATE = 2;
	private Activity activity;
	private Handler handler;

	private LinearLayout startDateLayout;
	private TextView startDateTextView;
	private LinearLayout endDateLayout;
	private TextView endDateTextView;
	private ListView listView;
	private PhoneSelfAdapter adapter;

	private User user;
	/**
	 * Shared with the adapter by reference and only ever cleared and refilled in place, so the
	 * adapter always sees the current rows.
	 */
	private List<PhoneSelf> recordList = new ArrayList<PhoneSelf>();
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private boolean userVisible = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.health_record_maintenance_height_weight_data_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		user = UserManager.getInstance().getUser(getContext());
		// Covers the case where the hint arrived before the view existed; setUserVisibleHint
		// covers the opposite order.
		if(userVisible){
			initViews(getView());
			loadRecords();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		View view = getView();
		// Runs on showing and on hiding alike, so each change rebuilds the listeners and the
		// adapter and reloads the records.
		if(view!=null){
			initViews(view);
			loadRecords();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private void initViews(View view) {
		handler = new Handler(this);
		startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
		startDateLayout.setOnClickListener(this);
		startDateTextView = (TextView) view
				.findViewById(R.id.startDateTextView);
		startDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getStartDate());
		endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
		endDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getEndDate());
		
		listView = (ListView) view.findViewById(R.id.listView);
		// A new adapter is made each time, but over the same recordList, so rows already loaded
		// show at once.
		adapter = new PhoneSelfAdapter(recordList, activity);
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(adapter);
	}

	/**
	 * The old rows stay on screen when success is false, and also when the flag is not 0 and no
	 * error text came back.
	 */
	private void loadRecords() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "query");
		params.put("indicatorsType1", "1");// 指标分类
		params.put("indicatorsType2", "2");
		params.put("userId", this.getActivity().getIntent().getStringExtra("id"));// 用户ID
		params.put("start", startDateTextView.getText().toString());// 开始时间
		params.put("end", endDateTextView.getText().toString());// 结束时间
	    // The same query the trend chart sends; the reply replaces the shown records.
	    ApiClient.getApiService().query("android", getActivity().getIntent().getStringExtra("id"), "1", "2",
	            startDateTextView.getText().toString(), endDateTextView.getText().toString(),
	            getActivity().getIntent().getStringExtra("id"), user.getCITYCODE())
	            .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
	                @Override
	                public void onResult(boolean success, BaseResponse result, String msg) {
	                    if (success) {
	                        SelfTestBean bean = JsonUtil.fromJson(result.getData().toString(), SelfTestBean.class);
	                        if (bean != null && "0".equals(bean.getFlag())) {
	                            recordList.clear();
	                            recordList.addAll(bean.getData());
	                            // Must follow the in-place refill, because the adapter reads this
	                            // same list.
	                            adapter.notifyDataSetChanged();
	                        } else if (bean != null && bean.getErr() != null && getActivity() != null) {
	                            Toast.makeText(getActivity(), bean.getErr(), Toast.LENGTH_LONG).show();
	                        }
	                    }
	                }
	            }));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startDateLayout:
			try {
				// Text that can't be parsed is caught and logged, and no picker appears.
				Date date = dateFormat.parse(startDateTextView.getText().toString());
				CommonUtils.showDatePicker(activity, date, 
						handler, MSG_START_DATE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.endDateLayout:
			try {
				Date date = dateFormat.parse(endDateTextView.getText().toString());
				CommonUtils.showDatePicker(activity, date, 
						handler, MSG_END_DATE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 开始日期已选择
		case MSG_START_DATE:
			Log.e("TAG","比较结果=="+ ((String)msg.obj).compareTo(endDateTextView.getText().toString()));
			// String order matches day order for zero-padded yyyy-MM-dd text. A start later than
			// the end is refused and the old range is kept, while equal dates pass.
			if(((String)msg.obj).compareTo(endDateTextView.getText().toString()) > 0){
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				break;
			}
			startDateTextView.setText((String)msg.obj);
			((HealthRecordMaintenanceHeightAndWeightActivity) activity).setStartDate((String)msg.obj);
			loadRecords();
			break;
		// 结束日期已选择
		case MSG_END_DATE:
			Log.e("TAG","比较结果=="+ startDateTextView.getText().toString().compareTo((String)msg.obj));
			// The stored start must not come after the newly picked end.
			if(startDateTextView.getText().toString().compareTo((String)msg.obj) > 0){
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				break;
			}
			endDateTextView.setText((String)msg.obj);
			((HealthRecordMaintenanceHeightAndWeightActivity) activity).setEndDate((String)msg.obj);
			loadRecords();
			break;
		case MSG_REFRESH:
			// Redraws from recordList without querying.
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		// Returning false lets Handler also call its own empty handleMessage.
		return false;
	}
}
