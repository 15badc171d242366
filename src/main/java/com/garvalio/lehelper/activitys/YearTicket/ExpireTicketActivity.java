/*
 * Shows two lists of expired annual tickets passed in by CardListActivity, one for the user's own
 * tickets and one for purchased ones, each through a YearTicketAdapter3 in mode "2". After the
 * adapters are set, fixListViewHeight sizes each list view to the full height of all its rows.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.YearTicketAdapter3;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.TicketBean;

import java.util.List;

public class ExpireTicketActivity extends BaseActivity {
	@Bind(R.id.lv_my_expire_ticket)
	ListView lvMyExpireTicket;
	@Bind(R.id.lv_my_buy_expire_ticket)
	ListView lvMyBuyExpireTicket;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expire_ticket);
		ButterKnife.bind(this);
		setupLists();
	}

	private void setupLists() {
		tvTitle.setText("已失效年卡");
		
        // Both lists arrive as serialized intent extras under the keys CardListActivity uses.
        List<TicketBean> list = (List<TicketBean>) getIntent().getSerializableExtra(
                "myexpireticketlist");
        List<TicketBean> buylist = (List<TicketBean>) getIntent().getSerializableExtra(
                "mybuyexpireticketlist");
        YearTicketAdapter3 myticket = new YearTicketAdapter3(context, "2", list);
        YearTicketAdapter3 buyticket = new YearTicketAdapter3(context, "2", buylist);
        lvMyExpireTicket.setAdapter(myticket);
        lvMyBuyExpireTicket.setAdapter(buyticket);
        // Heights are fixed only after setAdapter, since fixListViewHeight reads the adapter and
        // returns early when none is set.
        fixListViewHeight(lvMyBuyExpireTicket);
        fixListViewHeight(lvMyExpireTicket);
	}


	@OnClick(R.id.tv_back)
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改ListView的高度
	 * */
	public void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		YearTicketAdapter3 listAdapter = (YearTicketAdapter3) listView
				.getAdapter();
		// The adapter must be a YearTicketAdapter3 for the cast above to succeed.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built with getView and measured; measure(0, 0) passes unspecified specs, so
		// rows report their natural height.
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度
			totalHeight += listViewItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows; for example, 3 rows of 100 px with a 2 px
		// divider give 300 + 2*2 = 304, and with no rows Math.max keeps the divider term at 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
