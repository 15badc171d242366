/*
 * Shows a centred notice whose heading is the given title followed by a fixed suffix, with a
 * message body and a close button that dismisses. setTitleAndMessage must be called before the
 * first show, because onCreate reads both fields only once.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtil2;

public class TravelCardNoticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button closeButton;
    private String message;
    private String title;

    public TravelCardNoticeDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    public TravelCardNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before applyWindowLayout, which sizes the window to 85% of the screen width.
        this.context = getContext();
        setContentView(R.layout.dialog_notice_list);

        applyWindowLayout();
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_data);
        closeButton = (Button) findViewById(R.id.bt_close);

        closeButton.setOnClickListener(this);

        // String concatenation turns a null title into the literal text null in front of the
        // suffix.
        titleView.setText(title + "旅游年卡温馨提示");
        messageView.setText(message);
    }

    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
    }

    public void setTitleAndMessage(String title, String message) {
        this.message = message;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches here comes from the close button, the only view given this
        // listener.
        dismiss();
    }
}
