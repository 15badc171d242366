/*
 * Searches bus lines, bus stations and places for the keyword typed in edtKey, lists the hits in
 * sections, and keeps a saved history of picked hits. Each text change clears the result list and
 * starts a chain of three asynchronous searches: the line callback starts the station search and
 * the station callback starts the place search, so sections are appended in that order. Clicking a
 * result saves a history entry through RouteHistoryStore and then opens the line detail, the
 * station list or a route from the current location. Rows are told apart by integer type codes,
 * where the tens digit picks the section (3 lines, 4 stations, 5 places) and the last digit picks
 * the row kind (0 title, 1 item, 2 more).
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchLineBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchMoreBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchPoiBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchStationBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchTitleBean;
import com.garvalio.lehelper.adapter.TrafficSearchAdapter;
import com.garvalio.lehelper.adapter.TrafficSearchHistoryAdapter;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.RouteHistoryStore;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchActivity extends AppCompatActivity implements BusLineSearch.OnBusLineSearchListener,
        BusStationSearch.OnBusStationSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Label sent as the "from" name whenever a route starts at the current location.
     */
    private static final String MY_LOCATION = "\u6211\u7684\u4f4d\u7f6e";

    private ProgressDialog progressDialog;
    private Context appContext;
    private TrafficSearchAdapter resultAdapter;
    /**
     * Backs resultAdapter, and the result click listener indexes it by position, so every row
     * shown, including titles and more rows, must be an entry here in display order.
     */
    private List<TrafficSearchBaseBean> resultItems;
    private TrafficSearchHistoryAdapter historyAdapter;
    /**
     * After initData this object is never replaced, only appended to or cleared, so the list
     * handed to historyAdapter stays the one the add and clear methods change.
     */
    private List<TrafficSearchHistoryBean> historyItems = new ArrayList<TrafficSearchHistoryBean>();
    private String poiCity;
    /**
     * Sent with every line, station and place query and set only once, in initData.
     */
    private String cityCode;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.edt_key)
    EditText edtKey;
    @Bind(R.id.img_clear)
    ImageView imgClear;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;

    @Bind(R.id.layout_init)
    LinearLayout layoutInit;
    @Bind(R.id.list_result)
    ListView listResult;
    @Bind(R.id.layout_result)
    LinearLayout layoutResult;

    @Bind(R.id.list_history)
    ListView listHistory;
    @Bind(R.id.layout_history)
    LinearLayout layoutHistory;

    /**
     * Trimmed text of edtKey, rewritten on every change; each search stage reads it when it starts
     * rather than when the chain began.
     */
    private String searchKeyword;
    /**
     * The latest queries are kept so that each callback can compare its result's query with them
     * and drop answers to a keyword that has since been replaced.
     */
    private BusLineQuery lineQuery;
    private BusLineSearch lineSearch;
    private BusLineResult lineResult;
    private BusStationQuery stationQuery;
    private BusStationSearch stationSearch;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private List<BusLineItem> busLines = null;

    /**
     * Order matters: views are bound first, initData then builds the adapters and loads history,
     * initListeners attaches those adapters to the bound views, and updateHistoryView picks the
     * starting panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_search);
        ButterKnife.bind(this);
        appContext = getApplicationContext();
        initData();
        initListeners();
        updateHistoryView();
    }

    /**
     * Both adapters are built on the same list objects this class later changes and then notifies.
     */
    private void initData() {
        resultItems = new ArrayList<TrafficSearchBaseBean>();
        resultAdapter = new TrafficSearchAdapter(this, this, resultItems);
        historyItems = RouteHistoryStore.getInstance().loadHistory(this);
        historyAdapter = new TrafficSearchHistoryAdapter(this, this, historyItems);
        if(LocationHelper.lastLocation != null) {
            cityCode = LocationHelper.lastLocation.getCityCode();
        } else {
            // Fallback when no location has been recorded yet; all three queries use it as it
            // stands.
            cityCode = "010";
        }
    }

    private void initListeners() {
        edtKey.addTextChangedListener(new SearchTextWatcher());
        listResult.setAdapter(resultAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrafficSearchBaseBean baseItem = resultItems.get(position);
                // Only item rows react: 41 stations, 51 places and 31 lines. Titles (30, 40, 50)
                // and more rows (32, 42, 52) fall through with no effect. For each handled row the
                // history entry is saved before the next screen opens.
                if(baseItem.getType() == 41) {
                    addStationHistory(baseItem);
                    openStationDetail(baseItem);
                } else if(baseItem.getType() == 51) {
                    addPoiHistory(baseItem);
                    routeToPoi(baseItem);
                } else if(baseItem.getType() == 31) {
                    addLineHistory(baseItem);
                    openLineDetail(baseItem);
                }
            }
        });
        // Header and footer are added before setAdapter, which older Android versions require.
        // They shift positions, so the header is 0, entries are 1 to n and the footer is n+1.
        View headerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer, null);
        listHistory.addHeaderView(headerView);
        listHistory.addFooterView(footerView);
        listHistory.setAdapter(historyAdapter);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with three saved entries: position 0 is the header, positions 1 to 3 map
                // to historyItems indexes 0 to 2, and position 4 is the footer, which clears the
                // whole history.
                if(position == 0) {
                    Log.d("test", "History header");
                } else if(position == historyItems.size() + 1) {
                    Log.d("test", "History footer");
                    clearHistory();
                } else {
                    Log.d("test", "History items");
                    LatLng fromLatLng = null;
                    LatLng toLatLng = null;
                    TrafficSearchHistoryBean historyItem = historyItems.get(position - 1);
                    // Rebuilds a BusLineItem from the four fields addLineHistory stored and sends
                    // it under the same "BusLineItem" key that openLineDetail uses, so no new line
                    // search is needed.
                    if(historyItem.getType() == 31) {
                        BusLineItem busLineItem = new BusLineItem();
                        busLineItem.setBusLineId(historyItem.getBusLineId());
                        busLineItem.setBusLineName(historyItem.getName());
                        busLineItem.setOriginatingStation(historyItem.getOriginatingStation());
                        busLineItem.setTerminalStation(historyItem.getTerminalStation());
                        Intent intent = new Intent(TrafficSearchActivity.this, BusDetailActivity.class);
                        intent.putExtra("BusLineItem", busLineItem);
                        startActivity(intent);
                    } else if(historyItem.getType() == 41) {
                        // A station entry stores only its name, so a PoiItem is built from it.
                        // BusListActivity then gets it under RoutePlanActivity.EXTRA_ITEM and
                        // searches the station, but a "BusStationItem" extra from a result click.
                        PoiItem poiItem = new PoiItem(historyItem.getName(), null, historyItem.getName(), null);
                        Intent intent = new Intent(TrafficSearchActivity.this, BusListActivity.class);
                        intent.putExtra(RoutePlanActivity.EXTRA_ITEM, poiItem);
                        startActivity(intent);
                    } else if(historyItem.getType() == 51) {
                        if (historyItem != null) {
                            // The text is "latitude,longitude" as written by addPoiHistory; for
                            // example "39.9,116.4" splits into 39.9 and 116.4.
                            String latLng = historyItem.getLatLng();
                            String[] strs = latLng.split(",");
                            toLatLng = new LatLng(Double.parseDouble(strs[0]), Double.parseDouble(strs[1]));
                        } else {
                            toLatLng = null;
                        }
                        if (LocationHelper.lastLocation != null) {
                            fromLatLng = new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude());
                        }
                        // The route needs both ends. With no known current location nothing opens
                        // and no message is shown.
                        if (toLatLng != null && fromLatLng != null) {
                            Intent intent = new Intent(TrafficSearchActivity.this, BusRouteActivity.class);
                            intent.putExtra("from", MY_LOCATION);
                            intent.putExtra("to", historyItem.getName());
                            intent.putExtra("fromLatLng", fromLatLng);
                            intent.putExtra("toLatLng", toLatLng);
                            intent.putExtra("searchRouteType", RoutePlanActivity.ROUTE_TYPE_SEARCHED);
                            // With CLEAR_TOP, if a BusRouteActivity is already in the task, the
                            // activities above it are closed instead of another copy being stacked
                            // on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows layoutInit when the history is null or empty, and the history panel otherwise. The
     * adapter is notified only in the non-empty case, because an emptied list is hidden rather
     * than redrawn.
     */
    private void updateHistoryView() {
        if(historyItems == null || historyItems.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A single dialog is reused for the activity's lifetime. It is cancelable, and cancelling only
     * closes the dialog without stopping any search.
     */
    private void showProgress() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created. onPoiSearched calls it at the end of every
     * search chain.
     */
    private void hideProgress() {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Setting empty text fires SearchTextWatcher, which hides the result list and the clear icon.
     * The stored results are then emptied and the panel matching the current history is shown.
     */
    private void clearSearch() {
        edtKey.setText("");
        resultItems.clear();
        resultAdapter.notifyDataSetChanged();
        updateHistoryView();
    }

    private void refreshKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Empties the shared list in place, saves the empty list and switches back to the initial
     * panel.
     */
    private void clearHistory() {
        historyItems.clear();
        RouteHistoryStore.getInstance().saveHistory(this, historyItems);
        updateHistoryView();
    }

    /**
     * Appends without looking for an existing entry, so picking the same station twice stores it
     * twice. The full list is saved after every add.
     */
    private void addStationHistory(TrafficSearchBaseBean baseItem) {
        // The cast holds because this method is only reached for type 41 rows, which
        // addStationResults creates as TrafficSearchStationBean.
        TrafficSearchStationBean stationItem = (TrafficSearchStationBean) baseItem;
        TrafficSearchHistoryBean historyItem = new TrafficSearchHistoryBean();
        historyItem.setType(41);
        historyItem.setName(stationItem.getBusStationItem().getBusStationName());
        historyItems.add(historyItem);
        RouteHistoryStore.getInstance().saveHistory(this, historyItems);
        updateHistoryView();
    }

    private void openStationDetail(TrafficSearchBaseBean baseItem) {
        TrafficSearchStationBean stationItem = (TrafficSearchStationBean) baseItem;
        Intent intent = new Intent(TrafficSearchActivity.this, BusListActivity.class);
        intent.putExtra("BusStationItem", stationItem.getBusStationItem());
        startActivity(intent);
    }

    /**
     * Saves nothing when the row carries no PoiItem. Otherwise it stores the title and the
     * coordinates as "lat,lng" text, the format the history click splits on the comma.
     */
    private void addPoiHistory(TrafficSearchBaseBean baseItem) {
        TrafficSearchPoiBean poiItem = (TrafficSearchPoiBean) baseItem;
        LatLng toLatLng = null;
        if (poiItem != null && poiItem.getPoiItem() != null) {
            LatLonPoint llPoint = poiItem.getPoiItem().getLatLonPoint();
            toLatLng = new LatLng(llPoint.getLatitude(), llPoint.getLongitude());
        } else {
            toLatLng = null;
        }
        if (toLatLng != null) {
            TrafficSearchHistoryBean historyItem = new TrafficSearchHistoryBean();
            historyItem.setType(51);
            historyItem.setName(poiItem.getPoiItem().getTitle());
            historyItem.setLatLng(toLatLng.latitude + "," + toLatLng.longitude);
            historyItems.add(historyItem);
            RouteHistoryStore.getInstance().saveHistory(this, historyItems);
            updateHistoryView();
        }
    }

    /**
     * Opens a route from the last known location to the place. If either end is missing, the click
     * leaves only the history entry saved just before.
     */
    private void routeToPoi(TrafficSearchBaseBean baseItem) {
        TrafficSearchPoiBean poiItem = (TrafficSearchPoiBean) baseItem;
        LatLng fromLatLng = null;
        LatLng toLatLng = null;
        if (poiItem != null && poiItem.getPoiItem() != null) {
            LatLonPoint llPoint = poiItem.getPoiItem().getLatLonPoint();
            toLatLng = new LatLng(llPoint.getLatitude(), llPoint.getLongitude());
        } else {
            toLatLng = null;
        }
        if (LocationHelper.lastLocation != null) {
            fromLatLng = new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude());
        }
        if (toLatLng != null && fromLatLng != null) {
            Intent intent = new Intent(TrafficSearchActivity.this, BusRouteActivity.class);
            intent.putExtra("from", MY_LOCATION);
            intent.putExtra("to", poiItem.getPoiItem().getTitle());
            intent.putExtra("fromLatLng", fromLatLng);
            intent.putExtra("toLatLng", toLatLng);
            intent.putExtra("searchRouteType", RoutePlanActivity.ROUTE_TYPE_SEARCHED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Stores the line's id, name and end stations so a later history click can rebuild the line;
     * like the other adds, it keeps duplicates and saves the full list.
     */
    private void addLineHistory(TrafficSearchBaseBean baseItem) {
        TrafficSearchLineBean lineItem = (TrafficSearchLineBean) baseItem;
        TrafficSearchHistoryBean historyItem = new TrafficSearchHistoryBean();
        historyItem.setType(31);
        historyItem.setName(lineItem.getBusLineItem().getBusLineName());
        historyItem.setBusLineId(lineItem.getBusLineItem().getBusLineId());
        historyItem.setOriginatingStation(lineItem.getBusLineItem().getOriginatingStation());
        historyItem.setTerminalStation(lineItem.getBusLineItem().getTerminalStation());
        historyItems.add(historyItem);
        RouteHistoryStore.getInstance().saveHistory(this, historyItems);
        updateHistoryView();
    }

    /**
     * Passes the library BusLineItem from the search result directly under the key that the line
     * history click also uses.
     */
    private void openLineDetail(TrafficSearchBaseBean baseItem) {
        TrafficSearchLineBean lineItem = (TrafficSearchLineBean) baseItem;
        Intent intent = new Intent(TrafficSearchActivity.this, BusDetailActivity.class);
        intent.putExtra("BusLineItem", lineItem.getBusLineItem());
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

    /**
     * Unbinding runs TrafficSearchActivity$$ViewBinder.unbind, which nulls all nine view fields,
     * so no view may be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the listeners that TrafficSearchActivity$$ViewBinder sets on both images:
     * clear empties the search and back closes the screen.
     */
    @OnClick({R.id.img_clear, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                clearSearch();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so input made only of spaces counts as empty: it hides the list
            // and the clear icon and starts no search.
            searchKeyword = s.toString().trim();
            if(TextUtils.isEmpty(searchKeyword)) {
                listResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            } else {
                listResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
                // Results are emptied before the chain starts, so a new keyword begins with an
                // empty list that the three callbacks then fill section by section.
                resultItems.clear();
                resultAdapter.notifyDataSetChanged();
                searchBusLines();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Drops a result whose query is not the current lineQuery, meaning an answer to a keyword
     * already replaced; returning also stops that older chain before its station search. A failed
     * code shows a toast, but the chain still goes on to stations.
     */
    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        if (result != null && result.getQuery() != null && !result.getQuery().equals(lineQuery)) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null && result.getQuery().equals(lineQuery)) {
                if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                    // Rows are added only when the page holds lines, so a successful but empty
                    // answer adds no section title.
                    if (result.getPageCount() > 0 && result.getBusLines() != null && result.getBusLines().size() > 0) {
                        addLineResults(result.getBusLines());
                        resultAdapter.notifyDataSetChanged();
                    }
                } else if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {

                }
            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();
        }
        // Line search is followed by station search, then POI search
        searchBusStations();
    }

    /**
     * Uses the same stale check as lines, against stationQuery. On success with stations, their
     * section follows the line rows, and in every non-stale case the place search is started next.
     */
    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        if (result != null && result.getQuery() != null && !result.getQuery().equals(stationQuery)) {
            return;
        }
        ArrayList<BusStationItem> stationItems;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPageCount() > 0 && result.getBusStations() != null && result.getBusStations().size() > 0) {
                stationItems = (ArrayList<BusStationItem>) result.getBusStations();
                if (stationItems != null && stationItems.size() > 0) {
                    addStationResults(stationItems);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交搜索结果", Toast.LENGTH_SHORT).show();
        }
        searchPois();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Last stage of the chain: it always hides the progress dialog and refreshes the list.
     * Failures and results of an older query do the same but add no rows.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List<PoiItem> poiItems;
        List<SuggestionCity> suggestionCities;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    suggestionCities = poiResult.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        addPoiResults(poiItems);
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {

                    }
                }
            } else {
                Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();
        }
        hideProgress();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the chain. lineQuery is replaced before searching, so the callback's check recognises
     * answers to earlier keystrokes. It asks for page 0 with up to 10 lines matched by name in
     * cityCode.
     */
    private void searchBusLines() {
        lineQuery = new BusLineQuery(searchKeyword, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        lineQuery.setPageSize(10);
        lineQuery.setPageNumber(0);
        lineSearch = new BusLineSearch(this, lineQuery);
        lineSearch.setOnBusLineSearchListener(TrafficSearchActivity.this);
        lineSearch.searchBusLineAsyn();
    }

    /**
     * Uses the same paging as the line search; setQuery repeats the query already given to the
     * constructor.
     */
    private void searchBusStations() {
        stationQuery = new BusStationQuery(searchKeyword, cityCode);
        stationQuery.setPageSize(10);
        stationQuery.setPageNumber(0);
        stationSearch = new BusStationSearch(this, stationQuery);
        stationSearch.setOnBusStationSearchListener(this);
        stationSearch.setQuery(stationQuery);
        stationSearch.searchBusStationAsyn();
    }

    /**
     * The type argument is an empty string, and setCityLimit(true) keeps results inside cityCode.
     */
    private void searchPois() {
        poiQuery = new PoiSearch.Query(searchKeyword, "", cityCode);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Appends a title row (30), at most three line rows (31), and a more row (32) only when there
     * are more than three. Example: five lines give a title, three lines and a more row, five rows
     * in all; two lines give a title and two rows.
     */
    private void addLineResults(List<BusLineItem> lineItems) {
        TrafficSearchLineBean baseItem;
        TrafficSearchTitleBean titleItem = new TrafficSearchTitleBean();
        titleItem.setType(30);
        titleItem.setName("线路");
        resultItems.add(titleItem);
        int showCount = Math.min(lineItems.size(), 3);
        for(int i = 0; i < showCount; i++) {
            BusLineItem lineItem = lineItems.get(i);
            baseItem = new TrafficSearchLineBean();
            baseItem.setType(31);
            baseItem.setBusLineItem(lineItem);
            resultItems.add(baseItem);
        }
        if(lineItems.size() > 3) {
            TrafficSearchMoreBean moreItem = new TrafficSearchMoreBean();
            moreItem.setType(32);
            moreItem.setName("查看更多线路");
            resultItems.add(moreItem);
        }
    }

    /**
     * Same layout as the line section with codes 40, 41 and 42; only the first three stations are
     * kept as rows.
     */
    private void addStationResults(List<BusStationItem> stationItems) {
        TrafficSearchStationBean baseItem;
        TrafficSearchTitleBean titleItem = new TrafficSearchTitleBean();
        titleItem.setType(40);
        titleItem.setName("车站");
        resultItems.add(titleItem);
        int showCount = Math.min(stationItems.size(), 3);
        for(int i = 0; i < showCount; i++)
        {
            BusStationItem stationItem = stationItems.get(i);
            baseItem = new TrafficSearchStationBean();
            baseItem.setType(41);
            baseItem.setBusStationItem(stationItem);
            resultItems.add(baseItem);
        }
        if(stationItems.size() > 3) {
            TrafficSearchMoreBean moreItem = new TrafficSearchMoreBean();
            moreItem.setType(42);
            moreItem.setName("查看更多车站");
            resultItems.add(moreItem);
        }
    }

    /**
     * Same layout with codes 50, 51 and 52; the 51 rows are what routeToPoi and addPoiHistory act
     * on.
     */
    private void addPoiResults(List<PoiItem> poiItems) {
        TrafficSearchPoiBean baseItem;
        TrafficSearchTitleBean titleItem = new TrafficSearchTitleBean();
        titleItem.setType(50);
        titleItem.setName("到这去");
        resultItems.add(titleItem);
        int showCount = Math.min(poiItems.size(), 3);
        for(int i = 0; i < showCount; i++) {
            PoiItem poiItem = poiItems.get(i);
            baseItem = new TrafficSearchPoiBean();
            baseItem.setType(51);
            baseItem.setPoiItem(poiItem);
            resultItems.add(baseItem);
        }
        if(poiItems.size() > 3) {
            TrafficSearchMoreBean moreItem = new TrafficSearchMoreBean();
            moreItem.setType(52);
            moreItem.setName("查看更多地点");
            resultItems.add(moreItem);
        }
    }

    /**
     * Sends the current keyword and the more row's type code (32, 42 or 52 as set by the add
     * methods) to TrafficSearchMoreActivity.
     */
    public void openMoreResults(TrafficSearchMoreBean item) {
        Intent intent = new Intent(TrafficSearchActivity.this, TrafficSearchMoreActivity.class);
        intent.putExtra("SearchKey", searchKeyword);
        intent.putExtra("Type", item.getType());
        startActivity(intent);
    }
}
