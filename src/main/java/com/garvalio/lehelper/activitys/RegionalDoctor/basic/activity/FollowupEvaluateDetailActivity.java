/*
 * Shows one service review in read-only form: service name, doctor, date, service content, review
 * text and a star rating. The FollowupEvaluateListDataBean is rebuilt from the intent extras that
 * FollowupEvaluatelistActivity puts for the tapped row. onCreate restores it before initViews
 * fills the views, and the back label closes the screen.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupEvaluateListDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;

/**
 * 功能：服务评价详情
 */
public class FollowupEvaluateDetailActivity extends ActivitySupport {
    private TextView backTextView, titleTextView;
    private TextView serviceNameTextView, doctorNameTextView, serviceDateTextView, serviceContentTextView,
            reviewContentTextView;
    private RatingBar ratingBar;
    //封装Bundle数据
    private Bundle extras;
    private FollowupEvaluateListDataBean evaluateData;
    /**
     * 当前登录用户
     */
    User currentUser;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.followupevaluatedetail_layout);
        currentUser = UserManager.getInstance().getCurrentUser(this);
        extras = getIntent().getExtras();
        evaluateData = ViewInjector.fromBundle(extras, FollowupEvaluateListDataBean.class);
        initViews();
    }

    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        backTextView = (TextView) findViewById(R.id.tv_back);
        titleTextView.setText("服务评价");
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        serviceNameTextView = (TextView) findViewById(R.id.servicename_txt);
        doctorNameTextView = (TextView) findViewById(R.id.docname_txt);
        serviceDateTextView = (TextView) findViewById(R.id.servicedate_txt);
        serviceContentTextView = (TextView) findViewById(R.id.servicecontent_txt);
        reviewContentTextView = (TextView) findViewById(R.id.reviewcontent_txt);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        // When the bean is missing, all views keep their layout contents.
        if (evaluateData != null) {
            serviceNameTextView.setText(evaluateData.getServiceName());
            doctorNameTextView.setText(evaluateData.getDoctorName());
            serviceDateTextView.setText(evaluateData.getServiceDate());
            serviceContentTextView.setText(evaluateData.getServiceContent());
            reviewContentTextView.setText(evaluateData.getReviewContent());
            // The rating bar shows half the stored score, so a review score of "8" gives 4.0.
            // getReviewScore must be a numeric string, because Float.parseFloat throws on null or
            // non-numeric text.
            ratingBar.setRating(Float.parseFloat(evaluateData.getReviewScore()) * (float) 0.5);
        }
    }
}
