package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;

/**
 * Shown after the health card information is submitted, and whenever the card is still in review
 * (status "0"): the information waits for the review.
 */
public class SubmitSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        ButterKnife.bind(this);
        tvTitle.setText("居民健康卡");
    }

    @OnClick({R.id.tv_back, R.id.btn_confirm})
    public void onClick(View view) {
        finish();
    }
}
