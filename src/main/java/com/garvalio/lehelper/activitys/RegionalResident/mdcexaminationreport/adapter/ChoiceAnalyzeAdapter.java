/*
 * Lists exam reports, each with a tick image. checkedMap holds the ticked state by position, and
 * the static selectedBeans holds the ticked beans themselves. Tapping the tick flips that
 * position's flag, adds the bean to selectedBeans or removes it, and redraws. Because getView
 * unboxes checkedMap.get(position), every position in beans needs an entry; the constructor fills
 * positions 0 to size-1 and addItems fills new ones, and a missing entry would throw a
 * NullPointerException.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportChoiceAnalyzeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 可勾选的体检报告列表
 */
public class ChoiceAnalyzeAdapter extends BaseAdapter {

	private Context context = null;

	/**
	 * Maps each row position to true when that row is ticked.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

	/**
	 * Static, so it is shared by every instance and can be read without an adapter reference.
	 * Nothing in this class clears it, so a new adapter starts with whatever an earlier one left
	 * there.
	 */
	public static List<MdcExaminationReportChoiceAnalyzeBean> selectedBeans = new ArrayList<MdcExaminationReportChoiceAnalyzeBean>();

	private List<MdcExaminationReportChoiceAnalyzeBean> beans;

	public ChoiceAnalyzeAdapter(List<MdcExaminationReportChoiceAnalyzeBean> beans,Context context) {
		this.context = context;
		this.beans = beans;
		// Must run before the list is drawn, since getView reads an entry for every position.
		initChecked(beans.size());
		Log.i("TAG", "boolean集合大小===" + checkedMap.size());
	}

	private void initChecked(int size) {
		// For example, a size of 3 gives {0:false, 1:false, 2:false}.
		for (int i = 0; i < size; i++) {
			checkedMap.put(i, false);
			Log.i("TAG", "循环次数");
		}
	}

	@Override
	public int getCount() {
		return beans.size();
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
		ChoiceAnalyzeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.medical_examination_choiceanalyze_item, null);
			holder = new ChoiceAnalyzeHolder();
			holder.checkImage = (ImageView) convertView.findViewById(R.id.choiceanalyze_item_img);
			holder.hspNameText = (TextView) convertView.findViewById(R.id.choiceanalyze_hspname);
			holder.numberText = (TextView) convertView.findViewById(R.id.choiceanalyze_num);
			holder.timeText = (TextView) convertView.findViewById(R.id.choiceanalyze_time);
			holder.flagText = (TextView) convertView.findViewById(R.id.flag);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceAnalyzeHolder) convertView.getTag();
		}
		
		holder.hspNameText.setText(beans.get(position).getHspName());
		// For example, peId "123" and peVisitId "2" give "体检编号：123_2".
		holder.numberText.setText("体检编号："+beans.get(position).getPeId()+"_"+beans.get(position).getPeVisitId());
		holder.timeText.setText(beans.get(position).getPhysicalExamDate());
		// Both branches set the image, because a recycled row could otherwise keep another row's
		// tick.
		if (checkedMap.get(position)) {
			holder.checkImage.setBackgroundResource(R.drawable.checkmarkblue);
		} else {
			holder.checkImage.setBackgroundResource(R.drawable.checkmarkgray);
		}
		holder.checkImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read again at click time, not when the row was bound, so repeated
				// taps toggle correctly.
				if (checkedMap.get(position)) {
					checkedMap.put(position, false);
					if (selectedBeans.size() != 0) {
						// List.remove(Object) drops the first element equal to this bean; the size
						// check only skips the call when the list is empty.
						selectedBeans.remove(beans.get(position));
					}
				} else {
					checkedMap.put(position, true);
					selectedBeans.add(beans.get(position));
				}
				// Redraws so the tick image changes to match the new flag.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ChoiceAnalyzeHolder {

		TextView hspNameText;//医院名称
		
		TextView numberText;//体检编号
		
		TextView timeText;//体检时间
		
		ImageView checkImage;// 复选框
		
		TextView flagText;//异常提示
	}
	
	/**
	 * New positions get an unchecked checkedMap entry here, and the caller must call notifyDataSetChanged.
	 */
	public void addItems(LinkedList<MdcExaminationReportChoiceAnalyzeBean> items){
		int start = beans.size();
		beans.addAll(items);
		// Starts at the old size; for example, 3 existing rows plus 2 new ones add keys 3 and 4.
		for (int i = start; i < beans.size(); i++) {
			checkedMap.put(i, false);
		}
	}

}
