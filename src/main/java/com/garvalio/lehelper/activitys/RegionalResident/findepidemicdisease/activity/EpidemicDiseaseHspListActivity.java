/*
 * Lists the hospitals for the disease named in the launching intent, and lets the user filter and
 * sort them. onCreate finds the views, wires the listeners and starts the filter-grid requests in
 * initData and the first hospital load. After that, every sort tap, filter confirm, refresh or
 * load-more calls loadHospitals with the current filter fields (typeCode, the grade pair, yb) and
 * sort fields (mzl_paixu, juli_paixu), and each successful reply replaces hspinfolist2 and rebinds
 * the list. The grade grid appears only after two chained requests finish and buildAllDJ pairs
 * their rows. Grid and radio taps only store filter values, and nothing reloads until the confirm
 * button is tapped.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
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
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EpidemicDiseaseHspListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Up and down arrow images for the visit-count sort (mzl_) and the distance sort (juli_);
     * onClick highlights one image of each pair to show the current direction.
     */
    private ImageView mzl_paixu_shang, mzl_paixu_xia, juli_paixu_shang, juli_paixu_xia;
    private TextView title, function_textview;
    private Button healthguidance_btn, diseasenew_btn;
    private GridView hsptype_gridview, hspclass_gridview;
    private TypeFilterAdapter typeAdapter;
    private ItemFilterAdapter djAdapter;

    private TextView zkandsq;
    private ImageView backImg;
    private ListView listView;

    /**
     * Rows the hospital list shows; each successful load clears and refills it, and onItemClick
     * reads taps from it by position.
     */
    private List<EpidemicDiseaseHspListBean> hspinfolist2 = new ArrayList<EpidemicDiseaseHspListBean>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private DiseaseHospitalAdapter adapter;
    private TextView screen;
    private TextView screenAll;
    private TextView doctorNum;
    private TextView hspDistance;
    private LinearLayout mLlScree;
    private Button screenCancel;
    private RadioGroup radioGroup;
    private Boolean ifExpand = false;
    /**
     * Labels holding each sort toggle's state: the first tap moves from the initial label to
     * ascending, later taps alternate between descending and ascending, and the initial label is
     * never returned to.
     */
    private String pmzl = "门诊量";
    private String pjuli = "距离";
    private int num = 10;
    /**
     * Row count used by load-more and by the distance sort; starts at 10 and grows by 10 per
     * load-more.
     */
    private int dnum = 10;
    private View popMengceng;
    /**
     * Static; initViews sets it to "全部" on each creation.
     */
    public static String allText = "";
    private Button sure;
    /**
     * Current filter codes: null until first chosen, empty string for the "all" cell, and sent as
     * they are on each load.
     */
    private String typeCode;
    private String djitemCode;
    private String djdItemCode;
    /**
     * Insurance filter from the radio group: "" for no limit, "0" for the yes button, "1" for the
     * no button; null until a button is checked.
     */
    private String yb;
    public static String acacdename;
    /**
     * Filter source rows: typeList feeds the type grid, and sjlist (grades) and ejlist
     * (sub-grades) are combined by buildAllDJ into djlist, which feeds the grade grid.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private List<ClassBean> ejlist = new ArrayList<>();
    private List<ClassBean> sjlist = new ArrayList<>();
    private List<DJBean> djlist = new ArrayList<>();
    private int page = 1;
    private int pagesize = 10;
    private String prov_code = "";
    private String city_code = "";
    private String mzl_paixu = "";
    private String juli_paixu = "";
    /**
     * Static, read and reset in onResume: a value of 2 there causes one reload, after which it
     * goes back to 1.
     */
    public static int reloadFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemicdisease_hspactivity);
        // Province and city codes are copied once from RegionalInhabitantsActivity's static fields
        // and then passed with every load.
        prov_code = RegionalInhabitantsActivity.patientId;
        city_code = RegionalInhabitantsActivity.patientName;
        initViews();
        bindListeners();
        initAdapters();
        // initData's callbacks set adapters on the grid views, so initViews has to find those
        // views first.
        initData();

        // First load: 10 rows, with every filter still null and both sorts empty.
        loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start; there a flag of 1 means only
        // onCreate's load happens.
        if (reloadFlag == 2) {
            loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
        }
        reloadFlag = 1;

    }

    private void initViews() {
        allText = "全部";
        title = (TextView) findViewById(R.id.title);
        // The title comes from the "diseaseName" extra, the same extra that loadHospitals and the
        // two information screens use.
        title.setText(getIntent().getStringExtra("diseaseName"));
        function_textview = (TextView) findViewById(R.id.function_textview);
        function_textview.setText("关闭");
        hsptype_gridview = (GridView) findViewById(R.id.hsptype_gridview);
        hspclass_gridview = (GridView) findViewById(R.id.hspclass_gridview);
        zkandsq = (TextView) findViewById(R.id.zkandsq);
        backImg = (ImageView) findViewById(R.id.backImg);
        juli_paixu_xia = (ImageView) findViewById(R.id.juli_paixu_xia);
        mzl_paixu_shang = (ImageView) findViewById(R.id.mzl_paixu_shang);
        mzl_paixu_xia = (ImageView) findViewById(R.id.mzl_paixu_xia);
        juli_paixu_shang = (ImageView) findViewById(R.id.juli_paixu_shang);
        listView = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        screen = (TextView) findViewById(R.id.screen);
        screenAll = (TextView) findViewById(R.id.screen_all);
        doctorNum = (TextView) findViewById(R.id.doctor_num);
        hspDistance = (TextView) findViewById(R.id.hsp_distance);
        mLlScree = (LinearLayout) findViewById(R.id.ll_scree);
        screenCancel = (Button) findViewById(R.id.screen_cancel);
        radioGroup = (RadioGroup) findViewById(R.id.yibao_radioGroup);
        sure = (Button) findViewById(R.id.screen_sure);
        diseasenew_btn = (Button) findViewById(R.id.diseasenew_btn);
        healthguidance_btn = (Button) findViewById(R.id.healthguidance_btn);
        popMengceng = findViewById(R.id.pop_mengceng);

    }

    public void initAdapters() {

    }

    /**
     * Loads the filter grids: hospital types, then the grades and the sub-grades that buildAllDJ
     * pairs.
     */
    public void initData() {
        // Read once, so all three filter requests use the same city code.
        final String cityCode = UserManager.getInstance().getUser(this).getCITYCODE();
        ApiClient.getApiService().getFindHspType("android", "A", "", cityCode)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        // The type grid gets an adapter only when at least one type arrived;
                        // otherwise it has no cells and its click listener never fires.
                        if (readRows(isSuccess, response, typeList, TypeBean.class) && typeList.size() > 0) {
                            typeAdapter = new TypeFilterAdapter(EpidemicDiseaseHspListActivity.this, typeList);
                            hsptype_gridview.setAdapter(typeAdapter);
                        }
                    }
                }));
        ApiClient.getApiService().getUnitGradeList("android", cityCode)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        // The sub-grade request is sent only after the grades arrive non-empty,
                        // since buildAllDJ needs both lists. A failed or empty grade reply leaves
                        // the grade grid without an adapter.
                        if (!readRows(isSuccess, response, sjlist, ClassBean.class) || sjlist.isEmpty()) {
                            return;
                        }
                        ApiClient.getApiService().getUnitTypeList("android", cityCode)
                                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                    @Override
                                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                                        // buildAllDJ also runs for an empty sub-grade list; it
                                        // then adds nothing and shows its failure toast.
                                        if (readRows(isSuccess, response, ejlist, ClassBean.class)) {
                                            buildAllDJ();
                                        }
                                    }
                                }));
                    }
                }));
    }

    /**
     * Adds the rows of a {"flag","err","data":[...]} reply to the list; false (with the "err"
     * toast, or a failure toast for a reply that does not parse) when the reply is not a success.
     */
    private <T> boolean readRows(boolean isSuccess, BaseResponse response, List<T> rows, Class<T> type) {
        if (!isSuccess) {
            return false;
        }
        try {
            // The reply data is turned back into text and parsed as a JSON object holding flag,
            // err and data.
            JSONObject reply = new JSONObject(response.getData().toString());
            // Only the string "0" counts as success. reply.get throws JSONException when there is
            // no flag key, which lands in the catch below.
            if (!"0".equals(reply.get("flag"))) {
                CommonUtils.showToast(this, reply.getString("err"));
                return false;
            }
            JSONArray data = reply.getJSONArray("data");
            // Rows are appended and never cleared here, so callers pass an empty list or one that
            // is filled only once.
            for (int i = 0; i < data.length(); i++) {
                rows.add(JsonUtil.fromJson(data.get(i).toString(), type));
            }
            return true;
        } catch (JSONException e) {
            CommonUtils.showToast(this, "数据获取失败！");
            return false;
        }
    }

    /**
     * 由省级等级与二级等级组合出全部医院等级
     */
    public void buildAllDJ() {
        // Each grade is paired with each sub-grade. For grades coded 1, 2 and 3 plus one named
        // "未评", and sub-grades coded 1, 2 and 3: grades 1 and 2 skip sub-grade 1 and give 2
        // entries each, grade 3 gives 3, and "未评" gives 1, for 8 entries.
        for (int i = 0; i < sjlist.size(); i++) {
            for (int j = 0; j < ejlist.size(); j++) {
                DJBean djBean = new DJBean();
                // A "未评" grade yields one entry with empty sub-grade fields and leaves the inner
                // loop at once. Because the check sits inside the inner loop, this happens only
                // when ejlist has at least one row.
                if ("未评".equals(sjlist.get(i).itemName)) {
                    djBean.jitemName = "未评";
                    djBean.jitemCode = sjlist.get(i).itemCode;
                    djBean.ditemName = "";
                    djBean.ditemCode = "";
                    djlist.add(djBean);
                    break;
                }

                // Grades coded "1" and "2" are never paired with the sub-grade coded "1".
                if ("1".equals(sjlist.get(i).itemCode) || "2".equals(sjlist.get(i).itemCode)) {
                    if ("1".equals(ejlist.get(j).itemCode)) {
                        continue;
                    }
                }
                djBean.jitemName = sjlist.get(i).itemName;
                djBean.jitemCode = sjlist.get(i).itemCode;
                djBean.ditemName = ejlist.get(j).itemName;
                djBean.ditemCode = ejlist.get(j).itemCode;
                djlist.add(djBean);
            }

        }
        Log.e("TAG", "djlist大小==" + djlist.size());
        // An empty result shows a toast and leaves the grade grid without an adapter.
        if (djlist.size() > 0) {
            djAdapter = new ItemFilterAdapter(EpidemicDiseaseHspListActivity.this, djlist);
            hspclass_gridview.setAdapter(djAdapter);
        } else {
            CommonUtils.showToast(EpidemicDiseaseHspListActivity.this, "医院等级获取失败！");
        }
    }

    /**
     * The hospitals for the disease: the request EpidemicHspListActivity sends for the same
     * diseaseName/yeatDate extras. Every load asks for page 1 with the rows wanted so far (num), so
     * the reply replaces the list.
     */
    public void loadHospitals(String page, String num, String levelCode, String djitemCode, String djdItemCode, String yb_type, String odisp_counts, String distance, String user_prov_code, String user_city_code) {
        // Besides the filters and sorts, each request carries the intent's diseaseName and
        // yeatDate extras and the logged-in user's city code.
        ApiClient.getApiService()
                .findHealthCheckList(getIntent().getStringExtra("diseaseName"), getIntent().getStringExtra("yeatDate"), "410800", "",
                        odisp_counts, levelCode, djdItemCode, djitemCode, yb_type, "android", user_city_code, user_prov_code, distance, "1", num,
                        UserManager.getInstance().getUser(this).getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                        // Rows go into a fresh list first, so a failed reply leaves the shown list
                        // untouched, and only a success swaps the contents.
                        List<EpidemicDiseaseHspListBean> rows = new ArrayList<EpidemicDiseaseHspListBean>();
                        if (readRows(isSuccess, response, rows, EpidemicDiseaseHspListBean.class)) {
                            hspinfolist2.clear();
                            hspinfolist2.addAll(rows);
                            bindHspAdapter();
                        }
                        // Both spinners stop whatever the outcome, so a failed refresh or
                        // load-more does not keep spinning.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }));
    }

    public void bindHspAdapter() {
        // Builds a new adapter over the shared hspinfolist2 on each call. screen_sure and
        // onRefresh call this with the list emptied, which blanks the screen before the reply
        // arrives.
        adapter = new DiseaseHospitalAdapter(EpidemicDiseaseHspListActivity.this, hspinfolist2);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定事件监听器
     */
    protected void bindListeners() {
        // Every clickable view routes to onClick, which switches on the view id; the grids and the
        // radio group get their own listeners below.
        listView.setOnItemClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        screen.setOnClickListener(this);
        screenCancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        screenAll.setOnClickListener(this);
        backImg.setOnClickListener(this);
        doctorNum.setOnClickListener(this);
        hspDistance.setOnClickListener(this);
        function_textview.setOnClickListener(this);
        diseasenew_btn.setOnClickListener(this);
        healthguidance_btn.setOnClickListener(this);
        zkandsq.setOnClickListener(this);

        // Only stores yb; the new value takes effect at the next load, normally when the confirm
        // button is tapped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonid) {
                switch (radioButtonid) {
                    case R.id.yibaobuxian:
                        yb = "";
                        break;
                    case R.id.yes:
                        yb = "0";
                        break;
                    case R.id.no:
                        yb = "1";
                        break;

                    default:
                        break;
                }
            }
        });

        hsptype_gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 means no type filter, so cell p maps to typeList entry p-1;
                // selectPosition followed by notifyDataSetChanged redraws the highlight.
                if (position == 0) {
                    typeCode = "";
                } else {
                    typeCode = typeList.get(position - 1).itemCode;
                }
                typeAdapter.selectPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        hspclass_gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the type grid: cell 0 clears both grade codes, and cell p takes
                // the grade and sub-grade codes of djlist entry p-1.
                if (position == 0) {
                    djitemCode = "";
                    djdItemCode = "";
                } else {
                    djitemCode = djlist.get(position - 1).jitemCode;
                    djdItemCode = djlist.get(position - 1).ditemCode;
                }
                djAdapter.selectPosition(position);
                djAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.zkandsq:
                // The label and the adapter move in opposite directions. Tapping while it reads
                // "展开" collapses the type grid and relabels it "收起". Tapping at "收起" expands the
                // grid only when there are more than 6 types, though the label changes either way.
                if (zkandsq.getText().toString().equals("展开")) {

                    if (typeAdapter != null) {
                        typeAdapter.setExpanded(false);
                        typeAdapter.notifyDataSetChanged();
                    }
                    zkandsq.setText("收起");
                } else if (zkandsq.getText().toString().equals("收起")) {
                    if (typeAdapter!=null&&typeAdapter.getTypes().size()>6) {
                        typeAdapter.setExpanded(true);
                        typeAdapter.notifyDataSetChanged();
                    }
                    zkandsq.setText("展开");
                }
                break;
            case R.id.screen:
                // Shows the filter panel and the dimming overlay together; cancel and confirm hide
                // both.
                mLlScree.setVisibility(View.VISIBLE);
                popMengceng.setVisibility(View.VISIBLE);
                break;
            case R.id.backImg:
                this.finish();
                break;
            case R.id.function_textview:
                systemApplication.backToMain();
                break;

            case R.id.healthguidance_btn:
                Intent intent = new Intent(EpidemicDiseaseHspListActivity.this, EpidemicHealthInstructionActivity.class);
                intent.putExtra("diseaseName", getIntent().getStringExtra("diseaseName"));
                startActivity(intent);

                break;

            case R.id.diseasenew_btn:
                Intent intent2 = new Intent(EpidemicDiseaseHspListActivity.this, EpidemicDiseaseNewActivity.class);
                intent2.putExtra("diseaseName", getIntent().getStringExtra("diseaseName"));
                startActivity(intent2);
                break;


            case R.id.doctor_num:
                // The visit-count sort cycles: the first tap sets "asc", then each tap flips
                // between "desc" and "asc". Every tap reloads 10 rows and leaves the distance sort
                // as it is, so both sorts can be sent at once.
                if (pmzl.equals("门诊量")) {
                    pmzl = "体检量由少到多";
                    mzl_paixu_shang.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
                    mzl_paixu = "asc";
                    loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                } else if (pmzl.equals("体检量由少到多")) {
                    pmzl = "体检量由多到少";
                    mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
                    mzl_paixu_xia.setBackgroundResource(R.drawable.shaixuan_lan_xia);
                    mzl_paixu = "desc";
                    loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                } else if (pmzl.equals("体检量由多到少")) {
                    pmzl = "体检量由少到多";
                    mzl_paixu_shang.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
                    mzl_paixu = "asc";
                    loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                }
                break;
            case R.id.hsp_distance:
                // The distance sort cycles the same way but asks for dnum rows, so it keeps the
                // count reached by load-more: after two load-mores it reloads 30 rows.
                if (pjuli.equals("距离")) {
                    pjuli = "距离由近到远";
                    juli_paixu_shang.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
                    juli_paixu = "asc";
                    loadHospitals("1", dnum + "", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                } else if (pjuli.equals("距离由近到远")) {
                    pjuli = "距离由远到近";
                    juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
                    juli_paixu_xia.setBackgroundResource(R.drawable.shaixuan_lan_xia);
                    juli_paixu = "desc";
                    loadHospitals("1", dnum + "", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                } else if (pjuli.equals("距离由远到近")) {
                    pjuli = "距离由近到远";
                    juli_paixu_shang.setBackgroundResource(R.drawable.shaixuan_lan_shang);
                    juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
                    juli_paixu = "asc";
                    loadHospitals("1", dnum + "", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                }
                break;
            case R.id.screen_cancel:
                mLlScree.setVisibility(View.GONE);
                popMengceng.setVisibility(View.GONE);
                break;
            case R.id.screen_sure:
                // Empties the list on screen at once, then loads 10 rows using the filters stored
                // by the grid and radio taps.
                hspinfolist2.clear();
                bindHspAdapter();
                loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
                mLlScree.setVisibility(View.GONE);
                popMengceng.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Neither page nor dnum is reset here; only the list is emptied and rebound.
        hspinfolist2.clear();
        bindHspAdapter();
        // A refresh after two load-mores reloads 10 rows while dnum stays at 30, so the next
        // load-more asks for 40.
        loadHospitals("1", "10", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
    }

    @Override
    public void onLoadMore() {
        page++;
        // dnum grows by 10 per call and the whole set is requested again. Starting from 10, the
        // first load-more asks for 20 rows and the second for 30, and each reply replaces the
        // list.
        dnum += 10;
        loadHospitals("2", dnum + "", typeCode, djdItemCode, djitemCode, yb, mzl_paixu, juli_paixu, "" + prov_code, "" + city_code);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Intent intent = new Intent(EpidemicDiseaseHspListActivity.this, EpidemicDepartmentlListActivity.class);

        // position indexes hspinfolist2 directly, matching the adapter built over that list. The
        // hospital id and name go to the department list together with a fixed "search" flag and
        // empty authority and tenant ids.
        intent.putExtra("hspId", hspinfolist2.get(position).getHspinfoId());
        intent.putExtra("flag", "search");
        intent.putExtra("authorityId", "");
        intent.putExtra("tenantId", "");
        intent.putExtra("hospname", hspinfolist2.get(position).getHospitalName());
        startActivity(intent);
    }


}
