/*
 * Shows health-knowledge news as one swipeable tab per channel and lets the user search within the
 * current channel or open channel settings. On creation it reads the signed-in user, finds the
 * views and asks the server for the user's channels. The reply fills subscribedChannels, and
 * splitChannels sorts it into displayed tabs (allChannels) and hidden ones before the pager
 * adapter, which holds allChannels itself, is refreshed. When a NewsChannelGroup event arrives
 * through EventBus, the new channel set is sent to the server, the reply rebuilds the same lists,
 * and selectCurrentTab tries to return to the tab that was open before settings were opened.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsChanneleBeanResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.events.NewsChannelGroup;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.newslist.NewsListFragment;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.IndicatorColorConfig;
import com.garvalio.lehelper.view.ScrollIndicatorView;
import com.garvalio.lehelper.view.ViewPagerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康知识：资讯频道标签页与搜索
 */

public class HealthKnowledgeActivity extends FragmentActivitySupport {

    ////////////////////////////基础信息//////////////////////////
    private RelativeLayout headerLayout;
    private TextView backView,titleView2;
    private ScrollIndicatorView tabIndicator;
    private ViewPager viewPager;
    private ImageView settingImage;
    private LinearLayout tabLayout,settingLayout;
    private EditText searchEdit;
    private TextView searchView;// 搜索按钮
    private SharedPreferences prefs;    //存储用户信息
    private String userId, idNo;   //用户ID、证件号
    private User user;
    private ViewPagerHelper pagerHelper;
    /**
     * Pager index read when settings or search is clicked; selectCurrentTab falls back to it when
     * the previously selected channel is no longer shown.
     */
    public  int currentPosition;
    /**
     * Trimmed text from the last search click, sent to the search screen as the "tag_text" extra.
     */
    public  String searchText;   //接收搜索内容

    ////////////////////////////分类列表信息////////////////////////
    private NewsChannelPagerAdapter pagerAdapter;
    /**
     * Channel that was on screen when settings were opened; looked up with indexOf in the rebuilt
     * tab list to reselect it.
     */
    private NewsChanneleBean selectedChannel;
    /**
     * Channels shown as tabs. The pager adapter keeps this very list object, so it must be cleared
     * and refilled rather than reassigned, or the adapter would keep reading the old list.
     */
    private ArrayList<NewsChanneleBean> allChannels = new ArrayList<NewsChanneleBean>();
    /**
     * Every channel the server returned, shown or hidden, in server order; splitChannels derives
     * the other two lists from it.
     */
    private ArrayList<NewsChanneleBean> subscribedChannels = new ArrayList<NewsChanneleBean>();
    /**
     * Channels whose display is 0, kept apart from the tabs.
     */
    private ArrayList<NewsChanneleBean> unsubscribedChannels = new ArrayList<NewsChanneleBean>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so channel events posted after the screen is gone are no longer delivered to
        // it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_knowledge_lay);
        // Registered before the channel request so onChannelsEvent can receive events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        loadUserInfo();
        initViews();
        bindClickListeners();
        // initTabs must run after initViews, since the request it starts uses the user loaded
        // there and the tab views found there.
        initTabs();
    }

    // 获取用户信息
    private void loadUserInfo() {
        // userId and idNo come from the private "userInfo" preferences and default to empty
        // strings when absent.
        this.prefs = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        idNo = prefs.getString("idNo", "");
    }

    private void initViews() {
        // Both server requests call methods on this user object to get the user id and city code.
        user = UserManager.getInstance().getUser(this);
        titleView2 = (TextView) findViewById(R.id.tv_title);
        titleView2.setText("健康知识");
        backView = (TextView) findViewById(R.id.tv_back);
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.newstab_indicator);
        viewPager = (ViewPager) findViewById(R.id.newstab_viewPager);
        settingImage = (ImageView) findViewById(R.id.newstab_setting);
        tabLayout = (LinearLayout) findViewById(R.id.newstab_layout);
        searchEdit = (EditText) findViewById(R.id.searchEt);
        searchView = (TextView) findViewById(R.id.searchTv);
        settingLayout = (LinearLayout) findViewById(R.id.newstab_setting_lay);
    }

    // 监听事件
    private void bindClickListeners() {
        backView.setOnClickListener(clickListener); // 返回
        searchView.setOnClickListener(clickListener); // 搜索
        settingLayout.setOnClickListener(clickListener);
    }

    private void initTabs() {
        IndicatorColorConfig colorConfig = new IndicatorColorConfig();
        colorConfig = colorConfig.setColorId(HealthKnowledgeActivity.this,
                R.color.color_white, R.color.color_white);
        // The same colour resource is given for both arguments, so tab titles keep one colour
        // whatever their state.
        tabIndicator.setOnTransitionListener(colorConfig);
        // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are still kept
        // alive.
        viewPager.setOffscreenPageLimit(0);
        pagerHelper = new ViewPagerHelper(tabIndicator, viewPager);
        // The adapter is built on the still-empty allChannels; tabs appear only after the channel
        // reply fills it and refresh is called.
        pagerAdapter = new NewsChannelPagerAdapter(getSupportFragmentManager(),
                allChannels);
        pagerHelper.setAdapter(pagerAdapter);
        loadChannels();
    }

    private void loadChannels() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getNewsTypes");
        params.put("userId", userId);

        // Asks for the user's channel list by user id and city code; the reply is ignored when
        // success is false.
        ApiClient.getApiService().getNewsTypes(user.getUserId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse requestProcResult, String msg) throws JSONException {
                        if (success) {
                            // An empty payload is only logged, and the tabs stay as they were.
                            if(StringUtils.isBlank(requestProcResult.getData().toString())){
                                Log.e("","查询资讯频道订阅列表失败！");
                            }else {
                                try {
                                    JSONObject jsonObject = new JSONObject(requestProcResult.getData().toString());
                                    // getString throws when "flag" is missing, which the catch
                                    // below logs; only flag "0" updates the lists.
                                    String flag = jsonObject.getString("flag");
                                    if ("0".equals(flag)) {
                                        subscribedChannels.clear();
                                        // The whole payload is deserialized again into the result
                                        // type, whose data field holds the channel beans.
                                        NewsChanneleBeanResult newsChanneleBeanResult = JsonUtil.fromJson(requestProcResult.getData().toString(), NewsChanneleBeanResult.class);
                                        subscribedChannels.addAll(newsChanneleBeanResult.data);
                                        // The channel named 推荐 is forced to display = 1, so it is
                                        // always a tab regardless of what the server sent.
                                        for (int i = 0; i < subscribedChannels.size(); i++) {
                                            if(subscribedChannels.get(i).typeName.equals("推荐")){
                                                subscribedChannels.get(i).display = 1;
                                            }
                                        }
                                        // Order matters: the lists are split first so the adapter
                                        // and indicator refresh against the new tab list.
                                        splitChannels();
                                        pagerAdapter.refresh();
                                        pagerHelper.refreshAll();
                                    }
                                } catch (Exception e) {
                                    Log.e("","查询资讯频道订阅列表异常！");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));

    }

    /**
     * Rebuilds both derived lists from subscribedChannels in server order: display 1 goes to the
     * tabs, 0 to the hidden list, and any other value to neither. Example: displays [1, 0, 2, 1]
     * give two tabs (first and fourth) and one hidden channel, and the third is dropped.
     */
    private void splitChannels() {
        unsubscribedChannels.clear();
        allChannels.clear();
        for (int i = 0; i < subscribedChannels.size(); i++) {
            if (subscribedChannels.get(i).display == 1) {
                allChannels.add(subscribedChannels.get(i));
            } else {
                if (subscribedChannels.get(i).display == 0) {
                    unsubscribedChannels.add(subscribedChannels.get(i));
                }
            }
        }
    }

    /**
     * Pager adapter that reads the live channel list on every call, so changes made by
     * splitChannels show after refresh.
     */
    private class NewsChannelPagerAdapter extends
            ViewPagerHelper.FragmentTabAdapter {
        private final List<NewsChanneleBean> channels;

        public NewsChannelPagerAdapter(FragmentManager fm,
                                       List<NewsChanneleBean> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as zero tabs.
            return channels == null ? 0 : channels.size();
        }

        /**
         * Inflates the tab title view once and reuses convertView afterwards; the layout's root
         * must be a TextView, since the view is cast to one.
         */
        @Override
        public View createView(int position, View convertView, ViewGroup container) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(HealthKnowledgeActivity.this).inflate(
                        R.layout.newstype_tab_top, container, false);
            }
            TextView textView = (TextView) view;
            textView.setText(channels.get(position).typeName);
            if (textView.isSelected()) {
                textView.setSelected(false);
            } else {
                textView.setSelected(true);
            }

            return view;
        }

        /**
         * Each page is a new NewsListFragment that gets the channel id, as a string, under
         * "tag_text".
         */
        @Override
        public Fragment createFragment(int position) {
            NewsChanneleBean channel = channels.get(position);
            Fragment fragment = new NewsListFragment();
            Bundle args = new Bundle();
            args.putString("tag_text", channel.id + "");
            fragment.setArguments(args);
            return fragment;
        }
    }

    // 选中之前所在的频道
    private void selectCurrentTab() {
        // With no tabs nothing happens; with no remembered channel the first tab is chosen.
        if (allChannels.size() > 0) {
            if (selectedChannel == null && allChannels.size() > 0) {
                pagerHelper.setCurrentItem(0, true);
            } else {
                // indexOf relies on NewsChanneleBean equality. When the old channel is gone, the
                // saved pager index is used, clamped to the last tab: with 5 tabs, currentPosition
                // 7 gives index 4 and currentPosition 2 gives 2.
                int idx = allChannels.indexOf(selectedChannel);
                if (idx < 0) {
                    if (currentPosition >= allChannels.size()) {
                        idx = allChannels.size() - 1;
                    } else {
                        idx = currentPosition;
                    }
                }
                if (idx >= 0) {
                    pagerHelper.setCurrentItem(idx, true);
                } else {
                    pagerHelper.setCurrentItem(0, true);
                }
            }
        }
    }

    /* 点击事件 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    HealthKnowledgeActivity.this.finish();
                    break;
                case R.id.newstab_setting_lay:  // 分类
                    // The position and channel are saved before leaving so selectCurrentTab can
                    // restore them once a new channel group arrives; nothing opens if the pager
                    // index is past the tab list.
                    currentPosition = viewPager.getCurrentItem();
                    if (currentPosition < allChannels.size()) {
                        selectedChannel = allChannels.get(currentPosition);
                        Intent intentNewsType = new Intent(HealthKnowledgeActivity.this,
                                NewsTypesSetActivity.class);
                        // Passes every channel, hidden ones too, as a serializable ArrayList.
                        intentNewsType.putExtra("TAG_LIST", subscribedChannels);
                        startActivity(intentNewsType);
                        // Build.VERSION.SDK is the API level as a string; the fade transition is
                        // applied only from level 5 up.
                        if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
                            HealthKnowledgeActivity.this.overridePendingTransition(
                                    R.anim.fade, R.anim.hold);
                        }
                    }
                    break;
                case R.id.searchTv:  // 搜索
                    // The text is trimmed, so input of only spaces counts as empty and shows the
                    // toast.
                    searchText = searchEdit.getText().toString().trim();
                    currentPosition = viewPager.getCurrentItem();

                    if (!TextUtils.isEmpty(searchText)) {
                        // When the pager index has no matching channel, for example before
                        // channels have loaded, the click does nothing and shows no toast.
                        if (currentPosition >= allChannels.size()) {
                            break;
                        }
                        Intent intent = new Intent(HealthKnowledgeActivity.this,
                                NewsSearchResultActivity.class);
                        intent.putExtra("tag_text", searchText);
                        // The search screen gets the query and the channel on screen; the box is
                        // cleared only after that screen is started.
                        intent.putExtra("TAG_CLASS",
                                (Serializable) allChannels.get(currentPosition));
                        startActivity(intent);
                        searchEdit.setText("");
                    }else {
                        ToastUtils.showToast(HealthKnowledgeActivity.this, "搜索内容不能为空");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the working channel list with the event's list, then submits groupName to the
     * server as the new subscription; tabs are rebuilt only from the server's reply.
     */
    @Subscribe
    public void onChannelsEvent(NewsChannelGroup group) {
        String groupName = group.groupName;
        // The event's list object itself becomes subscribedChannels and is cleared and refilled
        // when the reply arrives.
        subscribedChannels = group.channels;
        subscribeChannels(groupName);
    }

    private void subscribeChannels(String groupName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "subcriptionNewsType");
        params.put("newsTypeIds", groupName);
        params.put("userId", userId);

        ApiClient.getApiService().subscribeNewsTypes(user.getUserId(), groupName, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse requestProcResult, String msg) throws JSONException {
                        if (success) {
                            // A failed call, a blank payload or a flag other than "0" leaves
                            // subscribedChannels as the event set it, and the tabs are not
                            // re-split.
                            if(!StringUtils.isBlank(requestProcResult.getData().toString())){
                                try {
                                    JSONObject jsonObject = new JSONObject(requestProcResult.getData().toString());
                                    String flag = jsonObject.getString("flag");
                                    if ("0".equals(flag)) {
                                        subscribedChannels.clear();
                                        // Here data is read as a JSON array of channel objects
                                        // parsed one at a time, unlike the single parse in
                                        // loadChannels.
                                        JSONArray data = new JSONArray(jsonObject.getString("data"));
                                        for (int i = 0; i < data.length(); i++) {
                                            NewsChanneleBean bean = JsonUtil.fromJson(
                                                    data.getString(i), NewsChanneleBean.class);
                                            // Same rule as loadChannels: the 推荐 channel is always
                                            // shown.
                                            if(bean.typeName.equals("推荐")) {
                                                bean.display = 1;
                                            }
                                            subscribedChannels.add(bean);
                                        }
                                        splitChannels();
                                        pagerAdapter.refresh();
                                        // selectCurrentTab runs after the adapter refresh so the
                                        // chosen index exists in the new tab list.
                                        selectCurrentTab();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));

    }

}
