/*
 * Shows one bus line: its name, its end stations, and a horizontal strip of its stops with the
 * stop the user came from marked. initData reads the line and an optional station from the
 * launching intent, and takes the city code from the last known location. setupViews then fills
 * the header and starts an asynchronous line search, whose callback rebuilds the stations list in
 * place. The exchange button reverses that same list, so the adapter always reads the one list
 * object created with the field.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.adapter.BusStationAdapter;
import com.garvalio.lehelper.bean.BusStationBean;

import java.util.ArrayList;
import java.util.List;

public class BusDetailActivity extends AppCompatActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.txtStartEndStation)
    TextView txtStartEndStation;
    @Bind(R.id.txtSameStationRoute)
    TextView txtSameStationRoute;
    @Bind(R.id.txtTimeTable)
    TextView txtTimeTable;
    @Bind(R.id.lvStation)
    RecyclerView lvStation;

    /**
     * Line passed in by the caller; without it setupViews leaves the screen unfilled and no search
     * runs.
     */
    private BusLineItem busLineItem;
    /**
     * Optional stop the user arrived from, used only to mark the matching stops in the strip.
     */
    private BusStationItem busStationItem;
    private ProgressDialog progressDialog;
    /**
     * Falls back to an empty code when no location has been obtained yet, and is passed unchanged
     * to the line search.
     */
    private String cityCode;
    private Context appContext;

    private BusStationAdapter stationAdapter;
    /**
     * Created once and never reassigned; searchBusLine and reverseStations change only its
     * contents, so the adapter built in initData keeps reading this object.
     */
    private List<BusStationBean> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        // Binding must come before setupViews, which writes to the bound TextViews and
        // RecyclerView.
        ButterKnife.bind(this);
        initData();
        setupViews();
    }

    private void initData() {
        appContext = getApplicationContext();
        if (LocationHelper.lastLocation != null) {
            cityCode = LocationHelper.lastLocation.getCityCode();
        } else {
            cityCode = "";
        }
        // The adapter is built before any search so setupViews can attach it while the list is
        // still empty.
        stationAdapter = new BusStationAdapter(this, stations);


        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("BusLineItem")) {
            busLineItem = intent.getParcelableExtra("BusLineItem");
        }
        if (intent != null && intent.hasExtra("BusStationItem")) {
            busStationItem = intent.getParcelableExtra("BusStationItem");
        }
    }

    private void setupViews() {
        if (busLineItem != null) {
            tvTitle.setText(busLineItem.getBusLineName());
            txtStartEndStation.setText(String.format("%s->%s", busLineItem.getOriginatingStation(), busLineItem.getTerminalStation()));
            // Horizontal and not reversed, so the first stop in the list is drawn at the left.
            lvStation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lvStation.setAdapter(stationAdapter);
            searchBusLine();
        }
    }

    private void searchBusLine() {
        Log.d("test", "BusDetail entry busLineId: " + busLineItem.getBusLineId());
        // The search is asynchronous, and the strip stays empty until the callback fills it. It
        // stays empty for good if the code is not success or no returned line has a matching id.
        LocationHelper.searchBusLine(this, busLineItem.getBusLineId(), cityCode, new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    Log.d("test", "BusDetail success");
                    List<BusLineItem> lineItems = busLineResult.getBusLines();
                    Log.d("test", "BusDetail LineItems size: " + lineItems.size());
                    for (BusLineItem item : lineItems) {
                        Log.d("test", "BusDetail for: " + item.getBusLineId());
                        // The search can return several lines, so only the one whose id equals the
                        // passed line's id is used; the break keeps the first such match.
                        if (item.getBusLineId().equals(busLineItem.getBusLineId())) {
                            Log.d("test", "BusDetail break: ");
                            List<BusStationItem> itemList = item.getBusStations();
                            stations.clear();
                            for (int j = 0; j < itemList.size(); j++) {
                                BusStationItem stationItem = itemList.get(j);
                                BusStationBean stationBean = new BusStationBean();
                                // The id is the stop's position in the search result, so the third
                                // stop gets "2"; reversing the list later does not renumber it.
                                stationBean.setID("" + j);
                                stationBean.setName(stationItem.getBusStationName());
                                if (busStationItem != null) {
                                    // Names match by containment in either direction, so a passed
                                    // stop "Central" marks a line stop "Central Station" and the
                                    // reverse; more than one stop can be marked.
                                    if (stationItem.getBusStationName().contains(busStationItem.getBusStationName()) || busStationItem.getBusStationName().contains(stationItem.getBusStationName())) {
                                        stationBean.setCurrentStation(true);
                                    } else {
                                        stationBean.setCurrentStation(false);
                                    }
                                } else {
                                    stationBean.setCurrentStation(false);
                                }
                                stations.add(stationBean);
                            }
                            // One full refresh after every stop is added, rather than one per
                            // item.
                            stationAdapter.notifyDataSetChanged();
                            break;

                        }
                    }
                }
            }
        });
    }


    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("");
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_back, R.id.layoutExchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layoutExchange:
                reverseStations();
                // The reversed list has the same size, so a full refresh redraws every stop in its
                // new position.
                stationAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reverses stations in place, so [A, B, C] becomes [C, B, A]; each bean keeps its id and
     * current-station flag, and two reversals restore the order. Copying out and then refilling
     * the existing list keeps the same object that was given to the adapter's constructor.
     */
    private void reverseStations() {
        List<BusStationBean> result = new ArrayList<>();
        for(int i = stations.size() - 1; i >= 0; i--) {
            result.add(stations.get(i));
        }
        stations.clear();
        stations.addAll(result);
    }


}
