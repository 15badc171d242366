/*
 * Lists the doctors of one department chosen on the previous screen, fetches them from the server,
 * shows them through DoctorListAdapter, and offers a sex/title filter panel and a distance sort
 * toggle. onCreate resolves the views, wires the listeners and starts the first load. A reload
 * happens when the filter panel is confirmed, or on resume when refreshFlag is "2", and it sends
 * the current sexCode, titleCode and the static symptomFilter. The doctors list is the one store
 * the request fills, the sort reorders in place and item clicks read by position to build the
 * scheduling screen's extras.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointRegionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DoctorSchedulingActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.DoctorListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.MySymptomDocListBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySymptomDocListActivity extends ActivitySupport implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView doctorListView;
	private TextView backView, titleView;
	private TextView distanceView, screenView, screenAllView;
	private RadioGroup titleGroup, titleTwoGroup, genderGroup;
	private TextView spareView, spareLabel;
	private ImageView spareIcon;

	private LinearLayout screenPanel;
	private Button confirmButton, cancelButton;

	// 筛选
	private String sexCode, titleCode;
	/**
	 * Static, so it outlives this instance and can be set from outside; it is sent with every
	 * request and reset to empty in onStop and onDestroy.
	 */
	public static String symptomFilter = "";
	/**
	 * Read in onResume: "2" triggers exactly one reload and is then put back to "1" so later
	 * resumes do not reload again.
	 */
	public static String refreshFlag = "1";

	// 距离 排序
	private ImageView distanceUpIcon, distanceDownIcon;

	// 蒙层
	private View maskView;

	private DoctorListAdapter adapter;
	/**
	 * Filled by loadDoctors, reordered in place by sortByDistance and read by position in
	 * onItemClick, so a tapped row matches an entry only while the adapter is built on this same
	 * list.
	 */
	private List<MySymptomDocListBean> doctors = new ArrayList<MySymptomDocListBean>();

	/**
	 * After the first click it alternates between 距离由近到远 and 距离由远到近; the starting value 距离 is
	 * never set again.
	 */
	private String distanceSort = "距离"; // 由远到近，由近到远，不排序

	/**
	 * True only while FilterCheckListener clears the other title group, so the change event that
	 * the clearing fires does not clear back.
	 */
	private Boolean checkGuard = false;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysymptomdoclistactivity);

		user = UserManager.getInstance().getUser(MySymptomDocListActivity.this);
		findViews();
		bindListeners();
		loadDoctors();

	}

	/**
	 * Static like symptomFilter and reset to 全部 at the same two points.
	 */
	public static String allLabel = "全部";

	@Override
	protected void onStop() {
		super.onStop();

		// onStop also runs when a screen started from here covers this one, so leaving for the
		// region or scheduling screen clears the filter and label too, not only closing this one.
		symptomFilter = "";
		allLabel = "全部";

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		symptomFilter = "";
		allLabel = "全部";

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only "2" reloads; any other value leaves the list as it was.
		if (refreshFlag.equals("2")) {
			loadDoctors();
			refreshFlag = "1";
		}

	}

	private void findViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		doctorListView = (ListView) findViewById(R.id.symptomdoclistview);

		// The title is the department name passed as "docname".
		titleView.setText(getIntent().getStringExtra("docname"));

		backView = (TextView) findViewById(R.id.tv_back);

		titleGroup = (RadioGroup) findViewById(R.id.symptom_zhiwu_radioGroup);
		genderGroup = (RadioGroup) findViewById(R.id.symptom_sex_radioGroup);
		titleTwoGroup = (RadioGroup) findViewById(R.id.symptom_zhiwutwo_radioGroup);
		screenPanel = (LinearLayout) findViewById(R.id.symptom_ll_scree);
		screenAllView = (TextView) findViewById(R.id.symptom_screen_all);
		distanceView = (TextView) findViewById(R.id.doc_distance);
		screenView = (TextView) findViewById(R.id.symptom_screen);
		confirmButton = (Button) findViewById(R.id.symptom_screen_sure);
		cancelButton = (Button) findViewById(R.id.symptom_screen_cancel);
		maskView = (View) findViewById(R.id.pop_mengceng);
		distanceUpIcon = (ImageView) findViewById(R.id.juli_paixu_shangs);
		distanceDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);

	}

	public void loadDoctors() {

		// Sends the fixed source "smart", both filter codes, the "deptcode" extra, "10" and "1",
		// the static coordinates held by RegionalInhabitantsActivity, the platform, symptomFilter
		// and the user's city code. The answer arrives later on the callback, so doctors changes
		// only then.
		ApiClient.getApiService().getDoctorListByDiseaseDept("smart", sexCode, titleCode, getIntent().getStringExtra("deptcode"), "10", "1",
				RegionalInhabitantsActivity.latitude, RegionalInhabitantsActivity.longitude, "android",
				symptomFilter, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse result, String err) {
				// When success is false nothing is shown and the list keeps its previous rows.
				if (success) {
					// The payload is parsed into ReJson only to check that it has data. The same
					// text is then parsed again as a JSONObject to read flag, data and err.
					ReJson rj = JsonUtil.fromJson(result.getData().toString(),
							ReJson.class);

					if (rj != null && rj.getData() != null) {
						try {

							JSONObject jsonObject = new JSONObject(result
									.getData().toString());

							// Clearing before refilling makes a reload replace the list instead of
							// appending to it.
							if ("0".equals(jsonObject.get("flag"))) {
								doctors.clear();
								JSONArray array = jsonObject.getJSONArray("data");

								// A non-empty array gets a fresh adapter on every load, so rows
								// come back in server order even if a distance sort was shown
								// before.
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										MySymptomDocListBean model = JsonUtil
												.fromJson(array.get(i).toString(),
														MySymptomDocListBean.class);
										doctors.add(model);
									}
									bindAdapter();
								} else if (adapter != null) {
									// With an empty array the existing adapter is only told to
									// redraw over the now empty list; on a first load there is no
									// adapter and nothing is shown.
									adapter.notifyDataSetChanged();
								}
							} else {
								// Any flag other than "0" shows the server's err text and leaves
								// the list untouched.
								Toast.makeText(MySymptomDocListActivity.this,
										jsonObject.getString("err"),
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Toast.makeText(MySymptomDocListActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
						}
					} else {

						// The adapter is null when the very first load returns no data.
						if (adapter != null) {

							adapter.clearDoctors();
						}

						Toast.makeText(MySymptomDocListActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
						Log.i("TAG", "数据为空！");
					}
				}
			}
		}));
	}

	public void bindAdapter() {
		adapter = new DoctorListAdapter(MySymptomDocListActivity.this,
				doctors);
		doctorListView.setAdapter(adapter);
	}

	protected void bindListeners() {
		doctorListView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		screenAllView.setOnClickListener(this);
		distanceView.setOnClickListener(this);
		screenView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Both title rows use the same listener class, so the two groups act as one set of choices
		// for titleCode.
		titleGroup.setOnCheckedChangeListener(new FilterCheckListener());
		titleTwoGroup.setOnCheckedChangeListener(new FilterCheckListener());
		// 性别监听
		genderGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// xingbie_rb clears the sex filter, nan_rb sends "1" and nv_rb sends "2";
						// any other id leaves sexCode unchanged.
						switch (arg1) {
						case R.id.xingbie_rb: {
							sexCode = "";
							break;
						}
						case R.id.nan_rb: {
							sexCode = "1";
							break;
						}
						case R.id.nv_rb: {
							sexCode = "2";
							break;
						}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back: {
			finish();
			break;
		}
		case R.id.symptom_screen_all: {
			Intent intent = new Intent(MySymptomDocListActivity.this,AppointRegionActivity.class);
			intent.putExtra("flag", "symptomdoclist");
			startActivity(intent);
			break;
		}
		case R.id.doc_distance:

			// 排序
			if ("距离".equals(distanceSort)) {

				distanceSort = "距离由近到远"; // 由远到近，由近到远，不排序
				distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (adapter != null) {
					adapter.setDoctors(sortByDistance(1, 0));
				}

			} else if ("距离由近到远".equals(distanceSort)) {

				distanceSort = "距离由远到近"; // 由远到近，由近到远，不排序
				distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
				distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
				if (adapter != null) {
					adapter.setDoctors(sortByDistance(1, 1));
				}

			} else if ("距离由远到近".equals(distanceSort)) {

				distanceSort = "距离由近到远"; // 由远到近，由近到远，不排序
				distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
				distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
				if (adapter != null) {
					adapter.setDoctors(sortByDistance(1, 0));
				}

			}

			break;

		// 筛选
		case R.id.symptom_screen: {
			// The panel and the mask are always shown and hidden together.
			screenPanel.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);

			break;
		}
		case R.id.symptom_screen_cancel: {
			// Cancel hides the panel without reloading, but sexCode and titleCode keep what the
			// radio groups set, so the next reload still uses them.
			screenPanel.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
			break;
		}
		case R.id.symptom_screen_sure: {
			// The request is asynchronous: the panel closes at once and the list updates when the
			// answer arrives.
			loadDoctors();
			screenPanel.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	// 冒泡法---按距离排序 type：1、距离 order： 1、由远到近 0、由近到远
	private List<MySymptomDocListBean> sortByDistance(int type, int order) {

		// Bubble sort over doctors in place, returning the same list. Only type 1 compares
		// anything. Each distance goes through Double.valueOf, so a null or non-numeric distance
		// throws and ends the click. For 3.2, 0.5, 1.1 in ascending order, the first pass moves
		// 3.2 to the end and the second settles 0.5, 1.1.
		if (doctors.size() > 0) {
			// 冒泡排序算法
			for (int i = 0; i < doctors.size() - 1; i++) { // 循环确定排序的次数
				for (int j = 0; j < doctors.size() - i - 1; j++) {
					if (type == 1) {

						if (order == 1) { // 由远到近

							if (Double.valueOf(doctors.get(j).getDistance()) < Double
									.valueOf(doctors.get(j + 1).getDistance())) {

								// Exchanges the contents of positions j and j+1; the i argument
								// plays no part in the exchange.
								swapDoctors(i, j);
							}

						} else { // 由近到远

							if (Double.valueOf(doctors.get(j).getDistance()) > Double
									.valueOf(doctors.get(j + 1).getDistance())) {

								swapDoctors(i, j);
							}

						}

					}

				}
			}

		}

		return doctors;
	}

	// 变量交换
	private void swapDoctors(int i, int j) {

		// The bean objects stay where they are and only their values move: j's values go into
		// locals, j+1's are written into j, then the locals go into j+1. A field added to
		// MySymptomDocListBean has to be handled in all three blocks, or it stays with the old
		// row.
		String clinicType = doctors.get(j).getClinicType();
		String deptCode = doctors.get(j).getDeptCode();
		String deptName = doctors.get(j).getDeptName();
		String distance = doctors.get(j).getDistance();
		String doctorName = doctors.get(j).getDoctorName();
		String doctorSex = doctors.get(j).getDoctorSex();
		String hspAddress = doctors.get(j).getHspAddress();
		String hspCode = doctors.get(j).getHspCode();
		String hspDeptCode = doctors.get(j).getHspDeptCode();
		String hspDeptName = doctors.get(j).getHspDeptName();
		String hspName = doctors.get(j).getHspName();
		String hspStaffBaseinfoId = doctors.get(j).getHspStaffBaseinfoId();
		String id = doctors.get(j).getId();
		String leftNum = doctors.get(j).getLeftNum();
		String photo = doctors.get(j).getPhoto();
		String positoiontitle = doctors.get(j).getPositoiontitle();
		String skill = doctors.get(j).getSkill();
		String synopsis = doctors.get(j).getSynopsis();
		String hspId = doctors.get(j).getHspId();

		doctors.get(j).setClinicType(doctors.get(j + 1).getClinicType());
		doctors.get(j).setDeptCode(doctors.get(j + 1).getDeptCode());
		doctors.get(j).setDeptName(doctors.get(j + 1).getDeptName());
		doctors.get(j).setDistance(doctors.get(j + 1).getDistance());
		doctors.get(j).setDoctorName(doctors.get(j + 1).getDoctorName());
		doctors.get(j).setDistance(doctors.get(j + 1).getDistance());
		doctors.get(j).setDoctorSex(doctors.get(j + 1).getDoctorSex());
		doctors.get(j).setHspAddress(doctors.get(j + 1).getHspAddress());
		doctors.get(j).setHspCode(doctors.get(j + 1).getHspCode());
		doctors.get(j).setHspDeptCode(doctors.get(j + 1).getHspDeptCode());
		doctors.get(j).setHspDeptName(doctors.get(j + 1).getHspDeptName());
		doctors.get(j).setHspName(doctors.get(j + 1).getHspName());
		doctors.get(j).setHspStaffBaseinfoId(
				doctors.get(j + 1).getHspStaffBaseinfoId());
		doctors.get(j).setId(doctors.get(j + 1).getId());
		doctors.get(j).setLeftNum(doctors.get(j + 1).getLeftNum());
		doctors.get(j).setPhoto(doctors.get(j + 1).getPhoto());
		doctors.get(j).setPositoiontitle(doctors.get(j + 1).getPositoiontitle());
		doctors.get(j).setSkill(doctors.get(j + 1).getSkill());
		doctors.get(j).setSynopsis(doctors.get(j + 1).getSynopsis());
		doctors.get(j).setHspId(doctors.get(j + 1).getHspId());

		doctors.get(j + 1).setClinicType(clinicType);
		doctors.get(j + 1).setHspId(hspId);
		doctors.get(j + 1).setSynopsis(synopsis);
		doctors.get(j + 1).setSkill(skill);
		doctors.get(j + 1).setPositoiontitle(positoiontitle);
		doctors.get(j + 1).setPhoto(photo);
		doctors.get(j + 1).setLeftNum(leftNum);
		doctors.get(j + 1).setId(id);
		doctors.get(j + 1).setHspStaffBaseinfoId(hspStaffBaseinfoId);
		doctors.get(j + 1).setHspName(hspName);
		doctors.get(j + 1).setHspDeptName(hspDeptName);
		doctors.get(j + 1).setHspDeptCode(hspDeptCode);
		doctors.get(j + 1).setDeptCode(deptCode);
		doctors.get(j + 1).setDeptName(deptName);
		doctors.get(j + 1).setDistance(distance);
		doctors.get(j + 1).setDoctorName(doctorName);
		doctors.get(j + 1).setDistance(distance);
		doctors.get(j + 1).setDistance(distance);
		doctors.get(j + 1).setDoctorSex(doctorSex);
		doctors.get(j + 1).setHspAddress(hspAddress);
		doctors.get(j + 1).setHspCode(hspCode);

	}

	// list view点击事件
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int listPos,
			long id) {

		Intent intent = new Intent(MySymptomDocListActivity.this,
				DoctorSchedulingActivity.class);

		// 保存医院ID 到全局变量
		RegionalInhabitantsActivity.hospitalCode = doctors.get(listPos).getHspCode();

		Bundle bundle = new Bundle();
		bundle.putCharSequence("deptCode",
				doctors.get(listPos).getHspDeptCode());
		bundle.putCharSequence("doctor_name",
				doctors.get(listPos).getDoctorName());
		bundle.putCharSequence("docid",
				doctors.get(listPos).getHspStaffBaseinfoId());
		bundle.putCharSequence("docId",
				doctors.get(listPos).getId());
		// Only 男 or 女 pass through; any other value, including null, is sent as an empty string.
		if("男".equals(doctors.get(listPos).getDoctorSex())){
			bundle.putCharSequence("doctor_gender","男");
		}else if("女".equals(doctors.get(listPos).getDoctorSex())){
			bundle.putCharSequence("doctor_gender","女");
		}
		else{

			bundle.putCharSequence("doctor_gender","");
		}
		// 职位
		bundle.putCharSequence("doctor_post",
				doctors.get(listPos).getPositoiontitle());

		// 医院
		bundle.putCharSequence("doctor_hosp",
				doctors.get(listPos).getHspName());
		bundle.putCharSequence("hospname",
				doctors.get(listPos).getHspName());

		// 科室
		bundle.putCharSequence("doctor_department",
				doctors.get(listPos).getHspDeptName());
		bundle.putCharSequence("deptname",
				doctors.get(listPos).getDeptName());

		bundle.putCharSequence("hspaddress", doctors.get(listPos)
				.getHspAddress());

		bundle.putCharSequence("synopsis", doctors.get(listPos).getSynopsis());

		// 医院id
		bundle.putCharSequence("hspId", doctors.get(listPos).getHspCode());
		bundle.putCharSequence("itemCode", doctors.get(listPos).getHspCode());
		// Forwarded unchanged from the intent that opened this screen.
		bundle.putCharSequence("bigdeptname",getIntent().getStringExtra("bigdeptname"));
		bundle.putCharSequence("tenantId", "");
		bundle.putCharSequence("skill",
				doctors.get(listPos).getSkill());
		bundle.putCharSequence("deparmentId",
				doctors.get(listPos).getHspDeptCode());

		intent.putExtras(bundle);
		startActivity(intent);

	}


	/**
	 * Keeps the two title rows mutually exclusive and maps the checked button to titleCode.
	 */
	class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// 两个职称组互斥，清除另一组时避免再次触发
			if (!checkGuard) {

				checkGuard = true;

				if (group == titleGroup) {
					titleTwoGroup.clearCheck();
				} else if (group == titleTwoGroup) {
					titleGroup.clearCheck();
				}

				checkGuard = false;
			}

			// The id -1 sent after clearCheck falls to default, so titleCode keeps the value from
			// the group the user touched.
			switch (checkedId) {

			case R.id.symptom_zhiwu_buxian: {
				titleCode = "";
				break;

			}
			case R.id.zhuren_rb: {
				titleCode = "主任医师";
				break;
			}
			case R.id.fuzhuren_rb: {
				titleCode = "副主任医师";
				break;
			}
			case R.id.yishi_rb: {
				titleCode = "医师";
				break;
			}
			case R.id.symptom_zhiwu_zhurenyishi: {
				titleCode = "主治医师";
				break;
			}

			default:
				break;
			}

		}

	}

}
