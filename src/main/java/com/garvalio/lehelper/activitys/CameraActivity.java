/*
 * Camera screen that sets up CameraSurfaceView for one of five capture types passed in the
 * launching Intent, then takes a picture into a path given by the caller. onCreate binds the views
 * and calls setupByType, which reads the 'path' and 'type' extras, shows the matching overlay and
 * picks the camera id. The shoot button calls takePicture with that path. When the view reports a
 * photo, the activity returns RESULT_OK with no data and closes, so the caller reads the file at
 * the path it supplied. Cancel closes without setting a result.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.view.CameraSurfaceView;
import com.umeng.analytics.MobclickAgent;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the 'type' extra; a missing extra defaults to 0, the header type.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_CARD_FRONT = 1;
    public static int TYPE_CARD_BACK = 2;
    public static int TYPE_OTHER = 3;
    public static int TYPE_OTHER_ALT = 4;
    @Bind(R.id.surfaceview)
    CameraSurfaceView surfaceview;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.iv_card_font)
    ImageView ivCardFont;
    @Bind(R.id.iv_card_back)
    ImageView ivCardBack;
    @Bind(R.id.shoot_button)
    ImageView shootButton;
    @Bind(R.id.ll_txt)
    LinearLayout llTxt;
    @Bind(R.id.tv_card_status)
    TextView tvCardStatus;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private int cameraType;
    private String photoPath;

    /**
     * The pictureString argument is not passed back, so the caller only learns of success through
     * RESULT_OK.
     */
    CameraSurfaceView.PhotographListener photographListener = new CameraSurfaceView.PhotographListener() {
        @Override
        public void onPhotographed(String pictureString) {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar only above API 19.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        setupByType();

    }

    private void setupByType() {
        Intent intent = getIntent();
        // A missing 'path' extra leaves photoPath null, and that null is what takePicture
        // receives.
        photoPath = intent.getStringExtra("path");
        cameraType = intent.getIntExtra("type", 0);
        // The header type uses camera id 1 with its overlay and calls setIdcard(false). Both card
        // types use camera id 0 with their own overlay and caption and never call setIdcard.
        if (cameraType == TYPE_HEADER) {
            ivHeader.setVisibility(View.VISIBLE);
            surfaceview.setCameraId(1);
            surfaceview.setIdcard(false);
        } else if (cameraType == TYPE_CARD_FRONT) {
            ivCardFont.setVisibility(View.VISIBLE);
            llTxt.setVisibility(View.VISIBLE);
            tvCardStatus.setText("拍摄身份证人像面");
            surfaceview.setCameraId(0);
        } else if (cameraType == TYPE_CARD_BACK) {
            ivCardBack.setVisibility(View.VISIBLE);
            llTxt.setVisibility(View.VISIBLE);
            tvCardStatus.setText("拍摄身份证国徽面");
            surfaceview.setCameraId(0);
        } else if (cameraType == TYPE_OTHER) {
            surfaceview.setCameraId(0);
            ivHeader.setVisibility(View.GONE);
            surfaceview.setIdcard(false);
        } else if (cameraType == TYPE_OTHER_ALT) {
            surfaceview.setCameraId(0);
            ivHeader.setVisibility(View.GONE);
            surfaceview.setIdcard(false);
        }
        // The photo listener and the two click listeners are attached for every type, after the
        // camera is configured.
        surfaceview.setPhotographListener(photographListener);
        shootButton.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.shoot_button:
                surfaceview.takePicture(photoPath);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so each visible stretch is
        // reported once.
        MobclickAgent.onPageStart("融行通拍照界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通拍照界面");
        MobclickAgent.onPause(this);
    }
}
