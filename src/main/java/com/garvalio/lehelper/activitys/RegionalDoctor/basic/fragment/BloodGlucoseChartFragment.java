/*
 * Shows a patient's blood glucose readings for a chosen date range as a two-line chart, drawn by a
 * bundled HTML page inside a WebView. The host HealthRecordMaintenanceBGActivity holds the shared
 * start and end dates. initView copies those dates into the two labels. A picked date comes back
 * through the Handler, and an accepted one is written to the label and the activity before the
 * query reruns. Each successful query replaces selfTestDataList and calls loadChartPage, which
 * builds the series and options JSON, reloads the page and hands both strings to the page's
 * loadChart once loading finishes.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceBGActivity;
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
 * Date-picker results and any messages posted to the shared Handler arrive in handleMessage, and
 * taps on the two date areas arrive in onClick.
 */
@SuppressLint("JavascriptInterface")
public class BloodGlucoseChartFragment extends BaseFragment2 implements Handler.Callback, View.OnClickListener {
    /**
     * Set in onActivityCreated and cast to HealthRecordMaintenanceBGActivity wherever the shared
     * dates are read or written, so any other host activity would throw a ClassCastException.
     */
    private Activity activity;//当前Activity
    /**
     * A new one is created on every initView, and both the date pickers and the JS bridge receive
     * it, so their results come back through handleMessage.
     */
    private Handler handler;//处理器

    private LinearLayout startDateLayout;//开始日期容器
    private TextView startDateTextView;//开始日期

    private LinearLayout endDateLayout;//结束日期容器
    private TextView endDateTextView;//结束日期

    private WebViewForScroll chartView;//血糖数据表格

    /**
     * Read in onActivityCreated, and its city code is sent with every query, so it must be set
     * before buildQueryParams runs.
     */
    private User user;//用户

    /**
     * 消息：初始化
     */
    private static final int MSG_INIT = 0x00;
    /**
     * 消息：开始日期
     */
    private static final int MSG_START_DATE = 0x01;
    /**
     * 消息：结束日期
     */
    private static final int MSG_END_DATE = 0x02;
    /**
     * 消息：载入图表
     */
    private static final int MSG_LOAD_CHART = 0x03;

    /**
     * Parses label text for the pickers. Because every yyyy-MM-dd field is fixed-width and
     * zero-padded, the plain string comparisons in handleMessage put dates in time order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Holds the last visibility hint. onActivityCreated builds the view only when the page was
     * already marked visible.
     */
    private boolean userVisible = false;//用户可见

    /**
     * Shared by the query callback, which clears and refills it, and loadChartPage, which reads a
     * date and two readings from each element.
     */
    private List<PhoneSelf> selfTestDataList = new ArrayList<>();//datas

    public BloodGlucoseChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain startDateLayout, startDateTextView, endDateLayout,
        // endDateTextView and chartView, because initView uses them without null checks.
        return inflater.inflate(R.layout.health_record_maintenance_height_weight_tend_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getActivity());

        // If the hint arrived before the view existed, setUserVisibleHint could not build it, so
        // the first build and query happen here.
        if (userVisible) {
            initView(getView());

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        View view = getView();
        // Any hint, visible or not, rebuilds the view once it exists, so every page switch creates
        // a new Handler, a new bridge object and a new request.
        if (view != null) {
            initView(view);

        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 初始化视图
     */
    private void initView(View view) {
        handler = new Handler(this);


        startDateLayout = view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateTextView = view.findViewById(R.id.startDateTextView);
        // Taking the dates from the activity keeps the range when the view is rebuilt.
        startDateTextView.setText(((HealthRecordMaintenanceBGActivity) activity).getStartDate());

        endDateLayout = view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((HealthRecordMaintenanceBGActivity) activity).getEndDate());

        chartView = view.findViewById(R.id.chartView);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        };
        chartView.setWebChromeClient(chromeClient);
        chartView.getSettings().setJavaScriptEnabled(true);//设置js可用
        chartView.getSettings().setDefaultTextEncodingName("utf-8");
        Log.e("TAG", "测试1");

        // 初始化Web视图
        chartView.setWebChromeClient(chromeClient);
        chartView.getSettings().setJavaScriptEnabled(true);
        chartView.getSettings().setUseWideViewPort(true);           // 设置此属性，可任意比例缩放。大视图模式
        chartView.getSettings().setLoadWithOverviewMode(true);      // 和setUseWideViewPort(true)一起解决网页自适应问题
        // The value is a percentage, so the page opens at half scale.
        chartView.setInitialScale(50);                                 // 设置缩放
        chartView.getSettings().setDisplayZoomControls(false);      //隐藏缩放控件


        // 获取Android版本，判断加载的内容式样

        String androidVersion = Build.VERSION.RELEASE;
        Log.e("android版本", androidVersion);

        // Picks the JS bridge class from the API level. Either class is exposed to page
        // script under the name "android".
        int flag = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? 0 : 1;
        if (flag <= 0) {
            LoadHealthChartJs412 loadHealthChartJs = new LoadHealthChartJs412(activity, chartView, handler);
            chartView.addJavascriptInterface(loadHealthChartJs, "android");
        } else if (flag > 0) {
            LoadHealthChartJs420 loadHealthChartJs = new LoadHealthChartJs420(activity, chartView, handler);
            chartView.addJavascriptInterface(loadHealthChartJs, "android");
        }
        // The bridge is attached before the first request, so it is in place when the chart page
        // loads after the reply.
        buildQueryParams();
    }


    /**
     * Requests readings for the intent's "id" between the two label dates with indicator types "5"
     * and "6", plus the user's city code. A reply with flag "0" replaces the list and redraws the
     * chart. Another flag shows the server's error text if there is one, and a failed call changes
     * nothing.
     */
    private void buildQueryParams() {

        Map<String, String> map = new HashMap<>();
        map.put("verbId", "query");
        map.put("securityUserBaseInfoId", getActivity().getIntent().getStringExtra("id"));
        map.put("indicatorsType1", "5");
        map.put("indicatorsType2", "6");
        map.put("userId", getActivity().getIntent().getStringExtra("id"));
        map.put("start", startDateTextView.getText().toString());
        map.put("end", endDateTextView.getText().toString());
        // The same query the trend chart sends; the reply replaces the shown records.
        ApiClient.getApiService().query("android", getActivity().getIntent().getStringExtra("id"), "5", "6",
                startDateTextView.getText().toString(), endDateTextView.getText().toString(),
                getActivity().getIntent().getStringExtra("id"), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String msg) {
                        if (success) {
                            // The payload is turned back into a string and parsed into
                            // SelfTestBean. A null bean leaves the current chart as it is.
                            SelfTestBean bean = JsonUtil.fromJson(result.getData().toString(), SelfTestBean.class);
                            if (bean != null && "0".equals(bean.getFlag())) {
                                selfTestDataList.clear();
                                selfTestDataList.addAll(bean.getData());
                                loadChartPage();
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
    private void loadChartPage() {

        // Chart options are all passed as strings and serialised into the second loadChart
        // argument.
        JSONObject setupJsonObject = new JSONObject();
        try {
            setupJsonObject.put("title", "");
            setupJsonObject.put("subtext", "");
            setupJsonObject.put("xaxisName", "时间");
            setupJsonObject.put("yaxisName", "数值");
            setupJsonObject.put("clickZoom", "0");
            setupJsonObject.put("yrotate","0");
            setupJsonObject.put("xinterval", "auto");
            setupJsonObject.put("gridTop", "70");
            setupJsonObject.put("gridBottom", "70");
            setupJsonObject.put("gridLeft", "30");
            setupJsonObject.put("gridRight", "30");
            setupJsonObject.put("dataZoomXType", "slider");
            setupJsonObject.put("dataZoomXStart", "0");
            setupJsonObject.put("dataZoomXEnd", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //数据系列
        JSONArray jsonArray = new JSONArray();

        // The first series plots each record's date against its PhoneSelfTest1 parameter, so every
        // record must carry a PhoneSelfTest1. For three records this gives three {xaxis, yaxis}
        // points in list order.
        JSONObject jsonObject1 = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < selfTestDataList.size(); i++) {

            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("xaxis", selfTestDataList.get(i).getDate());
                jsonObject2.put("yaxis", selfTestDataList.get(i).getPhoneSelfTest1().getParameter());
                jsonArray1.put(jsonObject2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject1.put("data", jsonArray1);
            jsonObject1.put("legend", "餐后（mmol/L）");
            jsonObject1.put("type", "line");
            jsonObject1.put("yaxisIndex", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //空腹数据
        JSONObject jsonObject2 = new JSONObject();
        JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < selfTestDataList.size(); i++) {

            JSONObject jsonObject3 = new JSONObject();
            try {
                jsonObject3.put("xaxis", selfTestDataList.get(i).getDate());
                jsonObject3.put("yaxis", selfTestDataList.get(i).getPhoneSelfTest2().getParameter());
                jsonArray2.put(jsonObject3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject2.put("data", jsonArray2);
            jsonObject2.put("legend", "空腹（mmol/L）");
            jsonObject2.put("type", "line");
            jsonObject2.put("yaxisIndex", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //餐后血糖数据
        jsonArray.put(jsonObject1);
        //空腹血糖数据
        jsonArray.put(jsonObject2);


        // Every query reloads the asset page, which resets the chart. The ChartPageClient set next
        // carries this call's two JSON strings and injects them once the page has finished
        // loading.
        chartView.loadUrl("file:///android_asset/html/healthrecordcharts/statisticsChart.html");
        chartView.setWebViewClient(new ChartPageClient(jsonArray.toString(), setupJsonObject.toString()));
    }

    /**
     * Opens a picker preset to the label's current date. The picked date returns as a string in a
     * MSG_START_DATE or MSG_END_DATE message. Text that does not parse as yyyy-MM-dd only logs a
     * stack trace, and no picker opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_START_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.endDateLayout:
                try {
                    Date date = dateFormat.parse(endDateTextView.getText().toString());
                    CommonUtils.showDatePicker(activity, date, handler, MSG_END_DATE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_DATE:
                // Rejects a start later than the current end, while equal dates pass because only
                // a result above zero is refused. An accepted date is saved to the label first
                // because buildQueryParams reads the label.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity) activity).setStartDate((String) msg.obj);
                    buildQueryParams();
                }
                break;
            case MSG_END_DATE:
                // The same check from the other side: the new end must not sort before the current
                // start.
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((HealthRecordMaintenanceBGActivity)  activity).setEndDate((String) msg.obj);
                    buildQueryParams();
                }
                break;
            // A message whose what is Integer.MAX_VALUE only reruns the query for the current
            // range.
            case Integer.MAX_VALUE:
                buildQueryParams();
                break;
            // Passes the message's string as the chart data with '0' as the options argument, and
            // does nothing if the view has not been built.
            case MSG_LOAD_CHART:
                if (chartView != null) {
                    Log.e("TAG", "chartview加载");
                    String data = (String) msg.obj;
                    chartView.loadUrl("javascript:loadChart('" + data + "','0')");
                }
                break;

        }
        return false;
    }

    /**
     * Each page load gets its own client, because loadChart only exists after the asset page has
     * loaded, which onPageFinished signals.
     */
    class ChartPageClient extends WebViewClient {
        private String chartData = "";
        private String chartOptions = "";

        public ChartPageClient(String chartData, String chartOptions) {
            this.chartData = chartData;
            this.chartOptions = chartOptions;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "数组内容==" + chartData);
            // Both JSON strings are escaped for single-quoted JS literals first.
            chartView.loadUrl("javascript:loadChart('" + BloodPressureTrendFragment.escapeJsString(chartData) + "','" + BloodPressureTrendFragment.escapeJsString(chartOptions) + "')");
        }
    }
}
