/*
 * Lists the bus lines that serve one station and opens BusDetailActivity for a tapped line.
 * Started with a PoiItem, it shows the POI's title and runs an asynchronous station search. That
 * search's listener takes the station named exactly like the POI and copies its lines into the
 * busLines list. Started with a BusStationItem, it fills that list straight away. The adapter
 * reads busLines, the current station and favourite lines pushed through EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.activitys.Traffic.Model.FavouriteLineListBean;
import com.garvalio.lehelper.adapter.BusListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusListActivity extends AppCompatActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.llBusResult)
    LinearLayout mBusResultLayout;
    @Bind(R.id.lvBusResult)
    ListView mBusResultList;

    /**
     * Created on first use and reused; shown before the station search and dismissed in its
     * listener.
     */
    private ProgressDialog progressDialog = null;// 搜索时进度条

    private String title;

    private PoiItem poiItem;
    /**
     * Station passed on to BusDetailActivity with each tapped line; set from the intent or from
     * the search result.
     */
    private BusStationItem busStation;

    /**
     * The single list handed to the adapter; it is cleared and refilled rather than replaced.
     */
    private List<BusLineItem> busLines = new ArrayList<>();
    private BusListAdapter adapter;

    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so favourite-list events arrive only during this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        appContext = getApplicationContext();
        mBusResultLayout.setVisibility(View.VISIBLE);
        adapter = new BusListAdapter(this, busLines);
        mBusResultList.setAdapter(adapter);
        mBusResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusListActivity.this, BusDetailActivity.class);
                // The tapped position indexes busLines directly, so the list must stay in the
                // order the adapter shows it.
                intent.putExtra("BusLineItem", busLines.get(position));
                intent.putExtra("BusStationItem", busStation);
                BusListActivity.this.startActivity(intent);
            }
        });
        Intent intent = this.getIntent();
        // The POI extra is checked first, and the station extra is read only when no POI extra is
        // present.
        if (intent != null) {
            if (intent.hasExtra("")) {
                poiItem = intent.getParcelableExtra("");
                if (poiItem != null) {
                    title = poiItem.getTitle();
                    showTitle();
                    searchBusStation();
                }
            } else if (intent.hasExtra("BusStationItem")) {
                busStation = intent.getParcelableExtra("BusStationItem");
                // Lines are copied at once, so this path needs no search and shows no progress
                // dialog.
                busLines.addAll(busStation.getBusLineItems());
                title = busStation.getBusStationName();
                adapter.setCurrentStation(busStation);
                showTitle();
            }
        }
    }

    private void showTitle() {
        tvTitle.setText(title);
    }

    // 搜索站点
    private void searchBusStation() {
        showProgress();
        // Searches around the last known location using the POI's title; the result arrives in the
        // listener built for this POI.
        LocationHelper.searchBusStations(this, LocationHelper.lastLocation, poiItem.getTitle(), createSearchListener(poiItem));
    }

    @NonNull
    private BusStationSearch.OnBusStationSearchListener createSearchListener(final PoiItem poi) {
        return new BusStationSearch.OnBusStationSearchListener() {
            @Override
            public void onBusStationSearched(BusStationResult result, int i) {
                // The dialog is dismissed and the list shown before the result code is checked. A
                // failed search therefore still ends the spinner and leaves the list as it was.
                dismissProgress();
                mBusResultList.setVisibility(View.VISIBLE);
                if (i != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                for (BusStationItem stationItem : result.getBusStations()) {
                    // Uses exact name equality, so a result station whose name only contains the
                    // title is skipped. When several stations match, each one clears and refills
                    // busLines, so the last match wins.
                    if (stationItem.getBusStationName().equals(poi.getTitle())) {
                        if (stationItem.getBusLineItems() != null) {
                            busLines.clear();
                            busLines.addAll(stationItem.getBusLineItems());
                            adapter.setCurrentStation(stationItem);
                            busStation = stationItem;
                        }
                    }
                }
            }
        };
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Cancelable lets the user close the spinner with back; the search still completes, and
        // dismissing an already closed dialog has no effect.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops further favourite-list events
        // from reaching this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFavouriteLineListChanged(FavouriteLineListBean data) {
        Log.d("test", "favourite onFavouriteLineListChanged activity:  listsize: " + data.getFavouriteLineList().size());
        adapter.setFavouriteLines(data.getFavouriteLineList());
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }
}
