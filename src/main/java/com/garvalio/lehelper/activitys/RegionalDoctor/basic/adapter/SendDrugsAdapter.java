/*
 * Shows the drugs in one delivery, one row per SendDrugsRecordDruglistBean, with the drug name and
 * the amount followed directly by its unit. Rows are recycled through a ViewHolder kept as the
 * view's tag. The list is held by reference and must not be null, because getCount reads its size;
 * getItem returns null, so callers read the list directly.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;

import java.util.List;

/**
 * 送药的listview适配器
 */
public class SendDrugsAdapter extends BaseAdapter {

	private Context context = null;
	private List<SendDrugsRecordDruglistBean> drugs;
	
	public SendDrugsAdapter(Context context,List<SendDrugsRecordDruglistBean> drugs){
		this.context = context;
		this.drugs = drugs;
	}
	
	@Override
	public int getCount() {
		return drugs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.senddrugs_item_layout, null);
			holder = new ViewHolder();
			holder.drugNameText = (TextView)convertView.findViewById(R.id.drugname_txt);
			holder.amountText = (TextView)convertView.findViewById(R.id.num_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.drugNameText.setText(drugs.get(position).getDrugName());
		// Amount and unit are joined with no space, e.g. 2 and box give "2box".
		holder.amountText.setText(drugs.get(position).getAmount() + drugs.get(position).getUnit());
		
		return convertView;
	}


	class ViewHolder {
		TextView drugNameText;
		TextView amountText;
	}

}
