/*
 * Hosts the disease detail screen, showing either EpidemicNewsFragment or HealthKnowledgeFragment
 * in one frame. The title comes from the "diseaseName" extra. A radio group chooses the fragment.
 * Every switch goes through showFragment, which replaces the frame's content with a new instance
 * and records the change on the back stack. The back view and the back key both close the
 * activity.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment.EpidemicNewsFragment;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment.HealthKnowledgeFragment;

public class EpidemicDetaileFrameActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private FragmentManager fm;
	private RadioGroup radioGroup;
	private TextView backView;
	public TextView titleView;

	/**
	 * super may only pop a fragment from the back stack, but finish() then closes the activity
	 * anyway.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * The manager is fetched lazily on first use. Each call makes a new replace transaction and
	 * adds it to the back stack, so repeated tab switches pile up entries.
	 */
	public void showFragment(Fragment fragment) {
		if (fm == null)
			fm = getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction(); // fragment的事务
		ft.replace(R.id.epidemicdetaile_frame, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epidemicdetaile_frameactivity);
		initViews(); // 第一次进来，默认加载首页
		// Must run after initViews, which assigns backView.
		bindBackListener();
	}

	private void bindBackListener() {
		backView.setOnClickListener(this);// 返回事件
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getIntent().getStringExtra("diseaseName"));
		backView = (TextView) findViewById(R.id.tv_back);
		radioGroup = (RadioGroup) findViewById(R.id.myreservation_radioGroup);
		// Shows news at once, before the radio listener is attached.
		showFragment(new EpidemicNewsFragment());
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.epidemicnews_radio:
					showFragment(new EpidemicNewsFragment());
					break;
				case R.id.healthzhidao_radio:
					showFragment(new HealthKnowledgeFragment());
					break;
				}
			}
		});
		// check() only fires the listener when the checked id changes. When it does, a second news
		// fragment replaces the first one.
		radioGroup.check(R.id.epidemicnews_radio);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
