/*
 * Wraps the AMap location client and AMap search APIs in static helpers that report through
 * EventBus or caller listeners. startLocating replaces the single static instance, stopping and
 * destroying any earlier client. Its listener stores each fix in lastLocation, sets hasLocation
 * and posts the fix. The search helpers take such a fix and search only when its error code is 0.
 * searchNearbyBusStops posts a PoiItem list, which is empty when the fix is unusable or the search
 * code is not 1000.
 */
package com.garvalio.lehelper.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper {


    /**
     * Written by the listener in startLocating on each fix and readable from anywhere. It stays
     * null until the first callback.
     */
    public static AMapLocation lastLocation = null;

    /**
     * Set on any callback, including one whose error code is not 0. Readers should check
     * lastLocation.getErrorCode().
     */
    public static boolean hasLocation = false;

    public AMapLocationClient locationClient = null;

    public AMapLocationClientOption locationOption = null;

    /**
     * The helper most recently created by startLocating. stopLocating acts on it.
     */
    private static LocationHelper instance;

    public static String locatingText = "正在定位";



    /**
     * Each helper gets its own client, configured with the options from getLocationOption.
     */
    public LocationHelper(Context context ){
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(getLocationOption());
        }

    }



    /**
     * Returns false and leaves the client unchanged when listener is null.
     */
    public boolean setLocationListener( AMapLocationListener listener) {
        if (listener != null) {
            locationClient.setLocationListener(listener);
            return true;
        }
        return false;
    }


    /**
     * Creates the options once per helper: high accuracy, a single fix with the latest result,
     * address lookup included, and a 5000 ms HTTP timeout.
     */
    public AMapLocationClientOption getLocationOption() {

        if (locationOption == null) {
            // 初始化定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位方式的优先级。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            // 设置是否需要地址信息，默认为无地址
            locationOption.setNeedAddress(true);
            locationOption.setHttpTimeOut(5000L);
        }
        return locationOption;
    }


    public void startLocation() {
        // The isStarted guard means a second call while running does not restart the client.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }


    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }


    public static void startLocating(Context context) {

        // The previous client is stopped and destroyed before replacement, so only one helper is
        // locating at a time.
        if (instance != null && instance.locationClient != null) {
            instance.stopLocation();
            instance.locationClient.onDestroy();
        }
        instance = new LocationHelper(context);
        instance.setLocationListener(
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        lastLocation = location;
                        hasLocation = true;
                        EventBus.getDefault().post(location);
                    }
                }
        );


        instance.startLocation();
    }

    /**
     * Stops the client but keeps the instance. The next startLocating still destroys it and
     * creates a new one.
     */
    public static void stopLocating(Context context) {

        if (instance != null)
            instance.stopLocation();
    }

    public static void searchNearbyBusStops(Context context, AMapLocation location, int pageNum) {

        // An error code of 0 marks a usable fix. The search looks for the keyword in the fix's
        // city, 20 results per page, within 1000 m of the fix.
        if (location != null && location.getErrorCode() == 0) {
            final PoiSearch.Query query = new PoiSearch.Query("公交站", "", location.getCityCode());
            final PoiSearch poiSearch = new PoiSearch(context, query);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(pageNum);// 设置查询页码
            LatLonPoint lp = new LatLonPoint(location.getLatitude(),location.getLongitude());
            poiSearch.setBound(new PoiSearch.SearchBound(lp,1000));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    List<PoiItem> busStops = new ArrayList<PoiItem> ();
                    // 1000 is AMap's search success code. Any other code posts the empty list
                    // created above.
                    if(rCode == 1000) {
                        busStops = result.getPois();
                    }
                    EventBus.getDefault().post(busStops);
                }
                @Override
                public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {}
            });
            poiSearch.searchPOIAsyn();
        }  else {
            // Subscribers waiting for stop lists still receive an empty list when no usable fix is
            // available.
            EventBus.getDefault().post(new ArrayList());
        }
    }

    public static void searchBusStations(Context context, AMapLocation location, String key, BusStationSearch.OnBusStationSearchListener listener) {

        // Unlike searchNearbyBusStops, nothing is reported here for an unusable fix; the listener
        // is never called.
        if (location != null && location.getErrorCode() == 0) {
            BusStationQuery query = new BusStationQuery(key,location.getCityCode());
            BusStationSearch busStationSearch = new BusStationSearch(context, query);
            busStationSearch.setOnBusStationSearchListener(listener);
            busStationSearch.searchBusStationAsyn();
        }
    }

    public static void searchBusLine(Context context, String lineId, String cityCode, BusLineSearch.OnBusLineSearchListener listener) {

        // Looks up one line by id in the given city: the first page, with up to 50 results.
        BusLineQuery busLineQuery = new BusLineQuery(lineId,BusLineQuery.SearchType.BY_LINE_ID,cityCode);
        busLineQuery.setPageSize(50);
        busLineQuery.setPageNumber(0);

        BusLineSearch busLineSearch = new BusLineSearch(context, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(listener);
        busLineSearch.searchBusLineAsyn();
    }
}
