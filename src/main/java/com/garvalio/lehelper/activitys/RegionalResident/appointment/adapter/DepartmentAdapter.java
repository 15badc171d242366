/*
 * Binds the column of top-level departments: each row shows a name and an icon fetched by
 * department code, and the selected row gets an arrow and a white background while the rest are
 * gray. Clicking a row tells the hosting DepartmentlListActivity to show that department's
 * children, stores its name in the activity's currentBigDeptName, and moves the selection there.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentBean;
import com.garvalio.lehelper.util.ImageLoader2;

import java.util.LinkedList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

	private Context context = null;
	private List<DepartmentBean> list;
	private DepartmentlListActivity activity;
	/**
	 * Starts at 0, so the first department is highlighted before any click, and only one row
	 * matches at a time.
	 */
	private int selectedPosition = 0; 
	public DepartmentAdapter(Context context, List<DepartmentBean> list,DepartmentlListActivity activity) {
		this.context = context;
		this.list = list;
		this.activity=activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DepartmentHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.department_item, null);
			holder = new DepartmentHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.department_name);
			holder.background= (RelativeLayout)convertView.findViewById(R.id.dept_rlbg);
			holder.arrowImage=(ImageView)convertView.findViewById(R.id.dept_jiantou_img);
			holder.deptImage=(ImageView)convertView.findViewById(R.id.dept_img);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentHolder) convertView.getTag();
		}

		// The name is written only when the bean and its name are present; otherwise the row's
		// text is left as it was.
		if(list.size() > 0 && list.get(position) != null && list.get(position).getBigDeptName() != null){
		holder.nameText.setText(list.get(position).getBigDeptName());
		}

			// Both branches set the arrow and the color, so a recycled row always drops the
			// highlight of the row it showed before.
			if (selectedPosition == position) {  
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
            } 
			else {
				holder.arrowImage.setVisibility(View.GONE); 
				holder.background.setBackgroundColor(context.getResources().getColor(R.color.hui));
            }
			
			if (list.get(position).getBigDeptCode() != null) {
			// The icon URL is HOST plus /Upload/deptIcon/ plus the code plus .png; rows with no
			// code make no load call.
			ImageLoader2.loadImage(Constant.HOST + "/Upload/deptIcon/"+ list.get(position).getBigDeptCode()+".png",holder.deptImage,context, R.drawable.plugin_camera_no_pictures);
				Log.i("科室图片", Constant.HOST + "/AreaApp-API/upload/healthTest//images/deptIcon/"+ list.get(position).getBigDeptCode()+".png");
			}
		
		holder.background.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.showChildDepartments(position);
				// DepartmentChildAdapter passes this name on as bigdeptname when it opens the
				// doctor list.
				activity.currentBigDeptName=list.get(position).getBigDeptName();
				// Updating selectedPosition and then notifying redraws every row, moving the arrow
				// and white background to the clicked one.
				selectedPosition = position; 
				Log.e("TAG","科室代码=="+list.get(position).getBigDeptCode());
				notifyDataSetChanged();
				
			}
		});
		
		return convertView;
	}
	class DepartmentHolder {
		TextView nameText;
		RelativeLayout  background;
		ImageView arrowImage,deptImage;
	}
	public void appendList(LinkedList<DepartmentBean> items) {
		list.addAll(items);
		
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
