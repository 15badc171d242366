/*
 * Shows one bus route on an AMap 2D map above a list of its segments. onCreate reads the chosen
 * BusPath and its BusRouteResult from the launching intent and records the path's duration and
 * distance in RouteStats. It then registers the activity as the map's listener and builds a
 * BusRouteOverlay, which is drawn and zoomed only after the map reports it has loaded. The MapView
 * receives the activity's resume, pause and destroy calls, and the back view finishes the
 * activity.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BusSegmentAdapter;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.RouteStats;

import java.util.List;

public class BusRouteDetailActivity extends Activity implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    @Bind(R.id.route_map)
    MapView mapView;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lvBusSegmentList)
    ListView lvBusSegmentList;
    private BusRouteResult routeResult;
    private BusPath busPath;
    private AMap aMap;
    private BusRouteOverlay routeOverlay;
    /**
     * Read from the intent with a default of 0 and only written to the debug log.
     */
    private int position;
    private List<BusPath> busPaths;
    private LinearLayout routeDetailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_detail);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before getMap is used. The later
        // lifecycle calls are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        title.setText("线路规划");
        Intent data= getIntent();
        if(data!=null){
            // Both parcelable extras are required. busPath and routeResult are dereferenced below
            // with no null check, and so is busPath when there is no intent.
            busPath= data.getParcelableExtra("bus_path");
            routeResult=data.getParcelableExtra("bus_result");
            position=data.getIntExtra("position",0);
            LogUtil.debug("data",position+"");
        }
        // The casts drop any fraction. For example, a distance of 1234.8 is stored as 1234.
        RouteStats.setDuration((int) busPath.getDuration());
        RouteStats.setDistance((int) busPath.getDistance());
        routeDetailLayout= (LinearLayout) findViewById(R.id.llRouteDetail);
        // Must run after aMap is assigned above, because every listener is set on aMap.
        setupMapListeners();
        // The overlay is only built here, from the path and the result's start and target
        // positions. Adding it to the map and zooming are left to onMapLoaded.
        routeOverlay = new BusRouteOverlay(this, aMap, busPath, routeResult.getStartPos(), routeResult.getTargetPos());
        // One list row per step of the chosen path.
        BusSegmentAdapter adapter=new BusSegmentAdapter(getApplicationContext(),busPath.getSteps());
        lvBusSegmentList.setAdapter(adapter);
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

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    private void setupMapListeners() {

        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public void onMapLoaded() {

        // The null check guards a load callback that arrives before onCreate has built the
        // overlay.
        if (routeOverlay != null) {
            routeOverlay.addToMap();
            // zoomToSpan fits the camera to the route that addToMap just drew, so the two calls
            // keep this order.
            routeOverlay.zoomToSpan();

        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * With null from both getInfoWindow and getInfoContents, the map uses its default info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
