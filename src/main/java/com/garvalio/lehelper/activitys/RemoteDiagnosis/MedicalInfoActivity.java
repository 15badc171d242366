/*
 * Shows the details of one diagnosis request and leads on to paying for it. onCreate sets the
 * layout, binds the views and calls setupTitle, which sets the title and runs initView; initView
 * copies seventeen string extras from the launching intent into fields and their text views. A
 * click on ckyx turns the stored fee into a number string and opens DoctorPaymentConfirmActivity
 * with it, while tv_back closes the screen.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;

public class MedicalInfoActivity extends BaseActivity {

    /**
     * Each field holds the raw extra read in initView; only fee and requisitionId are used again
     * after display, by the ckyx click.
     */
    private String requisitionId;
    private String studyStatus;
    private String patientOutpatientId;
    private String applyDoctor;
    private String idNumber;
    private String deviceTypeName;
    private String applyDepartment;
    private String studyDescribe;
    private String patientInpatientId;
    private String patientName;
    private String studyId;
    private String applyTime;
    private String patientAgeUnit;
    private String patientPhoneNumber;
    private String patientSex;
    private String patientAge;
    private String fee;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.jczj)
    TextView jczj;//检查总单号
    @Bind(R.id.hzmc)
    TextView hzmc;//患者名称
    @Bind(R.id.sex)
    TextView sex;//性别
    @Bind(R.id.age)
    TextView age;//年龄
    @Bind(R.id.nldy)
    TextView nldy;//年龄单元
    @Bind(R.id.hzsjh)
    TextView hzsjh;//患者手机号
    @Bind(R.id.idcard)
    TextView idcard;//身份证号
    @Bind(R.id.qqks)
    TextView qqks;//请求科室
    @Bind(R.id.jch)
    TextView jch;//检查号
    @Bind(R.id.jcsb)
    TextView jcsb;//检查设备
    @Bind(R.id.jcms)
    TextView jcms;//检查描述
    @Bind(R.id.jczt)
    TextView jczt;//检查状态
    @Bind(R.id.sqsj)
    TextView sqsj;//申请时间
    @Bind(R.id.mzh)
    TextView mzh;//门诊号
    @Bind(R.id.zyh)
    TextView zyh;//住院号
    @Bind(R.id.sqys)
    TextView sqys;//申请医生
    @Bind(R.id.zfje)
    TextView zfje;//支付金额
    private ProjectBean projectBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalinfo);
        // Binding has to follow setContentView so the ids can be found, and precede setupTitle,
        // which writes to tvTitle.
        ButterKnife.bind(this);
        setupTitle();
    }


    private void setupTitle() {
        tvTitle.setText("诊断详情");
        initView();
    }

    private void initView() {
        // The intent must carry extras, as YlzdActivity.onItemClick supplies under these same
        // keys; a key that is missing gives null, which setText shows as empty text.
        Bundle extras = getIntent().getExtras();
        studyStatus= extras.getString("studystatus");
        applyDoctor= extras.getString("applydoctor");
        idNumber= extras.getString("idnumber");
        deviceTypeName= extras.getString("devicetypename");
        patientOutpatientId= extras.getString("patientoutpatientid");
        applyDepartment= extras.getString("applydepartment");
        requisitionId= extras.getString("requisitionid");
        studyDescribe= extras.getString("studydescribe");
        patientInpatientId= extras.getString("patientinpatientid");
        patientName= extras.getString("patientname");
        studyId= extras.getString("studyid");
        applyTime= extras.getString("applytime");
        patientAgeUnit= extras.getString("patientageunit");
        patientPhoneNumber= extras.getString("patientphonenumber");
        patientSex= extras.getString("patientsex");
        patientAge= extras.getString("patientage");
        fee= extras.getString("fee");
        jczj.setText(requisitionId);
        hzmc.setText(patientName);
        sex.setText(patientSex);
        age.setText(patientAge);
        nldy.setText(patientAgeUnit);
        hzsjh.setText(patientPhoneNumber);
        idcard.setText(idNumber);
        qqks.setText(applyDepartment);
        jch.setText(studyId);
        jcsb.setText(deviceTypeName);
        jcms.setText(studyDescribe);
        jczt.setText(studyStatus);
        sqsj.setText(applyTime);
        mzh.setText(patientOutpatientId);
        zyh.setText(patientInpatientId);
        sqys.setText(applyDoctor);
        zfje.setText(fee);
    }



    @OnClick({R.id.ckyx,R.id.tv_back})
    public void OnClick(View view) {
        // Both bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ckyx:
                //跳转至paymentconfirm界面
                Intent intent = new Intent(getApplicationContext(), DoctorPaymentConfirmActivity.class);
                // The account type code is passed as a fixed string.
                intent.putExtra("custaccttype", "03");
                intent.putExtra("projectBean", projectBean);
                String st;
                try {
                    // Parsing normalises the fee: "12" is sent as "12.0" and "3.50" as "3.5". A
                    // null fee raises NullPointerException and text such as "abc" raises
                    // NumberFormatException, and both are caught below.
                    st = String.valueOf(Double.valueOf(fee));
                } catch (RuntimeException e) {
                    // Without a usable fee the payment screen is not opened.
                    break;
                }
                intent.putExtra("fee", st);
                // requisitionid passes on the same id shown in jczj.
                intent.putExtra("requisitionid",requisitionId);
                // This screen stays open under the payment screen, so going back returns here.
                startActivity(intent);
                break;
        }

    }

}
