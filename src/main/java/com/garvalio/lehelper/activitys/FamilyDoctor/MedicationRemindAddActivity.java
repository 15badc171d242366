/*
 * Screen for adding one medication reminder. The user types a drug name, picks a cycle, a dosage
 * and one or more times on wheel panels, and chooses a route from a list; the values are then sent
 * to the server. onCreate finds the views and wires the clicks, fills the local wheel lists, and
 * starts two dictionary requests that fill the route and unit lists asynchronously, before
 * onAfterViews binds the wheels. Each field row opens its own panel plus a shared mask, and the
 * confirm buttons copy the wheel selections into the row texts. The apply button checks those
 * texts and selections before calling submitReminder, so the selected* fields are state shared by
 * the wheel listener, the confirm handlers and the apply handler.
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
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.MedicationTimeAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter.ArrayWheelAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener.OnWheelChangeListener;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加服药提醒页面
 */
public class MedicationRemindAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView timeListView;

    private Button cycleSureBtn, cycleCancelBtn, tujingCancelBtn, timeCancelBtn, timeSureBtn, yongliangSureBtn, yongliangCancelBtn, applyAddBtn, addTimeBtn;
    private TextView titleText, functionText, cycleText, routeText, dosageText;
    private ImageView backImg;
    private View maskView;
    private RelativeLayout cycleLayout, routeLayout, dosageLayout, timePanel, dosagePanel, cyclePanel, routePanel;
    /**
     * Backing lists for the wheels. A wheel gets an array copy of its list when it is bound, so
     * items added to the list later do not appear on that wheel.
     */
    private List<String> cycleItems = new ArrayList<>();
    private List<String> routeItems = new ArrayList<>();
    private List<String> dosageNumItems = new ArrayList<>();
    private List<String> dosageUnitItems = new ArrayList<>();
    private List<String> hourItems = new ArrayList<>();
    private List<String> minuteItems = new ArrayList<>();
    private WheelView generalWheel, dosageNumWheel, dosageUnitWheel, hourWheel, minuteWheel;
    /**
     * Each selection stays "" until its wheel is turned at least once. The confirm handlers then
     * fall back to the first list item, and the apply check rejects an empty dosage number or
     * unit.
     */
    private String selectedHour = "", selectedMinute = "", selectedDosageNum = "", selectedDosageUnit = "", selectedCycle = "";
    private MedicationChannelAdapter routeAdapter;
    private EditText medicineNameEdit;
    private ListView routeListView;

    private SharedPreferences userInfoPrefs;
    private String userId;
    private MedicationTimeAdapter timeAdapter;
    /**
     * Times confirmed in the time panel, each an hour+minute string such as "0830". Duplicates are
     * kept.
     */
    private List<String> timeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicationremind_add_activity);
        userInfoPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfoPrefs.getString("userId", null);

        // Views must be found before listeners are attached and before onAfterViews binds the
        // wheels. The local lists are filled before onAfterViews because binding copies them.
        initViews();
        setListeners();

        initCycleItems();  //初始化周期下列表转轮数据
        initDosageNumItems();  //初始化每次服药用量数据
        initHourItems();            //初始化时间小时数据
        initMinuteItems();     //初始化时间分钟数据

        // Both requests are asynchronous, so their lists can still be empty when the user first
        // opens the route or dosage panel.
        queryAdministrationDict(); //查询服药途径字典
        queryDosageUnitsDict();    //查询用量单位字典
        onAfterInit();
        onAfterViews();
        onLoadComplete();
        onPostSetup();
    }

    private void initViews() {
        medicineNameEdit = (EditText) findViewById(R.id.yaoming_edt);
        hourWheel = (WheelView) findViewById(R.id.time_hour_wheelview);
        minuteWheel = (WheelView) findViewById(R.id.time_minute_wheelview);
        timeListView = (ListView) findViewById(R.id.time_listview);        //时间展示列表
        cycleCancelBtn = (Button) findViewById(R.id.zhouqi_cancel);        //服药周期取消按钮
        applyAddBtn = (Button) findViewById(R.id.apply_add_btn);           //申请添加按钮
        timeCancelBtn = (Button) findViewById(R.id.time_cancel);           //服药时间取消按钮
        tujingCancelBtn = (Button) findViewById(R.id.tujing_cancel);       //服药途径取消按钮
        yongliangSureBtn = (Button) findViewById(R.id.yongliang_sure);     //服药用量确定按钮
        timeSureBtn = (Button) findViewById(R.id.time_sure);               //服药时间确定按钮
        cycleSureBtn = (Button) findViewById(R.id.zhouqi_sure);            //服药周期确定按钮
        yongliangCancelBtn = (Button) findViewById(R.id.yongliang_cancel); //服药用量取消按钮
        addTimeBtn = (Button) findViewById(R.id.add_time_btn);             //添加服药时间按钮

        cycleLayout = (RelativeLayout) findViewById(R.id.zhouqi_rl);         //服药周期布局
        routeLayout = (RelativeLayout) findViewById(R.id.tujing_rl);         //服药途径布局
        dosageLayout = (RelativeLayout) findViewById(R.id.yongliang_rl);     //服药用量布局

        timePanel = (RelativeLayout) findViewById(R.id.time_modular);        //时间选择面板
        routePanel = (RelativeLayout) findViewById(R.id.tujing_modular);     //服药途径面板
        cyclePanel = (RelativeLayout) findViewById(R.id.zhouqi_modular);     //服药周期面板
        dosagePanel = (RelativeLayout) findViewById(R.id.yongliang_modular); //用量选择面板
        generalWheel = (WheelView) findViewById(R.id.wheelView);             //通用转轮
        dosageText = (TextView) findViewById(R.id.yongliang_txt);            //用量文本

        dosageNumWheel = (WheelView) findViewById(R.id.yongliang_num_wheelview); //每次服药用量转轮
        dosageUnitWheel = (WheelView) findViewById(R.id.yongliang_danwei_wheelview); //用量单位转轮
        titleText = (TextView) findViewById(R.id.title);
        routeText = (TextView) findViewById(R.id.add_tujing);             //服药途径文本
        routeListView = (ListView) findViewById(R.id.chanel_listview);    //服药途径列表
        cycleText = (TextView) findViewById(R.id.add_zhouqi_txt);         //服药周期文本
        titleText.setText("添加服药提醒");
        functionText = ((TextView) findViewById(R.id.function_textview));
        functionText.setText("关闭");
        backImg = (ImageView) findViewById(R.id.backImg);

        // The mask is shown together with every panel and hidden whenever a panel closes.
        maskView = findViewById(R.id.pop_mengceng);      //蒙层
    }

    /**
     * 提交添加用药提醒
     */
    public void submitReminder(String itemName, String cycle, String time, String dosage, String dosageUnits, String administrationDict) {
        Map datas = new HashMap();
        datas.put("verbId", "addPhoneRemind");
        datas.put("type", "2");
        datas.put("phoneUserId", userId);
        datas.put("tenantId", "009");
        datas.put("itemname", itemName);
        datas.put("cycle", cycle);
        datas.put("time", time);
        datas.put("dosage", dosage);
        datas.put("dosageUnits", dosageUnits);
        datas.put("administrationDict", administrationDict);
        // The callback closes the loading dialog first, on both the failure and the success path.
        showLodingDialog();
        // The user id sent comes from UserManager, not from the userId field. Type "2" and tenant
        // "009" are fixed values.
        ApiClient.getApiService().dwellerAddPhoneRemind("2", UserManager.getInstance().getUser(this).getUserId(), "009",
                itemName, cycle, time, dosage, dosageUnits, administrationDict)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                        closeLodingDialog();
                        // On a failed call the server message is toasted and the screen stays
                        // open, so the user can retry. The || short-circuits, so the payload is
                        // parsed only when the call succeeded.
                        if (!success || StringUtils.isEmpty(data.getData().toString())) {
                            Toast.makeText(MedicationRemindAddActivity.this, emsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONObject jObj = new JSONObject(data.getData().toString());
                        // A flag of "0" means the reminder was stored, and the screen finishes.
                        // The list screen then reloads its data in its own onResume.
                        if ("0".equals(jObj.getString("flag"))) {
                            Toast.makeText(MedicationRemindAddActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Otherwise the server's err text is shown. optString gives an empty
                            // string when that key is absent.
                            Toast.makeText(MedicationRemindAddActivity.this, jObj.optString("err"), Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    /**
     * 查询字典 - 服药途径
     */
    public void queryAdministrationDict() {
        Map datas = new HashMap();
        datas.put("verbId", "queryAdministrationDict");
        // The reply fills routeItems in place, so the route list built when the panel opens picks
        // it up.
        ApiClient.getApiService().dwellerQueryAdministrationDict("android").enqueue(new JsonCallback(dictCallback(routeItems)));
    }

    /**
     * 查询 - 字典 - 用量单位
     */
    public void queryDosageUnitsDict() {
        Map datas = new HashMap();
        datas.put("verbId", "queryDosageUnitsDict");
        // Fills dosageUnitItems. The unit wheel is bound only when the dosage panel opens and this
        // list is non-empty.
        ApiClient.getApiService().dwellerQueryDosageUnitsDict("android").enqueue(new JsonCallback(dictCallback(dosageUnitItems)));
    }

    /**
     * Fills items with the item names of a dictionary reply.
     */
    private JsonResultCallback<BaseResponse> dictCallback(final List<String> items) {
        // A failed call, an empty reply, a flag other than "0" or a missing data array leaves the
        // target list as it was. getString throws JSONException when flag is absent.
        return new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException {
                if (!success || StringUtils.isEmpty(data.getData().toString())) {
                    return;
                }
                JSONObject jObj = new JSONObject(data.getData().toString());
                JSONArray array = jObj.optJSONArray("data");
                if ("0".equals(jObj.getString("flag")) && array != null) {
                    // Clearing before filling keeps a repeated reply from doubling the entries.
                    // Every element must carry itemName, or getString throws.
                    items.clear();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(array.getJSONObject(i).getString("itemName"));
                    }
                }
            }
        };
    }

    public void onAfterInit() {

    }

    public void onAfterViews() {
        // Each wheel shows its list; turning one sets the selection its confirm button reads.
        showOnWheel(generalWheel, cycleItems);
        showOnWheel(dosageNumWheel, dosageNumItems);
        showOnWheel(hourWheel, hourItems);
        showOnWheel(minuteWheel, minuteItems);
    }

    /**
     * Binds an array snapshot of the list and registers the shared listener on the wheel.
     */
    private void showOnWheel(WheelView wheel, List<String> items) {
        wheel.setAdapter(new ArrayWheelAdapter(items.toArray(new String[0])));
        wheel.addChangedListener(wheelListener);
    }

    /**
     * One listener serves all five wheels and tells them apart by identity. It stores the item at
     * the new index as that wheel's selection; for example, turning hourWheel to index 8 sets
     * selectedHour to "08".
     */
    private final OnWheelChangeListener wheelListener = new OnWheelChangeListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            String item = wheel.getAdapter().getItem(newValue);
            if (wheel == generalWheel) {
                selectedCycle = item;
            } else if (wheel == dosageNumWheel) {
                selectedDosageNum = item;
            } else if (wheel == dosageUnitWheel) {
                selectedDosageUnit = item;
            } else if (wheel == hourWheel) {
                selectedHour = item;
            } else if (wheel == minuteWheel) {
                selectedMinute = item;
            }
        }
    };

    public void onReserved() {

    }

    public void onLoadComplete() {

    }

    public void onPostSetup() {

    }

    /**
     * Fixed cycle labels. Index 0 is the default that the cycle confirm button uses when the wheel
     * was never turned.
     */
    private void initCycleItems() {
        cycleItems.add("每天");
        cycleItems.add("仅一天");
        cycleItems.add("隔一天");
        cycleItems.add("隔两天");
    }

    /**
     * Yields "1" to "9", because the bound i < 10 excludes 10.
     */
    private void initDosageNumItems() {
        for (int i = 1; i < 10; i++) {
            dosageNumItems.add(i + "");
        }
    }

    /**
     * Zero-pads to two digits, "00" to "23", so an hour and a minute join into a four-character
     * time such as "0705".
     */
    private void initHourItems() {
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourItems.add("0" + i);
            } else {
                hourItems.add(i + "");
            }
        }
    }

    /**
     * Same two-digit padding, giving "00" to "59".
     */
    private void initMinuteItems() {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add(i + "");
            }
        }
    }

    protected void setListeners() {
        functionText.setOnClickListener(this);
        backImg.setOnClickListener(this);
        cycleLayout.setOnClickListener(this);
        cycleCancelBtn.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        dosageLayout.setOnClickListener(this);
        yongliangCancelBtn.setOnClickListener(this);
        addTimeBtn.setOnClickListener(this);
        timeSureBtn.setOnClickListener(this);
        yongliangSureBtn.setOnClickListener(this);
        cycleSureBtn.setOnClickListener(this);
        tujingCancelBtn.setOnClickListener(this);
        timeCancelBtn.setOnClickListener(this);
        applyAddBtn.setOnClickListener(this);
        routeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes routeItems directly, because the route adapter is rebuilt from that
        // same list each time the panel opens.
        routeText.setText(routeItems.get(position));
        routePanel.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each opening case shows one panel plus the mask and hides the other three, so at most
        // one panel is visible at a time. Cancel cases hide their panel and the mask without
        // touching any selection.
        switch (v.getId()) {
            case R.id.backImg:
            case R.id.function_textview:
                finish();
                break;
            case R.id.zhouqi_rl:                    //用药周期栏
                cyclePanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                routePanel.setVisibility(View.GONE);
                dosagePanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                break;
            case R.id.tujing_rl:                  //服药途径栏
                routePanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                cyclePanel.setVisibility(View.GONE);
                dosagePanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                // A new adapter is made on every open, so the list reflects whatever the
                // dictionary reply has put into routeItems by then.
                routeAdapter = new MedicationChannelAdapter(this, routeItems);
                routeListView.setAdapter(routeAdapter);
                break;
            case R.id.yongliang_rl:               //服药用量
                // The units come from the server, so their wheel is filled as the panel opens.
                if (dosageUnitWheel.getAdapter() == null && dosageUnitItems.size() > 0) {
                    showOnWheel(dosageUnitWheel, dosageUnitItems);
                }
                dosagePanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                cyclePanel.setVisibility(View.GONE);
                routePanel.setVisibility(View.GONE);
                timePanel.setVisibility(View.GONE);
                break;
            case R.id.add_time_btn:               //添加服药时间
                timePanel.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                dosagePanel.setVisibility(View.GONE);
                cyclePanel.setVisibility(View.GONE);
                routePanel.setVisibility(View.GONE);
                break;
            case R.id.zhouqi_cancel:              //周期转轮---取消
                cyclePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.zhouqi_sure:               //周期转轮---确定
                // With no wheel turn, selectedCycle is "" and falls back to the first item, "每天".
                if (selectedCycle.equals("") && cycleItems.size() > 0) {
                    selectedCycle = cycleItems.get(0);
                }
                cycleText.setText(selectedCycle);
                cyclePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.tujing_cancel:                      //服药途径
                routePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.yongliang_sure:                      //服药用量
                // Both parts fall back to index 0. If the unit reply has not arrived,
                // selectedDosageUnit stays "" and the apply check rejects it. The shown text joins
                // number and unit with no separator.
                if (selectedDosageNum.equals("") && dosageNumItems.size() > 0) {
                    selectedDosageNum = dosageNumItems.get(0);
                }
                if (selectedDosageUnit.equals("") && dosageUnitItems.size() > 0) {
                    selectedDosageUnit = dosageUnitItems.get(0);
                }
                dosageText.setText(selectedDosageNum + selectedDosageUnit);
                dosagePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.yongliang_cancel:
                dosagePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.time_sure:                         //添加服药时间下的确定按钮
                if (selectedHour.equals("") && hourItems.size() > 0) {
                    selectedHour = hourItems.get(0);
                }
                if (selectedMinute.equals("") && minuteItems.size() > 0) {
                    selectedMinute = minuteItems.get(0);
                }
                // Hour and minute are joined with no separator, so "08" and "30" give "0830". The
                // list is then rebound with a fresh adapter over timeItems.
                timeItems.add(selectedHour + selectedMinute);
                timeAdapter = new MedicationTimeAdapter(this, timeItems);
                timeListView.setAdapter(timeAdapter);
                timePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.time_cancel:                      //用药时间下的取消按钮
                timePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            case R.id.apply_add_btn:                     //申请添加按钮
                // Builds the time string from MedicationTimeAdapter's static times list, joined by
                // "-". For example, ["0800","1230"] gives "0800-1230" and a single entry gives
                // "0800". While no time adapter exists the string stays "", and the time check
                // fails.
                String timeStr = "";
                if (timeAdapter != null) {
                    if (MedicationTimeAdapter.times.size() > 0) {
                        for (int i = 0; i < MedicationTimeAdapter.times.size(); i++) {
                            if (MedicationTimeAdapter.times.size() > 1) {
                                if (i == MedicationTimeAdapter.times.size() - 1) {
                                    timeStr += MedicationTimeAdapter.times.get(i);
                                } else {
                                    timeStr += MedicationTimeAdapter.times.get(i) + "-";
                                }
                            } else {
                                timeStr = MedicationTimeAdapter.times.get(i);
                            }
                        }
                    }
                }
                // The checks run in a fixed order and only the first failure is toasted. Cycle and
                // route count as unset while their text still equals the prompt string.
                if (medicineNameEdit.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写药名", Toast.LENGTH_LONG).show();
                } else if (cycleText.getText().toString().equals("请选择服用周期")) {
                    Toast.makeText(this, "请选择服药周期", Toast.LENGTH_LONG).show();
                } else if (timeStr.equals("")) {
                    Toast.makeText(this, "请选择服药时间", Toast.LENGTH_LONG).show();
                } else if (selectedDosageNum.equals("")
                                || selectedDosageUnit.equals("")) {
                    Toast.makeText(this, "请选择每次用量", Toast.LENGTH_LONG).show();
                } else if (routeText.getText().toString().equals("请选择服用途径")) {
                    Toast.makeText(this, "请选择服药途径", Toast.LENGTH_LONG).show();
                } else {
                    // The cycle and route sent are the displayed texts, while the dosage parts are
                    // the raw wheel selections.
                    submitReminder(medicineNameEdit.getText().toString(), cycleText.getText().toString()
                            , timeStr,
                            selectedDosageNum, selectedDosageUnit, routeText.getText().toString());
                }
                break;
        }
    }
}
