/*
 * Shows a resident's blood-sugar history two ways: a pull-to-refresh list and a chart drawn in a
 * WebView, switched by a radio group. loadData requests report type "1", parses the "sugar" array
 * into ReportbsBean objects and adds them to recordsList, which both the adapter and drawChart
 * read. onRefresh passes an empty id, which clears the list and reloads. onLoadMore passes the
 * last record's id, so the next page is appended. After each successful load the chart page is
 * reloaded and load-more is turned on or off according to the list size.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.SugarAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReportbsBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血糖历史报表
 */
public class SugarReportFragment extends BaseFragment2 implements OnItemClickListener, IXListViewListener {


    private RadioGroup radioGroup;
    private WebView webView;
    private LinearLayout chartLayout;
    private XListView listView;
    private SugarAdapter sugarAdapter;
    private View rootView;
    private User user;

    /**
     * The adapter is given this same list, so clearing or appending here changes the rows once
     * notifyDataSetChanged runs.
     */
    private List<ReportbsBean> recordsList = new ArrayList<>();// 血糖

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reportform_bs_fragment, null);
        listView = (XListView) rootView.findViewById(R.id.report_bp_xlistview);
        // Must be set before loadData, which reads its id and city code.
        user = UserManager.getInstance().getUser(getContext());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        initViews();
        // The first load uses an empty id, so the list is cleared before it is filled.
        loadData("");
        return rootView;
    }

    private void initViews() {
        chartLayout = (LinearLayout) rootView.findViewById(R.id.chartll);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.healthy_rg);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only these two ids are handled; any other checked id leaves both views as they
                // are.
                switch (checkedId) {

                    case R.id.healthy_rbone:
                        listView.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        break;
                    case R.id.healthy_rbtwo:
                        listView.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void drawChart() {

        List<String> datelist = new ArrayList<>();
        List<String> bznlist = new ArrayList<>();
        // Time and sugar value are collected in list order, so the two series line up index by
        // index.
        for (int i = 0; i < recordsList.size(); i++) {
            datelist.add(recordsList.get(i).createTime);
            bznlist.add(recordsList.get(i).bloodSugar);
        }
        //将数据拼接成逗号分隔的字符串
        StringBuffer mDate = new StringBuffer();
        // Joins with commas and no trailing comma: times t1, t2, t3 give "t1,t2,t3", and an empty
        // list gives an empty string.
        for (int i = 0; i < datelist.size(); i++) {
            if (i == datelist.size() - 1) {
                mDate.append(datelist.get(i));
            } else {
                mDate.append(datelist.get(i) + ",");
            }
        }
        StringBuffer mbzn = new StringBuffer();
        for (int i = 0; i < bznlist.size(); i++) {
            if (i == datelist.size() - 1) {
                mbzn.append(bznlist.get(i));
            } else {
                mbzn.append(bznlist.get(i) + ",");
            }
        }

        // Every call installs a new client with the current strings and reloads the page, so the
        // chart always covers the whole list.
        webView = (WebView) rootView.findViewById(R.id.bpwebview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new SugarChartClient(mDate.toString(), mbzn.toString()));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Starts at 50 percent zoom; wide viewport and overview mode fit the page to the screen
        // width.
        webView.setInitialScale(50);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/html/healthJournal/sugar.html");
    }

    /**
     * Holds the joined series until the page has loaded, because a script call made before then
     * would reach a page that is not there yet.
     */
    class SugarChartClient extends WebViewClient {

        private String date;
        private String bzn;

        public SugarChartClient(String date, String bzn) {
            this.date = date;
            this.bzn = bzn;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 参数以转义后的字符串字面量传入脚本
            webView.loadUrl("javascript:bloodTrendChart(" + JSONObject.quote(date) + "," + JSONObject.quote(bzn) + ")");
        }
    }

    /**
     * 获取数据
     */
    public void loadData(final String lastId) {

        // Report type "1" selects sugar data. The key is sent so that only the records after it
        // come back, and decides whether the list is cleared before new records are appended.
        ApiClient.getApiService().findHealthDailyReport(user.getId(), "1", "", "", lastId, user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String err) {
                // Only successful responses are handled; a failed request does nothing here.
                if (success) {


                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    // When parsing gives nothing, the list is cleared and the user is told, but
                    // the JSON parsing below still runs on the same data.
                    if (reJson == null || reJson.getData() == null) {
                        Toast.makeText(getActivity(), "数据为空！", Toast.LENGTH_LONG).show();
                        recordsList.clear();
                        if (sugarAdapter != null) {
                            sugarAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject recordJson = new JSONObject(result.getData().toString());
                        // A missing "data" object or "sugar" array throws JSONException. The
                        // catch then stops the refresh and shows a toast.
                        JSONArray jsonArray = recordJson.getJSONObject("data").getJSONArray("sugar");
                        // flag must equal the string "0". Any other value, including a numeric 0,
                        // goes to the error branch, and a missing flag throws into the catch.
                        if (recordJson != null && "0".equals(recordJson.get("flag"))) {
                            // An empty id means first load or refresh, so old records are dropped;
                            // a non-empty id appends to them.
                            if (TextUtils.isEmpty(lastId)) {
                                recordsList.clear();
                            }
                            if (jsonArray != null && jsonArray.length() > 0) {
                                //循环将返回的json数据解析成实体bean
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReportbsBean datarecords = JsonUtil.fromJson(jsonArray.get(i).toString(), ReportbsBean.class);
                                    recordsList.add(datarecords);
                                }
                            }

                            drawChart();
                            // Counts the whole list, not this page: 19 records in total turn
                            // load-more off, and 20 turn it on.
                            if (jsonArray != null && recordsList.size() >= 20) {
                                listView.setCanLoading(true);
                            } else {
                                listView.setCanLoading(false);
                            }
                            listView.stopRefresh();
                            // The first success creates the adapter over recordsList; later ones
                            // hand it the same list and refresh it.
                            if (sugarAdapter == null) {
                                sugarAdapter = new SugarAdapter(getActivity(), recordsList);
                                listView.setAdapter(sugarAdapter);
                            } else {
                                sugarAdapter.setData(recordsList);
                                sugarAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // On a server error load-more stays on and the server's err text is
                            // shown; a missing err key throws into the catch.
                            listView.setCanLoading(true);
                            Toast.makeText(getActivity(), recordJson.getString("err"), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // Stops the pull header so it does not stay open after a bad response.
                        listView.stopRefresh();
                        Toast.makeText(getActivity(), "数据为空！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    @Override
    public void onRefresh() {
        loadData("");
    }

    @Override
    public void onLoadMore() {
        // Pages by the id of the last record held; with an empty list it falls back to a full
        // reload.
        if (recordsList != null && recordsList.size() > 0) {
            ReportbsBean bean = recordsList.get(recordsList.size() - 1);
            loadData(bean.id);
        } else {
            loadData("");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
