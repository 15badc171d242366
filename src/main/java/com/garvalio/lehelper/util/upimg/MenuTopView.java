/*
 * Builds a title bar in code with two children: a padded text view pinned to the left edge at full
 * height, and a black 18sp title centred in the parent. A click on the left view goes to the
 * view's Context, and only when that Context itself implements OnViewClickListener; otherwise the
 * click does nothing. setCenterText changes only the centred title.
 */
package com.garvalio.lehelper.util.upimg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the image picker: a back button on the left and a centred title. A click on the
 * back button goes to the hosting screen's OnViewClickListener.onViewClick.
 */
public class MenuTopView extends RelativeLayout {
    private final TextView backText;
    private final TextView centerText;

    public MenuTopView(Context context) {
        this(context, null);
    }

    public MenuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15dp turned into pixels with the screen density, e.g. 45 px at density 3, used as the
        // back text's left and right padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        backText = new TextView(context);
        backText.setText("返回");
        backText.setGravity(Gravity.CENTER_VERTICAL);
        backText.setPadding(padding, 0, padding, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backText, backParams);

        centerText = new TextView(context);
        centerText.setTextColor(Color.BLACK);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerText, centerParams);

        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the Context object itself, so a wrapping Context such as a
                // ContextThemeWrapper fails it even if the screen it wraps implements the
                // listener.
                if (getContext() instanceof OnViewClickListener) {
                    ((OnViewClickListener) getContext()).onViewClick(v, v.getId());
                }
            }
        });
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }
}
