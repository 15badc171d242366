package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * The year-card tips dialog: a title, a message and one confirm button. Type 1 (a renewal to
 * confirm) and type 2 (bound, go and use it) also offer a cancel button; type 0 and type 3 are
 * notices with the confirm button only. Either button closes the dialog after telling its
 * listener.
 */
public class RenewTipsDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;

    public RenewTipsDialog(Context context) {
        super(context, R.style.LodingDialog);
        setContentView(R.layout.dialog_renew_tips);
        titleView = (TextView) findViewById(R.id.tv_renew_tips_title);
        contentView = (TextView) findViewById(R.id.tv_renew_tips_content);
        confirmView = (TextView) findViewById(R.id.tv_renew_tips_confirm);
        cancelView = (TextView) findViewById(R.id.tv_renew_tips_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void showTips(String title, String content, String confirmText, int type,
                         ConfirmListener confirmListener, CancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        confirmView.setText(confirmText);
        cancelView.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmView) {
            if (confirmListener != null) {
                confirmListener.onResult(true);
            }
        } else if (cancelListener != null) {
            cancelListener.onResult(true);
        }
    }

    public interface ConfirmListener {
        void onResult(boolean confirm);
    }

    public interface CancelListener {
        void onResult(boolean cancel);
    }
}
