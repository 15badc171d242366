/*
 * Shows a centred notice with a renew action and a close icon. Back presses and outside touches
 * are disabled, so the close icon is the only control that dismisses it. The renew view forwards
 * its click to the listener given to setClickListener and leaves the dialog open, so that listener
 * decides whether to close it.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtil2;

public class TicketExpireDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView renewView;
    private ImageView closeView;
    private View.OnClickListener clickListener;

    public TicketExpireDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    public TicketExpireDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before applyWindowLayout, which sizes the window to 85% of the screen width; 720 px
        // gives 612.
        this.context = getContext();
        setContentView(R.layout.dialog_ticket_expire);
        // Blocks both the back key and touches outside the dialog.
        setCancelable(false);
        applyWindowLayout();

        renewView = (TextView) findViewById(R.id.tv_ticket_expire_renew);
        closeView = (ImageView) findViewById(R.id.iv_ticket_expire_close);

        renewView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private void applyWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ticket_expire_close:
                dismiss();
                break;
            case R.id.tv_ticket_expire_renew:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }
}
