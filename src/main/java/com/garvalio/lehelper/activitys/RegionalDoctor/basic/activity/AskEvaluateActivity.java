/*
 * Shows a resident's evaluation of one consultation. onCreate reads the askId extra from the
 * launching intent. loadEvaluation then requests the evaluation for that id and the user's city
 * code, and fills the rating bar, resident name and comment text. initViews runs first so the
 * views exist when the network callback writes to them.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.AskEvaluateBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.AskEvlauateDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

public class AskEvaluateActivity extends ActivitySupport {
    //View
    private TextView backText, titleText;
    private TextView headerText, residentNameText, contentText;
    private ImageView iconImage;
    private RatingBar attitudeRatingBar;

    //Data
    User user;
    private String askId;
    /**
     * Holds the last evaluation that loaded successfully. It stays null when the request fails or
     * the flag is not "0".
     */
    private AskEvlauateDataBean evaluateData; //评价的数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askevaluate_layout);
        user = UserManager.getInstance().getUser(this);
        initViews();
        // A missing extra yields null, which is passed on to the request unchanged.
        askId = getIntent().getStringExtra("askId");
        loadEvaluation(askId);
    }

    private void initViews() {
        attitudeRatingBar = (RatingBar) findViewById(R.id.ratingbar_attitude);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("居民评价");
        contentText = (TextView) findViewById(R.id.evaluate_tv);
        residentNameText = (TextView) findViewById(R.id.residentname);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadEvaluation(String askId) {
        // The request runs asynchronously and its callback writes to views found earlier in
        // initViews. A failed request shows nothing at all.
        ApiClient.getApiService().getDoctorAskJudge(askId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String error) {
                if (isSuccess) {
                    try {
                        AskEvaluateBean bean = JsonUtil.fromJson(response.getData().toString(),AskEvaluateBean.class);
                        // A flag of "0" counts as success. Otherwise the server's err text is
                        // shown if present, and failing that a generic network message.
                        if (bean != null && "0".equals(bean.flag)) {
                            evaluateData = bean.data;
                            // Halves the parsed score, so 10 shows as 5 stars and 7 as 3.5. A null
                            // or non-numeric score throws and falls to the catch below, so the
                            // name and comment are never set.
                            attitudeRatingBar.setRating(Float.parseFloat(evaluateData.comprehensiveScore)*0.5f);
                            residentNameText.setText(evaluateData.userName);
                            contentText.setText(evaluateData.content);
                        } else if (bean!=null && bean.err!=null) {
                            CommonUtils.showToast(AskEvaluateActivity.this, bean.err);
                        } else {
                            CommonUtils.showToast(AskEvaluateActivity.this, "您的网络正在开小差，请稍后再试！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
