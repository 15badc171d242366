/*
 * Lists signing applications with each applicant's photo, name, sex and masked ID number. The
 * status string supplied by the owner decides whether each row's own status label is shown at all,
 * and setStatus changes it without redrawing, so callers must notify the adapter afterwards. Rows
 * are recycled through a ViewHolder kept as the view's tag. The list must not be null, and getItem
 * returns null.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignApplyDataBean;
import com.garvalio.lehelper.util.ImageLoader2;

import java.util.List;

/**
 * 签约申请的列表适配器
 */
public class SignApplyAdapter extends BaseAdapter {
	
	private Context context = null;
	private List<SignApplyDataBean> items;
	private final View.OnClickListener clickListener;
	private String status;

	public SignApplyAdapter(String status,Context context, List<SignApplyDataBean> items, View.OnClickListener clickListener) {
		this.context = context;
		this.items = items;
	    this.clickListener = clickListener;
	    this.status = status;
	}

	public void setStatus(String status){
		this.status = status;
	}
	
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int item, View convertView, ViewGroup parent) {
		final ViewHolder holder;// 声明控件
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.signapplylist_item_layout, null);
			holder = new ViewHolder();// 实例化
			holder.nameText = (TextView)convertView.findViewById(R.id.name_txt);//姓名
			holder.sexText = (TextView)convertView.findViewById(R.id.sex_txt);//性别
			holder.idText = (TextView)convertView.findViewById(R.id.ID_txt);//身份证号
			holder.statusText = (TextView)convertView.findViewById(R.id.status_txt);//状态
			holder.headImage = (ImageView)convertView.findViewById(R.id.head_img);//头像
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Item labels appear only when the adapter status is "0". Item status 0 is unconfirmed in
		// orange-red, 2 refused in red, 1 confirmed in theme blue and 3 cancelled in the subtitle
		// color; any other value keeps whatever text and color a recycled row already had.
		if("0".equals(status)){
			holder.statusText.setVisibility(View.VISIBLE);
			if("0".equals(items.get(item).status)){
				holder.statusText.setText("未确认");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.orangered));
			}else if("2".equals(items.get(item).status)){
				holder.statusText.setText("已拒绝");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
			}else if("1".equals(items.get(item).status)){
				holder.statusText.setText("已确认");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.blue_theme_color));
			}else if("3".equals(items.get(item).status)){
				holder.statusText.setText("已取消");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.msg_subtitle_color));
			}
		}else{
			holder.statusText.setVisibility(View.GONE);
		}
		
		// Loads the photo through ImageLoader2, using the default drawable as the fallback.
		ImageLoader2.load(items.get(item).photoUrl, holder.headImage, context,R.drawable.sex_man_default);
		holder.nameText.setText(items.get(item).name);
		
		// 性别
		holder.sexText.setText(items.get(item).sexName);
		
		// 身份证号（中间部分隐藏）
		if(items.get(item).idNo != null){
			// Keeps characters 0 to 2 and everything from index 11 on, replacing the middle with
			// six asterisks, so an 18-character number shows 3 + 6 + 7 = 16 characters. The ID
			// must be at least 11 characters long, and a null ID leaves a recycled row's old text.
			holder.idText.setText(items.get(item).idNo.substring(0,3) + "******" + items.get(item).idNo.substring(11,items.get(item).idNo.length()));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView sexText;
		TextView idText;
		TextView statusText;
		ImageView headImage;
	}
	
}
