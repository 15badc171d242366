/*
 * Renders a list of child messages, each row showing the creation date and time, title, result, an
 * unread marker and, in edit mode, a selection image. getView reuses rows through a ViewHolder
 * stored as the row's tag and reads editMode on every bind. setEditMode does not refresh the list,
 * so the caller must call notifyDataSetChanged for rows to change. clearSelection resets the
 * selection flags and refreshes the list itself.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ChildMessageDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.ThemeUtils;

import java.util.List;

public class ChildMessageAdapter extends BaseListAdapter<ChildMessageDataBean> {

	/**
	 * Read by getView on every bind, so a change only takes effect on rows bound after it.
	 */
	public boolean getEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	private boolean editMode;

	public ChildMessageAdapter(final Context context,
							   final List<ChildMessageDataBean> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View container,
						final ViewGroup parent) {
		ViewHolder holder;
		if (container == null) {
			holder = new ViewHolder();
			// The theme id from ThemeUtils is set on the context before inflation, so a newly
			// created row resolves its themed attributes; recycled rows skip this step.
			context.setTheme(ThemeUtils.getThemeId(context));
			container = LayoutInflater.from(context).inflate(
					R.layout.basic_remind_listview_item, null);
			holder.newMark = (TextView) container.findViewById(R.id.new_mark);
			holder.titleText = (TextView) container.findViewById(R.id.messageTitle);
			holder.resultText = (TextView) container.findViewById(R.id.messageResult);
			holder.dateText = (TextView) container.findViewById(R.id.createDate);
			holder.hoursText = (TextView)container.findViewById(R.id.createhourse);

			holder.deleteImage = (ImageView) container.findViewById(R.id.delete);

			container.setTag(holder);
		} else {
			holder = (ViewHolder) container.getTag();
		}

		final ChildMessageDataBean item = items.get(position);
		// createDate is parsed as a long for both the date and the time text, so a non-numeric or
		// null value throws NumberFormatException and aborts the bind.
		holder.dateText.setText(DateUtils.formatDate(Long.parseLong(item.createDate)));
		holder.hoursText.setText(DateUtils.formatTime(Long.parseLong(item.createDate)));
		holder.titleText.setText(CommonUtils.blankToEmpty(item.messageTitle));
		holder.resultText.setText(CommonUtils.blankToEmpty(item.messageResult));
		// Only "1" hides the marker and only "2" shows it; any other value leaves the visibility
		// the recycled row already had, and a null isRead throws NullPointerException.
		if(item.isRead.equals("1")) { //已经查看
			holder.newMark.setVisibility(View.INVISIBLE);
		}else if(item.isRead.equals("2")) { //未查看
			holder.newMark.setVisibility(View.VISIBLE);
		}

		// Outside edit mode the delete image is removed from layout; in edit mode its background
		// reflects selectFlag, checked or normal.
		if (!getEditMode()) {

			holder.deleteImage.setVisibility(View.GONE);
		} else {
			holder.deleteImage.setVisibility(View.VISIBLE);
			if (item.selectFlag) {

				holder.deleteImage.setBackgroundResource(R.drawable.arrow_check);
			} else {

				holder.deleteImage.setBackgroundResource(R.drawable.arrow_normal);
			}

		}

		return container;
	}

	/**
	 * Returns early when ListUtils reports the list empty; otherwise clears selectFlag on every
	 * item and redraws the list once at the end.
	 */
	public void clearSelection() {
		if (ListUtils.isEmpty(getItems())) {
			return;
		}

		for (int i = 0; i < getItems().size(); i++) {
			if (getItems().get(i).selectFlag) {
				getItems().get(i).selectFlag = false;
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Caches the row's views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		 ImageView deleteImage;
		 TextView newMark, dateText, hoursText ,titleText,resultText;

	}

}
