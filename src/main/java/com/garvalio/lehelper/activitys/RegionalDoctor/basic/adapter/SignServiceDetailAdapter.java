/*
 * Lists sign-up service categories. Each row has a title, a status text shown only for some
 * categories, and a nested ListView of that category's records built with
 * SignServiceRecordAdapter. setListViewHeight fixes each nested list's height to the sum of its
 * rows, so every record shows at once. One click listener is shared by each row's status text and
 * by every child adapter, which tag views with positions so the listener can tell what was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignServiceDetailsDataBean;

import java.util.List;

public class SignServiceDetailAdapter extends BaseAdapter {

	private Context context = null;
	private List<SignServiceDetailsDataBean> data;
	/**
	 * Bound to each row's status text and also passed down to every child adapter.
	 */
	private View.OnClickListener listener;

	public SignServiceDetailAdapter(Context context,
			List<SignServiceDetailsDataBean> data, View.OnClickListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.signservicedetail_item_layout, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.zhixing);
			holder.childListView = (ListView) convertView
					.findViewById(R.id.child_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("TAG", "数据==" + position + ";;" + data.get(position).records);
		// A new child adapter is built on every bind, so a recycled row does not keep the previous
		// category's records. A row without records gets a null adapter, and the height step is
		// skipped.
		if (data.get(position).records != null) {
			holder.childAdapter = new SignServiceRecordAdapter(
					data.get(position).message, position, context,
					data.get(position).records, listener);
			holder.childListView.setAdapter(holder.childAdapter);
			setListViewHeight(holder.childListView);
		} else {
			holder.childAdapter = null;
			holder.childListView.setAdapter(null);
		}
		// The status text is visible only for these three category titles; every other category
		// hides it.
		if ("高血压患者健康管理".equals(data.get(position).message)
				|| "2型糖尿病患者健康管理".equals(data.get(position).message)
				|| "孕产随访".equals(data.get(position).message)) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.GONE);
		}
		// Falls back to daleiName when message is null or empty.
		if (data.get(position).message != null
				&& !"".equals(data.get(position).message)) {
			holder.titleText.setText(data.get(position).message);
		} else {
			holder.titleText.setText(data.get(position).daleiName);
		}

		holder.statusText.setOnClickListener(listener);
		// The tag carries the row position so the shared listener can find the clicked category.
		holder.statusText.setTag(position);

		return convertView;
	}

	class ViewHolder {
		TextView titleText, statusText;
		ListView childListView;
		SignServiceRecordAdapter childAdapter;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds the measured height of every row plus one divider between each pair, then sets that
	 * total as the list's fixed height. For example, three rows of 60px with a 2px divider give
	 * 184px. Measuring with 0, 0 asks each row for its unconstrained size. Does nothing when the
	 * list has no adapter.
	 */
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

}
