/*
 * Shows a centered notice with text and a close button, sized to 85% of the screen width. The text
 * must be passed through setContent before the dialog is first shown, because it is copied into
 * the view only in onCreate. Closing posts an InstructionBean marked closed on the default
 * EventBus before dismissing, so subscribers learn that the notice was closed.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.InstructionBean;
import com.garvalio.lehelper.util.ScreenUtil2;

import org.greenrobot.eventbus.EventBus;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView contentView;
    private String content;
    private Button closeButton;


    public NoticeDialog(Context context, int style) {
        super(context, style);
    }

    public NoticeDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before configureWindow, which needs it to read the screen width.
        context = getContext();
        setContentView(R.layout.dialog_notice_list);
        configureWindow();
        contentView = (TextView) findViewById(R.id.tv_data);
        closeButton = (Button) findViewById(R.id.bt_close);
        closeButton.setOnClickListener(this);
        contentView.setText(content);
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a screen 1080 pixels wide gives a window 918 pixels wide.
        p.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        onWindowAttributesChanged(p);
    }

    /**
     * Only stores the text; once onCreate has run, later calls do not change what is displayed.
     */
    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void onClick(View view) {
        InstructionBean event = new InstructionBean();
        event.setClosed(true);
        EventBus.getDefault().post(event);
        this.dismiss();
    }
}
