/*
 * Shows a resident's height and weight history as a pull-to-refresh list or as a chart in a
 * WebView, with a radio group choosing which is visible. loadData requests report type "2" and
 * turns each item of the "weiHei" array into a ReporthwBean in recordslist. The adapter and
 * drawChart both read that one list. Refresh sends an empty id, which replaces the list. Load-more
 * sends the id of the last record, so the new page is appended. After each successful load the
 * chart page is rebuilt from the whole list, and load-more is enabled or disabled from the list's
 * size.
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
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.WeightAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.ReporthwBean;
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
 * 身高体重
 */
public class WeightReportFragment extends BaseFragment2 implements OnItemClickListener,
        IXListViewListener {
    private RadioGroup radioGroup;
    private WebView webView;
    private LinearLayout chartLayout;
    private XListView listView;
    private WeightAdapter weightAdapter;
    private View rootView;
    private User user;


    /**
     * Shared with the adapter, which holds this same list, so changes here appear in the rows
     * after notifyDataSetChanged.
     */
    private List<ReporthwBean> recordslist = new ArrayList<>();// 数据结果


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reportform_hw_fragment, null);
        listView = (XListView) rootView.findViewById(R.id.report_bp_xlistview);
        // Read by loadData for the user id and city code, so it must be set before the first load.
        user = UserManager.getInstance().getUser(getContext());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        initViews();
        // The initial load passes an empty id, which clears the list before new records are added.
        loadData("");
        return rootView;
    }

    private void initViews() {
        chartLayout = (LinearLayout) rootView.findViewById(R.id.chartll);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.healthy_rg);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only the two known buttons change visibility; any other id is ignored.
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

        //获取所有日期
        List<String> datalist = new ArrayList<>();
        //身高数组
        List<String> heightlist = new ArrayList<>();
        //体重数组
        List<String> weightlist = new ArrayList<>();
        // 直接添加对象
        for (int i = 0; i < recordslist.size(); i++) {
            datalist.add(recordslist.get(i).createTime);
            heightlist.add(recordslist.get(i).height);
            weightlist.add(recordslist.get(i).weight);
        }
        //将数据拼接成逗号分隔的字符串
        StringBuffer mDate = new StringBuffer();
        // Joins with commas and no trailing comma: dates d1, d2 give "d1,d2", and no records give
        // an empty string.
        for (int i = 0; i < datalist.size(); i++) {
            if (i == datalist.size() - 1) {
                mDate.append(datalist.get(i));
            } else {
                mDate.append(datalist.get(i) + ",");
            }
        }
        StringBuffer mheight = new StringBuffer();
        for (int i = 0; i < heightlist.size(); i++) {
            // The last-index test uses the date list's size, which equals this list's size because
            // both were filled in the same loop.
            if (i == datalist.size() - 1) {
                mheight.append(heightlist.get(i));
            } else {
                mheight.append(heightlist.get(i) + ",");
            }
        }

        StringBuffer mwight = new StringBuffer();
        for (int i = 0; i < weightlist.size(); i++) {
            // Same joining rule again: weights 60 and 61 give "60,61".
            if (i == datalist.size() - 1) {
                mwight.append(weightlist.get(i));
            } else {
                mwight.append(weightlist.get(i) + ",");
            }
        }

        webView = (WebView) rootView.findViewById(R.id.bpwebview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A new client carrying the current three strings replaces the old one before the page is
        // reloaded, so the chart reflects every record now held.
        webView.setWebViewClient(new WeightChartClient(mDate.toString(), mheight.toString(), mwight.toString()));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Opens at 50 percent zoom, with wide viewport and overview mode fitting the page to the
        // screen.
        webView.setInitialScale(50);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/html/healthJournal/weight.html");
    }


    /**
     * Keeps the joined series until the page reports it has finished loading, then hands them to
     * the page's script.
     */
    class WeightChartClient extends WebViewClient {

        private String date;
        private String height;
        private String weight;

        public WeightChartClient(String date, String height, String weight) {
            this.date = date;
            this.height = height;
            this.weight = weight;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 参数以转义后的字符串字面量传入脚本
            webView.loadUrl("javascript:bloodTrendChart(" + JSONObject.quote(date) + "," + JSONObject.quote(height) + "," + JSONObject.quote(weight) + ")");

        }
    }

    /**
     * 获取数据
     */
    public void loadData(final String lastId) {
        // Report type "2" selects height and weight data. The key is sent so that only the records
        // after it come back, and decides whether the list is cleared before appending.
        ApiClient.getApiService().findHealthDailyReport(user.getId(), "2", "", "", lastId, user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String err) {
                // Only the success case is handled; nothing runs when the request fails.
                if (success) {

                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    // An empty parse clears the list and shows a toast, and parsing below still
                    // goes ahead on the same data.
                    if (reJson == null || reJson.getData() == null) {
                        Toast.makeText(getActivity(), "数据为空！", Toast.LENGTH_LONG).show();
                        recordslist.clear();
                        if (weightAdapter != null) {
                            weightAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject recordJson = new JSONObject(result.getData().toString());
                        // A missing "data" object or "weiHei" array throws JSONException. The
                        // catch then stops the refresh and shows a toast.
                        JSONArray jsonArray = recordJson.getJSONObject("data").getJSONArray("weiHei");
                        // Success needs flag to be the string "0"; a numeric 0 or any other value
                        // takes the error branch, and a missing flag throws into the catch.
                        if (recordJson != null && "0".equals(recordJson.get("flag"))) {
                            // A refresh or first load clears old records; paging with a real id
                            // keeps them and appends.
                            if (TextUtils.isEmpty(lastId)) {
                                recordslist.clear();
                            }
                            if (jsonArray != null && jsonArray.length() > 0) {
                                //循环将返回的json数据解析成实体bean
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReporthwBean datarecords = JsonUtil.fromJson(jsonArray.get(i).toString(), ReporthwBean.class);
                                    recordslist.add(datarecords);
                                }
                            }

                            drawChart();
                            // Uses the total held, not the page size: 19 records disable
                            // load-more, 20 enable it.
                            if (jsonArray != null && recordslist.size() >= 20) {
                                listView.setCanLoading(true);
                            } else {
                                listView.setCanLoading(false);
                            }
                            listView.stopRefresh();
                            // The adapter is created once over recordslist; afterwards the same
                            // list is handed back and the rows refreshed.
                            if (weightAdapter == null) {
                                weightAdapter = new WeightAdapter(getActivity(), recordslist);
                                listView.setAdapter(weightAdapter);
                            } else {
                                weightAdapter.setData(recordslist);
                                weightAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Server errors leave load-more on and show the server's err text;
                            // without an err key the catch runs instead.
                            listView.setCanLoading(true);
                            Toast.makeText(getActivity(), recordJson.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Closes the pull header so it does not hang open after a malformed
                        // response.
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
        // Continues after the last record held, by its id; an empty list falls back to a full
        // reload.
        if (recordslist != null && recordslist.size() > 0) {
            ReporthwBean bean = recordslist.get(recordslist.size() - 1);
            loadData(bean.id);
        } else {
            loadData("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
