/*
 * Shows a hospital list for the disease named in the "diseaseName" intent extra, with a filter
 * panel (type grid, level grid, yibao radio group) and two three-state sort toggles. Filter clicks
 * only record codes in fields such as typeCode, jItemCode, dItemCode and yibaoCode. Sort toggles,
 * the panel's confirm button, pull-to-refresh, load-more and onResume (when reloadFlag is 2) pass
 * those fields, the sort orders and the region values to loadHspList. Both grids put a "不限" cell
 * at position 0, so a clicked position p maps to list entry p - 1.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DiseaseHospitalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DjFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EpidemicDiseaseHspListBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital list with a filter panel (type, class, yibao) and two sort toggles. This activity is
 * registered as swipeLayout's refresh and load-more listener and implements onRefresh() and onLoadMore() for those
 * roles.
 */
public class CopyOfEpidemicDiseaseHspListActivity extends ActivitySupport implements View.OnClickListener , AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

	/**
	 * Up/down arrow pairs for the 门诊量 and distance sorts; onClick swaps their backgrounds so the
	 * highlighted arrow matches the active direction.
	 */
	private ImageView mzlSortUpIcon, mzlSortDownIcon, distSortUpIcon, distSortDownIcon,backImage;
	private TextView titleText, functionText, expandButton, screenText, screenAllText, doctorNumText, distanceText;
	private LinearLayout screenPanel;
	private View popMask;
	private Button screenCancelButton, screenSureButton, newDiseaseButton, healthGuidanceButton;
	private ListView hspListView;
	private SwipeToLoadLayout swipeLayout;
	private GridView typeGrid, classGrid;
	private DiseaseHospitalAdapter hspAdapter;
	private TypeFilterAdapter typeAdapter;
	private DjFilterAdapter classAdapter;
	/**
	 * Backs hspAdapter and is indexed by row clicks; refresh and the panel's confirm button clear
	 * it before reloading.
	 */
	private List<EpidemicDiseaseHspListBean> hspList = new ArrayList<EpidemicDiseaseHspListBean>();
	private Boolean loadingFlag = false;
	/**
	 * Current label of each sort cycle; onClick compares these exact strings, so every literal in
	 * one cycle must change together or the cycle stalls.
	 */
	private String doctorSortState = "门诊量";		// 赋初值
	private String distanceSortState = "距离";
	private int initialPageSize = 10,	// 起初的页面大小  10
			pageSize = 10;

	/**
	 * yibaoCode, like typeCode, jItemCode and dItemCode, stays null until the user picks a filter,
	 * and is passed to loadHspList as null until then.
	 */
	private String regionId = "",
			regionType = "", yibaoCode, doctorSortOrder = "", distanceSortOrder = "";

	private List<TypeBean> typeList = new ArrayList<TypeBean>();		// 存储大类的列表
	private List<ClassBean> classList = new ArrayList<ClassBean>();		// 存储等级的列表
	private List<ClassBean> subclassList = new ArrayList<ClassBean>();	// 存储子等级的列表
	private List<DJBean> djList = new ArrayList<DJBean>();		// 存储djBean的列表
	private RadioGroup radioGroup;

	/**
	 * Set by the type and level grid clicks; an empty string means the "不限" cell at position 0 was
	 * chosen.
	 */
	private String typeCode, jItemCode, dItemCode;


	/**
	 * pageIndex is advanced by one on each load-more.
	 */
	private int pageIndex = 1, defaultPageSize = 10;
	/**
	 * Static fields are shared by every instance of this activity; lastCategory and categoryFilter
	 * are reset to "" on stop and on destroy.
	 */
	public static String lastCategory;

	public static String categoryFilter = "";

	/**
	 * onResume reloads the first page only when this is 2, then sets it back to 1, so one setting
	 * causes one reload; being public static, it can be set from outside this class.
	 */
	public static int reloadFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy_of_epidemicdisease_hspactivity);
		// Both region values are copied before any load, because every loadHspList call passes
		// them.
		regionId = RegionalInhabitantsActivity.patientId;
		regionType = RegionalInhabitantsActivity.patientName;
		// initViews must run first: setListeners dereferences the views it finds and also issues a
		// "2" load of its own before the "1" load below.
		initViews();
		setListeners();
		loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder,  "" + regionId, "" + regionType);
		initAdapters();
		initExtras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		categoryFilter = "";
		lastCategory = "";
	}

	@Override
	protected void onStop() {
		super.onStop();
		categoryFilter = "";
		lastCategory = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because reloadFlag is reset just after this check, returning again without it being set
		// to 2 does not reload.
		if (reloadFlag == 2) {
			loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
		}
		reloadFlag = 1;
	}

	private void initViews() {
		// Set to "全部" each time the views are built; onStop and onDestroy clear it.
		categoryFilter = "全部";
		titleText = (TextView) findViewById(R.id.title);
		// The same extra is forwarded to the news and health-guidance screens in onClick.
		titleText.setText(getIntent().getStringExtra("diseaseName"));
		functionText = (TextView) findViewById(R.id.function_textview);
		functionText.setText("关闭");


		typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
		classGrid = (GridView) findViewById(R.id.hspclass_gridview);
		expandButton = (TextView) findViewById(R.id.zkandsq);
		backImage = (ImageView) findViewById(R.id.backImg);
		distSortDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);
		mzlSortUpIcon = (ImageView) findViewById(R.id.mzl_paixu_shang);
		mzlSortDownIcon = (ImageView) findViewById(R.id.mzl_paixu_xia);		// 筛选页面的门诊量
		distSortUpIcon = (ImageView) findViewById(R.id.juli_paixu_shang);
		hspListView = (ListView) findViewById(R.id.swipe_target);
		swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		screenText = (TextView) findViewById(R.id.screen);
		screenAllText = (TextView) findViewById(R.id.screen_all);
		doctorNumText = (TextView) findViewById(R.id.doctor_num);
		distanceText = (TextView) findViewById(R.id.hsp_distance);
		screenPanel = (LinearLayout) findViewById(R.id.ll_scree);
		screenCancelButton = (Button) findViewById(R.id.screen_cancel);
		radioGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
		screenSureButton = (Button) findViewById(R.id.screen_sure);
		newDiseaseButton = (Button) findViewById(R.id.diseasenew_btn);
		healthGuidanceButton = (Button) findViewById(R.id.healthguidance_btn);
		popMask = (View) findViewById(R.id.pop_mengceng);
	}

	public void initAdapters() {
	}

	public void initExtras() {
	}

	/**
	 * Builds level cells from classList and subclassList, appending to djList as it stands.
	 * Example: classes {一级 code "1", 三级 code "3"} and subclasses with codes "1", "2", "5" give
	 * (一级), (三级), (一级 + sub "2"), (三级 + sub "1"), (三级 + sub "2"), five entries.
	 */
	public void buildDjList() {
		for (int i = 0; i < classList.size(); i++) {
			if ("一级".equals(classList.get(i).itemName) || "二级".equals(classList.get(i).itemName) || "三级".equals(classList.get(i).itemName)) {
				DJBean djBean = new DJBean();
				djBean.jitemName = classList.get(i).itemName;
				djBean.jitemCode = classList.get(i).itemCode;
				djBean.ditemName = "";
				djBean.ditemCode = "";
				djList.add(djBean);
			}
		}
		// Second pass pairs each class with each subclass; a class named 未评 is added once, with no
		// subclass, only if subclassList is non-empty, since the break sits inside the inner loop.
		for (int i = 0; i < classList.size(); i++) {
			for (int k = 0; k < subclassList.size(); k++) {
				DJBean djBean = new DJBean();
				if ("未评".equals(classList.get(i).itemName)) {
					djBean.jitemName = "未评";
					djBean.jitemCode = classList.get(i).itemCode;
					djBean.ditemName = "";
					djBean.ditemCode = "";
					djList.add(djBean);
					break;
				} else {
					// Classes with code "1" or "2" skip subclasses "1" and "5"; every other class
					// skips only "5".
					if ("1".equals(classList.get(i).itemCode) || "2".equals(classList.get(i).itemCode)) {
						if (!"1".equals(subclassList.get(k).itemCode) && !"5".equals(subclassList.get(k).itemCode)) {
								djBean.jitemName = classList.get(i).itemName;
								djBean.jitemCode = classList.get(i).itemCode;
								djBean.ditemName = subclassList.get(k).itemName;
								djBean.ditemCode = subclassList.get(k).itemCode;
								djList.add(djBean);
						}
					} else {
						if (!"5".equals(subclassList.get(k).itemCode)) {
							djBean.jitemName = classList.get(i).itemName;
							djBean.jitemCode = classList.get(i).itemCode;
							djBean.ditemName = subclassList.get(k).itemName;
							djBean.ditemCode = subclassList.get(k).itemCode;
							djList.add(djBean);
						}
					}
				}
			}
		}
		Log.e("TAG", "djlist大小==" + djList.size());
		// The grid adapter is bound only when at least one level was built; otherwise a toast is
		// shown and classAdapter keeps its previous value.
		if (djList.size() > 0) {
			classAdapter = new DjFilterAdapter(CopyOfEpidemicDiseaseHspListActivity.this, djList);
			classGrid.setAdapter(classAdapter);
		} else {
			CommonUtils.showToast(CopyOfEpidemicDiseaseHspListActivity.this, "医院等级获取失败！");
		}
	}

	public void resetState() {

	}

	public void loadHspList(String loadingType, String pageSize, String typeCode, String dItemCode, String jItemCode,
							String yibaoCode, String doctorSortOrder, String distanceSortOrder, String regionId, String regionType) {

	}


	/**
	 * A new adapter is created over hspList each time, so the ListView shows whatever the list
	 * holds at that moment.
	 */
	public void bindHspAdapter() {
		hspAdapter = new DiseaseHospitalAdapter(CopyOfEpidemicDiseaseHspListActivity.this, hspList);
		hspListView.setAdapter(hspAdapter);
	}

	protected void setListeners() {
		screenText.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		screenCancelButton.setOnClickListener(this);
		screenSureButton.setOnClickListener(this);
		screenAllText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		doctorNumText.setOnClickListener(this);
		distanceText.setOnClickListener(this);
		functionText.setOnClickListener(this);
		newDiseaseButton.setOnClickListener(this);
		healthGuidanceButton.setOnClickListener(this);

		hspListView.setOnItemClickListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);

		// Issued while listeners are wired, so onCreate triggers a "2" load here before its own
		// "1" load.
		loadHspList("2", "" + pageSize, typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);

		// 医保状态的点击事件
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checking a radio button only stores the code; the list reloads when the panel's
				// confirm button is pressed.
				switch (checkedId) {
					case R.id.yes:
						yibaoCode = "0";
						break;
					case R.id.no:
						yibaoCode = "1";
						break;
					case R.id.yibaobuxian:
						yibaoCode = "";
						break;
				}
			}
		});

		// 类别的点击事件
		typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is "不限"; otherwise the code comes from typeList one slot earlier,
				// e.g. position 3 reads typeList[2].
				if (position == 0) {
					typeCode = "";
				} else {
					typeCode = typeList.get(position - 1).itemCode;	// position - 1来获取code的值
				}
				typeAdapter.selectPosition(position);
				typeAdapter.notifyDataSetChanged();
			}
		});

		// 等级的点击事件
		classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "不限" clears both level codes; any other cell copies both codes from djList at
				// position - 1.
				if (position == 0) {
					jItemCode = "";
					dItemCode = "";
				} else {
					jItemCode = djList.get(position - 1).jitemCode;
					dItemCode = djList.get(position - 1).ditemCode;
				}
				classAdapter.setSelectedPosition(position);
				classAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.screen:
				screenPanel.setVisibility(View.VISIBLE);
				popMask.setVisibility(View.VISIBLE);
				break;
			case R.id.backImg:
				finish();
				break;
			case R.id.function_textview:
				systemApplication.backToMain();
				break;
			case R.id.healthguidance_btn:
				Intent description = new Intent(CopyOfEpidemicDiseaseHspListActivity.this,
						EpidemicHealthInstructionActivity.class);
				description.putExtra("diseaseName", getIntent().getStringExtra("diseaseName"));
				startActivity(description);
				break;
			case R.id.diseasenew_btn:			// 相关新闻
				Intent newIntent = new Intent(CopyOfEpidemicDiseaseHspListActivity.this,
						EpidemicDiseaseNewActivity.class);
				newIntent.putExtra("diseaseName", getIntent().getStringExtra("diseaseName"));
				startActivity(newIntent);
				break;
			case R.id.zkandsq:
				// The label toggles between "展开" and "收起"; setExpanded(true) is applied only when
				// typeAdapter holds more than 6 types, and both branches skip the adapter when it
				// is null.
				if (expandButton.getText().toString().equals("展开")) {
					if (typeAdapter != null) {
						typeAdapter.setExpanded(false);
						typeAdapter.notifyDataSetChanged();
					}
					expandButton.setText("收起");
				} else if (expandButton.getText().toString().equals("收起")) {
						if (typeAdapter != null) {
							if (typeAdapter.getTypes().size() > 6) {
								typeAdapter.setExpanded(true);
								typeAdapter.notifyDataSetChanged();
							}
						}
					expandButton.setText("展开");
				}
				break;
			case R.id.screen_cancel:
				screenPanel.setVisibility(View.GONE);
				popMask.setVisibility(View.GONE);
				break;
			// The list is cleared before the reload, so the first page replaces the old results
			// instead of being appended.
			case R.id.screen_sure:
				hspList.clear();
				loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
				screenPanel.setVisibility(View.GONE);
				popMask.setVisibility(View.GONE);
				break;
			case R.id.doctor_num:
				// Cycles 门诊量 → asc → desc → asc; once left, the initial state is never reached
				// again, and each step reloads page "1" with the current filters.
				if (doctorSortState.equals("门诊量")) {
					doctorSortState = "体检量由少到多";
					mzlSortUpIcon.setBackgroundResource(R.drawable.shaixuan_lan_shang);
					mzlSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
					doctorSortOrder = "asc";
					loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);	// 重新请求
				} else if (doctorSortState.equals("体检量由少到多")) {
					doctorSortState = "体检量由多到少";
					mzlSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
					mzlSortDownIcon.setBackgroundResource(R.drawable.shaixuan_lan_xia);
					doctorSortOrder = "desc";
					loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);	// 重新请求
				} else if (doctorSortState.equals("体检量由多到少")) {
					doctorSortState = "体检量由少到多";
					mzlSortUpIcon.setBackgroundResource(R.drawable.shaixuan_lan_shang);
					mzlSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
					doctorSortOrder = "asc";
					loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);	// 重新请求
				}
				break;
			case R.id.hsp_distance:
				// Same three-state cycle as the 门诊量 sort, but the page size comes from the
				// pageSize field rather than the literal "10".
				if (distanceSortState.equals("距离")) {
					distanceSortState = "距离由近到远";
					distSortUpIcon.setBackgroundResource(R.drawable.shaixuan_lan_shang);
					distSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
					distanceSortOrder = "asc";
					loadHspList("1", "" + pageSize, typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
				} else if(distanceSortState.equals("距离由近到远")){
					distanceSortState = "距离由远到近";
					distSortUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
					distSortDownIcon.setBackgroundResource(R.drawable.shaixuan_lan_xia);
					distanceSortOrder = "desc";
					loadHspList("1", "" + pageSize, typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
				} else if (distanceSortState.equals("距离由远到近")){
					distanceSortState = "距离由近到远";
					distSortUpIcon.setBackgroundResource(R.drawable.shaixuan_lan_shang);
					distSortDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
					distanceSortOrder = "asc";
					loadHspList("1", "" + pageSize, typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
				}
				break;
		}

	}

	// 下拉刷新：重新加载第一页
	@Override
	public void onRefresh() {
		// Clearing first means the reloaded first page replaces the list contents.
		hspList.clear();
		loadHspList("1", "10", typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent hospital = new Intent(CopyOfEpidemicDiseaseHspListActivity.this, EpidemicDepartmentlListActivity.class);
		// Row position p reads hspList entry p - 1 for the hospital id and name.
		hospital.putExtra("hspId", hspList.get(position - 1).getHspinfoId()); // 医院ID
		hospital.putExtra("flag", "search"); // 判断医院查询所属甄选还是查询
		hospital.putExtra("authorityId", "");
		hospital.putExtra("tenantId", "");
		hospital.putExtra("hospname", hspList.get(position - 1).getHospitalName());// 绑定医院名
		startActivity(hospital);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// Unlike onRefresh(), hspList is not cleared before this load.
		pageIndex += 1;
		// Load-more passes "2" as the loading type, while refresh and filter changes pass "1".
		loadHspList("2", "" + pageSize, typeCode, dItemCode, jItemCode, yibaoCode, doctorSortOrder, distanceSortOrder, "" + regionId, "" + regionType);
	}
}
