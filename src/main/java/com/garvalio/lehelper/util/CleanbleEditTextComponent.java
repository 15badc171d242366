/*
 * Single-line text field that shows a clear icon in its right drawable slot while it has text, and
 * empties itself when the icon is tapped. Constructors read the name and initial text from styled
 * attributes, then initView gets the icon and adds a focus listener and a text watcher. Both of
 * those show or hide the icon through setClearDrawableVisible.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garvalio.lehelper.R;

public class CleanbleEditTextComponent extends EditText implements
        NamedValue {

    public static interface OnTouchCleanIconCallback {
        void onTouchCleanIcon(CleanbleEditTextComponent sender);
    }

    protected String name;
    protected Drawable clearDrawable;
    protected OnTouchCleanIconCallback onTouchCleanIconCallback;
    protected Object extraValue;

    public OnTouchCleanIconCallback getOnTouchCleanIconCallback() {
        return onTouchCleanIconCallback;
    }

    public void setOnTouchCleanIconCallback(
            OnTouchCleanIconCallback onTouchCleanIconCallback) {
        this.onTouchCleanIconCallback = onTouchCleanIconCallback;
    }

    public CleanbleEditTextComponent(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        initView();
    }

    public CleanbleEditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView();
    }

    public CleanbleEditTextComponent(Context context) {
        super(context);

        initView();
    }

    protected void loadAttributes(Context context, AttributeSet attrs) {
        // Index 0 is read as the name and index 1 as the text; a missing attribute gives null,
        // which setValue turns into empty text.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommuComponent);
        setName(arr.getString(0));
        setValue(arr.getString(1));
        arr.recycle();
        setSingleLine(true);
    }

    protected void initView() {
        // get delete button picture
        clearDrawable = getCompoundDrawables()[2];
        // A right drawable given in layout is reused; otherwise the default selector is loaded and
        // given bounds, since setCompoundDrawables needs drawables whose bounds are already set.
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
        }

        setOnFocusChangeListener(new FocusChangeListener());

        addTextChangedListener(new ClearTextWatcher());

        // Starts hidden even if loadAttributes already set text, because the watcher was added
        // after that text was set.
        setClearDrawableVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // touch lies on the right compound drawable area
                boolean touch = (event.getX() > (this.getWidth() -
                        this.getTotalPaddingRight())) &&
                        (event.getX() < ((this.getWidth() -
                                this.getPaddingRight())));
                boolean haveText = getText().toString().length() >= 1;

                // The icon is hit only when x lies between width minus total right padding and
                // width minus plain right padding. With width 300, padding 10 and total 50, x must
                // be strictly between 250 and 290.
                if (touch && haveText) {
                    this.setText("");
                    if (onTouchCleanIconCallback != null) {
                        onTouchCleanIconCallback.onTouchCleanIcon(this);
                    }
                    // Leaves with true without calling super, so an icon tap never reaches the
                    // EditText's own handling.
                    break;
                }

            // Reached directly for other actions, and by fall-through for an ACTION_UP that missed
            // the icon or found no text.
            default:

                ret = super.onTouchEvent(event);
                break;
        }

        return ret;
    }

    /**
     * Swaps only the right slot and passes the other three current drawables back unchanged.
     */
    protected void setClearDrawableVisible(boolean fVisible) {
        // 设置删除按钮可见，否则不显示
        Drawable rightDraw;

        if (fVisible) {
            rightDraw = clearDrawable;
        } else {
            rightDraw = null;
        }

        // 设置EditText // Drawables位置，可以设置left, bottom, top, right
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDraw,
                getCompoundDrawables()[3] // bottom
        );
    }

    /**
     * On gaining focus the icon shows only if there is text; on losing focus it is always hidden.
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean haveText;
            if (hasFocus) {
                // 得到焦点时有文本则显示delete
                haveText = getText().toString().length() >= 1;
                setClearDrawableVisible(haveText);
            } else {
                // 失去焦点则直接隐藏delete
                setClearDrawableVisible(false);
            }
        }
    }

    private class ClearTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean haveText;
            // 有文本时设置delete图标
            haveText = getText().toString().length() >= 1;
            setClearDrawableVisible(haveText);
        }

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Object getValue() {
        return this.getText().toString();
    }

    @Override
    public void setValue(Object value) {
        // null and any value whose trimmed string is "null" become empty text: " null " gives "",
        // while 5 gives "5".
        super.setText(value == null ? "" :
                (value.toString().trim().equals("null") ? "" : value + ""));
    }

    @Override
    public String getPairedName() {
        // Both paired getters return null.
        return null;
    }

    @Override
    public Object getPairedValue() {
        return null;
    }
}
