/*
 * Shows a full-screen ticket view. Glide loads the background and portrait images from intent
 * URLs, and the ticket number is printed and also encoded as a QR code sized to screen density.
 * onCreate finds the views before loadData fills them, and a tap on the background image closes
 * the screen. Umeng page tracking starts in onResume and ends in onPause.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：年票图片详情界面
 */
public class TicketDetailImgActivity extends BaseActivity {

    private ImageView totalImage, headImage, encodeImage;
    private String backgroundUrl, imageUrl, ticketNo;
    private TextView numText;
    private float scale;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail_img);
        totalImage = (ImageView) findViewById(R.id.iv_total);
        headImage = (ImageView) findViewById(R.id.iv_head);
        encodeImage = (ImageView) findViewById(R.id.iv_encode);
        numText = (TextView) findViewById(R.id.tv_num);
        loadData();
        bindListeners();
    }

    protected void loadData() {
        backgroundUrl = getIntent().getStringExtra("bgTicketUrl");
        ticketNo = getIntent().getStringExtra("ticketNo");
        imageUrl = getIntent().getStringExtra("imgUrl");
        scale = ScreenUtil2.getDensity(this);
        numText.setText("No." + ticketNo);
        try {
            // At density 2.0 the QR bitmap is 200 by 200 pixels, which is 100 dp square; the int
            // cast truncates any fraction of the float product.
            Bitmap bitmap = QrCodeGenerator.createQrCodeSized(ticketNo, (int) (100 * scale), (int) (100 * scale));
            encodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // With the application context, these loads are not tied to this activity's lifecycle.
        Glide.with(MyApplication.applicationContext).load(backgroundUrl).dontAnimate().into(totalImage);
        Glide.with(MyApplication.applicationContext).load(imageUrl).dontAnimate().into(headImage);
    }

    protected void bindListeners() {
        totalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通年票图片详情界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通年票图片详情界面");
        MobclickAgent.onPause(this);
    }
}
