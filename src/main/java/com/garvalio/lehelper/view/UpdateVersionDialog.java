/*
 * Shows an update prompt whose text comes from setContent, with a positive action and a cancel
 * action whose behaviour depends on the exitOnCancel flag. When the flag is set, cancel gets a
 * different label, the no-remind checkbox is hidden and the cancel listener runs. Otherwise cancel
 * only dismisses, and a ticked checkbox stores a preference that suppresses later prompts. The
 * stored boolean under key show is read in the one-argument constructor and decides in show
 * whether an optional prompt appears; the positive button sets it back to true.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.PrefsUtil;
import com.garvalio.lehelper.util.ScreenUtil2;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancelView;
    private TextView positiveView;
    private View.OnClickListener positiveListener;
    private View.OnClickListener cancelListener;
    private TextView contentView;
    private String contentText = "";
    private CheckBox noRemindCheckBox;
    private boolean exitOnCancel;
    /**
     * Loaded only by the one-argument constructor. With the theme constructor it stays false, so
     * show displays such an instance only when exitOnCancel is set.
     */
    private boolean showAgain;

    public UpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateVersionDialog(Context context) {
        this(context, R.style.LodingDialog);
        showAgain = (Boolean) PrefsUtil.get(context, "show", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        setContentView(R.layout.dialog_up_version);
        setCancelable(false);

        applyWindowLayout();
        cancelView = (TextView) findViewById(R.id.cancel);
        positiveView = (TextView) findViewById(R.id.positive);
        noRemindCheckBox = (CheckBox) findViewById(R.id.cb_notifitian);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelView.setOnClickListener(this);
        positiveView.setOnClickListener(this);

        if(exitOnCancel){
            cancelView.setText("退出应用");
            noRemindCheckBox.setVisibility(View.GONE);
        }else {
            cancelView.setText("稍后提醒");
        }
        // Semicolons separate lines in the content, so a;b shows as two lines, a and b.
        contentView.setText(contentText.replaceAll(";", "\n"));
    }


    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setContent(String content, boolean exitOnCancel) {
        this.contentText = content;
        this.exitOnCancel = exitOnCancel;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The checkbox is visible only in the optional case. Unticked stores true; ticked
                // stores false, which makes later one-argument instances skip show.
                if (noRemindCheckBox.getVisibility() == View.VISIBLE) {
                    PrefsUtil.put(context, "show", !noRemindCheckBox.isChecked());
                }
                // Dismisses before calling the listener, and the listener runs only in the exit
                // case.
                dismiss();
                if (exitOnCancel && cancelListener!=null) {
                    cancelListener.onClick(v);
                }
                break;
            case R.id.positive:
                PrefsUtil.put(context, "show", true);
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // A prompt with exitOnCancel set always shows; an optional one shows only when the stored
        // preference allows it.
        if (exitOnCancel)
            super.show();
        else if(showAgain)
            super.show();
    }
}
