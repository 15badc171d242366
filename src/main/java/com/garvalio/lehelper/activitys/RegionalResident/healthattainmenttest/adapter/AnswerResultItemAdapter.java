/*
 * Adapter for a flat list of answer results, showing each entry's creation time and accuracy
 * percentage. Rows are recycled through a ViewHolder kept as the row tag. Unlike the record
 * adapter, it sets no click listener or position tags on the rows.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordAnswerListBean;

import java.util.List;

public class AnswerResultItemAdapter extends BaseAdapter
{

	private final Context context;
	private final View.OnClickListener listener;
	private List<AnswerRecordAnswerListBean> answerList;

	public AnswerResultItemAdapter(Context context, List<AnswerRecordAnswerListBean> answerList, View.OnClickListener listener)
	{
		this.context = context;
		this.answerList = answerList;
		this.listener = listener;

	}

	/**
	 * Does not refresh the list by itself; call notifyDataSetChanged after swapping.
	 */
	public void setAnswerList(List<AnswerRecordAnswerListBean> answerList)
	{
		this.answerList = answerList;
	}

	@Override
	public int getCount()
	{
		return answerList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return answerList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final AnswerRecordAnswerListBean classes = answerList.get(position);
		if (classes == null)
		{
			return null;
		}
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.healthattainment_result_item, null);
			holder = new ViewHolder();
			holder.timeTextView = (TextView) convertView.findViewById(R.id.avswersubject_time_tv);
			holder.subjectTextView = (TextView) convertView.findViewById(R.id.subject_tv);
			holder.subjectLayout = (RelativeLayout) convertView.findViewById(R.id.subject_rl);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The time is cleared when missing, so a recycled row never shows the previous entry's
		// time.
		if (classes.createTime != null)
		{
			holder.timeTextView.setText(classes.createTime);
		} else
		{
			holder.timeTextView.setText("");
		}

		// Accuracy is appended as it is, so 92 becomes 准确率：92%.
		holder.subjectTextView.setText("准确率：" + classes.accuracy + "%");

		return convertView;
	}

	class ViewHolder
	{
		TextView timeTextView;
		TextView subjectTextView;
		RelativeLayout subjectLayout;

	}

}
