/*
 * Shows the wallet bill records of the stored user as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, initList builds the adapter over consumeList and loads page
 * 1, and initViews sets the title and registers this activity for refresh and load-more.
 * loadWalletBills sends a signed query for pageIndex and turns each JSON entry of the response
 * into a CustomerConsumeEntityBean appended to consumeList.
 */
package com.garvalio.lehelper.activitys;

import retrofit2.Call;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BillWalletAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CustomerConsumeEntityBean;
import com.garvalio.lehelper.bean.CustomerWalletBillBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包账目的列表
 */
public class BillWalletActivity extends BaseActivity implements OnRefreshListener,
		OnLoadMoreListener, BillWalletAdapter.OnItemClickListener {

	@Bind(R.id.tv_title)
	TextView title;
	/* 账目列表 */
	@Bind(R.id.swipe_target)
	RecyclerView recView;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	private User user;
	List<CustomerConsumeEntityBean> consumeList = new ArrayList<>();
	BillWalletAdapter adapter;
	/**
	 * Only the latest call is kept; onDestroy cancels that one.
	 */
	Call<BaseResponse> request;

	/* 分页的标识变量 */
	private int pageIndex = 1;
	/**
	 * Rows per page; pageIndex counts pages from 1.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_wallet);
		Log.e("到我来---------------", "哈哈哈哈哈哈111111111111111");
		// The views must be bound before initList and initViews touch recView, title and
		// swipeToLoadLayout.
		ButterKnife.bind(this);
		initList();
		initViews();
	}

	/** 初始化列表 */
	private void initList() {
		user = UserManager.getInstance().getUser(BillWalletActivity.this);
		adapter = new BillWalletAdapter(consumeList, BillWalletActivity.this);
		adapter.setOnItemClickListener(this);

		/* 添加RecyclerView设置 */
		LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recView.setLayoutManager(manager);
		recView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dp2px(context, 0.1f)));
		recView.setAdapter(adapter);

		loadWalletBills(); // 加载列表数据
	}

	private void initViews() {
		title.setText("钱包账单");
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
	}

	@Override
	public void onLoadMore() {
		pageIndex += 1; // 加载更多
		loadWalletBills();

	}

	@Override
	public void onRefresh() {
		// Loaded pages are only ever appended, so the rows are cleared and the list redrawn here
		// before page 1 is asked for again.
		consumeList.clear(); // 刷新
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadWalletBills();
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	/** 加载列表数据 */
	private void loadWalletBills() {
		CustomerWalletBillBean bean = new CustomerWalletBillBean();
		// The customer ID sent is the user's ID card number; the other text filters and the sort
		// field are sent blank.
		bean.setCustomerID(user.getIDCARDNUMBER());
		bean.setCustomerName("");
		bean.setTransactionNumber("");
		bean.setTransactionAmount("");
		bean.setTransactionDateStart("");
		bean.setTransactionDateEnd("");
		bean.setTransactionType("");
		bean.setReciprocalAccount("");
		bean.setProductName("");
		bean.setTotal("");
		bean.setPageIndex(pageIndex);
		bean.setPageSize(pageSize);
		bean.setSortField("");
		bean.setDesc("");
		// signBean takes the filled bean and its result is cast back to CustomerWalletBillBean,
		// the type the service call accepts.
		CustomerWalletBillBean signBean =(CustomerWalletBillBean) CommonUtils.signBean(bean);
		request = ApiClient.getApiService().getCustomerWalletBillList(signBean);
		request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean isSuccess, BaseResponse response, String msg) {
				swipeToLoadLayout.setLoadingMore(false);
				swipeToLoadLayout.setRefreshing(false);

				// A failed load-more is rolled back so the same page is requested next time: a
				// pageIndex of 4 that fails becomes 3. This step runs before the liveness check.
				if (!isSuccess && pageIndex > 1) { pageIndex -= 1; }
				if (!isAlive() || !isSuccess) { return; }
				if (response.getData() != null) {
					try {
						// The response's data is read as a map and wrapped in a JSONObject so its
						// entry list can be walked with org.json.
						JSONObject dataJson = new JSONObject((Map) response.getData());
						JSONArray capitalAccountJsonArray = dataJson.optJSONArray("CustomerCapitalAccountEntityList");
						// A missing or non-array entry list leaves optJSONArray null and the loop
						// ends at once, adding no rows.
						for (int i = 0; capitalAccountJsonArray != null && i < capitalAccountJsonArray.length(); i++) {
							JSONObject temp = capitalAccountJsonArray.getJSONObject(i);
							CustomerConsumeEntityBean entityBean = new CustomerConsumeEntityBean();
							// The opt getters yield 0 for missing numbers and an empty string for
							// missing text, so an incomplete entry still becomes a row.
							entityBean.CUSTOMERID = temp.optInt("CUSTOMERID");
							entityBean.PAYMODE = temp.optInt("PAYMODE");
							entityBean.PRODUCTNAME = temp.optString("PRODUCTNAME");
							entityBean.RECIPROCALACCOUNT = temp.optString("RECIPROCALACCOUNT");
							entityBean.TRANSACTIONTYPE = temp.optString("TRANSACTIONTYPE");
							entityBean.TRANSACTIONTIME = temp.optString("TRANSACTIONTIME");
							entityBean.TRANSACTIONNUMBER = temp.optString("TRANSACTIONNUMBER");
							entityBean.TRANSACTIONAMOUNT = temp.optString("TRANSACTIONAMOUNT");
							consumeList.add(entityBean);
							Log.e("consumeEntityBeanList",consumeList.toString());
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null && request.isExecuted()) {
			request.cancel();
		}
	}

	@OnClick(R.id.tv_back)
	public void returnLeft(View view) {
		finish();
	}
}
