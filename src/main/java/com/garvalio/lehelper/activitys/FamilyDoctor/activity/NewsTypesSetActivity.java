/*
 * Lets the user pick which news channels are shown. The full channel list comes in the "TAG_LIST"
 * extra, and each channel's display field (1 selected, 0 not) is the only selection state;
 * partitionTypes rebuilds selectedTypes and unselectedTypes from it after every toggle. Tapping a
 * chip restyles it, flips its flag and redraws the grid. Saving builds a NewsChannelGroup from the
 * comma-joined selected ids and the whole list, passes it to EventBus, and finishes.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter.NewsTypeAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.events.NewsChannelGroup;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.view.InScrollViewGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *  频道设置界面
 */
public class NewsTypesSetActivity extends ActivitySupport {

	private ArrayList<NewsChanneleBean> allTypes = new ArrayList<NewsChanneleBean>();
	private ArrayList<NewsChanneleBean> selectedTypes = new ArrayList<NewsChanneleBean>(); // 已选择
	private ArrayList<NewsChanneleBean> unselectedTypes = new ArrayList<NewsChanneleBean>(); // 未选择
	private TextView backView;
	private TextView titleView4;
	private InScrollViewGridView typeGridView;
	private NewsTypeAdapter typeAdapter;
	private LinearLayout backLayout;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_types_set_activity_lay);
		// The extra must hold an ArrayList of channels; partitionTypes iterates it right away, so
		// a missing extra would fail here.
		allTypes = (ArrayList<NewsChanneleBean>) getIntent().getSerializableExtra("TAG_LIST");
		partitionTypes();
		initViews();
		setupAdapter();
	}

	private void setupAdapter() {
		typeAdapter = new NewsTypeAdapter(this, allTypes, typeClickListener);
		typeGridView.setAdapter(typeAdapter);
	}

	private final View.OnClickListener typeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The tag is the position that NewsTypeAdapter.getView stored on the chip, which
			// indexes allTypes because the adapter is built on that same list.
			final int position = (Integer) v.getTag();
			switch (id) {
				case R.id.new_type_name:
					NewsChanneleBean bean = allTypes.get(position);
					TextView nameView = ((TextView) v);
					// Runs before toggleType, so applyItemStyle sees the old display value and
					// paints the look the chip takes after the flip.
					typeAdapter.applyItemStyle(bean, nameView);
					toggleType(bean);// 选择或取消选择列表
					typeAdapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	// 选择类型点击选择列表
	private void toggleType(NewsChanneleBean bean) {
		// 获取选择的状态
		int flag = bean.display;

		// The "推荐" channel can never be toggled, and display values other than 0 or 1 are left
		// unchanged.
		if (!bean.typeName.equals("推荐")) {
			for (int i = 0; i < allTypes.size(); i++) {
				// Compares references; the bean came from allTypes, so exactly its own entry
				// matches.
				if (bean == allTypes.get(i)) {
					if (flag == 0) {
						allTypes.get(i).display = 1;
					} else if (flag == 1) {
						allTypes.get(i).display = 0;
					}
				}
			}
			partitionTypes();
		}

	}

	// 类型分组
	private void partitionTypes() {
		unselectedTypes.clear();
		selectedTypes.clear();

		for (int i = 0; i < allTypes.size(); i++) {
			// An entry whose display is neither 1 nor 0 lands in neither list.
			if (allTypes.get(i).display == 1) {
				selectedTypes.add(allTypes.get(i));
			} else if (allTypes.get(i).display == 0) {
				unselectedTypes.add(allTypes.get(i));
			}
		}

	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.tv_back);
		titleView4 = (TextView) findViewById(R.id.tv_title);
		titleView4.setText("健康知识");
		typeGridView = (InScrollViewGridView) findViewById(R.id.inScrollViewGridView);
		backLayout = (LinearLayout) findViewById(R.id.MenuItem01);
		saveButton = (Button) findViewById(R.id.MenuItem02);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsTypesSetActivity.this.finish();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsChannelGroup group = new NewsChannelGroup();
				group.groupName = getSelectedIds();
				// The whole list goes out, unselected channels included, carrying the updated
				// display flags.
				group.channels = allTypes;// 频道列表
				EventBus.a().d(group);
				NewsTypesSetActivity.this.finish();
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsTypesSetActivity.this.finish();
			}
		});
	}

	/**
	 * Joins the selected ids and drops the trailing comma: ids 3 and 7 give "3,7", and no
	 * selection gives "".
	 */
	private String getSelectedIds() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < selectedTypes.size(); i++) {
			buffer.append(selectedTypes.get(i).id + ",");
		}
		return buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() - 1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void finish() {
		super.finish();
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5)
			overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
