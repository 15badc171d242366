/*
 * Backs a list of group consultation entries held as GroupAskItem objects, with each position used
 * as its item id. getView inflates a row through the inflater from the base adapter, caches the
 * row's views in a ViewHolder tag, and fills in the time, doctor name and content.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.BaseInflaterAdapter;

import java.util.List;

/**
 * 组团问诊适配器
 */
public class GroupAskAdapter extends BaseInflaterAdapter{

	/**
	 * Kept by reference, so changes the caller makes to this list appear after the adapter is
	 * refreshed.
	 */
	private final List<GroupAskItem> items;

	public GroupAskAdapter(final Context activity, final List<GroupAskItem> items) {
		super(activity);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int possition) {
		return items.get(possition);
	}

	@Override
	public long getItemId(final int possition) {
		return possition;
	}

	@Override
	public View getView(final int possition, View container,
			final ViewGroup parent) {
		ViewHolder holder;
		GroupAskItem bean = items.get(possition);
		// A null entry at this position makes getView return null instead of a row.
		if (bean == null) {
			return null;
		}
		if (container == null) {
			container = inflater.inflate(R.layout.messagenotify_item_layout,null);
			holder = new ViewHolder();
			holder.titleText = (TextView) container
					.findViewById(R.id.lv_text_title);
			holder.contentText = (TextView) container
					.findViewById(R.id.lv_text_content);
			holder.timeText = (TextView) container
					.findViewById(R.id.lv_text_time);
			holder.iconImage = (ImageView) container
					.findViewById(R.id.lv_icon);
			// The icon and the two spacer views are cached but not set while binding, so they keep
			// what the layout defines.
			holder.topSpace = container.findViewById(R.id.lv_view_spacetop);
			holder.bottomSpace = container.findViewById(R.id.lv_view_spacebottom);

			container.setTag(holder);
		} else {
			holder = (ViewHolder) container.getTag();
		}
		holder.timeText.setText(bean.createTime);
		holder.titleText.setText(bean.doctorName);
		holder.contentText.setText(bean.content);


		return container;
	}

	class ViewHolder {
		TextView timeText, titleText, contentText;
		ImageView iconImage;
		View topSpace,bottomSpace;
	}
}
