/*
 * Shows a doctor's workload between two dates as a bar chart drawn by a bundled HTML page inside a
 * WebView. Once the view exists and visibility is reported, initViews wires the two date pickers
 * and queries the workload API with the dates kept by the host WorkStatisticsActivity. A reply
 * whose inner flag is "0" replaces workList, which buildChartData turns into a JSON array of
 * xlabel/value points that ChartPageClient hands to the page's loadChart script after the page
 * loads. A picked date comes back through the Handler; handleMessage rejects a start later than
 * the end, otherwise stores the date on the label and on the activity and queries again. The host
 * must be a WorkStatisticsActivity, because initViews and handleMessage cast to it.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.WorkStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsDataBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class WorkStatisticsFragment2 extends BaseFragment2 implements Handler.Callback, View.OnClickListener {

	/**
	 * Handler message codes; the date picker returns its choice tagged with the code it was given,
	 * and handleMessage acts on the start and end codes.
	 */
	private static final int MSG_DEFAULT = 0;
	private static final int MSG_START_DATE = 1;
	private static final int MSG_END_DATE = 2;
	private static final int MSG_REFRESH = 3;

	/**
	 * Set in onActivityCreated; supplies the doctor id and city code sent with the workload query.
	 */
	User currentUser;
	private Activity hostActivity;
	/**
	 * Rebuilt by every initViews call with this fragment as its callback, so picker results land
	 * in handleMessage.
	 */
	private Handler handler;

	private LinearLayout startDateLayout;
	private TextView startDateView;
	private LinearLayout endDateLayout;
	private TextView endDateView;
	/**
	 * WebView subclass that hosts the chart page; it stays null until initViews has run.
	 */
	private WebViewForScroll chartView;

	/**
	 * Parses the yyyy-MM-dd label text back into a Date so the picker opens on the date currently
	 * shown.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds the last value from setUserVisibleHint; onActivityCreated builds the page only if
	 * visibility was already reported as true before the view existed.
	 */
	private boolean isUserVisible = false;

	/**
	 * Reused across queries: cleared and refilled on each successful reply, then read by
	 * buildChartData.
	 */
	private final List<WorkstatisticsDataBean> workList = new ArrayList<WorkstatisticsDataBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the layout params of the layout's root element are not
		// applied.
		View rootView = inflater.inflate(
				R.layout.workstatisticspushfragment, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loads a blank page before destroying so the chart page is unloaded first; the null check
		// covers a fragment whose initViews never ran.
		if (chartView != null) {
			chartView.loadUrl("about:blank");
			chartView.destroy();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Kept for the alert dialog, the date picker and the casts to WorkStatisticsActivity.
		hostActivity = getActivity();
		currentUser = UserManager.getInstance().getUser(getContext());

		// 界面已创建且可见时初始化页面
		if (isUserVisible) {
			// getView() is non-null here because onCreateView has already returned the inflated
			// layout.
			initViews(getView());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isUserVisible = isVisibleToUser;

		// Any visibility change, true or false, re-runs initViews once the view exists, which
		// queries the server and redraws the chart again; before the view exists onActivityCreated
		// does the first setup instead.
		View rootView = getView();
		if (rootView != null) {
			initViews(rootView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化所有对象
	 */
	private void initViews(View rootView) {

		// Handler(Callback) binds to the calling thread's looper, so handleMessage runs on the
		// thread that called initViews.
		handler = new Handler(this);

		startDateLayout = (LinearLayout) rootView
				.findViewById(R.id.startDateLayout);
		startDateLayout.setOnClickListener(this);
		startDateView = (TextView) rootView
				.findViewById(R.id.startDateTextView);
		// Label dates come from the host activity, which also receives each accepted pick, so a
		// repeated initViews shows the last chosen dates instead of resetting them.
		startDateView.setText(((WorkStatisticsActivity) hostActivity)
				.getStartDate());

		endDateLayout = (LinearLayout) rootView.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateView = (TextView) rootView.findViewById(R.id.endDateTextView);
		endDateView
				.setText(((WorkStatisticsActivity) hostActivity).getEndDate());

		chartView = (WebViewForScroll) rootView.findViewById(R.id.chartView);

		// Turns the page's alert() calls into a native dialog; returning true tells the WebView
		// the alert is handled here, and the script stays blocked until result.confirm() runs.
		chartView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
					final String message, final JsResult result) {

				AlertDialog.Builder normalDialog = new AlertDialog.Builder(
						hostActivity);
				normalDialog.setTitle("提示");
				normalDialog.setMessage(message);
				normalDialog.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});

				// Not cancelable, so the OK button, which confirms the JsResult, is the only way
				// to close the dialog.
				normalDialog.setCancelable(false);
				normalDialog.create();
				normalDialog.show();
				return true;
			}

		});

		// Runs right away with the label dates just set, so the chart is fetched every time the
		// views are initialized.
		queryWorkloadStatistics();
	}

	private void renderChart(String chartJson) {
		// JavaScript must be on for the chart page and for the later javascript: call that feeds
		// it data; wide viewport and overview mode with an initial scale of 50 percent fit the
		// page to the screen.
		chartView.getSettings().setDefaultTextEncodingName("utf-8");
		chartView.getSettings().setJavaScriptEnabled(true);
		chartView.getSettings().setUseWideViewPort(true);
		chartView.getSettings().setLoadWithOverviewMode(true);
		chartView.setInitialScale(50);
		chartView.getSettings().setDisplayZoomControls(false);

		chartView
				.loadUrl("file:///android_asset/html/workstatistics/statisticsBar.html");
		// 页面加载完成后把数据交给图表脚本
		chartView.setWebViewClient(new ChartPageClient(chartJson));

		chartView.invalidate();
	}

	// 获得数据 并显示
	private void queryWorkloadStatistics() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "queryWorkloadAccount");
		params.put("startDate", startDateView.getText().toString());
		params.put("endDate", endDateView.getText().toString());
		// Sends the label texts as start and end dates, the doctor id and the city code, with
		// empty strings in the two remaining slots.
		ApiClient
				.getApiService()
				.queryWorkloadAccount(startDateView.getText().toString(),
						endDateView.getText().toString(),
						currentUser.getDoctorId(), "", "",
						currentUser.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse resp,
							String errMsg) {
						// The reply can arrive after the fragment has been detached; returning
						// then keeps toasts and views from using a null activity.
						if (getActivity() == null) {
							return;
						}
						// A failed call, where success is false, shows nothing; only a successful
						// call whose inner bean is missing or carries a non-"0" flag shows a
						// toast.
						if (success) {
							// The envelope's data is parsed a second time as a WorkstatisticsBean,
							// whose own flag decides success.
							WorkstatisticsBean tempBean = JsonUtil.parseObject(resp
									.getData().toString(),
									WorkstatisticsBean.class);
							if (tempBean != null && "0".equals(tempBean.flag)) { // 0是成功
								workList.clear();
								workList.addAll(tempBean.data);

								buildChartData();
							} else {
								// The server's error text is shown when present, otherwise a
								// generic query-failed message.
								if (tempBean != null && tempBean.err != null) {
									Toast.makeText(getActivity(), tempBean.err,
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(getActivity(), "查询失败！",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}));

	}

	/**
	 * Turns each record, in list order, into an object with createDate as xlabel and workCount as
	 * value; two records yield a two-element array, and an empty list still renders the chart with
	 * an empty array.
	 */
	private void buildChartData() {
		JSONArray arr = new JSONArray();
		try {
			for (int i = 0; i < workList.size(); i++) {
				JSONObject tempObj = new JSONObject();
				tempObj.put("xlabel", workList.get(i).createDate);
				tempObj.put("value", workList.get(i).workCount);
				arr.put(tempObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		renderChart(arr.toString());
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.startDateLayout:
				Date startDate = dateFormat.parse(startDateView.getText().toString());
				CommonUtils.showDatePicker(hostActivity, startDate, handler, MSG_START_DATE);
				break;
			case R.id.endDateLayout:
				Date endDate = dateFormat.parse(endDateView.getText().toString());
				CommonUtils.showDatePicker(hostActivity, endDate, handler, MSG_END_DATE);
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is cast to String, so the picker must deliver the chosen date as text in the
		// same form as the labels.
		switch (msg.what) {
		case MSG_START_DATE:
			// Plain string comparison orders yyyy-MM-dd dates chronologically because the fields
			// are fixed width and most significant first; an equal start and end is accepted.
			if (((String) msg.obj).compareTo(endDateView.getText().toString()) > 0){
				CommonUtils.showToast(hostActivity, "开始时间不能大于结束时间！");
			} else {
				// The label and the activity are updated together so a later initViews shows the
				// new date, and then the chart is queried again.
				startDateView.setText(((String) msg.obj));
				((WorkStatisticsActivity) hostActivity).setStartDate(((String) msg.obj));
				queryWorkloadStatistics();
			}
			break;
		case MSG_END_DATE:
			// Mirror of the start check, with the current start label compared against the newly
			// picked end date.
			if (startDateView.getText().toString().compareTo(((String) msg.obj)) > 0){
				CommonUtils.showToast(hostActivity, "开始时间不能大于结束时间！");
			} else {
				endDateView.setText(((String) msg.obj));
				((WorkStatisticsActivity) hostActivity).setEndDate(((String) msg.obj));
				queryWorkloadStatistics();
			}
			break;
		case MSG_REFRESH:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	/**
	 * WebViewClient carrying one JSON array; when a page finishes loading it calls the page's
	 * loadChart function with that array and fixed title and axis label strings, sending the
	 * script to chartView rather than to the view passed in.
	 */
	class ChartPageClient extends WebViewClient {

		private String pageData;

		public ChartPageClient(String data) {
			pageData = data;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			Log.e("TAG", "数组内容==" + pageData);

			// JSONObject.quote wraps the array in a double-quoted, escaped string literal so
			// quotes inside the JSON do not break the javascript: URL; the remaining arguments are
			// literal strings.
			chartView
					.loadUrl("javascript:loadChart("
							+ JSONObject.quote(pageData)
							+ ","
							+ "'推荐统计'"
							+ ","
							+ "''"
							+ ","
							+ "'时间','数量','推荐条数','0')");
		}
	}

}
