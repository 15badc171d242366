/*
 * Shows a screen that lists hospitals, which the user can filter by type, level and insurance,
 * search by text, sort locally by distance or clinic volume, refresh, extend with more rows, and
 * open one hospital in a web page. Filter choices made in the grids, radio groups and sort toggles
 * are stored in fields, and each reload passes them to loadHospitals. parseHospitals and
 * parseMoreHospitals turn a JSON reply into AppointHospilListBean rows held in hospitalList, which
 * the list adapter displays. Several public static fields carry the current search, insurance
 * choice and selected hospital beyond this instance, and onStop and onDestroy reset two of them.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import com.garvalio.lehelper.application.Constant;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.AppointHospitalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointHospilListBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 去医院的列表页，支持筛选、排序、搜索、刷新和加载更多.
 */
public class ToHospActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Public static, so the value outlives this activity instance and carries into the next
     * reload; the insurance radio group sets it to "", "0" or "1".
     */
    public static String insuranceType;//是否医保
    private String typeCode;//类型ID
    private String classCode;//等级ID
    private String subClassCode;//子等级ID
    private ImageView backImageView, doctorSortUp, doctorSortDown, distanceSortDown, distanceSortUp;//主标题栏返回图标,门诊量上下箭头,距离上下箭头
    private EditText searchEdit;//标题栏搜索模块 的输入
    private View maskView;//背景灰图部分，用于筛选的时候显示暗灰色
    private TextView functionTextView, searchText;//关闭按钮，"搜索"
    private GridView typeGrid, levelGrid;
    private TypeFilterAdapter typeAdapter;//类型筛选适配器
    private ItemFilterAdapter itemAdapter;//level筛选适配器
    private TextView expandButton;//类型筛选的展开/收起
    private InputMethodManager inputMethodManager;//输入法管理器
    private List<AppointHospilListBean> hospitalList = new ArrayList<AppointHospilListBean>();
    private Boolean skipNext = false;
    /**
     * Current label state of each sort toggle; onClick compares these strings to pick the next
     * sort direction, so the literals here must match the ones tested there.
     */
    private String doctorSortState = "门诊量", distanceSortState = "距离";//排序的状态
    /**
     * Static defaults shared by every instance; onStop and onDestroy put defaultAll back to "全部".
     */
    public static String defaultAll = "全部", defaultCode = "1";//默认筛选值
    /**
     * Static search keyword; onStop and onDestroy clear it, so the next visit starts with no
     * keyword.
     */
    public static String keyword = "";

    private String patientId = "";
    private String patientName = "";
    private String idNo = "";
    private String extra = "";

    /**
     * Details of the last tapped hospital, written in onItemClick just before the web page opens;
     * being static, they remain readable after this screen is gone.
     */
    public static String unitGradeName, hospitalName, hospitalId, tenantId;

    /**
     * Sets up the screen in a fixed order: layout first, then patient identity, then views, then
     * code that uses those views. The first list query comes from onResume, which Android calls
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_hospital_list);

        // Patient identity is copied once from RegionalInhabitantsActivity's static fields; later
        // changes there are not seen until the activity is created again.
        patientId = RegionalInhabitantsActivity.patientId;
        patientName = RegionalInhabitantsActivity.patientName;

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        // initViews must run before initSearchIcon and initListeners, because both read view
        // fields that stay null until findViewById has filled them.
        initViews();
        initSearchIcon();//初始化标题栏搜索模块的搜索图标
        initListeners();
        initData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static search state so a new instance of this screen does not inherit
        // the old keyword.
        defaultAll = "全部";
        keyword = "";

    }

    //停止
    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static keyword and default label whenever the screen is no longer visible,
        // not only when it is destroyed.
        defaultAll = "全部";
        keyword = "";
    }

    /**
     * Function: 初始化标题栏搜索模块的搜索图标
     */
    private void initSearchIcon() {
        Drawable searchDrawable = getResources().getDrawable(R.drawable.diary_fangdajing);
        // setCompoundDrawables draws a drawable using its current bounds, so the bounds (45x45
        // pixels) must be set first or the icon takes no space.
        searchDrawable.setBounds(0, 0, 45, 45);
        searchEdit.setCompoundDrawables(searchDrawable, null, null, null);
    }

    /**
     * Function: 每次回到页面时重新查询医院列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before each reload, so a reply that does not fill it leaves an empty
        // list rather than old rows. Because onResume also runs right after onCreate, this is
        // where the first query of the screen happens.
        hospitalList.clear();
        loadHospitals("1", 10, typeCode, subClassCode, classCode, insuranceType, patientId, patientName, searchEdit.getText().toString());

    }

    /**
     * Function: 初始化Views
     */
    private void initViews() {

        //标题栏
        titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText("去医院");
        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        levelGrid = (GridView) findViewById(R.id.hspclass_gridview);
        expandButton = (TextView) findViewById(R.id.zkandsq);

        functionTextView = (TextView) findViewById(R.id.function_textview);
        functionTextView.setText("关闭");
        maskView = findViewById(R.id.pop_mengceng);
        searchEdit = (EditText) findViewById(R.id.apontment_edit);

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出输入法
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        distanceSortDown = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorSortUp = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorSortDown = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUp = (ImageView) findViewById(R.id.juli_paixu_shang);
        allView = (TextView) findViewById(R.id.screen_all);
        doctorNumView = (TextView) findViewById(R.id.doctor_num);
        distanceView = (TextView) findViewById(R.id.hsp_distance);
        screenView = (TextView) findViewById(R.id.screen);
        listView = (ListView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        cancelButton = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        sureButton = (Button) findViewById(R.id.screen_sure);
        backImageView = (ImageView) findViewById(R.id.backImg);
        searchText = (TextView) findViewById(R.id.search_txt);
    }

    /**
     * Function: 加载前数据准备
     */
    public void initData() {

    }

    //加载数据
    public void loadData() {

    }

    /**
     * 获取筛选条件项目
     */
    private List<TypeBean> typeList = new ArrayList<>();//类型集合
    private List<ClassBean> classList = new ArrayList<ClassBean>();//filter一级类别集合
    private List<ClassBean> subClassList = new ArrayList<ClassBean>();//filter二级类别集合
    /**
     * Level choices in display order; levelGrid position 0 is an "all" cell, so grid position p
     * maps to filterList index p - 1.
     */
    private List<DJBean> filterList = new ArrayList<>();//筛选集合

    public void onDataLoaded() {

    }

    /**
     * Builds the level filter from classList and subClassList in two passes. First, each class
     * named 一级, 二级 or 三级 becomes one entry with empty sub-codes. Then each class is paired with
     * each sub-class. The list is appended to and never cleared, so a second call adds the same
     * entries again. Example: classes coded 1, 2, 3 with those names and sub-classes coded 1 to 5
     * give 3 entries in the first pass, then 3 + 3 + 4 pairs in the second, for 13 entries in all.
     */
    public void buildFilterItems() {
        for (int i = 0; i < classList.size(); i++) {
            if ("一级".equals(classList.get(i).itemName) || "二级".equals(classList.get(i).itemName) || "三级".equals(classList.get(i).itemName)) {
                DJBean djBean = new DJBean();
                djBean.jitemName = classList.get(i).itemName;
                djBean.jitemCode = classList.get(i).itemCode;
                djBean.ditemName = "";
                djBean.ditemCode = "";
                filterList.add(djBean);
            }
        }
        // A new DJBean is created for every pair, even when the pair is then skipped with
        // continue; only beans that reach filterList.add are kept.
        for (int i = 0; i < classList.size(); i++) {
            for (int j = 0; j < subClassList.size(); j++) {
                DJBean djBean = new DJBean();
                // A class named 未评 takes the else branch and gets a single entry with no
                // sub-class. The break ends its inner loop, so it appears once however many
                // sub-classes exist. If subClassList is empty, the inner loop never runs and it
                // gets no entry.
                if (!"未评".equals(classList.get(i).itemName)) {
                    // Classes coded "1" or "2" skip sub-class codes "1" and "5". Every other class
                    // skips only "5".
                    if ("1".equals(classList.get(i).itemCode) || "2".equals(classList.get(i).itemCode)) {
                        if ("1".equals(subClassList.get(j).itemCode) || "5".equals(subClassList.get(j).itemCode)) {
                            continue;
                        }
                        djBean.jitemName = classList.get(i).itemName;
                        djBean.jitemCode = classList.get(i).itemCode;
                        djBean.ditemName = subClassList.get(j).itemName;
                        djBean.ditemCode = subClassList.get(j).itemCode;
                    } else {
                        if ("5".equals(subClassList.get(j).itemCode)) {
                            continue;
                        }
                        djBean.jitemName = classList.get(i).itemName;
                        djBean.jitemCode = classList.get(i).itemCode;
                        djBean.ditemName = subClassList.get(j).itemName;
                        djBean.ditemCode = subClassList.get(j).itemCode;
                    }
                    filterList.add(djBean);
                } else {
                    djBean.jitemName = "未评";
                    djBean.jitemCode = classList.get(i).itemCode;
                    djBean.ditemName = "";
                    djBean.ditemCode = "";
                    filterList.add(djBean);
                    break;
                }
            }
        }
        // An empty result shows a toast and leaves levelGrid without an adapter. itemAdapter then
        // stays null, so the level grid's click handler must not run before a successful build.
        if (filterList.size() > 0) {
            itemAdapter = new ItemFilterAdapter(ToHospActivity.this, filterList);
            levelGrid.setAdapter(itemAdapter);
        } else {
            CommonUtils.showToast(this, "医院等级获取失败！");
        }
    }

    /**
     * 请求医院数据
     */
    public void loadHospitals(String pageType, int pageIndex, String deptId, String jitemCode, String ditemCode, String isMedicalInsurance, String patientId, String xxxx, String subPackage) {

    }

    //解析医院列表数据
    private void parseHospitals(String json) {
        // Clears the existing list in place rather than creating a new one, so an adapter built
        // from this same list object sees the new rows. Any parse failure leaves the list empty.
        hospitalList.clear();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // "data" must be a JSON array even when flag is not "0". Otherwise getJSONArray
            // throws, and the catch below shows a general failure toast instead of err.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // JSONObject.get returns a typed value, so only a string "0" matches here; a numeric 0
            // in the reply takes the error branch and shows "err".
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    AppointHospilListBean hospilList;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        hospilList = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointHospilListBean.class);
                        // A missing or empty clinic count becomes "0", which lets sortHospitals
                        // call Integer.valueOf on every row without failing on an empty string.
                        if (hospilList.getDateClinicNum() == null || "".equals(hospilList.getDateClinicNum())) {
                            hospilList.setDateClinicNum("0");
                        }
                        hospitalList.add(hospilList);
                    }
                }
            } else {
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Any malformed reply, including a missing "flag" or "err", ends here with a general
            // failure toast.
            CommonUtils.showToast(this, "医院列表获取失败！");
        }
    }

    /**
     * Function: 解析加载更多返回的数据
     */
    private void parseMoreHospitals(String json) {
        // A load-more reply holds the whole list up to the enlarged pageSize, not only the new
        // rows. It is parsed into a separate list and used only if it is longer than what is
        // already shown.
        List<AppointHospilListBean> returnHospList = new ArrayList<AppointHospilListBean>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    AppointHospilListBean hospilList;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        hospilList = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointHospilListBean.class);
                        if (hospilList.getDateClinicNum() == null || "".equals(hospilList.getDateClinicNum())) {
                            hospilList.setDateClinicNum("0");
                        }
                        returnHospList.add(hospilList);
                    }
                    // Example: 10 rows are shown and load-more asks for 20. A 20-row reply
                    // replaces the list and sets lastPageSize to 20. A reply that still has 10
                    // rows changes nothing, because 10 is not greater than 10.
                    if (returnHospList.size() > hospitalList.size()) {
                        // hospitalList is replaced with a new object here, unlike parseHospitals,
                        // which clears in place. That is why the adapter is handed the new list
                        // explicitly on the next lines. A JSONException in this method is caught
                        // silently and leaves the current list and adapter unchanged.
                        hospitalList = returnHospList;
                        lastPageSize = pageSize;
                        adapter.setList(hospitalList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    private AppointHospitalAdapter adapter;
    private ListView listView;
    private SwipeToLoadLayout swipeLayout;
    private TextView screenView;
    private TextView allView, doctorNumView, distanceView;
    private TextView titleTextView;
    private LinearLayout screenLayout;
    private Button cancelButton;
    private RadioGroup insuranceGroup;
    private Button sureButton;


    /**
     * Function: 加载Adapter
     */
    public void initAdapter() {
        // The adapter is given the hospitalList object itself, so in-place changes such as clear()
        // and the sorts show up after the adapter is notified.
        adapter = new AppointHospitalAdapter(ToHospActivity.this, hospitalList);
        listView.setAdapter(adapter);
    }

    private int pageSize = 10;//加载更多时请求的数据条数
    private int lastPageSize = 10;//最后一次成功加载的数据条数
    private int pageNumber = 1;//第几页
    private int defaultPageSize = 10;//默认pageSize是10条数据

    /**
     * Function: 初始化OnClickListener
     */
    protected void initListeners() {
        // Must run after initViews: every view used here is looked up there, and setting a
        // listener on a null field throws.
        searchEdit.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        //下拉刷新 、 上拉加载
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        screenView.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        allView.setOnClickListener(this);
        doctorNumView.setOnClickListener(this);
        distanceView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        functionTextView.setOnClickListener(this);
        searchText.setOnClickListener(this);

        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Maps the checked radio id to the insurance code sent with the next query: "" for
                // all, "0" for yes, "1" for no. Any other id leaves the current value in place.
                switch (arg1) {
                    case R.id.yibaobuxian://全部
                        insuranceType = "";
                        break;
                    case R.id.yes://是
                        insuranceType = "0";
                        break;
                    case R.id.no://否
                        insuranceType = "1";
                        break;
                }
            }
        });

        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Position 0 is the "all" cell and clears the type code. Any other position p
                // reads typeList[p - 1], so typeList must match the grid cells after the first.
                if (arg2 == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(arg2 - 1).itemCode;
                }
                typeAdapter.selectPosition(arg2);
                typeAdapter.notifyDataSetChanged();

            }
        });

        levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Position 0 clears both level codes. Position p takes both codes from
                // filterList[p - 1], which holds either a whole-grade choice with an empty
                // sub-code or a grade and sub-grade pair.
                if (arg2 == 0) {
                    classCode = "";
                    subClassCode = "";
                } else {
                    classCode = filterList.get(arg2 - 1).jitemCode;
                    subClassCode = filterList.get(arg2 - 1).ditemCode;
                }
                itemAdapter.selectPosition(arg2);
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 距离门诊量排序
     *
     * @param sortType 1:距离; 2:门诊量
     * @param rankType 0:升序,距离由近到远,门诊量由少到多; 1:降序,距离由远到近,门诊量由多到少
     * @return 排序后的列表
     */
    private List<AppointHospilListBean> sortHospitals(int sortType, int rankType) {
        // Bubble sort in place. Each pass moves the largest (ascending) or smallest (descending)
        // remaining value to the end. Example: distances 3, 1, 2 ascending. Pass 0 swaps at j=0 to
        // give 1, 3, 2, then at j=1 to give 1, 2, 3. Pass 1 finds nothing to swap. The same list
        // object is returned, so callers and the adapter see the reordered rows.
        if (hospitalList.size() > 0) {
            for (int i = 0; i < hospitalList.size() - 1; i++) {// 外层循环控制排序趟数
                for (int j = 0; j < hospitalList.size() - i - 1; j++) {// 内层循环控制每一趟排序多少次
                    if (sortType == 1) { // 距离排序
                        if (rankType == 1) { // 距离排序按照由远到近排
                            // Distances are compared as numbers after parsing with Double.valueOf.
                            // A null or non-numeric distance string throws here.
                            if (Double.valueOf(hospitalList.get(j).getDistance()) < Double.valueOf((hospitalList.get(j + 1).getDistance()))) {
                                swapHospitals(i, j);
                            }
                        } else {// 距离排序按照由近到远排
                            if (Double.valueOf(hospitalList.get(j).getDistance()) > Double.valueOf((hospitalList.get(j + 1).getDistance()))) {
                                swapHospitals(i, j);
                            }
                        }
                    } else if (sortType == 2) { // 门诊量排序
                        //日门诊量为null时置为0
                        if (hospitalList.get(j).getDateClinicNum() == null)
                            hospitalList.get(j).setDateClinicNum("0");
                        if (hospitalList.get(j + 1).getDateClinicNum() == null)
                            hospitalList.get(j + 1).setDateClinicNum("0");
                        if (rankType == 1) { // 门诊量排序按照由多到少排
                            // Clinic counts are parsed with Integer.valueOf, so a non-integer
                            // count such as "12.5" throws NumberFormatException.
                            if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) < Integer.valueOf((hospitalList.get(j + 1).getDateClinicNum()))) {
                                swapHospitals(i, j);
                            }
                        } else { // 门诊量排序按照由少到多排
                            if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) > Integer.valueOf((hospitalList.get(j + 1).getDateClinicNum()))) {
                                swapHospitals(i, j);
                            }
                        }
                    }
                }
            }
        }
        return hospitalList;
    }

    //交换相邻两个医院的数据
    private void swapHospitals(int i, int j) {
        // Swaps the two rows by copying field values between the beans at j and j + 1, not by
        // moving the objects in the list. Only the ten fields read here move; any other state in
        // AppointHospilListBean stays with its list slot.
        String commConfigUnitgradeId = hospitalList.get(j).getCommConfigUnitgradeId();
        String commConfigUnitgradeName = hospitalList.get(j).getCommConfigUnitgradeName();
        String commConfigUnittypeId = hospitalList.get(j).getCommConfigUnittypeId();
        String commConfigUnittypeName = hospitalList.get(j).getCommConfigUnittypeName();
        String dateClinicNum = hospitalList.get(j).getDateClinicNum();
        String distance = hospitalList.get(j).getDistance();
        String itemCode = hospitalList.get(j).getItemCode();
        String itemName = hospitalList.get(j).getItemName();
        String id = hospitalList.get(j).getId();
        String tenant = hospitalList.get(j).getTenantId();
        hospitalList.get(j).setId(hospitalList.get(j + 1).getId());
        hospitalList.get(j).setTenantId(hospitalList.get(j + 1).getTenantId());
        hospitalList.get(j + 1).setId(id);
        hospitalList.get(j + 1).setTenantId(tenant);
        hospitalList.get(j).setCommConfigUnitgradeId(hospitalList.get(j + 1).getCommConfigUnitgradeId());
        hospitalList.get(j).setCommConfigUnitgradeName(hospitalList.get(j + 1).getCommConfigUnitgradeName());
        hospitalList.get(j).setCommConfigUnittypeId(hospitalList.get(j + 1).getCommConfigUnittypeId());
        hospitalList.get(j).setCommConfigUnittypeName(hospitalList.get(j + 1).getCommConfigUnittypeName());
        hospitalList.get(j).setDateClinicNum(hospitalList.get(j + 1).getDateClinicNum());
        hospitalList.get(j).setDistance(hospitalList.get(j + 1).getDistance());
        hospitalList.get(j).setItemCode(hospitalList.get(j + 1).getItemCode());
        hospitalList.get(j).setItemName(hospitalList.get(j + 1).getItemName());
        hospitalList.get(j + 1).setCommConfigUnitgradeId(commConfigUnitgradeId);
        hospitalList.get(j + 1).setCommConfigUnitgradeName(commConfigUnitgradeName);
        hospitalList.get(j + 1).setCommConfigUnittypeId(commConfigUnittypeId);
        hospitalList.get(j + 1).setCommConfigUnittypeName(commConfigUnittypeName);
        hospitalList.get(j + 1).setDateClinicNum(dateClinicNum);
        hospitalList.get(j + 1).setDistance(distance);
        hospitalList.get(j + 1).setItemCode(itemCode);
        hospitalList.get(j + 1).setItemName(itemName);
    }

    /**
     * Turns a checked level radio button into a class code and sub-class code pair, as labelled by
     * each case. It only stores the codes; a reload happens later, for example from the filter's
     * confirm button.
     */
    class LevelCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            if (!skipNext) {
                skipNext = true;
                skipNext = false;
            }
            // Ids not listed here leave both codes unchanged.
            switch (arg1) {
                case R.id.dengjibuxian://全部
                    classCode = "";
                    subClassCode = "";
                    break;
                case R.id.sanjia://三甲
                    classCode = "3";
                    subClassCode = "2";
                    break;
                case R.id.sanyi://三乙
                    classCode = "3";
                    subClassCode = "3";
                    break;
                case R.id.sanbing://三丙
                    classCode = "3";
                    subClassCode = "4";
                    break;
                case R.id.erjia://二甲
                    classCode = "2";
                    subClassCode = "2";
                    break;
                case R.id.eryi://二乙
                    classCode = "2";
                    subClassCode = "3";
                    break;
                case R.id.erbing://二丙
                    classCode = "2";
                    subClassCode = "4";
                    break;
                case R.id.yiji://一级
                    classCode = "1";
                    subClassCode = "";
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Handles every view registered with this in initListeners. Ids not listed here, such as
        // the title, fall to default and do nothing.
        switch (v.getId()) {
            case R.id.screen://筛选
                screenLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.backImg://返回
                this.finish();
                break;
            case R.id.search_txt:
                // Reloads the first page with the current filters and the typed search text.
                loadHospitals("1", 10, typeCode, subClassCode, classCode, insuranceType, patientId, patientName, searchEdit.getText().toString());
                break;
            case R.id.function_textview://关闭按钮
                systemApplication.backToMain();
                break;
            case R.id.screen_all://所有预约单位的所有
                Intent intent = new Intent(this, AppointRegionActivity.class);
                intent.putExtra("flag", "hsplist");
                this.startActivity(intent);
                break;
            case R.id.doctor_num://门诊量切换
                // The toggle starts at "门诊量" and the first tap sorts ascending. After that, taps
                // alternate between descending and ascending, and the starting state never comes
                // back. Before an adapter exists, only the label and arrows change.
                if ("门诊量".equals(doctorSortState)) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUp.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDown.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(2, 0));
                    }
                } else if ("体检量由少到多".equals(doctorSortState)) {
                    doctorSortState = "体检量由多到少";
                    doctorSortUp.setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorSortDown.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(2, 1));
                    }
                } else if ("体检量由多到少".equals(doctorSortState)) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUp.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDown.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(2, 0));
                    }
                }
                break;
            case R.id.hsp_distance://距离的切换
                // Same cycle as the clinic toggle: the first tap sorts near to far, then taps
                // alternate between far to near and near to far. The list is reordered locally,
                // and the next reload returns server order.
                if ("距离".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceSortUp.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDown.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(1, 0));
                    }
                } else if ("距离由近到远".equals(distanceSortState)) {
                    distanceSortState = "距离由远到近";
                    distanceSortUp.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDown.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(1, 1));
                    }
                } else if ("距离由远到近".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceSortUp.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDown.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setList(sortHospitals(1, 0));
                    }
                }
                break;
            case R.id.screen_cancel://取消
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.screen_sure://确定筛选
                // Clears the current rows, requests the first page with every filter chosen in the
                // panel, then hides the panel and its grey mask.
                hospitalList.clear();
                loadHospitals("1", 10, typeCode, subClassCode, classCode, insuranceType, patientId, patientName, searchEdit.getText().toString());
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zkandsq://类别的展开和收起按钮切换
                // Expanding applies once the type adapter exists. Collapsing applies only when
                // there are more than 6 types, but the label flips either way.
                if (expandButton.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setExpanded(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandButton.setText("收起");
                } else if (expandButton.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getTypes().size() > 6) {
                        typeAdapter.setExpanded(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandButton.setText("展开");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always asks for page type "1" with 10 rows. It does not reset pageSize,
        // so a later load-more grows from the last enlarged size.
        hospitalList.clear();
        loadHospitals("1", 10, typeCode, subClassCode, classCode, insuranceType, patientId, patientName, searchEdit.getText().toString());
    }

    @Override
    public void onLoadMore() {
        // Each load-more enlarges the requested row count by 10 and asks for all rows up to that
        // count, for example 20 after the first pull and 30 after the second. parseMoreHospitals
        // then replaces the list only when the reply is longer.
        pageNumber++;
        pageSize += 10;

        loadHospitals("2", pageSize, typeCode, subClassCode, classCode, insuranceType, patientId, patientName, searchEdit.getText().toString());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped hospital at index position - 1, stores its grade, name, tenant and id
        // in the static fields, and opens its page in WebViewUtilsActivity.
        Intent intent = new Intent(this, WebViewUtilsActivity.class);

        unitGradeName = hospitalList.get(position - 1).getCommConfigUnitgradeName();//保存单位等级
        hospitalName = hospitalList.get(position - 1).getItemName();//保存医院名称
        tenantId = hospitalList.get(position - 1).getTenantId();
        hospitalId = hospitalList.get(position - 1).getId();

        //将单位id保存到intent中
        intent.putExtra("hspId", hospitalId);
        intent.putExtra("flag", "search");
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("hospname", hospitalList.get(position - 1).getItemName());
        // The page address is built from Constant.HOST plus a fixed path, with userId and phone
        // given no values and hospitalId set to the tapped hospital's id.
        intent.putExtra("url", Constant.HOST + "/html/hospital/home/" + "?userId=" + "&phone=" + "&hospitalId=" + hospitalId);
        startActivity(intent);

    }
}
