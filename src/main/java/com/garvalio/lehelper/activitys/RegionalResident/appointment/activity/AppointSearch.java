/*
 * Runs the appointment search screen. On creation it reads the current user, then starts three
 * independent requests: keyword suggestions, hot search terms and the user's search history, each
 * filtered by the user's city code. A search can start from the search button, a suggestion row or
 * a hot-term tag. Each of these clears the three static result lists and then calls search, whose
 * reply refills them. search then calls showResults, which swaps the suggestion list for grouped
 * doctor, hospital and department lists whose rows open further screens. Tapping the edit box
 * swaps back to suggestion mode.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SearchDeptAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SearchDoctorAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SearchHistoryAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SearchHospitalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SearchKeywordAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListdocBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListhspBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointSearchListhspdeptBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.HotSearchBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.SearchHistoryBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号搜索页面
 */

public class AppointSearch extends ActivitySupport implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView backButton;
    private TextView titleView;
    private LinearLayout historyLayout;
    private LinearLayout hotSearchLayout;
    /**
     * Static, so every instance of this class shares one value and other classes can read it
     * without a reference; the watcher overwrites it on each edit and a parsed search reply resets
     * it to empty.
     */
    public static String keyword = "";//搜索框当前输入的文字
    private XCFlowLayout hotFlowLayout;
    /**
     * Suggestion list; it is shown and enabled in suggestion mode, and hidden and disabled by
     * showResults while searchListLayout is visible.
     */
    public ListView searchResultList;
    private EditText searchEdit;
    private LinearLayout searchListLayout;
    private TextView searchButton;// 搜索点击按钮
    private TextView hospitalTitle, deptTitle, doctorTitle, tipView;
    private ListView doctorListView, hospitalListView, deptListView;
    /**
     * Carries a footer row, added in initViews, that calls clearHistory.
     */
    public ListView historyListView;
    private User currentUser;
    //搜索关键字
    private List<String> keywords = new ArrayList<String>();
    //历史
    private List<SearchHistoryBean> historyList = new ArrayList<SearchHistoryBean>();
    //热门搜索
    private List<HotSearchBean> hotList = new ArrayList<>();
    //返回来的数据
    public static List<AppointSearchListdocBean> docResults = new ArrayList<AppointSearchListdocBean>();
    /**
     * The three result lists are static and shared across instances. Every search trigger clears
     * them before calling search, the search callback appends to them, and the adapters and row
     * click callbacks built in showResults read these same lists by position.
     */
    public static List<AppointSearchListhspBean> hospitalResults = new ArrayList<AppointSearchListhspBean>();
    public static List<AppointSearchListhspdeptBean> deptResults = new ArrayList<AppointSearchListhspdeptBean>();

    private SearchKeywordAdapter keywordAdapter;//关键字的Adapter
    private SearchHistoryAdapter historyAdapter;//历史记录的Adapter
    private SearchDoctorAdapter doctorAdapter;//搜索的Adapter
    private SearchHospitalAdapter hospitalAdapter;
    private SearchDeptAdapter deptAdapter;
    /**
     * Counter that marks the newest search. Example: search A takes 1 and search B takes 2; if A's
     * reply arrives after B started, 1 != 2 and it is dropped, so it cannot add into the lists
     * that B's trigger just cleared.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once this layout is
        // set.
        setContentView(R.layout.appoint_search);
        //初始化当前用户信息
        currentUser= UserManager.getInstance().getUser(this);
        // initViews must run before setSearchIcon and bindListeners, which use searchEdit and the
        // lists it looks up.
        initViews();
        setSearchIcon();
        bindListeners();
        // The three loads read currentUser, set above, and are independent asynchronous calls
        // whose replies may arrive in any order.
        loadSearchKeywords();
        loadHotSearch();
        loadSearchHistory();
    }

    private void setSearchIcon() {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the 45 by 45 pixel
        // bounds set next are required; the icon sits to the left of the text.
        Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
        drawable.setBounds(0,0,45,45);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("搜索");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        historyLayout = (LinearLayout) findViewById(R.id.history_ll);
        hotSearchLayout = (LinearLayout) findViewById(R.id.hotsearch_ll);
        hotFlowLayout = (XCFlowLayout) findViewById(R.id.xcflowlayout);
        searchResultList = (ListView) findViewById(R.id.search_listview);
        historyListView = (ListView) findViewById(R.id.searchhsitory_listview);
        searchEdit = (EditText) findViewById(R.id.apontment_search_edit);
        //搜索结果
        searchListLayout = (LinearLayout) findViewById(R.id.searchlist_rl);
        doctorListView = (ListView) findViewById(R.id.search_doc_listview);
        hospitalListView = (ListView) findViewById(R.id.search_hsp_listview);
        deptListView = (ListView) findViewById(R.id.search_hspdept_listview);
        searchButton = (TextView) findViewById(R.id.search_txt);
        doctorTitle = (TextView) findViewById(R.id.search_doctxt);
        hospitalTitle = (TextView) findViewById(R.id.search_hsptxt);
        deptTitle = (TextView) findViewById(R.id.search_hspdepttxt);
        // Footer built in code rather than from the layout: a centred "clear history" label, 86
        // pixels high, in the theme blue, which calls clearHistory when tapped.
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("清理历史记录");
        tipView.setHeight(86);
        tipView.setTextColor(getResources().getColor(R.color.blue_theme_color));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearHistory();
            }
        });
        // Added here, before initHistoryAdapter ever calls setAdapter; older Android versions only
        // accept footers added before the adapter is set.
        historyListView.addFooterView(tipView);
    }

    /**
     * 加载搜索框的关键字信息
     */
    public void loadSearchKeywords() {
        String cityCode = currentUser.getCITYCODE();
        // The reply is read twice: first with JsonUtil into ReJson, only to check that its data is
        // non-null, and then with org.json to read flag, data and err.
        ApiClient.getApiService().searchAssociation("", cityCode)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if(!success){
                            return;
                        }
                        ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                        //处理Response
                        if(reJson != null &&reJson.getData()!= null) {
                        try {
                            JSONObject json2 = new JSONObject(response.getData().toString());
                            // The flag must arrive as the string "0"; a numeric 0 fails equals and
                            // goes to the err toast branch.
                            if ("0".equals(json2.get("flag"))) {//请求成功

                                JSONArray data = json2.getJSONArray("data");
                                if (data != null) {
                                    // The adapter is only created when at least one keyword
                                    // arrived; an empty array leaves keywordAdapter null and the
                                    // suggestion list without an adapter.
                                    if(data.length()>0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            //解析关键字信息
                                            keywords.add(data.get(i).toString());
                                        }
                                        setKeywordAdapter();
                                    }
                                }
                            } else {
                                Toast.makeText(AppointSearch.this, json2.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ex) {
                        }
                    }else
                        {
                            Log.i("TAG","数据为空！");
                        }
                }
            }));
    }
      //搜索科室，医生，医院的关键字信息
    public void search(final String keyword) {
        // Each call takes a new number; the callback compares it with the current counter to know
        // whether a newer search has started since.
        final int seq = ++searchSeq;
        String userId=AppointSearch.this.currentUser.getId();
        String cityCode=AppointSearch.this.currentUser.getCITYCODE();
        // The keyword is sent exactly as given, including an empty string from an empty search
        // box.
        ApiClient.getApiService().searchDocDeptHsp("android", "","",keyword,"",userId,cityCode)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        // Failed replies and replies from superseded searches stop here, leaving
                        // the lists as the latest trigger left them.
                        if (!success || seq != searchSeq) {
                            return;
                        }
                        // Same two-step reading as loadSearchKeywords: ReJson only guards for
                        // non-null data before org.json parses the same text.
                        ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                        //处理Response
                        if(reJson != null && reJson.getData()!= null) {
                        try {
                            JSONObject json2 = new JSONObject(response.getData().toString());
                            // data is an object holding three arrays: doc for doctors, hsp for
                            // hospitals and hspDept for departments.
                            if ("0".equals(json2.get("flag"))) {//请求成功

                                JSONObject data = json2.getJSONObject("data");
                                // getJSONArray throws when a key is absent or is not an array.
                                // That jumps to the catch, which shows a toast. All three lists
                                // stay as far as they got, and showResults and the field reset are
                                // skipped for the whole response.
                                JSONArray doc = data.getJSONArray("doc");
                                JSONArray hsp = data.getJSONArray("hsp");
                                JSONArray hspDept = data.getJSONArray("hspDept");

                                if (doc != null && doc.length() > 0) {
                                    for (int i = 0; i < doc.length(); i++) {
                                        //解析搜索的下一层数据信息
                                        AppointSearchListdocBean docbean = JsonUtil.fromJson(doc.get(i).toString(), AppointSearchListdocBean.class);
                                        docResults.add(docbean);
                                    }
                                } else {
                                    Log.i("TAG", "没有数据");
                                }
                                if (hsp != null && hsp.length() > 0) {
                                    for (int i = 0; i < hsp.length(); i++) {
                                        //解析搜索的下一层数据信息
                                        AppointSearchListhspBean hspbean = JsonUtil.fromJson(hsp.get(i).toString(), AppointSearchListhspBean.class);
                                        hospitalResults.add(hspbean);
                                    }
                                } else {
                                    Log.i("TAG", "没有数据");
                                }
                                if (hspDept != null && hspDept.length() > 0) {
                                    for (int i = 0; i < hspDept.length(); i++) {
                                        //解析搜索的下一层数据信息
                                        AppointSearchListhspdeptBean hspdeptbean = JsonUtil.fromJson(hspDept.get(i).toString(), AppointSearchListhspdeptBean.class);
                                        deptResults.add(hspdeptbean);
                                    }
                                }
                            } else {
                                Toast.makeText(AppointSearch.this, json2.getString("err"), Toast.LENGTH_LONG).show();
                            }
                            // This check also runs after a non-"0" flag. Because the trigger
                            // cleared the lists, that case shows the err toast and then the
                            // not-found toast.
                            if(deptResults.size()==0&&hospitalResults.size()==0&&docResults.size()==0){
                                Toast.makeText(AppointSearch.this,"未搜索到相关数据！",Toast.LENGTH_LONG).show();
                            }
                            // Runs whether or not anything was found; with empty lists it hides
                            // all three section titles.
                            showResults();
                            // Clearing the box calls searchTextWatcher's onTextChanged, so the
                            // watcher's visibility rules run again after showResults.
                            AppointSearch.keyword="";
                            searchEdit.setText("");
                        } catch (JSONException ex) {
                            // Reached when any key is missing or the wrong type (see the comment
                            // above the array reads); showResults is not called on this path.
                            Toast.makeText(AppointSearch.this,"未搜索到相关数据！",Toast.LENGTH_LONG).show();
                        }
                    }
                        else{
                            Toast.makeText(AppointSearch.this,"未搜索到相关数据！",Toast.LENGTH_LONG).show();
                            Log.i("TAG","数据为空！");
                        }
                }
            }));
    }
     //加载搜索关键字
    public void setKeywordAdapter() {
        // The adapter wraps the keywords list itself, so later changes to that list show up on
        // notifyDataSetChanged without a new adapter.
        keywordAdapter = new SearchKeywordAdapter(this, keywords);
        searchResultList.setAdapter(keywordAdapter);
    }

    //展示搜索结果
    public void showResults(){
        // Each section title is shown only when its list has rows: for example, 0 doctors and 2
        // hospitals hide the doctor title and show the hospital title.
        if(docResults.size()==0){
            doctorTitle.setVisibility(View.GONE);
        }else{
            doctorTitle.setVisibility(View.VISIBLE);
        }
        if(hospitalResults.size()==0){
            hospitalTitle.setVisibility(View.GONE);
        }else{
            hospitalTitle.setVisibility(View.VISIBLE);
        }
        if(deptResults.size()==0){
            deptTitle.setVisibility(View.GONE);
        }else{
            deptTitle.setVisibility(View.VISIBLE);
        }
        // Switches from suggestion mode to result mode; onClick on the edit box reverses these
        // three steps.
        searchResultList.setVisibility(View.GONE);
        searchResultList.setEnabled(false);
        searchListLayout.setVisibility(View.VISIBLE);
        // New adapters and click callbacks are built on every search, over the same static lists
        // that were just refilled.
        doctorAdapter=new SearchDoctorAdapter(this,docResults);
        doctorListView.setAdapter(doctorAdapter);
        hospitalAdapter=new SearchHospitalAdapter(this,hospitalResults);
        hospitalListView.setAdapter(hospitalAdapter);
        deptAdapter=new SearchDeptAdapter(this,deptResults);
        deptListView.setAdapter(deptAdapter);

        doctorAdapter.setItemClickCallback(new SearchDoctorAdapter.ItemClickCallback() {
            //专家详情
            @Override
            public void onItemClick(int position) {
                Intent doctor_details_intent = new Intent(AppointSearch.this, DoctorSchedulingActivity.class);
                // Sets a static field on RegionalInhabitantsActivity to the doctor's hospital code
                // before the next screen starts.
                RegionalInhabitantsActivity.patientIdNo = docResults.get(position).getHspCode();
                //把专家的信息传入专家详情界面
                Bundle bundle = new Bundle();

                // The keys are read by DoctorSchedulingActivity. "docId" and "docid" are different
                // keys: "docId" holds getId, and "docid" holds getHspStaffBaseinfoId.
                bundle.putCharSequence("skill", docResults.get(position).getSkill());
                bundle.putCharSequence("synopsis", docResults.get(position).getSynopsis());
                bundle.putCharSequence("docId", docResults.get(position).getId());
                bundle.putCharSequence("docid", docResults.get(position).getHspStaffBaseinfoId());//医生ID
                bundle.putCharSequence("deptCode", docResults.get(position).getDeptCode());
                bundle.putCharSequence("doctor_name", docResults.get(position).getDoctorName());
                bundle.putCharSequence("doctor_department", docResults.get(position).getHspDeptName());
                bundle.putCharSequence("deparmentId", docResults.get(position).getHspDeptCode());
                bundle.putCharSequence("doctor_gender", docResults.get(position).getDoctorSex());
                bundle.putCharSequence("doctor_post", docResults.get(position).getPositoiontitle());
                // "doctor_hosp" and "hospname" both carry the hospital name, under two keys.
                bundle.putCharSequence("doctor_hosp", docResults.get(position).getHspName());
                bundle.putCharSequence("hospname", docResults.get(position).getHspName());
                bundle.putCharSequence("hspId", docResults.get(position).getHspCode());
                // bigdeptname is the department code up to the first dot. For example, "03.12"
                // gives "03" and "0312" gives "0312" unchanged. A null or empty code leaves the
                // key out.
                if (docResults.get(position).getDeptCode() != null && !"".equals(docResults.get(position).getDeptCode())) {
                    if (docResults.get(position).getDeptCode().contains(".")) {
                        bundle.putCharSequence("bigdeptname", docResults.get(position).getDeptCode().substring(0, docResults.get(position).getDeptCode().indexOf(".")));
                    } else {
                        bundle.putCharSequence("bigdeptname", docResults.get(position).getDeptCode());
                    }
                }
                doctor_details_intent.putExtras(bundle);

                startActivity(doctor_details_intent);
            }
        });
        hospitalAdapter.setItemClickCallback(new SearchHospitalAdapter.ItemClickCallback() {
            //选择科室
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AppointSearch.this, DepartmentlListActivity.class);

                // Marks the DepartmentlListActivity launch with the value "search"; the other
                // extras identify the chosen hospital.
                intent.putExtra("flag", "search");
                intent.putExtra("hospname", hospitalResults.get(position).getItemName());
                intent.putExtra("hspId", hospitalResults.get(position).getHspId());
                intent.putExtra("itemCode", hospitalResults.get(position).getItemCode());
                intent.putExtra("tenantId", hospitalResults.get(position).getTenantId());
                startActivity(intent);
            }
        });
        deptAdapter.setItemClickCallback(new SearchDeptAdapter.ItemClickCallback() {
            //点击科室，进入医生列表
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AppointSearch.this, AppointDoctorList.class);
                // itemCode and the static patientIdNo both take the hospital code of the chosen
                // department.
                intent.putExtra("itemCode", deptResults.get(position).getHspCode());
                RegionalInhabitantsActivity.patientIdNo = deptResults.get(position).getHspCode();
                intent.putExtra("hspId", deptResults.get(position).getHspId());
                intent.putExtra("deparmentId", deptResults.get(position).getDeptCode());
                intent.putExtra("deptname", deptResults.get(position).getDeptName());
                intent.putExtra("hospname", deptResults.get(position).getHspName());
                // Same split as the doctor case, here applied to the platform department code:
                // "05.2" gives bigdeptname "05", and a null or empty code adds no extra.
                if (deptResults.get(position).getPlatfromDeptCode() != null && !"".equals(deptResults.get(position).getPlatfromDeptCode())) {
                    if (deptResults.get(position).getPlatfromDeptCode().contains(".")) {
                        intent.putExtra("bigdeptname", deptResults.get(position).getPlatfromDeptCode().substring(0, deptResults.get(position).getPlatfromDeptCode().indexOf(".")));
                    } else {
                        intent.putExtra("bigdeptname",deptResults.get(position).getPlatfromDeptCode());
                    }
                }
                startActivity(intent);
            }
        });
    }



    protected void bindListeners() {
        // The watcher only reacts in onTextChanged; the click listeners on the edit box and the
        // search button both go to onClick, which tells them apart by view id.
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnClickListener(this);
        searchResultList.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the edit box returns to suggestion mode: it shows and re-enables the
            // suggestion list and hides the result block.
            case R.id.apontment_search_edit:
                searchResultList.setVisibility(View.VISIBLE);
                searchResultList.setEnabled(true);
                searchListLayout.setVisibility(View.GONE);
                break;
            case R.id.search_txt:
                // The lists are cleared before search so the new reply does not append to the old
                // results.
                docResults.clear();
                hospitalResults.clear();
                deptResults.clear();
                search(searchEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is used directly as an index into keywords.
        docResults.clear();
        hospitalResults.clear();
        deptResults.clear();
        search(keywords.get(i));
    }

    public void clearHistory() {
        // Sends only the user id and city code. The local list is cleared only after the server
        // confirms.
        ApiClient.getApiService().clearSearchHistory(currentUser.getId(),currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if (!success) {
                            return;
                        }
                        //处理Response
                        try {
                            JSONObject json2 = new JSONObject(response.getData().toString());
                            // getString turns a number into text, so unlike the other loads this
                            // check also accepts a numeric 0 flag.
                            String status = json2.getString("flag");

                            if ("0".equals(status)) {//请求成功
                                historyList.clear();
                                // The footer that calls this only shows once initHistoryAdapter
                                // has given the list an adapter, so historyAdapter is set by then.
                                historyAdapter.setHistories(historyList);
                                historyAdapter.notifyDataSetChanged();
                                Toast.makeText(AppointSearch.this,"清除成功",Toast.LENGTH_LONG).show();
                                // Hides the whole history block; nothing in the code shown makes
                                // it visible again.
                                historyLayout.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(AppointSearch.this, "请求失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ex) {
                            Log.i("TAG","查询失败，网络出错");
                        }
                    }
                }));
    }

    //获取热门搜索
    public void loadHotSearch() {
        // The type value "1" and the empty second argument are passed to searchHotTerms as fixed
        // values.
        String type="1";
        ApiClient.getApiService().searchHotTerms(type,"",currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if(!success){
                            return;
                        }
                        ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                        //处理Response
                        if(reJson != null &&reJson.getData()!= null)
                            try {
                                JSONObject json2 = new JSONObject(response.getData().toString());
                                if ("0".equals(json2.get("flag"))) {//请求成功

                                    JSONArray data = json2.getJSONArray("data");
                                    if (data != null) {
                                        if (data.length() > 0) {
                                            for (int i = 0; i < data.length(); i++) {
                                                //解析热门搜索数据信息
                                                HotSearchBean hotSearchBean = JsonUtil.fromJson(data.get(i).toString(), HotSearchBean.class);
                                                hotList.add(hotSearchBean);
                                            }
                                            if (hotList.size() != 0) {
                                                // Caps the tags at nine: 14 terms give 9 tags, and 4
                                                // terms give 4. hotList still keeps every term.
                                                int number = hotList.size() <= 9 ? hotList.size() : 9;//最多显示9个
                                                for (int i = 0; i < number; i++) {
                                                    String name = hotList.get(i).getSearchName();
                                                    addHotTagView(name);
                                                }
                                            }
                                            else {
                                                hotSearchLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            hotSearchLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                else {
                                    Toast.makeText(AppointSearch.this, json2.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException ex) {
                            }
                        else {
                            Log.i("TAG","数据为空！");
                        }
                    }
                }));
    }

    /**
     * 加载历史搜索信息
     */
    public void loadSearchHistory() {
        // Fixed query values for getSearchHistory; only the user id and city code change between
        // users.
        String type="android";
        String cityCode=currentUser.getCITYCODE();
        String userId=currentUser.getId();
        String historyType="1";
        String hospitalId="";
        String groupId="";
        String orderType="asc";

        ApiClient.getApiService().getSearchHistory(type,userId,historyType,hospitalId,groupId,orderType,cityCode)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if(!success){
                            return;
                        }
                        ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                        //处理Response
                        if(reJson != null &&reJson.getData()!= null) {
                            try {
                                JSONObject json2 = new JSONObject(response.getData().toString());
                                if ("0".equals(json2.get("flag"))) {//请求成功

                                    JSONArray data = json2.getJSONArray("data");

                                    if (data != null) {
                                        if (data.length() > 0) {
                                            for (int i = 0; i < data.length(); i++) {
                                                //解析历史数据信息
                                                SearchHistoryBean historyBean = JsonUtil.fromJson(data.get(i).toString(), SearchHistoryBean.class);
                                                historyList.add(historyBean);
                                            }
                                            // The adapter is built once all rows are added and
                                            // wraps historyList itself, which clearHistory later
                                            // empties.
                                            initHistoryAdapter();
                                            if (historyList.size() == 0) {
                                                historyLayout.setVisibility(View.GONE);
                                            }
                                            if (keywordAdapter != null) {
                                                keywordAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // An empty array, or a reply without data (see the
                                            // else below), hides the history block; a non-"0" flag
                                            // only shows the err toast.
                                            historyLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                else {
                                    Toast.makeText(AppointSearch.this, json2.getString("err"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException ex) {
                            }
                        } else {
                            historyLayout.setVisibility(View.GONE);
                            Log.i("TAG","数据为空！");
                        }
                    }
                }));
    }

    private void initHistoryAdapter() {
        // Replaces any earlier adapter; the footer added in initViews stays in place.
        historyAdapter = new SearchHistoryAdapter(this, historyList, this);
        historyListView.setAdapter(historyAdapter);
    }
    //展示热门搜索的模块
    public void addHotTagView(String text) {
        // The spacing is set again on every call with the same values, in pixels.
        hotFlowLayout.setHorizontalSpacing(18);
        hotFlowLayout.setVerticalSpacing(18);
        // Each tag takes a 5 pixel margin on every side, on top of the 18 pixel flow spacing.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.leftMargin = 5;
        mlp.rightMargin = 5;
        mlp.topMargin = 5;
        mlp.bottomMargin = 5;
        final TextView tagView = new TextView(this);
        tagView.setText(text);
        tagView.setTextSize(14);
        tagView.setHeight(59);
        // Tags are a fixed 210 by 59 pixels; long terms stay on one line and are cut with an
        // ellipsis at the end.
        tagView.setWidth(210);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextColor(getResources().getColor(R.color.assist_inf));
        tagView.setBackgroundResource(R.drawable.hotsearch_bg);

        // tagView is final so this listener can read the tag's own text when tapped.
        tagView.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View arg0) {
                //点击热门标签，按标签文字搜索
                docResults.clear();
                hospitalResults.clear();
                deptResults.clear();
                search(tagView.getText().toString());
            }
        });
        hotFlowLayout.addView(tagView, mlp);
    }
    /**
     * Reacts while the user types, and again when search clears the box after a reply.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // Copies the current text into the static keyword field on every change.
            keyword = String.valueOf(s);

            // keywordAdapter only exists once loadSearchKeywords has added at least one keyword,
            // so checking the list size keeps this call from reaching a null adapter.
            if (keywords.size() > 0) {
                searchResultList.setVisibility(View.VISIBLE);
                keywordAdapter.notifyDataSetChanged();
            } else {
                searchResultList.setVisibility(View.GONE);
            }
            // The hot-search block shows only when the box is empty and hot terms have loaded.
            // Typing "a" hides it, and deleting back to empty shows it again.
            if (keyword.equals("") && hotList.size() != 0) {
                hotSearchLayout.setVisibility(View.VISIBLE);
            } else {
                hotSearchLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };
}
