/*
 * Shows how a user's medical spending for one year splits into outpatient, inpatient and
 * physical-exam costs, each with insurance and personal parts. onCreate binds the views, then
 * initData fills the title bar, sets the year to the current one, builds a nine-year list and
 * calls loadConsumptionData. That request's callback stores the parsed totals in consumptionData
 * and posts a message to the Handler. handleMessage then runs showCostDetail, which writes the
 * amounts, works out each category's percentage and calls loadChartUrl to load the chart page for
 * the selected year into the WebView. Picking another year from the popup reloads everything, and
 * tapping a category opens the trend chart screen for that category and year.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.ChartBean;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.ConsumptionBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.NetWorkStatusBaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/*就诊花费*/
public class HealthyConsumptionActivity extends NetWorkStatusBaseActivity implements Handler.Callback, View.OnClickListener {
    private RelativeLayout outpatientLayout;
    private RelativeLayout hospitalizationLayout;
    private RelativeLayout physicalExamLayout;
    private TextView outpatientInsurancePaymentText;//门诊医保支付
    private TextView outpatientPaymentText;//门诊自付
    private TextView inpatientInsurancePaymentText; // 住院医保支付
    private TextView outpatientTotalText;//门诊总费用
    private TextView inpatientPersonalPaymentText;//住院个人付款
    private TextView inpatientTotalText;//住院总花费
    private TextView personalPaymentTotalText; // 个人支付总额
    private TextView totalAmountText;//总费用
    private TextView totalInsurancePaymentText; // 医保支付总额
    private TextView physicalExamInsurancePaymentText;//体检医保支付
    private TextView physicalExamPersonalPaymentText;//体检个人付款
    private TextView physicalExamTotalText;//体检总花费
    private WebView chartWebView;//饼图加载页面
    private TextView yearTextView;//选择年份
    private RelativeLayout yearSelectLayout;//选择年份布局
    private PopupWindow popupWindow;//年份选择弹窗
    /**
     * These are the two message codes posted to handler. handleMessage shows the details for the
     * first and a toast for the second.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = 2;
    /**
     * The Handler is created in initViews with this activity as its Callback, on the thread
     * running onCreate. Posting to it makes handleMessage run on that thread, whichever thread
     * sends the message.
     */
    private Handler handler;
    User user;
    private String baseUrl;//接口基url
    /**
     * This is replaced only when a reply carries flag "0". A failed reload leaves the previous
     * year's values here and on screen.
     */
    private ConsumptionBean consumptionData;
    /**
     * Holds the four-digit year string. It is sent as the "date" request parameter, as the chart
     * page's date, and as the "date" extra to the trend screen.
     */
    private String selectedYear = ""; // 当前选择的年份
    /**
     * Filled in initData with the current year first and the eight years before it. Each picker
     * button's id is its index in this list.
     */
    private List<String> yearList = new ArrayList<String>();
    private BigDecimal totalAmount;//总费用
    private BigDecimal outpatientAmount;//门诊总费用
    private BigDecimal inpatientAmount; //住院总花费
    private BigDecimal physicalExamAmount;//体检总花费
    /**
     * Each ratio is a percentage from 0 to 100 rounded to a whole number, or 0 when the total is
     * zero.
     */
    private float outpatientRatio; // 门诊占总费用比例
    private float inpatientRatio; // 住院占总费用比例
    private float physicalExamRatio; // 体检占费用比例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_consumption_activity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        setClickListeners();
        initData();
    }

    private void initData() {
        // rightView, titleView and subtitleView are inherited fields. Here tv_title carries the
        // screen title, tv_back acts as back and tv_right acts as close.
        rightView = (TextView) findViewById(R.id.tv_title);
        rightView.setText("就诊费用");
        titleView = (TextView) findViewById(R.id.tv_back);
        titleView.setOnClickListener(this);
        subtitleView = (TextView) findViewById(R.id.tv_right);
        subtitleView.setText("关闭");
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setOnClickListener(this);
        // The starting year comes from the device clock, formatted as four digits.
        selectedYear = new SimpleDateFormat("yyyy").format(new Date());
        yearTextView.setText(selectedYear + "年");
        int currentYear = Integer.parseInt(selectedYear);
        // The list holds nine years, which matches the picker listener's cases 0 to 8. Lengthening
        // the list without adding cases would make the extra years do nothing when tapped.
        for (int i = 0; i < 9; i++) {
            yearList.add("" + (currentYear - i));
        }
        loadConsumptionData(); // 加载就诊费用数据
    }

    private void initViews() {
        // initViews runs before initData, so the Handler and every text view already exist when
        // the first request is sent.
        handler = new Handler(this);
        user = UserManager.getInstance().getUser(this);
        yearSelectLayout = (RelativeLayout) findViewById(R.id.selectYearLayout);
        yearSelectLayout.setOnClickListener(this);
        yearTextView = (TextView) findViewById(R.id.yearTextView);
        chartWebView = (WebView) findViewById(R.id.chartView);
        WebSettings webSettings = chartWebView.getSettings();
        // The chart page that loadChartUrl opens in this WebView runs with JavaScript and file
        // access enabled.
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        outpatientLayout = (RelativeLayout) findViewById(R.id.outpatientdepartment_rl);
        hospitalizationLayout = (RelativeLayout) findViewById(R.id.hospitalization_rl);
        physicalExamLayout = (RelativeLayout) findViewById(R.id.physicalexamination_rl);
        totalAmountText = (TextView) findViewById(R.id.totalamount_txt);//总费用
        personalPaymentTotalText = (TextView) findViewById(R.id.personalpaymenttotalamount_txt);
        totalInsurancePaymentText = (TextView) findViewById(R.id.totalinsurancepayment_txt);
        outpatientTotalText = (TextView) findViewById(R.id.totaloutpatientamount_txt);
        outpatientPaymentText = (TextView) findViewById(R.id.outpatientpayment_txt);
        outpatientInsurancePaymentText = (TextView) findViewById(R.id.outpatientinsurancepayment_txt);
        inpatientTotalText = (TextView) findViewById(R.id.totallengthofhospital_txt);
        inpatientPersonalPaymentText = (TextView) findViewById(R.id.individualpaymentinhospital_txt);
        inpatientInsurancePaymentText = (TextView) findViewById(R.id.hospitalizationinsurancepayment_txt);
        physicalExamTotalText = (TextView) findViewById(R.id.totalamountofphysicalexamination_txt);
        physicalExamPersonalPaymentText = (TextView) findViewById(R.id.personalpaymentformedicalexamination_txt);
        physicalExamInsurancePaymentText = (TextView) findViewById(R.id.medicalinsurancepayment_txt);

    }

    private void setClickListeners() {
        outpatientLayout.setOnClickListener(this);
        hospitalizationLayout.setOnClickListener(this);
        physicalExamLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click but started only for the three category rows. Its
        // "date" extra is the year selected at the moment of the click.
        Intent intent = new Intent(this, HealthyConsumptionTrendchartActivity.class);
        intent.putExtra("date", selectedYear);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // Close behaves the same as back and finishes only this screen.
                finish();
                break;
            case R.id.selectYearLayout:
                showYearPicker(yearTextView, selectedYear);
                break;
            case R.id.outpatientdepartment_rl:
                // "type" carries the category's display text, and "typeint" carries 0, 1 or 2 for
                // outpatient, inpatient or physical exam, in the same order as the pie slices.
                intent.putExtra("type", "门诊");
                intent.putExtra("typeint", 0);
                startActivity(intent);
                break;
            case R.id.hospitalization_rl:
                intent.putExtra("type", "住院");
                intent.putExtra("typeint", 1);
                startActivity(intent);
                break;
            case R.id.physicalexamination_rl:
                intent.putExtra("type", "体检");
                intent.putExtra("typeint", 2);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_LOAD_SUCCESS changes the screen. MSG_LOAD_FAILED shows an error toast.
        // Returning false also lets the Handler's own handleMessage run, which for a plain
        // Handler does nothing.
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                showCostDetail();
                break;
            case MSG_LOAD_FAILED:
                Toast.makeText(HealthyConsumptionActivity.this, "查询消费信息失败！", Toast.LENGTH_LONG).show();
                break;
            default:

                break;
        }
        return false;
    }

    private void showCostDetail() {
        if (consumptionData != null) {
            // Each amount is shown exactly as the bean returns it, with the "元" unit appended.
            outpatientInsurancePaymentText.setText(consumptionData.getOutpInsurance() + "元");//门诊医保支付
            outpatientPaymentText.setText(consumptionData.getOutpIndividual() + "元"); //门诊自付
            outpatientTotalText.setText(consumptionData.getOutpTotalCost() + "元"); //门诊总花费
            inpatientInsurancePaymentText.setText(consumptionData.getInpInsurance() + "元"); // 住院医保支付
            inpatientPersonalPaymentText.setText(consumptionData.getInpIndividual() + "元"); // 住院个人支付
            inpatientTotalText.setText(consumptionData.getInpTotalCost() + "元"); // 住院总花费
            // The physical-exam personal and insurance amounts are always shown as 0.00, and only
            // the exam total comes from the reply.
            physicalExamPersonalPaymentText.setText("0.00元"); // 体检个人支付
            physicalExamInsurancePaymentText.setText("0.00元"); // 体检医保支付
            physicalExamTotalText.setText(consumptionData.getPhysicalExamCost() + "元"); // 体检总花费
            totalInsurancePaymentText.setText(consumptionData.getInsuranceTotal() + "元"); // 医保支付总额
            personalPaymentTotalText.setText(consumptionData.getIndividualTotal() + "元"); // 个人支付总额
            totalAmountText.setText(consumptionData.getTotalCost() + "元"); // 总费用
            totalAmount = new BigDecimal(consumptionData.getTotalCost());
            outpatientAmount = new BigDecimal(consumptionData.getOutpTotalCost());
            inpatientAmount = new BigDecimal(consumptionData.getInpTotalCost());
            physicalExamAmount = new BigDecimal(consumptionData.getPhysicalExamCost());

            // BigDecimal.divide throws ArithmeticException on a zero divisor, so a zero total
            // skips the division and sets every ratio to 0.
            if (totalAmount.doubleValue() != 0) {
                // 计算占比
                MathContext mc = new MathContext(2, RoundingMode.HALF_UP);
                // Each quotient is first rounded to two significant digits, then to two decimal
                // places, then multiplied by 100. For example, 300 of 900 gives 0.333… → 0.33 →
                // 33. For 5 of 900, 0.00555… → 0.0056 → 0.01 → 1. With thirds, each ratio is 33,
                // so the three can sum to 99 instead of 100.
                outpatientRatio = outpatientAmount.divide(totalAmount, mc).setScale(2,
                        BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
                inpatientRatio = inpatientAmount.divide(totalAmount, mc).setScale(2,
                        BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
                physicalExamRatio = physicalExamAmount.divide(totalAmount, mc).setScale(2,
                        BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).floatValue();
            } else {
                outpatientRatio = 0;
                inpatientRatio = 0;
                physicalExamRatio = 0;
            }
            // The slices are kept in the fixed order outpatient, inpatient, exam, and each has its
            // own color.
            List<ChartBean> chartBeanList = new ArrayList<>();
            ChartBean chartBean1 = new ChartBean();
            chartBean1.setColor(Color.parseColor("#7cb5ec"));
            chartBean1.setDiscription("门诊");
            chartBean1.setValue(outpatientRatio);
            ChartBean chartBean2 = new ChartBean();
            chartBean2.setColor(Color.parseColor("#90ed7d"));
            chartBean2.setDiscription("住院");
            chartBean2.setValue(inpatientRatio);
            ChartBean chartBean3 = new ChartBean();
            chartBean3.setColor(Color.parseColor("#ffe400"));
            chartBean3.setDiscription("体检");
            chartBean3.setValue(physicalExamRatio);
            chartBeanList.add(chartBean1);
            chartBeanList.add(chartBean2);
            chartBeanList.add(chartBean3);
            buildPieData(chartBeanList);
            // The chart page is fetched again on every successful load, so changing the year also
            // reloads the page with the new date.
            loadChartUrl();
            Log.e("获取到url", baseUrl + "/healthconsumption/healthConsunmptionCharts.html?verbId=getCostDetail&secId="
                    + user.getId() + "&date=" + selectedYear + "&deviceType=android");

        }
    }

    /*接口形式加载饼状图*/
    private void loadChartUrl() {
        // The city code selects the server whose base URL comes back in the reply data.
        ApiClient.getApiService().getHtmlUrl(user.getCITYCODE() ).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse root, String msg) {
                if (success) {
                    try {
                        JSONObject obj = new JSONObject(root.getData().toString());
                        // optString returns "" when "url" is missing, so the page address would
                        // then start with the path alone.
                        baseUrl = obj.optString("url");
                        // The page receives the user id as secId, the selected year as date, and
                        // "android" as deviceType.
                        chartWebView.loadUrl(baseUrl + "/healthconsumption/healthConsunmptionCharts.html?verbId=getCostDetail&secId="
                                + user.getId() + "&date=" + selectedYear + "&deviceType=android");
                        Log.e("获取到", baseUrl);
                    } catch (Exception e) {
                        // A reply body that cannot be parsed shows the same failure toast as a
                        // failed consumption load. An unsuccessful call leaves the WebView as it
                        // was.
                        handler.sendEmptyMessage(MSG_LOAD_FAILED);
                        e.printStackTrace();
                    }


                }
            }
        }));
    }

    /*就诊费用统计*/
    private void loadConsumptionData() {
        // This requests the totals for selectedYear. The response data must be JSON with a "flag"
        // and a "data" field, and a flag of "0" means success. consumptionData is assigned before
        // MSG_LOAD_SUCCESS is sent, so showCostDetail reads the new values. Empty data shows a
        // toast instead. An unsuccessful call sends MSG_LOAD_FAILED.
        ApiClient.getApiService().getCostDetail(user.getId(), selectedYear, "android", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse root, String msg) {
                if (success) {
                    // This empty-data case shows its toast directly inside the callback instead of
                    // going through the Handler.
                    if (StringUtils.isEmpty(root.getData().toString())) {
                        Toast.makeText(HealthyConsumptionActivity.this, "查询消费信息失败！", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            JSONObject obj = new JSONObject(root.getData().toString());
                            // getString throws JSONException when "flag" is missing, and the catch
                            // below turns that into MSG_LOAD_FAILED.
                            String flag = obj.getString("flag");
                            if ("0".equals(flag)) {
                                // The "data" value is read as a string and parsed by JsonUtil into
                                // a ConsumptionBean.
                                consumptionData = JsonUtil.fromJson(obj.getString("data"), ConsumptionBean.class);
                                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(MSG_LOAD_FAILED);
                            e.printStackTrace();
                        }
                    }
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }
        }));
    }

    // 配置饼图
    private void configurePieChart(PieChart pieChart, PieData pieData) {
        // The hole radius ends at 0 because the later setHoleRadius call overrides this one,
        // giving a solid pie with no transparent ring.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        pieChart.setRotationAngle(90);
        pieChart.setDescription("");
        pieChart.setRotationEnabled(false);
        // With percent values on, the chart shows each slice as its share of the sum of all
        // values. Slices of 33, 33 and 33 would therefore each be labelled about 33.3%.
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setXEntrySpace(5f);
        mLegend.setYEntrySpace(5f);
        mLegend.setFormSize(12f);
        mLegend.setTextColor(Color.parseColor("#333333"));
        mLegend.setTextSize(12f);
        // Both axes animate over 1000 ms.
        pieChart.animateXY(1000, 1000);
    }

    // 构造PieData对象的参数
    private PieData buildPieData(List<ChartBean> chartBeanList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int index = 0;
        // The labels, entries and colors are built as parallel lists. Entry i uses i as its x
        // index, so label i and color i belong to the same slice.
        for (ChartBean chartBean : chartBeanList) {
            xVals.add(chartBean.getDiscription());
            yVals.add(new Entry(chartBean.getValue(), index));
            colors.add(chartBean.getColor());
            index++;
        }
        // y轴的数据集合
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        // y轴元素之间 间距
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(Color.parseColor("#333333"));
        pieDataSet.setValueTextSize(12f);
        // The 5-unit selection shift is scaled by densityDpi / 160, the display's density factor.
        // On a 480 dpi screen it becomes 5 × 3 = 15 pixels.
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));
        return new PieData(xVals, pieDataSet);
    }

    // 显示选择年份
    private void showYearPicker(final TextView yearView, String date) {
        View view = LayoutInflater.from(this).inflate(R.layout.healthyconsumption_select_list, null);
        TextView textView = (TextView) view.findViewById(R.id.popTitle);
        textView.setText("选择年份");
        // A new popup replaces the field on every open, and cancel or picking a year dismisses
        // whichever one is current.
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.popGroup);
        for (int i = 0; i < yearList.size(); i++) {
            // 动态创建RadioButton
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.comm_select_radio_button_item, null);
            // Setting the id to the list index lets onYearSelected map the checked id straight
            // back to its year.
            radioButton.setId(i);
            radioButton.setText(yearList.get(i));
            // An empty date checks the first (current) year. Otherwise the button whose text
            // equals the selected year is checked.
            if (StringUtil.isEmpty(date) && i == 0) {
                radioButton.setChecked(true);
            } else if (date.equals(yearList.get(i))) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            radioGroup.addView(radioButton, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The listener is attached only after the initial checks, so pre-checking the current year
        // does not start a reload. Tapping the year that is already checked changes nothing, and
        // the popup stays open until cancel.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 0:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 1:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 2:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 3:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 4:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 5:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 6:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 7:
                        onYearSelected(yearView, radioGroup);
                        break;
                    case 8:
                        onYearSelected(yearView, radioGroup);
                        break;
                }
            }
        });
        popupWindow.setContentView(view);
        // A focusable popup takes key input away from the activity behind it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Touches outside the popup do not dismiss it, so it closes only through cancel or a year
        // choice.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // This second animation style replaces the AnimBottom1 style set above.
        popupWindow.setAnimationStyle(R.style.mystyle);
        // The popup is shown over the whole window at the bottom, filling the screen with the
        // translucent background set above.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void onYearSelected(TextView yearView, RadioGroup radioGroup) {
        // The popup is dismissed before reloading so the new amounts are not drawn behind it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Because the checked id equals the list index, this yields the tapped year. The new
        // request then replaces consumptionData, and the chart page is reloaded for that year.
        selectedYear = yearList.get(radioGroup.getCheckedRadioButtonId());
        yearView.setText(selectedYear + "年");
        loadConsumptionData();
    }
}
