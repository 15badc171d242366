/*
 * Draws a vertical column of index strings, one per equal-height row, and turns touches into a
 * selected row. dispatchTouchEvent marks the bar as touched, and getIndexByY maps the touch Y to a
 * row. When the row changes, updateSelection redraws, shows the row's text in the optional
 * TextView and notifies the listener. onDraw enlarges and recolours the selected row only during a
 * touch; on lift or cancel the overlay hides and the selection resets. Layout attributes supply
 * padding, colours, scales, boldness and a text-size cap.
 */
package com.garvalio.lehelper.view.sidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似ListView右边的字母索引栏
 */
public class SideBar extends View {
    /**
     * Read by position below: index 0 is the general padding, 1 the top and 2 the bottom.
     */
    private static final int[] STYLEABLE_PADDING_ATTRS = new int[]{
            android.R.attr.padding,
            android.R.attr.paddingTop,
            android.R.attr.paddingBottom
    };
    private static final float BASELINE_FACTOR = 0.45f;
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Upper bound in pixels on the selected text size; onDraw shrinks both sizes to stay within
     * it.
     */
    private int maxTextSize = 32;
    /**
     * Normal and selected text sizes are these fractions of one row's height.
     */
    private float normalScale = 0.85f;
    private float selectedScale = 0.9f;
    private int normalColor = 0xff336598;
    private int selectedColor = 0xff3399ff;
    private int padding = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    private Paint paint;
    private List<String> letters;
    private int currentIndex = -1;
    private boolean touching;
    private boolean boldText = true; // 文字是否加粗

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, STYLEABLE_PADDING_ATTRS);
        padding = a.getDimensionPixelSize(0, padding);
        paddingTop = a.getDimensionPixelSize(1, paddingTop);
        paddingBottom = a.getDimensionPixelSize(2, paddingBottom);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        normalColor = a.getColor(0, normalColor);
        selectedColor = a.getColor(1, selectedColor);
        normalScale = a.getFloat(2, normalScale);
        selectedScale = a.getFloat(3, selectedScale);
        boldText = a.getBoolean(4, boldText);
        // A zero or missing cap keeps the default of 32 pixels.
        int max = a.getDimensionPixelSize(5, 0);
        if (max > 0) {
            maxTextSize = max;
        }
        a.recycle();
        // A top or bottom value of 0, whether set or absent, falls back to the general padding.
        paddingTop = paddingTop == 0 ? padding : paddingTop;
        paddingBottom = paddingBottom == 0 ? padding : paddingBottom;

        setData(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z", "#"});
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        listener = l;
    }

    public void setTextView(TextView tv) {
        textView = tv;
        if (textView != null) {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the array into a new list, so later changes to the array are not drawn; null or empty
     * gives an empty list, which onDraw skips. The Paint and its typeface are fixed on the first
     * call only.
     */
    public void setData(String[] array) {
        letters = new ArrayList<String>();
        if (array != null && array.length > 0) {
            for (String s : array) {
                letters.add(s);
            }
        }
        if (paint == null) {
            paint = new Paint();
            if (boldText) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }
        }
        invalidate();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show at the next redraw.
     */
    public void setData(List<String> list) {
        letters = list;
        if (paint == null) {
            paint = new Paint();
            if (boldText) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }
        }
        invalidate();
    }

    /**
     * Out-of-range positions become -1; the highlight is drawn only while touching, and the next
     * lift resets it.
     */
    public void setCurrentItem(int position) {
        currentIndex = position;
        if (currentIndex < 0) {
            currentIndex = -1;
        }
        if (currentIndex >= letters.size()) {
            currentIndex = -1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two entries draws nothing, matching the two-entry threshold in
        // dispatchTouchEvent.
        if (letters == null || letters.size() <= 1) {
            return;
        }
        // Integer division makes the row height whole pixels: 560 px tall, no padding and 27
        // entries give 20, so normal text 17 and selected 18.
        float height = (getMeasuredHeight() - paddingBottom - paddingTop) / letters.size();
        float size = normalScale * height;
        float s = selectedScale * height;
        // Capping keeps the normal-to-selected ratio: a 40 px row gives selected 36, capped to 32,
        // and normal 0.85 × 32 / 0.9, about 30.2.
        if (s > maxTextSize) {
            s = maxTextSize;
            size = normalScale * s / selectedScale;
        }
        if (touching) {
            for (int i = 0; i < letters.size(); i++) {
                if (i != currentIndex) {
                    paint.setTextSize(size);
                    paint.setColor(normalColor);
                    float x = (getMeasuredWidth() - paint.measureText(getItem(i))) / 2;
                    // The baseline is the row's middle lowered by 45% of the text size, roughly
                    // centring the glyphs in their row.
                    float y = paddingTop + i * height + height / 2 + size * BASELINE_FACTOR;
                    canvas.drawText(getItem(i), x, y, paint);
                    continue;
                }
                paint.setTextSize(s);
                paint.setColor(selectedColor);
                float x = (getMeasuredWidth() - paint.measureText(getItem(i))) / 2;
                float y = paddingTop + i * height + height / 2 + s * BASELINE_FACTOR;
                canvas.drawText(getItem(i), x, y, paint);
            }
        } else {
            for (int i = 0; i < letters.size(); i++) {
                paint.setTextSize(size);
                paint.setColor(normalColor);
                float x = (getMeasuredWidth() - paint.measureText(getItem(i))) / 2;
                float y = paddingTop + i * height + height / 2 + size * BASELINE_FACTOR;
                canvas.drawText(getItem(i), x, y, paint);
            }
        }
    }

    private String getItem(int position) {
        if (letters == null || letters.size() <= 0 || position < 0 || position >= letters.size()) {
            return null;
        }
        return letters.get(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is consumed, even with fewer than two entries. Down and move select; up and
        // cancel clear touching first, so updateSelection reports the final row and then resets.
        if (letters != null && letters.size() >= 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    touching = false;
                    setSelected(false);
                    updateSelection(event.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    setSelected(false);
                    updateSelection(event.getY());
                    break;
                default:
                    touching = true;
                    setSelected(true);
                    updateSelection(event.getY());
                    break;
            }
        }
        return true;
    }

    private int getIndexByY(float y) {
        // Uses the same integer row height as onDraw: y 105 with top padding 0 and 20 px rows
        // gives row 5, F in the default list. Positions outside the rows clamp to the first or
        // last.
        int position = (int) ((y - paddingTop) / ((getMeasuredHeight() - paddingBottom - paddingTop) / letters.size()));
        if (position < 0) {
            position = 0;
        } else if (position >= letters.size()) {
            position = letters.size() - 1;
        }
        return position;
    }

    private void updateSelection(float y) {
        int i = getIndexByY(y);
        // Listener and overlay fire only on a row change; because a lift sets the index to -1, the
        // first event of the next touch always reports.
        if (i != currentIndex) {
            currentIndex = i;
            invalidate();
            String item = getItem(currentIndex);
            if (textView != null) {
                textView.setText(item);
                textView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(currentIndex, item);
            }
        }
        // After up or cancel, and after any report above, the overlay hides and the selection
        // clears.
        if (!touching) {
            invalidate();
            if (textView != null) {
                textView.setText(null);
                textView.setVisibility(View.GONE);
            }
            currentIndex = -1;
        }
    }
}
