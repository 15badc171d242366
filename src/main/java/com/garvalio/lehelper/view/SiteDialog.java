/*
 * Inflates dialog_site and makes this dialog the click handler of each view in OPTION_IDS. A click
 * passes the clicked view to the caller's listener, then the dialog dismisses itself.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garvalio.lehelper.R;

/**
 * An eight-option picker of the body part a doctor reads. Any option closes it; the listener tells options apart by view id.
 */
public class SiteDialog extends Dialog implements View.OnClickListener {

    /**
     * There is one entry per option view. Each id must exist in dialog_site, since onCreate calls
     * setOnClickListener on whatever findViewById returns.
     */
    private static final int[] OPTION_IDS = {
            R.id.tv_site1,
            R.id.tv_site2,
            R.id.tv_site3,
            R.id.tv_site4,
            R.id.tv_site5,
            R.id.tv_site6,
            R.id.tv_site7,
            R.id.tv_site8,
    };

    private View.OnClickListener clickListener;

    public SiteDialog(Context context) {
        super(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_site);
        for (int id : OPTION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional and runs before dismiss(). Without it, a click only closes the
        // dialog.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
