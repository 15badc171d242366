/*
 * Shows health news channels as tabs over a ViewPager, and each tab builds a NewsListFragment for
 * one channel id. onCreate registers with EventBus, loads the user, finds the views, attaches the
 * click listeners, and then calls initTabs. initTabs binds the adapter to displayChannels and
 * requests the channel list. Each server reply refills allChannels, splitChannels divides it by
 * its display flag, and the tabs are refreshed. A NewsChannelGroup event sends the chosen channel
 * ids to the server and rebuilds the tabs from the reply, then tries to reselect the channel that
 * was shown before.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBeanResult;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model.NewsChannelGroup;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.fragment.NewsListFragment;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.view.ScrollIndicatorView;
import com.garvalio.lehelper.view.IndicatorColorConfig;
import com.garvalio.lehelper.view.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class HealthKnowledgeActivity extends FragmentActivitySupport {
	
	private TextView titleView;
	
	/**
	 * The adapter is built with this same list instance, so it must only be cleared and refilled
	 * in place, never reassigned, or the tabs would keep showing the old list.
	 */
	private ArrayList<NewsChanneleBean> displayChannels=new ArrayList<>();
	/**
	 * Full channel list from the last reply, and each entry's display flag decides which of the
	 * two partitions splitChannels puts it in.
	 */
	private ArrayList<NewsChanneleBean> allChannels=new ArrayList<>();
	/**
	 * Channels whose display flag is 0, and entries with any value other than 0 or 1 go to neither
	 * list.
	 */
	private ArrayList<NewsChanneleBean> hiddenChannels=new ArrayList<>();
	private SharedPreferences prefs;
	/** 适配器  */
	private ChannelPagerAdapter tabAdapter;
	private ScrollIndicatorView tabIndicator;
	private ViewPager viewPager;
	private ViewPagerHelper tabController;
	public String searchKeyword;
	/**
	 * Pager index saved when settings or search is clicked, and selectCurrentTab falls back to it
	 * when the remembered channel is no longer shown.
	 */
	public int currentPosition;
	private String idNo;
	/** 选择的新闻频道 */
	private NewsChanneleBean selectedChannel;
	private User user;
	private String userId;
	/** 界面返回头标题 */
	private TextView backView;
	private TextView headerView;
	private TextView searchButton;
	private EditText searchEdit;
	private ImageButton moreButton;
	private RelativeLayout headerLayout;
	private LinearLayout settingLayout;
	private ImageView settingIcon;
	private LinearLayout tabLayout;
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the register call in onCreate, so no events are delivered to this activity
    	// after it is destroyed.
    	EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for NewsChannelGroup events, and the registration lasts until onDestroy, so
        // events can still arrive while another activity is in front.
        EventBus.getDefault().register(this);
        setContentView(R.layout.health_knowledge_lay);
		// The user must be loaded before initTabs, because loadChannels reads its id and city
		// code.
		user = UserManager.getInstance().getUser(this);
		loadUserInfo();
        initViews();
        bindClickListeners();
        initTabs();
    }
    
    private void loadUserInfo(){
    	// Missing keys give empty strings rather than null.
    	this.prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		this.userId = prefs.getString("userId", "");
		this.idNo = prefs.getString("idNo", "");
    }
    
    private void initViews() {
    	titleView = (TextView) findViewById(R.id.tv_title);
    	this.titleView.setText("健康知识");
    	this.backView=(TextView) findViewById(R.id.tv_back);
    	tabIndicator = (ScrollIndicatorView) findViewById(R.id.newstab_indicator);
    	viewPager = (ViewPager) findViewById(R.id.newstab_viewPager);
    	settingIcon = (ImageView) findViewById(R.id.newstab_setting);
    	tabLayout=(LinearLayout) findViewById(R.id.newstab_layout);
    	searchEdit = (EditText) findViewById(R.id.searchEt);
    	searchButton = (TextView) findViewById(R.id.searchTv);
    	settingLayout = (LinearLayout) findViewById(R.id.newstab_setting_lay);
    }
    
    private android.view.View.OnClickListener tabClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				HealthKnowledgeActivity.this.finish();
				break;
			case R.id.newstab_setting_lay:
				// Records the shown channel so selectCurrentTab can return to it after the
				// subscriptions change, and does nothing when the pager index is outside the
				// displayed list.
				currentPosition = viewPager.getCurrentItem();
				if(currentPosition < displayChannels.size()) {
					selectedChannel = displayChannels.get(currentPosition);
					Intent intent = new Intent(HealthKnowledgeActivity.this,NewsTypesSetActivity.class);
					intent.putExtra("TAG_LIST", allChannels);
					startActivity(intent);
					// Build.VERSION.SDK is a string, so it is parsed to an int, and the fade
					// transition is applied only on API level 5 or later.
					if(Integer.valueOf(Build.VERSION.SDK) >= 5) {// 大于sdk版本2.0添加动画效果
						overridePendingTransition(R.anim.fade, R.anim.hold);
					}
				}
				break;
			case R.id.searchTv:
				searchKeyword = searchEdit.getText().toString().trim();
				currentPosition = viewPager.getCurrentItem();
				// An empty keyword shows a toast, and a non-empty keyword with a pager index
				// outside the displayed list does nothing at all.
				if(!TextUtils.isEmpty(searchKeyword) && currentPosition < displayChannels.size()) {
					Intent intent = new Intent(HealthKnowledgeActivity.this,NewsSearchResultActivity.class);
					intent.putExtra("tag_text", searchKeyword);
					intent.putExtra("TAG_CLASS", displayChannels.get(currentPosition));
					startActivity(intent);
					// Clears the box once the search screen has been started, so returning here
					// shows an empty field.
					searchEdit.setText("");
				} else if(TextUtils.isEmpty(searchKeyword)) {
					ToastUtils.showShortToast(HealthKnowledgeActivity.this, "搜索内容不能为空");
				}
			default:
				break;
			}
		}
	};
	
	private void bindClickListeners(){
		this.backView.setOnClickListener(this.tabClickListener);
		this.searchButton.setOnClickListener(this.tabClickListener);
		this.settingLayout.setOnClickListener(this.tabClickListener);
	}
	
	private void initTabs() {
		IndicatorColorConfig config = new IndicatorColorConfig().setColorId(this, R.color.color_white, R.color.color_white);
		tabIndicator.setOnTransitionListener(config);
  		// ViewPager raises any limit below 1 up to 1, so neighbouring pages are still kept alive.
  		viewPager.setOffscreenPageLimit(0);
  		tabController = new ViewPagerHelper(tabIndicator, viewPager);
  		// The adapter holds a reference to displayChannels, which is why splitChannels changes
  		// that list in place.
  		tabAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), this.displayChannels);
  		tabController.setTabAdapter(tabAdapter);
  		loadChannels();
	}
	
	private void loadChannels() {
		// The reply is handled in the callback below, and the tabs stay empty until it succeeds
		// with flag "0".
		ApiClient.getApiService().getNewsTypes(user.getId(),user.getCITYCODE())
				.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse resp, String responseCode) {
						try {
							if (success) {
								JSONObject jsonObject = new JSONObject(resp.getData().toString());
								// A flag of "0" inside the data payload marks success, and with
								// any other flag the channel lists and tabs are left unchanged.
								if("0".equals(jsonObject.getString("flag"))) {

									allChannels.clear();
									// The same data string is parsed a second time, now into the
									// result bean whose data list replaces allChannels.
									NewsChanneleBeanResult newsChanneleBeanResult = JsonUtil.fromJson(resp.getData().toString(), NewsChanneleBeanResult.class);
									allChannels.addAll(newsChanneleBeanResult.data);
									// 推荐频道始终显示
									for (int i = 0; i < allChannels.size(); i++) {
										// Forcing the "推荐" channel's flag to 1 keeps it visible
										// whatever the server sent. Any exception in this block is
										// caught and logged below, and the tabs are then not
										// refreshed.
										if(allChannels.get(i).typeName.equals("推荐")){
											allChannels.get(i).display = 1;
										}
									}
									splitChannels(); // 筛选出可见频道
									// The adapter's data is refreshed before the helper rebuilds
									// its tabs from that data.
									tabAdapter.refresh();
									tabController.refreshAll();
								}
							}
						} catch (Exception e) {
							Log.e("", "查询资讯频道订阅列表异常！");
							e.printStackTrace();
						}
					}
				}));
	}
	
	/**
	 * 筛选出可见频道
	 */
	private void splitChannels(){
		// Both lists are cleared in place, because the adapter shares displayChannels.
		hiddenChannels.clear();
		displayChannels.clear();
		
		// Keeps server order. For example, flags [1, 0, 1] give two shown channels, the first and
		// third, and one hidden channel, the second.
		for (int i = 0 ; i < allChannels.size() ; i++) {
			if(allChannels.get(i).display==1){//选择的
				displayChannels.add(allChannels.get(i));
			} else if (allChannels.get(i).display==0){//未被选择的
				hiddenChannels.add(allChannels.get(i));
			}
		}
	}
	
	/**
	 * Chooses the tab to show after a subscription change. With no remembered channel it shows the
	 * first tab. Otherwise it uses the remembered channel's new position, which depends on
	 * NewsChanneleBean equality. If that channel is gone, it uses the old pager index, capped to
	 * the last tab. For example, currentPosition 3 with two tabs left selects index 1. With no
	 * tabs it does nothing.
	 */
	private void selectCurrentTab() {
		if (displayChannels.size() > 0) {
			if (selectedChannel == null && displayChannels.size() > 0) {
				tabController.selectTab(0, true);
			} else {
				int index = displayChannels.indexOf(selectedChannel);
				if (index < 0) {
					if (currentPosition >= displayChannels.size()) {
						index = displayChannels.size() - 1;
					} else {
						index = currentPosition;
					}
				}
				if (index >= 0) {
					tabController.selectTab(index, true);
				} else {
					tabController.selectTab(0 ,true);
				}
			}
		}
	}
	
	@Subscribe
	public void onEventMainThread(NewsChannelGroup bean) {
		String newsTypesIds = bean.name;
		Log.e("newsTypesIds==",newsTypesIds);
		allChannels = bean.channels;
		loadChannelsByIds(newsTypesIds);
	}
	
	/**
	 * 保存订阅的频道并刷新频道列表
	 */
	private void loadChannelsByIds(String newsTypesIds){
		// Sends the chosen ids with user.getUserId() and the city code, and the reply returns the
		// updated channel list.
		ApiClient.getApiService().postSubcriptionNews(user.getUserId(),newsTypesIds, user.getCITYCODE())
				.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse>() {

					@Override
					public void onResult(boolean success, BaseResponse resp, String responseCode) {
						if (success) {
							try {
								JSONObject jsonObject = new JSONObject(resp.getData().toString());
								if ("0".equals(jsonObject.getString("flag"))) {
									allChannels.clear();

									// The data field is read as a JSON array string, and each
									// element is parsed separately so the "推荐" channel can be
									// forced visible before it is added.
									JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
									for (int i=0;i<jsonArray.length();i++) {
										NewsChanneleBean bean = JsonUtil.fromJson(jsonArray.getString(i), NewsChanneleBean.class);
										if(bean.typeName.equals("推荐")){
											bean.display = 1;
										}
										allChannels.add(bean);
									}
									splitChannels();
									tabAdapter.refresh();
									// Here selectCurrentTab runs after the adapter refresh, so the
									// chosen index refers to the rebuilt tab list.
									selectCurrentTab();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}));
	}
    
    /**
     * Supplies tab views and pages from the shared channel list, and reports zero items when the
     * list is null.
     */
    private class ChannelPagerAdapter extends ViewPagerHelper.FragmentTabAdapter {
		private final List<NewsChanneleBean> data;
		
		public ChannelPagerAdapter(FragmentManager fm, List<NewsChanneleBean> data) {
			super(fm);
			this.data = data;
		}
		
		@Override
		public int getItemCount() {
			return data == null ? 0 : data.size();
		}
		
		@Override
		public View createView(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(HealthKnowledgeActivity.this).inflate(R.layout.newstype_tab_top, container, false);
			}

			TextView txt = (TextView) convertView;
			txt.setText(data.get(position).typeName);
			// Inverts the selected state of the view it is given. A freshly inflated tab, not yet
			// selected, becomes selected, while a reused view flips from its previous state.
			if(txt.isSelected()) {
				txt.setSelected(false);
			} else {
				txt.setSelected(true);
			}
			return convertView;
		}

		// 生成子视图
		@Override
		public Fragment createFragment(int position) {
			// The channel id is passed as a string under "tag_text", the same key the search
			// intent uses for the keyword.
			NewsChanneleBean channel = data.get(position);
			Fragment fragment = new NewsListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tag_text", channel.id + "");  
			fragment.setArguments(bundle); 
			return fragment;
		}
		
	}

}
