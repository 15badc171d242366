/*
 * Lists hospitals for physical-exam booking and lets the user filter them, sort them and open one.
 * onCreate reads the district from static fields of RegionalInhabitantsActivity, binds views and
 * listeners, and wraps the hospitals list in a PhysicalHspAdapter. It then calls loadHospitals
 * with the current filter codes. Grid and radio listeners only record filter codes (typeCode,
 * gradeCode, levelCode, insuranceType) and the highlighted cell; the confirm button empties
 * hospitals and calls loadHospitals again with those codes. The two sort headers reorder hospitals
 * in place and pass it to the adapter through setItems, and tapping a row opens
 * LookPhysicalPackagelistActivity with that hospital's item code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.PhysicalHspAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookPhysicalHspListBean;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackagelistActivity;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 找体检(医院列表查看)
 */
public class LookPhysicalHspListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView sortCountUpArrow;
    private ImageView sortCountDownArrow;
    private ImageView sortDistanceUpArrow;
    private ImageView sortDistanceDownArrow;
    private TextView sortLabel;
    private TextView hintView;
    private ImageView extraIcon;
    /**
     * Copied once in onCreate from static fields of RegionalInhabitantsActivity and passed as the
     * last two arguments of every loadHospitals call.
     */
    private String districtCode;
    private String districtName;
    private View maskView;
    private GridView typeGrid;
    private GridView classGrid;
    private TypeFilterAdapter typeAdapter;
    private ItemFilterAdapter classAdapter;
    public static String regionFilter;
    /**
     * Static, so it outlives this instance; initViews resets it to "全部" and the region button
     * sends it as the "regionflag" extra.
     */
    public static String regionName;
    /**
     * Static reload flag checked in onResume: a value of 2 triggers one loadHospitals call, and
     * onResume then sets it back to 1 in either case.
     */
    public static int refreshState = 1;
    private TextView expandToggle;
    private TextView backView;
    private TextView titleView;
    private ListView hospitalList;
    private PhysicalHspAdapter hospitalAdapter;
    private TextView screenView;
    private TextView screenAllView;
    private TextView sortCountView;
    private TextView distanceView;
    private LinearLayout screenPanel;
    private Button cancelButton;
    private Button sureButton;
    private RadioGroup insuranceGroup;
    /**
     * Static, so it keeps the last radio choice across instances: "" for the no-limit button, "0"
     * for the yes button, "1" for the no button.
     */
    public static String insuranceType;
    /**
     * Filter codes set by the grids and by GradeCheckListener. They have no initializer, so they
     * are null until a selection is made, and the first loadHospitals call in onCreate receives
     * null for all three.
     */
    private String typeCode;
    private String gradeCode;
    private String levelCode;
    /**
     * Rows for the list view. The list is passed to the adapter at setup and again through
     * setItems after each sort. The confirm button clears it before reloading, and onItemClick
     * indexes it by row position.
     */
    private List<LookPhysicalHspListBean> hospitals = new ArrayList<LookPhysicalHspListBean>();
    private Boolean loadingFlag = false;
    /**
     * Text state for the count sort header; it starts at "体检量" and each tap moves it to an
     * ascending or descending label, see onClick.
     */
    private String doctorSortState = "体检量";
    private String distanceSortState = "距离";
    private List<TypeBean> typeList = new ArrayList<TypeBean>();
    private List<ClassBean> classList = new ArrayList<ClassBean>();
    private List<ClassBean> subClassList = new ArrayList<ClassBean>();
    /**
     * Grade and level combinations built by buildClassPairs; entry k sits at grid position k + 1
     * because position 0 clears both codes.
     */
    private List<DJBean> classPairs = new ArrayList<DJBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_hsplist);
        districtCode = RegionalInhabitantsActivity.patientId;
        districtName = RegionalInhabitantsActivity.patientName;
        // initViews must run first because bindListeners and initHospitalAdapter dereference the
        // views it looks up.
        initViews();
        bindListeners();
        // The adapter is set up on hospitals before the first load, so the list view exists and is
        // bound when loadHospitals runs.
        initHospitalAdapter();
        // Arguments go in the order typeCode, levelCode, gradeCode, the same order used by the
        // calls in onClick and onResume.
        loadHospitals(typeCode, levelCode, gradeCode, insuranceType, districtCode, districtName);
        initData();

        initExtra();
    }

    private void initViews() {
        // Resets the shared static region label on every creation, so a label set during an
        // earlier instance is replaced here.
        regionName = "全部";
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("找体检");
        backView = (TextView) findViewById(R.id.tv_back);
        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        classGrid = (GridView) findViewById(R.id.hspclass_gridview);
        expandToggle = (TextView) findViewById(R.id.zkandsq);
        sortDistanceDownArrow = (ImageView) findViewById(R.id.juli_paixu_xia);
        sortCountUpArrow = (ImageView) findViewById(R.id.mzl_paixu_shang);
        sortCountDownArrow = (ImageView) findViewById(R.id.mzl_paixu_xia);
        sortDistanceUpArrow = (ImageView) findViewById(R.id.juli_paixu_shang);
        hospitalList = (ListView) findViewById(R.id.hospitl_listview);
        screenView = (TextView) findViewById(R.id.screen);
        screenAllView = (TextView) findViewById(R.id.screen_all);
        sortCountView = (TextView) findViewById(R.id.doctor_num);
        sortCountView.setText("体检量");
        distanceView = (TextView) findViewById(R.id.hsp_distance);
        screenPanel = (LinearLayout) findViewById(R.id.ll_scree);
        cancelButton = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        sureButton = (Button) findViewById(R.id.screen_sure);
        maskView = findViewById(R.id.pop_mengceng);
    }

    /**
     * 排序
     *
     * @param index  排序类型，1为根据距离，2为根据体检量
     * @param method 1为由大到小，其他为由小到大
     * @return 排序后的列表
     */
    private List<LookPhysicalHspListBean> sortHospitals(int index, int method) {
        if (hospitals.size() > 0) {
            // Bubble sort over adjacent pairs: after pass i the last i + 1 slots are settled,
            // hence the shrinking inner bound. Method 1 sorts descending, any other value
            // ascending. For example, distances "3.2" then "1.5" with method 0 compare 3.2 > 1.5
            // and swap, giving 1.5, 3.2.
            for (int i = 0; i < hospitals.size() - 1; i++) {
                for (int j = 0; j < hospitals.size() - i - 1; j++) {
                    if (index == 1) {
                        if (method == 1) {
                            // Distances are parsed with Double.valueOf on every comparison, so
                            // each must be a numeric string; a null or non-numeric value throws an
                            // exception.
                            if (Double.valueOf(hospitals.get(j).getDistance()) < Double.valueOf(hospitals.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            if (Double.valueOf(hospitals.get(j).getDistance()) > Double.valueOf(hospitals.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        }
                    } else if (index == 2) {
                        if (method == 1) {
                            // Entries whose count is null never take part in a swap, so they keep
                            // their index and the entries between them are sorted as separate
                            // runs; counts are parsed with Integer.valueOf and must be integer
                            // strings.
                            if (hospitals.get(j).getDateClinicNum() != null && hospitals.get(j + 1).getDateClinicNum() != null) {
                                if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) < Integer
                                        .valueOf(hospitals.get(j + 1).getDateClinicNum())) {
                                    swapHospitals(i, j);
                                }
                            }
                        } else {
                            if (hospitals.get(j).getDateClinicNum() != null && hospitals.get(j + 1).getDateClinicNum() != null) {
                                if (Integer.valueOf(hospitals.get(j).getDateClinicNum()) > Integer
                                        .valueOf(hospitals.get(j + 1).getDateClinicNum())) {
                                    swapHospitals(i, j);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns the same list object that was reordered in place, not a new list.
        return hospitals;
    }

    /**
     * 交换 position 与 position + 1 两项的数据（round 未使用）
     */
    private void swapHospitals(int round, int position) {
        // Exchanges the eight listed values between the beans at position and position + 1 rather
        // than swapping list slots, so each bean object stays at its index; any bean field not
        // copied here stays with the index instead of moving with the row.
        String commConfigUnitgradeId = hospitals.get(position).getCommConfigUnitgradeId();
        String commConfigUnitgradeName = hospitals.get(position).getCommConfigUnitgradeName();
        String commConfigUnittypeId = hospitals.get(position).getCommConfigUnittypeId();
        String commConfigUnittypeName = hospitals.get(position).getCommConfigUnittypeName();
        String dateClinicNum = hospitals.get(position).getDateClinicNum();
        String distance = hospitals.get(position).getDistance();
        String itemCode = hospitals.get(position).getItemCode();
        String itemName = hospitals.get(position).getItemName();

        hospitals.get(position).setCommConfigUnitgradeId(hospitals.get(position + 1).getCommConfigUnitgradeId());
        hospitals.get(position).setCommConfigUnitgradeName(hospitals.get(position + 1).getCommConfigUnitgradeName());
        hospitals.get(position).setCommConfigUnittypeId(hospitals.get(position + 1).getCommConfigUnittypeId());
        hospitals.get(position).setCommConfigUnittypeName(hospitals.get(position + 1).getCommConfigUnittypeName());
        hospitals.get(position).setDateClinicNum(hospitals.get(position + 1).getDateClinicNum());
        hospitals.get(position).setDistance(hospitals.get(position + 1).getDistance());
        hospitals.get(position).setItemCode(hospitals.get(position + 1).getItemCode());
        hospitals.get(position).setItemName(hospitals.get(position + 1).getItemName());

        hospitals.get(position + 1).setCommConfigUnitgradeId(commConfigUnitgradeId);
        hospitals.get(position + 1).setCommConfigUnitgradeName(commConfigUnitgradeName);
        hospitals.get(position + 1).setCommConfigUnittypeId(commConfigUnittypeId);
        hospitals.get(position + 1).setCommConfigUnittypeName(commConfigUnittypeName);
        hospitals.get(position + 1).setDateClinicNum(dateClinicNum);
        hospitals.get(position + 1).setDistance(distance);
        hospitals.get(position + 1).setItemCode(itemCode);
        hospitals.get(position + 1).setItemName(itemName);
    }

    public void initData() {
    }

    public void initExtra() {

    }

    public void reloadData() {
    }

    public void buildClassPairs() {
        // First pass adds one entry for each class named "一级", "二级" or "三级", with empty sub fields
        // so the entry stands for the class alone. Entries are appended without clearing
        // classPairs, so a second call adds every entry again.
        for (int i = 0; i < classList.size(); i++) {
            if ("一级".equals(classList.get(i).itemName) || "二级".equals(classList.get(i).itemName)
                    || "三级".equals(classList.get(i).itemName)) {
                DJBean djBean = new DJBean();
                djBean.jitemName = classList.get(i).itemName;
                djBean.jitemCode = classList.get(i).itemCode;
                djBean.ditemName = "";
                djBean.ditemCode = "";
                classPairs.add(djBean);
            }
        }
        // Second pass pairs classes with subclasses. A "未评" class gets one entry and the inner
        // loop stops. Classes with code "1" or "2" pair with every subclass except code "1", and
        // any other class pairs with every subclass. Example: classes {一级,"1"} and {三级,"3"} with
        // subclass codes "1" and "2" give 2 entries from the first pass, then 1 for class "1" and
        // 2 for class "3", 5 in all.
        for (int i = 0; i < classList.size(); i++) {
            for (int j = 0; j < subClassList.size(); j++) {
                DJBean djBean = new DJBean();
                // Only reached while subClassList has entries, so with no subclasses a "未评" class
                // adds nothing.
                if ("未评".equals(classList.get(i).itemName)) {
                    djBean.jitemName = "未评";
                    djBean.jitemCode = classList.get(i).itemCode;
                    djBean.ditemName = "";
                    djBean.ditemCode = "";
                    classPairs.add(djBean);
                    break;

                } else if ("1".equals(classList.get(i).itemCode)
                        || "2".equals(classList.get(i).itemCode)) {
                    if (!"1".equals(subClassList.get(j).itemCode)) {
                        djBean.jitemName = classList.get(i).itemName;
                        djBean.jitemCode = classList.get(i).itemCode;
                        djBean.ditemName = subClassList.get(j).itemName;
                        djBean.ditemCode = subClassList.get(j).itemCode;
                        classPairs.add(djBean);
                    }
                } else {
                    djBean.jitemName = classList.get(i).itemName;
                    djBean.jitemCode = classList.get(i).itemCode;
                    djBean.ditemName = subClassList.get(j).itemName;
                    djBean.ditemCode = subClassList.get(j).itemCode;
                    classPairs.add(djBean);
                }
            }
        }

        // With no pairs the grid gets no new adapter, and a toast reports that the grades could
        // not be fetched.
        if (classPairs.size() > 0) {
            classAdapter = new ItemFilterAdapter(LookPhysicalHspListActivity.this, classPairs);
            classGrid.setAdapter(classAdapter);
        } else {
            CommonUtils.showToast(LookPhysicalHspListActivity.this, "医院等级获取失败！");
        }
    }

    public void loadHospitals(String commConfigUnittypeId, String commConfigUnitgradeId,
                              String itemCode, String insuranceState, String districtCode, String regionName) {
    }

    public void initHospitalAdapter() {
        hospitalAdapter = new PhysicalHspAdapter(LookPhysicalHspListActivity.this,
                hospitals);
        hospitalList.setAdapter(hospitalAdapter);
    }

    protected void bindListeners() {
        hospitalList.setOnItemClickListener(this);
        screenView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        screenAllView.setOnClickListener(this);
        backView.setOnClickListener(this);
        sortCountView.setOnClickListener(this);
        distanceView.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three insurance buttons to the codes "", "0" and "1"; any other checked
                // id leaves insuranceType unchanged.
                switch (checkedId) {
                    case R.id.yibaobuxian:
                        insuranceType = "";
                        break;
                    case R.id.yes:
                        insuranceType = "0";
                        break;
                    case R.id.no:
                        insuranceType = "1";
                        break;
                }
            }
        });

        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sets an empty code; other positions are offset by one into typeList,
                // so position 3 reads typeList.get(2).
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                // The selection is only recorded and highlighted here; nothing reloads until the
                // confirm button is pressed.
                typeAdapter.selectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the type grid: position k takes the grade and level from
                // classPairs entry k - 1, where first-pass entries supply an empty level.
                if (position == 0) {
                    gradeCode = "";
                    levelCode = "";
                } else {
                    gradeCode = classPairs.get(position - 1).jitemCode;
                    levelCode = classPairs.get(position - 1).ditemCode;
                }
                classAdapter.selectPosition(position);
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.screen:
                // Shows the filter panel with the mask behind it; cancel and confirm both hide the
                // pair again.
                screenPanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.screen_all:
                // Opens the region picker with a fixed "lookphysical" tag and the current shared
                // regionName.
                Intent screenRegionIntent = new Intent(this, LookHspRegionActivity.class);
                screenRegionIntent.putExtra("classname", "lookphysical");
                screenRegionIntent.putExtra("regionflag", regionName);
                startActivity(screenRegionIntent);
                break;
            case R.id.doctor_num:
                // Three-state cycle. The first tap, and every tap after a descending sort, sorts
                // ascending (method 0); a tap after an ascending sort sorts descending (method 1).
                // The green and grey arrow images mark the active direction.
                if (doctorSortState.equals("体检量")) {
                    doctorSortState = "体检量由少到多";
                    sortCountUpArrow.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortCountDownArrow.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(2, 0));
                    }
                } else if (doctorSortState.equals("体检量由少到多")) {
                    doctorSortState = "体检量由多到少";
                    sortCountUpArrow.setBackgroundResource(R.drawable.paixu_shang_hui);
                    sortCountDownArrow.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(2, 1));
                    }
                } else if (doctorSortState.equals("体检量由多到少")) {
                    doctorSortState = "体检量由少到多";
                    sortCountUpArrow.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortCountDownArrow.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(2, 0));
                    }
                }
                break;
            case R.id.hsp_distance:
                // Same cycle as the count header but sorting by distance (index 1), so the first
                // tap puts the nearest first.
                if (distanceSortState.equals("距离")) {
                    distanceSortState = "距离由近到远";
                    sortDistanceUpArrow.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortDistanceDownArrow.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(1, 0));
                    }
                } else if (distanceSortState.equals("距离由近到远")) {
                    distanceSortState = "距离由远到近";
                    sortDistanceUpArrow.setBackgroundResource(R.drawable.paixu_shang_hui);
                    sortDistanceDownArrow.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(1, 1));
                    }
                } else if (distanceSortState.equals("距离由远到近")) {
                    distanceSortState = "距离由近到远";
                    sortDistanceUpArrow.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortDistanceDownArrow.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setItems(sortHospitals(1, 0));
                    }
                }
                break;
            case R.id.screen_cancel:
                screenPanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.screen_sure:
                // Empties the rows, then runs loadHospitals with the codes picked in the panel;
                // grid and radio taps alone do not reload.
                hospitals.clear();
                loadHospitals(typeCode, levelCode, gradeCode, insuranceType, districtCode, districtName);
                screenPanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zkandsq:
                // The toggle reads its own label. "展开" calls setExpanded(false) and relabels to
                // "收起". "收起" calls setExpanded(true) only when the adapter holds more than 6
                // types, but relabels to "展开" in every case.
                if (expandToggle.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setExpanded(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandToggle.setText("收起");
                } else if (expandToggle.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getTypes().size() > 6) {
                        typeAdapter.setExpanded(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandToggle.setText("展开");
                }
                break;
        }
    }

    /**
     * Radio listener that sets gradeCode and levelCode to a fixed pair for each button. The
     * dengjibuxian button clears both, the yiji button sets grade "1" with an empty level, and
     * each other button sets one grade and level pair, for example grade "3" with level "2" for
     * sanjia.
     */
    class GradeCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (!loadingFlag) {
                loadingFlag = true;
                loadingFlag = false;
            }

            switch (checkedId) {
                case R.id.dengjibuxian:
                    gradeCode = "";
                    levelCode = "";
                    break;
                case R.id.sanjia:
                    gradeCode = "3";
                    levelCode = "2";
                    break;
                case R.id.sanyi:
                    gradeCode = "3";
                    levelCode = "3";
                    break;
                case R.id.sanbing:
                    gradeCode = "3";
                    levelCode = "4";
                    break;
                case R.id.erjia:
                    gradeCode = "2";
                    levelCode = "2";
                    break;
                case R.id.eryi:
                    gradeCode = "2";
                    levelCode = "3";
                    break;
                case R.id.erbing:
                    gradeCode = "2";
                    levelCode = "4";
                    break;
                case R.id.yiji:
                    gradeCode = "1";
                    levelCode = "";
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate; refreshState defaults to 1, so that first pass
        // does not load a second time unless the static flag was set to 2 beforehand.
        if (refreshState == 2) {
            loadHospitals(typeCode, levelCode, gradeCode, insuranceType, districtCode, districtName);
        }
        refreshState = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(LookPhysicalHspListActivity.this, LookPhysicalPackagelistActivity.class);
        // The row position indexes hospitals directly, and that hospital's item code is sent as
        // the "id" extra.
        intent.putExtra("id", hospitals.get(position).getItemCode());
        startActivity(intent);
    }
}
