/*
 * Collects a hypertension follow-up form for the resident handed in through the launch intent,
 * saves it to the server, then has the doctor confirm the saved record. The order is fixed:
 * onCreate inflates the popup layouts, reads the resident and user, wires every control in
 * initViews, and fills the option lists in initFollowupOptions. The sure button runs
 * submitFollowup, which builds the JSON payload and posts it through saveHypertension. On a flag
 * of "0", the reply is kept in submitData and a confirm popup offers two routes: sending a
 * confirmation message, or scanning the resident's QR code, whose result comes back as an EventBus
 * event that drives signCompleteConfirm. The option popups and the confirm popup share one
 * popupWindow field, and the ischeck flags in the option lists are read both by the popup buttons
 * and by submitFollowup.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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
 * Project: LeHelper
 * File Description: 高血压随访界面
 */
public class HypertensionFollowupActivity extends ActivitySupport implements Handler.Callback,View.OnTouchListener {

    private TextView titleText;
    private TextView backText;

    //随访日期布局
    private RelativeLayout followupDateLayout;
    //随访日期
    private TextView followupDateText;
    //下次随访日期布局
    private RelativeLayout nextFollowupDateLayout;
    //下次随访日期
    private TextView nextFollowupDateText;
    //随访方式布局
    private RelativeLayout accessModeLayout;
    //随访方式
    private TextView accessModeText;
    //症状布局
    private RelativeLayout symptomLayout;
    //症状
    private EditText symptomEdit;
    //摄盐情况布局
    private RelativeLayout saltLayout;
    //摄盐情况
    private TextView saltText;
    //目标摄盐情况布局
    private RelativeLayout targetSaltLayout;
    //目标摄盐情况
    private TextView targetSaltText;
    //心理调整布局
    private RelativeLayout psychicLayout;
    //心理调整
    private TextView psychicText;
    //遵医行为布局
    private RelativeLayout behaviorLayout;
    //遵医行为
    private TextView behaviorText;
    //用药情况布局
    private RelativeLayout medicationLayout;
    //用药情况
    private TextView medicationText;
    //不良反应布局
    private RelativeLayout untowardEffectLayout;
    //不良反应
    private TextView untowardEffectText;
    //随访分类布局
    private RelativeLayout followupClassifyLayout;
    //随访分类
    private TextView followupClassifyText;
    private EditText residentNameEdit;
    //其他症状
    private EditText otherSymptomEdit;
    //收缩压
    private EditText systolicEdit;
    //舒张压
    private EditText diastolicEdit;
    //体重
    private EditText weightEdit;
    //目标体重
    private EditText targetWeightEdit;
    //BMI（身体质量指数）
    private EditText bmiEdit;
    //目标BMI
    private EditText targetBmiEdit;
    //心率
    private EditText heartRateEdit;
    //目标心率
    private EditText targetHeartRateEdit;
    //其他体征
    private EditText otherConstitutionEdit;
    //日吸烟量
    private EditText smokeEdit;
    //目标日吸烟量
    private EditText targetSmokeEdit;
    //日饮酒量
    private EditText drinkEdit;
    //目标日饮酒量
    private EditText targetDrinkEdit;
    //运动(次/周)
    private EditText exerciseTimesEdit;
    //运动(分钟/次)
    private EditText exerciseMinutesEdit;
    //目标运动(次/周)
    private EditText targetExerciseTimesEdit;
    //目标运动(分钟/次)
    private EditText targetExerciseMinutesEdit;
    //不良反应
    private EditText untowardEffectEdit;
    //辅助检查
    private EditText auxiliaryExamEdit;
    //转诊原因
    private EditText transferReasonEdit;
    //转诊医院
    private EditText transferHospitalEdit;
    //随访医生
    private EditText followupDoctorEdit;
    //药物一名称
    private EditText drug1NameEdit;
    //药物一用法
    private EditText drug1UsageEdit;
    //药物一每次用量
    private EditText drug1AmountEdit;
    //药物二名称
    private EditText drug2NameEdit;
    //药物二用法
    private EditText drug2UsageEdit;
    //药物二每次用量
    private EditText drug2AmountEdit;
    //药物三名称
    private EditText drug3NameEdit;
    //药物三用法
    private EditText drug3UsageEdit;
    //药物三每次用量
    private EditText drug3AmountEdit;

    /**
     * Message codes passed to CommonUtils.showDatePicker and switched on in handleMessage: 0
     * routes the picked date to the follow-up date, 1 to the next follow-up date.
     */
    private static final int SIGN_DATE_PICKER = 0;
    private static final int NEXT_DATE_PICKER = 1;
    /**
     * Built with this activity as its Callback, so the picked date string that the picker posts
     * lands in handleMessage on the main thread.
     */
    private Handler handler;

    //所有的popupwindow实例
    private PopupWindow popupWindow;
    //popupwindow显示时依附的视图
    private View anchorView;
    //用户选择项的popuwindow布局
    private View popupView;
    /**
     * List inside popupView; showOptionPopup gives it a new adapter and a new item-click listener
     * each time it opens, so the one list serves every option group.
     */
    private ListView followupListView;
    private FollowupListAdapter adapter;

    //点击提交显示的popupwindow布局
    private View sureView;
    /**
     * Submit button in the main layout; showOptionPopup declares a local variable of the same name
     * for the popup's own confirm button, which hides this field inside that method.
     */
    private Button sureButton;
    /**
     * Entry in the confirm popup that starts the QR scanner route.
     */
    private RelativeLayout scanLayout;
    /**
     * Entry in the confirm popup that sends the confirmation message through sendSureMessage.
     */
    private RelativeLayout sendLayout;
    private RelativeLayout faceLayout;

    /**
     * Receives one inflated label TextView for each comma-separated tag of the resident.
     */
    private FlowLayout tagFlowLayout;
    private TextView nameText;
    private TextView ageText;
    private TextView sexText;
    private ImageView headImage;

    /**
     * Year-first, zero-padded pattern, so a plain String.compareTo on two dates in this format
     * gives the same order as the dates themselves; handleMessage relies on this to reject future
     * follow-up dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured once when the activity object is built, so today and the pickers' starting date
     * stay fixed while the screen is open.
     */
    private Date currentDate = new Date(System.currentTimeMillis());
    private String today = dateFormat.format(currentDate);
    private Bundle extras;
    /**
     * Resident bean rebuilt from the intent extras; it can be null, and onCreate, onSignConfirmed
     * and submitFollowup check for that before using it.
     */
    private GetManageResidentListResultDataBean resident;
    private RelativeLayout residentDetailLayout;

    //随访方式选项
    private List<FollowupBean> accessModeList = new ArrayList<>();
    //症状选项
    private List<FollowupBean> symptomList = new ArrayList<>();
    //摄盐情况选项
    private List<FollowupBean> saltList = new ArrayList<>();
    //目标摄盐情况选项
    private List<FollowupBean> targetSaltList = new ArrayList<>();
    //心理调整选项
    private List<FollowupBean> psychicList = new ArrayList<>();
    //遵医行为选项
    private List<FollowupBean> behaviorList = new ArrayList<>();
    //用药情况选项
    private List<FollowupBean> medicationList = new ArrayList<>();
    //不良反应
    private List<FollowupBean> untowardEffectList = new ArrayList<>();
    //随访分类
    private List<FollowupBean> classifyList = new ArrayList<>();

    /**
     * Logged-in doctor; supplies the doctor id and name and the CITYCODE that every request in
     * this class sends.
     */
    User user;

    /**
     * Stays null until saveHypertension gets a flag of "0". While it is null the sure button
     * submits the form; once it is set, the button only reopens the confirm popup. Both confirm
     * routes read their id, signDate, tableName, columName and serviceName from its data.
     */
    private SubmitFollowupBean submitData;

    /**
     * Holds the last bitmap decoded by loadBitmap, and keeps its old value when a load fails.
     */
    private Bitmap photoBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The popup views are inflated before initViews runs, because initViews sets click
        // listeners on scanLayout, sendLayout and faceLayout, which exist only inside sureView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hypertensionfollowup_layout);
        // QRScannerActivity posts the scanned code as a KeyValue event.
        EventBus.getDefault().register(this);
        user = UserManager.getInstance().getUser(this);
        handler = new Handler(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Never attached to the window; both popups pass it to showAtLocation only as the view
        // that supplies the window token.
        anchorView = inflater.inflate(R.layout.myrecommend, null);
        popupView = inflater.inflate(R.layout.followuplistpopview, null);
        followupListView = (ListView) popupView.findViewById(R.id.followuplistview);
        sureView = inflater.inflate(R.layout.followupsure_poplayout, null);
        scanLayout = (RelativeLayout) sureView.findViewById(R.id.zxing_rl);
        sendLayout = (RelativeLayout) sureView.findViewById(R.id.send_rl);
        faceLayout = (RelativeLayout) sureView.findViewById(R.id.face_rl);
        extras = getIntent().getExtras();
        // Maps the extras into the resident bean; a null result skips showResidentInfo, which
        // would otherwise dereference it.
        resident = ViewInjector.fromBundle(extras,GetManageResidentListResultDataBean.class);
        // Views must be bound before initFollowupOptions and showResidentInfo, since
        // showResidentInfo writes into tagFlowLayout, headImage and the name, sex and age texts.
        initViews();
        initFollowupOptions();
        if(resident != null){
            showResidentInfo();
        }
    }

    /**
     * Opens an HTTP connection to the URL, decodes the response stream into photoBitmap and
     * returns it. Both exceptions are only printed, so a failed load returns whatever photoBitmap
     * already held, which is null at first. The call does blocking network I/O, which Android does
     * not allow on the main thread.
     */
    private Bitmap loadBitmap(String url) {
        URL fileUrl = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            photoBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoBitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only for the symptom field, and only when its text overflows the visible area;
        // other views and short text fall through untouched.
        if ((v.getId() == R.id.symptom_txt) && (canScroll(symptomEdit))) {
            // Stops the scrolling parent from taking the gesture, so the drag scrolls the text
            // inside the EditText instead of the whole form.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
            // 解决与父组件的滑动冲突
            v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText's own handling, so focus, cursor
        // placement and the inner scrolling still work.
        return false;
    }

    /**
     * Reports whether the EditText's text is taller than its content area and so can scroll inside
     * the field.
     */
    private boolean canScroll(EditText editText) {
        int offset = editText.getScrollY();
        // Text layout height minus the visible content height. For example, a layout 600 px tall
        // in a 300 px view with 20 px top and 20 px bottom compound padding gives 600 - 260 = 340.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // With a range of 340 and the view scrolled to 0, the check 0 < 339 gives true. Short text
        // yields a negative range, for example 100 - 260 = -160, and then offset 0 passes neither
        // test, so the result is false.
        return scrollRange != 0 && (offset > 0 || offset < (scrollRange - 1));
    }

    private void showResidentInfo(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // tagNames is a comma-separated string; each piece is inflated with attachToRoot false and
        // then added, so the label takes FlowLayout's layout params.
        if(resident != null && resident.tagNames != null){
            String[] strings = resident.tagNames.split(",");
            TextView textView;
            for(int i = 0; i < strings.length; i++ ){
                textView = (TextView) inflater.inflate(R.layout.label_show_tv, tagFlowLayout, false);
                textView.setText(strings[i]);
                tagFlowLayout.addView(textView);
            }
        }
        // A non-empty photo URL loads through Picasso, resized to 160 by 160 and rounded, with a
        // placeholder shown while it loads; otherwise a bundled default image is used.
        if(StringUtils.isNotEmpty(resident.photoUrl)){
            Picasso.with(this).load(resident.photoUrl).resize(160,160).placeholder(R.mipmap.default_photo_round).transform(new ImageTransformBuilder().round(true).build()).into(headImage);
        }else{
            Picasso.with(this).load(R.mipmap.ykt_man_small).into(headImage);
        }

        nameText.setText(resident.name);
        sexText.setText(resident.sexName);
        ageText.setText(resident.age);
    }

    //结果与当前居民一致时提交签约确认
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignConfirmed(final KeyValue result) {
        if(resident == null || resident.pid == null){
            CommonUtils.showToast(this,"数据异常");
            return;
        }
        Log.e("TAG","pid=="+resident.pid);
        // The scanned value must equal the resident's pid. A QR code belonging to another resident
        // only shows the mismatch toast and sends nothing.
        if(resident.pid.equals(result.value)){
            // The keyValue payload carries only the saved record's ID and its SIGN_DATE taken from
            // the save reply; table, column and service name travel as separate arguments.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ID",submitData.data.id);
                jsonObject.put("SIGN_DATE",submitData.data.signDate);
                signCompleteConfirm(submitData.data.tableName, submitData.data.columName,
                        jsonObject.toString(), submitData.data.serviceName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            CommonUtils.showToast(this,"数据不匹配");
        }
    }

    private void initViews() {
        residentDetailLayout = (RelativeLayout) findViewById(R.id.residentdetail_rl);
        // Opens the resident detail screen, passing pid under the extra name "id" along with
        // residentId and name.
        residentDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HypertensionFollowupActivity.this,ResidentDetailsActivity.class);
                intent.putExtra("id",resident.pid);
                intent.putExtra("residentId",resident.residentId);
                intent.putExtra("name",resident.name);
                startActivity(intent);
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so that the window alpha is restored before the
                // scanner screen covers this one.
                popupWindow.dismiss();
                Intent intent = new Intent(HypertensionFollowupActivity.this, QRScannerActivity.class);
                // Started with startActivity rather than for a result; the scan outcome returns
                // only through the EventBus subscription above.
                startActivity(intent);
            }
        });

        faceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Confirmation by message: merges the save reply's record identifiers with resident and
        // doctor identity into one JSON string for sendSureMessage. The pdfType value is sent as
        // the literal "EMRA11".
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                JSONObject object = new JSONObject();
                try {
                    object.put("columName",submitData.data.columName);
                    object.put("id",submitData.data.id);
                    object.put("serviceName",submitData.data.serviceName);
                    object.put("signDate",submitData.data.signDate);
                    object.put("tableName",submitData.data.tableName);
                    object.put("securityId",resident.residentId);
                    object.put("doctorName",user.getDoctorName());
                    object.put("doctorId",user.getDoctorId());
                    object.put("hspId",resident.hspId);
                    object.put("pid",resident.pid);
                    object.put("pdfType","EMRA11");
                    sendSureMessage(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sureButton = (Button) findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-phase button. The first tap saves the form, and saveHypertension opens the
                // confirm popup on success. Once submitData is set, later taps skip the save and
                // reopen the popup, so an accepted record is not posted again.
                if(submitData == null){
                    // The string is passed to submitFollowup as its pdfType argument.
                    submitFollowup("faxiaoxi");
                }else{
                    showConfirmPopup();
                }
            }
        });

        tagFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);

        nameText = (TextView) findViewById(R.id.name_txt);
        ageText = (TextView) findViewById(R.id.age_txt);
        sexText = (TextView) findViewById(R.id.sex_txt);
        headImage = (ImageView) findViewById(R.id.head_img);

        titleText =(TextView) findViewById(R.id.tv_title);
        titleText.setText("高血压随访");
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followupDateLayout = (RelativeLayout) findViewById(R.id.followupdate_rl);
        followupDateText = (TextView) findViewById(R.id.followup_date);
        followupDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both date rows open the picker at today regardless of the date currently
                    // shown, and the chosen string comes back through handler with the row's
                    // message code.
                    Date date = dateFormat.parse(today);
                    CommonUtils.showDatePicker(HypertensionFollowupActivity.this, date, handler, SIGN_DATE_PICKER);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        nextFollowupDateLayout = (RelativeLayout) findViewById(R.id.nextfollowupdate_rl);
        nextFollowupDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Date date = dateFormat.parse(today);
                    CommonUtils.showDatePicker(HypertensionFollowupActivity.this, date, handler, NEXT_DATE_PICKER);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        nextFollowupDateText = (TextView) findViewById(R.id.nextfollowupdate_txt);

        // Each option row opens the shared popup with its own list and a type key; the key decides
        // which list the item clicks change and which text the popup's sure button writes.
        accessModeLayout = (RelativeLayout) findViewById(R.id.accessmode_rl);
        accessModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(accessModeList,"suifangfangshi");
            }
        });
        accessModeText = (TextView) findViewById(R.id.accessmode_txt);

        symptomLayout = (RelativeLayout) findViewById(R.id.symptom_rl);
        symptomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(symptomList,"zhengzhuang");
            }
        });
        //调整改EditText的滑动手势操作
        symptomEdit = (EditText) findViewById(R.id.symptom_txt);
        // Routes touches on the symptom field through onTouch, which settles the scroll conflict
        // with the parent.
        symptomEdit.setOnTouchListener(this);

        saltLayout = (RelativeLayout) findViewById(R.id.salt_rl);
        saltLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(saltList,"sheyanqingkuang");
            }
        });
        saltText = (TextView) findViewById(R.id.salt_txt);

        targetSaltLayout = (RelativeLayout) findViewById(R.id.mubiaosalt_rl);
        targetSaltLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(targetSaltList,"mubiaosheyanqingkuang");
            }
        });
        targetSaltText = (TextView) findViewById(R.id.mubiaosalt_txt);

        psychicLayout = (RelativeLayout) findViewById(R.id.psychic_rl);
        psychicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(psychicList,"xinlitiaozheng");
            }
        });
        psychicText = (TextView) findViewById(R.id.psychic_txt);

        behaviorLayout = (RelativeLayout) findViewById(R.id.behavior_rl);
        behaviorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(behaviorList,"behavior");
            }
        });
        behaviorText = (TextView) findViewById(R.id.behavior_txt);

        medicationLayout = (RelativeLayout) findViewById(R.id.medication_rl);
        medicationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(medicationList,"medication");
            }
        });
        medicationText =(TextView) findViewById(R.id.medication_txt);

        untowardEffectLayout = (RelativeLayout) findViewById(R.id.untowardeffect_rl);
        untowardEffectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(untowardEffectList,"buliangfanying");
            }
        });
        untowardEffectText = (TextView) findViewById(R.id.untowardeffect_txt);

        followupClassifyLayout = (RelativeLayout) findViewById(R.id.followupclassify_rl);
        followupClassifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPopup(classifyList,"suifangfenlei");
            }
        });
        followupClassifyText = (TextView) findViewById(R.id.followupclassify_txt);

        residentNameEdit = (EditText) findViewById(R.id.residentname_edit);

        otherSymptomEdit = (EditText) findViewById(R.id.other_symptom);

        systolicEdit = (EditText) findViewById(R.id.shousuoya_edit);
        diastolicEdit = (EditText) findViewById(R.id.shuzhangya_edit);

        weightEdit = (EditText) findViewById(R.id.weight_edit);
        targetWeightEdit = (EditText) findViewById(R.id.mubiaoweight_edit);

        bmiEdit = (EditText) findViewById(R.id.constitution_edit);
        targetBmiEdit = (EditText) findViewById(R.id.mubiaoconstitution_edit);

        heartRateEdit = (EditText) findViewById(R.id.heartrate_edit);
        targetHeartRateEdit = (EditText) findViewById(R.id.mubiaoheartrate_edit);

        otherConstitutionEdit = (EditText) findViewById(R.id.othertizheng_edit);

        smokeEdit = (EditText) findViewById(R.id.smoke_edit);
        targetSmokeEdit = (EditText) findViewById(R.id.mubiaosmoke_edit);

        drinkEdit = (EditText) findViewById(R.id.drink_edit);
        targetDrinkEdit = (EditText) findViewById(R.id.mubiaodrink_edit);

        exerciseTimesEdit = (EditText) findViewById(R.id.motionzhou_edit);
        exerciseMinutesEdit = (EditText) findViewById(R.id.motionfenzhong_edit);

        targetExerciseTimesEdit = (EditText) findViewById(R.id.mubiaomotionzhou_edit);
        targetExerciseMinutesEdit = (EditText) findViewById(R.id.mubiaomotionfenzhong_edit);

        untowardEffectEdit = (EditText) findViewById(R.id.untowardeffect_edit);

        auxiliaryExamEdit = (EditText) findViewById(R.id.fuzhujiancha_edit);

        transferReasonEdit = (EditText) findViewById(R.id.transferReason_edit);
        transferHospitalEdit = (EditText) findViewById(R.id.transferHospital_edit);

        followupDoctorEdit = (EditText) findViewById(R.id.followupDoctorName_edit);

        drug1NameEdit = (EditText) findViewById(R.id.onedrugname_edit);
        drug1UsageEdit = (EditText) findViewById(R.id.onedrugusage_edit);
        drug1AmountEdit = (EditText) findViewById(R.id.onedrugamountper_edit);

        drug2NameEdit = (EditText) findViewById(R.id.twodrugname_edit);
        drug2UsageEdit = (EditText) findViewById(R.id.twodrugusage_edit);
        drug2AmountEdit = (EditText) findViewById(R.id.twodrugamountper_edit);

        drug3NameEdit = (EditText) findViewById(R.id.threedrugname_edit);
        drug3UsageEdit = (EditText) findViewById(R.id.threedrugusage_edit);
        drug3AmountEdit = (EditText) findViewById(R.id.threedrugamountper_edit);

        // Defaults for a fresh form. The access mode text is set to "门诊", but no bean in
        // accessModeList is marked checked, so the popup opens with nothing ticked; submitFollowup
        // reads the text, not the flags, for this field.
        followupDateText.setText(today);
        accessModeText.setText("门诊");
        // Prefills the follow-up doctor with the logged-in doctor's name; the field stays editable
        // and its text is what gets submitted.
        followupDoctorEdit.setText(user.getDoctorName());

    }

    /**
     * Builds a fresh popup around sureView each time, 400 px tall and centred, and stores it in
     * the shared popupWindow field so the scan and send handlers can dismiss it.
     */
    private void showConfirmPopup(){
        popupWindow = new PopupWindow(sureView, ViewGroup.LayoutParams.WRAP_CONTENT,400,true);
        popupWindow.setContentView(sureView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = HypertensionFollowupActivity.this.getWindow()
                .getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is up; the dismiss listener sets
        // it back to 1.0, so every way of closing must go through dismiss or the screen stays
        // dimmed.
        lp.alpha = 0.7f;
        HypertensionFollowupActivity.this.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // 这里监听popupwindow的dismiss事件,从而设置屏幕的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = HypertensionFollowupActivity.this.getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                HypertensionFollowupActivity.this.getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // 触摸窗口外部时关闭popupwindow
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

    //日期选择回调执行
    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj carries the picked date as a string in the dateFormat pattern.
        switch (msg.what) {
            case SIGN_DATE_PICKER:
                // A string comparison is enough here because of the fixed year-month-day,
                // zero-padded format. Any later day compares greater than today and is refused,
                // leaving the shown date unchanged; today itself is accepted.
                if (((String) msg.obj).compareTo(today) > 0) {
                    CommonUtils.showToast(this, "随访日期不能大于当天！");
                } else {
                    followupDateText.setText((String) msg.obj);
                }
                break;
            case NEXT_DATE_PICKER:
                // The next follow-up date is taken as picked, with no range check.
                nextFollowupDateText.setText((String) msg.obj);
                break;
            default:
                break;
        }
        // Returning false lets the Handler continue its own message handling after this callback.
        return false;
    }

    /**
     * Reuses popupView for every option group. Cancel and sure get new listeners that capture this
     * call's type, and item clicks change the ischeck flags at once. Cancel only closes the popup:
     * flag changes made in the list remain, so they appear the next time the group opens, and
     * symptom flags are read directly by submitFollowup.
     */
    private void showOptionPopup(List<FollowupBean> optionList, final String type) {
        Button cancelButton = (Button)popupView.findViewById(R.id.type_screen_cancel);
        Button sureButton = (Button)popupView.findViewById(R.id.type_screen_sure);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // For single-choice groups the loop writes every checked name, so the last checked
                // bean wins; item clicks keep at most one checked. If none is checked, the text
                // keeps its previous value.
                if("suifangfangshi".equals(type)){
                    for(int i=0;i<accessModeList.size();i++){
                        if(accessModeList.get(i).ischeck){
                            accessModeText.setText(accessModeList.get(i).name);
                        }
                    }
                }else if("zhengzhuang".equals(type)){
                    // Symptoms are multi-choice: the first checked name starts the string and each
                    // later one is appended after a comma. Checking items 1 and 3 gives
                    // "头痛头晕,眼花耳鸣". With none checked, the field is cleared to an empty string.
                    String symptomString = "";
                    for(int i=0;i<symptomList.size();i++){
                        if(symptomList.get(i).ischeck && "".equals(symptomString)){
                            symptomString = symptomList.get(i).name;
                        }else if(symptomList.get(i).ischeck){
                            symptomString = symptomString + "," + symptomList.get(i).name;
                        }
                    }
                    symptomEdit.setText(symptomString);
                }else if("sheyanqingkuang".equals(type)){
                    for(int i=0;i<saltList.size();i++){
                        if(saltList.get(i).ischeck){
                            saltText.setText(saltList.get(i).name);
                        }
                    }
                }else if("mubiaosheyanqingkuang".equals(type)){
                    for(int i=0;i<targetSaltList.size();i++){
                        if(targetSaltList.get(i).ischeck){
                            targetSaltText.setText(targetSaltList.get(i).name);
                        }
                    }
                }else if("xinlitiaozheng".equals(type)){
                    for(int i=0;i<psychicList.size();i++){
                        if(psychicList.get(i).ischeck){
                            psychicText.setText(psychicList.get(i).name);
                        }
                    }
                }else if("behavior".equals(type)){
                    for(int i=0;i<behaviorList.size();i++){
                        if(behaviorList.get(i).ischeck){
                            behaviorText.setText(behaviorList.get(i).name);
                        }
                    }
                }else if("medication".equals(type)){
                    for(int i=0;i<medicationList.size();i++){
                        if(medicationList.get(i).ischeck){
                            medicationText.setText(medicationList.get(i).name);
                        }
                    }
                }else if("suifangfenlei".equals(type)){
                    for(int i=0;i<classifyList.size();i++){
                        if(classifyList.get(i).ischeck){
                            followupClassifyText.setText(classifyList.get(i).name);
                        }
                    }
                }else if("buliangfanying".equals(type)){
                    for(int i=0;i<untowardEffectList.size();i++){
                        if(untowardEffectList.get(i).ischeck){
                            untowardEffectText.setText(untowardEffectList.get(i).name);
                        }
                    }
                }
            }
        });
        // A new adapter wraps the chosen list directly, so the checkmarks it shows are the beans'
        // own ischeck values.
        adapter = new FollowupListAdapter(this,optionList);
        followupListView.setAdapter(adapter);
        followupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if("suifangfangshi".equals(type)){
                    // Single-choice update: every flag is cleared and only the clicked position is
                    // set. Clicking an already checked item keeps it checked, so a choice can be
                    // changed but not removed here.
                    for(int i=0;i<accessModeList.size();i++){
                        accessModeList.get(i).ischeck = false;
                        if(i==position){
                            accessModeList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(accessModeList);
                    adapter.notifyDataSetChanged();
                }else if("zhengzhuang".equals(type)){
                            // Symptoms toggle the clicked item alone, so any number of them can be
                            // checked or unchecked.
                            symptomList.get(position).ischeck = !symptomList.get(position).ischeck;
                    adapter.setFollowupList(symptomList);
                    adapter.notifyDataSetChanged();
                }else if("sheyanqingkuang".equals(type)){
                    for(int i=0;i<saltList.size();i++){
                        saltList.get(i).ischeck = false;
                        if(i==position){
                            saltList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(saltList);
                    adapter.notifyDataSetChanged();
                }else if("mubiaosheyanqingkuang".equals(type)){
                    for(int i=0;i<targetSaltList.size();i++){
                        targetSaltList.get(i).ischeck = false;
                        if(i==position){
                            targetSaltList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(targetSaltList);
                    adapter.notifyDataSetChanged();
                }else if("xinlitiaozheng".equals(type)){
                    for(int i=0;i<psychicList.size();i++){
                        psychicList.get(i).ischeck = false;
                        if(i==position){
                            psychicList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(psychicList);
                    adapter.notifyDataSetChanged();
                }else if("behavior".equals(type)){
                    for(int i=0;i<behaviorList.size();i++){
                        behaviorList.get(i).ischeck = false;
                        if(i==position){
                            behaviorList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(behaviorList);
                    adapter.notifyDataSetChanged();
                }else if("medication".equals(type)){
                    for(int i=0;i<medicationList.size();i++){
                        medicationList.get(i).ischeck = false;
                        if(i==position){
                            medicationList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(medicationList);
                    adapter.notifyDataSetChanged();
                }else if("suifangfenlei".equals(type)){
                    for(int i=0;i<classifyList.size();i++){
                        classifyList.get(i).ischeck = false;
                        if(i==position){
                            classifyList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(classifyList);
                    adapter.notifyDataSetChanged();
                }else if("buliangfanying".equals(type)){
                    for(int i=0;i<untowardEffectList.size();i++){
                        untowardEffectList.get(i).ischeck = false;
                        if(i==position){
                            untowardEffectList.get(i).ischeck = true;
                        }
                    }
                    adapter.setFollowupList(untowardEffectList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Option popup spans the full width, is 800 px tall and sits at the bottom of the screen;
        // like the confirm popup it dims the window until dismissed.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,800,true);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = HypertensionFollowupActivity.this.getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        HypertensionFollowupActivity.this.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // 这里监听popupwindow的dismiss事件,从而设置屏幕的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = HypertensionFollowupActivity.this.getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                HypertensionFollowupActivity.this.getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // 触摸窗口外部时关闭popupwindow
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
     * Fills every option list once, from onCreate; a second call would append duplicate entries
     * because nothing clears the lists first. List order matters for symptoms, whose indexes
     * submitFollowup turns into payload keys.
     */
    private void initFollowupOptions(){
        //随访方式选项组装
        FollowupBean outpatientBean = new FollowupBean();
        outpatientBean.ischeck = false;
        outpatientBean.name = "门诊";
        accessModeList.add(outpatientBean);
        FollowupBean visitBean = new FollowupBean();
        visitBean.ischeck = false;
        visitBean.name = "家庭";
        accessModeList.add(visitBean);
        FollowupBean telBean = new FollowupBean();
        telBean.ischeck = false;
        telBean.name = "电话";
        accessModeList.add(telBean);

        FollowupBean lightSaltBean = new FollowupBean();
        lightSaltBean.ischeck = false;
        lightSaltBean.name = "轻";
        saltList.add(lightSaltBean);
        FollowupBean middleSaltBean = new FollowupBean();
        middleSaltBean.ischeck = false;
        middleSaltBean.name = "中";
        saltList.add(middleSaltBean);
        FollowupBean heavySaltBean = new FollowupBean();
        heavySaltBean.ischeck = false;
        heavySaltBean.name = "重";
        saltList.add(heavySaltBean);

        FollowupBean lightTargetSaltBean = new FollowupBean();
        lightTargetSaltBean.ischeck = false;
        lightTargetSaltBean.name = "轻";
        targetSaltList.add(lightTargetSaltBean);
        FollowupBean middleTargetSaltBean = new FollowupBean();
        middleTargetSaltBean.ischeck = false;
        middleTargetSaltBean.name = "中";
        targetSaltList.add(middleTargetSaltBean);
        FollowupBean heavyTargetSaltBean = new FollowupBean();
        heavyTargetSaltBean.ischeck = false;
        heavyTargetSaltBean.name = "重";
        targetSaltList.add(heavyTargetSaltBean);

        FollowupBean goodPsychicBean = new FollowupBean();
        goodPsychicBean.ischeck = false;
        goodPsychicBean.name = "良好";
        psychicList.add(goodPsychicBean);
        FollowupBean commonPsychicBean = new FollowupBean();
        commonPsychicBean.ischeck = false;
        commonPsychicBean.name = "一般";
        psychicList.add(commonPsychicBean);
        FollowupBean lowPsychicBean = new FollowupBean();
        lowPsychicBean.ischeck = false;
        lowPsychicBean.name = "差";
        psychicList.add(lowPsychicBean);

        FollowupBean goodBehaviorBean = new FollowupBean();
        goodBehaviorBean.ischeck = false;
        goodBehaviorBean.name = "良好";
        behaviorList.add(goodBehaviorBean);
        FollowupBean commonBehaviorBean = new FollowupBean();
        commonBehaviorBean.ischeck = false;
        commonBehaviorBean.name = "一般";
        behaviorList.add(commonBehaviorBean);
        FollowupBean lowBehaviorBean = new FollowupBean();
        lowBehaviorBean.ischeck = false;
        lowBehaviorBean.name = "差";
        behaviorList.add(lowBehaviorBean);

        FollowupBean normalMedicationBean = new FollowupBean();
        normalMedicationBean.ischeck = false;
        normalMedicationBean.name = "规律";
        medicationList.add(normalMedicationBean);
        FollowupBean intervalMedicationBean = new FollowupBean();
        intervalMedicationBean.ischeck = false;
        intervalMedicationBean.name = "间断";
        medicationList.add(intervalMedicationBean);
        FollowupBean stopMedicationBean = new FollowupBean();
        stopMedicationBean.ischeck = false;
        stopMedicationBean.name = "不服药";
        medicationList.add(stopMedicationBean);

        FollowupBean haveEffectBean = new FollowupBean();
        haveEffectBean.ischeck = false;
        haveEffectBean.name = "有";
        untowardEffectList.add(haveEffectBean);
        FollowupBean noEffectBean = new FollowupBean();
        noEffectBean.ischeck = false;
        noEffectBean.name = "无";
        untowardEffectList.add(noEffectBean);

        FollowupBean satisfiedClassifyBean = new FollowupBean();
        satisfiedClassifyBean.ischeck = false;
        satisfiedClassifyBean.name = "控制满意";
        classifyList.add(satisfiedClassifyBean);
        FollowupBean unsatisfiedClassifyBean = new FollowupBean();
        unsatisfiedClassifyBean.ischeck = false;
        unsatisfiedClassifyBean.name = "控制不满意";
        classifyList.add(unsatisfiedClassifyBean);
        FollowupBean reactionClassifyBean = new FollowupBean();
        reactionClassifyBean.ischeck = false;
        reactionClassifyBean.name = "不良反应";
        classifyList.add(reactionClassifyBean);
        FollowupBean complicationClassifyBean = new FollowupBean();
        complicationClassifyBean.ischeck = false;
        complicationClassifyBean.name = "并发症";
        classifyList.add(complicationClassifyBean);

        // The order of these nine symptom beans fixes their payload keys: index 0 goes to cdpcId2
        // and index 8 to cdpcId10, so inserting or reordering entries moves every later symptom to
        // another key.
        FollowupBean noSymptomBean = new FollowupBean();
        noSymptomBean.ischeck = false;
        noSymptomBean.name = "无症状";
        symptomList.add(noSymptomBean);
        FollowupBean headacheBean = new FollowupBean();
        headacheBean.ischeck = false;
        headacheBean.name = "头痛头晕";
        symptomList.add(headacheBean);
        FollowupBean nauseaBean = new FollowupBean();
        nauseaBean.ischeck = false;
        nauseaBean.name = "恶心呕吐";
        symptomList.add(nauseaBean);
        FollowupBean tinnitusBean = new FollowupBean();
        tinnitusBean.ischeck = false;
        tinnitusBean.name = "眼花耳鸣";
        symptomList.add(tinnitusBean);
        FollowupBean difficultyBean = new FollowupBean();
        difficultyBean.ischeck = false;
        difficultyBean.name = "呼吸困难";
        symptomList.add(difficultyBean);
        FollowupBean chestBean = new FollowupBean();
        chestBean.ischeck = false;
        chestBean.name = "心悸胸闷";
        symptomList.add(chestBean);
        FollowupBean noseBleedBean = new FollowupBean();
        noseBleedBean.ischeck = false;
        noseBleedBean.name = "鼻衄出血不止";
        symptomList.add(noseBleedBean);
        FollowupBean numbnessBean = new FollowupBean();
        numbnessBean.ischeck = false;
        numbnessBean.name = "四肢发麻";
        symptomList.add(numbnessBean);
        FollowupBean edemaBean = new FollowupBean();
        edemaBean.ischeck = false;
        edemaBean.name = "下肢水肿";
        symptomList.add(edemaBean);
    }

    //保存高血压随访信息填报
    private void saveHypertension(final String tableName, String jsonStr) {
        final Map<String, String> params = new HashMap<>();
        params.put("verbId", "saveHypertension");
        params.put("jsonStr", jsonStr);

        ApiClient.getApiService().saveHypertension(jsonStr,user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    try{
                        // The response data is turned back into a string and parsed into
                        // SubmitFollowupBean. A null data value or a parse failure throws, and the
                        // catch below only logs it, so the user sees no message in that case.
                        String data = response.getData().toString();
                        SubmitFollowupBean bean = JsonUtil.fromJson(data, SubmitFollowupBean.class);
                        // A flag of "0" marks the save as accepted. Storing the bean here is what
                        // switches the sure button to the confirm popup, and the popup opens at
                        // once.
                        if(bean != null && "0".equals(bean.flag)){
                            submitData = bean;
                            showConfirmPopup();
                        }else{
                            // A rejected save shows the server's err text, or a generic data-error
                            // toast when no bean could be parsed.
                            CommonUtils.showToast(HypertensionFollowupActivity.this,bean != null ? bean.err : "数据异常");
                        }
                    }catch(Exception e){
                        Log.e("TAG","被catch了");
                        e.printStackTrace();
                    }
                } else {
                    // Every unsuccessful request result shows this same already-followed-up toast;
                    // the message argument is not displayed.
                    CommonUtils.showToast(HypertensionFollowupActivity.this, "已对该患者做过此次高血压随访");
                }
            }
        }));
    }

    /**
     * Sends the confirmation payload built by sendLayout. A flag of "0" shows a success toast and
     * closes the screen; another flag shows the server's err text; an unsuccessful request shows
     * nothing.
     */
    private void sendSureMessage(String jsonStr){
        final Map<String, String> params = new HashMap<>();
        params.put("verbId", "sendSureMessage");
        params.put("jsonStr", jsonStr);
        ApiClient.getApiService().sendSureMessage(jsonStr, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    try{
                        String data = response.getData().toString();
                        TestBean bean = JsonUtil.fromJson(data,TestBean.class);
                        if(bean != null && "0".equals(bean.flag)){
                            CommonUtils.showToast(HypertensionFollowupActivity.this,"提交成功");
                            HypertensionFollowupActivity.this.finish();
                        }else if(bean != null){
                            CommonUtils.showToast(HypertensionFollowupActivity.this,bean.err);
                        }
                    }catch(Exception e){
                        Log.e("TAG","被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Posts the sign confirmation with submitType fixed at "2", the resident's residentId, name
     * and hspId, and the doctor's id and name. It handles the reply the same way as
     * sendSureMessage: finish on a flag of "0", otherwise show the err text.
     */
    private void signCompleteConfirm(String table,String column,String keyValue,String serviceName) {
        final Map<String, String> params = new HashMap<>();
        params.put("verbId", "signCompleteConfirm");
        params.put("table", table);
        params.put("column", column);
        params.put("keyValue", keyValue);
        params.put("submitType", "2");
        params.put("userId", resident.residentId);
        params.put("userName", resident.name);
        ApiClient.getApiService().postSignCompleteConfirm(table, column, keyValue, "2", resident.residentId,
                resident.name,user.getDoctorId(),user.getDoctorName(),serviceName,
                resident.hspId,user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    try{
                        String data = response.getData().toString();
                        TestBean bean = JsonUtil.fromJson(data,TestBean.class);
                        if(bean != null && "0".equals(bean.flag)){
                            CommonUtils.showToast(HypertensionFollowupActivity.this,"提交成功");
                            HypertensionFollowupActivity.this.finish();
                        }else if(bean != null){
                            CommonUtils.showToast(HypertensionFollowupActivity.this,bean.err);
                        }
                    }catch(Exception e){
                        Log.e("TAG","被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Reads every form control into one JSONObject and forwards it to saveHypertension. A
     * JSONException is only printed, and whatever was built up to that point is still sent.
     */
    private void submitFollowup(String pdfType){
        if(resident == null){
            CommonUtils.showToast(this,"数据异常");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("securityUserBaseinfoId",resident.pid);
            object.put("pmi",resident.archiveNo);
            object.put("name",resident.name);
            // The id-style keys given empty strings stand alongside name keys that carry the
            // chosen option text, such as cdpcName1 from the access mode text.
            object.put("cdpcId1","");
            object.put("createUserId",user.getDoctorId());
            object.put("createUserName",user.getDoctorName());
            object.put("cdpcName1",accessModeText.getText());
            // Each checked symptom at index i is stored under key cdpcId(i + 2) with its name. A
            // check at index 3 writes cdpcId5 = "眼花耳鸣"; unchecked symptoms leave their keys out of
            // the payload.
            for(int i=0;i<symptomList.size();i++){
                if(symptomList.get(i).ischeck){
                    switch (i){
                        case 0:
                            object.put("cdpcId2",symptomList.get(i).name);
                            break;
                        case 1:
                            object.put("cdpcId3",symptomList.get(i).name);
                            break;
                        case 2:
                            object.put("cdpcId4",symptomList.get(i).name);
                            break;
                        case 3:
                            object.put("cdpcId5",symptomList.get(i).name);
                            break;
                        case 4:
                            object.put("cdpcId6",symptomList.get(i).name);
                            break;
                        case 5:
                            object.put("cdpcId7",symptomList.get(i).name);
                            break;
                        case 6:
                            object.put("cdpcId8",symptomList.get(i).name);
                            break;
                        case 7:
                            object.put("cdpcId9",symptomList.get(i).name);
                            break;
                        case 8:
                            object.put("cdpcId10",symptomList.get(i).name);
                            break;
                    }
                }
            }
            // The numeric measurements are sent as the raw text the user typed, with no parsing or
            // range checks, so empty fields go out as empty strings.
            object.put("otherComment11",otherSymptomEdit.getText().toString());
            object.put("sbp",systolicEdit.getText().toString());
            object.put("dbp",diastolicEdit.getText().toString());
            object.put("bodyWeight",weightEdit.getText().toString());
            object.put("bodyWeightNext",targetWeightEdit.getText().toString());
            object.put("bmi",bmiEdit.getText().toString());
            object.put("bmiNext",targetBmiEdit.getText().toString());
            object.put("heartRate",heartRateEdit.getText().toString());
            object.put("heartRateNext",targetHeartRateEdit.getText().toString());
            object.put("other",otherConstitutionEdit.getText().toString());
            object.put("smokingDailyAmount",smokeEdit.getText().toString());
            object.put("smokingDailyAmountNext",targetSmokeEdit.getText().toString());
            object.put("drinkingDailyAmount",drinkEdit.getText().toString());
            object.put("drinkingDailyAmountNext",targetDrinkEdit.getText().toString());
            object.put("activityFreq",exerciseTimesEdit.getText().toString());
            object.put("duration",exerciseMinutesEdit.getText().toString());
            object.put("activityFreqNext",targetExerciseTimesEdit.getText().toString());
            object.put("durationNext",targetExerciseMinutesEdit.getText().toString());
            object.put("saltAmount",saltText.getText());
            object.put("saltAmountNext",targetSaltText.getText().toString());
            object.put("commConfigMedComplianceId","");
            object.put("ccmcName",medicationText.getText().toString());
            object.put("cdpcId12","");
            object.put("cdpcName12",untowardEffectText.getText().toString());
            object.put("otherComment12",untowardEffectEdit.getText().toString());
            object.put("cdpcId13","");
            object.put("cdpcName13",behaviorText.getText().toString());
            object.put("cdpcId14","");
            object.put("cdpcName14",psychicText.getText().toString());
            object.put("otherExam",auxiliaryExamEdit.getText().toString());
            object.put("cdpcId15","");
            object.put("cdpcName15",followupClassifyText.getText().toString());
            object.put("transferReason",transferReasonEdit.getText().toString());
            object.put("transferHospital",transferHospitalEdit.getText().toString());
            object.put("followupDoctorName",followupDoctorEdit.getText().toString());
            // Both dates are sent as shown on screen; the next follow-up date is an empty string
            // unless one was picked.
            object.put("signDateTime",followupDateText.getText().toString());
            object.put("nextDateTime",nextFollowupDateText.getText().toString());
            JSONArray array = new JSONArray();
            // A drug row goes into drugList only when its name is non-empty, and seqNo keeps the
            // slot number. For example, if only the second slot is filled, the array holds a
            // single entry with seqNo "2".
            if(!"".equals(drug1NameEdit.getText().toString())){
                JSONObject object1 = new JSONObject();
                object1.put("seqNo","1");
                object1.put("medicalName",drug1NameEdit.getText().toString());
                object1.put("medUsage",drug1UsageEdit.getText().toString());
                object1.put("amountPer",drug1AmountEdit.getText().toString());
                array.put(object1);
            }
            if(!"".equals(drug2NameEdit.getText().toString())){
                JSONObject object2 = new JSONObject();
                object2.put("seqNo","2");
                object2.put("medicalName",drug2NameEdit.getText().toString());
                object2.put("medUsage",drug2UsageEdit.getText().toString());
                object2.put("amountPer",drug2AmountEdit.getText().toString());
                array.put(object2);
            }
            if(!"".equals(drug3NameEdit.getText().toString())){
                JSONObject object3 = new JSONObject();
                object3.put("seqNo","3");
                object3.put("medicalName",drug3NameEdit.getText().toString());
                object3.put("medUsage",drug3UsageEdit.getText().toString());
                object3.put("amountPer",drug3AmountEdit.getText().toString());
                array.put(object3);
            }
            object.put("drugList",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full payload before sending.
        Log.e("TAG","封装数据=="+object.toString());
        saveHypertension(pdfType,object.toString());
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity and could still deliver scan results to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
