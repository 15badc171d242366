/*
 * Builds its content in code: a padded vertical layout with a title TextView and a RadioGroup of
 * two RadioButtons. Both buttons share one click handler that closes the dialog and then calls the
 * ItemClickListener with the tapped view. Callers tell the choice apart by that view's id.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;

/**
 * Asks how to sign: at home (sign_mode_rb01) or at the community service centre (sign_mode_rb02).
 * The chosen button is passed to the listener and the dialog closes.
 */
public class SignModeDialog extends Dialog {

    public SignModeDialog(Context context, String title, final ItemClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels: at density 2.0 this is 32 px; the cast truncates, so density
        // 1.5 gives 24 and 1.33 gives 21.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        RadioGroup group = new RadioGroup(context);
        RadioButton home = new RadioButton(context);
        // Fixed ids from R let the listener compare v.getId() with sign_mode_rb01 or
        // sign_mode_rb02; without setId both buttons would carry View.NO_ID and look the same to
        // the listener.
        home.setId(R.id.sign_mode_rb01);
        home.setText("入户签约");
        RadioButton centre = new RadioButton(context);
        centre.setId(R.id.sign_mode_rb02);
        centre.setText("去社区服务中心签约");
        group.addView(home);
        group.addView(centre);
        root.addView(group);
        setContentView(root);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The second argument is always null; the tapped RadioButton is the only data
                    // passed on.
                    listener.onItemClick(v, null);
                }
            }
        };
        // A click listener rather than the group's check listener, so tapping the button that is
        // already checked still fires.
        home.setOnClickListener(click);
        centre.setOnClickListener(click);
    }
}
