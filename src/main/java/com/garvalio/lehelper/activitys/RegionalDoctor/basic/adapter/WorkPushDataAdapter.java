/*
 * Lists sign-up statistics, one row per SignStatisticsDataBean showing the sign count and its
 * date. getCount treats a null list as empty, so the adapter can be built before the list exists.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignStatisticsDataBean;

import java.util.List;

public class WorkPushDataAdapter extends BaseAdapter {
	private final Context context;
	private final List<SignStatisticsDataBean> items;
	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	private final LayoutInflater inflater;

	/**
	 *
	 * 构造函数
	 */
	public WorkPushDataAdapter(Context context, List<SignStatisticsDataBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workpushdata_item, null);
			holder = new ViewHolder();
			holder.countText = (TextView) convertView
					.findViewById(R.id.pushnum);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.time_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Builds the count label around workCount; for example, 12 gives 签约12人. createDate is
		// shown exactly as received.
		holder.countText.setText("签约" + items.get(position).workCount + "人");
		holder.dateText.setText(items.get(position).createDate);
		return convertView;
	}

	class ViewHolder {
		TextView countText, dateText;
	}
}
