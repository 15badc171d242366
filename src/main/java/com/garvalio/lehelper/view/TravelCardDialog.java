/*
 * Shows a two-button dialog with a body text plus an optional custom title and button labels, and
 * reports the choice to the listener given to the four-argument constructor. Constructors and
 * chained setters store the text, and onCreate copies it into the views once, so it must be set
 * before the first show. Cancel reports false and dismisses. Submit reports true but leaves the
 * dialog open, handing the dialog to the listener so it can close it.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class TravelCardDialog extends Dialog implements View.OnClickListener{

    private String contentText;
    private String titleText;
    private String submitText;
    private String cancelText;

    private TextView contentView;
    private Context context;
    private TextView submitView;
    private TextView cancelView;
    private TextView titleView;
    /**
     * Only the four-argument constructor sets this; otherwise cancel still dismisses and submit
     * has no visible effect.
     */
    private CommonDialog.OnCommonDialogClickListener confirmListener;

    public TravelCardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TravelCardDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.contentText = content;
    }

    public TravelCardDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.context = context;
        this.contentText = content;
    }

    public TravelCardDialog(Context context, int themeResId, String content, CommonDialog.OnCommonDialogClickListener confirmListener) {
        super(context, themeResId);
        this.context = context;
        this.contentText = content;
        this.confirmListener = confirmListener;
    }

    protected TravelCardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Chainable. An empty or null title keeps the layout's own title.
     */
    public TravelCardDialog setTitle(String title) {
        titleText = title;
        return this;
    }
    public TravelCardDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }
    public TravelCardDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_travel_card);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        submitView = (TextView) findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        // The body text is set unconditionally, so a null content shows an empty body. The title
        // and labels below keep their layout defaults when empty.
        contentView.setText(contentText);
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if(!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (confirmListener != null)
                    confirmListener.onResult(this, false);
                dismiss();
                break;
            case R.id.submit:
                // Unlike cancel, submit does not dismiss here.
                if (confirmListener != null)
                    confirmListener.onResult(this, true);
                break;
        }
    }

    public interface TravelCardConfirmListener {
        void onConfirm(Dialog dialog, boolean isConfirm);
    }
}
