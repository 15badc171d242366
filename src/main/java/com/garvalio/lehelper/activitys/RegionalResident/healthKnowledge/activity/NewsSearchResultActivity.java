/*
 * Shows a paged list of news search results for a keyword and channel that arrive in the launching
 * Intent. onCreate reads the user, keyword and channel, builds the views and list, then loads page
 * 1. loadNews requests 20 rows of the current page and parses the JSON reply. It replaces or
 * appends rows in the results list that the NewsListAdapter shares, sets hasMore, and calls
 * refreshList to sync the XListView footer and the empty view. Pull-down (onRefresh) resets page
 * to 1, pull-up (onLoadMore) advances it, and a failed request steps it back.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.NewsListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model.NewsChannelPlaceholder;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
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

public class NewsSearchResultActivity extends BaseActivity  implements XListView.XListViewListener{

    private String userId;
    private SharedPreferences prefs;
    User user;

    private TextView headerView;
    private ImageButton backButton;

    private TextView noResultView;
    private XListView listView;

    /**
     * Handed by reference to the adapter in initList and only ever cleared or added to in place,
     * so the adapter sees each change once notifyDataSetChanged runs.
     */
    private final List<NewsListBean> results = new ArrayList<NewsListBean>();
    private NewsListAdapter adapter;
    /**
     * One-based page number, sent to the server as a string; onRefresh, onLoadMore and the failure
     * branch of loadNews all change it.
     */
    private int page = 1;
    private String keyword;
    /**
     * Set after each successful load and passed to setCanLoading, so pull-up is disabled once a
     * short or empty page arrives.
     */
    public boolean hasMore;

    private TextView titleView;
    private TextView backView;
    /**
     * Comes from the TAG_CLASS extra; its id goes into every search request.
     */
    private NewsChanneleBean channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search_result_activity_lay);
        // The user's city code goes into every search request.
        this.user = UserManager.getInstance().getUser(this);
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        // The keyword is fixed for the life of the screen; refresh and load-more reuse it.
        keyword=getIntent().getStringExtra("tag_text");//关键字
        channel=(NewsChanneleBean) getIntent().getSerializableExtra("TAG_CLASS");
        // Views must be found before initList attaches the adapter, and both must exist before
        // loadNews, whose callback touches listView and adapter.
        initViews();
        initList();
        initListeners();
        loadNews(keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A channel change reloads from the first page through the same path as a pull-down refresh.
     */
    public void onTypesChanged(NewsChannelPlaceholder placeholder) {
        onRefresh();
    }


    private void initViews(){
        titleView=(TextView) findViewById(R.id.tv_title);
        titleView.setText("搜索结果");
        backView=(TextView) findViewById(R.id.tv_back);
        noResultView=(TextView) findViewById(R.id.no_result_view);
        listView = (XListView) findViewById(R.id.news_listView);
    }

    private void initList(){
        adapter = new NewsListAdapter(this, this.results);
        this.listView.setAdapter(adapter);
        // Enables both pull gestures; XListView reports them back through the onRefresh and
        // onLoadMore methods below.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);
        this.listView.setOnItemClickListener(itemClickListener);
    }

    private final AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is resolved through the list view, not by indexing results directly, and is
            // passed whole to NewsInfoActivity as the TAG_CLASS extra.
            final NewsListBean vo=(NewsListBean) listView.getItemAtPosition(position);
            Intent intent=new Intent(NewsSearchResultActivity.this,NewsInfoActivity.class);
            intent.putExtra("TAG_CLASS",vo);
            startActivity(intent);
        }
    };

    private void initListeners(){
        /**返回按钮*/
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadNews(String keyword) {

        // Arguments are keyword, channel id, page, page size "20" and city code; for example page
        // 3 asks for rows 41 to 60.
        ApiClient.getApiService().searchNews(keyword,channel.id,page+"","20",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String resultNote) {
                if (success) {
                    try {
                        // The payload is rendered to a string and parsed again; only a flag of "0"
                        // goes on to read rows from its data array.
                        JSONObject obj = new JSONObject(result.getData().toString());
                        if ("0".equals(obj.getString("flag"))) {
                            String data = obj.getString("data");
                            JSONArray newsArray = new JSONArray(data);
                            // An empty page adds no rows; page 1 empty clears the results.
                            if (newsArray != null && newsArray.length() > 0) {
                                // Page 1 replaces the whole list, so a refresh never keeps stale
                                // rows; later pages append.
                                if (page == 1) {
                                    NewsSearchResultActivity.this.results.clear();
                                    for (int i = 0; i < newsArray.length(); i++) {
                                        NewsListBean sample = JsonUtil.fromJson(newsArray.getString(i), NewsListBean.class);
                                        results.add(sample);
                                    }
                                } else {
                                    for (int i = 0; i < newsArray.length(); i++) {
                                        NewsListBean sample = JsonUtil.fromJson(newsArray.getString(i), NewsListBean.class);
                                        results.add(sample);
                                    }
                                }

                                // Compares this page's count, not the accumulated total. A page of
                                // fewer than 20 rows is the last one.
                                if (newsArray.length() < 20) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                refreshList();
                            } else {
                                // An empty later page keeps the rows already shown and only turns
                                // off further loading.
                                if (page == 1) {
                                    NewsSearchResultActivity.this.results.clear();
                                }
                                hasMore = false;
                                refreshList();
                            }
                        } else {
                            // A non-zero flag leaves the results untouched; it only stops the
                            // footer and disables pull-up.
                            listView.setCanLoading(false);
                            listView.stopLoad();
                        }
                    }catch (Exception ex){
                        Log.e("", "查询资讯频道订阅列表异常！");
                        ex.printStackTrace();
                        // Even after a parse error the footer is stopped and the empty view is
                        // chosen from whatever rows are held.
                        refreshList();
                    }
                } else {
                    // A failed request shows the server's note and steps the page counter back.
                    showShortToast(resultNote);
                    // Example: onLoadMore moved page from 2 to 3 and the request failed, so page
                    // goes back to 2 and the next pull-up asks for page 3 again; page 1 is never
                    // lowered.
                    if (page > 1) {
                        page--;
                    }
                    listView.stopLoad();
                }
            }
        }));
    }
    /**
     * Sets the footer state before notifying the adapter, then swaps the list for noResultView
     * when no rows are held.
     */
    private void refreshList(){
        listView.setCanLoading(hasMore);
        listView.stopLoad();
        adapter.notifyDataSetChanged();
        if (results.size() == 0){
            listView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared in loadNews only once page 1 comes back successfully, so old rows
        // stay visible until then.
        page = 1;
        loadNews(this.keyword);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; loadNews undoes it on failure.
        page++;
        loadNews(this.keyword);
    }
}
