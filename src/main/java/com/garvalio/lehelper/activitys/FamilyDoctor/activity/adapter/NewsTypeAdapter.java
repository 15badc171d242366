/*
 * Draws the channel chips for NewsTypesSetActivity's grid, choosing text colour and background
 * from each channel's display flag. Every chip gets its position as a tag and the activity's
 * shared click listener, which is how the listener finds the bean in allTypes. applyItemStyle
 * restyles a single chip at once, using the opposite look of the current flag, because the
 * activity calls it just before flipping that flag.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;

import java.util.List;

/**
 *  频道设置界面
 */
public class NewsTypeAdapter extends BaseListAdapter<NewsChanneleBean> {

	private View.OnClickListener itemClickListener;

	public NewsTypeAdapter(Context context, List<NewsChanneleBean> items, View.OnClickListener clickListener) {
		super(context, items);
		this.itemClickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsTypeViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root layout params of the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.new_types_adapter_item, null);
			holder = new NewsTypeViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.new_type_name);
			convertView.setTag(holder);
		} else {
			holder = (NewsTypeViewHolder) convertView.getTag();
		}
		NewsChanneleBean bean = (NewsChanneleBean) getItem(position);
		// A selected "推荐" keeps the plain background with black text; other selected chips get
		// white text on the selected background; unselected ones get the main colour on the plain
		// background.
		if (bean.display == 1) { // 已选中
			if (bean.typeName.equals("推荐")) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
				holder.nameView.setBackgroundResource(R.drawable.appoint_allnormol_nod1);
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
				holder.nameView.setBackgroundResource(R.drawable.appoint_allselect_nod);
			}
		} else if (bean.display == 0) {// 未选中
			holder.nameView.setTextColor(context.getResources().getColor(R.color.main));
			holder.nameView.setBackgroundResource(R.drawable.appoint_allnormol_nod);
		}
		holder.nameView.setText(bean.typeName);
		// The position tag is read back in the activity's click listener; it has to be set on
		// every bind because recycled chips change position.
		holder.nameView.setTag(position);
		holder.nameView.setOnClickListener(itemClickListener);
		return convertView;
	}

	/**
	 * The reverse of getView's mapping: display 1 gets the unselected look and display 0 the
	 * selected look, except a selected "推荐", which only has its text set to black.
	 */
	public void applyItemStyle(NewsChanneleBean bean, TextView nameView) {
		if (bean.display == 1) { // 已选中
			if (bean.typeName.equals("推荐")) {
				nameView.setTextColor(context.getResources().getColor(R.color.black));
			} else {
				nameView.setTextColor(context.getResources().getColor(R.color.main));
				nameView.setBackgroundResource(R.drawable.appoint_allnormol_nod);
			}
		} else if (bean.display == 0) {// 未选中
			nameView.setTextColor(context.getResources().getColor(R.color.white));
			nameView.setBackgroundResource(R.drawable.appoint_allselect_nod);
		}
	}

	class NewsTypeViewHolder {
		TextView nameView;
	}

}
