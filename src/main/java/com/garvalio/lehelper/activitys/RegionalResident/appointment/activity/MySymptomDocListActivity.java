/*
 * Shows doctor records from docList in a ListView; the user can sort them by distance, pick rank
 * and sex filters in a panel, open a region picker, or tap a row to open that doctor's scheduling
 * screen. onCreate looks up the views, then attaches listeners, then calls loadData, and that
 * order matters because bindListeners uses the views initViews finds. The distance sort reorders
 * docList in place and hands the same list back to the adapter, so a row position always matches
 * an index into docList when onItemClick reads it. The public static fields searchKeyword,
 * refreshFlag and selectedScreen hold state other code can reach; onResume reloads when
 * refreshFlag is "2", and onStop and onDestroy clear the keyword and region choice.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.SymptomDoctorAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MySymptomDocListBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状分析后的医生列表页
 */
public class MySymptomDocListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Public and static, so it outlives this instance and other code can read or set it; onStop
     * and onDestroy put it back to the empty string.
     */
    public static String searchKeyword = "";
    /**
     * Reload signal read in onResume: only the value "2" triggers loadData, and it is set back to
     * "1" right after, so one "2" causes one reload.
     */
    public static String refreshFlag = "1";
    public static String selectedScreen = "全部";//筛选全部

    private ListView listView;
    private ImageView backImage;
    private SymptomDoctorAdapter adapter;
    /**
     * One list is shared by the adapter, the distance sort and onItemClick, and it is sorted in
     * place rather than copied.
     */
    private List<MySymptomDocListBean> docList = new ArrayList();
    /**
     * The two rank groups behave as a single choice through RadioFilterListener; the sex group has
     * its own listener.
     */
    private RadioGroup zhiwuRadioGroup, sexRadioGroup, zhiwuTwoRadioGroup;
    private TextView titleText;
    private TextView distanceText, screenAllText, screenText;
    private TextView functionText;
    private LinearLayout screenLayout;
    private View popMask;
    private ImageView sortUpImage, sortDownImage;
    private Button screenSureButton, screenCancelButton;
    /**
     * Set by the radio listeners: zhiwuFilter holds a rank title or "" for no limit, and sexFilter
     * holds "", "1" or "2".
     */
    private String zhiwuFilter, sexFilter;
    /**
     * Cycled by taps on distanceText; "距离" holds only until the first tap, after which it
     * alternates between the two directed values.
     */
    private String sortOrder = "距离";
    /**
     * Re-entrancy guard used by RadioFilterListener while it clears the other rank group.
     */
    private Boolean filtering = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysymptomdoclistactivity);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs while an activity started from here covers this screen, so the keyword
        // and region choice are cleared then too, not only on exit.
        searchKeyword = "";
        selectedScreen = "全部";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchKeyword = "";
        selectedScreen = "全部";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: if outside code set refreshFlag to "2" while this screen was covered, returning
        // here reloads once and the next onResume finds "1" and skips.
        if(refreshFlag.equals("2")){
            loadData();
            refreshFlag = "1";
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        // The 关闭 action goes through backToMain on the inherited application object, while backImg
        // only calls finish().
        functionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemApplication.backToMain();
            }
        });
        listView = (ListView) findViewById(R.id.symptomdoclistview);
        // The title comes from the "docname" extra of the intent that started this screen.
        titleText.setText(getIntent().getStringExtra("docname"));
        backImage = (ImageView) findViewById(R.id.backImg);
        zhiwuRadioGroup = (RadioGroup) findViewById(R.id.symptom_zhiwu_radioGroup);//职务
        sexRadioGroup = (RadioGroup) findViewById(R.id.symptom_sex_radioGroup);//性别
        zhiwuTwoRadioGroup = (RadioGroup) findViewById(R.id.symptom_zhiwutwo_radioGroup);//职务
        screenLayout = (LinearLayout) findViewById(R.id.symptom_ll_scree);//筛选布局
        screenAllText = (TextView) findViewById(R.id.symptom_screen_all);//地域筛选
        distanceText = (TextView) findViewById(R.id.doc_distance);//距离排序（标题）
        screenText = (TextView) findViewById(R.id.symptom_screen);//筛选
        screenSureButton = (Button) findViewById(R.id.symptom_screen_sure);//筛选确定
        screenCancelButton = (Button) findViewById(R.id.symptom_screen_cancel);//筛选取消
        popMask = findViewById(R.id.pop_mengceng);//筛选蒙层
        sortUpImage = (ImageView) findViewById(R.id.juli_paixu_shangs);//排序箭头
        sortDownImage = (ImageView) findViewById(R.id.juli_paixu_xia);//排序箭头
    }

    public void loadData() {
    }

    public void setupAdapter() {
        // The adapter is given docList itself; until this runs adapter is null, and the distance
        // sort in onClick is skipped.
        adapter = new SymptomDoctorAdapter(this, docList);
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        backImage.setOnClickListener(this);
        screenAllText.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        screenText.setOnClickListener(this);
        screenSureButton.setOnClickListener(this);
        screenCancelButton.setOnClickListener(this);
        zhiwuRadioGroup.setOnCheckedChangeListener(new RadioFilterListener());
        zhiwuTwoRadioGroup.setOnCheckedChangeListener(new RadioFilterListener());
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to filter values: xingbie_rb gives "", nan_rb gives "1", nv_rb
                // gives "2"; any other id leaves sexFilter as it was.
                switch (checkedId) {
                    case R.id.xingbie_rb:
                        sexFilter = "";
                        break;
                    case R.id.nan_rb:
                        sexFilter = "1";
                        break;
                    case R.id.nv_rb:
                        sexFilter = "2";
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.symptom_screen_all://地域筛选
                // The "flag" extra tells AppointRegionActivity which screen opened it.
                Intent intent_quyu = new Intent(this, AppointRegionActivity.class);
                intent_quyu.putExtra("flag", "symptomdoclist");
                startActivity(intent_quyu);
                break;
            case R.id.doc_distance://距离排序
                // Example: the first tap moves "距离" to near-to-far (sortMark 0, ascending), the
                // second to far-to-near (sortMark 1, descending), and the third back to ascending;
                // the green arrow marks the active direction. sortOrder and the arrows change even
                // when adapter is null and no sort happens.
                if ("距离".equals(sortOrder)) {
                    sortOrder = "距离由近到远";
                    sortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setDoctors(sortByDistance(1, 0));
                    }
                } else if ("距离由近到远".equals(sortOrder)) {
                    sortOrder = "距离由远到近";
                    sortUpImage.setBackgroundResource(R.drawable.paixu_shang_hui);
                    sortDownImage.setBackgroundResource(R.drawable.paixu_xia_lv);
                    if (adapter != null) {
                        adapter.setDoctors(sortByDistance(1, 1));
                    }
                } else if ("距离由远到近".equals(sortOrder)) {
                    sortOrder = "距离由近到远";
                    sortUpImage.setBackgroundResource(R.drawable.paixu_shang_lv);
                    sortDownImage.setBackgroundResource(R.drawable.paixu_xia_hui);
                    if (adapter != null) {
                        adapter.setDoctors(sortByDistance(1, 0));
                    }
                }
                break;
            case R.id.symptom_screen://筛选显示
                // The filter panel and its mask are always shown and hidden together.
                screenLayout.setVisibility(View.VISIBLE);
                popMask.setVisibility(View.VISIBLE);
                break;
            case R.id.symptom_screen_cancel://筛选隐藏
                // Cancel hides the panel without reloading, so radio choices stay checked and the
                // filter fields keep their values for the next confirm.
                screenLayout.setVisibility(View.GONE);
                popMask.setVisibility(View.GONE);
                break;
            case R.id.symptom_screen_sure://筛选确定
                // Filter choices take effect only here, because the radio listeners just store
                // values and do not reload.
                loadData();
                screenLayout.setVisibility(View.GONE);
                popMask.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bubble-sorts docList in place by distance and returns the same list object; nothing changes
     * unless burbleTime is 1, sortMark 1 sorts descending and any other value ascending. Distances
     * are parsed with Double.valueOf, so a non-numeric string throws NumberFormatException and a
     * null throws NullPointerException. Example ascending on "3","1","2": pass one swaps to 1,3,2
     * and then 1,2,3; pass two compares 1 and 2 and leaves them.
     */
    private List<MySymptomDocListBean> sortByDistance(int burbleTime, int sortMark) {
        if (docList.size() > 0) {
            // A list of n items needs n-1 passes, and each pass stops i items short because the
            // previous passes have already moved the largest (or smallest) i to the end; with zero
            // or one item the loops do not run.
            for (int i = 0; i < docList.size() - 1; i++) {// 多少趟排序
                for (int j = 0; j < docList.size() - i - 1; j++) {
                    if (burbleTime == 1) {
                        if (sortMark == 1) {//从大到小排序
                            if (Double.valueOf(docList.get(j).getDistance()) < Double.valueOf(docList.get(j + 1).getDistance())) {//距离，
                                swapItems(i, j);
                            }
                        } else {//从小到大
                            if (Double.valueOf(docList.get(j).getDistance()) > Double.valueOf(docList.get(j + 1).getDistance())) {//距离，
                                swapItems(i, j);
                            }
                        }
                    }
                }
            }
        }
        return docList;
    }

    /**
     * Swaps neighbours j and j+1 by copying field values between the two beans instead of swapping
     * list entries, so each bean object stays at its index and only its contents move.
     */
    private void swapItems(int i, int j) {//冒泡排序
        // j's values are saved first because the next block overwrites them with j+1's values.
        String clinicType = docList.get(j).getClinicType();//：门诊类型
        String deptCode = docList.get(j).getDeptCode();//：科室序号
        String deptName = docList.get(j).getDeptName();//：科室名称
        String distance = docList.get(j).getDistance();//：距离
        String doctorName = docList.get(j).getDoctorName();//：医生姓名
        String doctorSex = docList.get(j).getDoctorSex();//：医生性别
        String hspAddress = docList.get(j).getHspAddress();//：详细地址
        String hspCode = docList.get(j).getHspCode();//：医院编码
        String hspDeptCode = docList.get(j).getHspDeptCode();//：医院科室编码
        String hspDeptName = docList.get(j).getHspDeptName();//：医院科室名称
        String hspName = docList.get(j).getHspName();//：医院名称
        String hspStaffBaseinfoId = docList.get(j).getHspStaffBaseinfoId();//：医院人员的基本信息ID
        String id = docList.get(j).getId();//：医生排班记录表ID
        String leftNum = docList.get(j).getLeftNum();//：剩余数量
        String photo = docList.get(j).getPhoto();//：照片
        String positoiontitle = docList.get(j).getPositoiontitle();//：职务职称
        String skill = docList.get(j).getSkill();//：擅长
        String synopsis = docList.get(j).getSynopsis();//：个人简介
        String hspId = docList.get(j).getHspId();//：预约挂号医院

        //把后边的赋值给前边的
        docList.get(j).setClinicType(docList.get(j + 1).getClinicType());
        docList.get(j).setDeptCode(docList.get(j + 1).getDeptCode());
        docList.get(j).setDeptName(docList.get(j + 1).getDeptName());
        docList.get(j).setDistance(docList.get(j + 1).getDistance());
        docList.get(j).setDoctorName(docList.get(j + 1).getDoctorName());
        docList.get(j).setDistance(docList.get(j + 1).getDistance());
        docList.get(j).setDoctorSex(docList.get(j + 1).getDoctorSex());
        docList.get(j).setHspAddress(docList.get(j + 1).getHspAddress());
        docList.get(j).setHspCode(docList.get(j + 1).getHspCode());
        docList.get(j).setHspDeptCode(docList.get(j + 1).getHspDeptCode());
        docList.get(j).setHspDeptName(docList.get(j + 1).getHspDeptName());
        docList.get(j).setHspName(docList.get(j + 1).getHspName());
        docList.get(j).setHspStaffBaseinfoId(docList.get(j + 1).getHspStaffBaseinfoId());
        docList.get(j).setId(docList.get(j + 1).getId());
        docList.get(j).setLeftNum(docList.get(j + 1).getLeftNum());
        docList.get(j).setPhoto(docList.get(j + 1).getPhoto());
        docList.get(j).setPositoiontitle(docList.get(j + 1).getPositoiontitle());
        docList.get(j).setSkill(docList.get(j + 1).getSkill());
        docList.get(j).setSynopsis(docList.get(j + 1).getSynopsis());
        docList.get(j).setHspId(docList.get(j + 1).getHspId());

        //把前边的原值赋给后边的
        docList.get(j + 1).setClinicType(clinicType);
        docList.get(j + 1).setHspId(hspId);
        docList.get(j + 1).setSynopsis(synopsis);
        docList.get(j + 1).setSkill(skill);
        docList.get(j + 1).setPositoiontitle(positoiontitle);
        docList.get(j + 1).setPhoto(photo);
        docList.get(j + 1).setLeftNum(leftNum);
        docList.get(j + 1).setId(id);
        docList.get(j + 1).setHspStaffBaseinfoId(hspStaffBaseinfoId);
        docList.get(j + 1).setHspName(hspName);
        docList.get(j + 1).setHspDeptName(hspDeptName);
        docList.get(j + 1).setHspDeptCode(hspDeptCode);
        docList.get(j + 1).setDeptCode(deptCode);
        docList.get(j + 1).setDeptName(deptName);
        docList.get(j + 1).setDistance(distance);
        docList.get(j + 1).setDoctorName(doctorName);
        docList.get(j + 1).setDistance(distance);
        docList.get(j + 1).setDistance(distance);
        docList.get(j + 1).setDoctorSex(doctorSex);
        docList.get(j + 1).setHspAddress(hspAddress);
        docList.get(j + 1).setHspCode(hspCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Hands the tapped doctor to DoctorSchedulingActivity; position indexes docList directly,
        // which holds because the adapter shows that same list in the same order.
        Intent intent = new Intent(MySymptomDocListActivity.this, DoctorSchedulingActivity.class);//医生排班
        // Also writes the hospital code into the static RegionalInhabitantsActivity.patientIdNo
        // before starting the next screen, so other code reading that field sees this doctor's
        // hospital.
        RegionalInhabitantsActivity.patientIdNo = docList.get(position).getHspCode();
        Bundle bu_doctor_info = new Bundle();
        bu_doctor_info.putCharSequence("deptCode", docList.get(position).getHspDeptCode());//科室编码
        bu_doctor_info.putCharSequence("doctor_name", docList.get(position).getDoctorName());//医生姓名
        bu_doctor_info.putCharSequence("docid", docList.get(position).getHspStaffBaseinfoId());//医院人员的基本信息ID
        bu_doctor_info.putCharSequence("docId", docList.get(position).getId());//医生排班记录表ID
        // Only the exact values "男" and "女" pass through; null or any other value becomes "".
        if ("男".equals(docList.get(position).getDoctorSex())) {
            bu_doctor_info.putCharSequence("doctor_gender", "男");
        } else if ("女".equals(docList.get(position).getDoctorSex())) {
            bu_doctor_info.putCharSequence("doctor_gender", "女");
        } else {
            bu_doctor_info.putCharSequence("doctor_gender", "");
        }
        bu_doctor_info.putCharSequence("doctor_post", docList.get(position).getPositoiontitle());
        bu_doctor_info.putCharSequence("doctor_hosp", docList.get(position).getHspName());
        bu_doctor_info.putCharSequence("hospname", docList.get(position).getHspName());
        bu_doctor_info.putCharSequence("doctor_department", docList.get(position).getHspDeptName());
        bu_doctor_info.putCharSequence("deptname", docList.get(position).getDeptName());
        bu_doctor_info.putCharSequence("hspaddress", docList.get(position).getHspAddress());
        bu_doctor_info.putCharSequence("synopsis", docList.get(position).getSynopsis());
        // Several keys carry the same value: hspId and itemCode both get the hospital code,
        // deptCode and deparmentId both get the hospital department code, and doctor_hosp and
        // hospname both get the hospital name.
        bu_doctor_info.putCharSequence("hspId", docList.get(position).getHspCode());
        bu_doctor_info.putCharSequence("itemCode", docList.get(position).getHspCode());
        // Passed along unchanged from the intent that opened this screen.
        bu_doctor_info.putCharSequence("bigdeptname", getIntent().getStringExtra("bigdeptname"));
        bu_doctor_info.putCharSequence("tenantId", "");
        bu_doctor_info.putCharSequence("skill", docList.get(position).getSkill());
        bu_doctor_info.putCharSequence("deparmentId", docList.get(position).getHspDeptCode());
        intent.putExtras(bu_doctor_info);
        startActivity(intent);
    }

    /**
     * Keeps the two rank groups mutually exclusive and turns the checked button into zhiwuFilter.
     */
    class RadioFilterListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck on the other group fires this same listener again with id -1; because
            // filtering is true during that nested call, it does not clear back the group the user
            // just tapped.
            if (!filtering) {
                filtering = true;
                if (group == zhiwuRadioGroup) {
                    zhiwuTwoRadioGroup.clearCheck();
                } else if (group == zhiwuTwoRadioGroup) {
                    zhiwuRadioGroup.clearCheck();
                }

                filtering = false;
            }

            // The -1 id from a cleared group matches no case, so zhiwuFilter keeps the value set
            // for the group the user tapped.
            switch (checkedId) {
                case R.id.symptom_zhiwu_buxian:
                    zhiwuFilter = "";
                    break;
                case R.id.zhuren_rb:
                    zhiwuFilter = "主任医师";
                    break;
                case R.id.fuzhuren_rb:
                    zhiwuFilter = "副主任医师";
                    break;
                case R.id.yishi_rb:
                    zhiwuFilter = "医师";
                    break;
                case R.id.symptom_zhiwu_zhurenyishi:
                    zhiwuFilter = "主治医师";
                    break;

            }
        }
    }
}
