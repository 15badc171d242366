/*
 * Read-only page that shows one completed service record. onCreate reads the record bean, a
 * fallback content string and the service type name from the Intent. fillData then fills the text
 * views straight from them, with no network call. The back button is the only interaction.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignCompleteRecordListBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.CommonUtils;

/**
 * 功能：家庭医生签约服务完成详情页
 */
public class SignCommitInfoNewActivity extends BaseActivity {
    private LinearLayout backLay;
    private SignCommitInfoNewActivity activity;
    private TextView titleTv;
    private TextView serviceTypeTv;// 服务类型
    private TextView serviceTimeTv;// 服务时间serverDate
    private TextView serviceModeTv;// 服务方式followUpType
    private TextView serviceResultTv;// 服务完成情况result
    private TextView serviceDoctorTv;// 服务医生doctorName
    private TextView serviceNextTimeTv;//下次服务时间nextFollowupDate
    private TextView serviceContentTv;// 服务内容serverContent

    private Button actionBt;

    private SharedPreferences prefs;
    private String userId;

    private SignCompleteRecordListBean recordBean;
    private String fallbackContent;
    private String serviceTypeName;//服务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_commit_info_new_activity_lay);

        activity = this;
        prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");

        // The bean must be present and must carry a numeric serverDate, since fillData
        // dereferences it and parses that date with no null check.
        recordBean = (SignCompleteRecordListBean) getIntent().getSerializableExtra("TAG_CLASS");
        // Shown as the service content only when the record's own serverContent is null or empty.
        fallbackContent = getIntent().getStringExtra("tag_text");
        serviceTypeName = getIntent().getStringExtra("TAG_TEXT_ONE");

        initViews();
        bindListeners();
        fillData();
    }

    /**
     * 组件初始化
     */
    private void initViews() {
        backLay = (LinearLayout) findViewById(R.id.back_lay);
        titleTv = (TextView) findViewById(R.id.commit_title);
        serviceTypeTv = (TextView) findViewById(R.id.service_type_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceModeTv = (TextView) findViewById(R.id.service_mode_tv);
        serviceResultTv = (TextView) findViewById(R.id.service_result_tv);
        serviceDoctorTv = (TextView) findViewById(R.id.service_doctor_tv);
        serviceNextTimeTv = (TextView) findViewById(R.id.service_next_time_tv);
        serviceContentTv = (TextView) findViewById(R.id.service_content_tv);
        titleTv.setText("服务执行详情");
    }

    /**
     * 各种监听器设置
     */
    private void bindListeners() {
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 填充数据
     */
    private void fillData() {
        serviceTypeTv.setText(CommonUtils.nullToEmpty(serviceTypeName));
        // Long.valueOf throws on a null or non-numeric serverDate, which stops the page before the
        // other fields are filled.
        serviceTimeTv.setText(CommonUtils.nullToEmpty(DateUtils.formatDate(Long.valueOf(recordBean.serverDate))));
        //没有服务内容时显示传入的内容
        if (!TextUtils.isEmpty(recordBean.serverContent)) {
            serviceContentTv.setText(CommonUtils.nullToEmpty(recordBean.serverContent));
        }else{
            serviceContentTv.setText(fallbackContent);
        }
        serviceModeTv.setText(CommonUtils.nullToEmpty(recordBean.followUpType));
        serviceResultTv.setText(CommonUtils.nullToEmpty(recordBean.result));
        serviceDoctorTv.setText(CommonUtils.nullToEmpty(recordBean.doctorName));
        // The next follow-up date is optional: null or empty shows a blank, and only a non-empty
        // value is parsed and formatted, e.g. "" gives "" rather than an exception.
        if(!TextUtils.isEmpty(recordBean.nextFollowupDate)){
            serviceNextTimeTv.setText(CommonUtils.nullToEmpty(DateUtils.formatDate(Long.valueOf(recordBean.nextFollowupDate))));
        }else{
            serviceNextTimeTv.setText("");
        }
    }
}
