/*
 * Shows a ticket card as a QR code. onCreate binds the views, keeps the screen on at full
 * brightness and sets the title and back action. It then reads the TicketCardNoBean extra, turns
 * it into JSON with Gson and draws that text as a QR image. A missing extra or a failed encode
 * leaves the image empty.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.YearTicket.bean.TicketCardNoBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.QrCodeGenerator;

import org.json.JSONObject;

public class TicketCardQrActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    private JSONObject qr_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_card_qr);
        ButterKnife.bind(this);
        // The screen stays on and at full brightness, with 1.0 as the top of the 0 to 1 range,
        // while the code is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0F;
        getWindow().setAttributes(lp);
        // The bean comes from the "ticketCardNoBean" extra; if it is absent, no QR code is drawn.
        TicketCardNoBean ticketCardNoBean = (TicketCardNoBean) getIntent().getSerializableExtra("ticketCardNoBean");
        titleTv.setText("我的二维码");
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (ticketCardNoBean != null) {
            // The full Gson JSON of the bean is the QR content, so any field added to
            // TicketCardNoBean changes the encoded text.
            String jsonStr = new Gson().toJson(ticketCardNoBean);
            try {
                Bitmap image = QrCodeGenerator.createQrCode(jsonStr);
                if (ivQrCode != null) {
                    ivQrCode.setImageBitmap(image);
                }
            } catch (WriterException e) {
                // An encode failure is only logged, and the image view stays empty.
                e.printStackTrace();
            }
        }
    }
}
