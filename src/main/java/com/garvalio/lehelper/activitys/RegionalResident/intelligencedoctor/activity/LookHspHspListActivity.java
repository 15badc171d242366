/*
 * Shows a swipe-to-refresh list of hospitals with a filter panel (hospital type, grade, medical
 * insurance), a region chooser and two sort toggles. Each filter widget writes its choice into a
 * field, and most user actions pass all those fields together to requestHospitals to reload the
 * list. parseHospitals and appendHospitals turn a JSON reply into AppointHospilListBean rows in
 * the shared hospitals list, which HospitalListAdapter displays. Distance sorting is done locally
 * on the rows already loaded. initViews must run before setListeners and the adapter setup,
 * because both read the view fields it fills.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointHospilListBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.HospitalListAdapter;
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
 * 找医院列表页面
 */
public class LookHspHspListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private ImageView distanceSortDownImg, doctorSortUpImg, doctorSortDownImg, distanceSortUpImg, backImg;
    private EditText searchEdit;
    /**
     * Current text of the two sort toggles. onClick picks the next state by comparing against
     * these exact strings, so a changed label must also be changed in every comparison there.
     */
    private String doctorSortLabelText = "门诊量", distanceSortLabelText = "距离"; // 门诊量排序、距离排序显示字符
    private ListView hospitalList;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Backing rows for the list view. Refresh and the filter confirm clear this list in place.
     * appendHospitals replaces the reference with a new list instead.
     */
    private List<AppointHospilListBean> hospitals = new ArrayList<AppointHospilListBean>();
    private HospitalListAdapter hospitalAdapter;
    private Boolean loadingFlag = false;
    /**
     * Set to "asc" or "desc" by the clinic-volume toggle in onClick. It stays empty until the
     * first toggle.
     */
    private String doctorSortOrder = ""; // 按门诊量排序字段
    /**
     * Set to "asc" or "desc" by the distance toggle in onClick. It stays empty until the first
     * toggle.
     */
    private String distanceSortOrder = ""; // 按距离排序字段
    private TextView screenText, screenAllText, searchText, doctorNumText, distanceText;
    private LinearLayout screenLayout; // 筛选层
    private Button screenCancelBtn, screenSureBtn; // 筛选取消、确定
    private RadioGroup insuranceGroup; // 是否有医保
    /**
     * The filter codes start out null, so the first request in onCreate passes null for each.
     * After a choice, an empty string means no restriction for that filter.
     */
    private String hspTypeCode; // 找医院类型
    private String gradeCode, subGradeCode; // 找医院等级
    private String insuranceCode; // 是否医保
    private TextView functionText, titleText; // 关闭按钮、标题
    private GridView typeGrid, classGrid;
    private List<TypeBean> typeList = new ArrayList<TypeBean>();
    private List<ClassBean> classList = new ArrayList<ClassBean>();
    private List<ClassBean> subClassList = new ArrayList<ClassBean>();
    private List<DJBean> gradeList = new ArrayList<DJBean>();
    private TypeFilterAdapter typeAdapter; // 医院类型适配器
    private ItemFilterAdapter gradeAdapter; // 等级适配器
    private TextView expandText;
    /**
     * pageIndex counts load-more calls. pageSize is the step by which currentLimit grows.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * currentLimit is the total row count asked for by the latest load-more. loadedCount records
     * the limit whose reply actually grew the list. Both start at one page of 10.
     */
    private int loadedCount = 10, currentLimit = 10;
    private String regionCode = "", regionName = ""; // 地区code和地区名称
    private String stationCode = "";
    private View maskView;
    public static String defaultRegion;
    /**
     * Static, so it is shared by every instance and can be set from outside. onResume resets it to
     * 1 after checking it.
     */
    public static int reloadFlag = 1; // 为2时在onResume中重新加载
    /**
     * Sent to the region screen as the "regionflag" extra. initViews resets it to "全部" each time
     * this screen is created.
     */
    public static String regionFilter = ""; // 传给地区选择页面的标记


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookhsp_hsplist_activity);
        // Region code and name are copied once from static fields of RegionalInhabitantsActivity.
        // They are read only here, so later changes to those statics are not picked up by this
        // instance.
        regionCode = RegionalInhabitantsActivity.patientId;
        regionName = RegionalInhabitantsActivity.patientName;
        // Order matters: initViews fills the view fields that initSearchIcon, setListeners and
        // setHospitalAdapter then use.
        initViews();
        initSearchIcon();
        setListeners();
        onInitData();
        onInitAdapters();
        // First load with loadRefreshFlag "1", a limit of "10" and no keyword. Prefixing with ""
        // turns a null region code or name into the text "null".
        requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because reloadFlag is static, code outside this class can set it to 2 before the screen
        // returns, forcing one reload with the current filters.
        if (reloadFlag == 2) {
            requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
        }
        // Reset after every resume, so a forced reload happens only once.
        reloadFlag = 1;
    }

    /**
     * 获得所有控件
     */
    private void initViews() {
        regionFilter = "全部";
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("找医院");
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        typeGrid = (GridView) findViewById(R.id.hsptype_gridview);
        classGrid = (GridView) findViewById(R.id.hspclass_gridview);
        expandText = (TextView) findViewById(R.id.zkandsq);
        backImg = (ImageView) findViewById(R.id.backImg);
        distanceSortDownImg = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorSortUpImg = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorSortDownImg = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUpImg = (ImageView) findViewById(R.id.juli_paixu_shang);
        hospitalList = (ListView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        screenText = (TextView) findViewById(R.id.screen);
        screenAllText = (TextView) findViewById(R.id.screen_all);
        doctorNumText = (TextView) findViewById(R.id.doctor_num);
        distanceText = (TextView) findViewById(R.id.hsp_distance);
        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        screenCancelBtn = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        screenSureBtn = (Button) findViewById(R.id.screen_sure);
        searchEdit = (EditText) findViewById(R.id.diary_edit);
        searchText = (TextView) findViewById(R.id.search_txt);
        maskView = findViewById(R.id.pop_mengceng);
    }

    /**
     * 排序 0-由近至远  1-由远至近
     */
    private List<AppointHospilListBean> sortHospitals(int flag) {
        // Bubble sort in place on hospitals. For flag 0, each pass moves the largest remaining
        // distance to the end of the unsorted part; for flag 1, it moves the smallest. Any flag
        // other than 1 sorts like 0. Distances are parsed with Double.valueOf at every comparison,
        // so a null distance throws NullPointerException and a non-numeric one throws
        // NumberFormatException. Example with flag 0 and distances 3.2, 1.5, 2.0: pass 0 gives
        // 1.5, 3.2, 2.0 and then 1.5, 2.0, 3.2; pass 1 compares 1.5 with 2.0 and swaps nothing.
        if (hospitals.size() > 0) {
            for (int i = 0; i < hospitals.size() - 1; i++) {
                for (int j = 0; j < hospitals.size() - i - 1; j++) {
                    //由远至近，数值大的先放在前面
                    if (flag == 1) {
                        if (Double.valueOf(hospitals.get(j).getDistance()) < Double.valueOf(hospitals.get(j + 1).getDistance())) {
                            swapHospitals(i, j);
                        }
                    } else { //由近至远，数值小的放在前面
                        if (Double.valueOf(hospitals.get(j).getDistance()) > Double.valueOf(hospitals.get(j + 1).getDistance())) {
                            swapHospitals(i, j);
                        }
                    }
                }
            }

        }
        // Returns the same list object, now reordered, so callers can hand it straight to the
        // adapter.
        return hospitals;
    }

    /**
     * 交换第j项和第j+1项的数据
     */
    private void swapHospitals(int i, int j) {
        // Exchanges the contents of the beans at j and j+1 rather than their places in the list.
        // The twelve properties are saved from j, copied from j+1 into j, then written from the
        // saved values into j+1. Only these twelve move; anything else a bean holds stays at its
        // index, so a property added to the bean must also be added here to travel with its row.
        String commConfigUnitgradeId = hospitals.get(j).getCommConfigUnitgradeId();
        String commConfigUnitgradeName = hospitals.get(j).getCommConfigUnitgradeName();
        String commConfigUnittypeId = hospitals.get(j).getCommConfigUnittypeId();
        String commConfigUnittypeName = hospitals.get(j).getCommConfigUnittypeName();
        String dateClinicNum = hospitals.get(j).getDateClinicNum();
        String distance = hospitals.get(j).getDistance();
        String itemCode = hospitals.get(j).getItemCode();
        String itemName = hospitals.get(j).getItemName();
        String hspLatitude = hospitals.get(j).getHspLatitude();
        String hspLongitude = hospitals.get(j).getHspLongitude();
        String tenantId = hospitals.get(j).getTenantId();
        String id = hospitals.get(j).getId();

        hospitals.get(j).setCommConfigUnitgradeId(hospitals.get(j + 1).getCommConfigUnitgradeId());
        hospitals.get(j).setCommConfigUnitgradeName(hospitals.get(j + 1).getCommConfigUnitgradeName());
        hospitals.get(j).setCommConfigUnittypeId(hospitals.get(j + 1).getCommConfigUnittypeId());
        hospitals.get(j).setCommConfigUnittypeName(hospitals.get(j + 1).getCommConfigUnittypeName());
        hospitals.get(j).setDateClinicNum(hospitals.get(j + 1).getDateClinicNum());
        hospitals.get(j).setDistance(hospitals.get(j + 1).getDistance());
        hospitals.get(j).setItemCode(hospitals.get(j + 1).getItemCode());
        hospitals.get(j).setItemName(hospitals.get(j + 1).getItemName());
        hospitals.get(j).setHspLatitude(hospitals.get(j + 1).getHspLatitude());
        hospitals.get(j).setHspLongitude(hospitals.get(j + 1).getHspLongitude());
        hospitals.get(j).setTenantId(hospitals.get(j + 1).getTenantId());
        hospitals.get(j).setId(hospitals.get(j + 1).getId());

        hospitals.get(j + 1).setCommConfigUnitgradeId(commConfigUnitgradeId);
        hospitals.get(j + 1).setCommConfigUnitgradeName(commConfigUnitgradeName);
        hospitals.get(j + 1).setCommConfigUnittypeId(commConfigUnittypeId);
        hospitals.get(j + 1).setCommConfigUnittypeName(commConfigUnittypeName);
        hospitals.get(j + 1).setDateClinicNum(dateClinicNum);
        hospitals.get(j + 1).setDistance(distance);
        hospitals.get(j + 1).setItemCode(itemCode);
        hospitals.get(j + 1).setItemName(itemName);
        hospitals.get(j + 1).setHspLatitude(hspLatitude);
        hospitals.get(j + 1).setHspLongitude(hspLongitude);
        hospitals.get(j + 1).setTenantId(tenantId);
        hospitals.get(j + 1).setId(id);

    }

    /**
     * 设置搜索图标的大小
     */
    private void initSearchIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
        // setCompoundDrawables draws a drawable only inside its bounds, so the bounds must be set
        // first. The 29 by 29 size is in pixels, not dp.
        drawable.setBounds(0, 0, 29, 29);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
    }

    public void onInitData() {

    }

    public void onInitAdapters() {
        // Builds the list adapter over the current hospitals list. It needs hospitalList from
        // initViews.
        setHospitalAdapter();
    }

    public void onInitExtras() {

    }

    /**
     * 由医院级别和等次组合出等级筛选项
     */
    public void buildGradeList() {
        // First pass: adds one level-only entry, with an empty sub-grade, for each class named 一级,
        // 二级 or 三级, in classList order. Other names are skipped here.
        for (int j = 0; j < classList.size(); j++) {
            if ("一级".equals(classList.get(j).itemName)) {
                DJBean djb = new DJBean();
                djb.jitemName = classList.get(j).itemName;
                djb.jitemCode = classList.get(j).itemCode;
                djb.ditemName = "";
                djb.ditemCode = "";
                gradeList.add(djb);
            } else if ("二级".equals(classList.get(j).itemName)) {
                DJBean djb = new DJBean();
                djb.jitemName = classList.get(j).itemName;
                djb.jitemCode = classList.get(j).itemCode;
                djb.ditemName = "";
                djb.ditemCode = "";
                gradeList.add(djb);
            } else if ("三级".equals(classList.get(j).itemName)) {
                DJBean djb = new DJBean();
                djb.jitemName = classList.get(j).itemName;
                djb.jitemCode = classList.get(j).itemCode;
                djb.ditemName = "";
                djb.ditemCode = "";
                gradeList.add(djb);
            }
        }
        // Second pass: pairs each level with each sub-grade. A level named 未评 gets a single entry
        // and the inner loop breaks, but only when subClassList is non-empty, because the check
        // sits inside that loop. Levels coded "1" or "2" skip sub-grade codes "1" and "5"; all
        // other levels skip only "5". Example: levels coded 1, 2 and 3 with sub-grades 1 to 5 give
        // 3 entries from the first pass plus 3, 3 and 4 here, 13 in all.
        for (int i = 0; i < classList.size(); i++) { //级别
            for (int k = 0; k < subClassList.size(); k++) { //等次
                DJBean djb = new DJBean();
                if ("未评".equals(classList.get(i).itemName)) { //未评
                    djb.jitemName = "未评";
                    djb.jitemCode = classList.get(i).itemCode;
                    djb.ditemName = "";
                    djb.ditemCode = "";
                    gradeList.add(djb);
                    break;
                }
                if ("1".equals(classList.get(i).itemCode) || "2".equals(classList.get(i).itemCode)) {
                    if ("1".equals(subClassList.get(k).itemCode) || "5".equals(subClassList.get(k).itemCode)) {
                        continue;
                    }
                } else {
                    if ("5".equals(subClassList.get(k).itemCode)) {
                        continue;
                    }
                }
                djb.jitemName = classList.get(i).itemName;
                djb.jitemCode = classList.get(i).itemCode;
                djb.ditemName = subClassList.get(k).itemName;
                djb.ditemCode = subClassList.get(k).itemCode;
                gradeList.add(djb);
            }
        }
        Log.e("TAG", "djlist大小==" + gradeList.size());
        // An empty list means neither pass matched anything, so the grid gets no adapter and a
        // toast is shown. Entries are appended without clearing first, so calling this twice
        // duplicates them.
        if (gradeList.size() > 0) {
            gradeAdapter = new ItemFilterAdapter(this, gradeList);
            classGrid.setAdapter(gradeAdapter);
        } else {
            CommonUtils.showToast(this, "医院等级获取失败！");
        }
    }

    public void requestHospitals(String loadRefreshFlag, String limit, String keyword, String hspTypeCode, String subGradeCode, String gradeCode, String isMedical, String stationCode, String regionCode, String regionName) {

    }

    public void setHospitalAdapter() {
        // The adapter receives the hospitals reference held at this moment. After appendHospitals
        // swaps that reference, the adapter is updated through setHospitals.
        hospitalAdapter = new HospitalListAdapter(this, hospitals);
        hospitalList.setAdapter(hospitalAdapter);
    }

    /**
     * 从返回的json中解析数据
     *
     * @param json
     */
    private void parseHospitals(String json) {
        // Clears first, so a failed or error reply leaves the list empty.
        hospitals.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // data is read before flag is checked. A reply without a data array therefore throws
            // JSONException and shows the generic failure toast rather than the server's err text.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // get returns the raw JSON value, so flag must be the string "0". A numeric 0 would
            // come back as an Integer and take the error branch.
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and mapped onto
                        // AppointHospilListBean by JsonUtil.
                        AppointHospilListBean bean = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointHospilListBean.class);
                        hospitals.add(bean);
                    }
                }
            } else {
                // A flag other than "0" shows the reply's err text as a long toast. A missing err
                // key throws and ends in the generic failure toast.
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e1) {
            CommonUtils.showToast(this, "医院列表获取失败！");
        }
    }

    /**
     * 从返回的json中解析数据
     *
     * @param json
     */
    private void appendHospitals(String json) {
        // Parses into a separate list, so the current rows stay as they are unless the reply is
        // larger.
        List<AppointHospilListBean> temps = new ArrayList<AppointHospilListBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonObject.get("flag").equals("0")) {
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AppointHospilListBean bean = JsonUtil.fromJson(jsonArray.get(i).toString(), AppointHospilListBean.class);
                        temps.add(bean);
                    }
                    // Load-more asks for every row up to currentLimit, so a reply that grows the
                    // list replaces it outright. Example: with 10 rows and currentLimit 20, a
                    // 20-row reply replaces the list and sets loadedCount to 20. A 10-row reply
                    // adds nothing and is ignored.
                    if (temps.size() > hospitals.size()) {
                        // Because the reference changes, the adapter must be given the new list
                        // through setHospitals before notifyDataSetChanged.
                        hospitals = temps;
                        loadedCount = currentLimit;
                        hospitalAdapter.setHospitals(hospitals);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e1) {
            CommonUtils.showToast(this, "医院列表获取失败！");
        }
    }

    /**
     * GPS可用时创建位置监听器
     */
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks whether the GPS provider is switched on. The listener below is created only in
        // that case.
        boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsIsEnabled) {

            LocationListener locationListener = new LocationListener() {

                // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                // Provider被enable时触发此函数，比如GPS被打开
                public void onProviderEnabled(String provider) {

                }

                // Provider被disable时触发此函数，比如GPS被关闭
                public void onProviderDisabled(String provider) {

                }

                // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
                public void onLocationChanged(Location location) {
                    // Logs the new latitude and longitude. A null location is ignored.
                    if (location != null) {
                        Log.e("Map", "Location changed : Lat: "
                                + location.getLatitude() + " Lng: "
                                + location.getLongitude());
                    }
                }
            };
        }
    }

    protected void setListeners() {
        // The activity itself handles list item clicks, swipe refresh, load-more and the button
        // clicks routed through onClick.
        hospitalList.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        screenText.setOnClickListener(this);
        screenCancelBtn.setOnClickListener(this);
        screenSureBtn.setOnClickListener(this);
        screenAllText.setOnClickListener(this);
        backImg.setOnClickListener(this);
        doctorNumText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        functionText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        expandText.setOnClickListener(this);
        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the insurance choice to the code passed as isMedical: empty for no
                // restriction, "0" for yes and "1" for no. An id not listed keeps the previous
                // code.
                switch (checkedId) {
                    case R.id.yibaobuxian: // 医保不限
                        insuranceCode = "";
                        break;
                    case R.id.yes: // 是
                        insuranceCode = "0";
                        break;
                    case R.id.no:// 否
                        insuranceCode = "1";
                        break;
                }
            }
        });
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all types" cell, so real types are shifted by one: position p
                // reads typeList[p - 1].
                if (position == 0) {
                    hspTypeCode = "";
                } else {
                    hspTypeCode = typeList.get(position - 1).itemCode;
                }
                typeAdapter.selectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same offset as the type grid. Position 0 clears both grade codes.
                // Position p takes the level and sub-grade codes of gradeList[p - 1], so a
                // level-only entry gives an empty sub-grade code.
                if (position == 0) {
                    gradeCode = "";
                    subGradeCode = "";
                } else {
                    gradeCode = gradeList.get(position - 1).jitemCode;
                    subGradeCode = gradeList.get(position - 1).ditemCode;
                }
                gradeAdapter.selectPosition(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Cases that return only change the UI or navigate away. The search and expand cases break
        // instead and fall through to the keyword request at the end.
        switch (v.getId()) {
            case R.id.screen: // 筛选按钮
                // Shows the filter panel and the mask view. Cancel and confirm hide both again.
                screenLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                return;
            case R.id.backImg: // 返回按钮
                finish();
                return;
            case R.id.search_txt:
                break;
            case R.id.function_textview: // 关闭按钮
                systemApplication.backToMain();
                return;
            case R.id.screen_all: // 全部按钮
                // Opens the region chooser with "lookhsp" as the class name and the current
                // regionFilter as extras.
                Intent intentall = new Intent(this, LookHspRegionActivity.class);
                intentall.putExtra("classname", "lookhsp");
                intentall.putExtra("regionflag", regionFilter);
                startActivity(intentall);
                return;
            case R.id.doctor_num: // 门诊量切换
                // Three-state cycle: the initial label moves to ascending, then the toggle
                // alternates between descending and ascending; the initial state is not reached
                // again. Each step stores the order, swaps the green and grey arrow images and
                // requests the first page of 10.
                if (doctorSortLabelText.equals("门诊量")) {
                    doctorSortLabelText = "体检量由少到多";
                    doctorSortUpImg.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownImg.setBackgroundResource(R.drawable.paixu_xia_hui);
                    doctorSortOrder = "asc";
                    requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
                } else if (doctorSortLabelText.equals("体检量由少到多")) {
                    doctorSortLabelText = "体检量由多到少";
                    doctorSortUpImg.setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorSortDownImg.setBackgroundResource(R.drawable.paixu_xia_lv);
                    doctorSortOrder = "desc";
                    requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
                } else if (doctorSortLabelText.equals("体检量由多到少")) {
                    doctorSortLabelText = "体检量由少到多";
                    doctorSortUpImg.setBackgroundResource(R.drawable.paixu_shang_lv);
                    doctorSortDownImg.setBackgroundResource(R.drawable.paixu_xia_hui);
                    doctorSortOrder = "asc";
                    requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
                }
                return;
            case R.id.hsp_distance: // 距离切换
                // Same cycle for distance, but it sorts the rows already loaded through
                // sortHospitals and makes no request. Argument 0 puts the nearest first and 1 puts
                // the farthest first.
                if (distanceSortLabelText.equals("距离")) {
                    distanceSortLabelText = "距离由近到远";
                    distanceSortUpImg.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownImg.setBackgroundResource(R.drawable.paixu_xia_hui);
                    distanceSortOrder = "asc";
                    hospitalAdapter.setHospitals(sortHospitals(0));
                    hospitalAdapter.notifyDataSetChanged();
                } else if (distanceSortLabelText.equals("距离由近到远")) {
                    distanceSortLabelText = "距离由远到近";
                    distanceSortUpImg.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDownImg.setBackgroundResource(R.drawable.paixu_xia_lv);
                    distanceSortOrder = "desc";
                    hospitalAdapter.setHospitals(sortHospitals(1));
                    hospitalAdapter.notifyDataSetChanged();
                } else if (distanceSortLabelText.equals("距离由远到近")) {
                    distanceSortLabelText = "距离由近到远";
                    distanceSortUpImg.setBackgroundResource(R.drawable.paixu_shang_lv);
                    distanceSortDownImg.setBackgroundResource(R.drawable.paixu_xia_hui);
                    distanceSortOrder = "asc";
                    hospitalAdapter.setHospitals(sortHospitals(0));
                    hospitalAdapter.notifyDataSetChanged();
                }
                return;
            case R.id.screen_cancel: // 取消筛选按钮
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                return;
            case R.id.screen_sure: // 确定筛选按钮
                // Clears the old rows, requests the first page with the newly chosen filters, then
                // hides the panel.
                hospitals.clear();
                requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
                screenLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                return;
            case R.id.zkandsq: // 展开和收起
                // Toggles between the two labels. setExpanded(true) is applied only when the
                // adapter holds more than six types, but the label flips either way.
                if (expandText.getText().toString().equals("展开")) {
                    if (typeAdapter != null) {
                        typeAdapter.setExpanded(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandText.setText("收起");
                } else if (expandText.getText().toString().equals("收起")) {
                    if (typeAdapter != null && typeAdapter.getTypes().size() > 6) {
                        typeAdapter.setExpanded(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    expandText.setText("展开");
                }
                break;
            default:
                return;
        }
        // Keyword request: takes the text from the search box, uses a limit of "100" and sends
        // loadRefreshFlag "1", with all current filters.
        requestHospitals("1", "100", searchEdit.getText().toString(), hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the current rows and requests the first page of 10 again with the
        // current filters.
        hospitals.clear();
        requestHospitals("1", "10", "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Each load-more raises the requested total by pageSize and sends loadRefreshFlag "2".
        // Successive pulls ask for 20, 30, then 40 rows, so the limit is a running total rather
        // than a page size.
        pageIndex++;
        currentLimit += pageSize;
        requestHospitals("2", "" + currentLimit, "", hspTypeCode, subGradeCode, gradeCode, insuranceCode, stationCode, "" + regionCode, "" + regionName);
    }

    /**
     * 点击列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 选择等级
     */
    class GradeRadioListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!loadingFlag) {
                loadingFlag = true;
                loadingFlag = false;
            }
            // Maps a grade radio button to a level code and a sub-grade code: 3, 2 or 1 for the
            // level, and 2, 3 or 4 for the sub-grade. "Not limited" clears both codes, and level 1
            // gets an empty sub-grade. An id not listed keeps both codes as they were.
            switch (checkedId) {
                case R.id.dengjibuxian: // 等级不限
                    gradeCode = "";
                    subGradeCode = "";
                    break;
                case R.id.sanjia: // 三级甲等
                    gradeCode = "3";
                    subGradeCode = "2";
                    break;
                case R.id.sanyi: // 三级乙等
                    gradeCode = "3";
                    subGradeCode = "3";
                    break;
                case R.id.sanbing:// 三级丙等
                    gradeCode = "3";
                    subGradeCode = "4";
                    break;
                case R.id.erjia: // 二级甲等
                    gradeCode = "2";
                    subGradeCode = "2";
                    break;
                case R.id.eryi: // 二级乙等
                    gradeCode = "2";
                    subGradeCode = "3";
                    break;
                case R.id.erbing:// 二级丙等
                    gradeCode = "2";
                    subGradeCode = "4";
                    break;
                case R.id.yiji:// 一级
                    gradeCode = "1";
                    subGradeCode = "";
                    break;
            }

        }
    }
}
