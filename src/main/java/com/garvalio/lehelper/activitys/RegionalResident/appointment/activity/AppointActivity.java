/*
 * Shows a filterable, growing list of hospitals for booking an appointment, and opens a hospital's
 * department list when a row is tapped. onCreate binds the views, registers listeners and starts
 * the filter requests: the type request fills one grid, and the grade request chains into the
 * class request, which then builds the combined grade/class grid. onResume fetches the first ten
 * hospitals, and the filter panel, refresh and load-more gestures call the same loader with the
 * filter codes kept in fields. Load-more asks again from page "1" with ten more rows and keeps the
 * answer only if it holds more rows than the list already shown. Static fields carry the chosen
 * region in and the tapped hospital's details out to other screens.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, row-click, refresh and load-more listener: setListeners registers this
 * instance on each view, and onClick dispatches on the view id.
 */
public class AppointActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Shared with other screens through static access: onStop and onDestroy reset selectedRegion
     * to "全部" and regionFilter to "", and loadHospitals reads both to build the region label and
     * the region argument of the request.
     */
    public static String selectedRegion = "全部";
    public static String regionFilter;
    private Button sureButton;
    private View maskView;
    private ListView listView;
    private RelativeLayout searchLayout;
    private GridView typeGrid;
    private SwipeToLoadLayout swipeLayout;
    private AppointHospitalAdapter hospitalAdapter;
    private TextView screenText;
    private TextView allRegionText;
    private TextView doctorNumText;
    private TextView distanceText;
    private LinearLayout screenLayout;
    private Button cancelButton;
    /**
     * Backs the list view and is cleared before every first-page load; appendHospitals may swap in
     * a new list object, so code must read this field each time and never hold an older reference.
     */
    private List<AppointHospilListBean> hospitalList = new ArrayList<AppointHospilListBean>();
    private Boolean loading = false;
    private TextView backButton;
    private EditText searchEdit;
    private TextView titleView;
    /**
     * Label-state machine for the visit-count sort button; onClick moves it from "门诊量" to
     * "体检量由少到多" and then toggles between that and "体检量由多到少". distanceSortState below works the
     * same way for the distance button.
     */
    private String doctorNumSortState = "门诊量";
    private String distanceSortState = "距离";
    private String areaCode;
    private String areaName;
    private User user;
    private RadioGroup insuranceGroup;
    /**
     * Stays null until a radio button in insuranceGroup is checked; the checked-change listener
     * sets it to "", "0" or "1", and loadHospitals sends it as is.
     */
    public String insuranceType;
    private GridView classGrid;
    private List<TypeBean> typeList = new ArrayList<TypeBean>();
    private List<ClassBean> gradeList = new ArrayList<ClassBean>();
    private List<ClassBean> classList = new ArrayList<ClassBean>();
    /**
     * Combined grade/class cells built by buildGradeItems; cell p of classGrid (p >= 1) reads
     * entry p - 1, because position 0 is handled as the no-filter cell.
     */
    private List<DJBean> djList = new ArrayList<DJBean>();
    /**
     * typeCode, gradeCode and classCode stay null until a grid cell is tapped; tapping cell 0 sets
     * them to "", and any other cell copies codes from typeList or djList.
     */
    private String typeCode;// 分类型
    private String gradeCode;// 等级
    private String classCode;// 类型
    private TypeFilterAdapter typeAdapter;
    private ItemFilterAdapter gradeAdapter;
    private TextView expandButton;
    public static String firstPage = "1";
    public static String hospitalId;
    private ImageView doctorNumUpIcon;
    private ImageView doctorNumDownIcon;
    private ImageView distanceUpIcon;
    private ImageView distanceDownIcon;
    /**
     * Number of rows the next request asks for: onLoadMore adds 10 before each load-more call, and
     * the first-page path sets it back to 10 after a non-empty result, so after two load-more
     * gestures it is 30.
     */
    private int pageSize = 10;// 默认十行
    /**
     * Set to pageSize only when a load-more answer actually grew the list, so it holds the size of
     * the last request that added rows.
     */
    private int loadedPageSize = 10;
    private int pageIndex = 1;// 默认第一页
    private int defaultPageSize = 10;

    /**
     * Filled from the tapped row in onItemClick just before DepartmentlListActivity starts, so
     * they describe the most recently opened hospital.
     */
    public static String hospitalName;
    public static String tenantId;
    public static String gradeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_list);

        // The area code and name come from RegionalInhabitantsActivity's static fields; user must
        // be loaded before loadTypes and loadGrades, since both send user.getCITYCODE(). The first
        // hospital request is not made here: onResume runs after onCreate and performs it.
        areaCode = RegionalInhabitantsActivity.patientId;
        areaName = RegionalInhabitantsActivity.patientName;
        user = UserManager.getInstance().getCurrentUser(this);
        // bindViews has to run before setupSearchIcon and setListeners, which both use the bound
        // views.
        bindViews();
        setupSearchIcon();
        setListeners();
        loadTypes();
        loadGrades();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the shared region state back to "全部" and "", so a later instance of this screen
        // does not start with a region left over from this one.
        selectedRegion = "全部";
        regionFilter = "";
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reset also runs whenever this screen is hidden, for example when the region picker
        // opens, so any region present at the next onResume was set after this screen left the
        // foreground.
        selectedRegion = "全部";
        regionFilter = "";
    }

    private void setupSearchIcon() {
        Drawable drawableRight = getResources().getDrawable(R.drawable.diary_fangdajing);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to 45 by
        // 45 pixels first; it goes into the first (left) slot of the search field.
        drawableRight.setBounds(0, 0, 45, 45);
        searchEdit.setCompoundDrawables(drawableRight, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list is emptied and the
        // first ten rows are fetched again with the current filter codes and region.
        hospitalList.clear();

        loadHospitals("1", 10, typeCode, classCode, gradeCode, insuranceType, "", "");// 先不传经纬度
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView.setText("预约挂号");

        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        classGrid = (GridView) findViewById(R.id.hspclass_gridview);
        // 展开
        expandButton = (TextView) findViewById(R.id.zkandsq);

        searchLayout = (RelativeLayout) findViewById(R.id.tosearch_rl);
        maskView = findViewById(R.id.pop_mengceng);
        searchEdit = (EditText) findViewById(R.id.apontment_edit);

        distanceDownIcon = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorNumUpIcon = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorNumDownIcon = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceUpIcon = (ImageView) findViewById(R.id.juli_paixu_shang);

        allRegionText = (TextView) findViewById(R.id.screen_all);
        doctorNumText = (TextView) findViewById(R.id.doctor_num);
        distanceText = (TextView) findViewById(R.id.hsp_distance);
        screenText = (TextView) findViewById(R.id.screen);

        listView = (ListView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        cancelButton = (Button) findViewById(R.id.screen_cancel);

        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        sureButton = (Button) findViewById(R.id.screen_sure);
    }

    // 分类型
    public void loadTypes() {
        // Requests the hospital-type filter items; the result is appended to typeList, so each
        // call adds a further copy of the items, and onCreate is the only caller.
        ApiClient.getApiService().getFindHspType("android", "A", "", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isOk, BaseResponse json, final String errMsg) {
                try {
                    if (isOk) {
                        // The response payload is parsed as its own JSON text. getJSONArray runs
                        // before the flag check, so a reply without a "data" array throws and ends
                        // in the empty catch without any message.
                        JSONObject jsonStr = new JSONObject(json.getData().toString());
                        JSONArray array = jsonStr.getJSONArray("data");
                        // jsonStr.get returns whatever type the JSON holds, so this matches only
                        // the string "0"; a numeric 0 falls into the else branch and the "err"
                        // text is shown.
                        if ("0".equals(jsonStr.get("flag"))) {
                            if (array != null && array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    TypeBean type = JsonUtil.fromJson(array.get(i)
                                            .toString(), TypeBean.class);
                                    typeList.add(type);
                                }
                                // 分类型
                                typeAdapter = new TypeFilterAdapter(AppointActivity.this, typeList);
                                typeGrid.setAdapter(typeAdapter);
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, jsonStr.getString("err"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }));
    }

    // 分等级
    public void loadGrades() {
        // First step of a chain: grades go into gradeList, and when at least one grade arrived
        // loadClasses is started; the class grid is therefore built only after both requests
        // succeed with non-empty data.
        ApiClient.getApiService().getUnitGradeList("android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isOk, BaseResponse json, final String errMsg) {
                try {
                    if (isOk) {
                        JSONObject jsonStr = new JSONObject(json.getData().toString());
                        JSONArray array = jsonStr.getJSONArray("data");
                        if ("0".equals(jsonStr.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    ClassBean type = JsonUtil.fromJson(array.get(i).toString(),
                                            ClassBean.class);
                                    gradeList.add(type);
                                }
                                if (gradeList.size() > 0) {
                                    loadClasses();
                                }
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, jsonStr.getString("err"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }));
    }

    // 分类级
    public void loadClasses() {
        // Second step of the chain: classes go into classList and, if any arrived, buildGradeItems
        // combines them with gradeList.
        ApiClient.getApiService().getUnitTypeList("android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isOk, BaseResponse json, final String errMsg) {
                try {
                    if (isOk) {
                        JSONObject jsonStr = new JSONObject(json.getData().toString());
                        JSONArray array = jsonStr.getJSONArray("data");
                        if ("0".equals(jsonStr.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    ClassBean type = JsonUtil.fromJson(array.get(i).toString(),
                                            ClassBean.class);
                                    classList.add(type);
                                }
                                if (classList.size() > 0) {
                                    buildGradeItems();
                                }
                            }
                        } else {
                            Toast.makeText(AppointActivity.this, jsonStr.getString("err"),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {

                }
            }
        }));
    }

    /**
     * 创建等级列表
     */
    public void buildGradeItems() {
        // 先添加等级1 ，2 ，3 的 不分级别的医院
        for (int i = 0; i < gradeList.size(); i++) {
            // First pass: each grade named "一级", "二级" or "三级" gets one cell with an empty class,
            // offered as that grade over all classes.
            if ("一级".equals(gradeList.get(i).itemName)
                    || "二级".equals(gradeList.get(i).itemName)
                    || "三级".equals(gradeList.get(i).itemName)) {
                DJBean dj = new DJBean();
                dj.jitemName = gradeList.get(i).itemName;// 等级
                dj.jitemCode = gradeList.get(i).itemCode;
                dj.ditemName = "";// 类型
                dj.ditemCode = "";
                djList.add(dj);// 一级，二级，三级
            }
        }

        // Second pass pairs each grade with each class, except for some exclusions. Example with
        // grades "一级" (code "1") and "未评", and classes with codes "1", "2" and "5": the cells made
        // are 一级 alone (first pass), 一级 with class "2", and 未评 once.
        for (int i = 0; i < gradeList.size(); i++) {
            for (int j = 0; j < classList.size(); j++) {
                DJBean dj = new DJBean();
                // A DJBean is created for every pair but is added to djList only in the branches
                // that set its fields; skipped pairs are dropped.
                if (!"未评".equals(gradeList.get(i).itemName)) {
                    // 有一定级别的医院
                    if ("1".equals(gradeList.get(i).itemCode)
                            || "2".equals(gradeList.get(i).itemCode)) {
                        if ("1".equals(classList.get(j).itemCode)
                                || "5".equals(classList.get(j).itemCode)) {

                        } else {
                            dj.jitemName = gradeList.get(i).itemName;// 等级
                            dj.jitemCode = gradeList.get(i).itemCode;
                            dj.ditemName = classList.get(j).itemName;// 类型
                            dj.ditemCode = classList.get(j).itemCode;
                            djList.add(dj);
                        }
                    } else {
                        if ("5".equals(classList.get(j).itemCode)) {

                        } else {
                            dj.jitemName = gradeList.get(i).itemName;// 等级
                            dj.jitemCode = gradeList.get(i).itemCode;
                            dj.ditemName = classList.get(j).itemName;// 类型
                            dj.ditemCode = classList.get(j).itemCode;
                            djList.add(dj);
                        }
                    }
                } else {
                    // An unrated grade gets a single cell with an empty class; the break leaves
                    // the class loop, so it is not repeated once per class.
                    dj.jitemName = "未评";
                    dj.jitemCode = gradeList.get(i).itemCode;
                    dj.ditemName = "";
                    dj.ditemCode = "";
                    djList.add(dj);
                    break;
                }
            }
        }
        // The adapter is created only when at least one cell was made; otherwise classGrid keeps
        // no adapter, gradeAdapter stays null and a failure toast is shown.
        if (djList.size() > 0) {
            gradeAdapter = new ItemFilterAdapter(this, djList);
            classGrid.setAdapter(gradeAdapter);
        } else {
            CommonUtils.showToast(this, "医院等级获取失败！");
        }
    }

    /**
     * Fetches hospitals under the given filter. flag "1" replaces the list and flag "2" is a
     * load-more that replaces it only if it grew. lat and lon are not sent, since the request
     * passes "" in those slots. Callers pass classCode into grade and gradeCode into class_, and
     * the request lists class_ before grade, so the service receives typeCode, gradeCode and
     * classCode in that order.
     */
    public void loadHospitals(final String flag, int pageSize, String type, String grade,
                              String class_, String insureType, String lat, String lon) {
        // Updates the region label before the request: "全部" and any other non-empty name are shown
        // as they are, and an empty name leaves the label unchanged.
        if ("全部".equals(selectedRegion)) {
            allRegionText.setText("全部");
        } else if (!"".equals(selectedRegion)) {
            allRegionText.setText(selectedRegion);// 全部
        }
        showProgressDialog();
        // An empty selectedRegion sends "" as the region; any other value sends regionFilter. The
        // page argument is always "1", so deeper pages are reached only by asking for more rows
        // from the start.
        ApiClient.getApiService().getHospitalList("android",
                selectedRegion.equals("") ? "" : regionFilter, type, class_, grade, insureType, "",
                "", RegionalInhabitantsActivity.patientName, RegionalInhabitantsActivity.patientId, "1",
                pageSize + "", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isOk, BaseResponse json, final String errMsg) {
                // The progress dialog and both swipe indicators are closed before the status is
                // examined, so they close whatever the outcome; statuses other than 1 and 0 do
                // nothing further.
                dismissProgressDialog();
                swipeLayout.setLoadingMore(false); // 去除加载View
                swipeLayout.setRefreshing(false); // 去除刷新的View
                if (json.getResponseStatus() == 1) {
                    ReJson reJson = JsonUtil.fromJson(json.getData().toString(), ReJson.class);
                    // After the empty-data toast and clear, processing goes on to the code below,
                    // so a non-empty payload is still parsed.
                    if (reJson == null || reJson.getData() == null) {
                        Toast.makeText(AppointActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        hospitalList.clear();
                        if (hospitalAdapter != null) {
                            hospitalAdapter.notifyDataSetChanged();
                        }
                    }
                    if (StringUtils.isEmpty(json.getData().toString())) {
                        Toast.makeText(AppointActivity.this, "获取新消息失败", Toast.LENGTH_LONG).show();
                    } else {
                        // Flag "1" rebuilds the list from the payload; flag "2" is only ever
                        // passed by onLoadMore.
                        if (flag.equals("1")) {
                            parseHospitals(json.getData().toString());// 为hospitalList添加数据
                            // With an adapter already present and rows found, the adapter is given
                            // the list and pageSize goes back to 10, so the next load-more asks
                            // for 20. With no adapter yet, or with zero rows, a new adapter is
                            // bound instead.
                            if (hospitalAdapter != null && hospitalList.size() != 0) {
                                hospitalAdapter.setList(hospitalList);
                                AppointActivity.this.pageSize = 10;// 点击查询之后重置页数
                            } else {
                                bindHospitalAdapter();
                            }
                        } else if (flag.equals("2")) {
                            appendHospitals(json.getData().toString());
                            // 翻页，加载更多
                        }
                    }
                    hospitalAdapter.notifyDataSetChanged();
                } else if (json.getResponseStatus() == 0) {
                    // Status 0 means no hospital matched: the list is emptied and shown as empty,
                    // and the adapter is notified only if it exists.
                    hospitalList.clear();
                    if (hospitalAdapter != null) {
                        hospitalAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getApplicationContext(), "未找到相关医院信息！", Toast.LENGTH_SHORT).show();
                }

            }
        }));
    }

    /**
     * Rebuilds hospitalList from a reply whose "flag" is the string "0". The list is cleared
     * first, so a parse error or a non-"0" flag leaves it empty. A parse error is silent, and a
     * non-"0" flag shows the "err" text.
     */
    private void parseHospitals(String json) {
        hospitalList.clear();

        JSONObject jsonStr = null;
        JSONArray array = null;
        try {
            jsonStr = new JSONObject(json);
            array = jsonStr.getJSONArray("data");
            if (jsonStr.get("flag").equals("0")) {
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        AppointHospilListBean hospital = JsonUtil.fromJson(
                                array.get(i).toString(), AppointHospilListBean.class);
                        // A missing or empty visit count becomes "0", so the visit-count sort can
                        // parse every row parsed here.
                        if (hospital.getDateClinicNum() == null
                                || "".equals(hospital.getDateClinicNum())) {
                            hospital.setDateClinicNum("0");
                        }
                        hospitalList.add(hospital);
                    }
                }
            } else {
                Toast.makeText(AppointActivity.this, jsonStr.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Handles a load-more answer, which holds the first pageSize rows from the start and not only
     * the new ones. The parsed rows go into a separate list so the shown list stays intact until
     * the size check passes.
     */
    private void appendHospitals(String json) {
        List<AppointHospilListBean> plusHospitalList = new ArrayList<AppointHospilListBean>();

        JSONObject jsonStr = null;
        JSONArray array = null;
        try {
            jsonStr = new JSONObject(json);
            array = jsonStr.getJSONArray("data");
            if (jsonStr.get("flag").equals("0")) {
                if (array != null && array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        AppointHospilListBean hospital = JsonUtil.fromJson(
                                array.get(i).toString(), AppointHospilListBean.class);
                        if (hospital.getDateClinicNum() == null
                                || "".equals(hospital.getDateClinicNum())) {
                            hospital.setDateClinicNum("0");
                        }
                        plusHospitalList.add(hospital);
                    }
                    // Keeps the answer only if it is longer than what is shown. Example: 10 rows
                    // are shown and 20 are requested: 20 returned replaces the list, while 10
                    // returned changes nothing, though pageSize stays 20 and the next request asks
                    // for 30.
                    if (plusHospitalList.size() > hospitalList.size()) {
                        hospitalList = plusHospitalList;
                        // Replacing the field gives the adapter a new list object, so the adapter
                        // must be handed it through setList as done here.
                        loadedPageSize = pageSize;
                        hospitalAdapter.setList(hospitalList);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(AppointActivity.this, jsonStr.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Creates a new adapter over the current hospitalList and attaches ListLoadHelper to the swipe
     * layout and list. The first-page path calls it whenever no adapter exists or the result is
     * empty, so such loads replace the adapter each time.
     */
    public void bindHospitalAdapter() {
        hospitalAdapter = new AppointHospitalAdapter(this, hospitalList);
        listView.setAdapter(hospitalAdapter);
        ListLoadHelper.attachLoadMoreListener(swipeLayout, listView);
    }

    protected void setListeners() {
        searchEdit.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);// 加载更多

        screenText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        allRegionText.setOnClickListener(this);
        doctorNumText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        expandButton.setOnClickListener(this);

        // Maps the insurance radio buttons to request codes: yibaobuxian to "", yes to "0", no to
        // "1". The value is sent only when the filter is confirmed, on refresh or on load-more.
        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        typeGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is the no-filter cell and sets the code to ""; cell p otherwise maps to
                // typeList entry p - 1. The tapped code is kept and is not sent until the filter
                // is confirmed.
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                typeAdapter.selectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        classGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 clears both grade and class; cell p copies the grade and class codes of
                // djList entry p - 1, and a grade-only cell gives an empty class code.
                if (position == 0) {
                    gradeCode = "";
                    classCode = "";
                } else {
                    gradeCode = djList.get(position - 1).jitemCode;
                    classCode = djList.get(position - 1).ditemCode;
                }
                gradeAdapter.selectPosition(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bubble-sorts hospitalList in place and returns that same list. sortType 1 compares distances
     * parsed as Double and sortType 2 compares visit counts parsed as Integer; paixuOrder 1 sorts
     * descending and 0 ascending. Any other sortType leaves the order unchanged.
     */
    private List<AppointHospilListBean> sortHospitals(int sortType, int paixuOrder) {
        if (hospitalList.size() > 0) {
            // Each outer pass moves the extreme value to the end of the unsorted part, so pass i
            // stops i places earlier; a list of 0 or 1 rows runs no pass.
            for (int i = 0; i < hospitalList.size() - 1; i++) {
                for (int j = 0; j < hospitalList.size() - i - 1; j++) {
                    if (sortType == 1) {
                        if (paixuOrder == 1) {
                            // Double.valueOf throws NumberFormatException on text that is not a
                            // number and NullPointerException on null; neither is caught here or
                            // in onClick.
                            if (Double.valueOf(hospitalList.get(j).getDistance()) < Double
                                    .valueOf(hospitalList.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        } else {
                            if (Double.valueOf(hospitalList.get(j).getDistance()) > Double
                                    .valueOf(hospitalList.get(j + 1).getDistance())) {
                                swapHospitals(i, j);
                            }
                        }
                    } else if (sortType == 2) {
                        if (paixuOrder == 1) {
                            if (hospitalList.get(j).getDateClinicNum() != null
                                    && hospitalList.get(j + 1).getDateClinicNum() != null) {
                                // Adjacent pairs in which either count is null are left as they
                                // are, and counts that do not parse as integers throw
                                // NumberFormatException.
                                if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) < Integer
                                        .valueOf(hospitalList.get(j + 1).getDateClinicNum())) {
                                    swapHospitals(i, j);
                                }
                            }
                        } else {
                            if (hospitalList.get(j).getDateClinicNum() != null
                                    && hospitalList.get(j + 1).getDateClinicNum() != null) {
                                if (Integer.valueOf(hospitalList.get(j).getDateClinicNum()) > Integer
                                        .valueOf(hospitalList.get(j + 1).getDateClinicNum())) {
                                    swapHospitals(i, j);
                                }
                            }
                        }
                    }
                }
            }
        }
        return hospitalList;
    }

    /**
     * Exchanges the twelve listed field values between rows j and j + 1; the row objects stay in
     * their list positions. i is not used.
     */
    private void swapHospitals(int i, int j) {
        String t_a = hospitalList.get(j).getCommConfigUnitgradeId();
        String t_b = hospitalList.get(j).getCommConfigUnitgradeName();
        String t_c = hospitalList.get(j).getCommConfigUnittypeId();
        String t_d = hospitalList.get(j).getCommConfigUnittypeName();
        String t_f = hospitalList.get(j).getDateClinicNum();
        String t_g = hospitalList.get(j).getDistance();
        String t_h = hospitalList.get(j).getItemCode();
        String t_i = hospitalList.get(j).getItemName();
        String t_j = hospitalList.get(j).getId();
        String t_k = hospitalList.get(j).getTenantId();
        String t_l = hospitalList.get(j).getHspLatitude();
        String t_m = hospitalList.get(j).getHspLongitude();
        // The twelve values of row j were saved above before it is overwritten, and those saved
        // values then go to row j + 1. A bean field not in this set stays at its position when
        // rows move.
        hospitalList.get(j).setCommConfigUnitgradeId(
                hospitalList.get(j + 1).getCommConfigUnitgradeId());
        hospitalList.get(j).setCommConfigUnitgradeName(
                hospitalList.get(j + 1).getCommConfigUnitgradeName());
        hospitalList.get(j).setCommConfigUnittypeId(
                hospitalList.get(j + 1).getCommConfigUnittypeId());
        hospitalList.get(j).setCommConfigUnittypeName(
                hospitalList.get(j + 1).getCommConfigUnittypeName());
        hospitalList.get(j).setDateClinicNum(hospitalList.get(j + 1).getDateClinicNum());
        hospitalList.get(j).setDistance(hospitalList.get(j + 1).getDistance());
        hospitalList.get(j).setItemCode(hospitalList.get(j + 1).getItemCode());
        hospitalList.get(j).setItemName(hospitalList.get(j + 1).getItemName());
        hospitalList.get(j).setId(hospitalList.get(j + 1).getId());
        hospitalList.get(j).setTenantId(hospitalList.get(j + 1).getTenantId());
        hospitalList.get(j).setHspLatitude(hospitalList.get(j + 1).getHspLatitude());
        hospitalList.get(j).setHspLongitude(hospitalList.get(j + 1).getHspLongitude());

        hospitalList.get(j + 1).setCommConfigUnitgradeId(t_a);
        hospitalList.get(j + 1).setCommConfigUnitgradeName(t_b);
        hospitalList.get(j + 1).setCommConfigUnittypeId(t_c);
        hospitalList.get(j + 1).setCommConfigUnittypeName(t_d);
        hospitalList.get(j + 1).setDateClinicNum(t_f);
        hospitalList.get(j + 1).setDistance(t_g);
        hospitalList.get(j + 1).setItemCode(t_h);
        hospitalList.get(j + 1).setItemName(t_i);
        hospitalList.get(j + 1).setId(t_j);
        hospitalList.get(j + 1).setTenantId(t_k);
        hospitalList.get(j + 1).setHspLatitude(t_l);
        hospitalList.get(j + 1).setHspLongitude(t_m);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view that was tapped; the ids correspond to the views
        // registered in setListeners.
        switch (v.getId()) {
            case R.id.screen:
                screenLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back:
                finish();
                // The city code written back is the one already held, so the save stores the
                // current user object unchanged in that field; it runs after finish, which does
                // not stop the method.
                user.setCITYCODE(user.getCITYCODE());
                UserManager.getInstance().saveUser(this, user);
                break;
            case R.id.screen_all:
                Intent intent = new Intent(this, AppointRegionActivity.class);
                intent.putExtra("flag", "appointhsplist");
                startActivity(intent);
                break;
            case R.id.doctor_num:
                // The first tap sorts by visit count ascending, and later taps alternate between
                // descending and ascending; the initial label is never returned to. When no
                // adapter exists yet, only the icons and label change.
                if ("门诊量".equals(doctorNumSortState)) {
                    doctorNumSortState = "体检量由少到多";
                    doctorNumUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorNumDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(2, 0));
                    }
                } else if ("体检量由少到多".equals(doctorNumSortState)) {
                    doctorNumSortState = "体检量由多到少";
                    doctorNumUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorNumDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(2, 1));
                    }
                } else if ("体检量由多到少".equals(doctorNumSortState)) {
                    doctorNumSortState = "体检量由少到多";
                    doctorNumUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorNumDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(2, 0));
                    }
                }
                break;
            case R.id.hsp_distance:
                // Same cycle for distance: the first tap sorts nearest first, and later taps
                // alternate. sortHospitals(1, 0) puts the smallest distance first.
                if ("距离".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(1, 0));
                    }
                } else if ("距离由近到远".equals(distanceSortState)) {
                    distanceSortState = "距离由远到近";
                    distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(1, 1));
                    }
                } else if ("距离由远到近".equals(distanceSortState)) {
                    distanceSortState = "距离由近到远";
                    distanceUpIcon.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceDownIcon.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (hospitalAdapter != null) {
                        hospitalAdapter.setList(sortHospitals(1, 0));
                    }
                }
                break;
            case R.id.screen_cancel:
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.screen_sure:
                hospitalList.clear();
                // Confirming the filter always starts again from the first ten rows with the
                // current codes and insurance value, then hides the panel and its mask.
                loadHospitals("1", 10, typeCode, classCode, gradeCode, insuranceType, "", "");
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zkandsq:
                // The button text chooses the branch: "展开" calls setExpanded(false) and shows
                // "收起"; "收起" calls setExpanded(true) only when there are more than six types and
                // shows "展开". The label changes even when typeAdapter is null.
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
            case R.id.apontment_edit:
                startActivity(new Intent(this, AppointSearch.class));
                break;
            case R.id.tosearch_rl:
                startActivity(new Intent(this, AppointSearch.class));
                break;
        }
    }

    @Override
    public void onLoadMore() {// 加载更多
        // Example: with 10 rows shown, pageIndex becomes 2 and pageSize 20, and the request asks
        // for the first 20 rows. pageIndex is not sent in the request.
        pageIndex++;// 下一页
        pageSize += 10;// 增加十行数据
        loadHospitals("2", pageSize, typeCode, classCode, gradeCode, insuranceType, "", "");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the first ten rows under the current filter, exactly as
        // onResume and the confirm button do.
        hospitalList.clear();
        loadHospitals("1", 10, typeCode, classCode, gradeCode, insuranceType, "", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DepartmentlListActivity.class);
        // The tapped row's details are written to static fields here and on
        // RegionalInhabitantsActivity.patientIdNo, and are also passed as extras. The position
        // indexes hospitalList directly, so the list view must show exactly that list with no
        // extra rows before it.
        gradeName = hospitalList.get(position).getCommConfigUnitgradeName();
        hospitalName = hospitalList.get(position).getItemName();
        tenantId = hospitalList.get(position).getTenantId();
        hospitalId = hospitalList.get(position).getId();// 当前医院id
        RegionalInhabitantsActivity.patientIdNo = hospitalList.get(position).getItemCode();
        intent.putExtra("hspId", hospitalId);
        intent.putExtra("flag", "search");
        intent.putExtra("tenantId", tenantId);// 当前医院的tenantId
        intent.putExtra("itemCode", hospitalList.get(position).getItemCode());// 当前医院的itemCode
        intent.putExtra("hospname", hospitalList.get(position).getItemName());
        intent.putExtra("Latitude", hospitalList.get(position).getHspLatitude());
        intent.putExtra("Longitude", hospitalList.get(position).getHspLongitude());
        startActivity(intent);
    }
}
