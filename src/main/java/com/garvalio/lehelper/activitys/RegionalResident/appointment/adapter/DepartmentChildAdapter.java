/*
 * Lists the second-level departments inside DepartmentlListActivity: each row shows a department
 * name, and a click acts on the activity's launch intent "flag" extra. With "home" the activity
 * finishes; with "search" or "focus" it opens AppointDoctorList for the chosen department, passing
 * along the hospital and location extras it was launched with; any other flag does nothing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointDoctorList;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.DepartmentChildBean;

import java.util.List;

public class DepartmentChildAdapter extends BaseAdapter {

	private Context context = null;
	private List<DepartmentChildBean> list;
	private DepartmentlListActivity activity;
	public DepartmentChildAdapter(DepartmentlListActivity activity,Context context, List<DepartmentChildBean> list) {
		this.context = context;
		this.list = list;
		this.activity=activity;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.department_child_item, null);
			holder = new ChildHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.department_child_name);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.child_ll);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		
				
				holder.nameText.setText(list.get(position).getDeptName());
				
			
		// A new listener per bind captures this row's position, so a click acts on the department
		// now shown, even in a recycled row.
		holder.layout.setOnClickListener(new ChildClickListener(position));
		return convertView;
	}
	class ChildHolder {
		TextView nameText;
		RelativeLayout layout;
	}
	class ChildClickListener implements View.OnClickListener {
		int position;
		ChildClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The switch acts only on the child_ll layout, the one view this listener is attached
			// to.
			switch (v.getId()) {
			case R.id.child_ll:
				if ((activity.getIntent().getStringExtra("flag")).equals("home")) {
					
					activity.finish();
				}else if((activity.getIntent().getStringExtra("flag")).equals("search")||(activity.getIntent().getStringExtra("flag")).equals("focus")){
					
					Intent intent = new Intent(context,AppointDoctorList.class);
					// The department code comes from the bean's id object; the "hospname" extra
					// forwarded below is what the doctor list shows on each doctor row.
					intent.putExtra("deparmentId", list.get(position).getId().getDeptCode());
					intent.putExtra("hspId",activity.getIntent().getStringExtra("hspId")); 
					Log.e("TAG","tenantId测试===="+activity.getIntent().getStringExtra("tenantId"));
					intent.putExtra("tenantId",activity.getIntent().getStringExtra("tenantId")); 
					intent.putExtra("deptname", list.get(position).getDeptName());
					intent.putExtra("itemCode", activity.getIntent().getStringExtra("itemCode")); 
					intent.putExtra("hospname", activity.getIntent().getStringExtra("hospname")); 
					intent.putExtra("Latitude", activity.getIntent().getStringExtra("Latitude")); 
					intent.putExtra("Longitude", activity.getIntent().getStringExtra("Longitude")); 
					// currentBigDeptName is set when a parent row is clicked in DepartmentAdapter.
					intent.putExtra("bigdeptname", activity.currentBigDeptName); 
					context.startActivity(intent);
				}
				break;

			default:
				break;
			}
		
		}
		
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
