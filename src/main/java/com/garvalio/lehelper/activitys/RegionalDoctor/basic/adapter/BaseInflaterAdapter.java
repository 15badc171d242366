/*
 * Abstract list adapter base that keeps the Context and builds one LayoutInflater from it, so
 * subclasses can inflate rows without creating their own.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 适配器基类
 *
 */
public abstract class BaseInflaterAdapter extends BaseAdapter {
	protected final Context context;
	protected final LayoutInflater inflater;

	public BaseInflaterAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

}
