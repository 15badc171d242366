/*
 * Provides a dialog that sets its layout in the constructor and sends clicks on registered views
 * through one shared listener. Views are registered with bindClick or setCancelButton. Each click
 * first reaches the onViewClick hook. The cancel view then only dismisses; any other view notifies
 * the DialogClickListener with the dialog's tag and dismisses if dismissOnClick is set.
 * bindOutsideCancel dismisses when a touch is released outside an anchor view, and setTextById
 * sets text by reflection on any view with setText(CharSequence).
 */
package com.garvalio.lehelper.view.upimg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;

public abstract class BaseCenterDialog extends Dialog {
    protected Context context;
    protected DialogClickListener listener;

    /**
     * Handed unchanged to the listener on every non-cancel click.
     */
    private Object tag;
    private View anchorView;
    /**
     * -1 means no cancel view is registered; only setCancelButton changes it, and only when the
     * view exists.
     */
    private int cancelId = -1;
    private boolean dismissOnClick = true;

    /**
     * Shared by every bound view, so one set of routing rules covers all clicks.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view, view.getId());
            // The cancel view skips the listener and always dismisses, whatever dismissOnClick
            // says.
            if (view.getId() == cancelId) {
                dismiss();
            } else {
                if (listener != null) {
                    listener.onDialogClick(view, tag);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        }
    };

    public BaseCenterDialog(Context context, int layoutId, int themeStyle) {
        super(context, themeStyle);
        this.context = context;
        // The layout is set here so that subclass constructors can call findViewById right after
        // super.
        setContentView(layoutId);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setDismissOnClick(boolean dismiss) {
        this.dismissOnClick = dismiss;
    }

    /**
     * 点击指定View以外的区域时关闭对话框
     *
     * @param viewId
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindOutsideCancel(int viewId) {
        try {
            anchorView = this.findViewById(viewId);
        } catch (Exception e) {
            anchorView = null;
        }
        if (anchorView != null) {
            // The listener sits on the decor view, the window's root, so touch coordinates and
            // getLocationInWindow share the same origin.
            this.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int[] location = new int[2];
                        anchorView.getLocationInWindow(location);
                        int top = location[1];
                        int bottom = top + anchorView.getHeight();
                        int left = location[0];
                        int right = left + anchorView.getWidth();
                        // Example: anchor at left 0, top 1500, width 1080, height 420; a release
                        // at y 1400 is above the anchor and dismisses, while y 1700 keeps the
                        // dialog open.
                        if (x < left || x > right || y < top || y > bottom) {
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch the decor view receives, including down
                    // and move events.
                    return true;
                }
            });
        }
    }

    /**
     * 设置对话框的尺寸
     *
     * @param width
     * @param height
     */
    public void setSize(int width, int height) {
        getWindow().setLayout(width, height);
    }

    /**
     * 设置显示位置
     *
     * @param v
     */
    public void setGravityValue(int v) {
        getWindow().setGravity(v);
    }

    /**
     * 设置TextView的文本内容
     *
     * @param viewId
     * @param text
     */
    public void setTextById(int viewId, CharSequence text) {
        try {
            View view = findViewById(viewId);
            // Looking up setText by reflection lets any view with a public setText(CharSequence)
            // work; a missing view or method throws and is silently ignored.
            final Method method = view.getClass().getMethod("setText", CharSequence.class);
            method.setAccessible(true);
            // Null or empty text is written as "", which clears the view.
            if (TextUtils.isEmpty(text)) {
                method.invoke(view, "");
            } else {
                method.invoke(view, text);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 给View绑定单击事件
     *
     * @param viewId
     */
    public void bindClick(int viewId) {
        View view = null;
        try {
            view = this.findViewById(viewId);
        } catch (Exception e) {
            // 忽略异常
        }
        // An id that is not in the layout leaves nothing bound and raises no error.
        if (view != null) {
            view.setOnClickListener(this.clickListener);
        }
    }

    /**
     * 指定用来取消对话框的按钮
     *
     * @param viewId
     */
    public void setCancelButton(int viewId) {
        View view = null;
        try {
            view = this.findViewById(viewId);
        } catch (Exception e) {
            //忽略异常
        }
        if (view != null) {
            cancelId = viewId;
            view.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Subclass hook, called before the cancel and listener handling for every bound click.
     */
    protected void onViewClick(View view, int viewId) {
        //do nothing
    }
}
