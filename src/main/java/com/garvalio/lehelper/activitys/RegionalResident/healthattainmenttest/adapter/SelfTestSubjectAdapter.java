/*
 * Binds a list of self-test subject beans to rows showing a title, a "tested N times" count and a
 * done/not-done icon. Rows are reused through a view holder stored in the view's tag. Every row's
 * layout gets the shared click listener and its position as tag, so one listener can tell which
 * subject was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SelfTestSubjectBean;

import java.util.List;

public class SelfTestSubjectAdapter extends BaseAdapter{
	
	class SelfTestViewHolder{
		TextView titleView;
		TextView numberView;
		ImageView stateImage;
		RelativeLayout itemLayout;
	}
	
	private final Context context;
	private List<SelfTestSubjectBean> data;
	private final View.OnClickListener clickListener;

	public SelfTestSubjectAdapter(Context context, List<SelfTestSubjectBean> data,View.OnClickListener clickListener) {
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
	}

	/**
	 * Only swaps the reference; the list refreshes after the caller calls notifyDataSetChanged.
	 */
	public void setData(List<SelfTestSubjectBean> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		View view = convertView;
		SelfTestViewHolder selfTestViewHolder;
		SelfTestSubjectBean selfTestSubjectBean = data.get(position);
		// A null bean is not bound and null is returned in place of a row.
		if (null == selfTestSubjectBean) {
			view = null;
		} else {
			// A recycled view was inflated by this method, so its tag holds a SelfTestViewHolder.
			if (null != view) {
				selfTestViewHolder = (SelfTestViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(this.context).inflate(R.layout.healthattainmenttest_item, null);
				selfTestViewHolder = new SelfTestViewHolder();
				selfTestViewHolder.titleView = (TextView) view.findViewById(R.id.test_title_tv);
				selfTestViewHolder.numberView = (TextView) view.findViewById(R.id.test_num_tv);
				selfTestViewHolder.stateImage=(ImageView)view.findViewById(R.id.state_img);
				selfTestViewHolder.itemLayout=(RelativeLayout) view.findViewById(R.id.attainmenttest_rl);
				view.setTag(selfTestViewHolder);
			}
			// When typeName is null the text is left unchanged, so a recycled row keeps its
			// previous title.
			if (null != selfTestSubjectBean.typeName) {
				selfTestViewHolder.titleView.setText(selfTestSubjectBean.typeName);
			}
			if(null!=selfTestSubjectBean.answerCount){
				selfTestViewHolder.numberView.setText("已测试"+selfTestSubjectBean.answerCount+"次");
				
				// Only the exact string "0" picks the not-done icon; any other count, e.g. "3"
				// shown as "已测试3次", picks the check-mark icon.
				if("0".equals(selfTestSubjectBean.answerCount)){
					selfTestViewHolder.stateImage.setBackgroundResource(R.drawable.attainment_nodo);
				}else{
					selfTestViewHolder.stateImage.setBackgroundResource(R.drawable.attainment_duigou);
				}
			}
			
			selfTestViewHolder.itemLayout.setOnClickListener(clickListener);
			// Set again on every bind, so a recycled row reports its current position as an
			// Integer rather than an older one.
			selfTestViewHolder.itemLayout.setTag(position);
		}
		
		return view;
	}
}
