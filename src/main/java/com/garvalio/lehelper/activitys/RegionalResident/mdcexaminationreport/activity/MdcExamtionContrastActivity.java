/*
 * Shows how one examination item changed across the reports selected on the previous screen, as a
 * line chart and as a table. On create, it builds a JSON body from static fields of
 * MedicalExaminationReportAnalyze (department code, item code) and
 * ChoiceAnalyzeAdapter.selectedBeans, then sends it with the user's city code. The "data" array of
 * the response fills contrastList. The item name of the first entry chooses between a
 * blood-pressure mode and a single-value mode, for both the table adapter and the chart. The
 * blood-pressure mode splits each "systolic/diastolic" result into two series; the single-value
 * mode draws one series. A radio group switches between the chart panel and the table panel.
 * Results that cannot be parsed hide the chart and show the empty panel.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ChoiceAnalyzeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ContrastItemAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ContrastPressureAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationContrastBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: MdcExamtionContrastActivity
 * @packageName: com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity
 * @description: (多次体检对比)
 */
public class MdcExamtionContrastActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    User user;
    private TextView backView;
    private LineChart lineChart;
    private ListView dataListView;
    private ContrastPressureAdapter bloodPressureAdapter;
    private ContrastItemAdapter otherItemAdapter;
    /**
     * Holds one entry per selected report, in server order; the list position becomes the chart x
     * index and the row order.
     */
    private List<MdcExaminationContrastBean> contrastList = new ArrayList<MdcExaminationContrastBean>();
    private RadioGroup contrastGroup;
    private RelativeLayout chartLayout, tableLayout,emptyLayout;
    private TextView subtitleView, tipTextView, titleView,companyText;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_examination_contrast_activity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        setupData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        contrastList.clear();
        finish();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        // The title comes from a static field set on another screen; when that field is null, the
        // layout's own title stays.
        if (MedicalExaminationReportAnalyze.itemName!=null){
            titleView.setText(MedicalExaminationReportAnalyze.itemName);
        }

        emptyLayout=(RelativeLayout)findViewById(R.id.txt_rl);
        companyText=(TextView)findViewById(R.id.company_txt);
        backView = (TextView) findViewById(R.id.tv_back);
        dataListView = (ListView) findViewById(R.id.shuju_listview);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        contrastGroup = (RadioGroup) findViewById(R.id.contrast_rg);
        chartLayout = (RelativeLayout) findViewById(R.id.tubiao_rl);
        tableLayout = (RelativeLayout) findViewById(R.id.shuju_rl);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        // Only the panel matching the checked button is visible; the other is set to GONE so it
        // takes no space.
        contrastGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tubiao_rb:
                        chartLayout.setVisibility(View.VISIBLE);
                        tableLayout.setVisibility(View.GONE);
                        break;
                    case R.id.shuju_rb:
                        tableLayout.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setupAdapter() {
        // Requires a non-empty contrastList; it is only called after at least one item was parsed.
        // Only the first entry's item name decides, so the whole list is shown in one mode.
        if ("血压".equals(contrastList.get(0).getPeItemName())) {
            bloodPressureAdapter = new ContrastPressureAdapter(contrastList, MdcExamtionContrastActivity.this);
            dataListView.setAdapter(bloodPressureAdapter);
        } else {
            otherItemAdapter = new ContrastItemAdapter(contrastList, MdcExamtionContrastActivity.this);
            dataListView.setAdapter(otherItemAdapter);
        }

    }

    private void setupData() {
        ApiClient.getApiService().getDataContrast(buildJson(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String err) {
                if (success) {
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(),
                            ReJson.class);
                    if (reJson!=null&&reJson.getData()!=null) {
                        try {
                            JSONObject object = new JSONObject(result.getData().toString());
                            if (object.getString("flag").equals("0")) {
                                JSONArray dataArray = object.getJSONArray("data");
                                // Cleared before refilling, so a repeated response replaces the
                                // list instead of appending to it.
                                contrastList.clear();
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        MdcExaminationContrastBean data = JsonUtil.fromJson(dataArray.get(i).toString(), MdcExaminationContrastBean.class);
                                        contrastList.add(data);
                                        if(contrastList.size()!=0) {
                                            // The unit label is always taken from the first entry,
                                            // on the assumption that all entries share one unit.
                                            companyText.setText("单位：" + contrastList.get(0).getUnits());
                                        }

                                    }
                                    setupAdapter();
                                    // Uses the same first-entry test as setupAdapter, so the chart
                                    // mode and the table mode always agree.
                                    if ("血压".equals(contrastList.get(0).getPeItemName())) {
                                        drawBloodPressureChart();
                                    } else {
                                        drawItemChart();
                                    }
                                    setupAdapter();

                                }

                            } else {
                               // A flag other than "0" shows the server's "err" text and leaves
                               // the list, chart and table untouched.
                               Toast.makeText(MdcExamtionContrastActivity.this,object.getString("err"),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MdcExamtionContrastActivity.this,"数据为空！",Toast.LENGTH_LONG).show();
                            Log.i("TAG", "数据为空！", e);
                        }
                    } else {
                        Toast.makeText(MdcExamtionContrastActivity.this,"数据为空！",Toast.LENGTH_LONG).show();
                        Log.i("TAG", "数据为空！");
                    }
                }
            }
        }));

    }

    /**
     * Produces, for example,
     * {"dept":{"deptCode":"D","itemCode":"I"},"reports":[{"auId":"A1","peNo":"10_2"},{"auId":"A2","peNo":"11_1"}],"deviceType":"android"}.
     * Here peNo joins peId and peVisitId with an underscore, and values are inserted as plain
     * text.
     */
    private String buildJson() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"dept\":{\"deptCode\":\"" + MedicalExaminationReportAnalyze.selectedDeptCode + "\",\"itemCode\":\""
                + MedicalExaminationReportAnalyze.itemCode + "\"},");
        buffer.append("\"reports\":[");
        for (int i = 0; i < ChoiceAnalyzeAdapter.selectedBeans.size(); i++) {
            buffer.append("{\"auId\":\"" + ChoiceAnalyzeAdapter.selectedBeans.get(i).getAuthorityId() + "\",\"peNo\":\"" +
                    ChoiceAnalyzeAdapter.selectedBeans.get(i).getPeId() + "_" + ChoiceAnalyzeAdapter.selectedBeans.get(i).getPeVisitId() + "\"},");
        }
        // Removes the comma after the last report object. This relies on at least one selected
        // report, which the choice screen guarantees by requiring two before opening this one.
        buffer.deleteCharAt(buffer.length() - 1);
        buffer.append("],\"deviceType\":\"android\"");
        buffer.append("}");
        Log.i("TAG", "封装之后的json参数====" + buffer.toString());

        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                contrastList.clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 血压图表
     */
    private void drawBloodPressureChart() {
        // Despite its name, this holds the largest systolic value, used as the vertical axis
        // ceiling.
        int xValueMax=0;
        try {
            // A validation pass that parses every result before the chart is touched, so one bad
            // value shows the empty panel instead of a partial chart. Systolic is the text before
            // the last "/" and diastolic the text after the first "/": "120/80" gives 120 and 80.
            // A result without "/" makes substring(0, -1) throw, which is caught here.
            for (int i=0;i<contrastList.size();i++){
                Integer.parseInt(contrastList.get(i).getPeResult().substring(0,contrastList.get(i).getPeResult().lastIndexOf("/")));
                Integer.parseInt(contrastList.get(i).getPeResult().substring(contrastList.get(i).getPeResult().indexOf("/")+1));
            }
        }catch (Exception e){
            emptyLayout.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            return;
        }
        for (int i=0;i<contrastList.size();i++){
            if (Integer.parseInt(contrastList.get(i).getPeResult().substring(0,contrastList.get(i).getPeResult().lastIndexOf("/")))>xValueMax){
                xValueMax=Integer.parseInt(contrastList.get(i).getPeResult().substring(0,contrastList.get(i).getPeResult().lastIndexOf("/")));
            }
        }

        // Both axes end 50 above the highest systolic reading, for example 140 gives 190; no
        // minimum is set here.
        lineChart.getAxisRight().setAxisMaxValue(xValueMax+50);
        lineChart.getAxisLeft().setAxisMaxValue(xValueMax + 50);
        lineChart.getAxisLeft().setAxisLineWidth(5f);
        XAxis xAxis = lineChart.getXAxis();


        MyMarkView mv = new MyMarkView(this);

        lineChart.setMarkerView(mv);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(5f);
        lineChart.setDescription("变化趋势图");
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        // The labels are the result dates, and label i pairs with entries whose x index is i, so
        // dates and values line up by list position.
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < contrastList.size(); i++) {
            labels.add(contrastList.get(i).getPeResultDate());
            Log.i("TAG","集合内时间内容===="+contrastList.get(i).getPeResultDate());
        }
        Log.e("kestrel", labels.size()+"");
        ArrayList<Entry> shousuo = new ArrayList<Entry>();
        for (int i = 0; i < contrastList.size(); i++) {
            // Each Entry takes the value first and the x index second.
            shousuo.add(new Entry(Integer.parseInt(contrastList.get(i).getPeResult().substring(0,contrastList.get(i).getPeResult().lastIndexOf("/"))), i));
            Log.i("TAG","收缩压数值==="+contrastList.get(i).getPeResult().substring(0,contrastList.get(i).getPeResult().lastIndexOf("/")));
        }
        LineDataSet lineDataSet1 = new LineDataSet(shousuo, "收缩压");
        lineDataSet1.setLineWidth(3f);
        ArrayList<Entry> shuzhang = new ArrayList<Entry>();
        for (int i = 0; i < contrastList.size(); i++) {
            shuzhang.add(new Entry(Integer.parseInt(contrastList.get(i).getPeResult().substring(contrastList.get(i).getPeResult().indexOf("/")+1)), i));
            Log.i("TAG","舒张压数值===="+Integer.parseInt(contrastList.get(i).getPeResult().substring(contrastList.get(i).getPeResult().indexOf("/")+1)));
        }
        Log.e("kestrel", shousuo.size()+"");
        LineDataSet lineDataSet2 = new LineDataSet(shuzhang, "舒张压");
        lineDataSet2.setLineWidth(3f);
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet1);
        lineDataSets.add(lineDataSet2);
        // Combines the shared date labels with the systolic and diastolic series in one chart.
        LineData lineData = new LineData(labels, lineDataSets);
        lineChart.setData(lineData);
    }

    /**
     * 其他检查项目图表
     */
    private void drawItemChart() {
        // Starts at 0, so all-negative results leave the ceiling at 50.
        float yValueMax=0;
        try {
            // Same all-or-nothing check as the blood-pressure chart: any non-numeric result, such
            // as a text finding, shows the empty panel instead.
            for (int i=0;i<contrastList.size();i++){
                Float.parseFloat(contrastList.get(i).getPeResult());
            }
        }catch (Exception e){
            emptyLayout.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            return;
        }
        for (int i=0;i<contrastList.size();i++){
            if (Float.parseFloat(contrastList.get(i).getPeResult())>yValueMax){
                yValueMax=Float.parseFloat(contrastList.get(i).getPeResult());
            }
        }
        // Adds 50 to the largest value, for example results 5.6 and 6.1 give a ceiling of 56.1.
        lineChart.getAxisRight().setAxisMaxValue(yValueMax+50);
        lineChart.getAxisLeft().setAxisMaxValue(yValueMax + 50);
        lineChart.getAxisLeft().setAxisLineWidth(5f);
        XAxis xAxis = lineChart.getXAxis();
        MyMarkView mv = new MyMarkView(this);
        lineChart.setMarkerView(mv);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(5f);
        lineChart.setDescription("变化趋势图");
        lineChart.setDescriptionTextSize(20);
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < contrastList.size(); i++) {
            labels.add(contrastList.get(i).getPeResultDate());
        }
        Log.e("kestrel", labels.size()+"");
        ArrayList<Entry> shousuo = new ArrayList<Entry>();
        for (int i = 0; i < contrastList.size(); i++) {
            shousuo.add(new Entry(Float.parseFloat(contrastList.get(i).getPeResult()), i));
        }
        // The legend uses the first entry's item name, in line with the first-entry mode choice.
        LineDataSet lineDataSet1 = new LineDataSet(shousuo, contrastList.get(0).getPeItemName());
        lineDataSet1.setLineWidth(3f);
        Log.e("kestrel", shousuo.size()+"");
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet1);
        LineData lineData = new LineData(labels, lineDataSets);
        lineChart.setData(lineData);
    }
}
