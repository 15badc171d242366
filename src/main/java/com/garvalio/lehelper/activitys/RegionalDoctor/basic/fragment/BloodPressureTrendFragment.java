/*
 * Shows a patient's systolic and diastolic blood-pressure trend for a date range as a chart in a
 * WebView. Once the view exists, a visibility-hint change or activity creation runs initViews,
 * which wires the two date rows, configures the WebView, registers a JS bridge and calls
 * loadChartData. A successful query refills selfTestList, and loadChartPage turns it into two line
 * series plus chart options. ChartWebViewClient passes these to the page's loadChart function
 * after the HTML asset finishes loading. Picked dates come back through handleMessage, which
 * checks the range, stores it on HealthRecordMaintenanceBPActivity (the host must be that class,
 * because of the casts) and queries again.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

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
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest.SelfTestBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs412;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs420;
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

/**
 * 血压趋势
 */
@SuppressLint("JavascriptInterface")
public class BloodPressureTrendFragment extends BaseFragment2 implements
		Handler.Callback, View.OnClickListener {
	/**
	 * Codes carried in Message.what: the date codes go to the date picker together with handler,
	 * and handleMessage switches on all of them.
	 */
	private static final int REQ_NONE = 0;
	private static final int REQ_START_DATE = 1;
	private static final int REQ_END_DATE = 2;
	private static final int REQ_CHART =3;
	private Activity activity;
	/**
	 * A new one is made on every initViews call on the thread that runs the lifecycle callbacks.
	 * The date pickers and the JS bridge objects get it, so what they send arrives in
	 * handleMessage.
	 */
	private Handler handler;

	private LinearLayout startDateLayout;
	private TextView startDateTextView;
	private LinearLayout endDateLayout;
	private TextView endDateTextView;
	private WebViewForScroll chartView;
	
	private User user;
	
	/**
	 * Used only to parse the shown dates back into Date for the picker; the same zero-padded
	 * yyyy-MM-dd text is what lets handleMessage compare dates as plain strings.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Remembers the last visibility hint so that onActivityCreated can run initViews when the hint
	 * arrived before the view existed.
	 */
	private boolean userVisible = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.health_record_maintenance_bp_tend_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Kept for its city code, which every query sends.
		user = UserManager.getInstance().getUser(getContext());
		if(userVisible){
			initViews(getView());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		View view = getView();
		// Runs on every hint change once the view exists, whether the fragment is being shown or
		// hidden. Each run makes a new handler, registers a bridge object again and re-queries.
		if(view!=null){
			initViews(view);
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
		// The host activity holds the current range, and handleMessage writes picked dates back to
		// it, so a later initViews shows the same dates.
		startDateTextView.setText(((HealthRecordMaintenanceBPActivity) activity).getStartDate());
		endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
		endDateLayout.setOnClickListener(this);
		endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
		endDateTextView.setText(((HealthRecordMaintenanceBPActivity) activity).getEndDate());
		
		
		 
		chartView = (WebViewForScroll) view.findViewById(R.id.chartView);
		// A JS alert() from the chart page appears as a native dialog that can't be cancelled, and
		// the page waits until OK confirms the JsResult. Returning true stops the WebView from
		// showing its own dialog.
		chartView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setTitle("提示");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}
		});
		chartView.getSettings().setJavaScriptEnabled(true);
		// 设置编码格式
		chartView.getSettings().setDefaultTextEncodingName("utf-8");

		Log.e("TAG","测试1");
		chartView.getSettings().setJavaScriptEnabled(true);  
		
		// 图表控制
		chartView.getSettings().setUseWideViewPort(true);
		chartView.getSettings().setLoadWithOverviewMode(true);
		// A 50 percent initial scale, together with the wide viewport and overview mode, fits the
		// chart page into the view.
		chartView.setInitialScale(50);
		chartView.getSettings().setDisplayZoomControls(false);
		
		String result = Build.VERSION.RELEASE;
		Log.e("android版本", result);
		// The API level is compared numerically. Android 4.1.x (API 16) and older give value <=
		// 0, and later versions give > 0. Both branches expose their bridge under the same name "android".
		int value = Build.VERSION.SDK_INT - Build.VERSION_CODES.JELLY_BEAN;
		if(value <= 0){
			// 4.1.2以下识别方式
			LoadHealthChartJs412 loadHealthChartJs412 = new LoadHealthChartJs412(activity, chartView, handler);
			chartView.addJavascriptInterface(loadHealthChartJs412, "android");
			
		}else if(value > 0){
			// 4.1.2以上识别方式
			LoadHealthChartJs420 loadHealthChartJs420 = new LoadHealthChartJs420(activity, chartView, handler);
			chartView.addJavascriptInterface(loadHealthChartJs420, "android");
		
			
		}
		
		// The query starts only after the bridge is registered.
		loadChartData();
	}

	private void loadChartData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "query");
		params.put("securityUserBaseInfoId", this.getActivity().getIntent().getStringExtra("id"));// 用户ID
		params.put("indicatorsType1", "3");// 指标分类
		params.put("indicatorsType2", "4");
		params.put("userId", this.getActivity().getIntent().getStringExtra("id"));// 用户ID
		params.put("start", startDateTextView.getText().toString());// 开始时间
		params.put("end", endDateTextView.getText().toString());// 结束时间
		 // The arguments are the platform tag, the patient id from the host intent, indicator
		 // types 3 and 4, the start and end text as shown, the id again and the signed-in user's
		 // city code. Nothing happens when success is false.
		 ApiClient.getApiService().query("android",this.getActivity().getIntent().getStringExtra("id"),"3","4",startDateTextView.getText().toString(),endDateTextView.getText().toString(),this.getActivity().getIntent().getStringExtra("id"),user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
				
				@Override
				public void onResult(boolean success, BaseResponse result, String msg) {
					if (success) {
						try {
							SelfTestBean trendsBean = JsonUtil.fromJson(result.getData()
									.toString(), SelfTestBean.class);
							if (null != trendsBean
									&& "0".equals(trendsBean.getFlag())) {// 成功
								// 重新查询时替换旧数据
								selfTestList.clear();
								selfTestList.addAll(trendsBean.getData());
								// An empty result still calls loadChart with two empty strings, so
								// the page is told to draw nothing rather than keeping the
								// previous range's lines.
								if(BloodPressureTrendFragment.this.selfTestList.size() == 0){
									Log.e("TAG", "无数据");
									chartView.loadUrl("javascript:loadChart('','')");
								}else{
									loadChartPage();
								}
							} else {
								chartView.loadUrl("javascript:loadChart('','')");
								if(null != trendsBean && null != trendsBean.getErr()){
									Toast.makeText(BloodPressureTrendFragment.this.getActivity(), trendsBean.getErr(), Toast.LENGTH_LONG).show();
								}else{
									Toast.makeText(BloodPressureTrendFragment.this.getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
								}
							}	
						
						} catch (Exception e) {
							// Parse failures and null failures are logged, the chart is cleared and
							// a message is shown. This also catches a NullPointerException
							// thrown from loadChartPage.
							e.printStackTrace();
							chartView.loadUrl("javascript:loadChart('','')");
							if (BloodPressureTrendFragment.this.getActivity() != null) {
								Toast.makeText(BloodPressureTrendFragment.this.getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}));
	}
	/**
	 * Filled only by loadChartData and read by loadChartPage. Each element gives one x value (its
	 * date) and two y values, one per series.
	 */
	private List<PhoneSelf>  selfTestList = new ArrayList<PhoneSelf>();
	private void loadChartPage() {
		Log.e("TAG", "封装json调用");
		// Every option value is sent as a string, numbers included, and the whole object becomes
		// the second loadChart argument.
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("title", "");
			jsonParam.put("subtext", "");
			jsonParam.put("xaxisName", "时间");// X标题
			jsonParam.put("yaxisName", "数值");// Y标题
			jsonParam.put("clickZoom", "0");
			jsonParam.put("yrotate", "0");// Y轴文字旋转角度
			jsonParam.put("xinterval", "auto");
			jsonParam.put("gridTop", "70");
			jsonParam.put("gridBottom", "70");
			jsonParam.put("gridLeft", "30");
			jsonParam.put("gridRight", "30");
			jsonParam.put("dataZoomXType", "slider");// 横轴滚动条
			jsonParam.put("dataZoomXStart", "0");
			jsonParam.put("dataZoomXEnd", "30");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("TAG", "catch0");
		}
		
		JSONArray jsonData = new JSONArray();
		JSONObject jsonDetail = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		// A JSONException here drops only that one point, and the loop goes on to the next record.
		for (int i = 0; i < selfTestList.size(); i++) {// 数据循环
			JSONObject jsonObj1 = new JSONObject();
			try {
			
				jsonObj1.put("xaxis", selfTestList.get(i).getDate());
				jsonObj1.put("yaxis", selfTestList.get(i).getPhoneSelfTest1().getParameter());
				jsonArr.put(jsonObj1);
				
			} catch (JSONException e) {
				Log.e("TAG", "catch1");
				e.printStackTrace();
			}
			
		}
		try {
			jsonDetail.put("data", jsonArr);
			jsonDetail.put("legend", "收缩压");// 系列名称
			jsonDetail.put("type", "line");
			jsonDetail.put("yaxisIndex", "0");
		} catch (JSONException e) {
			Log.e("TAG", "catch2");
			e.printStackTrace();
		}
		
		JSONObject jsonDetail2 = new JSONObject();
		JSONArray jsonArr2 = new JSONArray();
		// The second series walks the same list using getPhoneSelfTest2, so both series share
		// their x values point for point.
		for (int i = 0; i < selfTestList.size(); i++) {// 数据循环
			JSONObject jsonObj2 = new JSONObject();
			try {
			
				jsonObj2.put("xaxis", selfTestList.get(i).getDate());
				jsonObj2.put("yaxis", selfTestList.get(i).getPhoneSelfTest2().getParameter());
				jsonArr2.put(jsonObj2);
				
			} catch (JSONException e) {
				Log.e("TAG", "catch3");
				e.printStackTrace();
			}
			
		}
		try {

			jsonDetail2.put("data", jsonArr2);
			jsonDetail2.put("legend", "舒张压");// 系列名称
			jsonDetail2.put("type", "line");
			jsonDetail2.put("yaxisIndex", "0");
		} catch (JSONException e) {
			Log.e("TAG", "catch4");
			e.printStackTrace();
		}
		// 添加系列
		jsonData.put(jsonDetail);
		jsonData.put(jsonDetail2);

		Log.e("TAG", "封装data==" + jsonData.toString());
		Log.e("TAG", "封装param==" + jsonParam.toString());

		// The page is loaded first and the client is set right after. Loading is asynchronous, so
		// the new client still receives onPageFinished and then sends the prepared JSON.
		chartView.loadUrl("file:///android_asset/html/healthrecordcharts/statisticsChart.html");
		chartView.setWebViewClient(new ChartWebViewClient(jsonData.toString(),
				jsonParam.toString()));
	}

	/**
	 * Carries the JSON for one page load. Each loadChartPage installs a new instance, so a
	 * finished page gets the data for the latest query.
	 */
	class ChartWebViewClient extends WebViewClient{
		private String dataJson = "";
		private String optionsJson = "";

		public ChartWebViewClient(String dataJson, String optionsJson){
			this.dataJson = dataJson;
			this.optionsJson = optionsJson;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e("TAG", "数组内容==" + dataJson);
			// Both strings are escaped before being placed between single quotes, so quotes or
			// line breaks in the data cannot end the JS string literal.
			chartView.loadUrl("javascript:loadChart('" + escapeJsString(dataJson) + "','" + escapeJsString(optionsJson) + "')");
		}
	}

	static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%'
					|| c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	@Override
	public void onClick(View v) {
		// The current text is parsed to seed the picker, and text not in yyyy-MM-dd form makes
		// parse throw, so no picker appears. The chosen date comes back to handleMessage as a
		// String under the code passed here.
		switch (v.getId()) {
		case R.id.startDateLayout:
			try {
				Date date = dateFormat.parse(startDateTextView.getText().toString());
				CommonUtils.showDatePicker(activity, date, 
						handler, REQ_START_DATE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.endDateLayout:
			try {
				Date date = dateFormat.parse(endDateTextView.getText().toString());
				CommonUtils.showDatePicker(activity, date, 
						handler, REQ_END_DATE);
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
		// Android调用Js显示图表
		case REQ_CHART:
			// chartView is set only in initViews. Messages on this path pass a single argument to
			// loadChart.
			if(chartView != null){
				String data = (String) msg.obj;
				chartView.loadUrl("javascript:loadChart('" + escapeJsString(data) + "')");
			}
			break;
		
		// 开始日期已选择
		case REQ_START_DATE:
			Log.e("TAG","比较结果=="+ ((String)msg.obj).compareTo(endDateTextView.getText().toString()));
			// Plain string order matches day order for zero-padded yyyy-MM-dd text. A start later
			// than the end is refused with a toast and nothing changes, while an equal date is
			// accepted.
			if(((String)msg.obj).compareTo(endDateTextView.getText().toString()) > 0){
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				break;
			}
			startDateTextView.setText((String)msg.obj);
			((HealthRecordMaintenanceBPActivity) activity).setStartDate((String)msg.obj);
			loadChartData();
			break;
		// 结束日期已选择
		case REQ_END_DATE:
			Log.e("TAG","比较结果=="+ startDateTextView.getText().toString().compareTo((String)msg.obj));
			// The same check from the other side: the stored start must not come after the new
			// end.
			if(startDateTextView.getText().toString().compareTo((String)msg.obj) > 0){
				CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
				break;
			}
			endDateTextView.setText((String)msg.obj);
			((HealthRecordMaintenanceBPActivity) activity).setEndDate((String)msg.obj);
			loadChartData();
			break;
		// A message with this code simply re-queries the current range.
		case Integer.MAX_VALUE:
			loadChartData();
			break;
		default:
			break;
		}
		// Returning false lets Handler also call its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	
}
