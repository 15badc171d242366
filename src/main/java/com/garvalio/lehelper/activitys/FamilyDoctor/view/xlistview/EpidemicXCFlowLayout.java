package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places every child that is not GONE on its own row at the left padding, each one below the previous
 * one.
 */
public class EpidemicXCFlowLayout extends ViewGroup {
	private float horizontalSpacing;
	/** Vertical space between lines */
	private float verticalSpacing;

	public EpidemicXCFlowLayout(Context context) {
		super(context);
	}

	public EpidemicXCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHorizontalSpacing(float horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(float verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// widest shown child: the width is that plus the padding, as the spec allows (the spec's size
		// when EXACTLY, at most that size when AT_MOST, as for wrap_content)
		int widthSize = 0;
		int lefPadding = getPaddingLeft();
		int topPadding = getPaddingTop();
		int rightPadding = getPaddingRight();
		int bottomPadding = getPaddingBottom();

		// height of the previously measured child
		int maxHeightThisLine = 0;
		int currentHeight = topPadding;
		// rows placed so far: a child that is GONE takes no row, as in onLayout
		int rows = 0;
		final int count = getChildCount();
		for (int index = 0; index < count; ++index) {
			final View child = getChildAt(index);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			final LayoutParams lp = child.getLayoutParams();
			child.measure(getChildMeasureSpec(widthMeasureSpec, lefPadding
					+ rightPadding, lp.width), getChildMeasureSpec(
					heightMeasureSpec, topPadding + bottomPadding, lp.height));
			widthSize = Math.max(widthSize, child.getMeasuredWidth());
			final int childH = child.getMeasuredHeight();

			// The gap before a row is the previous child's height plus verticalSpacing. For
			// example, heights 30 and 50 with spacing 10 and padding 5 give 5+40+50+5 = 100.
			if (rows++ != 0) {
				// The compound assignment casts back to int, so a fractional spacing is dropped.
				currentHeight += maxHeightThisLine + verticalSpacing;
			}
			maxHeightThisLine = childH;

		}
		// With no children shown, the height is just the top and bottom padding.
		currentHeight += maxHeightThisLine + bottomPadding;
		int heightSize = resolveSize(currentHeight, heightMeasureSpec);

		setMeasuredDimension(resolveSize(widthSize + lefPadding + rightPadding, widthMeasureSpec), heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int ml = r - l;
		int positionX = getPaddingLeft();
		int positionY = getPaddingTop();
		getPaddingRight();
		int maxHeightThisLine = 0;
		int rows = 0;
		final int count = getChildCount();

		for (int index = 0; index < count; ++index) {
			final View child = getChildAt(index);
			if (child.getVisibility() != View.GONE) {
				final int childW = child.getMeasuredWidth();
				final int childH = child.getMeasuredHeight();
				if (rows++ == 0) {
					maxHeightThisLine = childH;
				} else {
					// Must advance exactly as onMeasure does, or rows will overflow the measured
					// height.
					positionY += maxHeightThisLine + verticalSpacing;
					maxHeightThisLine = childH;
				}

				child.layout(positionX, positionY, positionX + childW,
						positionY + childH);
			}
		}
	}

}
