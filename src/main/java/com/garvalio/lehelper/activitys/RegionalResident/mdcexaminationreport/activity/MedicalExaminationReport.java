/*
 * Shows the physical examination report menu: it inflates the layout, sets the title, and sends
 * taps on two rows to the report query and report analysis screens, while the back text closes the
 * screen. initViews must run after setContentView, because every findViewById here reads the
 * layout set there.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;

/**
 * 功能：体检报告
 */
public class MedicalExaminationReport extends ActivitySupport implements View.OnClickListener{

    private TextView backView, titleView, labelView, valueView;
    private ImageButton backButton;
    private RelativeLayout queryLayout, analyzeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_examination_report_activity);
        initViews();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        queryLayout = (RelativeLayout) findViewById(R.id.report_Query);
        analyzeLayout = (RelativeLayout) findViewById(R.id.report_Analyze);
        titleView.setText("体检报告");
        backView.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
        analyzeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initViews is matched here by its id. An id not listed falls
        // through with no action, and only the three views wired in initViews ever reach this
        // method.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.report_Query:         // 报告查询
                startActivity(new Intent(this, MedicalExaminationReportQuery.class));
                break;
            case R.id.report_Analyze:         // 报告分析
                startActivity(new Intent(this, MedicalExaminationReportAnalyze.class));
                break;
        }
    }
}
