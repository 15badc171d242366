/*
 * Shows a patient's height and weight self-test records for a date range as a combined line and
 * bar chart in a WebView. The views are built only when the page is visible at onActivityCreated,
 * or whenever the visibility hint changes after the view exists. Each build reads the start and
 * end dates from the host HeightAndWeight activity, registers a JavaScript bridge and sends a
 * query. A successful reply replaces selfTestList, which loadChartData turns into series and
 * option JSON. The chart page is then loaded, and ChartWebViewClient passes both strings to its
 * loadChart function once the page finishes. Picked dates come back through the handler and rerun
 * the query if the range stays valid.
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

import com.garvalio.lehelper.R;
import android.widget.Toast;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.selftest.SelfTestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceHeightAndWeightActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs412;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.js.LoadHealthChartJs420;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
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
 * 身高体重趋势图
 */
@SuppressLint("JavascriptInterface")
public class HeightWeightChartFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {

    /**
     * Message.what codes. The date picker is given REQ_START_DATE or REQ_END_DATE, so
     * handleMessage knows which field a picked date belongs to.
     */
    private static final int REQ_NONE = 0;
    private static final int REQ_START_DATE = 1;
    private static final int REQ_END_DATE = 2;
    private static final int REQ_CHART = 3;

    private Activity activity;
    private Handler handler;

    private LinearLayout startDateLayout;
    private TextView startDateTextView;
    private LinearLayout endDateLayout;
    private TextView endDateTextView;
    private WebViewForScroll chartView;

    /**
     * The date fields hold zero-padded yyyy-MM-dd text. This format turns them into a Date for the
     * picker, and the fixed width is why plain string compareTo in handleMessage orders them the
     * same way as the calendar.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private User user;
    /**
     * Set by setUserVisibleHint. onActivityCreated builds the views only if the page was already
     * marked visible before the activity existed.
     */
    private boolean pageVisible = false;

    /** 身高体重自测数据 */
    private List<PhoneSelf> selfTestList = new ArrayList<PhoneSelf>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.health_record_maintenance_height_weight_tend_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before initViews runs, because initViews casts it to the host
        // activity and uses it for the alert dialog and the JS bridge.
        this.activity = this.getActivity();
        user = UserManager.getInstance().getUser(this.getContext());
        if (pageVisible) {
            initViews(this.getView());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageVisible = isVisibleToUser;
        View view = getView();
        if (view != null) {
            initViews(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The host must be a HealthRecordMaintenanceHeightAndWeightActivity, or the casts throw. The
     * range shown here is the one stored on that activity.
     */
    private void initViews(View view) {
        handler = new Handler(this);
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
        startDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((HealthRecordMaintenanceHeightAndWeightActivity) activity).getEndDate());

        /** 折线图（统计图） */
        chartView = (WebViewForScroll) view.findViewById(R.id.chartView);
        // JavaScript alert() calls from the chart page become a native dialog that cannot be
        // cancelled. OK confirms the JsResult so the page's alert returns, and returning true
        // tells the WebView the alert has been handled.
        chartView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击确定后的动作
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            };
        });
        // 统计图设置
        chartView.getSettings().setJavaScriptEnabled(true);
        String versionInfo = Build.VERSION.RELEASE;
        Log.e("android版本", versionInfo);
        // Android 4.1.x 为 API 16，版本号不能按字符串比较
        int versionCode1 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? -1 : 1;
        if (versionCode1 <= 0) {
            LoadHealthChartJs412 chart = new LoadHealthChartJs412(activity, chartView, handler);
            chartView.addJavascriptInterface(chart, "android");
        } else if (versionCode1 > 0) {
            LoadHealthChartJs420 chart = new LoadHealthChartJs420(activity, chartView, handler);
            chartView.addJavascriptInterface(chart, "android");
        }
        // The query is sent only after the bridge is registered, so the chart page loaded from its
        // reply can already call into it.
        buildQueryParams();
    }

    /**
     * 组装查询参数
     */
    private void buildQueryParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "query");
        params.put("indicatorsType1", "1");
        params.put("indicatorsType2", "2");
        params.put("userId", getActivity().getIntent().getStringExtra("id"));
        params.put("start", startDateTextView.getText().toString());
        params.put("end", endDateTextView.getText().toString());
        // The same query the trend chart sends; the reply replaces the shown records.
        ApiClient.getApiService().query("android", getActivity().getIntent().getStringExtra("id"), "1", "2",
                startDateTextView.getText().toString(), endDateTextView.getText().toString(),
                getActivity().getIntent().getStringExtra("id"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String msg) {
                        // When success is false nothing changes, and the chart keeps showing the
                        // previous records.
                        if (success) {
                            SelfTestBean bean = JsonUtil.fromJson(result.getData().toString(), SelfTestBean.class);
                            // Flag "0" means the query succeeded. The whole list is replaced and
                            // the chart is rebuilt. Any other flag shows the server's err text,
                            // and only while the fragment is still attached to an activity.
                            if (bean != null && "0".equals(bean.getFlag())) {
                                selfTestList.clear();
                                selfTestList.addAll(bean.getData());
                                loadChartData();
                            } else if (bean != null && bean.getErr() != null && getActivity() != null) {
                                Toast.makeText(getActivity(), bean.getErr(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * 加载图表
     */
    private void loadChartData() {

        Log.e("TAG", "封装json调用");
        // These are fixed chart options, all sent as strings. dataZoomXStart 0 and dataZoomXEnd 30
        // make the slider first show the leftmost 30% of the time axis.
        JSONObject optionMap = new JSONObject();
        try {
            optionMap.put("title", "");
            optionMap.put("subtext", "");
            optionMap.put("xaxisName", "时间");
            optionMap.put("yaxisName", "数值");
            optionMap.put("clickZoom", "0");
            optionMap.put("yrotate", "0");
            optionMap.put("xinterval", "auto");
            optionMap.put("gridTop", "70");
            optionMap.put("gridBottom", "70");
            optionMap.put("gridLeft", "30");
            optionMap.put("gridRight", "30");
            optionMap.put("dataZoomXType", "slider");
            optionMap.put("dataZoomXStart", "0");
            optionMap.put("dataZoomXEnd", "30");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", "catch0");
        }

        JSONArray charJsonData = new JSONArray();
        // 身高的内容
        JSONObject inner1 = new JSONObject();
        JSONArray lineData = new JSONArray();
        // Each record gives one point, with its date as x and its first self-test parameter as y.
        // If putting a value fails, that point is logged and skipped. An empty list yields an
        // empty series, and the chart is still loaded.
        for (int j = 0; j < selfTestList.size(); j++) {
            JSONObject jsonObject3 = new JSONObject();
            try {
                jsonObject3.put("xaxis", selfTestList.get(j).getDate());
                jsonObject3.put("yaxis", selfTestList.get(j).getPhoneSelfTest1().getParameter());
                lineData.put(jsonObject3);
            } catch (JSONException e) {
                Log.e("TAG", "catch1");
                e.printStackTrace();
            }
        }
        try {
            inner1.put("data", lineData);
            inner1.put("legend", "身高（cm）");
            inner1.put("type", "line");
            // Both series use y-axis 0, so height and weight share one value axis.
            inner1.put("yaxisIndex", "0");
        } catch (JSONException e) {
            Log.e("TAG", "catch2");
            e.printStackTrace();
        }
        // 体重的内容
        JSONObject inner2 = new JSONObject();
        JSONArray barData = new JSONArray();
        // The same dates are used as for the height series, so each bar lines up under the
        // matching line point. The y value here is the record's second self-test parameter.
        for (int j = 0; j < selfTestList.size(); j++) {
            JSONObject jsonObject3 = new JSONObject();
            try {
                jsonObject3.put("xaxis", selfTestList.get(j).getDate());
                jsonObject3.put("yaxis", selfTestList.get(j).getPhoneSelfTest2().getParameter());
                barData.put(jsonObject3);
            } catch (JSONException e) {
                Log.e("TAG", "catch3");
                e.printStackTrace();
            }
        }
        try {
            inner2.put("data", barData);
            inner2.put("legend", "体重（kg）");
            inner2.put("type", "bar");
            inner2.put("yaxisIndex", "0");
        } catch (JSONException e) {
            Log.e("TAG", "catch4");
            e.printStackTrace();
        }
        charJsonData.put(inner1);
        charJsonData.put(inner2);

        Log.e("TAG", "封装data==" + charJsonData.toString());
        Log.e("TAG", "封装param==" + optionMap.toString());
        chartView.loadUrl("file:///android_asset/html/healthrecordcharts/statisticsChart.html");
        // The client is replaced right after the load starts, so the onPageFinished of this load
        // carries the JSON just built. Any earlier client's data is never pushed again.
        chartView.setWebViewClient(new ChartWebViewClient(charJsonData.toString(), optionMap.toString()));
    }

    /**
     * Holds the JSON strings captured when the chart was built, so the data pushed matches the
     * load that created this client.
     */
    class ChartWebViewClient extends WebViewClient {

        private String dataJson = "";
        private String optionJson = "";

        public ChartWebViewClient(String dataJson, String optionJson) {
            this.dataJson = dataJson;
            this.optionJson = optionJson;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after each page load in this WebView. The script call assumes the asset
            // page has defined a global loadChart function.
            super.onPageFinished(view, url);
            Log.e("TAG", "数组内容==" + dataJson);
            // Data and options are spliced into single-quoted script literals, in that order.
            // Both strings are escaped for a single-quoted literal first.
            chartView.loadUrl("javascript:loadChart('" + BloodPressureTrendFragment.escapeJsString(dataJson) + "','" + BloodPressureTrendFragment.escapeJsString(optionJson) + "')");
        }
    }

    @Override
    public void onClick(View v) {
        // The current text is parsed so the picker opens on the date already shown. If the text
        // does not parse, the exception is printed and no picker appears.
        switch (v.getId()) {
        // 开始时间
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, REQ_START_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // 结束时间
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, REQ_END_DATE);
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
        // msg.obj is the picked yyyy-MM-dd string. A start later than the end, or an end earlier
        // than the start, only shows a toast and changes nothing. Equal dates are accepted because
        // compareTo returns 0.
        switch (msg.what) {
            case REQ_START_DATE:
                Log.e("TAG", "比较结果==" + ((String) msg.obj).compareTo(endDateTextView.getText().toString()));
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    // An accepted date updates the text, stores it on the host activity and reruns
                    // the query with the new range.
                    startDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceHeightAndWeightActivity) activity).setStartDate((String) msg.obj);
                    buildQueryParams();
                }
                break;
            case REQ_END_DATE:
                Log.e("TAG", "startDateTextView.getText().toString()" + startDateTextView.getText().toString());
                Log.e("TAG", "(String) msg.obj" + msg.obj);
                Log.e("TAG", "比较结果==" + startDateTextView.getText().toString().compareTo((String) msg.obj));
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceHeightAndWeightActivity) activity).setEndDate((String) msg.obj);
                    buildQueryParams();
                }
                break;
            case REQ_CHART:
                // chartView is null until initViews has run, and the message is then dropped.
                if (chartView != null) {
                    String DataJson = (String) msg.obj;
                    chartView.loadUrl("javascript:loadChart('" + DataJson + "')");
                }
                break;
            // A message with what set to Integer.MAX_VALUE reruns the query with the dates
            // currently shown.
            case Integer.MAX_VALUE:
                buildQueryParams();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a Handler built with this callback.
        return false;
    }

}
