/*
 * Binds check-up items into rows showing department, item name and three prices. Rows are recycled
 * through a static ViewHolder kept as the view tag. PeClassAdapter creates one of these as the
 * nested adapter for each class row.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPeItemBean;
import com.garvalio.lehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PeItemAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument; getItem returns the element of that list at the given
	 * position.
	 */
	private List<LookphysicalPeItemBean> items = new ArrayList<LookphysicalPeItemBean>();

	private Context context;
	private LayoutInflater inflater;

	public PeItemAdapter(List<LookphysicalPeItemBean> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lookphysical_pe_item_list_item, null);
			holder = new ViewHolder();

			holder.deptName = (TextView) convertView
					.findViewById(R.id.deptName);
			holder.peItemName = (TextView) convertView
					.findViewById(R.id.peItemName);
			holder.unitPrice = (TextView) convertView
					.findViewById(R.id.unitPrice);
			holder.personPrice = (TextView) convertView
					.findViewById(R.id.personPrice);
			holder.discountPrice = (TextView) convertView
					.findViewById(R.id.discountPrice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LookphysicalPeItemBean bean = items.get(position);

		holder.deptName.setText(bean.getDept());
		holder.peItemName.setText(bean.getAssem());
		// Each price gets the "￥" prefix only when StringUtil.isNotEmpty accepts it, so unit "120"
		// shows "￥120". Otherwise the field is set to an empty string, so a recycled row drops its
		// old price.
		holder.unitPrice.setText(StringUtil.isNotEmpty(bean.getUnit()) ? "￥"
				+ bean.getUnit() : "");
		holder.personPrice.setText(StringUtil.isNotEmpty(bean.getPerson()) ? "￥"
				+ bean.getPerson() : "");
		holder.discountPrice.setText(StringUtil.isNotEmpty(bean.getDiscount()) ? "￥"
				+ bean.getDiscount() : "");

		return convertView;
	}

	static class ViewHolder {
		TextView deptName;//所属科室
		TextView peItemName;//项目名称
		TextView unitPrice;//单位价
		TextView personPrice;//个人价
		TextView discountPrice;//折后价
	}

}
