/*
 * Shows a family doctor's profile with photo, name, skill and introduction. The data comes from a
 * TeamIntroducelistBean that ViewInjector.fromBundle rebuilds from the launching intent's extras.
 * onCreate restores the bean before initViews binds it to the views, and the back label closes the
 * screen.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroducelistBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.squareup.picasso.Picasso;

/**
 * 功能：家庭医生详情
 */
public class DoctorDetailsActivity extends ActivitySupport {
    private TextView backTextView, titleTextView;
    //头像
    private ImageView headImageView, placeholderImageView;
    //医生姓名
    private TextView nameTextView, placeholderTextView;
    //擅长技能
    private TextView skillTextView;
    //医生简介
    private TextView synopsisTextView;
    //封装Bundle数据
    private Bundle extras;
    private TeamIntroducelistBean doctor;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.doctordetails_layout);
        extras = getIntent().getExtras();
        // doctor may be null, and bindDoctorInfo checks for that before reading any field.
        doctor = ViewInjector.fromBundle(extras, TeamIntroducelistBean.class);
        initViews();
    }

    private void initViews() {
        backTextView = (TextView) findViewById(R.id.tv_back);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("家庭医生");
        headImageView = (ImageView) findViewById(R.id.head_img);
        nameTextView = (TextView) findViewById(R.id.name_txt);
        skillTextView = (TextView) findViewById(R.id.scjs_txt);
        synopsisTextView = (TextView) findViewById(R.id.yxbj_txt);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindDoctorInfo();
    }

    private void bindDoctorInfo() {
        // A null, empty or whitespace-only head URL is passed as null, so Picasso starts no
        // request and shows the default avatar placeholder. A failed download shows the same
        // image.
        Picasso.with(this)
                .load(doctor == null || doctor.getHeadUrl() == null
                        || doctor.getHeadUrl().trim().length() == 0 ? null : doctor.getHeadUrl())
                .placeholder(R.mipmap.sex_man_default)
                .error(R.mipmap.sex_man_default)
                .transform(new ImageTransformBuilder().build())
                .into(headImageView);
        // With no doctor, the text views keep their layout text. Null fields are shown as empty
        // strings.
        if (doctor != null) {
            nameTextView.setText(doctor.getDoctorName() == null ? ""
                    : doctor.getDoctorName());
            skillTextView.setText(doctor.getSkill() == null ? ""
                    : doctor.getSkill());
            synopsisTextView.setText(doctor.getSynopsis() == null ? ""
                    : doctor.getSynopsis());
        }
    }
}
