/*
 * Shows the charge items of one hospital stay for a single day, with their total, and lets the
 * user step one day back or forward. The stay is named by the intent extras hspId, pid and
 * clinicId, and the first day by "data" in yyyy-MM-dd form. Each step moves currentDate by one day
 * through the shared calendar, updates the date label and reloads. requestSeq lets only the newest
 * reply fill the list. Tapping an item of class 01, 02 or 03 that has an item code opens a
 * matching drug-instruction screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.HospitalizationDetailAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.HospitalizationDetailBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HospitalizationDetail extends ActivitySupport implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backImage;
    private TextView functionText, titleText;
    private ListView detailListView;
    private List<HospitalizationDetailBean> details = new ArrayList<HospitalizationDetailBean>();
    private HospitalizationDetailAdapter detailAdapter;
    private Date startDate, currentDate;
    private TextView dateText;
    private TextView nextDateView, prevDateView;
    private TextView totalMoney;
    private float amount;
    /**
     * Incremented by each loadDetailsForDate call; a reply is applied only if its captured number
     * is still the latest, so a reply for an earlier day cannot overwrite a newer one after quick
     * day steps.
     */
    private int requestSeq;
    /**
     * Reused for every day step; it is reset from currentDate before each one-day shift.
     */
    private Calendar calendar = new GregorianCalendar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospitalizationdetail);
        initViews();
        bindListeners();

        // The first load uses the "data" date exactly as passed, even when initViews could not
        // parse it.
        loadDetailsForDate(getIntent().getStringExtra("data"));
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("住院费用一日清单");
        backImage = (ImageView) findViewById(R.id.backImg);
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        detailListView = (ListView) findViewById(R.id.detail_listview);
        dateText = (TextView) findViewById(R.id.date);
        nextDateView = (TextView) findViewById(R.id.hou_date);
        prevDateView = (TextView) findViewById(R.id.qian_date);
        totalMoney = (TextView) findViewById(R.id.total_money);
        String temp = getIntent().getStringExtra("data");
        // Day stepping is wired up only when a date was passed; with an empty date the arrows stay
        // inactive. If the date does not parse as yyyy-MM-dd, the listeners are removed again, so
        // onClick never uses currentDate while it is still null.
        if (!temp.equals("")) {
            nextDateView.setOnClickListener(this);
            prevDateView.setOnClickListener(this);
            dateText.setText(temp);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            try {
                currentDate = format.parse(temp);
            } catch (ParseException e1) {
                e1.printStackTrace();
                nextDateView.setOnClickListener(null);
                prevDateView.setOnClickListener(null);
            }

        }
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        functionText.setOnClickListener(this);
        detailListView.setOnItemClickListener(this);
    }


    /**
     * The items of this stay (pid, clinicId) charged on the date, and their sum.
     */
    private void loadDetailsForDate(String date) {
        // The pre-increment gives this call a new number: the third load gets 3, and any reply
        // carrying 1 or 2 is then ignored.
        final int seq = ++requestSeq;
        ApiClient.getApiService().getHospitalizationDayList(getIntent().getStringExtra("hspId"), getIntent().getStringExtra("pid"),
                getIntent().getStringExtra("clinicId"), date, "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                List<HospitalizationDetailBean> rows = ReplyRows.read(HospitalizationDetail.this, isSuccess, response, HospitalizationDetailBean.class);
                // A null from ReplyRows.read stops here, as does a reply to an older request; in
                // both cases the list and total keep their previous contents.
                if (rows == null || seq != requestSeq) {
                    return;
                }
                details.clear();
                details.addAll(rows);
                BigDecimal sum = BigDecimal.ZERO;
                for (HospitalizationDetailBean row : details) {
                    // Costs are summed as BigDecimal from each row's trimmed money text, so
                    // decimal amounts add without float rounding.
                    sum = sum.add(new BigDecimal(row.money.trim()));
                }
                amount = sum.floatValue();
                BigDecimal shown = sum.stripTrailingZeros();
                // Trailing zeros are stripped, but at least one decimal place is kept: a sum of
                // 20.00 strips to 2E+1 (scale -1) and is reset to 20.0, while 19.75 keeps both
                // places.
                totalMoney.setText("合计：￥" + (shown.scale() < 1 ? shown.setScale(1) : shown).toPlainString());
                detailAdapter = new HospitalizationDetailAdapter(HospitalizationDetail.this, details);
                detailListView.setAdapter(detailAdapter);
            }
        }));
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.function_textview:
                // Goes back through systemApplication.backToMain instead of only finishing this
                // screen.
                systemApplication.backToMain();
                break;
            case R.id.qian_date:
                calendar.setTime(currentDate);
                calendar.add(Calendar.DATE, -1);// 把日期往前移动一天.整数往后推,负数往前移动
                currentDate = calendar.getTime();// 这个时间就是日期往前移一天的结果
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // The label and the request both use the new day formatted as yyyy-MM-dd, so they
                // always show the same date.
                dateText.setText(formatter.format(currentDate));
                loadDetailsForDate(formatter.format(currentDate));
                break;
            case R.id.hou_date:
                calendar.setTime(currentDate);
                calendar.add(Calendar.DATE, +1);// 把日期往后增加一天.整数往后推,负数往前移动
                currentDate = calendar.getTime();// 这个时间就是日期往后推一天的结果
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                dateText.setText(formatter2.format(currentDate));
                loadDetailsForDate(formatter2.format(currentDate));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items of class 01, 02 or 03 open an instruction screen chosen by class (01
        // DrugInstructionActivity, 02 ZCYDrugInstructionActivity, 03
        // ZCaoYDrugInstructionActivity), with the class and item code as extras. An item without
        // an item code, or of any other class, only shows a toast.
        String classcode = details.get(position).classCode;
        if ("01".equals(classcode) || "03".equals(classcode) || "02".equals(classcode)) {
            if (details.get(position).itemCode == null || details.get(position).itemCode.equals("")) {
                CommonUtils.showToast(HospitalizationDetail.this, "暂不支持查询此项目!");
                return;
            }
            Intent intent;
            if (classcode.equals("01")) {
                intent = new Intent(HospitalizationDetail.this, DrugInstructionActivity.class);
            } else if (classcode.equals("02")) {
                intent = new Intent(HospitalizationDetail.this, ZCYDrugInstructionActivity.class);
            } else if (classcode.equals("03")) {
                intent = new Intent(HospitalizationDetail.this, ZCaoYDrugInstructionActivity.class);
            } else {
                intent = new Intent(HospitalizationDetail.this, DrugInstructionActivity.class);
            }
            intent.putExtra("classcode", classcode);
            intent.putExtra("itemCode", details.get(position).itemCode);
            startActivity(intent);
        } else {
            CommonUtils.showToast(HospitalizationDetail.this, "暂不支持查询此类型!");
        }
    }

}
