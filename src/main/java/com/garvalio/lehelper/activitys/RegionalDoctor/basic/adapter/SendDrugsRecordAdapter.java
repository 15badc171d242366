/*
 * Shows the drug delivery history, one row per SendDrugsRecordDataBean, with the resident's name,
 * the delivered drug names joined by commas, the record date and a colored confirmation status.
 * Rows are recycled through a ViewHolder kept as the view's tag. The list is held by reference and
 * must not be null, and getItem returns null, so callers read the list directly.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;

import java.util.List;

/**
 * 送药历史记录的listview适配器
 */
public class SendDrugsRecordAdapter extends BaseAdapter {

	private Context context = null;
	private List<SendDrugsRecordDataBean> records;
	
	public SendDrugsRecordAdapter(Context context,List<SendDrugsRecordDataBean> records){
		this.context = context;
		this.records = records;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.senddurgsrecord_item_layout, null);
			holder = new ViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.name_txt);
			holder.drugText = (TextView)convertView.findViewById(R.id.drug_txt);
			
			holder.timeText = (TextView)convertView.findViewById(R.id.time_txt);
			holder.statusText = (TextView)convertView.findViewById(R.id.status_txt);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(records.get(position).getResidentName());
		String s = "";
		// The first name starts the string and each later name is prefixed with a comma: [A, B, C]
		// gives "A,B,C", and an empty list leaves "".
		for(int i = 0;i < records.get(position).getDrugList().size();i++){
			if(i == 0){
				s = records.get(position).getDrugList().get(i).getDrugName();
			}else{
				s += "," + records.get(position).getDrugList().get(i).getDrugName();
			}	
		}
		holder.drugText.setText(s);
		
		// Dates longer than 10 characters are cut to the first 10, the yyyy-MM-dd part of a
		// yyyy-MM-dd HH:mm:ss value; null or shorter values are shown as they are.
		if(records.get(position).getCreateDate() != null && records.get(position).getCreateDate().length() > 10){
			holder.timeText.setText(records.get(position).getCreateDate().substring(0, 10));
		}else{
			holder.timeText.setText(records.get(position).getCreateDate());
		}
		
		// Status "0" shows the resident-unconfirmed label in the paiban color; any other value,
		// null included, shows the resident-confirmed label in the theme blue.
		if("0".equals(records.get(position).getStatus())){
			holder.statusText.setText("居民未确认");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.paiban));
		}else{
			holder.statusText.setText("居民已确认");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.blue_theme_color));
		}
		
		return convertView;
	}


	class ViewHolder {
		TextView nameText;
		TextView drugText;
		TextView timeText;
		TextView statusText;
	}

}
