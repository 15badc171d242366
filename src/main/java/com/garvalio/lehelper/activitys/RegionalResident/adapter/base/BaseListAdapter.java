/*
 * Generic base for list adapters that keeps the context, a layout inflater built from it, and the
 * item list that subclasses bind; a null list counts as empty, updateItems swaps the list and
 * redraws, while setItems swaps it without redrawing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表基类
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the size, or any position when the list is null, give null instead
		// of reaching List.get.
		return position < ((items == null) ? 0 : items.size()) ? ((items == null) ? null : items.get(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 更新项目
	 * 
	 * @param items
	 */
	public void updateItems(List<T> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

}
