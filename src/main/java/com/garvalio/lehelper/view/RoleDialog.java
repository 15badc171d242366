/*
 * Inflates dialog_role and makes this dialog the click handler of its option views. A click is
 * handed to the caller's listener, then the dialog dismisses itself. The listener field is read
 * only at click time, so it may be set before or after show().
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garvalio.lehelper.R;

/**
 * A three-option role picker (doctor, patient, technician). Any option closes it; the listener tells options apart by view id.
 */
public class RoleDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the view ids in dialog_role that get this dialog as their click handler. Adding an
     * id here makes that view one more option.
     */
    private static final int[] OPTION_IDS = {
            R.id.tv_role1,
            R.id.tv_role2,
            R.id.tv_role3,
    };

    private View.OnClickListener clickListener;

    public RoleDialog(Context context) {
        super(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_role);
        for (int id : OPTION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss() and is optional. Without it, a click only closes the
        // dialog.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
