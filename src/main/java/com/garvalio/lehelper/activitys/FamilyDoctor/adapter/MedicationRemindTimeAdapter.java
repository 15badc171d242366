/*
 * Lists the reminder times for one medication, each marked as taken, not taken, or not yet due.
 * The constructor turns each item's isTake string into an integer code in takeStates: "1" gives 1,
 * "0" gives 0, and null or any other value gives 3. getView chooses the label, image and
 * clickability from that code, and only a not-taken row's image leads to markTaken.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MedicationRemindListchildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicationRemindTimeAdapter extends BaseAdapter {
	private Context context = null;
	public List<MedicationRemindListchildBean> items;
	/**
	 * Keyed by position and filled once in the constructor, so it reflects isTake as it was when
	 * the adapter was built.
	 */
	private Map<Integer, Integer> takeStates = new HashMap<Integer, Integer>();

	public MedicationRemindTimeAdapter(Context context, List<MedicationRemindListchildBean> items) {
		super();
		this.context = context;
		this.items = items;

		for (int i = 0; i < items.size(); i++) {
			// The null check runs first so equals is never called on null, e.g. isTake values "1",
			// null, "2" give {0:1, 1:3, 2:3}.
			if(items.get(i).getIsTake() != null){
				if(items.get(i).getIsTake().equals("1")){
					takeStates.put(i,1);
				}else if(items.get(i).getIsTake().equals("0")){
					takeStates.put(i,0);
				}else{
					takeStates.put(i,3);
				}
			}else{
				takeStates.put(i,3);
			}
		}

	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View item_view, final ViewGroup parent) {
		final ViewHolder viewHolder;
		if (item_view == null) {
			item_view = LayoutInflater.from(context).inflate(
					R.layout.medicationremind_time_item, null);
			viewHolder = new ViewHolder();
			viewHolder.timeText = (TextView) item_view
					.findViewById(R.id.remind_time);
			viewHolder.statusText = (TextView) item_view
					.findViewById(R.id.remind_time_stard);
			viewHolder.statusImage = (ImageView) item_view
					.findViewById(R.id.state_img);
			item_view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) item_view.getTag();
		}
		viewHolder.timeText.setText(items.get(position).getTakeTime());

		// Each branch sets the background, label, visibility and clickability explicitly because a
		// recycled row keeps the previous row's settings.
		if(takeStates.get(position) == 1){
			viewHolder.statusImage.setBackgroundResource(R.drawable.arrow_select);
			viewHolder.statusText.setText("已执行");
			viewHolder.statusImage.setVisibility(View.VISIBLE);
			viewHolder.statusImage.setClickable(false);
		}else if(takeStates.get(position) == 0){//未执行
			viewHolder.statusImage.setBackgroundResource(R.drawable.arrow_normal);
			viewHolder.statusText.setText("未执行");
			viewHolder.statusImage.setVisibility(View.VISIBLE);
			viewHolder.statusImage.setClickable(true);
		}else{
			viewHolder.statusImage.setVisibility(View.GONE);
			viewHolder.statusText.setText("未到时间");
			viewHolder.statusImage.setClickable(false);
		}

		// The code is checked again at click time, so only a row with code 0 calls markTaken.
		viewHolder.statusImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(takeStates.get(position) == 0){
					markTaken(position);
				}
			}
		});
		return item_view;
	}
	
	/**
	 * Collects the row's messageId, take time and item id under the "isTake" verb into a request
	 * parameter map.
	 */
	public void markTaken(final int position){
		Map<String, String> requestParams = new HashMap<String, String>();
		
		requestParams.put("verbId","isTake");
		
		requestParams.put("messageId", items.get(position).getMessageId());

		requestParams.put("time", items.get(position).getTakeTime());

		requestParams.put("id", items.get(position).getItemId());
	}

	class ViewHolder {
		TextView timeText,statusText;
		ImageView statusImage;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
}
