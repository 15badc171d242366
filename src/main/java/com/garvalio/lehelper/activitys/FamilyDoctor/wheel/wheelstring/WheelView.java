/*
 * Custom picker view that paints adapter strings on a vertical wheel centred on the selected
 * index, and lets the user drag or fling it. Touches go to a GestureDetector. Drags call scroll,
 * which accumulates a sub-item offset and steps currentIndex whenever that offset passes half an
 * item, notifying change listeners. A fling starts a FlingThread that posts decaying scroll steps
 * back to the UI thread, then settles. Every draw rebuilds the rows outward from the centre,
 * shrinking and skewing each by its distance, then paints gradients, an optional label and divider
 * lines.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garvalio.lehelper.R;

import java.util.LinkedList;

@SuppressLint("ClickableViewAccessibility")
public class WheelView extends View {
    // 滑动相关
    private static final int MIN_FLING_VELOCITY = 600;
    /**
     * onFling divides the velocity beyond MIN_FLING_VELOCITY by this to express it in item
     * heights.
     */
    private static final int FLING_VELOCITY_SCALE = 800;  // 滑动相关
    /**
     * Each fling step moves sqrt(225 + |velocity|) / SCROLL_STEPS * itemHeight * SCROLL_DECAY
     * pixels. At least one quarter item is moved per step, since sqrt(225) / 15 is 1.
     */
    private static final float SCROLL_DECAY = 0.25f;

    private static final float SCROLL_STEPS = 15f;


    /**
     * Fraction of textSize taken as glyph height. Half of it is added to a row's centre to get its
     * baseline, which centres the text vertically.
     */
    private static final float TEXT_HEIGHT_RATIO = 0.6f;   // 文字占位的高度系数
    /**
     * Rebuilt on every draw; buildItems clears it first.
     */
    private final LinkedList<DrawItem> items = new LinkedList<DrawItem>();

    private final GestureDetector gestureDetector;
    /**
     * Pixel shift of the wheel away from the exact centre of currentIndex. scroll keeps it within
     * half an item height.
     */
    private float scrollOffset;
    private FlingThread flingThread;
    private WheelTextAdapter adapter;
    /**
     * Selected adapter index, or -1 once an absent or empty adapter has been seen.
     */
    private int currentIndex;


    /**
     * Both shaders are recreated in onMeasure because their gradients span the view height.
     */
    private Shader selectedShader;
    private Shader normalShader;

    private int viewWidth;
    private int viewHeight;
    private float centerX;
    private float centerY;


    private String label = null;//标签名称
    private int labelColor = 0;//标签颜色

    private float labelSize = 36;//标签大小
    /**
     * Label start as a fraction of viewWidth. The label is drawn only when this is strictly
     * between 0 and 1, so the default -1 hides it.
     */
    private float labelPosition = -1;//标签位置

    /**
     * Horizontal centre of the text column, as a fraction of viewWidth.
     */
    private float centerRatio = .5f;

    private int selectedColor = 0xFFF8413C;
    private int centerColor = 0xA0000000;
    private int edgeColor = 0x32000000;
    private int dividerColor = 0;
    /**
     * Row pitch as a multiple of text size, e.g. 36 * 1.7 gives an itemHeight of 61.2.
     */
    private float itemSpacing = 1.7f;
    private float textSkewX = 0;

    /**
     * These shrink factors are multiplied by a row's normalised distance from centre in
     * measureItem.
     */
    private float textSkewScale = 0;

    private float scaleShrink = 0;

    private float sizeShrink = 0;

    private float itemPadding = 0;

    /**
     * Scales fling strength; the constructor resets values outside 0.1..100 to 1.
     */
    private float flingSpeedFactor = 1;
    private float itemTextSize = 36;
    /**
     * Placeholder only; the constructor recomputes it from itemTextSize and itemSpacing.
     */
    private float itemHeight = itemTextSize;

    /**
     * When true, rows above the centre skew one way and rows below the other; when false, all rows
     * skew the same way.
     */
    private boolean skewAboveCenter = true;

    /**
     * When true, indices wrap modulo the item count; otherwise they clamp at the first and last
     * item.
     */
    boolean cyclic = true;
    private final Paint dividerPaint;
    private final Paint textPaint;

    private final LinkedList<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
    private final LinkedList<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {


        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // distanceY is positive when the finger moves up. That increases scrollOffset and
            // advances to later indices.
            scroll(distanceY);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            boolean started = false;
            float velocity = 0;
            // Speeds below 600 in magnitude leave velocity at 0, so no fling starts. For example,
            // velocityY 1400 with factor 1 gives -(800/800 + 1) * itemHeight = -2 itemHeights; a
            // downward fling becomes negative and heads toward earlier indices.
            if (velocityY > MIN_FLING_VELOCITY) {
                velocity = -((velocityY - MIN_FLING_VELOCITY)
                        * flingSpeedFactor / FLING_VELOCITY_SCALE
                        + 1) * itemHeight;
            } else if (velocityY < -MIN_FLING_VELOCITY) {
                velocity = ((-velocityY - MIN_FLING_VELOCITY)
                        * flingSpeedFactor / FLING_VELOCITY_SCALE
                        + 1) * itemHeight;
            }
            // Any velocity past the threshold is at least one itemHeight in magnitude, so this
            // passes whenever itemHeight exceeds 10 pixels. Any earlier thread was already aborted
            // by stopFling on the preceding ACTION_DOWN.
            if (velocity > 10 || velocity < -10) {
                flingThread = new FlingThread(velocity);
                flingThread.start();
                started = true;
            }
            return started;
        }
    };

    public WheelView(final Context context) {
        this(context, null);
    }

    public WheelView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute falls back to the field's current value when absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);

        selectedColor = a.getColor(R.styleable.WheelView_itemSelectedColor, selectedColor);
        centerColor = a.getColor(R.styleable.WheelView_itemCenterColor, centerColor);
        edgeColor = a.getColor(R.styleable.WheelView_itemEdgeColor, edgeColor);
        textSkewX = a.getFloat(R.styleable.WheelView_textSkewX, textSkewX);
        textSkewScale = a.getFloat(R.styleable.WheelView_textSkewScale, textSkewScale);
        itemSpacing = a.getFloat(R.styleable.WheelView_itemSpacing, itemSpacing);
        dividerColor = a.getColor(R.styleable.WheelView_dividerColor, dividerColor);
        itemTextSize = a.getDimension(R.styleable.WheelView_itemTextSize, itemTextSize);
        sizeShrink = a.getFloat(R.styleable.WheelView_sizeShrink, sizeShrink);
        scaleShrink = a.getFloat(R.styleable.WheelView_scaleShrink, scaleShrink);
        // The attribute is a fraction of the text size, e.g. 0.5 with size 36 gives 18 pixels.
        itemPadding = itemTextSize * a.getFloat(R.styleable.WheelView_itemPadding, itemPadding);
        flingSpeedFactor = a.getFloat(R.styleable.WheelView_flingSpeedFactor, flingSpeedFactor);
        labelColor = a.getColor(R.styleable.WheelView_labelColor, labelColor);
        label = a.getString(R.styleable.WheelView_label);
        labelSize = a.getDimension(R.styleable.WheelView_labelSize, labelSize);
        labelPosition = a.getFloat(R.styleable.WheelView_labelPosition, labelPosition);
        centerRatio = a.getFloat(R.styleable.WheelView_centerRatio, centerRatio);
        skewAboveCenter = a.getBoolean(R.styleable.WheelView_skewAboveCenter, skewAboveCenter);
        cyclic = a.getBoolean(R.styleable.WheelView_cyclic, cyclic);
        a.recycle();

        // Skew factors outside ±0.99 are discarded as 0.
        if (textSkewX > 0.99 || textSkewX < -0.99) {
            textSkewX = 0;
        }
        if (textSkewScale > 0.99 || textSkewScale < -0.99) {
            textSkewScale = 0;
        }
        if (flingSpeedFactor < 0.1 || flingSpeedFactor > 100) {
            flingSpeedFactor = 1;
        }
        // A color of 0, either unset or fully transparent, makes the label use selectedColor.
        if (labelColor == 0) {
            labelColor = selectedColor;
        }

        // Must follow the attribute reads, because both inputs may have been overridden.
        itemHeight = itemTextSize * itemSpacing;

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);
        textPaint.setTextSize(itemTextSize);
        textPaint.setStyle(Paint.Style.FILL);

        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then moved keeps producing scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);


    }

    /**
     * Takes the spec sizes as they are, then builds shaders whose gradients run across the full
     * view height.
     */
    @SuppressLint("DrawAllocation")
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // centerY also normalises each row's distance in measureItem, so it must be set before the
        // first draw.
        centerY = viewHeight / 2.0f;
        centerX = viewWidth * centerRatio;

        // The gradient runs in view coordinates, from edgeColor at top and bottom to centerColor
        // at mid-height. A row's tint therefore depends on its screen position, not on its index.
        normalShader = new LinearGradient(0, 0, 0, viewHeight, new int[]{edgeColor, centerColor, edgeColor},
                new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
        // Both stops are selectedColor, so this is effectively a solid colour.
        selectedShader = new LinearGradient(0, 0, 0, viewHeight, selectedColor,
                selectedColor, Shader.TileMode.CLAMP);
    }

    /**
     * Resets the offset and clamps currentIndex into the new adapter's range before redrawing.
     */
    public void setAdapter(final WheelTextAdapter adapter) {
        this.adapter = adapter;
        validateCurrentItem();
        invalidate();
    }


    public WheelTextAdapter getAdapter() {
        return adapter;
    }


    public void addChangedListener(final OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }


    public void removeChangedListener(final OnWheelChangedListener listener) {
        changedListeners.remove(listener);
    }

    protected void notifyChanged(final int oldValue, final int newValue) {
        for (final OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollListener(final OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeScrollListener(final OnWheelScrollListener listener) {
        scrollListeners.remove(listener);
    }

    protected void notifyScrollingStarted() {
        for (final OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (final OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * @return the current item index
     */
    public int getCurrentItem() {
        return currentIndex;
    }


    /**
     * Ignored for an absent or empty adapter. When cyclic, out-of-range values wrap, e.g. count 10
     * turns -3 into 7 and 23 into 3; when not cyclic, out-of-range values are ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        if (index != currentIndex) {
            int oldIndex = currentIndex;
            currentIndex = index;
            notifyChanged(oldIndex, currentIndex);
        }
        // Runs even when the index is unchanged. It aborts any fling and zeroes the offset so the
        // wheel rests exactly on the selection.
        stopFling();
    }

    /**
     * The detector sees every event first. Its result decides whether the wheel settles here or
     * leaves settling to a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        // A new touch halts momentum before the drag begins.
        if (action == MotionEvent.ACTION_DOWN) {
            // if down start dragging
            stopFling();
            notifyScrollingStarted();
        }

        // UP, CANCEL and other events the detector did not consume (i.e. not a fling) snap the
        // wheel and report the end. After a consumed fling, FlingThread settles and reports the
        // end instead.
        if (event.getAction() != MotionEvent.ACTION_DOWN
                && event.getAction() != MotionEvent.ACTION_MOVE && !eventConsumed) {
            settle();
            notifyScrollingFinished();
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Ensure that currently selected item is in valid range. This method should be called after change
     * the adapter. currentIndex float location may be out of count after the adapter change.
     */
    private void validateCurrentItem() {
        int old = currentIndex;

        // A new adapter always starts with no partial offset. Listeners are then notified
        // unconditionally, so old and new may be equal.
        scrollOffset = 0;
        if (adapter == null || adapter.getItemsCount() == 0) {
            currentIndex = -1;
        } else if (currentIndex < 0) {
            currentIndex = 0;
        } else if(currentIndex >= adapter.getItemsCount()) {
            currentIndex = adapter.getItemsCount() - 1;
        }

        notifyChanged(old, currentIndex);
    }

    /**
     * Adds distance to scrollOffset and converts whole item heights into index steps. The offset
     * is left within ±itemHeight/2.
     */
    private void scroll(float distance) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            scrollOffset = 0;
            currentIndex = -1;
            return;
        }
        scrollOffset += distance;
        int changedStep = 0;
        // For example, itemHeight 60, offset 40 and distance 50 give 90. That exceeds 30 once, so
        // the step is +1 and the offset is 30.
        if (scrollOffset > itemHeight/2) {
            while (scrollOffset > itemHeight/2) {
                changedStep += 1;
                scrollOffset -= itemHeight;
            }
        } else if (scrollOffset < -itemHeight/2) {
            while (scrollOffset < -itemHeight/2) {
                changedStep -= 1;
                scrollOffset += itemHeight;
            }
        }
        int old = currentIndex;
        // Wraps by whole counts, e.g. count 5, index 4 plus 2 steps gives 6, then 1.
        if (cyclic) {
            currentIndex += changedStep;
            if (currentIndex < 0) {
                while (currentIndex < 0) {
                    currentIndex += adapter.getItemsCount();
                }
            } else if (currentIndex >= adapter.getItemsCount()) {
                while (currentIndex >= adapter.getItemsCount()) {
                    currentIndex -= adapter.getItemsCount();
                }
            }
        } else {
            currentIndex += changedStep;
            if (currentIndex < 0) {
                currentIndex = 0;
            } else if (currentIndex >= adapter.getItemsCount()) {
                currentIndex = adapter.getItemsCount() - 1;
            }
            // At either end, any offset pointing further out is dropped, so a non-cyclic wheel
            // cannot be dragged past its first or last item.
            if (currentIndex == 0 && scrollOffset < 0) {
                scrollOffset = 0;
            } else if (currentIndex == adapter.getItemsCount() - 1 && scrollOffset > 0) {
                scrollOffset = 0;
            }
        }
        // Listeners hear only real changes here.
        if (old != currentIndex) {
            notifyChanged(old, currentIndex);
        }

    }

    /**
     * Rows are rebuilt from the current offset on every frame rather than cached.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        buildItems();
        drawItems(canvas);
        canvas.restore();
    }

    private void buildItems() {
        items.clear();
        textPaint.setTextScaleX(1);

        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Screen centre of the selected row. A positive offset lifts it above centre. viewHeight /
        // 2 is integer division.
        float y = viewHeight/2 - scrollOffset;
        DrawItem itemA, itemB;
        // The two rows bracketing the centre line are chosen here. itemB is always the upper one
        // and itemA the lower, whichever of them is the selected index.
        if (y >= viewHeight/2) {
            itemA = new DrawItem();
            itemA.index = currentIndex;
            itemA.position = y;

            itemB = new DrawItem();
            int curr = currentIndex - 1;
            if (cyclic) {
                while (curr < 0) {
                    curr += adapter.getItemsCount();
                }
                itemB.index = curr;
            } else {
                itemB.index = curr;
            }

            itemB.position = itemA.position - itemHeight;
        } else {
            itemB = new DrawItem();
            itemB.index = currentIndex;
            itemB.position = y;

            itemA = new DrawItem();
            int curr = currentIndex + 1;
            if (cyclic) {
                while (curr >= adapter.getItemsCount()) {
                    curr -= adapter.getItemsCount();
                }
                itemA.index = curr;
            } else {
                itemA.index = curr;
            }

            itemA.position = itemB.position + itemHeight;
        }
        measureItem(itemA);
        measureItem(itemB);
        items.add(itemB);
        items.add(itemA);

        buildItemsAbove(itemB);
        buildItemsBelow(itemA);

    }

    private void buildItemsAbove(DrawItem top) {
        // Spacing uses the neighbour's shrunken textSize, so rows pack tighter away from the
        // centre. Rows are added until y reaches the top edge.
        float y = top.position - top.textSize * itemSpacing;
        int currentIndex = top.index - 1;
        if (cyclic) {
            while (currentIndex < 0) {
                currentIndex += adapter.getItemsCount();
            }
        }
        while (y > 0) {
            DrawItem item = new DrawItem();
            item.index = currentIndex;
            item.position = y;
            measureItem(item);

            items.add(item);

            y -= item.textSize * itemSpacing;
            // In a non-cyclic wheel this may go negative, and those rows stay textless.
            currentIndex -= 1;
            if (cyclic) {
                while (currentIndex < 0) {
                    currentIndex += adapter.getItemsCount();
                }
            }
        }
    }

    private void buildItemsBelow(DrawItem bottom) {
        float y = bottom.position ;
        y += bottom.textSize * itemSpacing;
        int currentIndex = bottom.index + 1;
        if (cyclic) {
            // Wraps past the last index back to 0. In a non-cyclic wheel, rows past the end get no
            // text.
            currentIndex %= adapter.getItemsCount();
        }
        while (y < viewHeight) {
            DrawItem item = new DrawItem();
            item.index = currentIndex;
            item.position = y;
            measureItem(item);

            items.add(item);

            y += item.textSize* itemSpacing;
            currentIndex += 1;
            if (cyclic) {
                currentIndex %= adapter.getItemsCount();
            }
        }
    }

    /**
     * ratio0 is 0 at the centre line and 1 at the top or bottom edge. For example, centerY 300 and
     * position 150 give 0.5.
     */
    private void measureItem(DrawItem item) {
        float ratio0 = Math.abs(item.position - centerY) / centerY;
        float scale = 1.0f - scaleShrink * ratio0;
        float sizeRatio = 1.0f - sizeShrink * ratio0;
        item.textSize = (int) (itemTextSize * sizeRatio);
        // Dividing by sizeRatio makes drawn width follow scale alone, since itemTextSize *
        // sizeRatio * scale / sizeRatio = itemTextSize * scale. For example, sizeShrink 0.4 and
        // scaleShrink 0.2 at ratio 0.5 give textSize 28 (28.8 truncated) and textScaleX 0.9 / 0.8
        // = 1.125.
        item.textScaleX = scale / sizeRatio;

        // With skewAboveCenter, rows above the centre get +textSkewScale * ratio0 and rows below
        // get the negative; without it, every row gets the positive value.
        item.skewX = skewAboveCenter ? item.position < centerY ? textSkewScale * ratio0 : -textSkewScale * ratio0 : textSkewScale * ratio0;

        // Rows whose index is out of range keep a null text.
        if (item.index >= 0 && item.index < adapter.getItemsCount()) {
            item.text = adapter.getItem(item.index);
        }
    }

    /**
     * Paints every built row centred on centerX, then the optional label and the two divider lines
     * that bound the selected band.
     */
    private void drawItems(Canvas canvas) {
        for (DrawItem item : items) {
            if (item.text == null || item.text.length() == 0) {
                continue;
            }

            textPaint.setTextSize(item.textSize);
            textPaint.setTextScaleX(item.textScaleX);
            // Summed glyph widths at the row's size and stretch give the total text width used to
            // centre it horizontally.
            float[] widths = new float[item.text.length()];
            textPaint.getTextWidths(item.text, widths);
            float width = 0.0f;
            for (float temp : widths)
                width += temp;


            float textHalfHeight = item.textSize * TEXT_HEIGHT_RATIO / 2;
            float x = centerX - width / 2;
            float y = item.position + textHalfHeight;

            // Compared by index, so in a cyclic wheel with fewer items than visible rows, every
            // copy of the selected index is highlighted.
            if (item.index == currentIndex) {
                textPaint.setShader(selectedShader);
            } else {
                textPaint.setShader(normalShader);
            }
            textPaint.setTextSkewX(item.skewX);
            canvas.drawText(item.text, x, y, textPaint);
        }

        // The label appears only when non-empty and labelPosition is strictly inside (0, 1).
        if (label != null && label.length() > 0 && labelPosition > 0 && labelPosition < 1) {
            textPaint.setTextSize(labelSize);
            textPaint.setColor(labelColor);
            // Clearing the shader lets labelColor take effect; later rows set their shader again.
            textPaint.setShader(null);
            textPaint.setTextSkewX(0);
            textPaint.setTextScaleX(1);
            float x = labelPosition * viewWidth;
            // Baseline matches an unshrunk row at the centre line, so the label lines up with the
            // selected item.
            float y = centerY + (itemTextSize * TEXT_HEIGHT_RATIO / 2);

            canvas.drawText(" " + label, x, y, textPaint);
        }

        // A dividerColor of 0 disables the lines, which sit half an itemHeight above and below the
        // centre.
        if (dividerColor != 0) {

            // draw line
            canvas.drawLine(0, centerY - itemHeight / 2, viewWidth, centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, viewWidth, centerY + itemHeight / 2, dividerPaint);
        }
    }

    /**
     * Aborts any fling; zeroing the offset and then calling scroll(0) rechecks the index without
     * moving it. An empty adapter makes scroll set the index to -1.
     */
    private void stopFling() {
        if (flingThread != null) {
            flingThread.abort();
        }
        scrollOffset = 0;
        scroll(0);
        invalidate();
    }

    /**
     * Same as stopFling except it leaves any fling alone. The partial offset is dropped because
     * scroll already moved to the nearest item.
     */
    private void settle() {
        scrollOffset = 0;
        scroll(0);
        invalidate();
    }

    /**
     * Runs off the UI thread and posts each scroll step back through post, so scroll and
     * invalidate run on the UI thread. velocity counts down toward zero in item-height pixels.
     */
    class FlingThread extends Thread {
        float velocity;
        float direction;

        /**
         * Only cancel() sets this; abort() sets aborted, which also suppresses queued steps and
         * the final settle.
         */
        boolean cancelled;
        boolean aborted;
        boolean running;

        public FlingThread(float velocity) {
            super();
            this.direction = 0;
            cancelled = false;
            aborted = false;
            running = true;
            this.velocity = velocity;
            if (velocity < 0) {
                direction = -1;
            } else if (velocity > 0) {
                direction = 1;
            }
        }

        public void cancel() {
            cancelled = true;
        }

        public void abort() {
            this.aborted = true;
        }

        public void run() {
            super.run();
            while (running) {
                // For example, velocity 120 and itemHeight 60 give sqrt(345) ≈ 18.57. The step
                // distance is 18.57 / 15 * 60 * 0.25 ≈ 18.57 pixels, leaving velocity ≈ 101.4.
                float absVelocity = (float) Math.sqrt(225+ Math.abs(velocity));
                float distance;
                if (direction == -1) {
                    distance = -(absVelocity / SCROLL_STEPS) * itemHeight * SCROLL_DECAY;
                } else {
                    distance = (absVelocity / SCROLL_STEPS) * itemHeight * SCROLL_DECAY;
                }
                // distance has the same sign as velocity, so this always moves velocity toward
                // zero. The loop stops once it crosses zero.
                velocity -= distance;
                // The posted step checks aborted when it runs, so steps still queued after
                // stopFling do nothing.
                post(new Runnable() {
                    public void run() {
                        if(aborted || !running){
                            return;
                        }
                        scroll(distance);
                        invalidate();
                    }
                });
                if (cyclic) {
                    if (direction == 1 && velocity < 0) {
                        running = false;
                    } else if (direction == -1 && velocity > 0) {
                        running = false;
                    }
                } else {
                    // Non-cyclic wheels also stop once the selection reaches the end they are
                    // heading toward.
                    if (direction == 1) {
                        if (velocity < 0) {
                            running = false;
                        } else if (adapter != null && currentIndex == adapter.getItemsCount() - 1) {
                            running = false;
                        }
                    } else if (direction == -1) {
                        if (velocity > 0) {
                            running = false;
                        } else if (currentIndex == 0) {
                            running = false;
                        }
                    }
                }
                if (cancelled || aborted) {
                    break;
                }
                // About 50 steps per second.
                SystemClock.sleep(20);
            }
            // An aborted fling skips this because stopFling already snapped the wheel. Otherwise
            // the wheel snaps to the selected item and listeners learn that scrolling finished.
            if (!aborted) {
                post(new Runnable() {
                    public void run() {
                        settle();
                        notifyScrollingFinished();
                    }
                });
            }
        }
    }
}
