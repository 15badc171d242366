/*
 * Fetches a QR payload for the cached user and draws it as a QR code image, with the screen kept
 * on at full brightness. onCreate sets the window flags, then initView reads the cached user, and
 * only when one exists does loadQrCode send the request. The response's info string is encoded by
 * QrCodeGenerator into a bitmap shown in ivQrCode. The request is held in a field so onDestroy can
 * cancel it.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.StaticQrBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.util.UserManager;

import retrofit2.Call;

import org.json.JSONException;

public class HealthCardQrActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;

    private User user;

    private Call<BaseResponse<StaticQrBean>> qrRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card_qr);
        ButterKnife.bind(this);
        // FLAG_KEEP_SCREEN_ON keeps the display awake only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        /**
         * 调整亮度
         */
        attrs.screenBrightness = 1f;
        // screenBrightness runs from 0 to 1, so the 1f set above overrides the system setting with
        // full brightness for this window. The change takes effect only once the attributes are
        // passed back here.
        getWindow().setAttributes(attrs);

        initView();
    }

    private void initView() {
        tvTitle.setText("我的二维码");
        user = UserManager.getInstance().getUser(context);

        // Without a cached user no request is made and the image stays empty.
        if (user != null) {
            loadQrCode();
        }
    }

    private void loadQrCode() {
        showLodingDialog();

        qrRequest = ApiClient.getApiService().getHealthCardStaticQr(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER(),"25","25");
        qrRequest.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<StaticQrBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<StaticQrBean> response, String errMsg) throws JSONException {
                // The loading dialog is closed before the isAlive check, so it is dismissed for
                // every result, even one arriving after the screen is no longer alive.
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {
                    if (response.getData() != null) {
                        String url = response.getData().getInfo();
                        try {
                            // If encoding the info string fails, createQrCode throws
                            // WriterException. It is caught below and printed, and the image stays
                            // unset.
                            Bitmap  bitmap = QrCodeGenerator.createQrCode(url);
                            // unbind sets this field to null, so the check keeps a late result
                            // from using a cleared view.
                            if (ivQrCode != null) {
                                ivQrCode.setImageBitmap(bitmap);
                            }
                        } catch (WriterException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    showShortToast(errMsg);
                }
            }
        }));
    }


    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                HealthCardQrActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // Only a request that was enqueued is cancelled; if initView skipped loading, the field is
        // still null.
        if (qrRequest != null && qrRequest.isExecuted()) {
            qrRequest.cancel();
        }
    }
}
