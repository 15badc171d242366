/*
 * Report screen with three tabs (blood pressure, blood sugar, height and weight), each backed by a
 * fragment placed in R.id.frameLayout. Fragments are created on first selection and tagged "bp",
 * "bs" and "hw". onCreate looks them up by those tags first, so fragments the FragmentManager
 * restores after recreation are reused instead of being added again. Switching tabs hides the
 * other fragments and shows or adds the chosen one, and the screen opens on blood pressure.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * 健康日志报表
 * 
 */
public class HealthJournalReportformBaseActivity extends FragmentActivity implements View.OnClickListener{

	//标题栏
	private TextView backButton;
	private ImageView backIcon;
	private TextView titleText;
	
	//血压血糖体重的tab
	private  TextView bpTab;
	private  TextView bpIndicator;
	private  TextView bsTab;
	private  TextView bsIndicator;
	private  TextView hwTab;
	private  TextView hwIndicator;
	
	//fragment的管理
	protected FragmentManager fragmentManager;
	private  BloodPressureFragment bloodPressureFragment;
	private  WeightReportFragment weightFragment;
	private  SugarReportFragment bloodSugarFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.healthjournalreportformactivity);
		fragmentManager = this.getSupportFragmentManager();
		// These lookups must run before initViews, because initViews calls selectTab(0), which
		// adds a new fragment only when its field is still null.
		bloodPressureFragment = (BloodPressureFragment) fragmentManager.findFragmentByTag("bp");
		bloodSugarFragment = (SugarReportFragment) fragmentManager.findFragmentByTag("bs");
		weightFragment = (WeightReportFragment) fragmentManager.findFragmentByTag("hw");
		initViews();
		
	}

	public void initViews() {
		bpTab = (TextView) findViewById(R.id.bp_tv);
		bpIndicator = (TextView) findViewById(R.id.bp_line);
		bsTab = (TextView) findViewById(R.id.bs_tv);
		bsIndicator = (TextView) findViewById(R.id.bs_line);
		hwTab = (TextView) findViewById(R.id.hw_tv);
		hwIndicator = (TextView) findViewById(R.id.hw_line);
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("报表");
		
		bpTab.setOnClickListener(this);
		bsTab.setOnClickListener(this);
		hwTab.setOnClickListener(this);
		
		selectTab(0);
		
	}
	/**
	 * number 0 is blood pressure, 1 is blood sugar and 2 is height and weight; other values do
	 * nothing. The tab's selected state guards each branch, so tapping the tab already shown runs
	 * no transaction. Each hide, show or add is a separate transaction, and each commit is
	 * scheduled, not run at once.
	 */
	private void selectTab(int number) {
		if (number == 0) {
			if(!bpTab.isSelected()){
				bpTab.setSelected(true);
				bpIndicator.setVisibility(View.VISIBLE);

				bsTab.setSelected(false);
				bsIndicator.setVisibility(View.GONE);
				
				hwTab.setSelected(false);
				hwIndicator.setVisibility(View.GONE);
				
				if(bloodSugarFragment!=null){
					fragmentManager.beginTransaction().hide(bloodSugarFragment).commit();
				}
				if(weightFragment!=null){
					fragmentManager.beginTransaction().hide(weightFragment).commit();
				}
				if(bloodPressureFragment==null){
					bloodPressureFragment = new BloodPressureFragment();
					// The tag must match the one onCreate looks up, or a restored fragment would
					// not be found and a duplicate would be added.
					fragmentManager.beginTransaction().add(R.id.frameLayout, bloodPressureFragment, "bp").commit();
				}else{
				    fragmentManager.beginTransaction().show(bloodPressureFragment).commit();
				}
			}
		}else if(number==1){
			if(!bsTab.isSelected()){
				bpTab.setSelected(false);
				bpIndicator.setVisibility(View.GONE);

				hwTab.setSelected(false);
				hwIndicator.setVisibility(View.GONE);
				
				bsTab.setSelected(true);
				bsIndicator.setVisibility(View.VISIBLE);
				
				if(bloodPressureFragment!=null){
					fragmentManager.beginTransaction().hide(bloodPressureFragment).commit();
				}
				if(weightFragment!=null){
					fragmentManager.beginTransaction().hide(weightFragment).commit();
				}
				if(bloodSugarFragment==null){
					bloodSugarFragment = new SugarReportFragment();
					fragmentManager.beginTransaction().add(R.id.frameLayout, bloodSugarFragment, "bs").commit();
				}else{
				    fragmentManager.beginTransaction().show(bloodSugarFragment).commit();
				}
			}
		}else if(number==2){
			if(!hwTab.isSelected()){
				bsTab.setSelected(false);
				bsIndicator.setVisibility(View.GONE);
				bpTab.setSelected(false);
				bpIndicator.setVisibility(View.GONE);
				hwTab.setSelected(true);
				hwIndicator.setVisibility(View.VISIBLE);
				
				if(bloodSugarFragment!=null){
					fragmentManager.beginTransaction().hide(bloodSugarFragment).commit();
				}
				if(bloodPressureFragment!=null){
					fragmentManager.beginTransaction().hide(bloodPressureFragment).commit();
				}
				if(weightFragment==null){
					weightFragment = new WeightReportFragment();
					fragmentManager.beginTransaction().add(R.id.frameLayout, weightFragment, "hw").commit();
				}else{
				    fragmentManager.beginTransaction().show(weightFragment).commit();
				}
			}
		}
	}
	/**
	 * Maps tab view ids to selectTab indices: bp_tv to 0, bs_tv to 1 and hw_tv to 2. Unlisted ids
	 * are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.bs_tv:
				selectTab(1);
				break;
			case R.id.bp_tv:
				selectTab(0);
				break;
			case R.id.hw_tv:
				selectTab(2);
				break;
		}
	}

}
