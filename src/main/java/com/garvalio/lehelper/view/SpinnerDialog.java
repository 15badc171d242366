package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A spinning wait sign over the screen. Screens keep their own instance; helpers without a screen of their own use
 * the static show(context, cancelable) / dismissShown() pair, which keeps the one shown last.
 */
public class SpinnerDialog extends Dialog {

    private static SpinnerDialog shown;

    public SpinnerDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(getContext()));
    }

    /** shows a new wait sign (closing the one shown before) */
    public static SpinnerDialog show(Context context, boolean cancelable) {
        dismissShown();
        shown = new SpinnerDialog(context);
        shown.setCancelable(cancelable);
        shown.show();
        return shown;
    }

    /** closes the wait sign of show(context, cancelable), if any */
    public static void dismissShown() {
        if (shown != null) {
            if (shown.isShowing()) {
                shown.dismiss();
            }
            shown = null;
        }
    }
}
