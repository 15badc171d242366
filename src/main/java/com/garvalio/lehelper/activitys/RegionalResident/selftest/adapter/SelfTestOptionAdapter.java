/*
 * Feeds the answer options of one question to a ListView, one row per SelfTestOptionListBean,
 * showing its label and text. Each row's clickable layout gets the listener passed in and carries
 * the option's score as its tag, which is how the activity learns the score of a tapped option.
 * setOptions swaps the list for the next question, and the caller must then call
 * notifyDataSetChanged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestOptionListBean;

import java.util.List;

public class SelfTestOptionAdapter extends BaseAdapter {

	private final Context context;
	private final View.OnClickListener clickListener;
	private List<SelfTestOptionListBean> options;

	public SelfTestOptionAdapter(Context context,
			List<SelfTestOptionListBean> options, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.options = options;
		this.clickListener = clickListener;
	}

	public void setOptions(List<SelfTestOptionListBean> options) {
		this.options = options;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelfTestOptionListBean item = options.get(position);

		if(item == null) {
			convertView = null;
			return convertView;
		}
		OptionViewHolder itemviewHolder = null;
		// Views are looked up once per inflated row and cached in a holder stored in the row's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selftestoptionitem, null);
			itemviewHolder = new OptionViewHolder();
			itemviewHolder.optionContentView = (TextView) convertView.findViewById(R.id.optioncontent);
			itemviewHolder.optionButton = (TextView) convertView.findViewById(R.id.optionbtn);
			itemviewHolder.optionLayout = (RelativeLayout) convertView.findViewById(R.id.optionitem_rl);
			convertView.setTag(itemviewHolder);
		} else {
			itemviewHolder = (OptionViewHolder) convertView.getTag();
		}
		// The listener and the score tag are set on every bind, not only on inflation, because a
		// recycled row must carry the score of the option it now shows.
		itemviewHolder.optionLayout.setOnClickListener(clickListener);
		itemviewHolder.optionLayout.setTag(Integer.valueOf(item.optionScore));
		itemviewHolder.optionButton.setText(item.option);
		itemviewHolder.optionContentView.setText(item.optionContent);

		return convertView;
	}

	class OptionViewHolder {
		TextView optionContentView;
		TextView optionButton;
		RelativeLayout optionLayout;
	}

}
