/*
 * TextView row for a dropdown list. Its label setter both sets the text and shows or clears a
 * check icon on the right, so a single call keeps the text and the mark consistent.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * 自定义普通栏目的下拉列表项。
 */
public class DropdownListItemView extends TextView {

	public DropdownListItemView(Context context) {
		this(context, null);
	}

	public DropdownListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropdownListItemView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setLabel(CharSequence text, boolean checked) {
		setText(text);

		// An unchecked row clears all four compound drawables, not only the right one, so a reused
		// row shows no check mark left from an earlier item.
		if (checked) {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_task_status_list_check);
			setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		} else {setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

}
