/*
 * Draws a bar chart of per-date counts for the user held by UserManager inside a WebView page
 * loaded from the app's assets, over a start and end date shared with AskStatisticsActivity. Data
 * flows from loadChartData through the askStatistic call into workList. buildChartJson then turns
 * that list into a JSON array, and renderChart reloads the page with a ChartPageClient holding
 * that array, which passes it to the page's loadChart function once loading finishes. Setup and a
 * query run in onActivityCreated, and again on each visibility hint change once a view exists.
 * Chosen dates come back through the Handler and trigger a new query.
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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AskStatisticsActivity;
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
public class WorkstatisticsChartFragment extends BaseFragment2 implements Handler.Callback,
        View.OnClickListener {

    private static final int MODE_0 = 0;
    /**
     * Message codes passed to the date picker with the handler; handleMessage reads msg.obj for
     * them as the chosen date string.
     */
    private static final int MSG_START_DATE = 1;
    private static final int MSG_END_DATE = 2;
    private static final int MODE_3 = 3;

    private Activity activity;
    private Handler handler;
    private LinearLayout startDateLayout;
    private TextView startDateTextView;
    private LinearLayout endDateLayout;
    private TextView endDateTextView;
    private WebViewForScroll chartView;
    /**
     * Supplies the doctor id and city code sent with every query.
     */
    User user;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean visibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workstatisticspushfragment, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page before destroy clears the chart page out of the WebView first.
        chartView.loadUrl("about:blank");
        chartView.destroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        user = UserManager.getInstance().getUser(getContext());
        // Unlike HealthRecordListFragment, setup here ignores visibleToUser, so the chart is
        // queried as soon as the activity exists, even while hidden.
        initViews(getView());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visibleToUser = isVisibleToUser;
        View view = getView();

        // Each hint change, showing or hiding, repeats the whole setup, including a new query and
        // a fresh WebChromeClient.
        if (view != null) {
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
        startDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
        startDateTextView.setText(((AskStatisticsActivity) activity).getStartDate());
        endDateLayout = (LinearLayout) view.findViewById(R.id.endDateLayout);
        endDateLayout.setOnClickListener(this);
        endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(((AskStatisticsActivity) activity).getEndDate());

        chartView = (WebViewForScroll) view.findViewById(R.id.chartView);
        // Shows page alerts as native dialogs.
        chartView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning true tells the WebView the alert is handled here, and the page's
                // script stays paused until result.confirm runs. The dialog cannot be cancelled,
                // so the OK button is the only way to confirm.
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

        loadChartData();
    }


    private void renderChart(String setjson) {
        // Each call reloads the whole page rather than updating it, so every query redraws the
        // chart from scratch.
        chartView.getSettings().setDefaultTextEncodingName("utf-8");

        Log.e("TAG", "测试1");
        chartView.getSettings().setJavaScriptEnabled(true);
        chartView.getSettings().setUseWideViewPort(true);
        chartView.getSettings().setLoadWithOverviewMode(true);
        // Opens the page at 50 percent, working together with the wide viewport and overview mode
        // set above.
        chartView.setInitialScale(50);
        chartView.getSettings().setDisplayZoomControls(false);
        chartView.loadUrl("file:///android_asset/html/workstatistics/statisticsBar.html");
        // The client is set after loadUrl. The load finishes asynchronously on the main thread, so
        // this client, holding this call's JSON, is the one whose onPageFinished runs.
        chartView.setWebViewClient(new ChartPageClient(setjson));
        chartView.invalidate();
    }

    /**
     * Entries of the latest reply; cleared on every answered reply and left empty on a failed one.
     */
    private final List<WorkstatisticsDataBean> workList = new ArrayList<>();

    private void loadChartData() {
        Map<String, Object> params = new HashMap<>();
        params.put("verbId", "askStatistic");
        try {
            params.put("start", DateUtils.toTimestamp(startDateTextView.getText().toString() + " 00:00:00"));
            params.put("end", DateUtils.toTimestamp(endDateTextView.getText().toString() + " 00:00:00"));
        } catch (ParseException e) {
            Log.e("TAG", "被catch了");
            e.printStackTrace();
        }

        try {
            // Both bounds are the chosen day with " 00:00:00" appended before conversion. The two
            // empty strings sit where WorkstatisticsListFragment sends the page number and page
            // size. If either date fails to parse, no request is sent and the chart keeps its old
            // content.
            ApiClient.getApiService().askStatistic(user.getDoctorId(),
                    DateUtils.toTimestamp( startDateTextView.getText().toString() + " 00:00:00"),
                    DateUtils.toTimestamp(endDateTextView.getText().toString() + " 00:00:00"),
                    "", "" , user.getCITYCODE() ).enqueue(
                    new JsonCallback(new JsonResultCallback<BaseResponse>() {
                        @Override
                        public void onResult(boolean success, BaseResponse response, String msg) {
                            // A reply that arrives after the fragment is detached is dropped,
                            // since the Toast needs the activity as its context.
                            if (getActivity() == null) {
                                return;
                            }
                            // A transport failure leaves the chart as it was and shows nothing.
                            if (success) {
                                WorkstatisticsBean statisticsBean = JsonUtil.fromJson(response.getData().toString(), WorkstatisticsBean.class);
                                if (statisticsBean != null && "0".equals(statisticsBean.flag)) {
                                    workList.clear();
                                    workList.addAll(statisticsBean.data);
                                    buildChartJson();
                                }else {
                                    if( statisticsBean != null && statisticsBean.err != null) {
                                        Toast.makeText(getActivity(), statisticsBean.err, Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
                                    }
                                    // On a reply with a non-zero flag the list is emptied and the
                                    // chart redrawn, so bars from the previous range do not stay
                                    // on screen under the new dates.
                                    workList.clear();
                                    buildChartJson();
                                }

                            }
                        }
                    }));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void buildChartJson() {
        Log.e("TAG", "setjson");
        // Builds [{"xlabel": createDate, "value": workCount}, ...] in list order; an empty list
        // renders "[]". If a put throws, the entries added before it are still rendered.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < workList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("xlabel", workList.get(i).createDate);
                jsonObject.put("value", workList.get(i).workCount);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            Log.e("TAG", "catch");
            e.printStackTrace();
        }
        renderChart(jsonArray.toString());
    }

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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_DATE:
                // Same string comparison as the other fragments: zero-padded yyyy-MM-dd text sorts
                // in date order, and equal dates are accepted.
                if (((String) msg.obj).compareTo(endDateTextView.getText().toString()) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    startDateTextView.setText((String) msg.obj);
                    ((AskStatisticsActivity) activity).setStartDate((String) msg.obj);
                    loadChartData();
                }
                break;
            case MSG_END_DATE:
                if (startDateTextView.getText().toString().compareTo((String) msg.obj) > 0) {
                    CommonUtils.showToast(activity, "开始时间不能大于结束时间！");
                } else {
                    endDateTextView.setText((String) msg.obj);
                    ((AskStatisticsActivity) activity).setEndDate((String) msg.obj);
                    loadChartData();
                }
                break;
        }
        return false;
    }


    class ChartPageClient extends WebViewClient {
        /**
         * JSON for one render, fixed when the client is created.
         */
        private String chartJson = "";

        public ChartPageClient(String chartJson) {
            this.chartJson = chartJson;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("TAG", "数组内容==" + chartJson);
            // escape the data so it stays inside the single-quoted JavaScript argument
            String escapedJson = chartJson.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped. In the reverse order, the
            // backslash added before a quote would be doubled too, turning ' into \\' and ending
            // the string early. The remaining arguments are fixed strings for the chart's labels.
            chartView.loadUrl("javascript:loadChart('" + escapedJson + "','咨询统计','','时间','数量','咨询条数','0')");
        }


    }
}
