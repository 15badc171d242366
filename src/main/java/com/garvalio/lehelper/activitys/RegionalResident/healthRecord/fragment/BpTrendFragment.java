/*
 * Draws a blood-pressure trend chart in a WebView from the same server query the list fragment
 * uses, with the date range shared through HealthRecordMaintenanceBPActivity. initViews loads a
 * local HTML page and registers a JavaScript bridge under "android" that is given this fragment's
 * handler. A message whose what is Integer.MAX_VALUE starts loadData, whose reply returns through
 * the handler as a JSON string and is passed to the page's loadChart function. Date picks are
 * validated, saved to the activity and reloaded as in the list fragment, but there is no list to
 * clear.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs412;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs420;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint check suppressed for the addJavascriptInterface calls in initViews.
 */
@SuppressLint("JavascriptInterface")
public class BpTrendFragment extends BaseFragment2 implements
		Handler.Callback, View.OnClickListener {

	private final static int MSG_INIT = 0;
	private final static int MSG_START_DATE = 1;
	private final static int MSG_END_DATE = 2;
	/**
	 * Carries the reply's data array as a JSON String in obj.
	 */
	private final static int MSG_LOAD_CHART = 3;

	private Activity activity;
	private Handler handler;
	private LinearLayout startDateLayout;
	private TextView startDateText;
	private LinearLayout endDateLayout;
	private TextView endDateText;
	private WebViewForScroll chartView;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private User user;

	private boolean visibleToUser = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.health_record_maintenance_bp_tend_fragment, null);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		user = UserManager.getInstance().getUser(getContext());
		// Only the views are built here; the query starts when the handler receives the
		// Integer.MAX_VALUE message.
		if(visibleToUser){
			initViews(getView());
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		View view = getView();
		// initViews runs on every hint change, visible or not, and each run reloads the chart
		// page.
		if(view != null){
			initViews(view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews(View view) {
		// A new handler is created per call and handed to the new bridge object, so every handler
		// built so far dispatches into this fragment.
		handler = new Handler(this);
		// 开始时间
		startDateLayout = (LinearLayout) view
				.findViewById(R.id.startDateLayout);
		startDateLayout.setOnClickListener(this);
		startDateText = (TextView) view.findViewById(R.id.startDateTextView);
		startDateText
				.setText(((HealthRecordMaintenanceBPActivity) activity)
						.getStartDate());
		// 结束时间
		endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateText = (TextView) view.findViewById(R.id.endDateTextView);
		endDateText
				.setText(((HealthRecordMaintenanceBPActivity) activity)
						.getEndDate());

		chartView = (WebViewForScroll) view.findViewById(R.id.chartView);

		chartView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				// Page alert() calls appear as a native dialog; returning true marks the alert
				// handled, and the script stays paused until result.confirm runs.
				AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setTitle("提示");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								result.confirm();
							}
						});
				// Not cancelable, so back cannot close it and the OK button always confirms.
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}

		});

		// WebView加载web资源
		chartView.getSettings().setJavaScriptEnabled(true);

		String androidVersion = Build.VERSION.RELEASE;
		// Only logged; the bridge choice below uses SDK_INT, not this release string.
		Log.e("android版本", androidVersion);
		// The bridge is chosen by API level. For example, "4.0.4" is at or below JELLY_BEAN
		// (4.1.x) and uses the 412 bridge, while "4.4.2" is above it and uses the 420 bridge. Both
		// register under the name "android", which the page's script uses.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			LoadHealthChartJs412 loadChartJs = new LoadHealthChartJs412(
					activity, chartView, handler);
			chartView.addJavascriptInterface(loadChartJs, "android");
		} else {
			LoadHealthChartJs420 loadChartJs = new LoadHealthChartJs420(
					activity, chartView, handler);
			chartView.addJavascriptInterface(loadChartJs, "android");
		}
		// The page is loaded after the bridge is added because WebView exposes injected objects
		// only from the next page load on.
		chartView.loadUrl("file:///android_asset/html/healthrecordcharts/BPTendChart.html");
	}

	private void loadData() {
		// Same query and parameters as the blood-pressure list, so chart and list show the same
		// records for a range.
		ApiClient.getApiService().query("android",user.getId(),"3",
				"4",startDateText.getText().toString(),endDateText.getText().toString(), user.getId(),user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse data, String msg) {
						// When success is false nothing is shown and the chart keeps its current
						// drawing.
						if (success) {
							try {
								JSONObject jsonObject = new JSONObject(data.getData().toString());
								if ("0".equals(jsonObject.getString("flag"))) {
									JSONArray jsonArray = jsonObject.getJSONArray("data");
									if (jsonArray != null && jsonArray.length() > 0) {
										// The array was parsed only to test that it is non-empty;
										// its raw JSON text is fetched again to send to the page.
										String str = jsonObject.getString("data");
										Message message = new Message();
										message.what = MSG_LOAD_CHART;
										message.obj = str;
										// Posting through the handler makes the WebView call
										// happen in handleMessage on the handler's looper.
										handler.sendMessage(message);
									} else {
										Toast.makeText(activity, "查询信息为空！",Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(activity,jsonObject.getString("err"),Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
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
		case MSG_START_DATE:
			int result = ((String) msg.obj).compareTo(endDateText.getText()
					.toString());
			Log.e("TAG", "比较结果==" + result);
			if (result > 0) {
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
			} else {
				startDateText.setText((String) msg.obj);
				((HealthRecordMaintenanceBPActivity) activity)
						.setStartDate((String) msg.obj);
				// Unlike the list fragment, nothing is cleared; the chart is redrawn only when a
				// non-empty reply arrives.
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
				((HealthRecordMaintenanceBPActivity) activity)
						.setEndDate((String) msg.obj);
				loadData();
			}
			break;
		case MSG_LOAD_CHART: // 加载图表
			// The chart view is null until initViews has run.
			if (chartView != null) {
				// escape so the data stays inside the single-quoted JavaScript string
				String json = ((String) msg.obj).replace("\\", "\\\\")
						.replace("'", "\\'");
				// Backslashes are doubled before quotes are escaped so the backslash added before
				// each quote is not doubled too; O'Neil becomes O\'Neil inside loadChart('...').
				chartView.loadUrl("javascript:loadChart('"
						+ json + "')");
			}
			break;
		// No constant in this class uses this value, so it cannot clash with the date or chart
		// codes.
		case Integer.MAX_VALUE: // request to load the chart data
			loadData();
			break;
		}
		return false;
	}
}
