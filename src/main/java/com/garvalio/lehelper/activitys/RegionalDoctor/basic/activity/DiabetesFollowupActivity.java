/*
 * Records a diabetes follow-up for one resident, sends it to the server, and then lets the doctor
 * finish signing by QR scan or by a message. onCreate inflates the popup views, reads the resident
 * from the intent extras and wires every row. Option rows open a bottom list popup backed by the
 * FollowupBean lists, and the three date rows open a date picker whose result comes back through
 * handleMessage. The confirm button builds a JSON record in submitFollowup and posts it through
 * saveFollowup; a successful reply is kept in submitResult and opens the centred confirm popup.
 * From that popup, sendRow calls sendSureMessage, while zxingRow starts the scanner; a KeyValue
 * event then reaches onKeyValueEvent, which calls confirmSignComplete when the value matches the
 * resident's pid. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.KeyValue;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FollowupListAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SubmitFollowupBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.zxing.QRScannerActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 糖尿病随访
 */
public class DiabetesFollowupActivity extends ActivitySupport implements Handler.Callback, View.OnTouchListener {
    /**
     * Message codes passed to CommonUtils.showDatePicker together with handler. handleMessage
     * switches on the same values to decide which of the three date fields a picked date belongs
     * to, so the three must stay distinct.
     */
    private static final int followupDateMsg = 0x0;
    private static final int hemoglobinDateMsg = 0x1;
    private static final int nextFollowupDateMsg = 0x2;
    private TextView followupDateText;
    private TextView hemoglobinDateText;
    private TextView nextFollowupDateText;
    /**
     * Holds whichever popup was shown last, either the option list or the confirm popup. Both are
     * built anew on each show and stored here, so the dismiss calls in the button and row
     * listeners act on the popup currently open.
     */
    private PopupWindow popupWindow = null;
    private View anchorView;        // popupwindow依赖的view
    private FlowLayout tagLayout;    // 居民标签布局
    private ImageView headImage;        // 居民头像
    private TextView nameText;            // 居民姓名
    private TextView sexText;            // 性别
    private TextView ageText;            // 年龄
    /**
     * Each option list is filled once by initOptions and keeps its ischeck flags between popups.
     * The sure button reads those flags to fill the matching text field, and submitFollowup reads
     * the symptom and pulse flags directly.
     */
    private List<FollowupBean> accessModeOptions = new ArrayList<>();
    private List<FollowupBean> symptomOptions = new ArrayList<>();// 随访方式、症状的所有选项
    private List<FollowupBean> pulseOptions = new ArrayList<>();        // 足背动脉搏动
    private List<FollowupBean> psychicOptions = new ArrayList<>();        // 精神状态
    private List<FollowupBean> behaviorOptions = new ArrayList<>();    // 自理能力
    private List<FollowupBean> classifyOptions = new ArrayList<>();        // 控制情况分类
    private List<FollowupBean> medicationOptions = new ArrayList<>();        // 药物依从性
    private List<FollowupBean> adverseEffectOptions = new ArrayList<>(); // 不良反应
    private List<FollowupBean> hypoglycemiaOptions = new ArrayList<>();// 低血糖反应
    private TextView accessModeText;//随访方式
    private RelativeLayout zxingRow;
    private RelativeLayout sendRow;
    private Bundle extras;
    /**
     * Built from the intent extras by ViewInjector.fromBundle. Its pid, residentId, hspId, name
     * and archiveNo feed the detail screen, the submitted record, the message payload and the
     * sign-complete call.
     */
    private GetManageResidentListResultDataBean resident;
    /**
     * Inflated once and reused for every option popup; showSelectPopup rebinds its buttons,
     * adapter and item listener on each call, so none of them carry over from the previous list.
     */
    private View listPopupView;
    private ListView optionList;
    /**
     * Replaced by a new adapter on each showSelectPopup call; the item listener hands it the
     * edited list and asks it to redraw.
     */
    private FollowupListAdapter optionAdapter;
    /**
     * Content of the confirm popup. zxingRow and sendRow live inside this view, which is why
     * onCreate finds them here rather than in the activity layout.
     */
    private View confirmPopupView;
    private Button sureButton;
    private TextView footerText;
    private ImageView iconImage;
    private RelativeLayout followupDateRow;
    private RelativeLayout accessModeRow;
    private RelativeLayout symptomRow;
    private EditText symptomEdit;
    private EditText symptomOtherEdit;
    private RelativeLayout pulseRow;
    private TextView pulseText;
    private RelativeLayout hemoglobinDateRow;
    private RelativeLayout nextFollowupDateRow;
    private RelativeLayout psychicRow;
    private TextView psychicText;
    private RelativeLayout behaviorRow;
    private TextView behaviorText;
    private RelativeLayout medicationRow;
    private TextView medicationText;
    private RelativeLayout adverseEffectRow;
    private TextView adverseEffectText;
    private RelativeLayout hypoglycemiaRow;
    private TextView hypoglycemiaText;
    private RelativeLayout classifyRow;
    private TextView classifyText;
    private EditText sbpEdit;
    private EditText dbpEdit;
    private EditText weightEdit;
    private EditText targetWeightEdit;
    private EditText bmiEdit;
    private EditText targetBmiEdit;
    private EditText otherConstitutionEdit;
    private EditText smokeEdit;
    private EditText targetSmokeEdit;
    private EditText drinkEdit;
    private EditText targetDrinkEdit;
    private EditText motionWeeklyEdit;
    private EditText motionDurationEdit;
    private EditText targetMotionWeeklyEdit;
    private EditText targetMotionDurationEdit;
    private EditText foodEdit;
    private EditText targetFoodEdit;
    private EditText bloodSugarEdit;
    private EditText hemoglobinEdit;
    private EditText otherExamEdit;
    private EditText insulinNameEdit;
    private EditText insulinClassEdit;
    private EditText insulinUsageEdit;
    private EditText insulinDosageEdit;
    private EditText referralReasonEdit;
    private EditText referralDeptEdit;
    private EditText doctorSignEdit;
    private EditText drug1NameEdit;
    private EditText drug1UsageEdit;
    private EditText drug1AmountEdit;
    private EditText drug2NameEdit;
    private EditText drug2UsageEdit;
    private EditText drug2AmountEdit;
    private EditText drug3NameEdit;
    private EditText drug3UsageEdit;
    private EditText drug3AmountEdit;
    private RelativeLayout residentDetailRow;
    /**
     * yyyy-MM-dd strings are zero-padded and written year first, so comparing two of them as text
     * gives the same order as comparing the dates; handleMessage relies on this when it checks
     * picked dates with compareTo against todayText.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Taken once when the field is initialised, so todayText keeps the day the activity was
     * created even if the screen stays open across midnight.
     */
    private Date today = new Date(System.currentTimeMillis());
    private String todayText = dateFormat.format(today);
    /**
     * Logged-in user from UserManager. Its city code goes with every request, and its doctor id
     * and name go with the sign-complete confirmation.
     */
    User currentUser;
    /**
     * Created with this activity as its callback in onCreate, on the main thread, so date-picker
     * messages are delivered to handleMessage on that thread.
     */
    private Handler handler;
    /**
     * Stays null until saveFollowup gets a reply whose flag is "0". After that the sure button
     * shows the confirm popup instead of submitting again, and both signing paths read id,
     * tableName, columName, serviceName and signDate from its data.
     */
    private SubmitFollowupBean submitResult;    // 提交随访数据的返回结果
    private TextView backText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deabetesfollowup_layout);
        // QRScannerActivity posts the scanned code as a KeyValue event.
        EventBus.getDefault().register(this);
        currentUser= UserManager.getInstance().getUser(DiabetesFollowupActivity.this);
        // The handler must exist before initViews, because the date row listeners pass it to the
        // picker.
        handler = new Handler(DiabetesFollowupActivity.this);
        LayoutInflater flater = LayoutInflater.from(DiabetesFollowupActivity.this);
        // Inflated only to act as the parent view given to showAtLocation for both popups; it is
        // never added to the activity layout.
        anchorView = flater.inflate(R.layout.myrecommend, null);
        listPopupView = flater.inflate(R.layout.followuplistpopview, null);
        optionList = (ListView) listPopupView.findViewById(R.id.followuplistview);
        confirmPopupView = flater.inflate(R.layout.followupsure_poplayout, null);
        // The confirm popup's rows are found here because initViews sets their click listeners and
        // needs them to be non-null by then.
        zxingRow = (RelativeLayout) confirmPopupView.findViewById(R.id.zxing_rl);
        sendRow = (RelativeLayout) confirmPopupView.findViewById(R.id.send_rl);
        extras = getIntent().getExtras();
        // Must run before initViews and showResidentInfo, which both read resident.
        resident = ViewInjector.fromBundle(extras, GetManageResidentListResultDataBean.class);
        initViews();
        // Runs after initViews, because initViews finds tagLayout, nameText, sexText, ageText and
        // headImage, which this call writes into.
        showResidentInfo();
    }

    /**
     * Runs on the main thread for each KeyValue posted while the activity is registered. It checks
     * the resident first, then compares the event's value with the resident's pid before
     * confirming the signature.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyValueEvent(KeyValue keyValue) {
        if (resident == null || resident.pid == null) {
            CommonUtils.showToast(DiabetesFollowupActivity.this, "数据异常");
            return;
        }
        Log.e("TAG", "pid==" + resident.pid);
        // String.equals is called on the pid, so a null keyValue.value simply counts as a mismatch
        // and shows the pid toast.
        if (resident.pid.equals(keyValue.value)) {
            // The key value for the sign-complete call is a JSON object of the saved record's ID
            // and SIGN_DATE, taken from the server's reply to saveFollowup.
            JSONObject o = new JSONObject();
            try {
                o.put("ID", submitResult.data.id);
                o.put("SIGN_DATE", submitResult.data.signDate);
                confirmSignComplete(submitResult.data.tableName, submitResult.data.columName, o.toString(), submitResult.data.serviceName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.showToast(DiabetesFollowupActivity.this, "pid不匹配");
        }
    }

    // 填充居民信息标签等
    private void showResidentInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // tagNames is split on commas and each piece becomes its own label; for example, a value
        // of "a,b" adds two label views to tagLayout in that order.
        if (resident != null && resident.tagNames != null) {
            String[] tagData = resident.tagNames.split(",");
            for (int i = 0; i < tagData.length; i++) {
                // Inflating with tagLayout as the root but without attaching gives the label the
                // layout params of its parent before addView adds it.
                TextView tv = (TextView) inflater.inflate(R.layout.label_show_tv, tagLayout, false);
                tv.setText(tagData[i]);
                tagLayout.addView(tv);
            }
        }
        // With a photo URL, Picasso resizes the image to 160 by 160 and applies an oval transform,
        // showing the round default photo while it loads. Without a URL, a fixed mipmap is loaded
        // instead.
        if (StringUtils.isNotEmpty(resident.photoUrl)) {
            Picasso.with(DiabetesFollowupActivity.this).load(resident.photoUrl).resize(160, 160).placeholder(R.mipmap.default_photo_round).transform(new ImageTransformBuilder().oval(true).build()).into(headImage);
        } else {
            Picasso.with(DiabetesFollowupActivity.this).load(R.mipmap.ykt_man_small).into(headImage);
        }
        nameText.setText(resident.name);
        sexText.setText(resident.sexName);
        ageText.setText(resident.age);
    }

    /**
     * Finds every view, attaches the row listeners and writes the defaults: today's date as the
     * follow-up date, "门诊" as the access mode and an empty doctor signature. The defaults set only
     * text; no option's ischeck flag is changed here.
     */
    private void initViews() {
        residentDetailRow = (RelativeLayout) findViewById(R.id.residentdetail_rl);
        residentDetailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiabetesFollowupActivity.this, ResidentDetailsActivity.class);
                // The detail screen receives the resident's pid under the key "id", together with
                // residentId and name.
                intent.putExtra("id", resident.pid);
                intent.putExtra("residentId", resident.residentId);
                intent.putExtra("name", resident.name);
                DiabetesFollowupActivity.this.startActivity(intent);
            }
        });
        zxingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also runs the popup's dismiss listener, which restores the
                // window alpha before the scanner opens.
                popupWindow.dismiss();
                // Signing continues in onKeyValueEvent once a KeyValue event arrives after the
                // scan.
                Intent intent = new Intent(DiabetesFollowupActivity.this, QRScannerActivity.class);
                startActivity(intent);
            }
        });
        sendRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Builds the message payload from the saved record in submitResult plus the
                // resident's residentId (sent as securityId), hspId and pid. doctorName and
                // doctorId are sent as empty strings and pdfType is the fixed value "EMRA12".
                JSONObject o = new JSONObject();
                try {
                    o.put("columName", submitResult.data.columName);
                    o.put("id", submitResult.data.id);
                    o.put("serviceName", submitResult.data.serviceName);
                    o.put("signDate", submitResult.data.signDate);
                    o.put("tableName", submitResult.data.tableName);
                    o.put("securityId", resident.residentId);
                    o.put("doctorName", "");
                    o.put("doctorId", "");
                    o.put("hspId", resident.hspId);
                    o.put("pid", resident.pid);
                    o.put("pdfType", "EMRA12");
                    sendSureMessage(o.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        sureButton = (Button) findViewById(R.id.sure_btn);    // 确定
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press submits the form. Once submitResult holds a saved record, later
                // presses only reopen the confirm popup, so no second save request is sent for
                // this screen.
                if (submitResult == null) {
                    submitFollowup("faxiaoxi");
                } else {
                    showConfirmPopup();
                }
            }
        });
        tagLayout = (FlowLayout) findViewById(R.id.id_flowlayout);// 居民标签
        nameText = (TextView) findViewById(R.id.name_txt);
        ageText = (TextView) findViewById(R.id.age_txt);
        sexText = (TextView) findViewById(R.id.sex_txt);
        headImage = (ImageView) findViewById(R.id.head_img);
        // The option lists are filled here, once, before any row can be tapped; showSelectPopup
        // binds them as they stand. A second call would append duplicate entries, because the
        // lists are never cleared.
        initOptions();
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("糖尿病随访");
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followupDateRow = (RelativeLayout) findViewById(R.id.followupdate_rl);
        followupDateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parses todayText back into a Date so the picker opens on today. The text was
                    // produced by the same format, but parse declares ParseException, so it must
                    // still be caught.
                    Date date = dateFormat.parse(todayText);
                    CommonUtils.showDatePicker(DiabetesFollowupActivity.this, date, handler, followupDateMsg);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        followupDateText = (TextView) findViewById(R.id.followup_date);

        accessModeRow = (RelativeLayout) findViewById(R.id.accessmode_rl);    // 随访方式
        accessModeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option row passes its own list together with a type key. The sure and item
                // listeners in showSelectPopup branch on that key, so a row must pair its list
                // with the matching key.
                showSelectPopup(accessModeOptions, "suifangfangshi");
            }
        });
        accessModeText = (TextView) findViewById(R.id.accessmode_txt);

        symptomRow = (RelativeLayout) findViewById(R.id.symptom_rl);    // 症状
        symptomRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(symptomOptions, "zhengzhuang");
            }
        });
        // The symptom text is only a display of the popup choice; submitFollowup builds the
        // symptom keys from the ischeck flags, not from this text.
        symptomEdit = (EditText) findViewById(R.id.symptom_txt);    // 症状
        // The activity's onTouch lets this field scroll inside the page while its text overflows.
        symptomEdit.setOnTouchListener(DiabetesFollowupActivity.this);
        symptomOtherEdit = (EditText) findViewById(R.id.symptomother_edit);
        weightEdit = (EditText) findViewById(R.id.weight_edit);
        pulseRow = (RelativeLayout) findViewById(R.id.pulse_rl);// 足背动脉搏动
        pulseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(pulseOptions, "pulse");
            }
        });
        pulseText = (TextView) findViewById(R.id.pulse_txt);
        smokeEdit = (EditText) findViewById(R.id.smoke_edit);
        drinkEdit = (EditText) findViewById(R.id.drink_edit);
        hemoglobinDateRow = (RelativeLayout) findViewById(R.id.hemoglobindate_rl);    // 糖化血红蛋白检查日期
        hemoglobinDateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All three date rows open the picker on today. Only the message code differs,
                    // and that code decides the target field and the check applied in
                    // handleMessage.
                    Date date = dateFormat.parse(todayText);
                    CommonUtils.showDatePicker(DiabetesFollowupActivity.this, date, handler, hemoglobinDateMsg);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        hemoglobinDateText = (TextView) findViewById(R.id.hemoglobin_date);
        nextFollowupDateRow = (RelativeLayout) findViewById(R.id.nextfollowupdate_rl);// 下次随访时间
        nextFollowupDateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker starts at today, but handleMessage refuses today and any earlier
                    // day for this field, so a later day must be picked.
                    Date date = dateFormat.parse(todayText);
                    CommonUtils.showDatePicker(DiabetesFollowupActivity.this, date, handler, nextFollowupDateMsg);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        nextFollowupDateText = (TextView) findViewById(R.id.nextfollowupdate_txt);
        psychicRow = (RelativeLayout) findViewById(R.id.psychic_rl);    // 精神状态
        psychicRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(psychicOptions, "psychic");
            }
        });
        psychicText = (TextView) findViewById(R.id.psychic_txt);
        behaviorRow = (RelativeLayout) findViewById(R.id.behavior_rl);    // 自理能力
        behaviorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(behaviorOptions, "behavior");
            }
        });
        behaviorText = (TextView) findViewById(R.id.behavior_txt);
        medicationRow = (RelativeLayout) findViewById(R.id.medication_rl);// 药物依从性
        medicationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(medicationOptions, "medication");
            }
        });
        medicationText = (TextView) findViewById(R.id.medication_txt);
        adverseEffectRow = (RelativeLayout) findViewById(R.id.untowardeffect_rl);// 不良反应
        adverseEffectRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(adverseEffectOptions, "buliangfanying");
            }
        });
        adverseEffectText = (TextView) findViewById(R.id.untowardeffect_txt);
        hypoglycemiaRow = (RelativeLayout) findViewById(R.id.hypoglycemia_rl);    // 低血糖反应
        hypoglycemiaRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(hypoglycemiaOptions, "dixuetangfanying");
            }
        });
        hypoglycemiaText = (TextView) findViewById(R.id.hypoglycemia_txt);
        classifyRow = (RelativeLayout) findViewById(R.id.followupclassify_rl);// 随访分类
        classifyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(classifyOptions, "suifangfenlei");
            }
        });
        classifyText = (TextView) findViewById(R.id.followupclassify_txt);
        sbpEdit = (EditText) findViewById(R.id.shousuoya_edit);
        dbpEdit = (EditText) findViewById(R.id.shuzhangya_edit);
        targetWeightEdit = (EditText) findViewById(R.id.mubiaoweight_edit);
        bmiEdit = (EditText) findViewById(R.id.constitution_edit);
        targetBmiEdit = (EditText) findViewById(R.id.mubiaoconstitution_edit);
        otherConstitutionEdit = (EditText) findViewById(R.id.othertizheng_edit);
        smokeEdit = (EditText) findViewById(R.id.smoke_edit);
        targetSmokeEdit = (EditText) findViewById(R.id.mubiaosmoke_edit);
        drinkEdit = (EditText) findViewById(R.id.drink_edit);
        targetDrinkEdit = (EditText) findViewById(R.id.mubiaodrink_edit);
        motionWeeklyEdit = (EditText) findViewById(R.id.motionzhou_edit);
        motionDurationEdit = (EditText) findViewById(R.id.motionfenzhong_edit);
        targetMotionWeeklyEdit = (EditText) findViewById(R.id.mubiaomotionzhou_edit);
        targetMotionDurationEdit = (EditText) findViewById(R.id.mubiaomotionfenzhong_edit);
        foodEdit = (EditText) findViewById(R.id.food_edit);
        targetFoodEdit = (EditText) findViewById(R.id.mubiaofood_edit);
        bloodSugarEdit = (EditText) findViewById(R.id.bloodsugar_edit);
        hemoglobinEdit = (EditText) findViewById(R.id.hemoglobin_edit);
        otherExamEdit = (EditText) findViewById(R.id.otherjiancha_edit);
        insulinNameEdit = (EditText) findViewById(R.id.ydsname_edit);
        insulinClassEdit = (EditText) findViewById(R.id.ydsclass_edit);
        insulinUsageEdit = (EditText) findViewById(R.id.ydsyongfa_edit);
        insulinDosageEdit = (EditText) findViewById(R.id.ydsyongliang_edit);
        referralReasonEdit = (EditText) findViewById(R.id.zhuanzhenreason_edit);
        referralDeptEdit = (EditText) findViewById(R.id.zhuanzhenkeshi_edit);
        doctorSignEdit = (EditText) findViewById(R.id.docqianming_edit);
        drug1NameEdit = (EditText) findViewById(R.id.onedrugname_edit);
        drug1UsageEdit = (EditText) findViewById(R.id.onedrugusage_edit);
        drug1AmountEdit = (EditText) findViewById(R.id.onedrugamountper_edit);
        drug2NameEdit = (EditText) findViewById(R.id.twodrugname_edit);
        drug2UsageEdit = (EditText) findViewById(R.id.twodrugusage_edit);
        drug2AmountEdit = (EditText) findViewById(R.id.twodrugamountper_edit);
        drug3NameEdit = (EditText) findViewById(R.id.threedrugname_edit);
        drug3UsageEdit = (EditText) findViewById(R.id.threedrugusage_edit);
        drug3AmountEdit = (EditText) findViewById(R.id.threedrugamountper_edit);
        // Today is the default follow-up date; handleMessage would also accept it, since it only
        // refuses later days for this field.
        followupDateText.setText(todayText);
        accessModeText.setText("门诊");
        doctorSignEdit.setText("");
    }

    /**
     * Receives the picked date as a String in msg.obj and writes it to the field chosen by
     * msg.what. The follow-up date and the next date are range-checked against todayText; the
     * haemoglobin date is not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case followupDateMsg:
                // A day later than today compares greater than todayText and is refused with a
                // toast; today or any earlier day is written to the field.
                if (((String) msg.obj).compareTo(todayText) > 0) {
                    CommonUtils.showToast(DiabetesFollowupActivity.this, "随访日期不能大于当天！");
                } else {
                    followupDateText.setText((String) msg.obj);
                }
                break;
            case hemoglobinDateMsg:
                // The haemoglobin test date is taken as picked, with no range check.
                hemoglobinDateText.setText((String) msg.obj);
                break;
            case nextFollowupDateMsg:
                // The next follow-up date must be strictly after today: a value equal to todayText
                // gives compareTo 0 and is refused, just as an earlier day is.
                if (((String) msg.obj).compareTo(todayText) <= 0) {
                    CommonUtils.showToast(DiabetesFollowupActivity.this, "下次随访日期不能小于当天！");
                } else {
                    nextFollowupDateText.setText((String) msg.obj);
                }
                break;
        }
        // Returning false lets Handler go on to call its own handleMessage, which does nothing
        // here because the Handler is built with a callback and not subclassed.
        return false;
    }

    /**
     * Reuses the single list popup view for one option list. It rebinds the close and sure
     * buttons, gives sourceList to a new adapter, sets the item listener and shows the popup at
     * the bottom. The type key decides which list the item taps change and which text field the
     * sure button fills.
     */
    private void showSelectPopup(final List<FollowupBean> sourceList, final String type) {
        // These buttons belong to the shared popup view, so their listeners are replaced on each
        // call and act on the type passed in this call.
        Button closeBtn = (Button) listPopupView.findViewById(R.id.type_screen_cancel);
        Button sureBtn = (Button) listPopupView.findViewById(R.id.type_screen_sure);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // For each single-choice type, the name of the checked option is written into its
                // field. If no option is checked, the field keeps its previous text.
                if ("suifangfangshi".equals(type)) {
                    for (int i = 0; i < accessModeOptions.size(); i++) {
                        if (accessModeOptions.get(i).ischeck) {
                            accessModeText.setText(accessModeOptions.get(i).name);
                        }
                    }
                } else if ("zhengzhuang".equals(type)) {
                    String sym = "";
                    for (int i = 0; i < symptomOptions.size(); i++) {
                        // Joins the names of every checked symptom with commas, in list order; for
                        // example, checking options 1 and 3 gives "多饮,多尿", and checking none gives
                        // an empty field.
                        sym = symptomOptions.get(i).ischeck && "".equals(sym) ? symptomOptions.get(i).name : (symptomOptions.get(i).ischeck ? sym + "," + symptomOptions.get(i).name : sym);
                    }
                    symptomEdit.setText(sym);
                } else if ("pulse".equals(type)) {
                    for (int i = 0; i < pulseOptions.size(); i++) {
                        if (pulseOptions.get(i).ischeck) {
                            pulseText.setText(pulseOptions.get(i).name);
                        }
                    }
                } else if ("psychic".equals(type)) {
                    for (int i = 0; i < psychicOptions.size(); i++) {
                        if (psychicOptions.get(i).ischeck) {
                            psychicText.setText(psychicOptions.get(i).name);
                        }
                    }
                } else if ("behavior".equals(type)) {
                    for (int i = 0; i < behaviorOptions.size(); i++) {
                        if (behaviorOptions.get(i).ischeck) {
                            behaviorText.setText(behaviorOptions.get(i).name);
                        }
                    }
                } else if ("medication".equals(type)) {
                    for (int i = 0; i < medicationOptions.size(); i++) {
                        if (medicationOptions.get(i).ischeck) {
                            medicationText.setText(medicationOptions.get(i).name);
                        }
                    }
                } else if ("buliangfanying".equals(type)) {
                    for (int i = 0; i < adverseEffectOptions.size(); i++) {
                        if (adverseEffectOptions.get(i).ischeck) {
                            adverseEffectText.setText(adverseEffectOptions.get(i).name);
                        }
                    }
                } else if ("dixuetangfanying".equals(type)) {
                    for (int i = 0; i < hypoglycemiaOptions.size(); i++) {
                        if (hypoglycemiaOptions.get(i).ischeck) {
                            hypoglycemiaText.setText(hypoglycemiaOptions.get(i).name);
                        }
                    }
                } else if ("suifangfenlei".equals(type)) {
                    for (int i = 0; i < classifyOptions.size(); i++) {
                        if (classifyOptions.get(i).ischeck) {
                            classifyText.setText(classifyOptions.get(i).name);
                        }
                    }
                }
            }
        });
        // A fresh adapter per call shows sourceList together with the ischeck flags left from
        // earlier choices.
        optionAdapter = new FollowupListAdapter(DiabetesFollowupActivity.this, sourceList);
        optionList.setAdapter(optionAdapter);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branches edit the field lists directly rather than sourceList. This works
                // because each row listener pairs a type with its own list, so the two always
                // refer to the same list.
                if ("suifangfangshi".equals(type)) {
                    for (int i = 0; i < accessModeOptions.size(); i++) {
                        Log.e("TAG", "i==" + i + ";position==" + position);
                        // Single choice: the tapped row becomes the only checked entry, so tapping
                        // another row moves the mark.
                        accessModeOptions.get(i).ischeck = i == position ? true : false;
                    }
                    // The adapter gets the same list back and is told to redraw, so the changed
                    // ischeck flags become visible.
                    optionAdapter.setFollowupList(accessModeOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("zhengzhuang".equals(type)) {
                    // Multiple choice: a tap flips only the tapped symptom and leaves the rest as
                    // they were, so any number of symptoms can be checked at once.
                    symptomOptions.get(position).ischeck = symptomOptions.get(position).ischeck ? false : true;
                    optionAdapter.setFollowupList(symptomOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("pulse".equals(type)) {
                    for (int i = 0; i < pulseOptions.size(); i++) {
                        pulseOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(pulseOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("psychic".equals(type)) {
                    for (int i = 0; i < psychicOptions.size(); i++) {
                        psychicOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(psychicOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("behavior".equals(type)) {
                    for (int i = 0; i < behaviorOptions.size(); i++) {
                        behaviorOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(behaviorOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("medication".equals(type)) {
                    for (int i = 0; i < medicationOptions.size(); i++) {
                        medicationOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(medicationOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("buliangfanying".equals(type)) {
                    for (int i = 0; i < adverseEffectOptions.size(); i++) {
                        adverseEffectOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(adverseEffectOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("dixuetangfanying".equals(type)) {
                    for (int i = 0; i < hypoglycemiaOptions.size(); i++) {
                        hypoglycemiaOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(hypoglycemiaOptions);
                    optionAdapter.notifyDataSetChanged();
                } else if ("suifangfenlei".equals(type)) {
                    for (int i = 0; i < classifyOptions.size(); i++) {
                        classifyOptions.get(i).ischeck = i == position ? true : false;
                    }
                    optionAdapter.setFollowupList(classifyOptions);
                    optionAdapter.notifyDataSetChanged();
                }
            }
        });

        // The list popup is full width, 800 pixels tall and focusable. A new PopupWindow is made
        // on each call and stored in popupWindow, so the buttons dismiss this one.
        popupWindow = new PopupWindow(listPopupView, WindowManager.LayoutParams.MATCH_PARENT, 800, true);
        // 弹出层的视图
        popupWindow.setContentView(listPopupView);
        // 弹出层外可点击
        popupWindow.setOutsideTouchable(true);
        // 设置弹出层可获取焦点
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 给Activity设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // The dismiss listener and touch interceptor are attached straight after the popup is
        // shown, on the same thread, so both are in place before any touch or dismissal is
        // handled.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // PopUpWindow消失之后事件的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // 点击弹出层以外的处理事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch outside the popup dismisses it and is consumed. Any other touch returns
                // false and goes on to the popup's own views.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the fixed choices, all unchecked, in the order the popups show them. The order
     * matters for symptoms, because submitFollowup maps symptom positions 0 to 8 onto keys cdpcId2
     * to cdpcId10.
     */
    private void initOptions() {
        FollowupBean option = new FollowupBean();
        option.ischeck = false;
        option.name = "门诊";
        accessModeOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "家庭";
        accessModeOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "电话";
        accessModeOptions.add(option);

        // Inserting or reordering a symptom here would shift every later symptom to a different
        // cdpcId key in submitFollowup.
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "无症状";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "多饮";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "多食";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "多尿";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "视力模糊";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "感染";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "手脚麻木";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "下肢浮肿";
        symptomOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "体重明显下降";
        symptomOptions.add(option);

        // The psychic and behavior lists share the same three labels but hold separate objects, so
        // checking one list never changes the other's flags.
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "良好";
        psychicOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "一般";
        psychicOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "差";
        psychicOptions.add(option);

        option = new FollowupBean();
        option.ischeck = false;
        option.name = "良好";
        behaviorOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "一般";
        behaviorOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "差";
        behaviorOptions.add(option);

        option = new FollowupBean();
        option.ischeck = false;
        option.name = "规律";
        medicationOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "间断";
        medicationOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "不服药";
        medicationOptions.add(option);

        option = new FollowupBean();
        option.ischeck = false;
        option.name = "有";
        adverseEffectOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "无";
        adverseEffectOptions.add(option);

        option = new FollowupBean();
        option.ischeck = false;
        option.name = "无";
        hypoglycemiaOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "偶尔";
        hypoglycemiaOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "频繁";
        hypoglycemiaOptions.add(option);

        // The checked classify name is sent as cdpcName15, with an empty cdpcId15.
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "控制满意";
        classifyOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "控制不满意";
        classifyOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "不良反应";
        classifyOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "并发症";
        classifyOptions.add(option);

        // Seven pulse choices; only the checked name is sent, as cdpcName11, alongside an empty
        // cdpcId11.
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "触及正常";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "减弱（双侧）";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "减弱（左侧）";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "减弱（右侧）";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "消失（双侧）";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "消失（左侧）";
        pulseOptions.add(option);
        option = new FollowupBean();
        option.ischeck = false;
        option.name = "消失（右侧）";
        pulseOptions.add(option);
    }

    /**
     * Posts the JSON record with the user's city code. When the reply's data parses to a
     * SubmitFollowupBean with flag "0", it stores the bean in submitResult and opens the confirm
     * popup, which starts the signing step.
     */
    private void saveFollowup(final String type, String keyvalue) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "saveDiabetes");
        params.put("jsonStr", keyvalue);
        ApiClient.getApiService().saveDiabetes(keyvalue,currentUser.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                     @Override
                                     public void onResult(boolean success, BaseResponse result, String message) {
                                         if (success) {
                                             try {
                                                 // result.getData() is turned into a string and
                                                 // parsed. Any exception here, including one from
                                                 // missing data, is caught and only logged, leaving
                                                 // submitResult unchanged, so the next press of the
                                                 // sure button submits again.
                                                 SubmitFollowupBean bean = JsonUtil.fromJson(result.getData().toString(), SubmitFollowupBean.class);
                                                 if (bean != null && "0".equals(bean.flag)) {
                                                     submitResult = bean;
                                                     showConfirmPopup();
                                                 } else {
                                                     if (bean != null)
                                                         CommonUtils.showToast(DiabetesFollowupActivity.this, bean.err);
                                                 }
                                             } catch (Exception e) {
                                                 Log.e("TAG", "被catch了");
                                                 e.printStackTrace();
                                             }
                                         }
                                     }
                                 }
                ));
    }

    /**
     * Sends the payload built by the sendRow listener together with the city code. A reply with
     * flag "0" shows a success toast and closes the activity; any other flag shows the err text.
     */
    private void sendSureMessage(String keyvalue) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "sendSureMessage");
        params.put("jsonStr", keyvalue);
        ApiClient.getApiService().sendSureMessage(keyvalue,currentUser.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                     @Override
                                     public void onResult(boolean success, BaseResponse result, String message) {
                                         if (success) {
                                             try {
                                                 TestBean bean = JsonUtil.fromJson(result.getData().toString(), TestBean.class);
                                                 if (bean != null && "0".equals(bean.flag)) {
                                                     CommonUtils.showToast(DiabetesFollowupActivity.this, "提交成功");
                                                     finish();
                                                 } else {
                                                     if (bean != null)
                                                         CommonUtils.showToast(DiabetesFollowupActivity.this, bean.err);
                                                 }
                                             } catch (Exception e) {
                                                 Log.e("TAG", "被catch了");
                                                 e.printStackTrace();
                                             }
                                         }
                                     }
                                 }
                ));
    }

    /**
     * Called from onKeyValueEvent after a matching scan. It sends the saved record's table, column
     * and JSON key value with submit type "2", plus the resident's id, name and hspId, the
     * doctor's id and name, the item name and the city code. The reply is handled the same way as
     * in sendSureMessage.
     */
    private void confirmSignComplete(String table, String column, String keyvalue, String itemName) {
        Map<String, String> params = new HashMap<>();
        params.put("verbId", "signCompleteConfirm");
        params.put("table", table);
        params.put("column", column);
        params.put("keyValue", keyvalue);
        params.put("submitType", "2");
        params.put("userId", resident.residentId);
        params.put("userName", resident.name);
        params.put("itemName", itemName);
        params.put("hspId", resident.hspId);
        // The API takes its arguments by position, so their order here must match the parameter
        // order of postSignCompleteConfirm.
        ApiClient.getApiService().postSignCompleteConfirm(table,column,keyvalue,"2",resident.residentId,resident.name,currentUser.getDoctorId(),currentUser.getDoctorName(),itemName,resident.hspId,currentUser.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                                     @Override
                                     public void onResult(boolean success, BaseResponse result, String message) {
                                         if (success) {
                                             try {
                                                 TestBean bean = JsonUtil.fromJson(result.getData().toString(), TestBean.class);
                                                 if (bean != null && "0".equals(bean.flag)) {
                                                     CommonUtils.showToast(DiabetesFollowupActivity.this, "提交成功");
                                                     finish();
                                                 } else {
                                                     if (bean != null)
                                                         CommonUtils.showToast(DiabetesFollowupActivity.this, bean.err);
                                                 }
                                             } catch (Exception e) {
                                                 Log.e("TAG", "被catch了");
                                                 e.printStackTrace();
                                             }
                                         }
                                     }
                                 }
                ));
    }

    // 提交随访化验数据
    // type==faxiaoxi:发消息二维码
    private void submitFollowup(final String type) {
        // Without a resident there is no pid or archive number to send, so the method stops before
        // building anything.
        if (resident == null) {
            CommonUtils.showToast(DiabetesFollowupActivity.this, "信息异常，不能提交");
            return;
        }
        // Text fields are sent exactly as entered, empty strings included. Each chosen option is
        // sent by name under a cdpcName key, while the paired cdpcId key is sent as an empty
        // string.
        JSONObject params = new JSONObject();
        try {
            params.put("securityUserBaseinfoId", resident.pid);
            params.put("pmi", resident.archiveNo);
            params.put("createUserId", "");
            params.put("createUserName", "");
            params.put("name", resident.name);
            params.put("cdpcId1", "");
            // Unlike the other fields, the access mode text is put as the view's CharSequence;
            // JSONObject writes it out as its text when the object is turned into a string.
            params.put("cdpcName1", accessModeText.getText());
            // Each checked symptom is sent under its own key, with the option name as the value:
            // position 0 goes to cdpcId2, up to position 8 to cdpcId10. For example, checking 多饮
            // and 多尿 sends cdpcId3 and cdpcId5, and unchecked symptoms send no key at all.
            for (int i = 0; i < symptomOptions.size(); i++) {
                if (symptomOptions.get(i).ischeck) {
                    switch (i) {
                        case 0: // 无症状
                            params.put("cdpcId2", symptomOptions.get(i).name);
                            break;
                        case 1:
                            params.put("cdpcId3", symptomOptions.get(i).name);
                            break;
                        case 2:
                            params.put("cdpcId4", symptomOptions.get(i).name);
                            break;
                        case 3:
                            params.put("cdpcId5", symptomOptions.get(i).name);
                            break;
                        case 4:
                            params.put("cdpcId6", symptomOptions.get(i).name);
                            break;
                        case 5:
                            params.put("cdpcId7", symptomOptions.get(i).name);
                            break;
                        case 6:
                            params.put("cdpcId8", symptomOptions.get(i).name);
                            break;
                        case 7:
                            params.put("cdpcId9", symptomOptions.get(i).name);
                            break;
                        case 8:
                            params.put("cdpcId10", symptomOptions.get(i).name);
                            break;
                    }
                }
            }
            params.put("otherComment10", symptomOtherEdit.getText().toString());
            params.put("sbp", sbpEdit.getText().toString());
            params.put("dbp", dbpEdit.getText().toString());
            params.put("bodyWeight", weightEdit.getText().toString());
            params.put("bodyWeightNext", targetWeightEdit.getText().toString());
            params.put("bmi", bmiEdit.getText().toString());
            params.put("bmiNext", targetBmiEdit.getText().toString());
            params.put("cdpcId11", "");
            // If no pulse option is checked, cdpcName11 is left out of the record entirely instead
            // of being sent empty.
            for (int i = 0; i < pulseOptions.size(); i++) {
                if (pulseOptions.get(i).ischeck) {
                    params.put("cdpcName11", pulseOptions.get(i).name);
                }
            }
            params.put("other", otherConstitutionEdit.getText().toString());
            params.put("smokingDailyAmount", smokeEdit.getText().toString());
            params.put("smokingDailyAmountNext", targetSmokeEdit.getText().toString());
            params.put("drinkingDailyAmount", drinkEdit.getText().toString());
            params.put("drinkingDailyAmountNext", targetDrinkEdit.getText().toString());
            params.put("activityFreq", motionWeeklyEdit.getText().toString());
            params.put("duration", motionDurationEdit.getText().toString());
            params.put("activityFreqNext", targetMotionWeeklyEdit.getText().toString());
            params.put("durationNext", targetMotionDurationEdit.getText().toString());
            params.put("stapleAmount", foodEdit.getText().toString());
            params.put("stapleAmountNext", targetFoodEdit.getText().toString());
            params.put("commConfigComplianceId", "");
            params.put("commConfigComplianceName", medicationText.getText().toString());
            params.put("cdpcId12", "");
            params.put("cdpcName12", adverseEffectText.getText().toString());
            params.put("cdpcId13", "");
            params.put("cdpcName13", behaviorText.getText().toString());
            params.put("cdpcId14", "");
            params.put("cdpcName14", psychicText.getText().toString());
            params.put("limosisGlucose", bloodSugarEdit.getText().toString());
            params.put("glycohemoglobin", hemoglobinEdit.getText().toString());
            params.put("glycohemoglobinDate", hemoglobinDateText.getText().toString());
            params.put("otherExam", otherExamEdit.getText().toString());
            params.put("cdpcId15", "");
            params.put("cdpcName15", classifyText.getText().toString());
            params.put("cdpcId16", "");
            params.put("cdpcName16", hypoglycemiaText.getText().toString());
            params.put("insulin", insulinNameEdit.getText().toString());
            params.put("insulinType", insulinClassEdit.getText().toString());
            params.put("insulinMethod", insulinUsageEdit.getText().toString());
            params.put("insulinDosage", insulinDosageEdit.getText().toString());
            params.put("transferReason", referralReasonEdit.getText().toString());
            params.put("transferHospital", referralDeptEdit.getText().toString());
            params.put("followupDoctorName", doctorSignEdit.getText().toString());
            // The sign and next dates are taken from the field text, which handleMessage has
            // range-checked when a date was picked; a next date that was never picked is sent as
            // the field's current text.
            params.put("signDateTime", followupDateText.getText().toString());
            params.put("nextDateTime", nextFollowupDateText.getText().toString());
            // A drug row is added only when its name is non-empty, and it keeps its fixed seqNo;
            // for example, filling rows 1 and 3 gives two entries numbered "1" and "3".
            JSONArray drugArray = new JSONArray();
            if (!"".equals(drug1NameEdit.getText().toString())) {
                JSONObject o = new JSONObject();
                o.put("seqNo", "1");
                o.put("medicalName", drug1NameEdit.getText().toString());
                o.put("medUsage", drug1UsageEdit.getText().toString());
                o.put("amountPer", drug1AmountEdit.getText().toString());
                drugArray.put(o);
            }
            if (!"".equals(drug2NameEdit.getText().toString())) {
                JSONObject o = new JSONObject();
                o.put("seqNo", "2");
                o.put("medicalName", drug2NameEdit.getText().toString());
                o.put("medUsage", drug2UsageEdit.getText().toString());
                o.put("amountPer", drug2AmountEdit.getText().toString());
                drugArray.put(o);
            }
            if (!"".equals(drug3NameEdit.getText().toString())) {
                JSONObject o = new JSONObject();
                o.put("seqNo", "3");
                o.put("medicalName", drug3NameEdit.getText().toString());
                o.put("medUsage", drug3UsageEdit.getText().toString());
                o.put("amountPer", drug3AmountEdit.getText().toString());
                drugArray.put(o);
            }
            params.put("drugList", drugArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // saveFollowup is reached even after a JSONException, with the keys that were put before
        // the exception occurred.
        saveFollowup(type, params.toString());
    }

    /**
     * Shows the centred signing popup that holds the QR and send rows. It wraps its width, is 300
     * pixels tall, and uses the same dimming, dismiss and outside-touch handling as the list
     * popup.
     */
    private void showConfirmPopup() {
        popupWindow = new PopupWindow(confirmPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, 300, true);
        // 弹出层的视图
        popupWindow.setContentView(confirmPopupView);
        // 弹出层外可点击
        popupWindow.setOutsideTouchable(true);
        // 设置弹出层可获取焦点
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 给Activity设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Shown at the centre of the screen, while the option list is shown at the bottom; both
        // use anchorView as the parent.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // PopUpWindow消失之后事件的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // 点击弹出层以外的处理事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the symptom field is handled. While its text can scroll, the parent is asked not to
     * intercept touches, so a drag scrolls the field instead of the page, and the request is
     * lifted on ACTION_UP. Returning false lets the EditText process the touch as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.symptom_txt:
                if (canScrollText(symptomEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 判断Text文本是否可以滚动
     *
     * @param editText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        // maxLine is the height of the text area in pixels: the view's height minus the compound
        // top and bottom padding.
        int maxLine = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        // How far the laid-out text is taller than the text area; for example, text 400 pixels
        // tall in a 300-pixel area gives 100.
        int scrollLength = layout.getHeight() - maxLine;

        // Text whose height exactly matches the text area cannot scroll, so the method returns
        // false.
        if (scrollLength == 0) {
            return false;
        } else {
            if (scrollY > 0 || scrollY < scrollLength - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it, EventBus would keep
        // a reference to this activity after it is destroyed and keep sending it KeyValue events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
