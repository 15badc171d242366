/*
 * Lists self-test subjects by type name in a ListView, one row per SelfTestSubjectBean, with a
 * cached view holder for recycled rows. Each row layout gets the shared click listener and its
 * list position as tag, leaving the listener to resolve which subject was tapped. setSubjects
 * replaces the list without notifying the ListView, so the caller must call notifyDataSetChanged.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestSubjectBean;

import java.util.List;

public class SelfTestSubjectAdapter extends BaseAdapter {

	private final Context context;
	private List<SelfTestSubjectBean> subjects;
	private final View.OnClickListener clickListener;

	public SelfTestSubjectAdapter(Context context,
			List<SelfTestSubjectBean> subjects,
			View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.subjects = subjects;
		this.clickListener = clickListener;
	}

	public void setSubjects(List<SelfTestSubjectBean> subjects) {
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelfTestSubjectBean item = subjects.get(position);
		if(item == null){
			convertView = null;
			return convertView;
		}
		SubjectViewHolder itemviewHolder = null;
		// Child views are found once per inflated row and kept in a holder in the row's tag for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selftestsubjectitem, null);
			itemviewHolder = new SubjectViewHolder();
			itemviewHolder.subjectNameView = (TextView) convertView
					.findViewById(R.id.selftest_subject_tv);
			itemviewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.selftest_rl);
			convertView.setTag(itemviewHolder);
		} else {
			itemviewHolder = (SubjectViewHolder) convertView.getTag();
		}

		Log.e("TAG", "item.typeName==" + item.typeName);
		itemviewHolder.subjectNameView.setText(item.typeName);

		// The listener and position tag are set on every bind, so a recycled row reports its
		// current position rather than the one it was first inflated for.
		itemviewHolder.itemLayout.setOnClickListener(clickListener);
		itemviewHolder.itemLayout.setTag(position);

		return convertView;
	}

	class SubjectViewHolder {
		TextView subjectNameView;
		RelativeLayout itemLayout;
	}

}
