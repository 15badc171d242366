/*
 * Shows every app function in four grids, each filled from a ClassifyProject list, and routes a
 * tapped item by the grid it belongs to. Most items first require a logged-in user and send the
 * visitor to LoginNewActivity otherwise; the user is reloaded in onResume, so a login finished
 * elsewhere takes effect on return. Payment and traffic items start the item's activity or a
 * payment flow, medical items go through ServiceNavigator, and travel items other than the year
 * card finish this activity with a result.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.adapter.ProjectTypeAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.FunctionName;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.PaymentFlowHelper;
import com.garvalio.lehelper.util.ServiceNavigator;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.NoScrollGridView;

import java.util.List;

public class MoreFunctionActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private List<ProjectBean> payProjects;
	private List<ProjectBean> travelProjects;
	private List<ProjectBean> medicalProjects;
	private List<ProjectBean> trafficProjects;
	/**
	 * Passed as the result code, not a request code, when a travel item returns to the caller with
	 * the extra id "Ticket".
	 */
	public static int requestCode=112;
	/**
	 * Set in onResume, so it reflects the stored user each time the screen comes back to the
	 * front.
	 */
	private User user;

	@Bind(R.id.gv_changyongfuwu)
	NoScrollGridView gvChangYongFuWu;
	@Bind(R.id.gv_chengshilvyou)
	NoScrollGridView gvChengShiLvYou;
	@Bind(R.id.gv_gonggongjiaotong)
	NoScrollGridView gvGongGongJiaoTong;
	@Bind(R.id.gv_zhihuiyiliao)
	NoScrollGridView gvZhiHuiYiLiao;
	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_function);
		ButterKnife.bind(this);
		initGrids();
		setClickListeners();
	}

	private void setClickListeners() {
		gvChangYongFuWu.setOnItemClickListener(this);
		gvChengShiLvYou.setOnItemClickListener(this);
		gvZhiHuiYiLiao.setOnItemClickListener(this);
		gvGongGongJiaoTong.setOnItemClickListener(this);
	}

	private void initGrids() {
		tvTitle.setText("全部应用");
		payProjects = ClassifyProject.getPayProject();
		travelProjects = ClassifyProject.getTravelProject();
		medicalProjects = ClassifyProject.getMedicalProject();
		trafficProjects = ClassifyProject.getTrafficProject();
		gvChangYongFuWu.setAdapter(new ProjectTypeAdapter(context, payProjects));
		gvChengShiLvYou.setAdapter(new ProjectTypeAdapter(context, travelProjects));
		gvZhiHuiYiLiao.setAdapter(new ProjectTypeAdapter(context, medicalProjects));
		gvGongGongJiaoTong.setAdapter(new ProjectTypeAdapter(context, trafficProjects));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// The grid's view id selects the branch, and position indexes the same list that was
		// passed to that grid's adapter.
		switch (parent.getId()) {
			case R.id.gv_changyongfuwu:
				if(user == null) {
					startActivity(new Intent(context, LoginNewActivity.class));
				} else {
					intent = new Intent(context, payProjects.get(position).getCls());
					intent.putExtra("projectBean", payProjects.get(position));
					startActivity(intent);
				}
				break;
			case R.id.gv_chengshilvyou:
				// The year-card item opens its own activity; any other travel item hands control
				// back by setting the result and finishing.
				if (travelProjects.get(position).getName().equals(FunctionName.Travel_YearCard_Buy)) {
					if(user == null) {
						startActivity(new Intent(context, LoginNewActivity.class));
					} else {
						intent = new Intent(context, travelProjects.get(position).getCls());
						startActivity(intent);
					}
				} else {
					if(user == null) {
						startActivity(new Intent(context, LoginNewActivity.class));
					} else {
						intent = new Intent();
						intent.putExtra("id","Ticket");
						setResult(requestCode, intent);
						finish();
					}
				}
				break;
			case R.id.gv_zhihuiyiliao:
				if (user == null) {
					startActivity(new Intent(context, LoginNewActivity.class));
					break;
				}
				// Family doctor and health card items skip the certification check in
				// openMedicalProject, and the health card passes an empty string as the last
				// argument where openMedicalProject passes null.
				if (medicalProjects.get(position).getName().equals(FunctionName.Family_Doctor)) {
					new ServiceNavigator(context).openFamilyDoctor(user);
				} else if (medicalProjects.get(position).getName().equals(FunctionName.Health_Card)) {
					new ServiceNavigator(context).openService(user, HomeFragmentNew.currentCity, medicalProjects.get(position), "");
				} else {
					openMedicalProject(medicalProjects.get(position));
				}
				break;
			case R.id.gv_gonggongjiaotong:
				if (user == null) {
					startActivity(new Intent(context, LoginNewActivity.class));
					break;
				}
				// The bus item goes through PaymentFlowHelper with the current city instead of
				// opening its class directly.
				if (trafficProjects.get(position).getName().equals(FunctionName.Bus_Open)) {
					new PaymentFlowHelper(context).checkCityAndStart(user, HomeFragmentNew.currentCity);
				} else {
					intent = new Intent(context, trafficProjects.get(position).getCls());
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * 按登录和实名认证状态打开医疗服务
	 *
	 * @param projectBean
	 */
	private void openMedicalProject(ProjectBean projectBean) {
		// Certification status 2 is the only value that reaches the service; any other status
		// opens IdCardActivity, and while the city still reads as locating, the user is asked to
		// pick one.
		if (user == null) {
			startActivity(new Intent(context, LoginNewActivity.class));
		} else if (user.getCERTIFICATIONSTATUS() != 2) {
			startActivity(new Intent(context, IdCardActivity.class));
		} else if (user.getCERTIFICATIONSTATUS() == 2) {
			if (HomeFragmentNew.currentCity.equals("正在定位")) {
				showShortToast("请选择城市");
			} else {
				new ServiceNavigator(context).openService(user, HomeFragmentNew.currentCity, projectBean, null);
			}
		}
	}

	@OnClick({R.id.tv_back})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = UserManager.getInstance().getUser(context);
	}
}
