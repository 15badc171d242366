/*
 * Lists push statistics, one row per record, showing the pushed count in a "推送N条" sentence and the
 * record's creation date. A null list gives a count of zero, so no rows are drawn. Rows use the
 * workpushdata_item layout and are reused through a ViewHolder kept in the view tag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.WorkstatisticsDataBean;

import java.util.List;

/**
 * 推送统计
 */
public class WorkPushAdapter extends BaseAdapter {
	private final Context context;
	private final List<WorkstatisticsDataBean> dataList;
	private final LayoutInflater inflater;

	public WorkPushAdapter(Context context, List<WorkstatisticsDataBean> list) {
		this.context = context;
		this.dataList = list;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workpushdata_item, null);
			holder = new ViewHolder();
			holder.pushNumText = (TextView) convertView.findViewById(R.id.pushnum);
			holder.dateText = (TextView) convertView.findViewById(R.id.time_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, a workCount of 12 shows as "推送12条".
		holder.pushNumText.setText("推送"+dataList.get(position).workCount+"条");
		holder.dateText.setText(dataList.get(position).createDate);			
		return convertView;
	}

	class ViewHolder {
		TextView pushNumText;
		TextView dateText;
	}

}
