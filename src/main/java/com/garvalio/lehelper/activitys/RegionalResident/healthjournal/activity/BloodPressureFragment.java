/*
 * Shows a resident's blood pressure readings either as a pull-to-refresh list or as a trend chart
 * drawn by a local HTML page in a WebView, with a radio group switching between the two.
 * loadBloodData fetches a page of readings and appends them to the shared reports list, or
 * replaces the list when no last id is given. After each successful load it rebuilds the chart and
 * refreshes the list adapter. The chart gets its data by injected JavaScript once the page
 * finishes loading. Refresh and load-more both call loadBloodData; load-more passes the last
 * loaded record's id as the cursor.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.ReportbpAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReportbpBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血压
 */

public class BloodPressureFragment extends BaseFragment2 implements XListView.XListViewListener, AdapterView.OnItemClickListener {
    private XListView listView;
    private ReportbpAdapter adapter;
    private LinearLayout llchart;
    private RadioGroup radioGroup;
    private WebView mWebView;
    private View view;
    /**
     * Shared by the list adapter and the chart: loadBloodData fills it, drawBloodChart reads it,
     * and onLoadMore takes its last element's id as the paging cursor.
     */
    private List<ReportbpBean>  reports=new ArrayList<ReportbpBean>();
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reportform_bp_fragment, null);
        listView=(XListView)view.findViewById(R.id.report_bp_xlistview) ;
        // The user must be non-null here, because loadBloodData reads its id and city code for
        // every request.
        user= UserManager.getInstance().getUser(getContext());

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);

        initChartTabs();
        // An empty last id asks for the first page and makes the response replace any readings
        // already held.
        loadBloodData("");
        return view;
    }

    /**
     * The list and the chart occupy the same area and only their visibility changes; a checked id
     * other than the two handled leaves both as they are.
     */
    private void initChartTabs() {
        llchart = (LinearLayout)view.findViewById(R.id.chartll);
        radioGroup = (RadioGroup) view.findViewById(R.id.healthy_rg) ;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId){
                switch (checkedId){
                    case R.id.healthy_rbone:
                        listView.setVisibility(View.VISIBLE);
                        llchart.setVisibility(View.GONE);
                        break;
                    case R.id.healthy_rbtwo:
                        listView.setVisibility(View.GONE);
                        llchart.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void drawBloodChart() {
        // Builds three parallel lists in report order, so index i of each belongs to the same
        // reading.
        List<String> timeList = new ArrayList<String>();
        List<String> systolicList = new ArrayList<String>();
        List<String> diastolicList = new ArrayList<String>();
        for (int i = 0; i < reports.size(); i++) {
            timeList.add(reports.get(i).createTime);
            systolicList.add(reports.get(i).systolic);
            diastolicList.add(reports.get(i).diastolic);
        }
        // Joins with commas and no trailing comma, e.g. times t1 and t2 give "t1,t2"; with no
        // reports each string is empty.
        StringBuffer stringBufferTimeList = new StringBuffer();
        for (int i = 0; i < timeList.size(); i++) {
            if (i == timeList.size() - 1) {
                stringBufferTimeList.append(timeList.get(i));
            } else {
                stringBufferTimeList.append(timeList.get(i) + ",");
            }
        }
        StringBuffer stringBufferSystolicList = new StringBuffer();
        for (int i = 0; i < systolicList.size(); i++) {
            if (i == timeList.size() - 1) {
                stringBufferSystolicList.append(systolicList.get(i));
            } else {
                stringBufferSystolicList.append(systolicList.get(i) + ",");
            }
        }
        StringBuffer stringBufferdiastolicList = new StringBuffer();
        for (int i = 0; i < diastolicList.size(); i++) {
            if (i == timeList.size() - 1) {
                stringBufferdiastolicList.append(diastolicList.get(i));
            } else {
                stringBufferdiastolicList.append(diastolicList.get(i) + ",");
            }
        }

        mWebView = (WebView) view.findViewById(R.id.bpwebview);
        // 设置编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The client is set before loadUrl so that onPageFinished already holds this call's joined
        // strings; each call builds a new client from the current reports.
        mWebView.setWebViewClient(new BloodChartClient(stringBufferTimeList.toString(), stringBufferSystolicList.toString(),stringBufferdiastolicList.toString()));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // A wide viewport, overview mode and 50% initial scale make the chart page fit the view
        // width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setInitialScale(50);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.loadUrl("file:///android_asset/html/healthJournal/blood.html");
    }

    /**
     * An empty LastId loads the first page and replaces reports; any other value appends the
     * returned page after the existing readings.
     */
    public void loadBloodData(final String LastId){
        ApiClient.getApiService().findHealthDailyReport(user.getId(), "0", "", "", LastId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String errorMessage) {
                if (success) {
                    //如果数据为空，来个toast提示吧
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    // With no data a toast is shown and the list is emptied, but the code then
                    // still goes on to parse the response below.
                    if (reJson == null||reJson.getData() == null) {
                        Toast.makeText(getActivity(), "数据为空！", Toast.LENGTH_LONG).show();
                        reports.clear();
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        JSONObject jsonData=jsonObject.getJSONObject("data");
                        JSONArray jsonArray =jsonData.getJSONArray("blood");
                        // The flag "0" marks success; any other flag shows the server's "err" text
                        // and re-enables loading.
                        if(jsonObject != null && "0".equals(jsonObject.get("flag"))){
                            // Only a first-page load clears the list, so a load-more response is
                            // appended.
                            if(TextUtils.isEmpty(LastId)) {
                                reports.clear();
                            }
                            if (jsonArray != null && jsonArray.length()>0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReportbpBean reportbpBean = JsonUtil.fromJson(jsonArray.get(i).toString(), ReportbpBean.class);
                                    reports.add(reportbpBean);
                                }
                            }
                            // The chart is redrawn from all accumulated readings, not only this
                            // page.
                            drawBloodChart();
                            //将总记录与20比较如果小于20就隐藏底部的加载控件
                            if (jsonArray == null || reports.size() < 20) {
                                listView.setCanLoading(false);
                            } else {
                                listView.setCanLoading(true);
                            }
                            // The adapter is created on the first successful load and reused
                            // afterwards.
                            if (adapter == null) {
                                adapter = new ReportbpAdapter(getActivity(), reports);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(reports);
                                adapter.notifyDataSetChanged();
                            }
                            //停止加载时要调用的方法
                            listView.stopLoading();
                        }else{
                            listView.setCanLoading(true);
                            Toast.makeText(getActivity(),jsonObject.getString("err") ,Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Reached when the response is not valid JSON or lacks the "data" object
                        // or its "blood" array.
                        listView.stopLoading();
                        Toast.makeText(getActivity(), "数据为空！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Passes the three comma-joined strings to the chart page once it has loaded; they are
     * captured when the client is built.
     */
    class BloodChartClient extends WebViewClient {

        private String time;
        private String systolic;
        private String diastolic;

        public BloodChartClient(String time, String systolic,String diastolic) {
            this.time = time;
            this.systolic = systolic;
            this.diastolic=diastolic;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.loadUrl("javascript:testAlert()");
            // values are passed as escaped string literals
            mWebView.loadUrl("javascript:bloodTrendChart(" + JSONObject.quote(time) + "," + JSONObject.quote(systolic) + "," + JSONObject.quote(diastolic) + ")");
        }
    }

    @Override
    public void onRefresh() {
        loadBloodData("");
    }

    @Override
    public void onLoadMore() {
        // Uses the last loaded reading's id as the cursor; with nothing loaded it falls back to a
        // first-page load.
        if(reports!=null && reports.size()>0){
            loadBloodData(reports.get(reports.size() - 1).id);
        }else{
            loadBloodData("");
        }
    }
}
