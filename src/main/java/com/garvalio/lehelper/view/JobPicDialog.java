/*
 * Shows a dialog with two tappable options, passes the tapped view to a caller-supplied click
 * listener, and then closes. The caller tells the two options apart by the view's id.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class JobPicDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; while it is null, a tap only dismisses the dialog.
     */
    private View.OnClickListener clickListener;

    public JobPicDialog(Context context, int style) {
        super(context, style);
    }

    public JobPicDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_pic);
        TextView tv1 = (TextView) findViewById(R.id.tv_job_pic);
        TextView tv2 = (TextView) findViewById(R.id.tv_job_camera);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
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
