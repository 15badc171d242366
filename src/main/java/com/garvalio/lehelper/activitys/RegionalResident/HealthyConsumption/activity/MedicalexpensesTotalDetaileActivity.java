/*
 * Lists the items of one cost class of one invoice and, for some classes, opens an instruction
 * screen for a tapped item. It reads hspId, pid, clinicId, classCode and classname from its
 * Intent. One asynchronous request fills the shared details list, which backs both the adapter and
 * the tap handler. Taps are routed by classCode: "01" opens DrugInstructionActivity, "02"
 * ZCYDrugInstructionActivity and "03" ZCaoYDrugInstructionActivity. Any other code, or an item
 * without an itemCode, only shows a toast. The opened screen receives the class code as
 * "classcode" together with the item's itemCode.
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
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter.MedicalExpensesDetailAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.MedicalexpensesTotalDetaileBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门急诊费用明细
 */
public class MedicalexpensesTotalDetaileActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private ImageView backImageView;
    private TextView functionView;
    private ListView detailListView;
    /**
     * Shared between the callback, which refills it, and onItemClick, which reads the tapped
     * item's itemCode from it by position.
     */
    private List<MedicalexpensesTotalDetaileBean> details = new ArrayList<>();
    private MedicalExpensesDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalexpenses_totaldetail);
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        // The title is a fixed outpatient prefix followed by the classname extra chosen on the
        // summary screen.
        titleView.setText("门诊费用-" + getIntent().getStringExtra("classname"));
        backImageView = (ImageView) findViewById(R.id.backImg);
        functionView = (TextView) findViewById(R.id.function_textview);
        functionView.setText("关闭");
        detailListView = (ListView) findViewById(R.id.detail_listview);
    }

    /**
     * The items of one cost class (classCode) of the invoice (clinicId).
     */
    private void initData() {
        // Arguments in order: the hspId, pid, clinicId and classCode extras, the literal "android"
        // tag, and the user's city code.
        ApiClient.getApiService().getCostClassDetail(getIntent().getStringExtra("hspId"), getIntent().getStringExtra("pid"),
                getIntent().getStringExtra("clinicId"), getIntent().getStringExtra("classCode"), "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                // A null result leaves the list and any earlier adapter untouched.
                List<MedicalexpensesTotalDetaileBean> rows = ReplyRows.read(MedicalexpensesTotalDetaileActivity.this, isSuccess, response,
                        MedicalexpensesTotalDetaileBean.class);
                if (rows != null) {
                    details.clear();
                    details.addAll(rows);
                    // The activity is passed both as the context and as the third constructor
                    // argument; the role of that argument is defined by
                    // MedicalExpensesDetailAdapter.
                    adapter = new MedicalExpensesDetailAdapter(MedicalexpensesTotalDetaileActivity.this, details, MedicalexpensesTotalDetaileActivity.this);
                    detailListView.setAdapter(adapter);
                }
            }
        }));
    }

    private void bindListeners() {
        backImageView.setOnClickListener(this);
        functionView.setOnClickListener(this);
        detailListView.setOnItemClickListener(this);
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
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The literals are the receivers of equals, so a missing classCode extra cannot throw
        // here. It simply falls through to the unsupported-type toast.
        String classCode = getIntent().getStringExtra("classCode");
        if ("01".equals(classCode) || "03".equals(classCode) || "02".equals(classCode)) {
            // A null itemCode and an empty one are handled alike: both stop with a toast, so no
            // instruction screen is opened without an itemCode.
            if (details.get(position).itemCode == null || details.get(position).itemCode.equals("")) {
                CommonUtils.showToast(MedicalexpensesTotalDetaileActivity.this, "暂不支持查询此项目!");
            } else {
                Intent intent = null;
                // Here classCode is already known to be "01", "02" or "03", so calling equals on
                // it cannot throw. For example, "02" selects ZCYDrugInstructionActivity.
                if (classCode.equals("01")) {
                    intent = new Intent(MedicalexpensesTotalDetaileActivity.this, DrugInstructionActivity.class);
                } else if (classCode.equals("02")) {
                    intent = new Intent(MedicalexpensesTotalDetaileActivity.this, ZCYDrugInstructionActivity.class);
                } else if (classCode.equals("03")) {
                    intent = new Intent(MedicalexpensesTotalDetaileActivity.this, ZCaoYDrugInstructionActivity.class);
                }else {
                    intent = new Intent(MedicalexpensesTotalDetaileActivity.this, DrugInstructionActivity.class);
                }
                // The key is the lowercase "classcode"; the instruction screens read exactly that
                // key, which differs from the "classCode" key this screen receives.
                intent.putExtra("classcode", classCode);
                intent.putExtra("itemCode", details.get(position).itemCode);
                startActivity(intent);
            }
        } else {
            // Class codes other than "01", "02" and "03" have no instruction screen and only get
            // this toast.
            CommonUtils.showToast(MedicalexpensesTotalDetaileActivity.this, "暂不支持查询此类型!");
        }
    }
}
