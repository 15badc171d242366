/*
 * Lets a resident add a new medical record or edit an existing one (outpatient or inpatient,
 * dates, hospital, department and diagnosis) and sends it to the server. onCreate reads the intent
 * extras. initViews then wires the views, sets outpatient mode and, when editing, fills the form
 * from the passed record. Hospital and department come from picker activities: their results
 * arrive in onActivityResult and are relayed through the Handler to handleMessage, which writes
 * them into the form. The type popup decides which date rows are visible, and saveRecord reads,
 * validates and posts the form, closing the screen on success.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.DepartmentChildBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.activitys.updatephoto.common.BitmapUtils;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateSelectionComponent;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.Map;

/**
 * @描述: 新增/修改 病历页面
 */

public class AddMedicalRecordActivity extends ActivitySupport implements
        Handler.Callback {

    // requestCode
    private final int hspRequestCode = R.id.HSP_REQUEST_CODE;
    /**
     * Request codes given to startActivityForResult so that onActivityResult can tell the hospital
     * picker's result from the department picker's.
     */
    private final int deptRequestCode = R.id.DEPT_REQUEST_CODE;

    /**
     * Each date picker starts out holding a placeholder prompt, which saveRecord treats as no date
     * chosen.
     */
    private DateSelectionComponent clinicDateEdit; // 就诊日期
    private DateSelectionComponent admitDateEdit; // 入院日期
    private DateSelectionComponent dischargeDateEdit; // 出院日期
    private Button finishBtn; // 完成
    private EditText deptEdit; // 科室信息
    private EditText hospitalEdit; // 医院信息
    private EditText diagnoseEdit; // 诊断信息
    private TextView typeTv;//病历类型门诊 住院
    private TextView titleTv;//头部标题
    private TextView backTv;//头部返回
    private TextView rightTv;//头部关闭
    private Handler handler;
    /**
     * Latest diagnosis text seen by onTextChanged; afterTextChanged checks its length to enforce
     * the length limit.
     */
    private CharSequence lastDiagnoseText;

    private RelativeLayout clinicDateLayout;
    private RelativeLayout admitDateLayout;
    private RelativeLayout dischargeDateLayout;

    private ImageView hspGoImg;// 进入选择医院列表
    private ImageView deptGoImg;// 进入选择科室列表

    private Spinner spinner;

    private RelativeLayout uploadPhotoLayout;
    private RelativeLayout selectHspLayout;

    // 新增/修改 区分
    private boolean isUpdate;
    /**
     * Record passed in under the "smf" extra. fillExistingFolder reads it, and its id is used when
     * updating; after a successful save it is replaced from the server response.
     */
    private SelfMedicalFolder medicalFolder;
    /**
     * Hospital chosen in the picker. hspId must be non-empty before the department picker opens,
     * and a change of id clears the department. saveRecord does not read these fields; it sends
     * the hospital text field's contents instead.
     */
    private String hspName = "", hspId = "";
    User user;
    /**
     * 类型（门诊/住院）
     */
    private String visitType = "";
    /**
     * Type chosen inside the open popup; it becomes visitType only when the confirm button is
     * pressed, so cancelling leaves the form unchanged.
     */
    private String pendingVisitType = "";
    private PopupWindow typePopup;
    private TextView unusedTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalrecord_add_activity1);
        // The extras are read before initViews because fillExistingFolder, which initViews calls,
        // depends on isUpdate and medicalFolder.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        user = UserManager.getInstance().getCurrentUser(this);
        medicalFolder = (SelfMedicalFolder) getIntent().getSerializableExtra(
                "smf");
        initViews();
    }

    private void initViews() {
        handler = new Handler(this);
        typeTv = (TextView) findViewById(R.id.selectOutpOrHospTv);
        hspGoImg = (ImageView) findViewById(R.id.hsp_go_img);
        hspGoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AddMedicalRecordActivity.this,
                        HspSelectActivity.class);
                // The result returns to onActivityResult under hspRequestCode.
                startActivityForResult(intent, hspRequestCode);
            }
        });
        deptGoImg = (ImageView) findViewById(R.id.dept_go_img);
        deptGoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Departments are listed per hospital, so the department picker is given hspId and
                // is refused until a hospital has been picked. This holds in edit mode too, since
                // hspId starts empty and is not filled from the record.
                if (hspId != null && !hspId.equals("")) {
                    Intent intent = new Intent(AddMedicalRecordActivity.this,
                            MedicDepartmentlListActivity.class);
                    intent.putExtra("hspId", hspId);
                    startActivityForResult(intent, deptRequestCode);
                } else {
                    Toast.makeText(AddMedicalRecordActivity.this, "请先选择医院！",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        typeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //选择病历类型：门诊或者住院
                showTypePicker();
            }
        });
        clinicDateEdit = (DateSelectionComponent) findViewById(R.id.medicalDateEdit);
        // Placeholders are set before fillExistingFolder runs, so that when editing the stored
        // dates overwrite them.
        clinicDateEdit.setValue("请选择就诊时间");
        admitDateEdit = (DateSelectionComponent) findViewById(R.id.IHDateEdit);
        admitDateEdit.setValue("请选择入院时间");
        dischargeDateEdit = (DateSelectionComponent) findViewById(R.id.ODateEdit);
        dischargeDateEdit.setValue("请选择出院时间");
        deptEdit = (EditText) findViewById(R.id.docTypeNameEdit);
        hospitalEdit = (EditText) findViewById(R.id.hospitalNameEdit);
        diagnoseEdit = (EditText) findViewById(R.id.diagnoseNameEdit);
        clinicDateLayout = (RelativeLayout) findViewById(R.id.clinicDateLayout);
        admitDateLayout = (RelativeLayout) findViewById(R.id.inOrOutDateLayout);
        dischargeDateLayout = (RelativeLayout) findViewById(R.id.OutDateLayout);
        selectHspLayout = (RelativeLayout) findViewById(R.id.selectHspLayout);
        // Outpatient is the default; fillExistingFolder switches to inpatient when the edited
        // record has type "1".
        showOutpatientMode();
        fillExistingFolder();
        finishBtn = (Button) findViewById(R.id.finishBtn);
        titleTv = (TextView) findViewById(R.id.tv_title);
        if (!isUpdate) {
            titleTv.setText("新增病历");
        } else {
            titleTv.setText("修改病历");
        }
        rightTv = (TextView) findViewById(R.id.tv_right);
        rightTv.setText("关闭");
        // Both the close text and the back arrow only finish the activity, without saving.
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMedicalRecordActivity.this.finish();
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
                // Both save triggers go through saveRecord; the mode string changes only what
                // happens after a successful save.
                saveRecord("1");
            }
        });
        finishBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                saveRecord("0");
            }
        });
        diagnoseEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                lastDiagnoseText = s;
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Caps the diagnosis at 100 characters by deleting the character just before the
                // cursor, plus any selection, when the text grows past that. For example, typing a
                // 101st character at the end gives selectionStart and selectionEnd of 101, and
                // delete(100, 101) removes it.
                int selectionStart = diagnoseEdit.getSelectionStart();
                int selectionEnd = diagnoseEdit.getSelectionEnd();

                if (lastDiagnoseText.length() > 100) {
                    s.delete(selectionStart - 1, selectionEnd);
                }
            }
        });
    }

    /**
     * Resets the form to outpatient, showing only the clinic date row.
     */
    private void showOutpatientMode() {
        visitType = "门诊";
        typeTv.setText("门诊");
        clinicDateLayout.setVisibility(View.VISIBLE);
        admitDateLayout.setVisibility(View.GONE);
        dischargeDateLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new popup on each call. The tick images start on the current visitType, and taps
     * only move the tick and pendingVisitType. The confirm button copies the pending type into
     * visitType and typeTv and swaps the date rows: outpatient shows the clinic date, while
     * inpatient shows the admission and discharge dates.
     */
    protected void showTypePicker() {
        typePopup = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(
                R.layout.select_outp_or_hosp, null);
        final TextView outpatientTv = (TextView) view
                .findViewById(R.id.outpatientTv);
        final TextView hospitalTv = (TextView) view
                .findViewById(R.id.hospitalTv);
        final ImageView outpatientImage = (ImageView) view
                .findViewById(R.id.outpatientShowImage);
        final ImageView hospitalImage = (ImageView) view
                .findViewById(R.id.hospitalShowImage);
        if ("门诊".equals(visitType)) {
            outpatientImage.setImageResource(R.drawable.arrow_select);
            hospitalImage.setImageResource(R.drawable.arrow_normal);
        } else if ("住院".equals(visitType)) {
            outpatientImage.setImageResource(R.drawable.arrow_normal);
            hospitalImage.setImageResource(R.drawable.arrow_select);
        }
        pendingVisitType = visitType;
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
        Button btCacleType = (Button) view.findViewById(R.id.btCacleType);
        Button btComitType = (Button) view.findViewById(R.id.btComitType);
        btCacleType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });
        btComitType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("门诊".equals(pendingVisitType)) {
                    typeTv.setText(outpatientTv.getText().toString());
                    clinicDateLayout.setVisibility(View.VISIBLE);
                    admitDateLayout.setVisibility(View.GONE);
                    dischargeDateLayout.setVisibility(View.GONE);
                    visitType = pendingVisitType;
                    typePopup.dismiss();
                } else if ("住院".equals(pendingVisitType)) {
                    typeTv.setText(hospitalTv.getText().toString());
                    clinicDateLayout.setVisibility(View.GONE);
                    admitDateLayout.setVisibility(View.VISIBLE);
                    dischargeDateLayout.setVisibility(View.VISIBLE);
                    visitType = pendingVisitType;
                    typePopup.dismiss();
                } else {
                    typePopup.dismiss();
                }
            }
        });

        typePopup.setContentView(view);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        typePopup.setWidth(screenWidth);
        // Height is a fixed fraction of the screen width; on a 1080-pixel-wide screen it is
        // (int)(1080 * 0.538) = 581 pixels.
        typePopup.setHeight((int) (screenWidth * 0.538));
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(R.style.AnimBottom1);//这里在用样式动画
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        typePopup.setBackgroundDrawable(colorDrawable);
        typePopup.setOutsideTouchable(false);
        typePopup.setTouchable(true);
        typePopup.showAtLocation(typeTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to 70% opacity while the popup is open. The dismiss
        // listener below restores it through restoreWindowAlpha, whichever button closes the
        // popup.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
    }

    /**
     * Undoes the dimming applied in showTypePicker by setting the window alpha back to fully
     * opaque.
     */
    protected void restoreWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    // 修改档案，填充档案信息
    private void fillExistingFolder() {
        // Runs only in edit mode with a record present. Type "0" fills the clinic date and shows
        // the outpatient row. Type "1" fills admission from getClinicDate and discharge from
        // getOutDate and shows the inpatient rows. Any other type keeps the outpatient default.
        // Department, diagnosis and hospital text are filled in every case.
        if (isUpdate && medicalFolder != null) {
            String type = medicalFolder.getType();
            if (type.equals("0")) { // 门诊
                clinicDateEdit.setValue(medicalFolder.getClinicDate());
                typeTv.setText("门诊");
                visitType = "门诊";
                clinicDateLayout.setVisibility(View.VISIBLE);
                admitDateLayout.setVisibility(View.GONE);
                dischargeDateLayout.setVisibility(View.GONE);
            } else if (type.equals("1")) { // 住院
                admitDateEdit.setValue(medicalFolder.getClinicDate());
                dischargeDateEdit.setValue(medicalFolder.getOutDate());
                typeTv.setText("住院");
                visitType = "住院";
                clinicDateLayout.setVisibility(View.GONE);
                admitDateLayout.setVisibility(View.VISIBLE);
                dischargeDateLayout.setVisibility(View.VISIBLE);
            }
            deptEdit.setText(medicalFolder.getDept());
            diagnoseEdit.setText(medicalFolder.getDiagnoseName());
            hospitalEdit.setText(medicalFolder.getHospital());
        }
    }

    /**
     * Reads the form, validates it and posts it; saveMode is "0" for the finish button and "1" for
     * the upload-photo row. The locals hspName and visitType hide the fields of the same name. The
     * hospital sent is therefore the text in hospitalEdit, and the type code comes from typeTv's
     * text: "0" for outpatient, "1" for inpatient and "" otherwise.
     */
    private void saveRecord(final String saveMode) {
        String clinicDate = "";
        String admitDate = "";
        String dischargeDate = "";
        String deptName = "";
        String hspName = "";
        String diagnoseName = "";
        String visitType = "";
        String uid = "";
        String cityCode = "";

        // A date still showing its placeholder counts as empty.
        if (clinicDateEdit.getValue() == null
                || "请选择就诊时间".equals(clinicDateEdit.getValue().toString())) {
            clinicDate = "";
        } else {
            clinicDate = clinicDateEdit.getValue().toString();
        }
        if (deptEdit.getText() == null) {
            deptName = "";
        } else {
            deptName = deptEdit.getText().toString();
        }
        if (hospitalEdit.getText() == null) {
            hspName = "";
        } else {
            hspName = hospitalEdit.getText().toString();
        }
        if (typeTv.getText().equals("门诊")) {
            visitType = "0";
        } else if (typeTv.getText().equals("住院")) {
            visitType = "1";
        }
        if (diagnoseEdit.getText() == null) {
            diagnoseName = "";
        } else {
            diagnoseName = diagnoseEdit.getText().toString();
        }
        if (admitDateEdit.getValue() == null
                || "请选择入院时间".equals(admitDateEdit.getValue().toString())) {
            admitDate = "";
        } else {
            admitDate = admitDateEdit.getValue().toString();
        }
        if (dischargeDateEdit.getValue() == null
                || "请选择出院时间".equals(dischargeDateEdit.getValue().toString())) {
            dischargeDate = "";
        } else {
            dischargeDate = dischargeDateEdit.getValue().toString();
        }

        uid = user.getId();
        cityCode = user.getId();

        // Only the dates of the chosen type are validated; a date left unchosen is sent as "".
        if (visitType.equals("0")) {
            // An empty type code falls into the inpatient branch, so typeTv text that matches
            // neither type is validated as inpatient.
            if (clinicDate == null || clinicDate.equals("")
                    || clinicDate.equals("请选择就诊时间")) {
                Toast.makeText(this, "就诊日期不能为空", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            if (admitDate == null || admitDate.equals("")
                    || admitDate.equals("请选择入院时间")) {
                Toast.makeText(this, "入院日期不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (dischargeDate == null || dischargeDate.equals("")
                    || dischargeDate.equals("请选择出院时间")) {
                Toast.makeText(this, "出院日期不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // The dates are compared as strings, so the order is lexicographic; an admission date
            // that sorts after the discharge date stops the save.
            if (admitDate.compareTo(dischargeDate) > 0) {
                CommonUtils.showToast(AddMedicalRecordActivity.this, "入院时间不能大于出院时间！");
                return;
            }
        }
        // Required fields are checked in the order hospital, department, diagnosis, and the method
        // stops with a toast at the first one that is empty.
        if (hspName == null || hspName.equals("")) {
            Toast.makeText(this, "请选择医院", Toast.LENGTH_LONG).show();
            return;
        }
        if (deptName == null || deptName.equals("")) {
            Toast.makeText(this, "请选择科室", Toast.LENGTH_LONG).show();
            return;
        }
        if (diagnoseName == null || diagnoseName.equals("")) {
            Toast.makeText(this, "诊断不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // A space anywhere in the hospital, department or diagnosis text stops the save, because
        // lastIndexOf returns -1 only when no space is present.
        if (hspName != null && hspName.lastIndexOf(" ") != -1) {
            CommonUtils.showToast(AddMedicalRecordActivity.this, "医院信息格式错误！");
            return;
        }
        if (deptName != null && deptName.lastIndexOf(" ") != -1) {
            CommonUtils.showToast(AddMedicalRecordActivity.this, "科室信息格式错误！");
            return;
        }
        if (diagnoseName != null && diagnoseName.lastIndexOf(" ") != -1) {
            CommonUtils.showToast(AddMedicalRecordActivity.this, "诊断信息格式错误！");
            return;
        }

        // The success flag is not consulted. A failure is recognised only by an empty data string,
        // JSON that does not parse, or a flag of "1". An existing record is saved over by its id.
        (isUpdate && medicalFolder != null
                ? ApiClient.getApiService().updateSMF(medicalFolder.getId(), cityCode, uid, clinicDate, admitDate, dischargeDate, hspName, deptName, visitType, diagnoseName, "android", user.getCITYCODE())
                : ApiClient.getApiService().saveSelfMedicalReocrd(cityCode, uid, clinicDate, admitDate, dischargeDate, hspName, deptName, visitType, diagnoseName, "android", user.getCITYCODE())).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                // The reply's data is read as a JSON string and parsed into ReJson, whose flag and
                // data decide the outcome.
                if (StringUtils.isEmpty(result.getData().toString())) {
                    Toast.makeText(AddMedicalRecordActivity.this, "保存失败！", Toast.LENGTH_LONG).show();
                } else {
                    ReJson rejson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (rejson == null || rejson.getFlag().equals("1")) {
                        Toast.makeText(AddMedicalRecordActivity.this, "保存失败！", Toast.LENGTH_LONG).show();
                    } else {
                        // On success, ReJson's data is treated as a string map, and the saved
                        // record's fields, including its id, are copied into a new
                        // SelfMedicalFolder.
                        Map<String, String> map = (Map<String, String>) rejson.getData();
                        medicalFolder = new SelfMedicalFolder();
                        medicalFolder.setClinicDate(map.get("clinicDate"));
                        medicalFolder.setDept(map.get("dept"));
                        medicalFolder.setDiagnoseName(map.get("diagnoseName"));
                        medicalFolder.setHospital(map.get("hospital"));
                        medicalFolder.setId(map.get("id"));
                        medicalFolder.setSecurityUserBaseinfoId(map
                                .get("securityUserBaseinfoId"));
                        medicalFolder.setType(map.get("type"));

                        // Both modes set MedicalRecordsAllActivity.loadMode to "2" and close this
                        // screen; the photo mode first clears BitmapUtils.imageGroups.
                        if (saveMode.equals("0")) {//完成
                            MedicalRecordsAllActivity.loadMode = "2";
                            finish();
                        } else {//上传照片
                            BitmapUtils.imageGroups.clear();
                            MedicalRecordsAllActivity.loadMode = "2";
                            finish();
                        }
                    }
                }
            }
        }));
    }

    /**
     * Runs on the main thread through the Handler created in initViews: what 1 carries a HspBean,
     * and what 2 carries a DepartmentChildBean. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 选择医院
                HspBean hsp = new HspBean();
                hsp = (HspBean) msg.obj;
                // Only a different hospital id changes the form. In that case the department is
                // cleared, since departments are picked per hospital; picking the same hospital
                // again keeps it.
                if (!hspId.equals(hsp.getHspId())) {
                    hspName = hsp.getHspName();
                    hspId = hsp.getHspId();
                    deptEdit.setText("");
                    if (StringUtil.isNotEmpty(hspName)) {
                        hospitalEdit.setText(hspName);
                    }
                }
                break;
            case 2:// 选择科室
                DepartmentChildBean dept = (DepartmentChildBean) msg.obj;
                // An empty department name leaves the field as it was.
                if (StringUtil.isNotEmpty(dept.getDeptName())) {
                    deptEdit.setText(dept.getDeptName());
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are not written to the views here. Each one is wrapped in a Message (what
        // 1 for hospital, 2 for department) and sent to handleMessage. A result other than
        // RESULT_OK changes nothing, and a null intent or missing extras are caught and logged.
        switch (requestCode) {
            case hspRequestCode:
                if (resultCode == RESULT_OK) {
                    try {
                        HspBean hsp = (HspBean) data.getExtras().getSerializable(
                                "hspInfo");
                        if (hsp != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = hsp;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择医院返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            case deptRequestCode:
                if (resultCode == RESULT_OK) {
                    try {
                        DepartmentChildBean dept = (DepartmentChildBean) data.getExtras()
                                .getSerializable("deptInfo");
                        if (dept != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = dept;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择科室返回异常", "");
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
