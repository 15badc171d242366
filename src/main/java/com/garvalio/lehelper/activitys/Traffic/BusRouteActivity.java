/*
 * Plans public-transport routes between two points passed in the intent and lists the results.
 * onCreate reads the names, route type and coordinates, creates the RouteSearch with this activity
 * as listener, and starts an asynchronous bus query. onBusRouteSearched receives the answer and
 * replaces the list adapter. Unless the route type marks a home or company trip, it also posts a
 * RouteHistoryBean through EventBus. The progress dialog opened by searchBusRoute is closed by
 * that callback or by onDestroy. The map, drive, walk and ride callbacks required by the
 * implemented interfaces do nothing.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Traffic.Model.RouteHistoryBean;
import com.garvalio.lehelper.adapter.BusRouteAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class BusRouteActivity extends AppCompatActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {


    @Bind(R.id.txtFromLocation)
    TextView txtFromLocation;
    @Bind(R.id.txtToLocation)
    TextView txtToLocation;
    @Bind(R.id.llBusResult)
    LinearLayout mBusResultLayout;
    @Bind(R.id.lvBusResult)
    ListView mBusResultList;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private String fromName;
    private String toName;
    private LatLng fromLatLng;
    private LatLng toLatLng;

    // 搜索
    private RouteSearch routeSearch;
    /**
     * Kept only to back the adapter built in the callback.
     */
    private BusRouteResult busRouteResult;// 公交模式查询结果
    private Context appContext;

    private ProgressDialog progressDialog = null;// 搜索时进度条

    /**
     * Read from the "searchRouteType" extra, 0 when missing; compared with
     * RoutePlanActivity.ROUTE_TYPE_HOME_OR_COMPANY to decide whether a found route is posted as
     * history.
     */
    private int routeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route);
        ButterKnife.bind(this);
        appContext = getApplicationContext();
        fromName = getIntent().getStringExtra("from");
        txtFromLocation.setText(fromName);
        toName = getIntent().getStringExtra("to");
        txtToLocation.setText(toName);
        routeType = getIntent().getIntExtra("searchRouteType", 0);
        // Must run before searchBusRoute, which calls calculateBusRouteAsyn on this object and
        // needs the listener already set.
        initRouteSearch();
        fromLatLng = getIntent().getParcelableExtra("fromLatLng");
        toLatLng = getIntent().getParcelableExtra("toLatLng");
        // The non-short-circuit OR evaluates both checks; the search starts only when both
        // coordinates were passed.
        if (fromLatLng == null | toLatLng == null) {
            CommonUtils.showToast(appContext, "");
        } else {
            // The LatLng values from the intent are converted to the LatLonPoint type the search
            // API takes, latitude first.
            LatLonPoint fromPoint = new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude);
            LatLonPoint toPoint = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);
            // The city code is read from HomeFragmentNew's static field at this moment, not from
            // the intent.
            String currentCityCode = HomeFragmentNew.currentCity;
            searchBusRoute(fromPoint, toPoint, "".equals(currentCityCode) ? "" : currentCityCode);
        }
    }

    // 搜索监听
    private void initRouteSearch() {
        // 初始化routeSearch 对象
        routeSearch = new RouteSearch(this);
        // 设置监听
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 公交路线搜索
     */
    public void searchBusRoute(LatLonPoint fromPoint, LatLonPoint toPoint, String currentCityCode) {
        // A null start ends here, before the dialog is shown, so no callback follows.
        if (fromPoint == null) {
            CommonUtils.showToast(appContext, "定位中，稍后再试...");
            return;
        } else if (toPoint == null) {
            CommonUtils.showToast(appContext, "");
        }

        showProgress();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, currentCityCode, 1);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        // Returns at once; the result arrives in onBusRouteSearched through the listener set in
        // initRouteSearch.
        routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
    }

    /**
     * 公交路线搜索结果回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // Dismissed first so the spinner closes on every outcome; a non-success code shows nothing
        // further.
        dismissProgress();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // The empty layout is hidden and the result container shown only when at least
                    // one path exists; otherwise the earlier visibility stays.
                    llEmpty.setVisibility(View.GONE);
                    mBusResultLayout.setVisibility(View.VISIBLE);
                    busRouteResult = result;
                    // A new adapter is made for each result, so routes from an earlier search are
                    // not merged in.
                    BusRouteAdapter mBusResultListAdapter = new BusRouteAdapter(appContext, busRouteResult);
                    mBusResultList.setAdapter(mBusResultListAdapter);

                    if (routeType != RoutePlanActivity.ROUTE_TYPE_HOME_OR_COMPANY) {
                        RouteHistoryBean routeHistoryBean = new RouteHistoryBean();
                        routeHistoryBean.setType(15);
                        routeHistoryBean.setStartName(fromName);
                        routeHistoryBean.setEndName(toName);
                        // Coordinates are stored as "latitude,longitude" text, so 39.9 and 116.4
                        // become "39.9,116.4".
                        routeHistoryBean.setStartLatLng(fromLatLng.latitude + "," + fromLatLng.longitude);
                        routeHistoryBean.setEndLatLng(toLatLng.latitude + "," + toLatLng.longitude);
                        // Posted to the default EventBus; this activity never registers, so it
                        // does not receive the bean itself.
                        EventBus.getDefault().post(routeHistoryBean);
                    }
                } else if (result.getPaths().size() == 0) {
                    // A success code with an empty path list is reported as the start and end
                    // being too close for a bus trip.
                    CommonUtils.showToast(appContext, "起点和终点位置相近，请采用步行方式");
                } else {
                    CommonUtils.showToast(appContext, "暂无公交搜索结果");
                }
            } else {
                CommonUtils.showToast(appContext, "对不起，没有搜索到相关数据！");
            }
        }
    }

    /**
     * 驾车路线搜索结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

    }

    /**
     * 步行路线搜索
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    /**
     * 骑行路线搜索结果回调
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelable, so back closes the spinner without stopping the query, whose callback still
        // runs.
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
        // Dismissing here keeps a spinner that is still open from outliving the activity's window
        // when the screen closes mid-search.
        dismissProgress();
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }
}
