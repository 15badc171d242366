/*
 * Shows the health record menu screen and routes each tapped row to its own screen. initViews
 * binds the back text and the six row layouts, registering this activity as the single click
 * listener for all of them. onClick then dispatches on the clicked view's id: back finishes the
 * activity, and each row starts a new activity with an explicit Intent.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.MedicationRemindListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournallistActivity;

public class HealthListActivity extends ActivitySupport implements
        View.OnClickListener {
    private TextView titleView;
    private TextView backView;
    private RelativeLayout healthRecordLayout;
    private RelativeLayout bloodPressureLayout;
    private RelativeLayout bloodSugarLayout;
    private RelativeLayout heightWeightLayout;
    private RelativeLayout medicationRemindLayout;
    private RelativeLayout rehabilitationDiaryLayout;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initViews, because every findViewById there looks up
        // views in this inflated layout and would return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_list_activity);
        initViews();
    }

    /**
     * 初始化界面资源
     */
    private void initViews() {
        // The title is set in code, so the same shared title bar layout can show a different
        // caption on each screen.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("健康档案");
        backView = (TextView) findViewById(R.id.tv_back);
		// Each row uses this activity as its listener, so a new row must also be handled in
		// onClick or its taps fall through to the default branch.
		backView.setOnClickListener(this);
		
        // 我的健康档案
        healthRecordLayout = (RelativeLayout) findViewById(R.id.my_health_record_li);
        healthRecordLayout.setOnClickListener(this);

        // 血压维护
        bloodPressureLayout = (RelativeLayout) findViewById(R.id.my_blood_pressure_li);
        bloodPressureLayout.setOnClickListener(this);

        // 血糖维护
        bloodSugarLayout = (RelativeLayout) findViewById(R.id.my_blood_sugar_li);
        bloodSugarLayout.setOnClickListener(this);

        // 身高体重维护
        heightWeightLayout = (RelativeLayout) findViewById(R.id.my_height_and_weight_li);
        heightWeightLayout.setOnClickListener(this);
        
        // 服药提醒维护
        medicationRemindLayout = (RelativeLayout) findViewById(R.id.my_medicationremind_ll);
        medicationRemindLayout.setOnClickListener(this);
        
        // 康复日记维护
      	rehabilitationDiaryLayout = (RelativeLayout) findViewById(R.id.my_rehabilitationdiary_ll);
      	rehabilitationDiaryLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent variable is reused by every branch; the back branch never assigns it because
        // it only calls finish.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_back:
                // finish closes only this screen and returns to whatever screen started it.
                finish();
                break;
            case R.id.my_health_record_li:
                // 我的健康档案
                intent = new Intent(HealthListActivity.this, HealthRecordFileList.class);
                startActivity(intent);
                break;

            case R.id.my_blood_pressure_li:
                // 我的血压维护
                intent = new Intent(HealthListActivity.this,
                        HealthRecordMaintenanceBPActivity.class);
                startActivity(intent);
                break;

            case R.id.my_blood_sugar_li:
                // 我的血糖维护
                intent = new Intent(HealthListActivity.this,
                        HealthRecordMaintenanceBGActivity.class);
                startActivity(intent);
                break;

            case R.id.my_height_and_weight_li:
                // 我的身高、体重维护
                intent = new Intent(HealthListActivity.this, HealthRecordMaintenanceHeightAndWeightActivity.class);
                startActivity(intent);
                break;

            case R.id.my_medicationremind_ll:
                // 服药提醒维护
                intent = new Intent(HealthListActivity.this, MedicationRemindListActivity.class);
                startActivity(intent);
                break;

            case R.id.my_rehabilitationdiary_ll:
                // 康复日记维护
                intent = new Intent(HealthListActivity.this, HealthJournallistActivity.class);
                startActivity(intent);
                break;

            // Clicks from any view not listed above are ignored.
            default:
                break;
        }

    }
}
