/*
 * Tab button for a dropdown bar. It inflates its own layout, then exposes a text setter and a
 * checked toggle. The toggle switches the arrow icon, text color and underline visibility
 * together, so the three always agree with one another.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * 自定义单页 下拉栏目 选择按钮（默认情况-未选择）。
 */
public class DropdownButton extends RelativeLayout {

	TextView textView;
	View bottomLine;

	public DropdownButton(Context context) {
		this(context, null);
	}

	public DropdownButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * All three constructors end here. The layout is inflated with attachToRoot true, so its views
	 * become children of this RelativeLayout, and the two lookups below search them.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dropdown_tab_button, this, true);

		textView = (TextView) view.findViewById(R.id.textView);
		bottomLine = view.findViewById(R.id.bottomLine);

	}

	public void setText(CharSequence text) {
		textView.setText(text);

	}

	/**
	 * 设置Checked选中时的UI颜色
	 */
	public void setChecked(boolean checked) {
		Drawable drawable = null;

		if (checked) {
			drawable = getResources().getDrawable(R.drawable.ic_dropdown_actived);
			textView.setTextColor(getResources().getColor(R.color.green));
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			drawable = getResources().getDrawable(R.drawable.ic_dropdown_normal);
			textView.setTextColor(getResources().getColor(R.color.black));
			bottomLine.setVisibility(View.GONE);
		}
		// Puts the chosen icon to the right of the text and clears the left, top and bottom slots,
		// replacing whatever icon was there before.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}
}
