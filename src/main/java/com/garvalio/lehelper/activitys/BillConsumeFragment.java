/*
 * Shows the signed-in user's consumption bills as a paged list with pull-to-refresh and load-more.
 * initList wires the adapter to consumeList and requests page 1, while refresh, load-more and the
 * end-of-list scroll listener all lead to loadBills. That method sends pageIndex and pageSize and,
 * in its callback, replaces the rows for page 1 or appends later pages before redrawing.
 */
package com.garvalio.lehelper.activitys;

import retrofit2.Call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BillConsumeAdapter;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BillBean;
import com.garvalio.lehelper.bean.CustomerConsumeEntityBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 消费帐目的列表
 */
@SuppressLint("ValidFragment")
public class BillConsumeFragment extends BaseFragment2 implements OnRefreshListener,
		OnLoadMoreListener, BillConsumeAdapter.OnItemClickListener {

	@Bind(R.id.swipe_target)
	RecyclerView recView;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;

	private User user;
	List<CustomerConsumeEntityBean> consumeList = new ArrayList<>();
	BillConsumeAdapter adapter;
	/**
	 * Holds only the latest call; each loadBills replaces it, and onDestroy cancels just that one.
	 */
	Call<BaseResponse<BillBean>> request;// 消费帐目的请求
	private Call<BaseResponse<BillBean>> pendingRequest;

	/* 分页的标识变量 */
	private int pageIndex = 1;
	private int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bill_consume, container, false);
		// Binding must come before initList and initListeners, which use recView and
		// swipeToLoadLayout.
		ButterKnife.bind(this, view);

		initList();
		initListeners();
		return view;
	}

	/** 初始化列表 */
	private void initList() {
		user = UserManager.getInstance().getUser(context);
		// With no stored user the adapter is never built and nothing is loaded; refresh and
		// load-more still reach loadBills, whose own user check just stops the spinners.
		if (user == null) { return; }
		adapter = new BillConsumeAdapter(consumeList, context);
		adapter.setOnItemClickListener(this);

		/* 添加RecyclerView设置 */
		LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recView.setLayoutManager(manager);
		recView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dp2px(context, 0.1f)));
		recView.setAdapter(adapter);

		loadBills(); // 加载列表数据
	}

	private void initListeners() {
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Direction 1 is downward, so this fires when a scroll comes to rest with nothing
				// more below, putting the layout into its loading-more state without a pull
				// gesture.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
					swipeToLoadLayout.setLoadingMore(true);
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		pageIndex += 1; // 加载更多
		loadBills();
	}

	@Override
	public void onRefresh() {
		// The list is cleared when page 1 arrives, because results are appended and old rows
		// would otherwise stay above the fresh ones.
		pageIndex = 1; // 刷新
		loadBills();
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	/** 加载列表数据 */
	private void loadBills() {
		if (user == null) {
			swipeToLoadLayout.setLoadingMore(false);
			swipeToLoadLayout.setRefreshing(false);
			return;
		}
		// The page is captured so the callback knows which page answered, even if a refresh or
		// another load-more has changed pageIndex since.
		final int page = pageIndex;
		request = ApiClient.getApiService().getConsumeInfo(user.getCUSTOMERID(), user.getCELLPHONENUMBER(), user.getTOKEN(), "", pageIndex, pageSize);
		request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<BillBean>>() {
			@Override
			public void onResult(boolean isSuccess, BaseResponse<BillBean> response, String msg) throws JSONException {
				swipeToLoadLayout.setLoadingMore(false);
				swipeToLoadLayout.setRefreshing(false);
				// Undo the increment of a failed load-more so the next one asks for the same page:
				// if page 3 fails while pageIndex is still 3, it drops to 2. Page 1 is never
				// lowered, and a newer request that moved pageIndex is left alone.
				if (!isSuccess && page > 1 && pageIndex == page) {
					pageIndex -= 1;
				}

				// Spinners stop and the page rollback happens before this check, so both run even
				// after the fragment is gone.
				if (!isAlive() || !isSuccess) { return; }
				if (response == null) {
					llEmpty.setVisibility(View.VISIBLE);
					swipeToLoadLayout.setVisibility(View.GONE);
				} else if (response.getData() != null) {
					llEmpty.setVisibility(View.GONE);
					swipeToLoadLayout.setVisibility(View.VISIBLE);
					if (page == 1) {
						consumeList.clear();
					}
					consumeList.addAll(response.getData().getCustomerConsumeEntityList());
					adapter.notifyDataSetChanged();
				}
			}
		}));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null && request.isExecuted()) {
			request.cancel();
		}
	}
}
