/*
 * Lists collected questions in rows wrapped in a SwipeLayout that reveals a delete button. A map
 * from position to each row's SwipeLayout and a shared swipeOpened flag make a release either
 * leave one row open or close them all. Tapping delete posts an
 * AttainmentCollectionItemPositionEvent carrying the row position on the default EventBus, so
 * removing the item is left to whoever subscribes.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AttainmentCollectionItemPositionEvent;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SubjectCollectionBean;
import com.garvalio.lehelper.view.SwipeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectCollectionAdapter extends BaseAdapter{
	
	class SubjectViewHolder{
		TextView titleView;
		LinearLayout contentLayout;
		SwipeLayout swipeLayout;
		TextView deleteView;
	}
	
	private final Context context;
	private List<SubjectCollectionBean> data;
	private final View.OnClickListener clickListener;
	/**
	 * Created on the first getView call; openItemAt reads it without a null check, which holds
	 * because it is only called from a swipe listener attached after the map exists.
	 */
	private Map<Integer, SwipeLayout> swipeLayouts;
	/**
	 * Set in onOpen and cleared only by closeAll, so it stays true until every row has been
	 * closed.
	 */
	private boolean swipeOpened;

	public SubjectCollectionAdapter(Context context, List<SubjectCollectionBean> data,View.OnClickListener clickListener) {
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
	}
	
	public void setData(List<SubjectCollectionBean> data) {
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
	
	@SuppressLint("UseSparseArrays") 
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		View view = convertView;
		SubjectViewHolder subjectViewHolder;
		SubjectCollectionBean subjectCollectionBean = data.get(position);
		if (null == subjectCollectionBean) {
			view = null;
		} else {
			if (null != view) {
				subjectViewHolder = (SubjectViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(this.context).inflate(R.layout.healthattainment_subjectcollection_item, null);
				subjectViewHolder = new SubjectViewHolder();
				subjectViewHolder.titleView = (TextView) view.findViewById(R.id.subjectcollection_tv);
				subjectViewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.subjectcollection_rl);
				subjectViewHolder.swipeLayout=(SwipeLayout)view.findViewById(R.id.swipeLayout);
				subjectViewHolder.deleteView=(TextView) view.findViewById(R.id.lv_tv_dele);
				view.setTag(subjectViewHolder);
			}
			if (null != subjectCollectionBean.questionName) {
				subjectViewHolder.titleView.setText(subjectCollectionBean.questionName);
			}
			
			if(swipeLayouts==null){
				swipeLayouts =new HashMap<Integer, SwipeLayout>();
			}
			// Recycled rows are stored under their new position and dropped from any old one, so
			// each position keeps one layout and each layout one position.
			while (swipeLayouts.values().remove(subjectViewHolder.swipeLayout)) {
			}
			swipeLayouts.put(position, subjectViewHolder.swipeLayout);
			// A new listener is attached on every bind and captures this call's position.
			subjectViewHolder.swipeLayout.setSwipeListener(new SwipeLayout.SwipeListener() {
				private int startPosition;
				
				@Override
				public void onOpen(SwipeLayout layout) {
					swipeOpened = true;
					startPosition = position;
					
				}
				@Override
				public void onScroll(SwipeLayout layout, int llLeft, int llRight) {
					
				}
				@Override
				public void onRelease(SwipeLayout layout, float xvel, float yvel) {
					if(swipeOpened){
						// Checked only after an open: a leftward fling (negative xvel, e.g. -500
						// on row 2) calls openItemAt(2), which opens row 2 and closes every other
						// mapped row. A rightward fling or zero velocity closes all.
						if (xvel < 0) {
							if (startPosition == position) {
								openItemAt(startPosition);
							} else {
								closeAll();
							}
						}
						if(xvel>0){
							closeAll();
						}
						if(xvel==0){
							closeAll();
						}
					}
					
				}
				@Override
				public void onClose(SwipeLayout layout) {
					// A close with no open row recorded still closes every mapped row.
					if(!swipeOpened){
						closeAll();
					}
					
				}
			});
			subjectViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AttainmentCollectionItemPositionEvent attainmentCollectionItemPositionEvent=new AttainmentCollectionItemPositionEvent();
					// flag carries the list position, not an id, so subscribers must resolve it
					// against the same data list.
					attainmentCollectionItemPositionEvent.flag=position;
					EventBus.getDefault().post(attainmentCollectionItemPositionEvent);
				}
			});
		}
		
		return view;
	}

	public void openItemAt(int startPosition) {
	for (Map.Entry<Integer, SwipeLayout> entry : swipeLayouts.entrySet()) {
		// The Integer key is unboxed for this comparison with the int, so positions are compared
		// by value.
		if (entry.getKey() == startPosition) {
			entry.getValue().open();
		} else {
			entry.getValue().close();
		  }
		}
	}
	
	public void closeAll() {
		if(swipeLayouts!=null){
			for (Map.Entry<Integer,SwipeLayout> entry : swipeLayouts.entrySet()) {
				entry.getValue().close();
			}
			// Reset only when the map exists, so calling this before any row is bound leaves the
			// flag unchanged.
			swipeOpened = false;
		}
	
	}
}
