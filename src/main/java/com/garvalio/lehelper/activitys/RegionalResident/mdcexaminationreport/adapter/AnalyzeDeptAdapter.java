/*
 * Shows exam departments as rows, each with a name, an icon fetched from the server by department
 * code, and an arrow; only the row at selectedPosition is drawn white with the arrow visible.
 * Tapping a row moves selectedPosition, passes that department's code to the owning
 * MedicalExaminationReportAnalyze through selectDept, and calls notifyDataSetChanged so every
 * visible row redraws its highlight. The first row starts highlighted, but selectDept is not
 * called for it here.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter;

import com.garvalio.lehelper.application.Constant;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReportAnalyze;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.bean.MdcExaminationReportAnalyzeBean;
import com.garvalio.lehelper.util.ImageLoader2;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 体检科室
 */
@SuppressLint("DefaultLocale")
public class AnalyzeDeptAdapter extends BaseAdapter {

	private Context context = null;
	
	private MedicalExaminationReportAnalyze activity;

	private List<MdcExaminationReportAnalyzeBean> beans;
	
	private Map<Object, RelativeLayout> layoutCache = new HashMap<Object, RelativeLayout>();
	
	/**
	 * Index of the highlighted row. It starts at 0, so the first department is highlighted before
	 * any tap; when beans is empty, no row matches.
	 */
	private int selectedPosition = 0;

	private RelativeLayout selectedLayout;
	
	public AnalyzeDeptAdapter(List<MdcExaminationReportAnalyzeBean> beans,Context context,MedicalExaminationReportAnalyze activity) {
		this.context = context;
		this.beans = beans;
		this.activity = activity;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnalyzeDeptHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mdcexamtionanalyze_item, null);
			holder = new AnalyzeDeptHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.analyze_item_txt);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.analyze_item_rl);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.mdc_dept_jiantou);
			holder.iconImage = (RoundImageView) convertView.findViewById(R.id.dept_img);
			convertView.setTag(holder);
		} else {
			holder = (AnalyzeDeptHolder) convertView.getTag();
		}
		holder.nameText.setText(beans.get(position).getPeDeptName());
		// The icon URL is built from the department code; for example, code "D01" gives
		// Constant.HOST + "/img/physicalIcon/D01.png".
		String iconUrl = Constant.HOST + "/img/physicalIcon/"+beans.get(position).getPeDeptCode()+".png";
		ImageLoader2.loadImage(iconUrl, holder.iconImage, context, R.drawable.plugin_camera_no_pictures);
		// A fresh listener captures this bind's position, so a recycled row does not report the
		// position it had before.
		holder.container.setOnClickListener(new DeptClickListener(position,holder));
		// Both branches set the background and the arrow, because a recycled view can still carry
		// the previous row's highlight.
		if(selectedPosition == position){
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.arrowImage.setVisibility(View.VISIBLE);
		}else{
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.hui));
			holder.arrowImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class DeptClickListener implements View.OnClickListener{

		int position;
		
		AnalyzeDeptHolder holder;
		
		public DeptClickListener(int position,AnalyzeDeptHolder holder){
			this.position = position;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View v) {
			// Acts only when the clicked view is analyze_item_rl, the container this listener is
			// attached to.
			switch (v.getId()) {
			case R.id.analyze_item_rl:
				
				// The selection is updated before notifyDataSetChanged, so the redraw in getView
				// compares each row against the new position.
				selectedPosition = position;
				
				// Passes the code of the department at the captured position to the activity.
				activity.selectDept(beans.get(position).getPeDeptCode());
				
				//刷新列表，只高亮当前选中项
				notifyDataSetChanged();
				
				break;
			}
		}
		
	}

	class AnalyzeDeptHolder {
		
		TextView nameText;//科室名称
		
		RelativeLayout container;
		
		ImageView arrowImage;
		
		RoundImageView iconImage;//部门图标
	}
	
	public void addItems(LinkedList<MdcExaminationReportAnalyzeBean> items){
		// Appends to the shared list without redrawing; the caller must call notifyDataSetChanged.
		beans.addAll(items);
	}

}
