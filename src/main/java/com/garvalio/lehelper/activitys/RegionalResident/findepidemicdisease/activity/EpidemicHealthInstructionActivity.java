/*
 * Shows a titled screen whose body is a HealthKnowledgeFragment placed in
 * epidemic_instruction_frame. The fragment reads "diseaseName" from this activity's intent itself,
 * so this activity only has to be started with that extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment.HealthKnowledgeFragment;

/**
 * Health guidance for the disease in the "diseaseName" extra.
 */
public class EpidemicHealthInstructionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemic_health_instruction);
        ((TextView) findViewById(R.id.tv_title)).setText("健康指导");
        // The back label only finishes this activity.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment it already holds. Adding it
        // only on a fresh start avoids a second fragment and a second request.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.epidemic_instruction_frame, new HealthKnowledgeFragment())
                    .commit();
        }
    }
}
