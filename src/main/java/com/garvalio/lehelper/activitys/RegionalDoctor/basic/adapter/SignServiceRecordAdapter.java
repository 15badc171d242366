/*
 * Shows the service records of one category inside a nested list. Each row shows the record's
 * formatted date, a confirmation status, and an arrow when a PDF link is present. Clickable views
 * are tagged with both the parent row position and their own position. This lets the single
 * listener handed in by the parent adapter locate both the category and the record.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignServiceDeatilsDataRecordsBean;
import com.garvalio.lehelper.util.DateUtils;

import java.util.List;

public class SignServiceRecordAdapter extends BaseAdapter {

	private Context context = null;
	private List<SignServiceDeatilsDataRecordsBean> records;
	/**
	 * Position of the owning category row in the parent list, stamped on every clickable view.
	 */
	private int bigPosition;
	private View.OnClickListener clickListener;
	/**
	 * Category title; it decides whether the status text becomes clickable.
	 */
	private String category;

	/**
	 * 
	 * @param category
	 *            大类名称
	 * @param bigPosition
	 *            大类标签
	 * @param context
	 * @param records
	 *            数据
	 * @param clickListener
	 *            点击事件
	 */
	public SignServiceRecordAdapter(String category, int bigPosition,
			Context context, List<SignServiceDeatilsDataRecordsBean> records,
			View.OnClickListener clickListener) {
		this.context = context;
		this.records = records;
		this.bigPosition = bigPosition;
		this.clickListener = clickListener;
		this.category = category;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.signservicedetailchild_item_layout, null);
			holder = new ViewHolder();
			holder.statusText = (TextView) convertView
					.findViewById(R.id.chakan_txt);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_txt);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// serverDate must parse as a long. A null or non-numeric value throws
		// NumberFormatException here.
		holder.timeText.setText(DateUtils.formatDate(Long
				.parseLong(records.get(position).serverDate)));
		// Status codes "0", "1" and "2" each set a text and a colour. Any other non-null code
		// leaves the view visible with whatever text the recycled row already had.
		if (records.get(position).submitStatus != null) {
			holder.statusText.setVisibility(View.VISIBLE);
			if ("0".equals(records.get(position).submitStatus)) {
				holder.statusText.setText("居民未确认");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.blue_theme_color));
			} else if ("1".equals(records.get(position).submitStatus)) {
				holder.statusText.setText("居民已通过");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.msg_subtitle_color));
			} else if ("2".equals(records.get(position).submitStatus)) {
				holder.statusText.setText("居民未通过");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.blue_theme_color));
			}
		} else {
			holder.statusText.setVisibility(View.GONE);
		}
		// The arrow only signals that a PDF link exists; the row is clickable either way.
		if (records.get(position).pdfUrl != null) {
			holder.arrowImage.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImage.setVisibility(View.GONE);
		}

		// Only these two categories get a clickable status text, tagged with both positions.
		if ("高血压患者健康管理".equals(category)
				|| "2型糖尿病患者健康管理".equals(category)) {
			holder.statusText.setTag(R.id.bigposition, bigPosition);
			holder.statusText.setTag(R.id.childposition, position);
			holder.statusText.setOnClickListener(clickListener);
		}
		// The whole row is always clickable and tagged with both positions, using the same
		// listener.
		holder.itemLayout.setTag(R.id.bigposition, bigPosition);
		holder.itemLayout.setTag(R.id.childposition, position);
		holder.itemLayout.setOnClickListener(clickListener);

		return convertView;
	}

	class ViewHolder {
		TextView timeText, statusText;
		RelativeLayout itemLayout;
		ImageView arrowImage;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
