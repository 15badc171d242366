/*
 * Maps a touch's vertical position on the bar to one of 26 letters, shows that letter in the
 * overlay and moves the list to the position the adapter's SectionIndexer returns for it; lifting
 * the finger hides the overlay. The bar draws the letters itself in equal cells, so touch and
 * drawing share the same cell layout.
 */
package com.garvalio.zcityproject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A-Z index bar beside the city list: touching a letter shows it in the overlay text view and
 * scrolls the list to the first row the list's SectionIndexer gives for that letter.
 */
public class Sidebar extends View {
	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView listView;
	private TextView textView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Sidebar(Context context) {
		super(context);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Sidebar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		// Before layout the height is 0, so there is no cell to map to.
		if (height <= 0) {
			return true;
		}
		// Scales y into 26 equal cells: on a 520 px bar, y = 130 gives 6.5, truncated to 6, the
		// letter G; the clamp covers touches above or below the bar.
		int index = (int) (event.getY() / height * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		char letter = LETTERS[index];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(String.valueOf(letter));
			}
			if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
				// The letter's char code is the section index passed, so G asks for section 71.
				int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter);
				if (position != -1) {
					listView.setSelection(position);
				}
			}
			break;
		default:
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			break;
		}
		// Always true, so the view keeps getting the move and up events of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		paint.setColor(Color.GRAY);
		paint.setTextSize(cell * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			// Text size is 70% of a cell, and each baseline sits 20% of a cell above that cell's
			// bottom.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}
}
