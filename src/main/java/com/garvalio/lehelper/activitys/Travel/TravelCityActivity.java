/*
 * Lists travel goods for a city, fetched through goodsSearch and appended to travelList, which
 * TravelListAdapter shows in a RecyclerView inside a SwipeToLoadLayout. The city, keyword, sort
 * flags and page are kept in fields, and every reload reuses them. Choosing a city, popularity or
 * ticket option from a popup, or submitting a keyword, clears the list, resets page to 1 and loads
 * again. Load-more increments page and appends the next results. Tapping an item opens
 * TravelCityInforActivity with that item's ID and the city name.
 */
package com.garvalio.lehelper.activitys.Travel;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.CityPopupAdapter;
import com.garvalio.lehelper.activitys.Travel.adapter.StringPopupAdapter;
import com.garvalio.lehelper.activitys.Travel.adapter.TravelListAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.view.BottomSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TravelCityActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    List<String> popularityOptions = new ArrayList<String>();
    List<String> ticketOptions = new ArrayList<String>();
    String cityName = "";
    /**
     * The default is replaced in onCreate by the citycode extra. If that extra is missing, the
     * field becomes null and every load is skipped.
     */
    String cityCode = "0371";
    /**
     * Always sent as 0 by the stored-state loads; only a keyword search passes a literal 1
     * instead.
     */
    int offset = 0;
    /**
     * Both flags start true, so the first load sends both sorts. A sort popup then sets its own
     * flag to true or false and the other to null.
     */
    Boolean ticketFlag = true;
    Boolean popularityFlag = true;
    String keyword = "";
    /**
     * Advanced by onLoadMore before each further load.
     */
    int page = 1;
    private User currentUser;
    private List<CityEntity> cityList = new ArrayList<CityEntity>();
    @Bind(R.id.recview)
    RecyclerView recyclerView;
    @Bind(R.id.address_select)
    TextView address_tv;
    @Bind(R.id.renqi_select)
    TextView renqi_tv;
    @Bind(R.id.ticket_select)
    TextView ticket_tv;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.edt_key)
    EditText keyEt;
    @Bind(R.id.img_clear)
    ImageView clearImg;

    private List<TravelBean> travelList = new ArrayList<TravelBean>();

    private TravelListAdapter travelAdapter;
    /**
     * Holds the most recently created popup, which the item listeners dismiss through this field.
     */
    private PopupWindow popupWindow;

    /**
     * Replaced on each load; earlier calls are not kept.
     */
    private Call<BaseResponse<List<TravelBean>>> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_city);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because it uses the bound search box.
        initSearch();
        popularityOptions.add("人气最高");
        popularityOptions.add("人气最低");
        ticketOptions.add("门票最多");
        ticketOptions.add("门票最少");
        cityCode = getIntent().getStringExtra("citycode");
        cityName = getIntent().getStringExtra("cityname");
        if (cityName != null) {
            address_tv.setText(cityName);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds a 10 dp gap, converted to pixels, below the list items.
        recyclerView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dp2px(context, 10.0F)));
        // travelList is handed to the adapter, and every later change to it is followed by
        // notifyDataSetChanged.
        travelAdapter = new TravelListAdapter(travelList, getApplicationContext());
        recyclerView.setAdapter(travelAdapter);
        // The initial load needs a city code; cityCode is null when the citycode extra was not
        // supplied.
        if (cityCode != null) {
            loadTravelList(1, cityCode, offset, popularityFlag, ticketFlag, keyword);
        }
        address_tv.setOnClickListener(this);
        renqi_tv.setOnClickListener(this);
        ticket_tv.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    private void loadTravelList(int page, String cityCode, int offset, Boolean popularityDesc, Boolean priceDesc, String keyword) {
        // Both spinners are stopped as soon as a request starts, not when its response arrives.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Argument order is fixed by goodsSearch: page is passed twice and the page size is 10.
        // The parameter page shadows the field.
        request = ApiClient.getApiService().goodsSearch(1, cityCode, keyword, page, offset, 0, page, 10, "", popularityDesc, priceDesc);
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<TravelBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<TravelBean>> data, String message) throws JSONException {
                // A response that arrives after isAlive() turns false is dropped without touching
                // the views.
                if (!isAlive()) return;
                if (success) {
                    if (data != null && data.getData() != null) {
                        {
                            // Results are appended rather than replacing the list; callers that
                            // start over clear travelList first.
                            travelList.addAll(data.getData());
                            // The click listener is set again on every successful response and
                            // reads travelList at click time, so a position maps to whatever is in
                            // the list then.
                            travelAdapter.setItemClickListener(new TravelListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent indexPic = new Intent(context, TravelCityInforActivity.class);
                                    Log.e("id++++++++++++", "" + travelList.get(position).ID);
                                    indexPic.putExtra("id", travelList.get(position).ID);
                                    indexPic.putExtra("cityName", cityName);
                                    context.startActivity(indexPic);
                                }
                            });
                            travelAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // On failure only the message is shown; the list and page are left as they
                    // were.
                    showShortToast(message);
                }
            }
        }));
    }

    private void showCityPopup(View v) {
        View view = LayoutInflater.from(TravelCityActivity.this).inflate(R.layout.travel_popup, null);
        ListView listView = (ListView) view.findViewById(R.id.travel_popup_lv);
        // The city list is read again from the citylist intent extra each time this popup opens,
        // and it replaces the field.
        cityList = (List<CityEntity>) getIntent().getSerializableExtra("citylist");
        listView.setAdapter(new CityPopupAdapter(cityList, getApplicationContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Selecting a city clears the list and goes back to page 1, so the next load-more
                // asks for page 2.
                cityCode = cityList.get(position).getCityCode();
                address_tv.setText(cityList.get(position).getCityName());
                travelList.clear();
                recyclerView.removeAllViews();
                travelAdapter.notifyDataSetChanged();
                page = 1;
                if (cityCode != null) {
                    loadTravelList(1, cityCode, offset, popularityFlag, ticketFlag, keyword);
                }
            }
        });
        // A focusable popup, as wide as the parent and as tall as its content, shown below the
        // tapped label.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(v);
    }

    private void showPopularityPopup(View v) {
        View view = LayoutInflater.from(TravelCityActivity.this).inflate(R.layout.travel_popup, null);
        ListView listView = (ListView) view.findViewById(R.id.travel_popup_lv);
        listView.setAdapter(new StringPopupAdapter(popularityOptions, getApplicationContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                renqi_tv.setText(popularityOptions.get(position));
                // Example: position 0 sends popularity true and ticket null, and position 1 sends
                // popularity false and ticket null.
                if (position == 0) {
                    popularityFlag = true;
                    ticketFlag = null;
                } else {
                    popularityFlag = false;
                    ticketFlag = null;
                }
                travelList.clear();
                recyclerView.removeAllViews();
                travelAdapter.notifyDataSetChanged();
                page = 1;
                if (cityCode != null) {
                    loadTravelList(1, cityCode, offset, popularityFlag, ticketFlag, keyword);
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(v);
    }

    private void showTicketPopup(View v) {
        View view = LayoutInflater.from(TravelCityActivity.this).inflate(R.layout.travel_popup, null);
        ListView listView = (ListView) view.findViewById(R.id.travel_popup_lv);
        listView.setAdapter(new StringPopupAdapter(ticketOptions, getApplicationContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                ticket_tv.setText(ticketOptions.get(position));
                // Mirrors the popularity popup: position 0 sends ticket true and position 1 sends
                // ticket false, with popularity set to null in both cases.
                if (position == 0) {
                    ticketFlag = true;
                    popularityFlag = null;
                } else {
                    ticketFlag = false;
                    popularityFlag = null;
                }
                travelList.clear();
                recyclerView.removeAllViews();
                travelAdapter.notifyDataSetChanged();
                page = 1;
                if (cityCode != null) {
                    loadTravelList(1, cityCode, offset, popularityFlag, ticketFlag, keyword);
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        // Each filter label is passed as the anchor for its own popup.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.address_select:
                showCityPopup(address_tv);
                break;

            case R.id.renqi_select:
                showPopularityPopup(renqi_tv);
                break;

            case R.id.ticket_select:
                showTicketPopup(ticket_tv);
                break;

            default:
                break;
        }
    }

    // Swipe callback: advances to the next page and reloads
    @Override
    public void onLoadMore() {
        // The page advances even when cityCode is null and no load happens. Example: right after a
        // reset to 1, the first load-more requests page 2.
        page++;
        if (cityCode != null) {
            loadTravelList(page, cityCode, offset, popularityFlag, ticketFlag, keyword);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Responds to the keyboard search action, and to IME_NULL, which covers the Enter key.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Actions without a KeyEvent and Enter key-down events start a search; key-up is ignored.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                travelList.clear();
                recyclerView.removeAllViews();
                travelAdapter.notifyDataSetChanged();
                // The typed text is stored in the field before loading, so the request below and
                // every later load send it.
                keyword = v.getText().toString();
                page = 1;
                if (cityCode != null) {
                    // Searches send offset 1 and the first page.
                    loadTravelList(1, cityCode, 1, popularityFlag, ticketFlag, keyword);
                }
                // The keyword is kept, so later sorts, city changes and page loads send it too.
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void initSearch() {
        // The activity itself handles editor actions from the search box.
        keyEt.setOnEditorActionListener(this);
    }
}
