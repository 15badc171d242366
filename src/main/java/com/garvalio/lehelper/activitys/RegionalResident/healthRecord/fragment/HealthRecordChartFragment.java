/*
 * Shows a chart in a WebView, drawn by a bundled HTML page for a date range the user picks. Date
 * pickers and network replies both come back through one Handler that uses this fragment as its
 * callback. A picked date is checked against the other end of the range, stored in the host
 * HealthRecordMaintenanceBGActivity and then queried. A non-empty data array is posted back and
 * passed to the page's loadChart function. initViews builds the views, the handler and the
 * JavaScript bridge, and it must have run before any click or message arrives.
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
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBGActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.constant.HealthRecordConstants;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs412;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs420;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences lint about addJavascriptInterface, which initViews uses to expose a bridge object to
 * the page under the name android.
 */
@SuppressLint("JavascriptInterface")
public class HealthRecordChartFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {

	/**
	 * These are the message what codes used in handleMessage, along with
	 * HealthRecordConstants.MAX_INT_VALUE. The two date codes are also handed to the picker, so a
	 * chosen date comes back tagged with the end of the range it belongs to.
	 */
	private static final int MSG_NONE = 0;
	private static final int MSG_START_DATE = 1;
	private static final int MSG_END_DATE = 2;
	private static final int MSG_CHART_DATA = 3;

	private Activity activity;
	private LinearLayout startDateLayout;
	private TextView startDateText;
	private LinearLayout endDateLayout;
	private TextView endDateText;
	private WebViewForScroll chartView;

	private User user;
	private Handler handler;
	/**
	 * Parses the yyyy-MM-dd text of the date views to seed the picker. These strings are
	 * zero-padded, so the string comparisons in handleMessage order them the same way as the
	 * dates.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds the last value given to setUserVisibleHint. onActivityCreated builds the views only if
	 * this is already true.
	 */
	private boolean visibleToUser = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing a null parent means the root layout's layout_ attributes are not applied by a
		// parent here.
		return inflater.inflate(R.layout.health_record_maintenance_height_weight_tend_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// The user supplies the id and city code for every query, and loadChartData assumes it is
		// non-null.
		user = UserManager.getInstance().getUser(getActivity());
		if (visibleToUser) {
			initViews(getView());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once a view exists, the views are rebuilt on every visibility change, whether shown or
		// hidden. Each rebuild makes a new Handler and reloads the chart page. Before the view
		// exists, getView returns null, and onActivityCreated does the first build instead.
		this.visibleToUser = isVisibleToUser;
		View rootView = getView();
		if (null != rootView) {
			initViews(rootView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews(View rootView) {
		// A fresh Handler is made on the calling thread's Looper at each build. An older handler
		// still has this fragment as its callback, so messages sent to it are still handled here.
		handler = new Handler(this);
		startDateLayout = (LinearLayout) rootView.findViewById(R.id.startDateLayout);
		startDateLayout.setOnClickListener(this);
		startDateText = (TextView) rootView.findViewById(R.id.startDateTextView);
		// Both date texts come from the host activity, so the range survives rebuilds. The cast
		// requires the host to be HealthRecordMaintenanceBGActivity.
		startDateText.setText(((HealthRecordMaintenanceBGActivity) activity).getStartDate());
		endDateLayout = (LinearLayout) rootView.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateText = (TextView) rootView.findViewById(R.id.endDateTextView);
		endDateText.setText(((HealthRecordMaintenanceBGActivity) activity).getEndDate());

		chartView = (WebViewForScroll) rootView.findViewById(R.id.chartView);
		chartView.setWebChromeClient(new WebChromeClient() {
			// Shows a page alert as a native dialog that cannot be cancelled. Returning true tells
			// the WebView the alert is handled. Because the dialog is not cancellable, the page's
			// script waits until OK calls result.confirm().
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final
			JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setTitle("提示");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}
		});
		// JavaScript must be enabled for the page script to draw the chart and for the later
		// javascript:loadChart calls to run.
		chartView.getSettings().setJavaScriptEnabled(true);

		String androidVersion = Build.VERSION.RELEASE;
		Log.e("android版本", androidVersion);

		// Chooses the bridge by API level. SDK_INT 16 (JELLY_BEAN) or lower gives 0 and a
		// LoadHealthChartJs412, while SDK_INT 17 gives 1 and a LoadHealthChartJs420. Both get the
		// activity, the view and this handler.
		int version = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? 0 : 1;
		if (version<=0) {
			LoadHealthChartJs412 loadHealthChartJs412 = new LoadHealthChartJs412(activity,
					chartView, handler);
			chartView.addJavascriptInterface(loadHealthChartJs412, "android");
		}else if(version>0){
			LoadHealthChartJs420 loadHealthChartJs420 = new LoadHealthChartJs420(activity,
					chartView, handler);
			chartView.addJavascriptInterface(loadHealthChartJs420, "android");
		}
		// The bridge is registered before this call because an interface added with
		// addJavascriptInterface becomes visible to the page only from the next page load.
		chartView.loadUrl("file:///android_asset/html/healthrecordcharts/BGTendChart.html");
	}

	private void loadChartData() {
		// Queries with the current text of both date views, so callers must set the new date text
		// before calling. The user id is passed twice. If the call fails (success is false),
		// nothing is shown.
		ApiClient.getApiService().query("android",user.getId(),"5","6", startDateText.getText().toString(),endDateText.getText().toString(),user.getId(),user.getCITYCODE()).enqueue(
				new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse body, String error) {
						if (success) {
							try {
								// The response data must be a JSON object whose flag is "0" and
								// that holds a data array. Any other flag shows its err text as a
								// toast. A parse error or a missing key lands in the catch and
								// shows the generic failure toast.
								JSONObject json = new JSONObject(body.getData().toString());
								if("0".equals(json.getString("flag"))) {
									JSONArray jsonArray = json.getJSONArray("data");
									// Only a non-empty array is posted. An empty result shows a
									// toast and leaves the WebView content as it was.
									if(null!=jsonArray&&jsonArray.length()>0){
										// Takes data again as raw JSON text, so the page receives
										// the array exactly as the server serialized it.
										String listResult=json.getString("data");
										Message msg = new Message();
										msg.what = MSG_CHART_DATA;
										msg.obj = listResult;
										// Routes the update through the handler, so loadUrl runs
										// on the handler's thread, which is the thread WebView
										// calls must use.
										handler.sendMessage(msg);
									}
									else
									{
										Toast.makeText(activity,"查询信息为空！",Toast.LENGTH_LONG).show();
									}
								}
								else
								{
									Toast.makeText(activity,json.getString("err"),Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								Toast.makeText(activity,"查询信息失败！",Toast.LENGTH_LONG).show();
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
					// Seeds the picker with the date currently shown. If the text does not parse,
					// the exception is only printed and no picker opens.
					Date date = dateFormat.parse(startDateText.getText().toString());
					// The picker receives the handler and MSG_START_DATE, so the chosen date can
					// be routed back to handleMessage under that code.
					CommonUtils.showDatePicker(activity, date, handler, MSG_START_DATE);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.endDateLayout:
				try {
					Date date = dateFormat.parse(endDateText.getText().toString());
					CommonUtils.showDatePicker(activity, date, handler, MSG_END_DATE);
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
				// A start later than the shown end is refused with a toast and nothing changes,
				// while equal dates are accepted. The view text is set before loadChartData runs,
				// because the query reads that text.
				if (((String) msg.obj).compareTo(endDateText.getText().toString()) > 0) {
					CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				} else {
					startDateText.setText((String) msg.obj);
					((HealthRecordMaintenanceBGActivity) activity).setStartDate((String) msg.obj);
					loadChartData();
				}
				break;
			case MSG_END_DATE:
				// Mirror check for the end date: the new end is refused when the shown start is
				// later than it.
				if (startDateText.getText().toString().compareTo((String) msg.obj) > 0) {
					CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				} else {
					endDateText.setText((String) msg.obj);
					((HealthRecordMaintenanceBGActivity) activity).setEndDate((String) msg.obj);
					loadChartData();
				}
				break;
			// Reloads the chart for the current range without changing it. The same handler is
			// also handed to the JavaScript bridge objects in initViews.
			case HealthRecordConstants.MAX_INT_VALUE:
				loadChartData();
				break;
			case MSG_CHART_DATA:
				// Skips the update when the chart view has not been built yet.
				if (null != chartView) {
					final String chartData = (String) msg.obj;
					// Pass the server data as an escaped JS string literal
					chartView.loadUrl("javascript:loadChart(" + JSONObject.quote(chartData) + ")");
				}
				break;
			default:
				break;
		}
		// Returning false lets Handler fall through to its own handleMessage, which does nothing
		// by default.
		return false;
	}
}
