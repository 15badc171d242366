/*
 * Form for adding or editing a personal medical record: visit type (outpatient or inpatient),
 * hospital, department, diagnosis and the dates that fit the type. onCreate reads the isUpdate
 * flag and the passed SelfMedicalFolder, then initViews sets placeholders, defaults to outpatient
 * and, when editing, overwrites the form from the folder. Hospital and department are picked in
 * separate activities whose results return through onActivityResult, are posted to the handler and
 * applied in handleMessage. saveFolder sends the whole form to the server and, on success, either
 * closes or opens the photo upload screen with the saved record.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.util.DateSelectionComponent;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;

import java.util.Map;

/**
 * 新增或修改病历详情
 *
 */
public class UpdateMedicalRecordActivity extends ActivitySupport implements Handler.Callback {
    private TextView visitTypeTv;

    private TextView deptNameEt;
    private EditText hospitalNameEt;
    private EditText diagnoseNameEt;
    private DateSelectionComponent clinicDateSelector;
    private DateSelectionComponent hospitalDateSelector;
    private DateSelectionComponent dischargeDateSelector;
    private Button finishBtn;
    /**
     * 选择门诊/住院的PopupWindow
     */
    private PopupWindow visitTypePopup;
    private TextView backTv;
    private TextView titleTv;
    private TextView closeTv;

    /**
     * Holds the label "门诊" or "住院"; the popup highlights from it, and only the popup's confirm
     * button or fillFormFromFolder change it.
     */
    private String visitType = "";//就诊类型
    private String pendingVisitType = "";//准备改变就诊类型
    /**
     * Written in onTextChanged and read in afterTextChanged, which runs after it for the same
     * edit, to check the new length.
     */
    private CharSequence lastDiagnoseText;//诊断名称上次编辑框里的内容
    private SelfMedicalFolder medicalFolder;
    private Handler handler;
    private Spinner typeSpinner;
    private TextView deptEt;
    /**
     * Being final with constant initializers, these two are constant variables and so can serve as
     * case labels in onActivityResult; their distinct values decide which branch handles a
     * returned result.
     */
    private final int hspRequestCode = R.id.selectHspLayout;
    private final int deptRequestCode = R.id.selectDoctorLayout;
    private String hspName = "";
    /**
     * Stays empty until a hospital is picked, even when editing an existing record, so department
     * selection is blocked until then; handleMessage compares against it to detect a change of
     * hospital.
     */
    private String hspId = "";
    private boolean isUpdate;
    private RelativeLayout uploadPhotoLayout;
    private RelativeLayout clinicDateLayout;
    private RelativeLayout inOrOutDateLayout;
    private RelativeLayout outDateLayout;
    private RelativeLayout hspLayout;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalrecord_update_activity1);
        // Both extras are read before initViews because the title and fillFormFromFolder depend on
        // them.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        //修改病历
        medicalFolder = (SelfMedicalFolder) getIntent().getSerializableExtra("smf");
        user= UserManager.getInstance().getUser(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Created during onCreate on the main thread with this activity as callback, so messages
        // sent from onActivityResult are processed by handleMessage.
        handler = new Handler(this);
        /*就诊类型*/
        visitTypeTv = (TextView) findViewById(R.id.selectOutpOrHospTv);
        visitTypeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVisitTypePopup();
            }
        });
        clinicDateSelector = (DateSelectionComponent) findViewById(R.id.medicalDateEdit);
        // These placeholder strings double as "no date" markers: saveFolder compares against the
        // exact same text to send an empty date, so changing one here needs the matching change
        // there.
        clinicDateSelector.setValue("请选择就诊时间");
        hospitalDateSelector = (DateSelectionComponent) findViewById(R.id.IHDateEdit);
        hospitalDateSelector.setValue("请选择入院时间");
        dischargeDateSelector = (DateSelectionComponent) findViewById(R.id.ODateEdit);
        dischargeDateSelector.setValue("请选择出院时间");
        deptNameEt = (TextView) findViewById(R.id.docTypeNameEdit);
        hospitalNameEt = (EditText) findViewById(R.id.hospitalNameEdit);
        diagnoseNameEt = (EditText) findViewById(R.id.diagnoseNameEdit);
        clinicDateLayout = (RelativeLayout) findViewById(R.id.clinicDateLayout);
        inOrOutDateLayout = (RelativeLayout) findViewById(R.id.inOrOutDateLayout);
        outDateLayout = (RelativeLayout) findViewById(R.id.OutDateLayout);
        hspLayout = (RelativeLayout) findViewById(R.id.selectHspLayout);
        // The outpatient default is set first so fillFormFromFolder can override it for an
        // inpatient record; a new record or an unrecognised type keeps outpatient.
        setClinicVisitType();
        fillFormFromFolder();//根据传递过来的病历信息填充进表单
        finishBtn = (Button) findViewById(R.id.finishBtn);
        titleTv = (TextView) findViewById(R.id.tv_title);
        if (!isUpdate) {
            titleTv.setText("新增病历");
        } else {
            titleTv.setText("修改病历详情");
        }
        closeTv = (TextView) findViewById(R.id.tv_right);
        closeTv.setVisibility(View.VISIBLE);
        closeTv.setText("关闭");

        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backTv = (TextView) findViewById(R.id.tv_back);
        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadPhotoLayout = (RelativeLayout) findViewById(R.id.uploadPhotoLayout);
        uploadPhotoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons save through saveFolder; "1" goes on to the photo upload screen
                // after a successful save, "0" just closes.
                saveFolder("1");
            }
        });
        finishBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveFolder("0");
            }
        });

        hspLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateMedicalRecordActivity.this, HspSelectActivity.class);
                startActivityForResult(intent, hspRequestCode);
            }
        });
        deptNameEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department picker receives the chosen hspId as an extra, so it is opened
                // only once a hospital has set one.
                if (hspId != null && !hspId.equals("")) {
                    Intent intent = new Intent(UpdateMedicalRecordActivity.this, MedicDepartmentlListActivity.class);
                    intent.putExtra("hspId", hspId);
                    startActivityForResult(intent, deptRequestCode);
                } else {
                    Toast.makeText(UpdateMedicalRecordActivity.this, "请先选择医院！", Toast.LENGTH_LONG).show();
                }
            }
        });
        // 限制诊断名称字数
        diagnoseNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                lastDiagnoseText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = diagnoseNameEt.getSelectionStart();
                int selectionEnd = diagnoseNameEt.getSelectionEnd();
                if (lastDiagnoseText.length() > 100) {
                    Toast.makeText(UpdateMedicalRecordActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Example: with 100 characters and the cursor at the end, typing one more
                    // makes the length 101 and both selection ends 101, so the delete removes
                    // range 100 to 101, the character just typed, leaving 100. That deletion fires
                    // the watcher again, which now sees 100 and does nothing.
                    s.delete(selectionStart - 1, selectionEnd);
                }
            }
        });
    }

    /**
     * 设置默认为【门诊】条件选择
     */
    private void setClinicVisitType() {
        visitType = "门诊";
        visitTypeTv.setText("门诊");
        clinicDateLayout.setVisibility(View.VISIBLE);
        inOrOutDateLayout.setVisibility(View.GONE);
        outDateLayout.setVisibility(View.GONE);
    }

    /**
     * 显示选择门诊/住院的PopupWindow
     */
    protected void showVisitTypePopup() {
        // A new popup and view are built on every open, and the handlers below close over the
        // views of this instance only.
        visitTypePopup = new PopupWindow();
        View mView = LayoutInflater.from(UpdateMedicalRecordActivity.this)
                .inflate(R.layout.select_outp_or_hosp, null);
        final TextView outpatientTv = (TextView) mView
                .findViewById(R.id.outpatientTv);
        final TextView hospitalTv = (TextView) mView
                .findViewById(R.id.hospitalTv);
        final ImageView outpatientImage = (ImageView) mView
                .findViewById(R.id.outpatientShowImage);
        final ImageView hospitalImage = (ImageView) mView
                .findViewById(R.id.hospitalShowImage);

        if ("门诊".equals(visitType)) {
            outpatientImage.setImageResource(R.drawable.arrow_select);
            hospitalImage.setImageResource(R.drawable.arrow_normal);
        } else if ("住院".equals(visitType)) {
            outpatientImage.setImageResource(R.drawable.arrow_normal);
            hospitalImage.setImageResource(R.drawable.arrow_select);
        }

        // The staged choice starts from the committed type each time the popup opens, so a choice
        // left unconfirmed last time does not carry over.
        pendingVisitType = visitType;

        // Tapping a row only stages the choice and swaps the arrow icons; nothing on the form
        // changes until confirm.
        outpatientTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingVisitType = "门诊";
                outpatientImage.setImageResource(R.drawable.arrow_select);
                hospitalImage.setImageResource(R.drawable.arrow_normal);
            }

        });

        hospitalTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingVisitType = "住院";
                outpatientImage.setImageResource(R.drawable.arrow_normal);
                hospitalImage.setImageResource(R.drawable.arrow_select);
            }
        });

        Button btCancel = (Button) mView.findViewById(R.id.btCacleType);
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                visitTypePopup.dismiss();
            }
        });

        Button btComit = (Button) mView.findViewById(R.id.btComitType);
        btComit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm copies the staged choice into visitType and shows the date rows that fit
                // it: the single clinic date row for outpatient, admission and discharge rows for
                // inpatient. With no recognised choice the popup just closes.
                if ("门诊".equals(pendingVisitType)) {
                    visitTypeTv.setText(outpatientTv.getText().toString());
                    clinicDateLayout.setVisibility(View.VISIBLE);
                    inOrOutDateLayout.setVisibility(View.GONE);
                    outDateLayout.setVisibility(View.GONE);
                    visitType = pendingVisitType;
                    visitTypePopup.dismiss();
                } else if ("住院".equals(pendingVisitType)) {
                    visitTypeTv.setText(hospitalTv.getText().toString());
                    clinicDateLayout.setVisibility(View.GONE);
                    inOrOutDateLayout.setVisibility(View.VISIBLE);
                    outDateLayout.setVisibility(View.VISIBLE);
                    visitType = pendingVisitType;
                    visitTypePopup.dismiss();
                } else {
                    visitTypePopup.dismiss();
                }
            }
        });

        visitTypePopup.setContentView(mView);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        visitTypePopup.setWidth(screenWidth);
        // Height follows width: on a 1080-pixel-wide screen it is (int)(1080 × 0.538) = 581
        // pixels.
        visitTypePopup.setHeight((int) (screenWidth * 0.538));
        visitTypePopup.setFocusable(true);
        visitTypePopup.setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        visitTypePopup.setBackgroundDrawable(dw);

        visitTypePopup.setOutsideTouchable(false);

        visitTypePopup.setTouchable(true);

        visitTypePopup.showAtLocation(
                visitTypeTv,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 弹出时背景半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window while the popup is up; both popup buttons close it
        // through dismiss, so the listener below restores full opacity.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        //设置popupWindow关闭监听，当popupWindow关闭，背景恢复1f
        visitTypePopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
    }

    /**
     * 恢复窗口透明度
     */
    protected void restoreWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * 根据传递过来的病历的信息填写表单
     */
    private void fillFormFromFolder() {
        // Only an edit with a passed record fills the form; for an inpatient record the stored
        // clinic date becomes the admission date and getOutDate the discharge date, while
        // department, diagnosis and hospital name are copied for either type.
        if (isUpdate) {
            if (medicalFolder != null) {
                String fType = medicalFolder.getType();
                if (fType.equals("门诊")) {
                    clinicDateSelector.setValue(medicalFolder.getClinicDate());
                    visitTypeTv.setText("门诊");
                    visitType = "门诊";
                    clinicDateLayout.setVisibility(View.VISIBLE);
                    inOrOutDateLayout.setVisibility(View.GONE);
                    outDateLayout.setVisibility(View.GONE);

                } else if (fType.equals("住院")) {
                    hospitalDateSelector.setValue(medicalFolder.getClinicDate());
                    dischargeDateSelector.setValue(medicalFolder.getOutDate());
                    visitTypeTv.setText("住院");
                    visitType = "住院";
                    clinicDateLayout.setVisibility(View.GONE);
                    inOrOutDateLayout.setVisibility(View.VISIBLE);
                    outDateLayout.setVisibility(View.VISIBLE);
                }
                deptNameEt.setText(medicalFolder.getDept());
                diagnoseNameEt.setText(medicalFolder.getDiagnoseName());
                hospitalNameEt.setText(medicalFolder.getHospital());
            }
        }
    }

    /**
     * 保存表单
     */
    private void saveFolder(final String nextStep) {
        // Null values and the date placeholders become empty strings. All three dates are sent
        // whatever the visit type, including rows that are hidden.
        String clinicDate = clinicDateSelector.getValue() == null
                || "请选择就诊时间".equals(clinicDateSelector.getValue().toString()) ? "" : clinicDateSelector
                .getValue().toString();

        String deptName = deptNameEt.getText() == null ? "" : deptNameEt
                .getText().toString();
        String hospName = hospitalNameEt.getText() == null ? "" : hospitalNameEt
                .getText().toString();
        // This local shadows the visitType field, which keeps the label; here the label becomes
        // the server code: "门诊" gives "0", "住院" gives "1", anything else an empty string.
        String visitType = "";
        if (visitTypeTv.getText().equals("门诊")) {
            visitType = "0";
        } else if (visitTypeTv.getText().equals("住院")) {
            visitType = "1";
        }
        String diagnoseName = diagnoseNameEt.getText() == null ? ""
                : diagnoseNameEt.getText().toString();
        String inDate = hospitalDateSelector.getValue() == null
                || "请选择入院时间".equals(hospitalDateSelector.getValue().toString()) ? "" : hospitalDateSelector
                .getValue().toString();
        String mOutDate = dischargeDateSelector.getValue() == null
                || "请选择出院时间".equals(dischargeDateSelector.getValue().toString()) ? "" : dischargeDateSelector.getValue().toString();
        String curOperatorId = user.getId();
        // The current user's id fills both operator arguments, and a null record id is sent when
        // no folder was passed in, as when creating a new record.
        ApiClient.getApiService().updateSMF(medicalFolder == null ? null : medicalFolder.getId(),
                curOperatorId, curOperatorId, clinicDate, inDate, mOutDate, hospName, deptName, visitType, diagnoseName,"android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isok, BaseResponse data, String resultMessage) {
                // An empty data payload counts as failure; otherwise it is parsed as ReJson and
                // any flag other than "1" counts as success.
                if(StringUtils.isEmpty(data.getData().toString())){
                    Toast.makeText(UpdateMedicalRecordActivity.this, "保存失败！",
                            Toast.LENGTH_LONG).show();
                }else {
                    ReJson bean=JsonUtil.fromJson(data.getData().toString(),ReJson.class);
                if (bean != null && !bean.getFlag().equals("1")) {
                    Map resMap = (Map) bean.getData();
                    // The saved record is rebuilt from the response map keys clinicDate, dept,
                    // diagnoseName, hospital, id, securityUserBaseinfoId and type, so the next
                    // screen gets the id the server returned.
                    medicalFolder = new SelfMedicalFolder();
                    medicalFolder.setClinicDate((String) resMap.get("clinicDate"));
                    medicalFolder.setDept((String) resMap.get("dept"));
                    medicalFolder.setDiagnoseName((String) resMap.get("diagnoseName"));
                    medicalFolder.setHospital((String) resMap.get("hospital"));
                    medicalFolder.setId((String) resMap.get("id"));
                    medicalFolder.setSecurityUserBaseinfoId((String) resMap.get("securityUserBaseinfoId"));
                    medicalFolder.setType((String) resMap.get("type"));

                    if (nextStep.equals("0")) {
                        // Both success paths set this static field on MedicalRecordsAllActivity to
                        // "2" before this screen finishes.
                        MedicalRecordsAllActivity.loadMode = "2";
                        finish();
                    } else {
                        if (medicalFolder != null) {
                            Intent intent = new Intent(UpdateMedicalRecordActivity.this,
                                    MedicalRecordUploadPhotoActivity1.class);
                            // The photo screen gets the same isUpdate flag and the freshly built
                            // record under the same "smf" key this activity reads in onCreate.
                            intent.putExtra("isUpdate", isUpdate);
                            intent.putExtra("smf", medicalFolder);
                            startActivity(intent);
                            MedicalRecordsAllActivity.loadMode = "2";
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "请提交其他信息", Toast.LENGTH_SHORT);
                        }
                    }

                } else {
                    Toast.makeText(UpdateMedicalRecordActivity.this, "保存失败！",
                            Toast.LENGTH_LONG).show();
                }
            }
            }
        }));

    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 1 carries a HspBean and what 2 a DepartmentChildBean, both posted by
        // onActivityResult.
        switch (msg.what) {
            // 选择医院
            case 1:
                HspBean hspBean = new HspBean();
                hspBean = (HspBean) msg.obj;
                // Only a different hospital changes state: the new name and id are stored and the
                // department is cleared, since it was chosen for the previous hospital; picking
                // the same hospital again leaves the form as is. The hospital name box is filled
                // only when the name is non-empty.
                if (!hspId.equals(hspBean.getHspId())) {
                    hspName = hspBean.getHspName();
                    hspId = hspBean.getHspId();
                    deptNameEt.setText("");
                    if (StringUtil.isNotEmpty(hspName)) {
                        hospitalNameEt.setText(hspName);
                    }
                }
                break;
            // 选择科室
            case 2:
                DepartmentChildBean deptBean = (DepartmentChildBean) msg.obj;
                Log.e("njhjhj", String.valueOf(deptBean.getDeptName()));
                if (StringUtil.isNotEmpty(deptBean.getDeptName())) {
                    deptNameEt.setText(deptBean.getDeptName());
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well after this one.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on the request code each picker was launched with; a non-OK result
        // or a missing extra changes nothing, and exceptions while reading the extras are logged
        // and swallowed.
        switch (requestCode) {
            case deptRequestCode:
                if (resultCode == RESULT_OK) {
                    try {
                        DepartmentChildBean deptInfo = (DepartmentChildBean) data
                                .getExtras().getSerializable("deptInfo");
                        if (deptInfo != null) {
                            // The bean is passed on through the handler rather than applied here,
                            // so the form update runs in handleMessage after this callback
                            // returns.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = deptInfo;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择科室返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            case hspRequestCode:
                if (resultCode == RESULT_OK) {
                    try {
                        HspBean hspInfo = (HspBean) data.getExtras().getSerializable("hspInfo");
                        if (hspInfo != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = hspInfo;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择医院返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
