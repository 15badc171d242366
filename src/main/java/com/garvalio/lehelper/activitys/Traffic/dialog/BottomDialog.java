/*
 * A dialog that sits at the bottom edge of the screen and spans its full width, plus a Builder
 * that collects a title, two click listeners and an optional custom view. Builder.create()
 * inflates dialog_bottom_layout, fills in the title, puts the custom view inside layoutContent and
 * wires the accept and cancel buttons. The caller then calls show(), which applies the bottom,
 * full-width window placement each time it runs. Both buttons dismiss the dialog before running
 * their listener, and the back key or an outside touch cannot cancel it.
 */
package com.garvalio.lehelper.activitys.Traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/***
 * 从屏幕底部弹出的对话框
 */
public class BottomDialog extends Dialog {

    /**
     * Takes a style resource; Builder.create() uses this form with MyDialogStyleBottom.
     */
    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() so they apply to the window as it
        // is shown. Zeroing the decor view's padding lets a MATCH_PARENT width reach both screen
        // edges instead of stopping at the theme's inset.
        super.show();
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
    }

    public static class Builder {
        private Context context;
        private String title;
        private android.view.View.OnClickListener positiveListener;
        private android.view.View.OnClickListener negativeListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public View getContentView() {
            return contentView;
        }

        /**
         * 设置整个自定义的 contentView
         *
         * @param v
         */
        public void setContentView(View v) {
            // Returns void, unlike the other setters, so it cannot be chained. The view must have
            // no parent when create() runs, because addView rejects a child that already has one.
            this.contentView = v;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public android.view.View.OnClickListener getPositiveListener() {
            return positiveListener;
        }

        public Builder setPositiveListener(android.view.View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public android.view.View.OnClickListener getNegativeListener() {
            return negativeListener;
        }

        public Builder setNegativeListener(android.view.View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public BottomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final BottomDialog dialog = new BottomDialog(context, R.style.MyDialogStyleBottom);

            // The back key and outside touches do not close the dialog, so the buttons are the way
            // to dismiss it.
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_bottom_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            TextView title = (TextView) layout.findViewById(R.id.txtTitle);
            title.setText(getTitle());
            Button btnPositive = (Button) layout.findViewById(R.id.btnAccept);
            Button btnNegative = (Button) layout.findViewById(R.id.btnCancel);
            LinearLayout rl_content = (LinearLayout) layout.findViewById(R.id.layoutContent);
            if (contentView != null) {
                // 如果设置了自定义的 contentView
                rl_content.addView(contentView, new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }
            // Without a positive listener the accept button is set to GONE and takes no space,
            // leaving only cancel.
            if (positiveListener != null) {//有确定选项
                btnPositive.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View v) {
                        dialog.dismiss();
                        // The anonymous listener reads positiveListener from the Builder at click
                        // time, not when create() ran, so a later setPositiveListener call on the
                        // same Builder changes what this button does.
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });
                btnPositive.setVisibility(android.view.View.VISIBLE);
            } else {//隐藏确定按钮
                btnPositive.setVisibility(android.view.View.GONE);
            }
            // The cancel button is always wired; with no negative listener it only dismisses the
            // dialog.
            btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });

            return dialog;
        }

    }
}
