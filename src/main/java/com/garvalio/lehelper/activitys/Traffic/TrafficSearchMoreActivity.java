/*
 * Searches bus lines, bus stations or points of interest by keyword through the AMap search
 * services and lists the hits under a section title row. Text typed in edtKey fires
 * SearchTextWatcher, which clears the list, shows a progress dialog and calls startSearch;
 * searchType, read from the launching intent, picks one of three asynchronous searches. Each
 * listener callback keeps only replies to the latest query, appends title and item beans to the
 * shared results list, closes the dialog and refreshes the adapter. Tapping a row opens a station,
 * route or line-detail screen chosen by the bean's type code.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchBaseBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchLineBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchPoiBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchStationBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchTitleBean;
import com.garvalio.lehelper.adapter.TrafficSearchAdapter;
import com.garvalio.lehelper.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for all three searches, so every reply lands in these fields.
 */
public class TrafficSearchMoreActivity extends AppCompatActivity
        implements BusLineSearch.OnBusLineSearchListener, BusStationSearch.OnBusStationSearchListener, PoiSearch.OnPoiSearchListener {

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.edt_key)
    EditText edtKey;

    @Bind(R.id.img_clear)
    ImageView imgClear;

    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;

    @Bind(R.id.list_result)
    ListView listResult;

    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;

    @Bind(R.id.layout_result)
    LinearLayout layoutResult;

    private Context context;

    private ProgressDialog progressDialog;
    private TrafficSearchAdapter adapter;
    /**
     * The adapter is built over this same list, so rows change by editing it and then calling
     * notifyDataSetChanged on the adapter.
     */
    private List<TrafficSearchBaseBean> results;
    private BusLineSearch busLineSearch;
    private BusStationSearch busStationSearch;
    private PoiSearch poiSearch;
    /**
     * Latest query of each kind, compared with the query carried by each reply.
     */
    private BusLineQuery busLineQuery;
    private BusStationQuery busStationQuery;
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;// poi返回的结果

    private String city;
    /**
     * Set once in initData and passed as the city to every query.
     */
    private String cityCode;
    private static final String currentLocationLabel = "我的位置";

    private String searchKey;
    /**
     * 42 picks station search, 52 picks POI search, and any other value, including the default 32,
     * picks line search; see startSearch.
     */
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_search_more);
        ButterKnife.bind(this);
        context = getApplicationContext();
        // initData must run first: initViews hands the adapter and searchKey it sets to the list
        // and the text field.
        initData();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        searchType = 32;
        results = new ArrayList<>();
        adapter = new TrafficSearchAdapter(this, results);
        //获取城市
        if (LocationHelper.lastLocation != null) {
            cityCode = LocationHelper.lastLocation.getCityCode();
        } else {
            cityCode = "010";
        }

        //获取搜索关键字
        if (getIntent() != null && getIntent().hasExtra("SearchKey")) {
            searchKey = getIntent().getStringExtra("SearchKey");
        }

        //搜索类型
        if (getIntent() != null && getIntent().hasExtra("Type")) {
            searchType = getIntent().getIntExtra("Type", 32);
        }
    }

    /**
     * 初始化控件及事件
     */
    private void initViews() {
        // The watcher is added before setText, so placing the incoming key in the field fires
        // onTextChanged and starts the first search at once; an absent key gives empty text, which
        // starts nothing.
        edtKey.addTextChangedListener(new SearchTextWatcher());
        edtKey.setText(searchKey);
        // Moves the cursor to the end of the preset key.
        edtKey.setSelection(edtKey.getText().length());

        listResult.setAdapter(adapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes results directly because the adapter shows that list; title
                // rows (types 30, 40, 50) match no branch, so tapping them does nothing.
                TrafficSearchBaseBean searchBaseBean = results.get(position);
                if (searchBaseBean.getType() == 41) {
                    openStation(searchBaseBean);
                } else if (searchBaseBean.getType() == 51) {
                    openRoute(searchBaseBean);
                } else if (searchBaseBean.getType() == 31) {
                    openLineDetail(searchBaseBean);
                }
            }
        });
        resetSoftInput(edtKey);
    }

    /**
     * 显示进度框
     */
    private void showProgress() {
        // One dialog is created lazily and reused for every later search.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 清空搜索
     */
    private void clearSearch() {
        edtKey.setText("");
        results.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置软键盘
     */
    private void resetSoftInput(View view) {
        // 显示软键盘并隐藏
        if (view == null) {
            return;
        }
        // The keyboard is forced up and then hidden at once through the view's window token, so
        // after this call it is closed.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        // 隐藏
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开车站搜索
     *
     * @param searchBaseBean
     */
    private void openStation(TrafficSearchBaseBean searchBaseBean) {
        // The cast holds because addStationResults builds every type-41 row as a
        // TrafficSearchStationBean.
        TrafficSearchStationBean searchStationBean = (TrafficSearchStationBean) searchBaseBean;
        Intent intent = new Intent(this, BusListActivity.class);
        intent.putExtra("BusStationItem", searchStationBean.getBusStationItem());
        startActivity(intent);
    }

    /**
     * 打开路线搜索
     *
     * @param searchBaseBean
     */
    private void openRoute(TrafficSearchBaseBean searchBaseBean) {
        LatLng fromPoint = null;
        LatLng toPoint = null;
        // Type-51 rows are built as TrafficSearchPoiBean in addPoiResults, so this cast matches
        // the click handler's check.
        TrafficSearchPoiBean searchPoiBean = (TrafficSearchPoiBean) searchBaseBean;
        if (searchPoiBean != null && searchPoiBean.getPoiItem() != null) {
            LatLonPoint point = searchPoiBean.getPoiItem().getLatLonPoint();
            toPoint = new LatLng(point.getLatitude(), point.getLongitude());
        }

        // The start point is the last known location, labelled with currentLocationLabel in the
        // intent.
        if (LocationHelper.lastLocation != null) {
            fromPoint = new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude());
        }

        // Both ends are needed; with no last location or no POI coordinates the tap does nothing.
        if (toPoint != null && fromPoint != null) {
            Intent intent = new Intent(this, BusRouteActivity.class);
            intent.putExtra("from", currentLocationLabel);
            intent.putExtra("to", searchPoiBean.getPoiItem().getTitle());
            intent.putExtra("fromLatLng", fromPoint);
            intent.putExtra("toLatLng", toPoint);
            intent.putExtra("searchRouteType", RoutePlanActivity.ROUTE_TYPE_SEARCHED);
            // If a BusRouteActivity is already in the task, the activities above it are closed and
            // it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 打开线路搜索
     *
     * @param searchBaseBean
     */
    private void openLineDetail(TrafficSearchBaseBean searchBaseBean) {
        // Type-31 rows are built as TrafficSearchLineBean in addLineResults.
        TrafficSearchLineBean searchLineBean = (TrafficSearchLineBean) searchBaseBean;
        Intent intent = new Intent(this, BusDetailActivity.class);
        intent.putExtra("BusLineItem", searchLineBean.getBusLineItem());
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.img_clear, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                clearSearch();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        // A failure code is shown in a toast as the raw number.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busLineResult != null && busLineResult.getQuery() != null
                    && busLineResult.getQuery().equals(busLineQuery)) {
                // Only name searches add rows; searchBusLines always searches by name.
                if (busLineResult.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                    if (busLineResult.getPageCount() > 0 && busLineResult.getBusLines() != null && busLineResult.getBusLines().size() > 0) {
                        addLineResults(busLineResult.getBusLines());
                    }
                } else if (busLineResult.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {

                }
            }

        } else {
            Toast.makeText(this, "" + rCode, Toast.LENGTH_SHORT).show();

        }
        // Runs for every outcome, so the dialog closes, the keyboard stays hidden and the list
        // redraws even after an error.
        hideProgress();
        resetSoftInput(edtKey);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A response whose query differs from busStationQuery belongs to an older search and is
            // dropped, the same way as the line search.
            if (result == null || result.getQuery() == null || result.getQuery().equals(busStationQuery)) {
            if (result != null && result.getPageCount() > 0 && result.getBusStations() != null && result.getBusStations().size() > 0) {
                ArrayList<BusStationItem> busStationItems = (ArrayList<BusStationItem>) result.getBusStations();
                if (busStationItems != null && busStationItems.size() > 0) {
                    addStationResults(busStationItems);
                }
            } else {
                Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();
            }
            }

        } else {
            Toast.makeText(this, "" + rCode, Toast.LENGTH_SHORT).show();

        }
        hideProgress();
        resetSoftInput(edtKey);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    // The reply is kept in poiResult, which holds the latest matching POI reply.
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // When no POIs come back but suggestion cities do, nothing is added and no
                    // toast is shown.
                    if (poiItems != null && poiItems.size() > 0) {
                        addPoiResults(poiItems);
                    } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                        Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "" + rCode, Toast.LENGTH_SHORT).show();

        }
        hideProgress();
        resetSoftInput(edtKey);
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换搜索
     */
    private void startSearch() {
        // Example: an intent with Type 52 makes every keystroke run searchPois; with no Type
        // extra, searchType stays 32 and searchBusLines runs.
        if (searchType == 42) {
            searchBusStations();
        } else if (searchType == 52) {
            searchPois();
        } else {
            searchBusLines();
        }
    }

    /**
     * 开始进行线路搜索
     */
    private void searchBusLines() {
        // Stored in the field before searching so onBusLineSearched can match the reply against
        // it.
        busLineQuery = new BusLineQuery(searchKey, BusLineQuery.SearchType.BY_LINE_NAME, cityCode); // 第一个参数表示公交线路名，第二个参数表示公交查询类型，第三个参数表示城市区号或者城市名
        // Only the first page of up to 10 lines is requested; no later pages are fetched.
        busLineQuery.setPageSize(10);// 设置每页返回多少条数据
        busLineQuery.setPageNumber(0);// 设置查询第几页，第一页从0开始算起

        // A new search object is made for each query, with this activity as its listener.
        busLineSearch = new BusLineSearch(this, busLineQuery);// 设置条件
        busLineSearch.setOnBusLineSearchListener(this);// 设置查询结果的监听
        busLineSearch.searchBusLineAsyn();// 异步查询公交线路名称
    }

    /**
     * 开始进行站点搜索
     */
    private void searchBusStations() {
        // Stored before searching so onBusStationSearched can match the reply; like line search,
        // only the first page of 10 is asked for.
        busStationQuery = new BusStationQuery(searchKey, cityCode);
        busStationQuery.setPageSize(10);// 设置每页返回多少条数据
        busStationQuery.setPageNumber(0);// 设置查询第几页，第一页从0开始算起

        busStationSearch = new BusStationSearch(this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(this);
        busStationSearch.setQuery(busStationQuery);// 设置查询
        busStationSearch.searchBusStationAsyn();// 异步查询公交站信息
    }

    /**
     * POI搜索
     */
    private void searchPois() {
        // The type argument is empty, so only the keyword drives the search, within cityCode.
        poiQuery = new PoiSearch.Query(searchKey, "", cityCode);
        // 第一个参数表示搜索字符串，
        // 第二个参数表示POI搜索类型，二者选填其一
        // 第三个参数表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0);// 设置查第一页
        // Keeps hits inside the given city instead of letting the service widen the search.
        poiQuery.setCityLimit(true);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 添加线路搜索结果
     *
     * @param results
     */
    private void addLineResults(List<BusLineItem> results) {
        //添加标题
        TrafficSearchTitleBean searchTitleBean = new TrafficSearchTitleBean();
        // A title row of type 30 comes first, then one type-31 row per line; for 3 lines, 4 rows
        // are appended after whatever results already holds.
        searchTitleBean.setType(30);
        searchTitleBean.setName("线路");
        this.results.add(searchTitleBean);

        for (BusLineItem lineItem : results) {
            TrafficSearchLineBean traffic = new TrafficSearchLineBean();
            traffic.setType(31);
            traffic.setBusLineItem(lineItem);
            this.results.add(traffic);
        }
    }

    /**
     * 添加站点搜索结果
     *
     * @param results
     */
    private void addStationResults(List<BusStationItem> results) {
        //添加标题
        TrafficSearchTitleBean searchTitleBean = new TrafficSearchTitleBean();
        // Same layout as addLineResults: a type-40 title, then type-41 rows that the click handler
        // sends to openStation.
        searchTitleBean.setType(40);
        searchTitleBean.setName("车站");
        this.results.add(searchTitleBean);

        for (BusStationItem stationItem : results) {
            TrafficSearchStationBean traffic = new TrafficSearchStationBean();
            traffic.setType(41);
            traffic.setBusStationItem(stationItem);
            this.results.add(traffic);
        }
    }

    /**
     * 添加POI搜索结果
     *
     * @param results
     */
    private void addPoiResults(List<PoiItem> results) {
        //添加标题
        TrafficSearchTitleBean searchTitleBean = new TrafficSearchTitleBean();
        // Type-50 title, then type-51 rows that the click handler sends to openRoute.
        searchTitleBean.setType(50);
        searchTitleBean.setName("到这去");
        this.results.add(searchTitleBean);

        for (PoiItem poiItem : results) {
            TrafficSearchPoiBean traffic = new TrafficSearchPoiBean();
            traffic.setType(51);
            traffic.setPoiItem(poiItem);
            this.results.add(traffic);
        }
    }


    /**
     * Starts a fresh search on each change of the key text.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("test", "Traffic search onTextChanged: " + s.toString());
            // Empty text, such as after clearSearch, starts no search; clearSearch empties the
            // list itself.
            if (s.toString().length() > 0) {
                resetSoftInput(edtKey);
                showProgress();
                // Old rows are dropped before the new search, and the list view is told at once.
                results.clear();
                adapter.notifyDataSetChanged();

                // Updated before startSearch because all three search methods read searchKey for
                // the keyword.
                searchKey = s.toString();
                startSearch();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
