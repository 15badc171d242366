/*
 * Shows dialog_sex as a full-width sheet at the bottom of the screen. A click on the male or
 * female view is handed to one listener before the dialog dismisses itself. Both setters write the
 * same field, so whichever was called last decides which listener hears the click.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garvalio.lehelper.R;

/**
 * A two-choice picker for the sex: male (tv_boy) or female (tv_girl); tv_cancel only closes it.
 * The chosen view is passed on, so the listener tells the choices apart by view id.
 */
public class SexDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener clickListener;

    public SexDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    public SexDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        // The window attributes are changed after setContentView and applied through
        // onWindowAttributesChanged. This stretches the dialog to the screen width and pins it to
        // the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        findViewById(R.id.tv_boy).setOnClickListener(this);
        findViewById(R.id.tv_girl).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Cancel is filtered out by id, so the listener only ever receives tv_boy or tv_girl.
        // Every click, cancel included, still dismisses the dialog.
        if (view.getId() != R.id.tv_cancel && clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
