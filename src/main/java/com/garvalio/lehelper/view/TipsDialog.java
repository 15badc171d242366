/*
 * Shows a title, a message and confirm and cancel buttons, and reports the user's choice as a
 * boolean to a ResultListener. Each show method first calls the base show, which runs onCreate on
 * first use and creates the views, and only then sets the texts and button visibility. A button
 * click reports true or false, clears the listener and dismisses. Any other dismissal, such as the
 * back key, reaches onDismiss and reports false.
 */
package com.garvalio.lehelper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class TipsDialog extends AlertDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        void onResult(boolean isConfirm);
    }

    public TipsDialog(Context context) {
        // A theme id of 0 lets AlertDialog resolve its default dialog theme.
        this(context, 0);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.dialog_tips);
        setCanceledOnTouchOutside(false);
        // Clears the flags that stop the window from taking focus and the input method, so text
        // fields in the layout can raise the soft keyboard. ADJUST_RESIZE then shrinks the window
        // around the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        titleView = (TextView) findViewById(R.id.dialog_tips_title);
        contentView = (TextView) findViewById(R.id.dialog_tips_content);
        confirmButton = (Button) findViewById(R.id.dialog_tips_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_tips_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The dialog listens to its own dismissal, so closing it by any route reports a result.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tips_confirm:
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
            case R.id.dialog_tips_cancel:
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
        }
        // Cleared before dismiss so the onDismiss callback that follows does not report false
        // after a confirm.
        listener = null;
        dismiss();
    }


    public void showMessage(String msg) {
        // Uses a fixed default title and, through showConfirm, hides the cancel button.
        showConfirm("提示", msg);
    }


    /**
     * The listener is not changed here, so a listener still set from an earlier show receives the
     * result.
     */
    public void showConfirm(String title, String msg) {
        super.show();
        titleView.setText(title);
        contentView.setText(msg);
        // The button stays hidden for later shows of this instance, because
        // showWithTitleAndCallback does not make it visible again.
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Shows the tips dialog with the default title and only the confirm button;
     * the listener receives true when the user confirms and false otherwise.
     *
     * @param msg the message to show
     * @param listener receives the result
     */
    public void showWithCallback(String msg, ResultListener listener) {
        this.listener = listener;
        super.show();
        cancelButton.setVisibility(View.GONE);
        titleView.setText("提示");
        contentView.setText(msg);
    }

    /**
     * Uses the same default title as showMessage but leaves the cancel button's visibility as it
     * is.
     */
    public void showTipsWithCallback(String msg, ResultListener listener) {
        showWithTitleAndCallback("提示", msg, listener);
    }

    public void showWithTitleAndCallback(String title, String msg, ResultListener listener) {
        this.listener = listener;
        super.show();
        titleView.setText(title);
        contentView.setText(msg);
    }

}
