/*
 * Shows paged search results for the query text and channel passed in the launching Intent.
 * onCreate reads those extras and wires the views and the XListView, then loads page 1. onRefresh
 * resets pageNum to 1 and onLoadMore increments it before calling loadNews, so pageNum is state
 * shared by the pull callbacks and the response handler, which rolls it back when a later page
 * fails. Results collect in newsList, which the adapter reads directly, and refreshListUi syncs
 * the pull-to-load state and the no-results view after each parsed response.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.adapter.NewsListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.events.NewsChannelPlaceholder;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsListBean;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果页
 */
public class NewsSearchResultActivity extends BaseActivity implements
		XListView.XListViewListener {

	private TextView titleView, tv_text;
	private XListView newsListView;
	private NewsListAdapter newsAdapter;
	/**
	 * Handed to NewsListAdapter by reference, so clearing or appending here changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	private final List<NewsListBean> newsList = new ArrayList<NewsListBean>();
	private ImageButton imageButton;
	// 判断是否还有更多
	public boolean hasMore = false;
	/**
	 * 1-based page index sent with each request; onRefresh sets it to 1, onLoadMore increments it
	 * before loading, and a failed page above 1 is decremented so the next load-more asks for the
	 * same page again.
	 */
	private int pageNum = 1; // 当前页面
	private SharedPreferences prefs;
	private String userId;
	private String searchText;// 搜索内容

	private NewsChanneleBean channel;
	private TextView backView;
	private TextView noResultView;

	User currentUser;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_search_result_activity_lay);
		// loadNews reads currentUser's city code and channel.id on every request, so a user and a
		// "TAG_CLASS" channel extra must be present.
		currentUser = UserManager.getInstance().getUser(this);
		prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		userId = prefs.getString("userId", "");
		searchText = getIntent().getStringExtra("tag_text");
		channel = (NewsChanneleBean) getIntent().getSerializableExtra("TAG_CLASS");
		initViews();
		setupListView();
		setupBackListener();
		// First request, with pageNum still at 1.
		loadNews(searchText);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Resets to the first page and reloads the current search text.
	 */
	public void onRefreshEvent(NewsChannelPlaceholder e) {
		onRefresh();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("搜索结果");
		backView = (TextView) findViewById(R.id.tv_back);
		noResultView = (TextView) findViewById(R.id.no_result_view);
		newsListView = (XListView) findViewById(R.id.news_listView);
	}

	private void setupListView() {
		newsAdapter = new NewsListAdapter(NewsSearchResultActivity.this,
				newsList);
		newsListView.setAdapter(newsAdapter);
		newsListView.setPullLoadEnable(true);
		newsListView.setPullRefreshEnable(true);
		newsListView.setXListViewListener(this);
		newsListView.setOnItemClickListener(itemClickListener);
	}

	// 返回
	private void setupBackListener() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsSearchResultActivity.this.finish();
			}
		});
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The bean is passed on under "TAG_CLASS", the same key this activity reads its
			// channel from.
			NewsListBean bean = (NewsListBean) newsListView
					.getItemAtPosition(position);
			Intent intent = new Intent(NewsSearchResultActivity.this,
					NewsInfoActivity.class);
			intent.putExtra("TAG_CLASS", bean);
			startActivity(intent);
		}
	};

	// 根据接口内容组织数据源
	private void loadNews(String searchText) {
		// Asks for page pageNum with a page size of "20"; the length check after parsing relies on
		// this same size.
		ApiClient.getApiService()
				.searchNews(searchText, channel.id, pageNum + "", "20", currentUser.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>(){
						@Override
						public void onResult(boolean success, BaseResponse result, String message) {
							if(success) {
								try {
									// The response body is an object whose "flag" must be "0" for
									// its "data" array to be read.
									JSONObject jsonObject = new JSONObject(result.getData().toString());
									String flag = jsonObject.getString("flag");
									if("0".equals(flag)) {//查询成功
										String data = jsonObject.getString("data");
										JSONArray jsonArray = new JSONArray(data);
										// An empty data array turns off further loading and ends
										// the loading state; on page 1 it also empties the list.
										if (jsonArray != null && jsonArray.length() > 0) {
											// Page 1 replaces the list (refresh or first load),
											// and later pages append to it.
											if (pageNum == 1) {
												newsList.clear();
												for (int i = 0; i < jsonArray.length(); i++) {
													NewsListBean bean = JsonUtil.fromJson(jsonArray.getString(i), NewsListBean.class);
													newsList.add(bean);
												}
											} else {
												for (int i = 0; i < jsonArray.length(); i++) {
													NewsListBean bean = JsonUtil.fromJson(jsonArray.getString(i), NewsListBean.class);
													newsList.add(bean);
												}
											}
											// A full page hints at more: 20 items turn loading on,
											// 13 turn it off. A last page of exactly 20 leads to
											// one more request, whose empty array then turns
											// loading off in the else branch.
											if (jsonArray.length() < 20) {
												hasMore = false;
											} else {
												hasMore = true;
											}
											refreshListUi();
										} else {
											if (pageNum == 1) {
												newsList.clear();
											}
											hasMore = false;
											refreshListUi();
										}
									}else{
										// For a non-zero flag the list, the adapter and pageNum
										// are left as they were, and only loading is turned off.
										newsListView.setCanLoading(false);
										newsListView.stopLoading();
									}
								} catch (Exception e) {
									// Parse failures are logged and end the loading state, and the
									// list keeps its previous contents.
									Log.e("", "查询资讯频道订阅列表异常！");
									e.printStackTrace();
									if (pageNum > 1) {
										pageNum--;
									}
									newsListView.stopLoading();
								}
							}else{
								// On a failed request the message is shown and the loading state
								// ends, and the list is left as it was.
								if (pageNum > 1) {
									pageNum--;
								}
								newsListView.stopLoading();
								showShortToast(message);
							}
						}
				}));
	}

	/**
	 * 刷新数据之后 更新ui
	 */
	private void refreshListUi() {
		// Must follow every change to newsList so that the pull-to-load footer, the adapter and
		// the empty view agree with the list.
		newsListView.setCanLoading(hasMore);
		newsListView.stopLoading();
		newsAdapter.notifyDataSetChanged();
		// An empty list swaps the list view for noResultView, for example when page 1 returns an
		// empty array.
		if (newsList.size() == 0) {
			newsListView.setVisibility(View.GONE);
			noResultView.setVisibility(View.VISIBLE);
		} else {
			newsListView.setVisibility(View.VISIBLE);
			noResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Back to page 1, so the response handler clears newsList before adding.
		pageNum = 1;
		loadNews(searchText);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; the failure paths undo it.
		pageNum++;
		loadNews(searchText);
	}

}
