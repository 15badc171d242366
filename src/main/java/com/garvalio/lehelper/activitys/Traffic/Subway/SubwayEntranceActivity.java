/*
 * Map screen for one station. It reads a station name and a coordinate pair from the launching
 * intent and requests that station's entrances, showing the results in a list under the map. The
 * camera centers on the given coordinates. The MapView needs the activity's lifecycle calls passed
 * on to it, so each lifecycle method forwards to mapView. onDestroy also cancels any pending
 * entrance request.
 */
package com.garvalio.lehelper.activitys.Traffic.Subway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayEntranceBean;
import com.garvalio.lehelper.adapter.SubwayEntranceAdapter;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;

import retrofit2.Call;

import java.util.List;

public class SubwayEntranceActivity extends BaseActivity {

    /* 根据站点获取出入口信息 */
    private Call<BaseResponse<List<SubwayEntranceBean>>> entranceRequest;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.lv_bus_info)
    ListView lvInfo;

    private AMap map;
    private String stationName;
    private String longitude;
    private String latitude;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_station);
        ButterKnife.bind(this);
        // mapView.onCreate must receive the saved state before getMap is called in initView.
        mapView.onCreate(savedInstanceState);
        initView();
    }
     
    private void initView() {
    	tvTitle.setText("地铁线路图");
    	// The map is fetched only once, so later calls reuse the same AMap instance.
    	if (map == null){
    		map = mapView.getMap();
    	}
    	Intent intent = getIntent();
    	// Reads the extras under the keys "stationName", "LANGITUDE" and "LATITUDE". A missing
    	// extra leaves that field null.
    	if (intent != null){
    		stationName = intent.getStringExtra("stationName");
    		longitude = intent.getStringExtra("LANGITUDE");
    		latitude = intent.getStringExtra("LATITUDE");
    	}
    	// The entrance request starts before the camera moves, and its results arrive
    	// asynchronously. The camera then centers at zoom 18 with tilt 30 and bearing 30.
    	// Double.valueOf throws if either coordinate extra is missing or not numeric: "34.7"
    	// parses, but null does not.
    	loadEntrances(stationName);
    	//设置地图显示中心点及缩放级别
    	moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
    			Double.valueOf(latitude), Double.valueOf(longitude)), 18, 30, 30)));
        // clear removes markers and overlays from the map. The camera position set just before
        // stays as it is.
        map.clear();
    }
     
    private void loadEntrances(String stationName) {
        // Sends the station name with the code "2". The stored Call is cancelled later in
        // onDestroy.
        entranceRequest = ApiClient.getApiService().getSubwayEntrances(stationName, "2");
        entranceRequest.enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse<List<SubwayEntranceBean>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<List<SubwayEntranceBean>> data, String errorMsg) {
                        if (success) {
                            if (data == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                            	// The list comes from getMsg, not getData.
                            	List<SubwayEntranceBean> list = data.getMsg();
                            	// An adapter is attached only when there is at least one entrance.
                            	// An empty list leaves the ListView without an adapter.
                            	if (list.size() > 0) {
	                                SubwayEntranceAdapter adapter = new SubwayEntranceAdapter(context, list);
	                                lvInfo.setAdapter(adapter);
                            	}
                            }
                        } else {
                            // A failed request shows the network-error toast.
                            showShortToast(context.getString(R.string.net_error));
                        }
                    }
                }));
    }

    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
    
    /**
     * 对地图进行操作
     */
    private void moveCamera(CameraUpdate update) {
    	// The move takes effect at once, with no animation.
    	map.moveCamera(update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive onResume, onPause, onSaveInstanceState and onDestroy together
        // with the activity, or it will not draw and release correctly.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state is saved into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The request is cancelled only if enqueue has already run, which is what isExecuted
        // checks.
        cancelRequest();
    }

    private void cancelRequest() {
        if (entranceRequest != null && entranceRequest.isExecuted()) {
        	entranceRequest.cancel();
        }
    }
}
