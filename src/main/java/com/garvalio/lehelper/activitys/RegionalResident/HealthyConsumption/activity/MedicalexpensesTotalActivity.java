/*
 * Shows the cost summary of one invoice, handed over as a Serializable "bean" extra: a per-class
 * cost list and five amount fields. No request is made here; all content comes from the bean and
 * the Intent extras. The inpatient detail row is visible only when the "type" extra equals the
 * fixed inpatient label, and tapping it opens HospitalizationDetail. Tapping a class row opens
 * MedicalexpensesTotalDetaileActivity for that class. Both paths forward the hspId and pid extras
 * unchanged and take clinicId from the bean.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.MedicalExpensesTotalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.InvoiceBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.List;
import com.garvalio.lehelper.util.CommonUtils;

/**
 * 费用总览
 */
public class MedicalexpensesTotalActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read in onCreate before initViews, which uses it to fill the list and the amounts. It is
     * null when the launching Intent carried no "bean".
     */
    private InvoiceBean invoiceBean;
    private TextView titleView;
    private ImageView backImageView;
    private TextView functionView;
    private ListView classCostListView;
    private MedicalExpensesTotalAdapter adapter;
    private TextView totalAmountView;
    private TextView insuranceCoveredView;
    private TextView personalAccountView;
    private TextView otherInsuranceView;
    private TextView personalPayView;
    private RelativeLayout hospitalizationDetailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalexpenses_total);
        // This must run before initViews; otherwise initViews would always see a null bean and
        // take the toast branch.
        invoiceBean = (InvoiceBean) getIntent().getSerializableExtra("bean");
        initViews();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("type") + "费用查询");
        backImageView = (ImageView) findViewById(R.id.backImg);
        functionView = (TextView) findViewById(R.id.function_textview);
        functionView.setText("关闭");
        classCostListView = (ListView) findViewById(R.id.total_listview);
        totalAmountView = (TextView) findViewById(R.id.totalAmount_txt);
        insuranceCoveredView = (TextView) findViewById(R.id.ybtczf_txt);
        personalAccountView = (TextView) findViewById(R.id.grzhzf_txt);
        otherInsuranceView = (TextView) findViewById(R.id.qtybzf_txt);
        personalPayView = (TextView) findViewById(R.id.grzf_txt);
        hospitalizationDetailLayout = (RelativeLayout) findViewById(R.id.zhuyuan_detaile_rl);
        // An exact string match with the inpatient label decides the detail row. Every other type
        // sets GONE, so the row also takes no layout space.
        if (getIntent().getStringExtra("type").equals("住院")) {
            hospitalizationDetailLayout.setVisibility(View.VISIBLE);
        } else {
            hospitalizationDetailLayout.setVisibility(View.GONE);
        }

        if (invoiceBean != null) {
            // classCost holds one row per cost class; onItemClick reads those rows by index, in
            // the same order the adapter shows them.
            adapter = new MedicalExpensesTotalAdapter(MedicalexpensesTotalActivity.this, invoiceBean.classCost);
            classCostListView.setAdapter(adapter);
            // Each amount is shown as its bean value followed by the fixed currency suffix; no
            // number formatting is applied.
            totalAmountView.setText(invoiceBean.totalAmount + "元");
            insuranceCoveredView.setText(invoiceBean.ybtczf + "元");
            personalAccountView.setText(invoiceBean.grzhzf + "元");
            otherInsuranceView.setText(invoiceBean.qtybzf + "元");
            personalPayView.setText(invoiceBean.grzf + "元");
        } else {
            // With no bean, the list and amount views keep their layout defaults and only a toast
            // appears. bindListeners still runs afterwards.
            CommonUtils.showToast(MedicalexpensesTotalActivity.this, "明细数据为空!");
        }

    }

    private void bindListeners() {
        backImageView.setOnClickListener(this);
        functionView.setOnClickListener(this);
        // The detail row gets its listener even when it is hidden; a GONE view receives no taps,
        // so the HospitalizationDetail branch is only reached for the inpatient type.
        hospitalizationDetailLayout.setOnClickListener(this);
        classCostListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.function_textview:
                systemApplication.backToMain();
                break;
            case R.id.zhuyuan_detaile_rl:
                // Opens the inpatient detail screen with the same hspId, pid and type extras, plus
                // this invoice's clinicId.
                Intent intent = new Intent(MedicalexpensesTotalActivity.this, HospitalizationDetail.class);
                intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
                intent.putExtra("pid", getIntent().getStringExtra("pid"));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("clinicId", invoiceBean.clinicId);
                // "data" is passed on as received; the list screen set it to the invoice date.
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A class row is [classCode, className, money]; its items are listed by the detail screen.
        Intent intent = new Intent(MedicalexpensesTotalActivity.this, MedicalexpensesTotalDetaileActivity.class);
        // Index 0 of the row goes out as classCode and index 1 as classname. The detail screen
        // uses classCode in its query and to route taps, and uses classname for its title.
        intent.putExtra("classCode", invoiceBean.classCost.get(position).get(0));
        intent.putExtra("classname", invoiceBean.classCost.get(position).get(1));
        intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
        intent.putExtra("pid", getIntent().getStringExtra("pid"));
        // clinicId comes from the bean rather than from the extras, which ties the detail query to
        // this invoice.
        intent.putExtra("clinicId", invoiceBean.clinicId);
        startActivity(intent);
    }
}
