/*
 * Feeds a wheel-style list with a near-endless count. Every position is mapped back onto a short
 * list of strings by modulo, and the selected string is coloured red.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * explain：循环显示文字列表的adapter
 */
public class LoopAdapter extends BaseAdapter {

	private Context context;
	private int selectedPosition;
    private List<String> items;

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
    public LoopAdapter(Context context, List<String> texts){
        this.context = context;
        this.items = texts;
    }
    @Override
    public int getCount() {
		// 为了滑动起来没有尽头，返回一个很大的数
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return getWrappedItem(position);
    }

    public String getWrappedItem(int position){
        // Wraps any position into range: with 5 items, position 12 gives index 2. An empty list
        // makes the modulo throw ArithmeticException.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setPadding(0, 10, 0, 10);
        if (position >= items.size()) {
            position %= items.size();
        }
        // The selected position is wrapped the same way, so selectedPosition 7 with 5 items
        // highlights index 2. Index 0 of every cycle is hidden.
        if(position ==selectedPosition% items.size()){
            textView.setTextColor(Color.RED);
        }
        if (position == 0) {
			textView.setVisibility(View.GONE);
		}
        textView.setText(items.get(position));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
