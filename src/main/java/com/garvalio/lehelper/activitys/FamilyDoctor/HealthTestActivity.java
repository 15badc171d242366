/*
 * Shows a self-test menu screen. onCreate inflates the layout, binds the back and title views
 * through ButterKnife, then looks up three menu rows and attaches one shared click listener to
 * them and to the back view. The listener switches on the clicked view's id: back finishes the
 * screen, and each row starts HealthRecordMaintenanceBPActivity, HealthRecordMaintenanceBGActivity
 * or HealthRecordMaintenanceHeightAndWeightActivity.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBGActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceHeightAndWeightActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;

/**
 * 健康自测
 */
public class HealthTestActivity extends BaseActivity {

	@Bind(R.id.tv_back)
	TextView backTv;
	@Bind(R.id.tv_title)
	TextView title;

	private LinearLayout bloodTestLay;
	private LinearLayout diabetesTestLay;
	private LinearLayout heightWeightTestLay;

	/**
	 * Holds this activity so the anonymous listener can build Intents with it as the Context.
	 */
	private HealthTestActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_test_activity_lay);
		// Must run after setContentView so that backTv and title already refer to views when
		// initViews writes the title.
		ButterKnife.bind(this);

		activity = this;

		initViews();
		bindListeners();
	}

	private void initViews() {
		title.setText("健康自测");
		bloodTestLay = (LinearLayout) findViewById(R.id.blood_test_lay);
		diabetesTestLay = (LinearLayout) findViewById(R.id.diabetes_test_lay);
		heightWeightTestLay = (LinearLayout) findViewById(R.id.height_wight_test_lay);
	}

	private void bindListeners() {
		backTv.setOnClickListener(clickListener);
		bloodTestLay.setOnClickListener(clickListener);
		diabetesTestLay.setOnClickListener(clickListener);
		heightWeightTestLay.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run at construction, so this listener is already non-null when
	 * bindListeners runs in onCreate, even though it is declared below that method.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.blood_test_lay:
				Intent bpIntent = new Intent(activity,
						HealthRecordMaintenanceBPActivity.class);
				startActivity(bpIntent);
				break;
			case R.id.diabetes_test_lay:
				Intent bgIntent = new Intent(activity,
						HealthRecordMaintenanceBGActivity.class);
				startActivity(bgIntent);
				break;
			case R.id.height_wight_test_lay:
				Intent sgtzwhIntent = new Intent(activity,
						HealthRecordMaintenanceHeightAndWeightActivity.class);
				startActivity(sgtzwhIntent);
				break;

			default:
				break;
			}
		}
	};
}
