/*
 * Lets the user pick a point on an AMap map and hand it back to the route search. The static
 * savedLatLng holds the current point: onCreate and every tap go through onMapClick, which stores
 * it and redraws the single marker. Confirming copies it to RoutePlanActivity.pendingLatLng and
 * starts an asynchronous reverse geocode. The geocode callback posts the resulting name on the
 * default EventBus and closes the screen. The MapView is given the activity's lifecycle calls
 * throughout.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a place on the map: opens at the point being edited (savedLatLng, set by the route search),
 * a tap moves the marker, and "确定" hands the point on as the pending place and posts its address
 * (or a generic name when the address can't be looked up) the way the route search posts a pick.
 */
public class MapActivity extends AppCompatActivity implements AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    /**
     * Static, so it outlives this screen and is shared with the route search; each tap overwrites
     * it even if the user then backs out, so the next opening starts at that last tapped point.
     */
    public static LatLng savedLatLng;
    private MapView mapView;
    private AMap aMap;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_pick);
        mapView = (MapView) findViewById(R.id.map_pick);
        // The MapView has to receive the activity's lifecycle calls, here and in onResume, onPause
        // and onDestroy, before the map from getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        ((TextView) findViewById(R.id.tv_map_pick_title)).setText("地图选点");
        findViewById(R.id.tv_map_pick_back).setOnClickListener(this);
        findViewById(R.id.tv_map_pick_confirm).setOnClickListener(this);
        aMap.setOnMapClickListener(this);
        // The last location fix is only the fallback when no point is being edited; with neither,
        // the map opens at its default view with no marker, and confirm does nothing until a tap.
        LatLng start = savedLatLng;
        if (start == null && LocationHelper.lastLocation != null) {
            start = new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude());
        }
        if (start != null) {
            // The starting point goes through the tap handler, so it gets a marker and is stored
            // exactly like a tapped point.
            onMapClick(start);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        savedLatLng = latLng;
        // Only one marker is kept: the previous one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_map_pick_back) {
            finish();
        } else if (v.getId() == R.id.tv_map_pick_confirm && savedLatLng != null) {
            // The coordinates are handed over before the address lookup starts, so they are
            // already in place when the name is posted.
            RoutePlanActivity.pendingLatLng = savedLatLng;
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(this);
            // The lookup searches within 200 meters of the point in AMap coordinates; its answer
            // arrives in onRegeocodeSearched.
            search.getFromLocationAsyn(new RegeocodeQuery(
                    new LatLonPoint(savedLatLng.latitude, savedLatLng.longitude), 200, GeocodeSearch.AMAP));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // This fallback name is used on any error code, a null result or a result without an
        // address.
        String name = "地图选点";
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            name = result.getRegeocodeAddress().getFormatAddress();
        }
        // The name is posted as a plain String event, so every String subscriber receives it; the
        // screen closes only after this callback arrives.
        EventBus.getDefault().post(name);
        finish();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
