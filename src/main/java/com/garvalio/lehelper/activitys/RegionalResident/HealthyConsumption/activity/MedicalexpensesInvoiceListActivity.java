/*
 * Shows the invoices of one visit and opens a cost summary for the invoice the user taps. onCreate
 * loads the layout, finds the views, wires the listeners, then starts one asynchronous request.
 * Every query value comes from the launching Intent's extras, plus the current user's city code.
 * When the reply yields rows, they replace the contents of the shared invoices list and a new
 * InvoiceAdapter is set on the list view. Taps read that same list by position and hand the chosen
 * invoice on as a Serializable "bean", with its invoiceDate as the new "data" extra.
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
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.InvoiceAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.InvoiceBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票列表
 */
public class MedicalexpensesInvoiceListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleView;
    private ImageView backImageView;
    private TextView functionView;
    private ListView invoiceListView;
    /**
     * Backing list for both the adapter and onItemClick. It starts empty and is refilled in place,
     * so the adapter and the tap handler always see the same object.
     */
    private List<InvoiceBean> invoices = new ArrayList<>();
    private InvoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalexpensesinvoce_list);
        initViews();
        bindListeners();
        // initData comes after initViews because its callback writes into invoiceListView, which
        // must already be found by then.
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("type") + "费用明细");
        backImageView = (ImageView) findViewById(R.id.backImg);
        functionView = (TextView) findViewById(R.id.function_textview);
        functionView.setText("关闭");
        invoiceListView = (ListView) findViewById(R.id.invoce_listview);

    }

    /**
     * The invoices of the visit the trend row named (hspId, pid, type, and its date as "data").
     */
    private void initData() {
        // Arguments in order: the hspId, pid, type and data extras, the literal platform tag
        // "android", and the current user's city code.
        ApiClient.getApiService().getInvoiceList(getIntent().getStringExtra("hspId"), getIntent().getStringExtra("pid"),
                getIntent().getStringExtra("type"), getIntent().getStringExtra("data"), "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                // A null result means nothing is shown. The list and any earlier adapter then stay
                // as they were.
                List<InvoiceBean> rows = ReplyRows.read(MedicalexpensesInvoiceListActivity.this, isSuccess, response, InvoiceBean.class);
                if (rows != null) {
                    invoices.clear();
                    invoices.addAll(rows);
                    // A new adapter is built on every reply that yields rows, rather than
                    // notifying an old one. It wraps the same invoices list that onItemClick
                    // indexes.
                    adapter = new InvoiceAdapter(MedicalexpensesInvoiceListActivity.this, invoices);
                    invoiceListView.setAdapter(adapter);
                }
            }
        }));
    }

    private void bindListeners() {
        backImageView.setOnClickListener(this);
        functionView.setOnClickListener(this);
        invoiceListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.function_textview:
                // The close text leaves through systemApplication.backToMain, while the back image
                // only finishes this screen.
                systemApplication.backToMain();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MedicalexpensesInvoiceListActivity.this, MedicalexpensesTotalActivity.class);
        Bundle bundle = new Bundle();
        // position indexes invoices directly; this matches the row order because the adapter was
        // built on this same list.
        bundle.putSerializable("bean", invoices.get(position));
        intent.putExtras(bundle);
        intent.putExtra("hspId", getIntent().getStringExtra("hspId"));
        intent.putExtra("pid", getIntent().getStringExtra("pid"));
        intent.putExtra("type", getIntent().getStringExtra("type"));
        // The tapped invoice's own date replaces the incoming "data" extra, so the following
        // screens work with that invoice's date.
        intent.putExtra("data", invoices.get(position).invoiceDate);
        startActivity(intent);
    }
}
