/*
 * Lays out visible children in wrapping rows, putting horizontalSpacing between neighbours in a
 * row and verticalSpacing between rows, and counting each child's margins in its slot. onMeasure
 * applies the wrap rule to the offered width to find the widest row and the sum of the row
 * heights. onLayout applies the same rule again to the final width, using the child sizes
 * onMeasure stored, so the two passes must stay in step. The spacing setters request a new layout
 * so both passes run again. The layout-params overrides give every child MarginLayoutParams, which
 * both passes cast to.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a row is full (tag clouds of
 * hot searches and symptoms). Children may carry MarginLayoutParams.
 */
public class XCFlowLayout extends ViewGroup {

    /**
     * Pixel gap between neighbouring children of one row; the setter truncates its float, so 12.7
     * becomes 12.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public XCFlowLayout(Context context) {
        super(context);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = (int) horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = (int) verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Content width a row may fill; under UNSPECIFIED this size carries no limit, which is why
        // bounded gates the wrap test.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row that already holds a child wraps, so a child wider than maxWidth still gets a
            // row of its own rather than leaving an empty one. Example: maxWidth 300, spacing 10,
            // row at 250, child 60 gives 250+10+60=320>300, so the new row starts at 60.
            if (lineWidth > 0 && bounded && lineWidth + horizontalSpacing + cw > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                // Spacing goes only between children, never before the first child of a row.
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The loop flushes a row only when the next child wraps, so the last row is counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both take the widest row plus
        // padding, with no clamp to the AT_MOST size.
        int w = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted height under AT_MOST up to its limit and replaces it under
        // EXACTLY.
        int h = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the trailing spacing after each placed child, so this test equals
            // onMeasure's lineWidth + spacing + cw > maxWidth. Unlike onMeasure, it always runs
            // against the real width.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; x then advances by the full slot width cw
            // plus spacing.
            int cl = x + lp.leftMargin, ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the view convert them through
        // generateLayoutParams(LayoutParams), so the casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }
}
