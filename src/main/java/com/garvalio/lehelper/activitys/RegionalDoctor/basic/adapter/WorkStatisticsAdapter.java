/*
 * Lists consultation statistics using the same row layout and view ids as the push statistics
 * list; the only difference is the "咨询N条" wording of the count. A null list yields a count of
 * zero. Otherwise each row shows a record's workCount and creation date, with its views cached in
 * a ViewHolder stored as the row tag.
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

public class WorkStatisticsAdapter extends BaseAdapter{
	private final Context context;
	private final List<WorkstatisticsDataBean> dataList;
	private final LayoutInflater inflater;

	public WorkStatisticsAdapter(Context context, List<WorkstatisticsDataBean> list) {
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
			holder.countText = (TextView) convertView.findViewById(R.id.pushnum);
			holder.dateText = (TextView) convertView.findViewById(R.id.time_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, a workCount of 3 shows as "咨询3条".
		holder.countText.setText("咨询"+ dataList.get(position).workCount+"条");
		holder.dateText.setText(dataList.get(position).createDate);	
		return convertView;
	}

	class ViewHolder {
		TextView countText;
		TextView dateText;
	}

}
