/*
 * Shows the hospitals the server returns for the disease named in the launching intent, with two
 * sort toggles, a filter panel and pull-to-refresh and load-more paging. onCreate reads the user
 * and region, binds views and listeners, then requests the list, the hospital types and the main
 * grades. The grade reply triggers the sub-grade request, and that reply triggers buildClassList,
 * which fills the grade grid. Filter widgets only store codes in fields, and each loadHospitals
 * call passes the current ones. Static area fields are shared with other screens and cleared
 * whenever this one stops.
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
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.MySymptomDocListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.DiseaseHospitalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.EpidemicDiseaseHspListBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流行病医院列表
 */
public class EpidemicHspListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private TextView titleText;       //标题
    private TextView backText;     //返回
    private TextView screenView;    //筛选
    private TextView screenAllText;   //区域-全部
    private TextView doctorNumText; //门诊量
    private TextView distanceText;    //距离排序
    private ListView hspListView;
    /**
     * Backing list for hspAdapter and for onItemClick positions; parseHospitals refills it in
     * place, while appendHospitals swaps in a new list object and hands it to the adapter.
     */
    private List<EpidemicDiseaseHspListBean> hspList = new ArrayList<EpidemicDiseaseHspListBean>();
    private DiseaseHospitalAdapter hspAdapter;
    private SwipeToLoadLayout swipeLayout;
    private LinearLayout screenLayout;       //筛选布局
    private Button screenCancelButton;   //筛选框中的取消
    private RadioGroup insuranceGroup;   //医保
    private Button screenSureButton;        //筛选框中的确定
    private Boolean loading = false;
    private ImageView doctorSortUpImage;   //门诊量排序中的向上箭头
    private ImageView doctorSortDownImage;  //门诊量排序中的向下箭头
    /**
     * Cycles 门诊量 → 体检量由少到多 → 体检量由多到少 → 体检量由少到多; the first state is never reached again, and these
     * strings are only compared, never shown.
     */
    private String doctorSortState = "门诊量";    //门诊量排序状态
    private ImageView distanceSortUpImage;   //距离排序中的向上箭头
    private ImageView distanceSortDownImage;  //距离排序中的向下箭头
    /**
     * Same three-state cycle as doctorSortState, using 距离, 距离由近到远 and 距离由远到近.
     */
    private String distanceSortState = "距离";    //距离排序状态
    private GridView typeGridView;   //医院类型
    private GridView classGridView;    //医院等级
    private TypeFilterAdapter typeAdapter;  //医院类型
    private ItemFilterAdapter classAdapter;  //医院等级
    private TextView foldText; //展开、收起
    private int lastPageSize = 10;            //最后一页的大小
    /**
     * Row count requested by load-more and by the distance toggle; onLoadMore adds pageStep before
     * each request.
     */
    private int pageSize = 10;
    //选择地区的时候所用的参数
    public static int refreshFlag = 1;
    /**
     * Public and static, so it outlives this screen and other classes can write it; onStop and
     * onDestroy set it to "".
     */
    public static String areaId;   //地区id
    /**
     * Read by loadHospitals only to label the area filter; initViews sets it to 全部, and after
     * onStop it is "".
     */
    public static String areaName = "";               //地区名
    /**
     * Copied from RegionalInhabitantsActivity.patientId in onCreate, so it keeps the value that
     * field had when this screen was created.
     */
    private String regionCode = ""; // 区域代码
    /**
     * Copied from RegionalInhabitantsActivity.patientName in onCreate and sent with every list
     * request.
     */
    private String regionId = ""; //县和医院区域city
    private String doctorSortOrder = ""; //门诊量排序，asc（由低到高）或 desc （由高到低）
    private String distanceSortOrder = ""; //距离排序，asc或 desc
    private TextView hintText;
    /**
     * These four codes stay null until a grid cell or insurance button is picked, so early
     * requests pass null for them; picking the "all" option stores "" instead.
     */
    private String typeCode; //医院类型
    private String classCode;  //医院等级
    private String subClassCode; //次等级
    private String insuranceCode; //是否医保
    private View popupMask; //遮罩层
    /**
     * Filled by loadTypes in server order; type grid position n maps to entry n - 1 because
     * position 0 clears the filter.
     */
    private List<TypeBean> typeList = new ArrayList<TypeBean>();  //医院类型
    /**
     * Main grades from loadLevels; buildClassList reads their names and codes.
     */
    private List<ClassBean> levelList = new ArrayList<ClassBean>(); //医院主等级
    /**
     * Sub-grades from loadSubLevels, crossed with the main grades in buildClassList.
     */
    private List<ClassBean> subLevelList = new ArrayList<ClassBean>();    //医院次等级
    /**
     * Grade cells built by buildClassList; grade grid position n maps to entry n - 1, which
     * supplies both classCode and subClassCode.
     */
    private List<DJBean> classList = new ArrayList<DJBean>(); //医院等级
    private TextView titleName;
    private ImageView arrowImage;
    private int pageIndex = 1;
    /**
     * Growth of pageSize per load-more: 10, then 20, 30 and so on.
     */
    private int pageStep = 10;
    /**
     * Set in onCreate before any request, since loadLevels, loadSubLevels and loadHospitals all
     * read its city code.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemic_hspactivity);
        user = UserManager.getInstance().getUser(this);
        regionCode = RegionalInhabitantsActivity.patientId;
        regionId = RegionalInhabitantsActivity.patientName;
        // Views must be bound before initListeners attaches to them and before loadHospitals
        // writes the area label; initViews also sets areaName to 全部, which loadHospitals reads.
        initViews();
        initListeners();
        // First load replaces the list (load type "1") with 10 rows; the "" + prefix turns a null
        // regionCode or regionId into the text "null" rather than passing null.
        loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
        // The type and grade requests are queued without waiting for the list or for each other;
        // only the grade chain needs an order.
        loadTypes();
        loadLevels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared area fields means the next instance starts with no area until
        // initViews sets 全部 again.
        areaName = "";
        areaId = "";
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the fields are cleared here, any area name present at the next onResume was
        // written after this screen stopped.
        areaName = "";
        areaId = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when refreshFlag has been set to 2, using the current filters and a first
        // page of 10 rows.
        if (refreshFlag == 2) {
            loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
        }
        // Reset so that later resumes do not reload unless the flag is set to 2 again.
        refreshFlag = 1;
    }

    //初始化界面
    private void initViews() {
        areaName = "全部";
        titleText = (TextView) findViewById(R.id.tv_title);
        // The same diseaseName extra is sent as the first query argument in loadHospitals.
        titleText.setText(getIntent().getStringExtra("diseaseName"));
        backText = (TextView) findViewById(R.id.tv_back);
        typeGridView = (GridView) findViewById(R.id.hsptype_gridview);
        classGridView = (GridView) findViewById(R.id.hspclass_gridview);
        foldText= (TextView) findViewById(R.id.zkandsq);
        distanceSortDownImage = (ImageView) findViewById(R.id.juli_paixu_xia);
        doctorSortUpImage = (ImageView) findViewById(R.id.mzl_paixu_shang);
        doctorSortDownImage = (ImageView) findViewById(R.id.mzl_paixu_xia);
        distanceSortUpImage = (ImageView) findViewById(R.id.juli_paixu_shang);
        hspListView = (ListView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        screenView = (TextView) findViewById(R.id.screen);
        screenAllText = (TextView) findViewById(R.id.screen_all);
        doctorNumText = (TextView) findViewById(R.id.doctor_num);
        distanceText = (TextView) findViewById(R.id.hsp_distance);
        screenLayout = (LinearLayout) findViewById(R.id.ll_scree);
        screenCancelButton = (Button) findViewById(R.id.screen_cancel);
        insuranceGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        screenSureButton = (Button) findViewById(R.id.screen_sure);
        // Mask view shown and hidden together with screenLayout in onClick.
        popupMask =  findViewById(R.id.pop_mengceng);
    }

    //获取医院类型列表
    public void loadTypes() {
        // Requested once from onCreate; the callback appends to typeList without clearing it
        // first.
        ApiClient.getApiService().getFindHspType("android", "A", "", "")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        // A JSONException shows a failure toast and keeps the entries parsed before it.
                        try {
                            if (isSuccess) {
                                JSONObject ids = new JSONObject(response.getData().toString());
                                JSONArray arr = ids.getJSONArray("data");
                                // The "flag" value must be the string "0": "0".equals is false for
                                // a numeric 0, which falls through to the "err" toast.
                                if ("0".equals(ids.get("flag"))) {
                                    if (arr != null && arr.length() > 0) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            String cellData = arr.get(i).toString();
                                            TypeBean type = JsonUtil.fromJson(cellData, TypeBean.class);
                                            typeList.add(type);
                                        }
                                        // The adapter is created only when at least one type
                                        // parses; otherwise typeAdapter stays null, which the fold
                                        // toggle checks before use.
                                        typeAdapter = new TypeFilterAdapter(EpidemicHspListActivity.this, typeList);
                                        typeGridView.setAdapter(typeAdapter);
                                    }
                                } else {
                                    Toast.makeText(EpidemicHspListActivity.this, ids.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院类型失败！");
                        }
                    }
                }));
    }

    //获取医院等级
    public void loadLevels() {
        // First link of the grade chain: a non-empty main-grade reply triggers loadSubLevels, so
        // the grade grid is built only after both requests succeed.
        ApiClient.getApiService().getUnitGradeList("android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        try {
                            if (isSuccess) {
                                JSONObject ids = new JSONObject(response.getData().toString());
                                // As in loadTypes, "data" is read before "flag", so a reply
                                // lacking it lands in the catch and its toast.
                                JSONArray arr = ids.getJSONArray("data");
                                if ("0".equals(ids.get("flag"))) {
                                    if (arr != null && arr.length() > 0) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            String cellData = arr.get(i).toString();
                                            ClassBean djbean = JsonUtil.fromJson(cellData, ClassBean.class);
                                            levelList.add(djbean);
                                        }
                                        if (levelList.size() > 0) {
                                            loadSubLevels();
                                        } else {
                                            CommonUtils.showToast(EpidemicHspListActivity.this, "等级筛选数据为空！");
                                        }
                                    }
                                } else {
                                    Toast.makeText(EpidemicHspListActivity.this, ids.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院等级失败！");
                        }
                    }
                }));
    }

    //获取医院次等级列表
    public void loadSubLevels() {
        // Called only from loadLevels after the main grades are stored, so buildClassList can
        // cross both lists.
        ApiClient.getApiService().getUnitTypeList("android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        try {
                            if (isSuccess) {
                                JSONObject ids = new JSONObject(response.getData().toString());
                                JSONArray arr = ids.getJSONArray("data");
                                if ("0".equals(ids.get("flag"))) {
                                    if (arr != null && arr.length() > 0) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            String cellData = arr.get(i).toString();
                                            ClassBean type = JsonUtil.fromJson(cellData, ClassBean.class);
                                            subLevelList.add(type);
                                        }
                                        if (subLevelList.size() > 0) {
                                            buildClassList();
                                        } else {
                                            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院等级失败！");
                                        }
                                    }
                                } else {
                                    Toast.makeText(EpidemicHspListActivity.this, ids.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院等级失败！");
                        }
                    }
                }));
    }

    //组合主等级与次等级，生成医院等级列表
    public void buildClassList() {
        // First pass adds a main-grade-only cell for each grade named 一级, 二级 or 三级, with empty sub
        // codes, so picking it filters by main grade alone.
        for (int j = 0; j < levelList.size(); j++) {
            if ("一级".equals(levelList.get(j).itemName) || "二级".equals(levelList.get(j).itemName) || "三级".equals(levelList.get(j).itemName)) {
                DJBean DJBean = new DJBean();
                DJBean.jitemName = levelList.get(j).itemName;
                DJBean.jitemCode = levelList.get(j).itemCode;
                DJBean.ditemName = "";
                DJBean.ditemCode = "";
                classList.add(DJBean);
            }
        }
        // Second pass crosses each main grade with each sub-grade. Example with main codes 1, 2, 3
        // and sub codes 1 to 5: codes 1 and 2 each get subs 2, 3, 4, code 3 gets subs 1 to 4, so
        // ten cells follow the first pass.
        for (int j = 0; j < levelList.size(); j++) {
            for (int k = 0; k < subLevelList.size(); k++) {
                DJBean DJBean = new DJBean();
                // A grade named 未评 adds one cell with no sub-grade and breaks out of the inner
                // loop, so it appears once however many sub-grades exist.
                if ("未评".equals(levelList.get(j).itemName)) {
                    DJBean.jitemName = "未评";
                    DJBean.jitemCode = levelList.get(j).itemCode;
                    DJBean.ditemName = "";
                    DJBean.ditemCode = "";
                    classList.add(DJBean);
                    break;
                } else {
                    // The exclusions test codes, not names: main codes "1" and "2" skip sub codes
                    // "1" and "5", any other main code skips only "5".
                    if ("1".equals(levelList.get(j).itemCode) || "2".equals(levelList.get(j).itemCode)) {
                        if (!"1".equals(subLevelList.get(k).itemCode) && !"5".equals(subLevelList.get(k).itemCode)) {
                            DJBean.jitemName = levelList.get(j).itemName;
                            DJBean.jitemCode = levelList.get(j).itemCode;
                            DJBean.ditemName = subLevelList.get(k).itemName;
                            DJBean.ditemCode = subLevelList.get(k).itemCode;
                            classList.add(DJBean);
                        }
                    } else {
                        if (!"5".equals(subLevelList.get(k).itemCode)) {
                            DJBean.jitemName = levelList.get(j).itemName;
                            DJBean.jitemCode = levelList.get(j).itemCode;
                            DJBean.ditemName = subLevelList.get(k).itemName;
                            DJBean.ditemCode = subLevelList.get(k).itemCode;
                            classList.add(DJBean);
                        }
                    }
                }
            }
        }
        Log.e("TAG", "djlist大小==" + classList.size());
        // An empty result shows a toast and leaves classGridView without an adapter, so
        // classAdapter stays null.
        if (classList.size() > 0) {
            classAdapter = new ItemFilterAdapter(this, classList);
            classGridView.setAdapter(classAdapter);
        } else {
            CommonUtils.showToast(this, "医院等级获取失败！");
        }
    }

    //获取医院列表
    public void loadHospitals(final String loadType, String pageSize, String type, String subType, String level, String insurance, String doctorSort, String distanceSort, String regionCode, String regionId) {
        // Only labels the area filter; areaName and areaId are not sent in the request below.
        if (areaName.equals("全部")) {
            if (MySymptomDocListActivity.selectedScreen.equals("")) {
            }
            screenAllText.setText("全部");
        } else {
            Log.e("TAG", "地区名称==" + areaName);
            Log.e("TAG", "地区id==" + areaId);
            if (MySymptomDocListActivity.selectedScreen.equals(areaId)) {
            }
            // An empty areaName, as after onStop, leaves the label with whatever text it already
            // had.
            if (!areaName.equals("")) {
                screenAllText.setText(areaName);
            }
        }
        // Page index is always "1": paging works by asking for more rows from the start, not the
        // next page. The intent's diseaseName and yeatDate extras and the user's city code go with
        // every request.
        ApiClient.getApiService()
                .findHealthCheckList(getIntent().getStringExtra("diseaseName"), getIntent().getStringExtra("yeatDate"),"410800","",
                        doctorSort, type, level, subType, insurance, "android", regionId, regionCode, distanceSort, "1", ""+pageSize,user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        if (isSuccess) {
                            // Load type "1" replaces the list, "2" merges a larger reply; any
                            // other value parses nothing but still refreshes the adapter and stops
                            // both spinners.
                            if (loadType.equals("1")) {
                                parseHospitals(response.getData().toString());
                            } else if (loadType.equals("2")) {
                                appendHospitals(response.getData().toString());
                            }
                        }
                        // Runs on success and failure alike, so a list cleared by onRefresh or the
                        // confirm button shows empty even when the request fails.
                        if (hspAdapter != null) {
                            hspAdapter.notifyDataSetChanged();
                        }
                        // Both indicators are stopped whatever started the request, so neither
                        // spinner stays on after a failed reply.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);
                    }
                }));

    }

    /**
     * Creates the adapter over the current hspList object; later list swaps reach it through
     * setHospitals.
     */
    public void initAdapter() {
        hspAdapter = new DiseaseHospitalAdapter(this, hspList);
        hspListView.setAdapter(hspAdapter);
    }

    //现在医院列表解析  第一次
    private void parseHospitals(String json) {
        // Cleared before parsing so a new sort or filter never mixes with old rows; an error reply
        // leaves the list empty.
        hspList.clear();
        try {
            JSONObject idObject = new JSONObject(json);
            // "data" is read before "flag" is checked, so a reply without a "data" array throws.
            // The "err" toast is then skipped, a failure toast shows and the list stays cleared.
            JSONArray idArray = idObject.getJSONArray("data");
            if ("0".equals(idObject.get("flag"))) {
                if (idArray != null && idArray.length() > 0) {
                    for (int i = 0; i < idArray.length(); i++) {
                        String itemData = idArray.get(i).toString();
                        EpidemicDiseaseHspListBean hsp = JsonUtil.fromJson(itemData, EpidemicDiseaseHspListBean.class);
                        hspList.add(hsp);
                    }
                    // The loop added at least one row, so only a missing adapter takes the first
                    // branch.
                    if (hspAdapter == null || hspList.size() == 0) {
                        initAdapter();
                    } else {
                        hspAdapter.setHospitals(hspList);
                        // pageSize follows the rows now shown only when an adapter already existed,
                        // so the next onLoadMore asks for more rows than are shown.
                        pageSize = hspList.size();
                    }
                }
            } else {
                Toast.makeText(EpidemicHspListActivity.this, idObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院列表失败！");
        }
    }

    //滑动到下一页
    private void appendHospitals(String json) {
        // Parsed into a separate list so the current rows stay if the reply is not larger.
        List<EpidemicDiseaseHspListBean> appendList = new ArrayList<>();
        try {
            JSONObject idObject = new JSONObject(json);
            JSONArray idArray = idObject.getJSONArray("data");
            if ("0".equals(idObject.get("flag"))) {
                if (idArray != null && idArray.length() > 0) {
                    for (int i = 0; i < idArray.length(); i++) {
                        String itemData = idArray.get(i).toString();
                        EpidemicDiseaseHspListBean id = JsonUtil.fromJson(itemData, EpidemicDiseaseHspListBean.class);
                        appendList.add(id);
                    }
                    // Kept only when the reply has more rows than are shown. Example: 10 rows
                    // shown, onLoadMore asks for 20; a reply of 20 replaces the list, while a
                    // reply of 10 changes nothing, though pageSize has already grown to 20.
                    if (appendList.size() > hspList.size()) {
                        hspList = appendList;
                        lastPageSize = pageSize;
                        if (hspAdapter == null) {
                            initAdapter();
                        } else {
                            hspAdapter.setHospitals(hspList);
                        }
                        hspAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(EpidemicHspListActivity.this, idObject.getString("err"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            CommonUtils.showToast(EpidemicHspListActivity.this, "获取医院列表失败！");
        }
    }

    //监听器
    protected void initListeners() {
        // Each view field is null until initViews has bound it, so this must run after initViews.
        hspListView.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        screenView.setOnClickListener(this);
        foldText.setOnClickListener(this);
        screenCancelButton.setOnClickListener(this);
        screenSureButton.setOnClickListener(this);
        screenAllText.setOnClickListener(this);
        backText.setOnClickListener(this);
        doctorNumText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        // Stores the insurance code at once; it takes effect on the next list load, such as the
        // confirm button or a refresh. Mapping: 不限 "", 是 "0", 否 "1".
        insuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yibaobuxian: // 不限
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
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Position 0 clears the type filter; position n takes typeList entry n - 1, e.g.
                // position 3 selects typeList.get(2).
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                // Marks the chosen cell in the adapter and redraws the grid; nothing is requested
                // until the next load.
                typeAdapter.selectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Same offset as the type grid; the grade cell supplies both codes, with
                // subClassCode "" for main-grade-only cells.
                if (position == 0) {
                    classCode = "";
                    subClassCode = "";
                } else {
                    classCode = classList.get(position - 1).jitemCode;
                    subClassCode = classList.get(position - 1).ditemCode;
                }
                classAdapter.selectPosition(position);
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    //控件点击
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the panel keeps earlier selections; the grids and radio group leave their
            // stored codes as they are.
            case R.id.screen: // 筛选
                screenLayout.setVisibility(View.VISIBLE);
                popupMask.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back: // 返回
                finish();
                break;
            case R.id.doctor_num: // 门诊量
                // First tap sets ascending, then taps alternate between descending and ascending;
                // each tap reloads a first page of 10 rows with the current filters and the
                // distance order, which stays in effect.
                if (doctorSortState.equals("门诊量")) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUpImage.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    doctorSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    doctorSortOrder = "asc";
                    loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                } else if (doctorSortState.equals("体检量由少到多")) {
                    doctorSortState = "体检量由多到少";
                    doctorSortUpImage.setBackgroundResource(R.drawable.paixu_shang_hui);
                    doctorSortDownImage.setBackgroundResource(R.drawable.shaixuan_lan_xia);
                    doctorSortOrder = "desc";
                    loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                } else if (doctorSortState.equals("体检量由多到少")) {
                    doctorSortState = "体检量由少到多";
                    doctorSortUpImage.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    doctorSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    doctorSortOrder = "asc";
                    loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                }
                break;
            case R.id.hsp_distance: // 距离
                // Cycles like the doctor sort but requests the current pageSize, so a list grown
                // by load-more keeps its length after re-sorting.
                if (distanceSortState.equals("距离")) {
                    distanceSortState = "距离由近到远";
                    distanceSortUpImage.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    distanceSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    distanceSortOrder = "asc";
                    loadHospitals("1", ""+pageSize, typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                } else if (distanceSortState.equals("距离由近到远")) {
                    distanceSortState = "距离由远到近";
                    distanceSortUpImage.setBackgroundResource(R.drawable.paixu_shang_hui);
                    distanceSortDownImage.setBackgroundResource(R.drawable.shaixuan_lan_xia);
                    distanceSortOrder = "desc";
                    loadHospitals("1", ""+pageSize, typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                } else if (distanceSortState.equals("距离由远到近")) {
                    distanceSortState = "距离由近到远";
                    distanceSortUpImage.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    distanceSortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    distanceSortOrder = "asc";
                    loadHospitals("1", ""+pageSize, typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                }
                break;
            case R.id.screen_cancel: // 取消
                // Hides the panel only; codes picked in the grids or radio group stay stored and
                // apply to the next load.
                screenLayout.setVisibility(View.GONE);
                popupMask.setVisibility(View.GONE);
                break;
            case R.id.screen_sure: // 确定
                // Empties the visible list at once so rows under the old filters are not shown
                // while the new request runs.
                hspList.clear();
                if (hspAdapter != null) {
                    hspAdapter.notifyDataSetChanged();
                }
                loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
                screenLayout.setVisibility(View.GONE);
                popupMask.setVisibility(View.GONE);
                break;
            case R.id.zkandsq: // 展开
                // Label 展开 calls setExpanded(false) and switches to 收起; label 收起 calls
                // setExpanded(true) only when more than six types exist, but the label switches
                // back either way.
                if(foldText.getText().toString().equals("展开")){
                    if (typeAdapter != null) {
                        typeAdapter.setExpanded(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    foldText.setText("收起");
                }else if(foldText.getText().toString().equals("收起")){
                    if (typeAdapter != null && typeAdapter.getTypes().size() > 6) {
                        typeAdapter.setExpanded(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    foldText.setText("展开");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        hspList.clear();//刷新时清空列表
        if (hspAdapter != null) {
            hspAdapter.notifyDataSetChanged();
        }
        // Asks for 10 rows from the first page with the current filters and sort orders, whatever
        // pageSize has grown to.
        loadHospitals("1", "10", typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
    }


    //列表项点击
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes hspList, the list the adapter was last given; the hospital id and
        // name go to the department list with a fixed search flag and empty authority and tenant
        // ids.
        Intent localIntent = new Intent(this, EpidemicDepartmentlListActivity.class);
        localIntent.putExtra("hspId", hspList.get(position).getHspinfoId());
        localIntent.putExtra("flag", "search");
        localIntent.putExtra("authorityId", "");
        localIntent.putExtra("tenantId", "");
        localIntent.putExtra("hospname", hspList.get(position).getHospitalName());
        startActivity(localIntent);
    }

    //下一页
    @Override
    public void onLoadMore() {
        pageIndex += 1;
        // Only pageSize reaches the request: the first load-more asks for 20 rows, the next 30,
        // each from page 1 with load type "2".
        pageSize += pageStep;
        loadHospitals("2", ""+pageSize, typeCode, subClassCode, classCode, insuranceCode, doctorSortOrder, distanceSortOrder, "" + regionCode, "" + regionId);
    }

    // 等级筛选
    class LevelCheckedListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Maps each grade radio button to a main and sub code pair, e.g. 二级乙等 gives classCode "2"
         * and subClassCode "3"; 一级 and 不限 leave subClassCode empty. Like the grids, it only stores
         * codes for the next load.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!loading) {
                loading = true;
                loading = false;
            }
            switch (checkedId) {
                case R.id.dengjibuxian: // 不限
                    classCode = "";
                    subClassCode = "";
                    break;
                case R.id.sanjia: // 三级甲等
                    classCode = "3";
                    subClassCode = "2";
                    break;
                case R.id.sanyi: // 三级乙等
                    classCode = "3";
                    subClassCode = "3";
                    break;
                case R.id.sanbing: // 三级丙等
                    classCode = "3";
                    subClassCode = "4";
                    break;
                case R.id.erjia: // 二级甲等
                    classCode = "2";
                    subClassCode = "2";
                    break;
                case R.id.eryi: // 二级乙等
                    classCode = "2";
                    subClassCode = "3";
                    break;
                case R.id.erbing: // 二级丙等
                    classCode = "2";
                    subClassCode = "4";
                    break;
                case R.id.yiji: // 一级
                    classCode = "1";
                    subClassCode = "";
                    break;
            }
        }
    }
}
