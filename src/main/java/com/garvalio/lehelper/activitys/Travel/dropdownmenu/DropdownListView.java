/*
 * Scrollable option list tied to one dropdown button. bind fills a container with item rows and
 * dividers, reusing the views it already holds, and wires row clicks and the button to a listener.
 * selectedItem is the shared state: updateSelection repaints each row's check mark and copies the
 * selected text onto the button. The button toggles the list by its visibility, calling open or
 * close. A row click sets the selection, repaints, closes, and reports a change only when the item
 * differs. bind must run before updateSelection, because that method reads button.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garvalio.lehelper.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 自定义Dropdown下拉列表View。
 */
public class DropdownListView extends ScrollView {
	public DropdownButton button;
	List<? extends DropdownItem> items;
	public LinearLayout listContainer;

	/**
	 * Compared by reference, not by index or code, when rows are repainted and when a click
	 * decides whether anything changed.
	 */
	public DropdownItem selectedItem;

	public DropdownListView(Context context) {
		this(context, null);
	}

	public DropdownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropdownListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContainer();
	}

	private void initContainer() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dropdown_tab_list, this, true);
		listContainer = (LinearLayout) view.findViewById(R.id.linearLayout);
	}

	public void updateSelection() {
		int count = listContainer.getChildCount();

		for (int i = 0; i < count; i++) {
			View view = listContainer.getChildAt(i);

			if (view instanceof DropdownListItemView) {
				DropdownListItemView itemView = (DropdownListItemView) view;
				DropdownItem item = (DropdownItem) itemView.getTag();
				// A row without a tag ends the whole pass, so the rows after it keep their old
				// labels and marks.
				if (item == null) {
					return;
				}

				boolean checked = (item == selectedItem);

				String itemValue = item.getValue();
				String labelValue = null;
				// Example: text "Price" with value "(3)" gives the label "Price(3)". A null or
				// empty value gives just "Price".
				if (TextUtils.isEmpty(itemValue)) {
					labelValue = item.text;
				} else {
					labelValue = item.text + itemValue;
				}
				itemView.setLabel(labelValue, checked);
				if (checked) {
					button.setText(item.text);
				}
			}
		}
	}

	/**
	 * Rebinds the whole list. selectedIndex is matched against each item's index field, not
	 * against its position in the list.
	 */
	public void bind(List<? extends DropdownItem> items, DropdownButton button, final DropdownListener listener,
			int selectedIndex) {
		selectedItem = null;

		this.items = items;
		this.button = button;

		// 收集现有的View实例，以便复用。
		Queue<View> dividerQueue = new LinkedList<View>();
		Queue<DropdownListItemView> itemQueue = new LinkedList<DropdownListItemView>();

		int n = listContainer.getChildCount();

		// Rows and dividers go into separate pools so each is reused in the same role. Any child
		// that is not a row view counts as a divider.
		for (int i = 0; i < n; i++) {
			View child = listContainer.getChildAt(i);
			if (child instanceof DropdownListItemView) {
				itemQueue.add((DropdownListItemView) child);
			} else {
				dividerQueue.add(child);
			}
		}

		listContainer.removeAllViews();

		// 渲染。
		LayoutInflater inflater = LayoutInflater.from(getContext());
		boolean firstLine = true;
		for (DropdownItem kv : items) {
			// Dividers are placed only between rows, so n items produce n-1 dividers.
			if (firstLine) {
				firstLine = false;
			} else {
				View divider = dividerQueue.poll();
				if (divider == null) {
					divider = inflater.inflate(R.layout.dropdown_tab_list_divider, listContainer, false);
				}

				listContainer.addView(divider);
			}

			DropdownListItemView itemView = itemQueue.poll();
			if (itemView == null) {
				itemView = (DropdownListItemView) inflater.inflate(R.layout.dropdown_tab_list_item, listContainer, false);
			}

			itemView.setTag(kv);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					DropdownItem item = (DropdownItem) view.getTag();
					if (item != null) {
						DropdownItem oldItem = selectedItem;
						selectedItem = item;

						updateSelection();
						listener.close();

						// This is a reference check, so tapping the row that is already selected
						// closes the list without firing onSelectionChanged.
						if (oldItem != selectedItem) {
							listener.onSelectionChanged(DropdownListView.this);
						}
					}
				}
			});

			listContainer.addView(itemView);

			// The first item whose index equals selectedIndex wins, and later duplicates are
			// ignored.
			if (kv.index == selectedIndex && selectedItem == null) {
				selectedItem = kv;
			}
		}

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DropdownListView.this.getVisibility() == View.VISIBLE) {
					listener.close();
				} else {
					listener.open(DropdownListView.this);
				}
			}
		});

		// If nothing matched, the first item is selected. An empty list leaves selectedItem null,
		// and the button text is left unchanged.
		if (selectedItem == null && items.size() > 0) {
			selectedItem = items.get(0);
		}

		updateSelection();
	}

	public interface DropdownListener {
		public void open(DropdownListView dropdownListView);

		public void close();

		/**
		 * Callback.
		 */
		public void onSelectionChanged(DropdownListView dropdownListView);
	}
}
