/*
 * A horizontal tab strip whose item views come from an IndicatorAdapter; the Runnable observer
 * registered with the adapter rebuilds every item whenever the adapter signals a change. Selection
 * is kept as the selected and preSelected indices, and setCurrentItem marks the chosen child
 * selected and tells the TransitionListener 1 for it and 0 for the rest. onPageScrolled takes
 * page-scroll progress, which blends neighbouring items through the listener and moves the slide
 * bar that dispatchDraw paints under the items. A click on an item selects it, then reports the
 * new and previous index to the ItemSelectListener.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A PageIndicator whose items share the width of the view equally.
 */
public class FixedIndicatorView extends LinearLayout implements PageIndicator {

    private IndicatorAdapter adapter;
    private ItemSelectListener itemSelectListener;
    private TransitionListener transitionListener;
    private StickyHeaderProvider scrollBar;
    /**
     * -1 means nothing selected yet; otherwise it always holds a valid child index.
     */
    private int selected = -1;
    private int preSelected = -1;
    /**
     * The page and fraction last given by onPageScrolled or setCurrentItem; dispatchDraw places
     * the bar from them.
     */
    private int scrollPosition;
    private float scrollOffset;
    /** true: items share the width; false: items keep their own width */
    protected boolean splitEqually = true;

    /**
     * One fixed instance, so the same object is passed to registerObserver and unregisterObserver.
     */
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // The old adapter is detached so its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        rebuild();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    protected void rebuild() {
        // The old children are kept so the adapter can reuse each one as the convertView for the
        // same index.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Old view i is offered for item i; items past the old count get null.
            View item = adapter.getView(i, i < old.length ? old[i] : null, this);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setCurrentItem changes selected, so the listener gets the
                    // previous index.
                    int last = selected;
                    setCurrentItem(position, true);
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(v, position, last);
                    }
                }
            });
            // Zero width with weight 1 gives every item an equal share of the width; otherwise
            // each item keeps its own width.
            LayoutParams lp = splitEqually ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(item, lp);
        }
        // The old selection is kept but clamped to the new count: selected 5 with 3 items gives 2,
        // and no selection gives 0. Resetting selected to -1 makes the next call count as a
        // change, so preSelected becomes -1.
        int target = selected < 0 ? 0 : Math.min(selected, count - 1);
        selected = -1;
        if (count > 0) {
            setCurrentItem(target, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // Out-of-range indices are ignored, including -1 from setOnTransitionListener before
        // anything is selected.
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        // Choosing the current item again keeps preSelected but still refreshes every child's
        // state.
        if (item != selected) {
            preSelected = selected;
            selected = item;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == selected);
            if (transitionListener != null) {
                transitionListener.onTransition(child, i, i == selected ? 1 : 0);
            }
        }
        // The bar snaps under the selected item with no offset.
        scrollPosition = selected;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return selected;
    }

    @Override
    public int getPreSelectItem() {
        return preSelected;
    }

    @Override
    public View getItemView(int item) {
        // Gives null outside the range; the callers below rely on this for position + 1 at the
        // last item.
        return item >= 0 && item < getChildCount() ? getChildAt(item) : null;
    }

    @Override
    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void setOnTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
        // Replays the current selection to the new listener; nothing happens while selected is -1.
        setCurrentItem(selected, false);
    }

    @Override
    public void setScrollBar(StickyHeaderProvider scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        // An offset of 0 means resting on a page, so no blend is sent then. Position 1 at offset
        // 0.3 gives item 1 the value 0.7 and item 2 the value 0.3.
        if (transitionListener != null && positionOffset > 0) {
            View from = getItemView(position);
            View to = getItemView(position + 1);
            if (from != null) {
                transitionListener.onTransition(from, position, 1 - positionOffset);
            }
            if (to != null) {
                transitionListener.onTransition(to, position + 1, positionOffset);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View from = getItemView(scrollPosition);
        if (scrollBar == null || from == null) {
            return;
        }
        View bar = scrollBar.getSlideView();
        View to = getItemView(scrollPosition + 1);
        // The bar's left slides between the two items' lefts: lefts 0 and 200 at offset 0.25 give
        // 50. At the last item, to is null and the bar stays on from.
        float left = from.getLeft() + (to == null ? 0 : (to.getLeft() - from.getLeft()) * scrollOffset);
        int width = scrollBar.getWidth(from.getWidth());
        int height = scrollBar.getHeight(from.getHeight());
        // The bar view is not a child, so it is measured and laid out by hand at the size the
        // provider gives before each draw.
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int save = canvas.save();
        // Centres the bar across the current item's width and sets it on the strip's bottom edge.
        canvas.translate(left + (from.getWidth() - width) / 2f, getHeight() - height);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
