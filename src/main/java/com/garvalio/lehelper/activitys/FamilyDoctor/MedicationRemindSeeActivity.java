/*
 * Displays a stored medication reminder and lets the user edit it. onCreate fills the form from
 * the launching intent's extras and builds the option lists that feed the picker wheels. Tapping a
 * row opens that row's panel together with a shared mask. One shared wheel listener stores each
 * turned value in a selected* field, and each confirm button copies those fields into the row
 * text. The apply button joins the chosen times with "-", checks the fields in a fixed order and,
 * if they all pass, assembles the update parameters.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MedicationChannelAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MedicationTimeListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter.ArrayWheelAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener.OnWheelChangeListener;
import com.garvalio.lehelper.baseaction.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click and list-item listener, so every tap arrives either at onClick,
 * which switches on the view id, or at onItemClick for the route list.
 */
public class MedicationRemindSeeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private RelativeLayout zhouqiRow, tujingRow, dosageRow, timePanel,zhouqiPanel,tujingPanel,dosagePanel;
    private Button yongliangCancelBtn, addTimeBtn, timeSureBtn, yongliangSureBtn, zhouqiSureBtn, tujingCancelBtn, timeCancelBtn, applyAddBtn, zhouqiCancelBtn;
    private TextView functionText, zhouqiText, tujingText,yongliangText;
    private TextView titleText;
    private ListView timeListView,channelListView;
    private EditText medicineNameEdit;
    private ImageView backImageView;
    private WheelView zhouqiWheel, dosageNumWheel, dosageUnitWheel,hourWheel,minuteWheel;
    private List<String> cycleOptions = new ArrayList<>();
    private List<String> tujingOptions = new ArrayList<>();
    private List<String> dosageNumOptions = new ArrayList<>();
    private List<String> dosageUnitOptions = new ArrayList<>();
    private List<String> hourOptions = new ArrayList<>();
    private List<String> minuteOptions = new ArrayList<>();
    private MedicationTimeListAdapter timeAdapter;
    /**
     * An empty string marks "nothing chosen yet". The confirm branches test for it to fall back to
     * the first option, and the apply branch tests the dosage pair for it.
     */
    private String selectedHour = "", selectedMinute = "";
    private String selectedDosageNum = "", selectedDosageUnit = "", selectedCycle = "";
    /**
     * The field starts empty, but onCreate replaces it with the caller's "list" extra. After that
     * the time adapter and the time-confirm branch share this one list object.
     */
    private List<String> timeList = new ArrayList<>();
    private SharedPreferences prefs;
    private String userId;
    private MedicationChannelAdapter tujingAdapter;
    /**
     * The mask is made visible with every panel and hidden again whenever a panel closes.
     */
    private View popMaskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicationremind_see_activity);
        // The userId read here is later placed in the update request as phoneUserId.
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", null);
        // initViews must run before bindClickListeners and the wheel setup, because those
        // dereference the views it finds.
        initViews();
        bindClickListeners();
        initCycleOptions();
        initDosageNumOptions();
        initHourOptions();
        initMinuteOptions();
        // The option lists must be filled before initAfterAdapters runs, because showOnWheel
        // copies each list into an array at that moment. Entries added later would not appear on
        // the wheel.
        loadAdministrationDict();
        loadDosageUnitDict();//服药用量单位
        timeList = getIntent().getStringArrayListExtra("list");
        timeAdapter = new MedicationTimeListAdapter(this, timeList);
        timeListView.setAdapter(timeAdapter);
        initAfterLists();
        initAfterAdapters();
        hookExtra();
        hookData();
    }

    private void initViews() {
        // The dosage selections are preset from the intent, so confirming the dosage panel without
        // turning a wheel keeps the stored values. The first-option fallback applies only when an
        // extra is an empty string.
        selectedDosageNum=getIntent().getStringExtra("yongliangnum");
        selectedDosageUnit=getIntent().getStringExtra("yongliangdanwei");
        medicineNameEdit = (EditText) findViewById(R.id.yaoming_edt);
        // The stored name is set only as a hint, so getText stays empty until the user types. The
        // apply branch then reports the name as missing.
        medicineNameEdit.setHint(getIntent().getStringExtra("itemname"));
        hourWheel = (WheelView) findViewById(R.id.time_hour_wheelview);
        minuteWheel = (WheelView) findViewById(R.id.time_minute_wheelview);
        timeListView = (ListView) findViewById(R.id.time_listview);
        zhouqiCancelBtn = (Button) findViewById(R.id.zhouqi_cancel);
        applyAddBtn = (Button) findViewById(R.id.apply_add_btn);
        timeCancelBtn = (Button) findViewById(R.id.time_cancel);
        tujingCancelBtn = (Button) findViewById(R.id.tujing_cancel);
        yongliangSureBtn = (Button) findViewById(R.id.yongliang_sure);
        timeSureBtn = (Button) findViewById(R.id.time_sure);
        zhouqiSureBtn = (Button) findViewById(R.id.zhouqi_sure);
        yongliangCancelBtn = (Button) findViewById(R.id.yongliang_cancel);
        addTimeBtn = (Button) findViewById(R.id.add_time_btn);
        zhouqiRow = (RelativeLayout) findViewById(R.id.zhouqi_rl);
        tujingRow = (RelativeLayout) findViewById(R.id.tujing_rl);
        dosageRow = (RelativeLayout) findViewById(R.id.yongliang_rl);
        timePanel = (RelativeLayout) findViewById(R.id.time_modular);
        tujingPanel = (RelativeLayout) findViewById(R.id.tujing_modular);
        zhouqiPanel = (RelativeLayout) findViewById(R.id.zhouqi_modular);
        dosagePanel = (RelativeLayout) findViewById(R.id.yongliang_modular);
        zhouqiWheel = (WheelView) findViewById(R.id.wheelView);
        yongliangText = (TextView) findViewById(R.id.yongliang_txt);
        // Number and unit are concatenated with no separator, so "2" and "ml" display as "2ml", in
        // the same form as the dosage confirm.
        yongliangText.setText(getIntent().getStringExtra("yongliangnum")+getIntent().getStringExtra("yongliangdanwei"));
        dosageNumWheel = (WheelView) findViewById(R.id.yongliang_num_wheelview);
        dosageUnitWheel = (WheelView) findViewById(R.id.yongliang_danwei_wheelview);
        titleText = (TextView) findViewById(R.id.title);
        tujingText = (TextView) findViewById(R.id.add_tujing);
        tujingText.setText(getIntent().getStringExtra("tujing"));
        channelListView = (ListView) findViewById(R.id.chanel_listview);
        zhouqiText = (TextView) findViewById(R.id.add_zhouqi_txt);
        zhouqiText.setText(getIntent().getStringExtra("zhouqi"));
        titleText.setText("查看服药提醒");
        functionText = (TextView) findViewById(R.id.function_textview);
        functionText.setText("关闭");
        backImageView = (ImageView) findViewById(R.id.backImg);
        popMaskView = (View) findViewById(R.id.pop_mengceng);
    }

    // 仅组装更新提醒的请求参数，未发送
    public void buildUpdateRequest(String itemname, String cycle, String time, String dosage, String dosageUnits, String administrationDict) {
        // The map mixes the arguments with the fixed type "2" and tenant "009", the reminder "id"
        // and "isFlagRemind" read back from the launching intent, and the stored userId.
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updatePhoneRemind");
        params.put("type","2");
        params.put("id",getIntent().getStringExtra("id"));
        params.put("phoneUserId", userId);
        params.put("tenantId", "009");
        params.put("itemname", itemname);
        params.put("cycle", cycle);
        params.put("time", time);
        params.put("dosage", dosage);
        params.put("dosageUnits", dosageUnits);
        params.put("administrationDict", administrationDict);
        params.put("isFlagRemind", getIntent().getStringExtra("isFlagRemind"));
    }

    public void loadAdministrationDict() {
        // The map holds only the query name for the route dictionary.
        Map<String, String> m = new HashMap<String, String>();
        m.put("verbId", "queryAdministrationDict");
    }

    public void loadDosageUnitDict() {
        // The map holds only the query name for the dosage-unit dictionary.
        Map<String, String> m = new HashMap<String, String>();
        m.put("verbId", "queryDosageUnitsDict");
    }

    public void initAfterLists() {
    }

    public void initAfterAdapters() {
        // Each wheel shows its list; turning one sets the selection its confirm button reads.
        showOnWheel(zhouqiWheel, cycleOptions);
        showOnWheel(dosageNumWheel, dosageNumOptions);
        showOnWheel(hourWheel, hourOptions);
        showOnWheel(minuteWheel, minuteOptions);
    }

    private void showOnWheel(WheelView wheel, List<String> items) {
        // The adapter receives a snapshot array, and every wheel gets the same listener instance.
        // That listener tells wheels apart by reference.
        wheel.setAdapter(new ArrayWheelAdapter(items.toArray(new String[0])));
        wheel.addChangedListener(wheelListener);
    }

    /**
     * onChanged looks up the item at the new index. For example, turning the hour wheel to index 8
     * stores "08" in selectedHour.
     */
    private final OnWheelChangeListener wheelListener = new OnWheelChangeListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            String item = wheel.getAdapter().getItem(newValue);
            // Reference comparison picks the target field. A wheel that is not listed here, such
            // as the dosage-unit wheel, changes nothing.
            if (wheel == zhouqiWheel) {
                selectedCycle = item;
            } else if (wheel == dosageNumWheel) {
                selectedDosageNum = item;
            } else if (wheel == hourWheel) {
                selectedHour = item;
            } else if (wheel == minuteWheel) {
                selectedMinute = item;
            }
        }
    };

    public void hookExtra() {
    }

    public void hookListeners() {
    }

    public void hookData() {
    }

    /**
     * The cycle wheel is built from this list, and the cycle confirm falls back to its first
     * entry, "每天".
     */
    private void initCycleOptions() {
        cycleOptions.add("每天");
        cycleOptions.add("仅一天");
        cycleOptions.add("隔一天");
        cycleOptions.add("隔两天");
    }

    private void initDosageNumOptions() {
        // The loop yields the nine strings "1" through "9". Zero is not offered.
        for (int i = 1; i < 10; i++) {
            dosageNumOptions.add(i + "");
        }
    }

    private void initHourOptions() {
        // Gives 24 entries, "00" through "23", each padded to two digits.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourOptions.add("0" + i);
            } else {
                hourOptions.add(i + "");
            }
        }
    }

    private void initMinuteOptions() {
        // Gives 60 entries, "00" through "59", padded the same way as hours.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteOptions.add("0" + i);
            } else {
                minuteOptions.add(i + "");
            }
        }
    }

    protected void bindClickListeners() {
        // These rows, cancel buttons and confirm buttons all route to onClick, where each case is
        // matched by view id.
        functionText.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        zhouqiRow.setOnClickListener(this);
        zhouqiCancelBtn.setOnClickListener(this);
        tujingRow.setOnClickListener(this);
        dosageRow.setOnClickListener(this);
        yongliangCancelBtn.setOnClickListener(this);
        addTimeBtn.setOnClickListener(this);
        timeSureBtn.setOnClickListener(this);
        yongliangSureBtn.setOnClickListener(this);
        zhouqiSureBtn.setOnClickListener(this);
        tujingCancelBtn.setOnClickListener(this);
        timeCancelBtn.setOnClickListener(this);
        applyAddBtn.setOnClickListener(this);
        channelListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tujingOptions, the same list the channel adapter is built from when
        // the route row is opened, so clicked rows and entries line up. Picking a row closes the
        // panel immediately; no separate confirm step exists.
        tujingText.setText(tujingOptions.get(position));
        tujingPanel.setVisibility(View.GONE);
        popMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close text and the back image both end the activity, and edits are not applied.
            case R.id.function_textview:
            case R.id.backImg:
                finish();
                break;
            case R.id.time_cancel:
                timePanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            // Each row branch shows its own panel and the mask and hides the other three panels,
            // so at most one panel is open at a time.
            case R.id.yongliang_rl:
                dosagePanel.setVisibility(View.VISIBLE);
                popMaskView.setVisibility(View.VISIBLE);
                zhouqiPanel.setVisibility(View.GONE);
                tujingPanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                break;
            case R.id.zhouqi_rl:
                zhouqiPanel.setVisibility(View.VISIBLE);
                popMaskView.setVisibility(View.VISIBLE);
                // Setting the visibility a second time has no further effect.
                popMaskView.setVisibility(View.VISIBLE);
                tujingPanel.setVisibility(View.GONE);
                dosagePanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                break;
            case R.id.tujing_rl:
                tujingPanel.setVisibility(View.VISIBLE);
                popMaskView.setVisibility(View.VISIBLE);
                zhouqiPanel.setVisibility(View.GONE);
                dosagePanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                // A new adapter is built on every opening, so the list reflects tujingOptions as
                // it stands at that tap.
                tujingAdapter = new MedicationChannelAdapter(this, tujingOptions);
                channelListView.setAdapter(tujingAdapter);
                break;
            case R.id.add_time_btn:
                timePanel.setVisibility(View.VISIBLE);
                popMaskView.setVisibility(View.VISIBLE);

                dosagePanel.setVisibility(View.GONE);
                zhouqiPanel.setVisibility(View.GONE);
                tujingPanel.setVisibility(View.GONE);
                break;
            case R.id.apply_add_btn:
                // 将已选时间用 "-" 连接
                String times = "";
                if (timeAdapter != null) {
                    if (MedicationTimeListAdapter.times.size() > 0) {
                        for (int i = 0; i < MedicationTimeListAdapter.times.size(); i++) {
                            if (MedicationTimeListAdapter.times.size() > 1) {
                                if (i == MedicationTimeListAdapter.times.size() - 1) {
                                    times += MedicationTimeListAdapter.times.get(i);
                                } else {
                                    times += (MedicationTimeListAdapter.times.get(i) + "-");
                                }
                            } else {
                                times = MedicationTimeListAdapter.times.get(0);
                            }
                        }
                    }
                }
                // The checks run in a fixed order and show only the first failing message. The
                // cycle and route checks compare the row text against its prompt string, so a
                // value preset from the intent passes.
                if (medicineNameEdit.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写药名", Toast.LENGTH_LONG).show();
                } else if (zhouqiText.getText().toString().equals("请选择服用周期")) {
                    Toast.makeText(this, "请选择服药周期", Toast.LENGTH_LONG).show();
                } else if (times.equals("")) {
                    Toast.makeText(this, "请选择服药时间", Toast.LENGTH_LONG).show();
                } else if (selectedDosageNum.equals("") || selectedDosageUnit.equals("")) {
                    Toast.makeText(this, "请选择每次用量", Toast.LENGTH_LONG).show();
                } else if (tujingText.getText().toString().equals("请选择服用途径")) {
                    Toast.makeText(this, "请选择服药途径", Toast.LENGTH_LONG).show();
                } else {
                    // buildUpdateRequest is reached only when every check passes.
                    buildUpdateRequest(medicineNameEdit.getText().toString(), zhouqiText.getText().toString(), times, selectedDosageNum, selectedDosageUnit, tujingText.getText().toString());
                }
                break;
            // The cancel branches only hide the panel and mask. Any wheel selection already stored
            // stays in its field and is applied at the next confirm.
            case R.id.zhouqi_cancel:
                zhouqiPanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            case R.id.zhouqi_sure:
                // onChanged runs only when a wheel turns, so an untouched wheel leaves the field
                // empty and the first option is taken instead.
                if (selectedCycle.equals("") && cycleOptions.size() > 0) {
                    selectedCycle = cycleOptions.get(0);
                }
                zhouqiText.setText(selectedCycle);
                zhouqiPanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            case R.id.tujing_cancel:
                tujingPanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            case R.id.yongliang_sure:
                if (selectedDosageNum.equals("") && dosageNumOptions.size() > 0) {
                    selectedDosageNum = dosageNumOptions.get(0);
                }
                // Both halves fall back independently. When dosageUnitOptions has no entries, an
                // empty unit stays empty and the apply branch later reports the dosage as missing.
                if (selectedDosageUnit.equals("") && dosageUnitOptions.size() > 0) {
                    selectedDosageUnit = dosageUnitOptions.get(0);
                }
                yongliangText.setText(selectedDosageNum+selectedDosageUnit);
                dosagePanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            case R.id.yongliang_cancel:
                dosagePanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
            case R.id.time_sure:
                // The hour and minute fall back separately to "00" when their wheels were never
                // turned.
                if (selectedHour.equals("") && hourOptions.size() > 0) {
                    selectedHour = hourOptions.get(0);
                }
                if (selectedMinute.equals("") && minuteOptions.size() > 0) {
                    selectedMinute = minuteOptions.get(0);
                }
                // Hour and minute are joined without a separator, so "08" and "30" give "0830".
                // Nothing prevents duplicates: because the selections persist after confirming,
                // pressing again adds the same time a second time.
                timeList.add(selectedHour + selectedMinute);
                // The adapter is rebuilt over the same timeList so the new entry shows in the
                // list.
                timeAdapter = new MedicationTimeListAdapter(this, timeList);
                timeListView.setAdapter(timeAdapter);
                timePanel.setVisibility(View.GONE);
                popMaskView.setVisibility(View.GONE);
                break;
        }
    }
}
