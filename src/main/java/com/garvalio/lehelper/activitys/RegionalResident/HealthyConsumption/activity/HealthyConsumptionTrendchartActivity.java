/*
 * Shows a patient's medical visit costs for one visit type in two ways: a bar chart with a list of
 * this year's visits, and a line chart with a list of yearly totals over three years. onCreate
 * reads the type, date and type index from the launching intent and starts two independent
 * requests. Each reply appends parsed beans to its own list, then redraws the matching chart and
 * list. A popup lets the user pick 门诊, 住院 or 体检; picking one clears both lists, bumps
 * loadGeneration and reloads, so late replies for the old type are dropped. The radio group only
 * toggles which section is visible, and tapping a this-year row opens the invoice list for that
 * visit unless the type is 体检.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.TheyearTrendchartAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.ThreeyearTrendchartAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.TheyearTrendchartBean;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.TrendchartBean;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.view.MyMarkView;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthyConsumptionTrendchartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView threeYearListView;
    private ListView theyearListView;
    private RelativeLayout typeLayout;
    /**
     * Static, so one field is shared by every instance of this activity: the newest initViews call
     * overwrites it, and onDestroy clears it only while it still points into this instance.
     */
    public static TextView typeText;
    private TextView rightText;
    private TextView backText;
    private TextView titleText;
    private RadioGroup typeGroup;
    private RadioButton oneYearRadio;
    private BarChart barChart;
    private LineChart lineChart;
    private TheyearTrendchartAdapter theyearAdapter;
    private ThreeyearTrendchartAdapter threeYearAdapter;
    private LinearLayout threeYearLayout;
    private LinearLayout oneYearLayout;
    /**
     * Filled by loadThreeYearTrend replies and cleared only in onClick on a type switch; each
     * reply appends, so the list holds every row received for the current type.
     */
    private List<TrendchartBean> threeYearBeans = new ArrayList<>();
    /**
     * Filled by loadTheyearTrend replies and cleared the same way; onItemClick indexes this list
     * by the tapped row position, and the bar chart draws one bar per entry.
     */
    private List<TheyearTrendchartBean> theyearBeans = new ArrayList<>();
    private View popupView;
    private View anchorView;
    private View maskView;
    private ImageView outpatientArrow;
    private ImageView checkupArrow;
    private ImageView inpatientArrow;
    private RelativeLayout inpatientLayout;
    private RelativeLayout outpatientLayout;
    private RelativeLayout checkupLayout;
    private PopupWindow popupWindow;
    private User user;
    /**
     * Selected type: 0 is 门诊, 1 is 住院 and 2 is 体检, as set in onClick; it only decides which arrow
     * is highlighted when the popup opens.
     */
    private int typeIndex = 0;
    /**
     * Bumped on every type switch so that answers to requests for an earlier type are ignored.
     */
    private int loadGeneration = 0;

    /**
     * Both loads start while loadGeneration is still 0, so their replies are accepted until the
     * first type switch; the type sent is the "type" extra, the same text shown in typeText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_consumption_trendchart_activity);
        // The window's decor view anchors the type popup.
        anchorView = getWindow().getDecorView();
        // initViews must run before bindListeners and the loads: the listeners attach to the views
        // it looks up, and both loads read user, which it fills in.
        initViews();
        bindListeners();
        loadThreeYearTrend(getIntent().getStringExtra("type"));
        loadTheyearTrend(getIntent().getStringExtra("type"));
    }

    /**
     * A newer instance may already have stored its own view in the static typeText; comparing the
     * view's context with this keeps that reference and drops only this instance's, so the
     * finished activity is not kept reachable through the static field.
     */
    @Override
    protected void onDestroy() {
        if (typeText != null && typeText.getContext() == this) {
            typeText = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the extras "date" (shown in the one-year radio label and sent with every request),
     * "type" (the label text) and "typeint" (typeIndex, 0 when absent); user comes from
     * UserManager and both load methods need it.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("就诊费用");
        user = UserManager.getInstance().getUser(this);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("关闭");
        oneYearRadio = (RadioButton) findViewById(R.id.healthy_rbone);
        oneYearRadio.setText("本年度(" + getIntent().getStringExtra("date") + ")");
        typeText = (TextView) findViewById(R.id.type_txt);
        typeText.setText(getIntent().getStringExtra("type"));
        typeLayout = (RelativeLayout) findViewById(R.id.type_rl);
        threeYearListView = (ListView) findViewById(R.id.threeyear_listview);
        theyearListView = (ListView) findViewById(R.id.theyear_listview);
        barChart = (BarChart) findViewById(R.id.barChart);
        backText = (TextView) findViewById(R.id.tv_back);
        typeGroup = (RadioGroup) findViewById(R.id.healthy_rg);
        lineChart = (LineChart) findViewById(R.id.healthy_lineChart);
        threeYearLayout = (LinearLayout) findViewById(R.id.sannian_ll);
        oneYearLayout = (LinearLayout) findViewById(R.id.benniandu_ll);
        maskView = findViewById(R.id.pop_mengceng);
        typeIndex = getIntent().getIntExtra("typeint", 0);

    }

    /**
     * Builds a new popup and looks up its three type rows each time it is called; onClick calls it
     * on every opening, so the arrow fields always point into the popup that is on screen. Clicks
     * on the rows go to onClick, and setFocusable(true) takes effect when the popup is next shown.
     */
    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.healthytrendcharttype_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        inpatientLayout = (RelativeLayout) popupView.findViewById(R.id.zhuyuan_rl);
        outpatientLayout = (RelativeLayout) popupView.findViewById(R.id.menzhen_rl);
        checkupLayout = (RelativeLayout) popupView.findViewById(R.id.tijian_rl);
        outpatientArrow = (ImageView) popupView.findViewById(R.id.menzhen_img);
        checkupArrow = (ImageView) popupView.findViewById(R.id.tijian_img);
        inpatientArrow = (ImageView) popupView.findViewById(R.id.zhuyuan_img);
        inpatientLayout.setOnClickListener(this);
        outpatientLayout.setOnClickListener(this);
        checkupLayout.setOnClickListener(this);
        popupWindow.setFocusable(true);
    }

    /**
     * Sets the list's height to the sum of every row's measured height plus one divider between
     * each pair of rows, so the whole list is laid out at once. For example, three 40 px rows with
     * a 1 px divider give 40*3 + 1*2 = 122 px. Each row is built fresh through getView with no
     * recycled view; a list without an adapter is left untouched.
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, size = listAdapter.getCount(); i < size; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(10, 10);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Draws this year's visits from theyearBeans: buildBarData turns each cost into a bar, and the
     * settings here fix the chart in place (no dragging, scaling or pinch zoom) with a white grid
     * background and a 3 s rise of the bars.
     */
    private void renderBarChart() {
        int maxCost = 0;
        int num = 0;
        try {
            for (int i = 0; i < theyearBeans.size(); i++) {
                num = i;
                if (theyearBeans.get(i).getCost().contains(".")) {
                    // A cost with a "." is cut to its whole part before parsing, so "123.45"
                    // counts as 123; a cost without one is parsed as it stands.
                    if (Integer.parseInt(theyearBeans.get(i).getCost().substring(0, theyearBeans.get(i).getCost().lastIndexOf("."))) > maxCost) {
                        maxCost = Integer.parseInt(theyearBeans.get(i).getCost().substring(0, theyearBeans.get(i).getCost().lastIndexOf(".")));
                    }
                } else {
                    if (Integer.parseInt(theyearBeans.get(i).getCost()) > maxCost) {
                        maxCost = Integer.parseInt(theyearBeans.get(i).getCost());
                    }
                }
            }
        } catch (Exception e) {
            // num holds the index being read when parsing failed, so the log names the offending
            // cost string; the loop stops there and the method still goes on to build the chart.
            Log.i("TAG", "最大值转换失败原因===" + theyearBeans.get(num).getCost());
        }


        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        //设置描述的文字
        barChart.setDescription("");
        barChart.setNoDataTextDescription("no data to display");

        // This true overrides the false set a few lines above, so the grid background is drawn, in
        // white.
        barChart.setDrawGridBackground(true);
        barChart.setGridBackgroundColor(getResources().getColor(R.color.white));

        //触摸
        barChart.setTouchEnabled(true);

        // 拖动移动
        barChart.setDragEnabled(false);

        barChart.setScaleEnabled(false);// 如果false，那么后期各个轴都不会缩放，true则是所有轴一起缩放

        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(true);

        //给定数值，接收x,y轴的数值
        BarData mBarData = buildBarData(theyearBeans.size());
        barChart.setData(mBarData);
        //设置比例图标示
        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(Color.BLACK);//文字颜色

        //设置y轴的动画时间
        barChart.animateY(3000);

        //刷新显示
        barChart.invalidate();
    }

    /**
     * Builds one bar for each of the first datacount entries of theyearBeans, using the visit date
     * as the x label and the entry's position as the bar's x index; datacount must not exceed
     * theyearBeans.size().
     */
    private BarData buildBarData(int datacount) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < datacount; i++) {
            // 关键点，显示x轴的字
            xValues.add(theyearBeans.get(i).getVisitDate());
        }
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int j = 0; j < datacount; j++) {
            // Float.parseFloat runs here before either branch, so a cost that is not a number
            // throws NumberFormatException at this line; loadTheyearTrend catches it and refreshes
            // the list without updating the chart.
            Log.e("TAG", "坐标值==" + Float.parseFloat(theyearBeans.get(j).getCost()));
            // A cost with a "." is parsed as a double and narrowed to float ("12.5" gives 12.5);
            // one without is parsed as an int ("30" gives 30).
            if (theyearBeans.get(j).getCost().contains(".")) {
                yValues.add(new BarEntry((float) Double.parseDouble(theyearBeans.get(j).getCost()), j));
            } else {
                yValues.add(new BarEntry(Integer.parseInt(theyearBeans.get(j).getCost()), j));
            }
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "");

        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels each bar with the float's text, so 30 shows as "30.0" and 12.5 as "12.5".
                return value + "";
            }
        });

        // 设置柱的颜色，这里只定义一个颜色
        barDataSet.setColor(Color.rgb(114, 188, 223));

        // With more than three bars each takes 90% of its slot; with three or fewer only 40%, so a
        // few bars stay narrow instead of filling the width.
        if (theyearBeans.size() > 3) {
            barDataSet.setBarSpacePercent(10);
        } else {
            barDataSet.setBarSpacePercent(60);
        }
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);
        BarData result = new BarData(xValues, barDataSets);
        return result;
    }

    /**
     * Requests this year's visits of the given type, sending the user id, the intent's "date" and
     * the user's city code. On a current reply it appends each element of the reply's "data" array
     * to theyearBeans, then redraws the bar chart and the list. The generation is captured at call
     * time, so a reply that arrives after a type switch fails the check below and changes nothing.
     */
    public void loadTheyearTrend(final String type) {
        final int generation = loadGeneration;
        ApiClient.getApiService().getYearCostList(user.getId(), "android", getIntent().getStringExtra("date"), type, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuc, final BaseResponse result, String errorMsg) {
                if (generation != loadGeneration) {
                    return;
                }
                showLodingDialog();
                if (isSuc) {
                    closeLodingDialog();
                    try {
                        // The reply data is read as a JSON object that must hold a "data" array;
                        // without it getJSONArray throws JSONException and the user sees "查询失败".
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        JSONArray joArray = jsonObject.getJSONArray("data");
                        // Only a flag stored as the string "0" counts as success, because get
                        // returns the stored object and a numeric 0 does not equal "0". On any
                        // other flag no rows are added, but the chart and list are still redrawn
                        // from what theyearBeans already holds.
                        if ("0".equals(jsonObject.get("flag"))) {
                            // 成功
                            if (joArray != null && joArray.length() > 0) {
                                for (int i = 0; i < joArray.length(); i++) {
                                    TheyearTrendchartBean theyearTrendchartBean = JsonUtil.parseObject(joArray.get(i).toString(), TheyearTrendchartBean.class);
                                    theyearBeans.add(theyearTrendchartBean);
                                }
                            }
                        } else {
                            // 失败
                            Log.e("TAG", "请求失败");
                        }
                        renderBarChart();
                        refreshTheyearList();
                    } catch (JSONException e) {
                        Log.i("TAG", "查询失败，网络出错");
                        showShortToast("查询失败");
                    } catch (NumberFormatException e) {
                        Log.i("TAG", "费用转换失败");
                        refreshTheyearList();
                    }
                } else {
                    // 失败
                    closeLodingDialog();
                    showShortToast(errorMsg);
                }
            }
        }));
    }

    /**
     * A new adapter is built over the same theyearBeans list on every reply, so the list view
     * shows the list's current contents.
     */
    private void refreshTheyearList() {
        theyearAdapter = new TheyearTrendchartAdapter(this, theyearBeans);
        theyearListView.setAdapter(theyearAdapter);
        theyearAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same request and generation check as loadTheyearTrend, but for the three-year
     * totals; replies append to threeYearBeans, then the line chart and its list are redrawn. A
     * failed request is ignored and a JSON error is only logged, with no toast.
     */
    public void loadThreeYearTrend(final String type) {
        final int generation = loadGeneration;
        ApiClient.getApiService().getThreeYearCostList(user.getId(), "android", getIntent().getStringExtra("date"), type, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuc, final BaseResponse result, String errorMsg) {
                if (generation != loadGeneration) {
                    return;
                }
                if (isSuc) {
                    stopProgressDialog();
                    Log.e("TAG", "三年趋势json======" + result.getData().toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        JSONArray joArray = jsonObject.getJSONArray("data");
                        if ("0".equals(jsonObject.get("flag"))) {
                            // 成功
                            if (joArray != null && joArray.length() > 0) {
                                for (int i = 0; i < joArray.length(); i++) {
                                    TrendchartBean trendchartBean = JsonUtil.parseObject(joArray.get(i).toString(), TrendchartBean.class);
                                    threeYearBeans.add(trendchartBean);
                                }
                            }
                        } else {
                            // 失败
                            Log.e("TAG", "请求失败");
                        }
                        // Redrawn even when the flag is not "0", from whatever threeYearBeans
                        // already holds.
                        renderLineChart();
                        refreshThreeYearList();
                    } catch (JSONException e) {
                        Log.i("TAG", "查询失败，网络出错");
                    }
                }
            }
        }));
    }

    /**
     * Like refreshTheyearList, a fresh adapter over the same list is set on each reply.
     */
    private void refreshThreeYearList() {
        threeYearAdapter = new ThreeyearTrendchartAdapter(this, threeYearBeans);
        threeYearListView.setAdapter(threeYearAdapter);
    }

    /**
     * Each yearCost is parsed as a number and its whole part is taken, with or without a ".".
     */
    private void renderLineChart() {
        int maxCost = 0;
        for (int i = 0; i < threeYearBeans.size(); i++) {
            int wholeCost = (int) Double.parseDouble(threeYearBeans.get(i).getYearCost());
            if (wholeCost > maxCost) {
                maxCost = wholeCost;
            }
        }
        // Both y axes end 50 above the largest whole cost: yearly costs "1200.8", "950" and
        // "1800.3" give a top of 1800 + 50 = 1850.
        lineChart.getAxisRight().setAxisMaxValue(maxCost + 50);
        lineChart.getAxisLeft().setAxisMaxValue(maxCost + 50);
        lineChart.getAxisLeft().setAxisLineWidth(1f);
        XAxis xAxis = lineChart.getXAxis();
        // Setting a marker view makes the chart draw it over a selected point.
        MyMarkView mv = new MyMarkView(this);
        lineChart.setMarkerView(mv);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);
        lineChart.setDescription("");//右下角标签的描述
        lineChart.setDescriptionTextSize(20f);//右下角标签的描述
        lineChart.setDragEnabled(false);//是否可以拖动
        //点坐标
        ArrayList<String> yearList = new ArrayList<>();
        for (int i = 0; i < threeYearBeans.size(); i++) {
            yearList.add(threeYearBeans.get(i).getYear());
        }
        ArrayList<Entry> values = new ArrayList<>();
        Log.e("wing", yearList.size() + "");
        // Each year's cost becomes a point at x index i, matching its label at the same index in
        // yearList.
        for (int i = 0; i < threeYearBeans.size(); i++) {
            values.add(new Entry(Float.parseFloat(threeYearBeans.get(i).getYearCost()), i));
        }


        LineDataSet lineDataSet = new LineDataSet(values, "三年内变化趋势");
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "";
            }
        });
        lineDataSet.setLineWidth(3f);//折线宽度
        Log.e("wing", values.size() + "");
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);
        LineData myLineData = new LineData(yearList, lineDataSets);
        lineChart.setData(myLineData);
        lineChart.invalidate();
    }

    /**
     * The radio group only switches visibility between the one-year and three-year sections; both
     * sections are loaded at start, so switching needs no request.
     */
    protected void bindListeners() {
        rightText.setOnClickListener(this);
        backText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        theyearListView.setOnItemClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.healthy_rbone:
                        oneYearLayout.setVisibility(View.VISIBLE);
                        threeYearLayout.setVisibility(View.GONE);
                        break;
                    case R.id.healthy_rbtwo:
                        oneYearLayout.setVisibility(View.GONE);
                        threeYearLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


    /**
     * Opens the invoice list for the tapped this-year visit, passing its hspId and pid, the
     * current type text, and the visit date under the key "data"; for 体检 the intent is built but
     * never started.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MedicalexpensesInvoiceListActivity.class);
        intent.putExtra("hspId", theyearBeans.get(position).getHspId());
        intent.putExtra("pid", theyearBeans.get(position).getPid());
        intent.putExtra("type", typeText.getText().toString());
        intent.putExtra("data", theyearBeans.get(position).getVisitDate());
        if (!typeText.getText().toString().equals("体检")) {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Both the back text and the right-hand "关闭" text just finish this screen.
            case R.id.tv_right:
                finish();
                break;
            // Tapping the type row toggles the popup. If it is showing, it is dismissed along with
            // the mask; otherwise a new popup is built and shown centred over the window with the
            // mask behind it, and the arrow for the current typeIndex is marked selected.
            case R.id.type_rl:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    maskView.setVisibility(View.GONE);
                } else {
                    initPopup();
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    maskView.setVisibility(View.VISIBLE);
                    switch (typeIndex) {
                        case 0:
                            outpatientArrow.setBackgroundResource(R.drawable.arrow_select);
                            inpatientArrow.setBackgroundResource(R.drawable.arrow_normal);
                            checkupArrow.setBackgroundResource(R.drawable.arrow_normal);
                            break;
                        case 1:
                            outpatientArrow.setBackgroundResource(R.drawable.arrow_normal);
                            inpatientArrow.setBackgroundResource(R.drawable.arrow_select);
                            checkupArrow.setBackgroundResource(R.drawable.arrow_normal);
                            break;
                        case 2:
                            outpatientArrow.setBackgroundResource(R.drawable.arrow_normal);
                            inpatientArrow.setBackgroundResource(R.drawable.arrow_normal);
                            checkupArrow.setBackgroundResource(R.drawable.arrow_select);
                            break;
                    }
                }
                break;
            // Each of the three type rows follows the same steps: show the new type, empty both
            // lists, bump the generation, reload both sections, then record typeIndex and close
            // the popup and its mask.
            case R.id.menzhen_rl:
                typeText.setText("门诊");
                threeYearBeans.clear();
                theyearBeans.clear();
                // The generation is bumped before the new loads because each load captures
                // loadGeneration when called; replies still pending for the old type then carry a
                // stale generation and are dropped.
                loadGeneration++;
                loadThreeYearTrend("门诊");
                loadTheyearTrend("门诊");
                typeIndex = 0;
                popupWindow.dismiss();
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zhuyuan_rl:
                typeText.setText("住院");
                threeYearBeans.clear();
                theyearBeans.clear();
                loadGeneration++;
                loadThreeYearTrend("住院");
                loadTheyearTrend("住院");
                typeIndex = 1;
                popupWindow.dismiss();
                maskView.setVisibility(View.GONE);
                break;
            case R.id.tijian_rl:
                typeText.setText("体检");
                threeYearBeans.clear();
                theyearBeans.clear();
                loadGeneration++;
                loadThreeYearTrend("体检");
                loadTheyearTrend("体检");
                typeIndex = 2;
                popupWindow.dismiss();
                maskView.setVisibility(View.GONE);
                break;
        }
    }
}
