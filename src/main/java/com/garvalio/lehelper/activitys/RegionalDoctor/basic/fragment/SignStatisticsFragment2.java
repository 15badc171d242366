/*
 * Charts per-date counts from the getSignStatistic API for the date range held by the hosting
 * SignStatisticsActivity and the tag in its static selectedTag. initViews wires the two date
 * pickers and the chart WebView, then querySignStatistics sends the range as millisecond values. A
 * successful response fills signStatistics, buildChartData turns it into a JSON array, and
 * renderChart loads a bundled HTML page whose finished load hands that array to the page's
 * loadChart function. Date picks come back through the Handler into handleMessage, which checks
 * the range, saves it on the activity and queries again. initViews must run before any query,
 * because the query reads the date text views and draws into the WebView that initViews sets up.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignStatisticsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignStatisticsDataBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.view.WebViewForScroll;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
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
public class SignStatisticsFragment2 extends BaseFragment2 implements Handler.Callback,View.OnClickListener {
   /**
    * These what codes are passed to CommonUtils.showDatePicker, so handleMessage can tell which of
    * the two date fields a picked value belongs to.
    */
   private final static int MSG_NONE = 0x0000;
   private final static int MSG_START_DATE = MSG_NONE + 1;
   private final static int MSG_END_DATE = MSG_NONE + 2;
    private final static int MSG_QUERY = MSG_NONE + 3;

    User user;

    private Activity activity;

    private Handler handler;

    private LinearLayout startDateLayout;
    private TextView startDateText;
    private LinearLayout endDateLayout;
    private TextView endDateText;
    private WebViewForScroll chartView;
    private WebChromeClient alertChromeClient;

    /**
     * Parses the date fields' text so the picker opens on the day shown. The same fixed-width,
     * zero-padded year-month-day text is what lets handleMessage compare dates as plain strings,
     * since that text sorts in calendar order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Holds the last value from setUserVisibleHint. onActivityCreated builds the views only when
     * it is true; otherwise the first setUserVisibleHint call after the view exists does it.
     */
    private boolean visibleHint = false;

    // 签约
    private final List<SignStatisticsDataBean> signStatistics = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workstatisticspushfragment, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for initViews, the click handler, the JS alert dialog and the query, which all
        // read it.
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        if (visibleHint) {
            initViews(getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the chart is only set up once the page has been shown
        if (chartView != null) {
            chartView.loadUrl("about:blank");
            chartView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        // Any change of the hint re-runs initViews once the view exists, whether the page became
        // visible or hidden. Each time, the handler and the chart client are set up again and a
        // new query is sent.
        View view = getView();
        if (view != null) {
            initViews(getView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        // A new Handler with this fragment as its callback receives the date picker results in
        // handleMessage.
        handler = new Handler(this);
        // 开始时间
        startDateLayout = (LinearLayout) view.findViewById(R.id.startDateLayout);
        startDateLayout.setOnClickListener(this);
        startDateText = (TextView) view.findViewById(R.id.startDateTextView);
        // The range is read back from SignStatisticsActivity, which must be the host or the cast
        // fails. handleMessage writes picks back there, so the chosen range survives
        // re-initialising.
        startDateText.setText(((SignStatisticsActivity)activity).getStartDate());
        // 结束时间
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateText = (TextView) view.findViewById(R.id.endDateTextView);
        endDateText.setText(((SignStatisticsActivity)activity).getEndDate());
        // 图表
        chartView = (WebViewForScroll) view.findViewById(R.id.chartView);
        // 重写 onJsAlert 方法，让 js 可以 alert 出来
        chartView.setWebChromeClient(alertChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // Not cancelable, so the dialog can only close through OK, which is the one path
                // that calls result.confirm().
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });

        // Runs last because querySignStatistics reads the date text views set above, and its
        // response renders into chartView.
        querySignStatistics();
    }

    private void renderChart(String data) {
        chartView.getSettings().setDefaultTextEncodingName("utf-8");
        // Keeps the alert-showing client set in initViews, so a JS alert still opens that dialog.
        chartView.setWebChromeClient(alertChromeClient);
        // JavaScript must be on for the page's loadChart function, which ChartWebViewClient calls
        // once loading finishes.
        chartView.getSettings().setJavaScriptEnabled(true);
        chartView.getSettings().setUseWideViewPort(true);
        chartView.getSettings().setLoadWithOverviewMode(true);
        // Starts the page at 50 percent zoom. Together with wide viewport and overview mode, the
        // chart page is laid out at its own width and fitted to the view.
        chartView.setInitialScale(50);
        chartView.getSettings().setDisplayZoomControls(false);
        chartView.loadUrl("file:///android_asset/html/workstatistics/statisticsBar.html");
        // The client carrying this data is set right after loadUrl. Because WebView loads
        // asynchronously, this client is in place when onPageFinished fires for the load. Each
        // render makes a new client, so only the latest data reaches the page.
        chartView.setWebViewClient(new ChartWebViewClient(data));
        chartView.invalidate();
    }
    /**
     * Re-runs the query with the current date text and the activity's selectedTag.
     */
    public void refresh() {
        querySignStatistics();
    }
    // 显示统计图表
    private void querySignStatistics() {
        final Map<String, Object> params = new HashMap<>();
        params.put("verbId", "getSignStatistic");
        Log.e("TAG", "tagname==" + SignStatisticsActivity.selectedTag);
        // The tag comes from a static field on SignStatisticsActivity, so every instance reads
        // whatever value it holds at query time.
        params.put("tagName", SignStatisticsActivity.selectedTag);
        Log.e("TAG", "日期==" + startDateText.getText().toString());
        try {
            Log.e("TAG", "时间戳==" + DateUtils.toMillis(startDateText.getText().toString() + " 00:00:00"));
            Log.e("TAG", "时间戳end==" + DateUtils.toMillis(endDateText.getText().toString() + " 00:00:00"));
            // Each date is sent as the start of that day: " 00:00:00" is appended to the text
            // before DateUtils.toMillis converts it.
            params.put("start", DateUtils.toMillis(startDateText.getText().toString() + " 00:00:00"));
            params.put("end", DateUtils.toMillis(endDateText.getText().toString() + " 00:00:00"));
        } catch (ParseException e) {
            Log.e("TAG", "被catch了");
            e.printStackTrace();
        }

        try {
            // The request repeats the conversion. If DateUtils.toMillis throws ParseException
            // here, control jumps to the catch below and no request is sent, so the chart keeps
            // its old bars.
            ApiClient.getApiService().getSignStatistic(DateUtils.toMillis(startDateText.getText().toString() + " 00:00:00"), DateUtils.toMillis(endDateText.getText().toString() + " 00:00:00"),SignStatisticsActivity.selectedTag,user.getDoctorId(),"","",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean result, BaseResponse response, String errorMessage) {
                    // A response can arrive after the fragment is detached. Returning early avoids
                    // showing toasts or touching views without an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result) {
                        SignStatisticsBean signStatisticsBean = JsonUtil.parseObject(response.getData().toString(), SignStatisticsBean.class);
                        // Only flag "0" counts as success. The list is replaced rather than
                        // appended, so the chart shows just the latest range.
                        if (signStatisticsBean != null && "0".equals(signStatisticsBean.flag)) {
                            signStatistics.clear();
                            signStatistics.addAll(signStatisticsBean.data);
                            buildChartData();
                        } else {
                            // For any other flag, or a body that parses to null, the list is
                            // emptied and the chart is redrawn from "[]", so old bars are not left
                            // under the new range. When result is false, nothing is changed or
                            // shown.
                            signStatistics.clear();
                            buildChartData();
                            if (signStatisticsBean != null&& signStatisticsBean.err!=null) {
                                Toast.makeText(getActivity(), signStatisticsBean.err, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }


                }
            }));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds one JSON object per record: a record with workCount 3 becomes {"xlabel":<its
     * createDate>,"value":3}. An empty list gives "[]". A JSONException ends the loop, but the
     * objects added so far are still rendered.
     */
    private void buildChartData() {
        JSONArray signArray = new JSONArray();
        try {

            for (int i = 0; i < signStatistics.size(); i++) {
                JSONObject dailyObj = new JSONObject();
                dailyObj.put("xlabel", signStatistics.get(i).createDate);
                dailyObj.put("value", signStatistics.get(i).workCount);
                signArray.put(dailyObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        renderChart(signArray.toString());
    }
    @Override
    public void onClick(View v) {
        // Opens the picker on the date shown in the tapped field. If that text does not parse as
        // yyyy-MM-dd, no picker is shown.
        switch (v.getId()) {
            case R.id.startDateLayout:
                try {
                    Date date = dateFormat.parse(startDateText.getText().toString());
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

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_DATE:
                // Rejects a start later than the end; equal dates pass, since compareTo returns 0.
                // A rejected pick leaves the field, the activity and the chart unchanged.
                if (((String) msg.obj).compareTo(endDateText.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    // The text is updated before querying because querySignStatistics reads the
                    // range from the text views.
                    startDateText.setText((String) msg.obj);
                    ((SignStatisticsActivity)activity).setStartDate((String) msg.obj);
                    querySignStatistics();
                }
                break;
            case MSG_END_DATE:
                // Same check from the other side: the new end must not sort before the shown
                // start.
                if (startDateText.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateText.setText((String) msg.obj);
                    ((SignStatisticsActivity)activity).setEndDate((String) msg.obj);
                    querySignStatistics();
                }
                break;
            default:
                break;
        }

        // Returning false lets Handler's own handleMessage run as well, which for a plain Handler
        // does nothing.
        return false;
    }

    /**
     * Holds one chart's JSON and pushes it into the page when that page finishes loading.
     */
    class ChartWebViewClient extends WebViewClient {
        private String chartJson;

        public ChartWebViewClient(String chartJson) {
            this.chartJson = chartJson;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("TAG", "数组内容==" + chartJson);

            // escape the data for use inside a single-quoted JavaScript string
            String escapedJson = chartJson.replace("\\", "\\\\").replace("'", "\\'");
            // A javascript: URL runs the script in the page already loaded. Here it calls
            // loadChart with the escaped data as the first string argument, followed by fixed
            // label strings.
            chartView.loadUrl("javascript:loadChart('"
                    + escapedJson + "','签约统计','','时间','数量','签约人数','0')");
        }
    }
}
