/*
 * Replaces RecyclerView's measuring with a manual pass. Each adapter row is bound through the
 * recycler, measured against the parent spec and recycled again. Widths and heights are then
 * combined along the list's orientation. An EXACTLY dimension keeps its given size, any other mode
 * gets the summed content plus padding.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that lets a RecyclerView inside a scroll view take the full size of all its
 * rows: the wrapping dimension is the sum of every child's measured size.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is measured on every pass, so the cost grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child;
            try {
                child = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                // A position the recycler cannot supply ends the pass; rows measured so far still
                // count.
                break;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child spec is derived from the parent's spec minus this manager's padding and
            // the row's own layout size, as a ViewGroup would for its children.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Margins are added to the measured size, so a 40px row with 5px top and bottom
            // margins counts as 50px.
            int childWidth = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int childHeight = child.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // The view is only borrowed for measuring and goes straight back to the recycler.
            recycler.recycleView(child);
            // Along the list's direction sizes add up; across it the largest row wins. Example:
            // three vertical rows of 40px each and 300px, 280px, 320px wide give height 120 and
            // width 320.
            if (getOrientation() == HORIZONTAL) {
                width += childWidth;
                height = Math.max(height, childHeight);
            } else {
                height += childHeight;
                width = Math.max(width, childWidth);
            }
        }
        // With 8px top and bottom padding, the 120px of rows above give 136px unless the height
        // spec is EXACTLY, in which case its own size is used.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    /** The measuring above replaces RecyclerView's own wrap-content pass. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }
}
