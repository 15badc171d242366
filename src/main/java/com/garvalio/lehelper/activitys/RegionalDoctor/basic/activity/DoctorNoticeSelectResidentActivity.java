/*
 * Lets a doctor pick residents from a paged list that can be narrowed by tag, then passes the
 * picks on. onCreate requests the tag bar and page 1 of residents. Tag clicks, pull-to-refresh,
 * load-more and the search cancel view each reset or advance pageIndex and call loadResidents or
 * searchResidents. Those hand a flag "0" result to showResidents, which appends to the shared
 * residents list and then has setupSideBar create or refresh the adapter. Typing filters the
 * loaded list locally, and the confirm view joins the selection into comma lists for a
 * recommendation request, an EventBus event or a notice detail screen.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ContactInfo;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentGroupAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.TagGridAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.DoctorManageGetlistResidentTagsResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.NewsInfoBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.PinyinUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.HorizontalListView;
import com.garvalio.lehelper.view.IndicatorColorConfig;
import com.garvalio.lehelper.view.PageIndicator;
import com.garvalio.lehelper.view.ScrollIndicatorView;
import com.garvalio.lehelper.view.sidebar.OnTouchingLetterChangedListener;
import com.garvalio.lehelper.view.sidebar.SideBar;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * XListViewListener supplies onRefresh and onLoadMore for the pull gestures, and OnClickListener
 * handles the confirm view registered in initViews.
 */
public class DoctorNoticeSelectResidentActivity extends ActivitySupport implements View.OnClickListener,
		XListView.XListViewListener {

	private TextView backView, confirmView, titleTextView;
	/** 标签指示器 **/
	private ScrollIndicatorView indicatorView;
	/**
	 * A new instance is made in setupListeners each time a page of residents is shown, and it
	 * drives indicatorView.
	 */
	private TagPagerAdapter indicatorAdapter;
	/** 横向滚动项 **/
	private HorizontalListView tagListView;
	/**
	 * Assigned in onCreate and used by TagPagerAdapter.getView to inflate tab views.
	 */
	private LayoutInflater inflater;
	/** 标签泛型集合 **/
	private ArrayList<ResidentTagsBean> residentTags = new ArrayList<ResidentTagsBean>();
	/** 标签适配器 **/
	private TagGridAdapter tagAdapter;
	/**
	 * Stays null until setupSideBar handles the first shown page, which is why several handlers
	 * check it before touching selectedResidents.
	 */
	private ResidentGroupAdapter residentAdapter;

	/** 居民集合 **/
	private final ArrayList<GetManageResidentListResultDataBean> residents = new ArrayList<GetManageResidentListResultDataBean>();

	/** 标签id **/
	private String selectedTagId = "";

	/** 是否可以加载更多 **/
	private boolean canLoadMore = true;

	/** 当前页数 **/
	private int pageIndex = 1;

	/** 当前标签名称 **/
	private String selectedTagName = "";

	/** 用户 **/
	User user;

	/** 居民数据 **/
	private GetManageResidentListResult residentResult;

	/** 最近一次请求的居民数据 **/
	private GetManageResidentListResult lastResult;

	/** 居民列表 **/
	private XListView residentList;
	/** 字母提示框 **/
	private TextView dialogView;
	/** 侧边栏 **/
	private  SideBar sideBar;
	/** 取消搜索项 **/
	private TextView cancelSearchView;
	/** 拼音工具类 **/
	private PinyinUtil pinyinUtil = PinyinUtil.getInstance();

	/* 右上角布局 */
	private RelativeLayout rightTopLayout;
	/* 搜索框 */
	private EditText searchEdit;
	/* 搜索后的list_view中的内容 */
	private ArrayList<GetManageResidentListResultDataBean> filteredResidents;

	/* 标签栏 */
	private String tagText;

	/* 头布局中的三个子控件 */
	private TextView titleView3;
	private ImageView arrowIcon;
	private TextView subtitleView3;

	/** 搜索内容 **/
	private String searchText = "";

	/** 搜索框监听是否已添加 **/
	private boolean searchWatcherAdded;

	private NewsInfoBean newsInfo;

	/**
	 * Null when the launching intent has no extras, so tag_text is read only after the null check.
	 */
	private Bundle extras;

	/** 全选 **/
	private ImageView checkAllBox;

	/** 点击时候的监听 **/
	private final View.OnClickListener tagClickListener = new View.OnClickListener() {

		// Serves two kinds of view: tag cells built by TagGridAdapter, which carry their position
		// as the view tag, and the check-all box.
		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.text:
					/** 位置 **/
					int position = (Integer) view.getTag();
					// Highlights the tapped cell. The tag's residents are loaded below.
					tagAdapter.setSelectedPosition(position);
					// showResidents only appends, so the previous tag's rows must go before page 1
					// of the new tag arrives.
					residents.clear();
					// 全选取消
					selectedTagName = residentTags.get(position).tagName;
					// Restarting at page 1 and clearing searchText makes later refresh and
					// load-more use loadResidents instead of searchResidents.
					pageIndex = 1;
					searchText = "";

					// The tag bar can be tapped before the first resident page has created the
					// adapter.
					if (residentAdapter != null && residentAdapter.selectedResidents != null) {
						residentAdapter.selectedResidents.clear();
					}
					// Selections from the old tag are dropped, so the check-all box must be
					// unticked to match.
					checkAllBox.setSelected(false);

					// Position 0 is the 全部 tag added in loadTags, which takes the branch of
					// loadResidents that sends an empty tag.
					loadResidents(residentTags.get(position).tagName, searchEdit.getText().toString());
					break;
				// Check-all toggle. It does nothing while no residents are loaded. When already
				// ticked it clears the selection. Otherwise it selects every row the adapter
				// currently shows, which after typing in the search box is only the filtered
				// subset.
				case R.id.imageCheckbox:
					if (residents.size() != 0) {
						if (view.isSelected()) {
							residentAdapter.selectedResidents.clear();
							residentAdapter.notifyDataSetChanged();
							view.setSelected(false);
						} else {
							residentAdapter.selectedResidents.clear();
							for (GetManageResidentListResultDataBean bean : residentAdapter.getResidents()) {
								residentAdapter.selectedResidents.add(bean);
								residentAdapter.notifyDataSetChanged();
								view.setSelected(true);
							}
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/** 页面初始化 **/
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resident_creategroup_layout);

		// user supplies the doctor id and city code sent with each request below.
		user = UserManager.getInstance().getUser(this);

		// Views must be bound before the title texts and the check-all listener are set on them.
		initViews();
		extras = this.getIntent().getExtras();
		newsInfo = ViewInjector.fromBundle(extras, NewsInfoBean.class);
		if (extras != null) {
			if (extras.containsKey("tag_text")) {
				tagText = extras.getString("tag_text");
			}
		}
		titleTextView.setText("选择对象");
		confirmView.setText("确认");

		checkAllBox.setOnClickListener(tagClickListener);

		inflater = LayoutInflater.from(this);

		// Both requests run at the same time. loadResidents("", "") takes the branch for any name
		// other than 全部, so it sends an empty tag.
		loadTags();
		loadResidents("", "");
	}

	/** 初始化相关控件 **/
	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.tv_title);
		backView = (TextView) findViewById(R.id.tv_back);
		confirmView = (TextView) findViewById(R.id.tv_right);
		confirmView.setOnClickListener(this);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				finish();
			}
		});

		residentList = (XListView) findViewById(R.id.residentList);
		// Wires pull-down to onRefresh and pull-up to onLoadMore.
		residentList.setXListViewListener(this);
		residentList.setPullRefreshEnable(true);
		residentList.setPullLoadEnable(true);
		dialogView = (TextView) this.findViewById(R.id.dialog);
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);

		checkAllBox = (ImageView) findViewById(R.id.imageCheckbox);
		indicatorView = (ScrollIndicatorView) findViewById(R.id.stab_indicator);
		rightTopLayout = (RelativeLayout) findViewById(R.id.rightTopBtn);
		cancelSearchView = (TextView) findViewById(R.id.searchTVCancle);
		tagListView = (HorizontalListView) findViewById(R.id.horizontalListView);
		searchEdit = (EditText) findViewById(R.id.searchEt);
	}

	/**
	 * Requests one page of ten residents for tagName. The literal name 全部 is sent as an empty tag.
	 * The two branches differ in how they read the reply: the first checks the success flag, the
	 * second checks getResponseStatus.
	 */
	private void loadResidents(String tagName, String searchValue) {

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("verbId", "getSignResidents");
		if ("全部".equals(tagName)) {
			showProgressDialog();
			// Page index and page size travel as strings, and pageIndex is read when the call is
			// built.
			ApiClient.getApiService().getSignResidents(user.getDoctorId(), "", pageIndex + "", "10", user.getCITYCODE())
					.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

						@Override
						public void onResult(final boolean success, final BaseResponse baseResponse, final String message) {
							DoctorNoticeSelectResidentActivity.this.dismissProgressDialog();
							if (success) {
								DoctorNoticeSelectResidentActivity.this.dismissLoadingDialog();
								residentList.stopLoad();

								if (!StringUtils.isEmpty(baseResponse.getData().toString())) {
									try {
										GetManageResidentListResult result = JsonUtil.fromJson(baseResponse.getData().toString(), GetManageResidentListResult.class);
										lastResult = result;
										// Load-more stays enabled unless the flag is "0" and the
										// page is short. For example, flag "0" with 7 rows gives
										// false and with 10 rows gives true.
										canLoadMore = result == null
												|| !"0".equals(result.flag)
												|| !(result.data.size() < 10);
										if (baseResponse.getData().toString() != null
												&& "0".equals(result.flag)) {
											// Only a flag "0" result reaches showResidents, which
											// appends it to what is already loaded.
											showResidents(result);
										} else {
											// Any other flag disables load-more and shows the
											// server's err text.
											canLoadMore = false;
											if (baseResponse.getData().toString() == null) {
												Toast.makeText(DoctorNoticeSelectResidentActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(DoctorNoticeSelectResidentActivity.this, result.err, Toast.LENGTH_LONG).show();
											}
										}
										// Without this the list would keep offering pull-up after
										// the last short page.
										residentList.setCanLoading(canLoadMore);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} else {
								residentList.stopLoad();
								// pageIndex was raised before the request in onLoadMore. Stepping
								// it back lets the next pull-up ask for the same page again, and
								// it never goes below 1.
								if (pageIndex > 1) {
									pageIndex--;
								}
							}

						}

					}));
		} else {
			showProgressDialog();
			ApiClient.getApiService().getSignResidents(user.getDoctorId(), tagName,
					pageIndex + "", "10", user.getCITYCODE())
					.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

						@Override
						public void onResult(final boolean success, final BaseResponse baseResponse, final String message) {
							DoctorNoticeSelectResidentActivity.this.dismissProgressDialog();
							// This branch checks getResponseStatus instead of success. Status 1
							// parses the page, and status 0 clears the loaded residents and shows
							// the server message. Anything else, a failed request included, stops
							// loading and steps the page back.
							if (baseResponse != null && baseResponse.getResponseStatus() == 1) {
								residentList.stopLoad();
								try {
									GetManageResidentListResult result = JsonUtil.fromJson(baseResponse.getData().toString(), GetManageResidentListResult.class);
									lastResult = result;

									canLoadMore = result == null
											|| !"0".equals(result.flag)
											|| !(result.data.size() < 10);
									if (baseResponse.getData().toString() != null
											&& "0".equals(result.flag)) {

										showResidents(result);
									} else {
										// The adapter is redrawn so the list still reflects
										// residents when the page is rejected.
										if (residentAdapter != null) {
											residentAdapter.notifyDataSetChanged();
										}
										canLoadMore = false;
										if (baseResponse.getData().toString() == null) {
											Toast.makeText(DoctorNoticeSelectResidentActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(DoctorNoticeSelectResidentActivity.this, result.err, Toast.LENGTH_LONG).show();
										}
									}

									residentList.setCanLoading(canLoadMore);
									residentList.stopLoad();
								} catch (Exception e) {
									e.printStackTrace();

								}

							} else if (baseResponse != null && baseResponse.getResponseStatus() == 0) {
								// Status 0 empties the list, so a tag with no residents shows an
								// empty screen instead of the previous tag's rows.
								residents.clear();
								if (residentAdapter != null) {
									residentAdapter.notifyDataSetChanged();
								}
								residentList.stopLoad();
								Toast.makeText(DoctorNoticeSelectResidentActivity.this, message, Toast.LENGTH_LONG).show();
							} else {
								residentList.stopLoad();
								if (pageIndex > 1) {
									pageIndex--;
								}
							}

						}

					}));
		}
	}

	/** 搜索居民的 **/
	private void searchResidents(String tagName, String searchValue) {

		/** 动画 **/
		showProgressDialog();
		// Server-side search by text. The argument order here is search text, page size, then page
		// index, unlike getSignResidents.
		ApiClient.getApiService().searchSignResidents(user.getDoctorId(), searchValue, "10", pageIndex + "", user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

					@Override
					public void onResult(final boolean success, final BaseResponse baseResponse, final String message) {
						DoctorNoticeSelectResidentActivity.this.dismissProgressDialog();
						// Only a successful request is handled. A failed one leaves the load
						// spinner and pageIndex as they are.
						if (success) {
							residentList.stopLoad();
							try {
								GetManageResidentListResult result = JsonUtil.fromJson(baseResponse.getData().toString(), GetManageResidentListResult.class);
								lastResult = result;

								// A non-"0" flag leaves canLoadMore and the list unchanged and
								// only shows a toast.
								if (result != null && "0".equals(result.flag)) {
									canLoadMore = result == null
											|| !"0".equals(result.flag)
											|| !(result.data.size() < 10);
									residentList.setCanLoading(canLoadMore);
									residentList.stopLoad();
									showResidents(result);
								} else {
									if (result == null) {
										Toast.makeText(DoctorNoticeSelectResidentActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(DoctorNoticeSelectResidentActivity.this, result.err, Toast.LENGTH_LONG).show();
									}
								}
							} catch (Exception e) {
								// Any parse or display error is logged and swallowed, so the
								// screen stays as it was.
								Log.e("TAG", "被catch了");
								e.printStackTrace();
							}
						}
					}
				}));
	}

	/**
	 * 加载居民标签
	 */
	private void loadTags() {
		// Fills the tag bar once from queryAllTag. Only success with flag "0" replaces
		// residentTags.
		showProgressDialog();
		ApiClient.getApiService().queryAllTag("", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean success, BaseResponse baseResponse, String message) {
				dismissProgressDialog();
				if (success) {
					try {
						DoctorManageGetlistResidentTagsResult result = JsonUtil.fromJson(baseResponse.getData().toString(), DoctorManageGetlistResidentTagsResult.class);
						if (result != null && "0".equals(result.flag)) {
							Log.e("TAG", "正常执行");
							residentTags.clear();
							// A synthetic first tag named 全部 with an empty id is added. Server
							// tags therefore start at position 1, and position 0 selects
							// everything.
							ResidentTagsBean residentTagsBean = new ResidentTagsBean();
							residentTagsBean.tagName = "全部";
							residentTagsBean.tagId = "";
							residentTags.add(residentTagsBean);

							residentTags.addAll(result.data);

							// showTags rebuilds the bar and selects position 0, the synthetic tag.
							showTags("");
						} else {
							Toast.makeText(DoctorNoticeSelectResidentActivity.this, result.err, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}));
	}

	/**
	 * 显示居民，并按首字母排序
	 */
	private void showResidents(final GetManageResidentListResult residentResult) {
		/* 数据不为空时执行(在请求数据那里) */
		if (residentResult != null && "0".equals(residentResult.flag)) {
			// Rows are appended in the order the server returned them. Each gets pinyinName for
			// local filtering and sortLetters for the side bar.
			List<GetManageResidentListResultDataBean> residentsList = residentResult.data;
			if (CommonUtils.sizeOfList(residentsList) > 0) {

				for (GetManageResidentListResultDataBean bean : residentsList) {
					String pinYin = pinyinUtil.getPinyin(bean.name);
					bean.pinyinName = pinYin;
					// The first character of the pinyin picks the side bar letter, so a bean whose
					// pinyin is empty would throw here.
					String sortString = pinYin.substring(0, 1);
					// 判断首字母是否是英文字母
					if (sortString.compareTo("A") < 0) {
						bean.sortLetters = "☆";
					} else if (sortString.compareTo("Z") > 0) {
						bean.sortLetters = "#";
					} else {
						bean.sortLetters = sortString;
					}
					// An entry equal to bean by equals is moved to the end instead of being listed
					// twice, for example when a refreshed page overlaps loaded rows.
					if (residents.contains(bean)) {
						residents.remove(bean);
					}
					residents.add(bean);

				}
			}
			/* 设置右侧字母排序 */
			setupSideBar();

			setupListeners();
		}
	}

	/**
	 * 显示标签
	 */
	private void showTags(String tagName) {
		Log.e("TAG", "标签集合大小==" + residentTags.size());
		// A new adapter is built on each call. It shares residentTags and routes cell taps to the
		// R.id.text case of tagClickListener.
		tagAdapter = new TagGridAdapter(this, residentTags, tagClickListener);
		tagListView.setAdapter(tagAdapter);
		tagAdapter.notifyDataSetChanged();
		tagAdapter.setSelectedPosition(0);// 设置默认选中的tab

	}

	private void setupListeners() {
		// Rebuilt on every shown page and tied to residentTags, with selected and unselected tab
		// colours.
		indicatorAdapter = new TagPagerAdapter();
		indicatorView
				.setOnTransitionListener(new IndicatorColorConfig().setColorId(this, R.color.resident_manager_textcolor, R.color.wheel_color_little));
		indicatorView.setAdapter(indicatorAdapter);

		// The adapter is pointed back at the full residents list, so a text filter stays off until
		// the next keystroke.
		residentAdapter.setResidents(residents);

		// The watcher is added only once. Otherwise each loaded page would stack another watcher
		// and every keystroke would filter several times.
		if (!searchWatcherAdded) {
		searchWatcherAdded = true;
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				String searchString = s.toString();
				// Each edit re-filters only the rows already loaded. No request is sent.
				filterResidents(searchString);
			}
		});
		}

		/** 取消搜索文本框 **/
		cancelSearchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Despite the view's name, this runs a server search with the current box text.
				// Storing it in searchText makes refresh and load-more keep searching until a tag
				// tap clears it.
				searchText = searchEdit.getText().toString();
				pageIndex = 1;
				residents.clear();
				// 全选取消
				residentAdapter.selectedResidents.clear();
				checkAllBox.setSelected(false);

				searchResidents("", searchEdit.getText().toString());

			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr 输入的文字
	 */
	private void filterResidents(String filterStr) {
		// Empty input makes filteredResidents the same list object as residents, not a copy.
		if (TextUtils.isEmpty(filterStr)) {
			filteredResidents = residents;
		} else {
			filteredResidents = new ArrayList<GetManageResidentListResultDataBean>();
			String filterPinyin = pinyinUtil.getPinyin(filterStr);
			for (GetManageResidentListResultDataBean bean : residents) {
				Log.e("TAG", "拼音==" + bean.pinyinName);
				// Rows without pinyinName never match a non-empty filter.
				if (!TextUtils.isEmpty(bean.pinyinName)) {
					Log.e("TAG", "拼音1==");
					// Input with wide characters is matched as a prefix of the display name. Other
					// input is turned into pinyin and matched as a prefix of the stored pinyin
					// after its "(zh-cn) " marker is replaced.
					if (com.garvalio.lehelper.util.upimg.StringUtils.containsWideChar(filterStr)) {
						Log.e("TAG", "拼音4==");
						if (!TextUtils.isEmpty(bean.name) && bean.name.startsWith(filterStr)) {
							filteredResidents.add(bean);
							Log.e("TAG", "拼音5==");
						}

					} else {
						Log.e("TAG", "拼音2==");
						if (bean.pinyinName.replace("(zh-cn) ", "(en-us) ").startsWith(filterPinyin)) {
							Log.e("TAG", "拼音3==");
							filteredResidents.add(bean);
						}

					}
				}
			}
		}
		Log.e("TAG", "集合大小==" + filteredResidents.size());
		// The adapter now shows only the matches, and check-all and row clicks work on this list.
		residentAdapter.setResidents(filteredResidents);
	}

	/**
	 * Supplies one text tab per entry of residentTags and remembers which index gets the selected
	 * colour.
	 */
	private class TagPagerAdapter extends PageIndicator.IndicatorAdapter {

		private int selectedPosition;

		@Override
		public View getView(final int position, View view, final ViewGroup container) {
			if (view == null) {
				// Recycled views are reused, so text and colour are reset on every call.
				view = inflater.inflate(R.layout.health_tab_text2, container, false);
			}

			final TextView textview = (TextView) view;
			/** 标签名 **/
			final String tagName = residentTags.get(position).toString();
			textview.setText(tagName);
			// The selected tab gets the highlight colour and all others the dimmer one.
			if (selectedPosition == position) {
				textview.setTextColor(getResources().getColor(R.color.resident_manager_textcolor));
			} else {
				textview.setTextColor(getResources().getColor(R.color.wheel_color_little));
			}
			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// 设置字体颜色
					indicatorAdapter.setSelectedPosition(position);
					// A tab tap does not request data. It rebuilds the list from the last page
					// already received.
					refreshResidents(tagName);

				}
			});
			return view;
		}

		public void setSelectedPosition(final int selectedPosition) {
			this.selectedPosition = selectedPosition;
			// refresh() makes the indicator call getView again so the colours follow the new
			// index.
			refresh();// 因为位置改变了,需要getview一下
		}

		@Override
		public int getCount() {
			// Follows residentTags, which is the synthetic tag plus whatever loadTags received.
			return residentTags.size();
		}

	}

	/**
	 * 刷新居民显示
	 * 
	 * @param tagName 标签名
	 */
	private void refreshResidents(final String tagName) {
		// The list is rebuilt from lastResult alone, so only the most recent page remains and
		// earlier pages are dropped. lastResult must be set by a prior response.
		residents.clear();

		residents.addAll(lastResult.data);

		if (residents.size() != 0) {
			for (int i = 0; i < residents.size(); i++) {
				// Pinyin is recomputed because filterResidents below depends on pinyinName.
				String pinyin = pinyinUtil.getPinyin(residents.get(i).name);
				residents.get(i).pinyinName = pinyin;
			}
		}
		// Reapplies whatever is in the search box to the rebuilt list.
		filterResidents(searchEdit.getText().toString());

		/** 全选取消 **/
		if (residents == null || residents.size() == 0) {
			residentAdapter.selectedResidents.clear();
			residentAdapter.notifyDataSetChanged();
			checkAllBox.setSelected(false);
		}
	}

	/**
	 * 设置右侧字母排序的侧边栏
	 */
	private void setupSideBar() {
		// 设置右侧触摸监听
		sideBar.setTextView(dialogView);
		// These entries match every value showResidents can put in sortLetters: ☆, A to Z, and #.
		String[] sortLetters = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
				"T", "U", "V", "W", "X", "Y", "Z", "#" };
		sideBar.setData(sortLetters);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(final int s, final String letter) {
				// 该字母首次出现的位置
				int position = residentAdapter.getPositionOfLetter(letter);
				// The adapter returns -1 when no row has that letter, and the list then stays
				// where it is.
				if (position != -1) {
					residentList.setSelection(position);
				}

			}
		});

		// The first page creates the adapter around the shared residents list, so later appends
		// only need notifyDataSetChanged.
		if (residentAdapter == null) {
			residentAdapter = new ResidentGroupAdapter(this, residents, itemCheckListener);
			residentList.setAdapter(residentAdapter);
		} else {

			/** 下拉刷新之前,查看校验的状态 **/
			if (checkAllBox.isSelected()) {
				residentAdapter.selectedResidents.clear();
				for (GetManageResidentListResultDataBean bean : residentAdapter.getResidents()) {
					residentAdapter.selectedResidents.add(bean);
					residentAdapter.notifyDataSetChanged();
					checkAllBox.setSelected(true);
				}
			}

			residentAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

			// Confirm acts only when rows are loaded, and it asks the user to pick when nothing is
			// selected.
			case R.id.tv_right:
				if (residents.size() != 0 && residentAdapter.selectedResidents != null) {
					int selectedCount = residentAdapter.getSelectedCount();
					if (selectedCount == 0) {
						Toast.makeText(DoctorNoticeSelectResidentActivity.this, "请选择居民", Toast.LENGTH_LONG).show();
					} else {
						String memberIds = "";

						// Ids are joined in selection order with commas. For example, residents a,
						// b and c give "a,b,c". Phones and names below use the same order.
						for (int i = 0; i < residentAdapter.selectedResidents.size(); i++) {
							if (i == 0) {
								memberIds = residentAdapter.selectedResidents.get(i).residentId;
							} else {
								memberIds = memberIds + "," + residentAdapter.selectedResidents.get(i).residentId;
							}
						}

						String telStr = "";
						for (int i = 0; i < residentAdapter.selectedResidents.size(); i++) {
							if (i == 0) {
								telStr = residentAdapter.selectedResidents.get(i).pid;
							} else {
								telStr = telStr + "," + residentAdapter.selectedResidents.get(i).pid;
							}
						}
						// 这是名字
						String nameStr = "";
						for (int i = 0; i < residentAdapter.selectedResidents.size(); i++) {
							if (i == 0) {
								nameStr = residentAdapter.selectedResidents.get(i).name;
							} else {
								nameStr = nameStr + "," + residentAdapter.selectedResidents.get(i).name;
							}
						}

						// 医生推荐类型
						if (getIntent().getStringExtra("newsid") != null) {

							final HashMap<String, String> params = new HashMap<String, String>();
							params.put("verbId", "saveDoctorRecom");
							Log.e("TAG", "推荐居民id=" + memberIds);
							params.put("objectId", getIntent().getStringExtra("newsid"));
							params.put("userList", memberIds);
							// A final copy of memberIds, since the callback needs it to count the
							// recommended residents.
							final String recommendIds = memberIds;

							ApiClient.getApiService()
									.saveDoctorRecom(getIntent().getStringExtra("newsid"), memberIds, user.getDoctorId(),
											user.getCITYCODE())
									.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
										@Override
										public void onResult(final boolean success, final BaseResponse baseResponse, final String message) {
											try {
												// A failed request shows nothing. Only a successful
												// one is parsed and reported.
												if (success) {
													TestBean testBean = JsonUtil.fromJson(baseResponse.getData()
															.toString(), TestBean.class);
													if (testBean != null && "0".equals(testBean.flag)) {
														CommonUtils.showToast(DoctorNoticeSelectResidentActivity.this, "推荐成功");

														// More than one id adds the id count to the stored
														// counter, for example a stored "3" plus "a,b"
														// becomes "5". When nothing is stored yet, the
														// counter is set to the id count.
														if (recommendIds.contains(",")) {
															SharedPreferences pref1 = getSharedPreferences("userInfo", 0);
															SharedPreferences.Editor edit1 = pref1.edit();
															String[] ids = recommendIds.split(",");
															if (pref1.getString("doctorRecomCount", null) == null
																	|| "".equals(pref1.getString("doctorRecomCount", null))) {
																edit1.putString("doctorRecomCount", ids.length + "");
															} else {
																String countStr = pref1.getString("doctorRecomCount", null);
																// A stored value that is not a number makes parseInt
																// throw. The catch below then swallows it, so
																// nothing is committed.
																int count = Integer.parseInt(countStr);
																Log.e("TAG", "推荐数==" + count);
																int newCount = count + ids.length;
																edit1.putString("doctorRecomCount", newCount + "");
															}
															// commit writes the counter synchronously before the
															// callback returns.
															edit1.commit();
														} else {
															SharedPreferences pref1 = getSharedPreferences("userInfo", 0);
															SharedPreferences.Editor edit1 = pref1.edit();

															if (pref1.getString("doctorRecomCount", null) == null
																	|| "".equals(pref1.getString("doctorRecomCount", null))) {
																edit1.putString("doctorRecomCount", "1");
															} else {
																String countStr = pref1.getString("doctorRecomCount", null);
																int count = Integer.parseInt(countStr);
																int newCount = count + 1;
																edit1.putString("doctorRecomCount", newCount + "");
																Log.e("TAG", "推荐数==" + newCount);
															}
															edit1.commit();
														}
													} else {
														if (testBean != null && testBean.err != null) {
															CommonUtils.showToast(DoctorNoticeSelectResidentActivity.this, testBean.err);

														} else {
															CommonUtils.showToast(DoctorNoticeSelectResidentActivity.this, "推荐失败！");
														}
													}

												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}));
						} else {
							// With flag "drug", the joined pids go out as phone and the joined
							// names as title in a ContactInfo event for any EventBus subscriber,
							// and the screen closes.
							if (getIntent().getStringExtra("flag") != null && "drug".equals(getIntent().getStringExtra("flag"))) {
								ContactInfo contactInfo1 = new ContactInfo();
								contactInfo1.phone = telStr;
								contactInfo1.title = nameStr;
								EventBus.getDefault().post(contactInfo1);
								this.finish();
							} else {
								// Otherwise a notice detail screen opens, with the joined ids, the
								// selected count and getFirstSelectedId under the NAMES key.
								Intent intent = new Intent(this, ResidentNoticeFirstDetailActivity.class);
								intent.putExtra("NOTICE_MEMBER_IDS_KEY", memberIds);
								intent.putExtra("NOTICE_MEMBER_COUNT", selectedCount);

								intent.putExtra("NOTICE_MEMBER_NAMES_KEY", residentAdapter.getFirstSelectedId());
								// Maps every loaded resident's id to its name, not only the
								// selected ones. A repeated id keeps the last name, and the
								// HashMap travels as a Serializable extra.
								HashMap<String, String> map = new HashMap<String, String>();
								for (int i = 0; i < residents.size(); i++) {
									map.put(residents.get(i).residentId, residents.get(i).name);
								}
								intent.putExtra("NOTICE_MEMBER_INFO", map);

								startActivity(intent);
								this.finish();
							}
						}

					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onRefresh() {
		/** 下拉刷新 **/
		pageIndex = 1;
		residents.clear();
		// 全选取消
		if (residentAdapter != null) {
			residentAdapter.selectedResidents.clear();
		}
		checkAllBox.setSelected(false);

		if ("".equals(searchText)) {
			// Clearing the box fires the text watcher, which resets the adapter to the full list
			// before the reload appends.
			searchEdit.setText("");
			loadResidents(selectedTagName, searchEdit.getText().toString());
		} else {
			searchResidents("", searchText);
		}

	}

	@Override
	public void onLoadMore() {
		// pageIndex is raised before the request. The failure paths of loadResidents lower it
		// again, and residents is not cleared, so the new page appends.
		pageIndex++;
		if ("".equals(searchText)) {
			searchEdit.setText("");
			loadResidents(selectedTagName, searchEdit.getText().toString());
		} else {
			searchResidents("", searchText);
		}
	}

	private final View.OnClickListener itemCheckListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.lv_imagecheckbox: {

					// The position indexes the adapter's current list, which may be the filtered
					// subset, not residents.
					int position = (Integer) view.getTag();
					GetManageResidentListResultDataBean bean = residentAdapter.getResidents().get(position);
					if (bean != null) {
						// Tapping toggles membership, so the same bean is never selected twice.
						if (residentAdapter.selectedResidents.contains(bean)) {
							residentAdapter.selectedResidents.remove(bean);
						} else {
							if (!residentAdapter.selectedResidents.contains(bean)) {
								residentAdapter.selectedResidents.add(bean);
							}
						}
						residentAdapter.notifyDataSetChanged();

						/* 更新全选 */
						updateCheckAll();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * 更新全选
	 */
	private void updateCheckAll() {
		// Compares against all loaded residents. For example, with 10 loaded and a filter showing
		// 3, selecting those 3 leaves the box unticked.
		if (residentAdapter.selectedResidents.size() == residents.size()) {
			checkAllBox.setSelected(true);
		} else {
			checkAllBox.setSelected(false);
		}
	}
}
