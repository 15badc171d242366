package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.util.StoreMember;
import com.google.zxing.WriterException;

/**
 * 我的二维码: the stored member's QR code, "user_" followed by the phone number. The home screen's
 * scanner (HomeFragment.openQrScan) reads such a code and opens registration with the number as
 * the recommend code. HomeFragment starts this screen only when a member is stored.
 */
public class MyEncodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_encode);
        ((TextView) findViewById(R.id.tv_title)).setText("我的二维码");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        User user = StoreMember.getInstance().getMember(context);
        ((TextView) findViewById(R.id.tv_encode_phone)).setText(user.getCELLPHONENUMBER());
        try {
            ((ImageView) findViewById(R.id.iv_encode)).setImageBitmap(
                    QrCodeGenerator.createQrCode("user_" + user.getCELLPHONENUMBER()));
        } catch (WriterException e) {
            showShortToast("二维码生成失败");
        }
    }
}
