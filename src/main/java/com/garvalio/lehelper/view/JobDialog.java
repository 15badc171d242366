/*
 * Shows a dialog with four tappable options, forwards whichever one the user taps to a
 * caller-supplied click listener, and then closes. The caller tells the options apart by the
 * clicked view's id.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class JobDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; while it is null, a tap only dismisses the dialog.
     */
    private View.OnClickListener clickListener;

    public JobDialog(Context context, int style) {
        super(context, style);
    }

    public JobDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job);
        TextView tv1 = (TextView) findViewById(R.id.tv_job1);
        TextView tv2 = (TextView) findViewById(R.id.tv_job2);
        TextView tv3 = (TextView) findViewById(R.id.tv_job3);
        TextView tv4 = (TextView) findViewById(R.id.tv_job4);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    public void setOnJobClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        this.dismiss();
    }
}
