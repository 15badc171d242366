/*
 * Shows a paged list of news for the channel named by the "tag_text" argument, under a header of
 * auto-scrolling banners. onCreateView wires the list, builds the header and requests the banners.
 * The banner callback then requests page 1, so news appears only after the banner call returns.
 * pageNumber and hasMore are shared by the pull-refresh and load-more handlers, the request
 * callbacks and refreshList. A self-reposting Handler turns the banner every 5 seconds until
 * onDestroy stops it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.BannerAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.NewsListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.GetNewsResult;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.PicRecomListBean;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.view.ChildViewPager;
import com.garvalio.lehelper.view.PageIndicator;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咨询列表
 */

public class NewsListFragment extends BaseFragment2 implements
		XListView.IXListViewListener {

	/**
	 * Wraps the XListView so every method reaches it through one field.
	 */
	private ListHolder holder;

	/**
	 * 数据列表
	 */
	private List<NewsListBean> newsList = new ArrayList<>();

	/**
	 * Built over the same newsList instance, so loadNews changes that list in place and
	 * refreshList only has to notify the adapter.
	 */
	private NewsListAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Channel key sent with both the banner and the news requests; it is null if the arguments
	 * lack "tag_text".
	 */
	private String tag;

	private User user;
	private SharedPreferences prefs;
	private String userId;

	private View rootView;

	//默认有数据
	private boolean hasMore = true;
	/**
	 * 1-based index of the page last requested. Failed loads step it back, so on page 3 a failed
	 * load-more returns it to 2 and the next load-more asks for 3 again.
	 */
	private int pageNumber = 1;

	/**
	 * 首页广告图片
	 */
	private final List<PicRecomListBean> bannerList = new ArrayList<>();

	/**
	 * Built over bannerList, so loadBanners refills that list and then calls refresh.
	 */
	private BannerAdapter bannerAdapter;
	private ChildViewPager bannerPager;

	private FrameLayout bannerContainer;

	private View headerView;


	//滚动的pager
	private PageIndicator guideIndicator;
	/**
	 * Ties the PageIndicator dots to bannerPager's current page.
	 */
	private ViewPagerHelper indicatorController;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.newsinfo_layout, null);
		holder = new ListHolder();
		holder.listView = rootView.findViewById(R.id.newinfo_View);

		this.inflater = inflater;
		prefs = hostActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = prefs.getString("userId", "");
		// Its city code is sent with both requests and its id with the news request.
		user = UserManager.getInstance().getUser(getContext());

		// The fragment must be created with an arguments Bundle; getArguments() returning null
		// would fail here.
		tag = getArguments().getString("tag_text");

		// initList must run first because initHeader adds the header to holder.listView.
		// loadBanners must run after initHeader because its callback uses bannerAdapter and
		// bannerContainer.
		initList();

		initHeader();
		loadBanners();

		return rootView;
	}


	// banner自动轮播，每5秒翻一页
	private Handler scrollHandler = new Handler() {
		// Message 5 is the auto-scroll tick. It advances one page and wraps from the last back to
		// 0, so 3 banners cycle 0→1→2→0. With 0 or 1 banners nothing moves, but the tick still
		// reschedules itself.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 5) {

				if (bannerList.size() > 1) {
					int currentnum = bannerPager.getCurrentItem();
					if (currentnum == bannerList.size() - 1) {
						bannerPager.setCurrentItem(0);
					} else {
						bannerPager.setCurrentItem(currentnum + 1);
					}
				}
				// onDestroy sets the field to null, which ends the 5-second loop even if a tick is
				// already running.
				if (scrollHandler != null) {
					scrollHandler.sendEmptyMessageDelayed(5, 5 * 1000);
				}
			}

		}
	};

	/**
	 * Removing pending ticks and clearing the handler stops the banner loop from outliving the
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		scrollHandler.removeMessages(5);
		scrollHandler = null;
	}

	private void initList() {
		adapter = new NewsListAdapter(hostActivity, newsList);
		holder.listView.setAdapter(adapter);
		// 上拉加载更多
		holder.listView.setPullLoadEnable(true);
		// 设置能否下拉刷新
		holder.listView.setPullRefreshEnable(true);
		// 设置监听器
		holder.listView.setXListViewListener(this);
		// 点击事件
		holder.listView.setOnItemClickListener(itemClickListener);
	}


	/**
	 * 初始化BannerView
	 */
	private void initHeader() {

		// Wrapper for the banner header. It needs AbsListView.LayoutParams because it is added as
		// a ListView header row.
		LinearLayout saveHeaderView = new LinearLayout(hostActivity);
		saveHeaderView.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		saveHeaderView.setLayoutParams(params);

		// The header is inflated, and auto-scroll started, only once per fragment instance. If the
		// view is rebuilt, the existing headerView is moved into the new wrapper and no second
		// tick loop starts.
		if (headerView == null) {
			headerView = inflater.inflate(R.layout.newsinfo_header_banner_view, null);
			headerView.setTag("mHeaderView");
			// The banner height is 46% of the screen width, so a 1080 px wide screen gives (int)
			// 496.8 = 496 px.
			int bannerHeight = (int) (DisplayUtils.getScreenWidth(hostActivity)*0.46f);
			bannerContainer =  headerView.findViewById(R.id.newsPiclistContainer);
			LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
			bannerContainer.setLayoutParams(scParams);

			bannerPager = headerView.findViewById(R.id.bannerViewPager);
			guideIndicator =  headerView.findViewById(R.id.guide_indicator);

			indicatorController = new ViewPagerHelper(guideIndicator, bannerPager);

			bannerAdapter = new BannerAdapter(hostActivity, bannerList);
			bannerPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					// Uses the page currently on screen, so bannerList must stay in step with what
					// the adapter shows.
					PicRecomListBean bean = bannerList.get(bannerPager.getCurrentItem());
					if (bean == null) {
						return ;
					}
					if (TextUtils.isEmpty(bean.skipUrl)) {
						ToastUtils.showShortToast(hostActivity, "该资讯数据异常，不可跳转");
					} else {
						NewsListBean bannerNews = new NewsListBean();
						bannerNews.id = bean.typeId;
						bannerNews.contentUrl = bean.skipUrl;
						bannerNews.title = bean.title;

						Intent intent = new Intent(hostActivity, NewsInfoActivity.class);
						intent.putExtra("TAG_CLASS", bannerNews);
						startActivity(intent);
					}
				}
			});
			indicatorController.setTabAdapter(bannerAdapter);
			// Starts the tick loop; handleMessage reposts every later tick.
			scrollHandler.sendEmptyMessageDelayed(5, 5 * 1000);
		}

		// A view may have only one parent, so it is detached from the old wrapper before addView.
		if (headerView.getParent() != null) {
			((ViewGroup) headerView.getParent()).removeView(headerView);
		}
		saveHeaderView.addView(headerView);
		holder.listView.addHeaderView(saveHeaderView);
		// Hides the banner area until bannerList has entries.
		updateBannerVisibility();
	}

	/**
	 * The null check allows this to be called before initHeader has found bannerContainer.
	 */
	private void updateBannerVisibility() {
		//更新广告
		if (bannerContainer != null) {
			if (ListUtils.isEmpty(bannerList)) {
				bannerContainer.setVisibility(View.GONE);
			} else {
				bannerContainer.setVisibility(View.VISIBLE);
			}
		}
	}


	// 列表数据回调
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// getItemAtPosition takes the header rows into account, so position maps to the right
			// list entry; the banner's header row has no entry and opens nothing.
			NewsListBean newsListBean = (NewsListBean) holder.listView
					.getItemAtPosition(position);
			if (newsListBean == null) {
				return;
			}
			if (TextUtils.isEmpty(newsListBean.contentUrl)) {
				ToastUtils
						.showShortToast(hostActivity, "访问路径数据异常，不可访问");
				return;
			}
			Intent intent = new Intent(hostActivity, NewsInfoActivity.class);
			intent.putExtra("TAG_CLASS", newsListBean);
			startActivity(intent);
		}

	};


	/**
	 * Requests banners for the channel and city. The response data is JSON text whose flag "0"
	 * means success. bannerList is replaced only when the array has entries, so an empty answer
	 * keeps the banners already shown. Parse errors are printed and ignored.
	 */
	private void loadBanners() {
		ApiClient.getApiService().getNewsPicRecommends(tag, user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean flag, BaseResponse response, String error) {
				try {
					if (flag) {
						// The data is turned back into text and parsed again as a JSONObject to
						// read flag and data.
						JSONObject jobject = new JSONObject(response.getData().toString());
						String code = jobject.getString("flag");

						if ("0".equals(code)) {
							String jsonData = jobject.getString("data");
							JSONArray jsonArray = new JSONArray(jsonData);
							if (jsonArray != null && jsonArray.length() > 0) {
								// Clearing happens only inside the non-empty branch, so old
								// banners are never wiped without replacements.
								bannerList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									String respInfoJson = jsonArray.getString(i);
									PicRecomListBean resBean = JsonUtil.fromJson(respInfoJson, PicRecomListBean.class);
									bannerList.add(resBean);

								}
								//bannerContainer必须在bannerList加载之后
								updateBannerVisibility();
								bannerAdapter.refresh();//这里必须立马刷新
							}

							if (!ListUtils.isEmpty(bannerList)) {
								bannerContainer.setVisibility(View.VISIBLE);
							} else {
								bannerContainer.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The first news page is requested once the banner call returns, whether or
				// not it succeeded.
				loadNews(tag);
			}
		}));
	}

	/**
	 * Requests page pageNumber with a page size of "20". On flag "0", page 1 replaces the list and
	 * later pages append to it. A full page of 20 keeps hasMore true, while 13 items ends paging.
	 * Any other flag also ends paging.
	 */
	private void loadNews(String tag) {
		//内容请求
		ApiClient.getApiService().getNews(
				tag,
				pageNumber + "",
				user.getId(),
				"20",
				user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean flag, BaseResponse response, String error) {
				try {
					if (!flag) {
						// A failed call steps the page back so a retry asks for the same page.
						// Page 1 is never lowered to 0.
						if (pageNumber > 1) {
							pageNumber = pageNumber - 1;
						}
						refreshList();
						return;
					}
					JSONObject jobject = new JSONObject(response.getData().toString());
					String code = jobject.getString("flag");
					if ("0".equals(code)) {
						// The same text is parsed a second time, now into GetNewsResult through
						// JsonUtil.
						GetNewsResult result = JsonUtil.fromJson(response.getData().toString(), GetNewsResult.class);
						if (pageNumber == 1) {
							newsList.clear();
							newsList.addAll(result.data);
						} else {
							newsList.addAll(result.data);
						}
						// The threshold must match the "20" page size sent above. If the last page
						// holds exactly 20 items, one more empty request is needed before paging
						// stops.
						if (result.data.size() >= 20) {
							hasMore = true;
						} else {
							hasMore = false;
						}
					} else {
						// A non-"0" flag leaves the list unchanged but turns load-more off.
						hasMore = false;
					}
					refreshList();

				} catch (Exception e) {
					// Reached when the JSON is malformed or data is missing. The page steps back
					// like a failed call, and a toast is shown as well.
					e.printStackTrace();
					if (pageNumber > 1) {
						pageNumber = pageNumber - 1;
					}
					refreshList();
					ToastUtils.showShortToast(hostActivity, "数据加载失败");
				}
			}
		}));

	}

	/**
	 * Runs on every outcome of loadNews, so the refresh and load-more indicators always stop. It
	 * also turns load-more on or off from hasMore.
	 */
	private void refreshList() {
		holder.listView.setCanLoading(hasMore);
		holder.listView.stopRefreshAndLoad();
		adapter.notifyDataSetChanged();
	}


	/**
	 * Page 1 makes loadNews replace the whole list rather than append.
	 */
	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadNews(tag);

	}

	/**
	 * The page rises before the request, and loadNews undoes it if the request fails.
	 */
	@Override
	public void onLoadMore() {
		pageNumber = pageNumber + 1;
		loadNews(tag);

	}

	class ListHolder {
		XListView listView;
	}

}
