/*
 * Shows a one-button confirmation dialog whose title and body come from the constructors and the
 * chained setters, and must be set before the first show because onCreate copies them into the
 * views only once. Pressing the confirm button hands the dialog itself and true to the listener
 * passed to the four-argument constructor. The dialog does not dismiss itself on confirm, so
 * closing it is up to that listener. Touches outside the dialog do not close it.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class BuyAgainDialog extends Dialog implements View.OnClickListener {

    private String titleText;
    private String extraText;
    private String buttonText;

    private Context context;
    private TextView titleView;
    private Button confirmButton;
    private TextView contentView;
    private String content;

    /**
     * Only the four-argument constructor sets this; with any other constructor the confirm button
     * has no visible effect.
     */
    private CommonDialog.OnCommonDialogClickListener confirmListener;

    public BuyAgainDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BuyAgainDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
    }

    public BuyAgainDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
    }

    public BuyAgainDialog(Context context, int themeResId, String content, CommonDialog.OnCommonDialogClickListener confirmListener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    protected BuyAgainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Returns this so calls can be chained. initViews reads the value only once during onCreate,
     * so it has to be set before the first show.
     */
    public BuyAgainDialog setTitle(String title) {
        titleText = title;
        return this;
    }

    public BuyAgainDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }
    public BuyAgainDialog setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_travel_card_buy_again);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        contentView = (TextView) findViewById(R.id.content);

        confirmButton.setOnClickListener(this);

        // An empty or null value leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    // The dialog is passed along so the listener can dismiss it.
                    confirmListener.onResult(this, true );
                }
                break;
        }
    }

    public interface BuyAgainConfirmListener {
        void onConfirm(Dialog dialog, boolean isConfirm);
    }
}
