/*
 * Shows a map on which the user chooses the start and end of a bus route. onCreate binds the views
 * and sets the map up with this class as its location source; the map then calls activate, which
 * starts a high-accuracy location client. Each successful fix moves the blue dot, reapplies the
 * saved zoom and asks LocationHelper for nearby stops, which come back through onStationSearch as
 * markers. Tapping a location field opens SearchRouteActivity, and the chosen name returns through
 * receiveSelectLocation into the field held in focusedEditText. The search button checks both
 * fields and opens BusRouteActivity with the names and the static start and end coordinates.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.baseaction.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公交-路线规划-路线规划页面，地图显示界面
 */
public class RoutePlanActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, LocationSource {
    @Bind(R.id.edtFromLocation)
    EditText edtFromLocation;
    @Bind(R.id.edtToLocation)
    EditText edtToLocation;
    @Bind(R.id.btn_SearchRoute)
    Button btnSearchRoute;
    @Bind(R.id.mapView)
    MapView mapView;
    /**
     * onClick sets this to the tapped location field so receiveSelectLocation knows which field to
     * fill; every click first resets it to null.
     */
    private EditText focusedEditText;
    /**
     * These are static, so the coordinates outlive any single instance of the screen; onClick may
     * replace them with the converted current position.
     */
    public static LatLng fromLatLng; //起点
    public static LatLng toLatLng; //终点
    public static LatLng pendingLatLng;
    private MarkerOptions markerOptions;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationChangedListener;
    /**
     * Collects every station list delivered to onStationSearch.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * onCameraChangeFinish keeps this current, and each location fix zooms back to it so the
     * user's last zoom is kept.
     */
    private float currentZoom = 16;//默认显示缩放级别
    /**
     * Holds the request code of the last location field tapped and is read through
     * getLastRequestCode.
     */
    private static int lastRequestCode;
    private static boolean isFromSelected = true;
    //定位蓝点的边框与填充颜色
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int RADIUS_FILL_COLOR = Color.argb(10, 0, 0, 180);

    @Bind(R.id.tv_title)
    TextView title;
    public static final String EXTRA_ITEM = "";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_FROM_LAT_LNG = "fromLatLng";
    public static final String EXTRA_TO_LAT_LNG = "toLatLng";
    /**
     * The from and to codes serve both as the startActivityForResult request code and as the
     * EXTRA_FROM value sent to the search screen.
     */
    public static final int REQUEST_FROM_LOCATION = 1000;
    public static final int REQUEST_MAP_PICK = 3000;
    public static final int REQUEST_TO_LOCATION = 2000;
    public static final int REQUEST_CODE_4000 = 4000;
    public static final int REQUEST_CODE_5000 = 5000;

    public static final String EXTRA_LOCATION_NAME = "locationName";
    public static final String EXTRA_LOCATION_LAT_LNG = "locationLatLng";
    public static final String EXTRA_SEARCH_ROUTE_TYPE = "searchRouteType";
    /**
     * Sent under EXTRA_SEARCH_ROUTE_TYPE when the search button opens BusRouteActivity.
     */
    public static final int ROUTE_TYPE_SEARCHED = 30;
    public static final int ROUTE_TYPE_31 = 31;
    public static final int ROUTE_TYPE_HOME_OR_COMPANY = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);
        initTitle();
        initExtras();
        // initMap must come after ButterKnife.bind because mapView is null until binding.
        initMap(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls passed on to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        //停止定位
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check guards the case where the view was never bound.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    private void initTitle() {
        title.setText("");
    }

    private void initExtras() {
    }


    //初始化高德地图控件，AMap是地图的控制器类
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // aMap is null only on first setup, so the listeners are registered once.
        if (aMap == null) {//去初始化绑定
            aMap = mapView.getMap();
            bindMapListeners();
        }
    }

    private void bindMapListeners() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Enabling my-location makes the map call activate on the location source set just above,
        // which is why setLocationSource comes first.
        aMap.setMyLocationEnabled(true);
        //---添加监听事件 ，获取地图移动相关操作，相机状态发生变化时。当因手势、动画等原因使地图移动状态发生变化时调用
        aMap.setOnCameraChangeListener(this);
        //---信息窗口点击事件,点击Marker
        aMap.setOnInfoWindowClickListener(this);
        setMyLocationStyle();
    }

    //自定义定位蓝点样式
    private void setMyLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(RADIUS_FILL_COLOR);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Returns true only when both fields hold text; otherwise it shows a toast for the first empty
     * field, checking the start field first.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(edtFromLocation.getText())) {
            showShortToast("起点不能为空！");
        } else if (TextUtils.isEmpty(edtToLocation.getText())) {
            showShortToast("终点不能为空！");
        } else {
            return true;
        }
        return false;
    }

    //监听总线搜索结果，添加到地图
    @Subscribe
    public void onStationSearch(List<PoiItem> items) {
        // The list keeps items from earlier deliveries, but the loop covers only the new ones, so
        // no marker is added twice; for example, 3 items and then 2 items give 5 in the list but 2
        // new markers on the second call.
        poiItems.addAll(items);
        if (poiItems != null && poiItems.size() > 0) {
            for (PoiItem item : items) {
                //默认蓝色图标
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210f))
                        .position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
                        .title(item.getTitle())
                        .snippet(item.getSnippet())
                        .draggable(true);
                Log.d("test", "marker1 " + item.getAdCode());
                Log.d("test", "marker2 " + item.getAdName());
                Log.d("test", "marker3 " + item.getBusinessArea());
                Log.d("test", "marker4 " + item.getIndoorData());
                Log.d("test", "marker5 " + item.getSnippet());
                Log.d("test", "marker6 " + item.getTypeCode());

                // The PoiItem is attached to the marker so onInfoWindowClick can get it back.
                aMap.addMarker(markerOptions).setObject(item);
            }
        }
    }

    //---定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are passed on only while the map has an active listener, and an error code of 0
        // marks a successful fix.
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                Log.d("test", "onLocationChanged " + currentZoom);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(currentZoom));
                //搜索获取附近站点
                LocationHelper.searchNearbyBusStops(this, LocationHelper.lastLocation, 0);
            } else {
                // On a failed fix the error is only logged; the blue dot and the camera stay as
                // they were.
                String errText = "" + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    //----激活（开始）定位,设置定位配置
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // A client is created only when none exists, so calling activate again only swaps the
        // listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    //----停止定位
    @Override
    public void deactivate() {
        // The listener is cleared before the client is stopped, so onLocationChanged ignores any
        // fix that arrives during shutdown.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    //----监听获取地图缩放级别
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Keeps the zoom of each finished camera move so onLocationChanged can restore it.
        currentZoom = position.zoom;
    }

    //监听，点击Marker地图点图标回调函数
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning true consumes the tap, so the map does not apply its own marker click
        // handling.
        return true; //true,不继续处理
    }

    //监听，信息窗点击事件回调函数
    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent(this, BusListActivity.class);
        // The cast relies on onStationSearch having attached a PoiItem to every marker it adds.
        intent.putExtra(EXTRA_ITEM, (PoiItem) marker.getObject());
        startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.edtFromLocation, R.id.edtToLocation, R.id.btn_SearchRoute})
    public void onClick(View v) {
        //clear last focused editText
        focusedEditText = null;
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.edtFromLocation:
                isFromSelected = true;
                focusedEditText = edtFromLocation;
                lastRequestCode = REQUEST_FROM_LOCATION;
                // The trimmed text and the current coordinate are passed so the search screen can
                // open prefilled.
                startSearchActivity(REQUEST_FROM_LOCATION, edtFromLocation.getText().toString().trim(), fromLatLng);
                break;
            case R.id.edtToLocation:
                isFromSelected = false;
                focusedEditText = edtToLocation;
                lastRequestCode = REQUEST_TO_LOCATION;
                startSearchActivity(REQUEST_TO_LOCATION, edtToLocation.getText().toString().trim(), toLatLng);
                break;
            case R.id.btn_SearchRoute:
                if (validateInput()) {
                    // When a field contains the my-location text, its coordinate is replaced by
                    // LocationHelper's last location, converted from GPS coordinates to the map's
                    // system; if no location is known yet, the previous coordinate is kept.
                    if (edtFromLocation.getText().toString().contains("我的位置")) {
                        if (LocationHelper.lastLocation != null) {
                            CoordinateConverter converter = new CoordinateConverter();
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude()));
                            fromLatLng = converter.convert();
                        }
                    }

                    if (edtToLocation.getText().toString().contains("我的位置")) {
                        if (LocationHelper.lastLocation != null) {
                            CoordinateConverter converter = new CoordinateConverter();
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new LatLng(LocationHelper.lastLocation.getLatitude(), LocationHelper.lastLocation.getLongitude()));
                            toLatLng = converter.convert();
                        }
                    }

                    Intent intent = new Intent(this, BusRouteActivity.class);
                    intent.putExtra(EXTRA_FROM, edtFromLocation.getText().toString());
                    intent.putExtra(EXTRA_TO, edtToLocation.getText().toString());
                    intent.putExtra(EXTRA_FROM_LAT_LNG, fromLatLng);
                    intent.putExtra(EXTRA_TO_LAT_LNG, toLatLng);
                    intent.putExtra(EXTRA_SEARCH_ROUTE_TYPE, ROUTE_TYPE_SEARCHED);
                    // CLEAR_TOP removes any activities above an existing BusRouteActivity instead
                    // of stacking another one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

        }

    }

    /**
     * The same code from is sent as the EXTRA_FROM value and used as the request code, so the
     * result can tell the start field from the end field.
     */
    private void startSearchActivity(int from, String locationName, LatLng latLng) {
        Intent intent = new Intent(this, SearchRouteActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_LOCATION_NAME, locationName);
        intent.putExtra(EXTRA_LOCATION_LAT_LNG, latLng);
        startActivityForResult(intent, from); //不同的请求代码
    }

    //搜索路线地点界面回调
    @Subscribe
    public void receiveSelectLocation(String locationName) {
        // Empty names are ignored, as are names that arrive when no location field was tapped.
        if (!TextUtils.isEmpty(locationName) && focusedEditText != null) {
            focusedEditText.setText(locationName);
            if ("".equals(locationName)) {
                if ((edtToLocation == focusedEditText) && ("".equals(edtFromLocation.getText().toString().trim())))
                    edtFromLocation.setText("");
                if ((edtFromLocation == focusedEditText) && ("".equals(edtToLocation.getText().toString().trim())))
                    edtToLocation.setText("");
            }
        }
    }


    /**
     * Gives other classes the request code of the last location field tapped, kept in a static
     * field.
     */
    public static int getLastRequestCode() {
        return lastRequestCode;
    }


}
