package com.garvalio.lehelper.activitys.Traffic;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.garvalio.lehelper.activitys.Home.TrafficFragment;
import com.garvalio.lehelper.location.LocationHelper;

/**
 * "Go home" / "go to the company": the bus routes from the current location to the saved home or
 * company address. The traffic tab passes the address and its coordinates (under the keys of its
 * type); they become the route search's end point, and the last location fix its start. Searches
 * of this kind are route type 32, which is not added to the route history.
 */
public class HomeAndCompanySearchActivity extends BusRouteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        boolean home = TrafficFragment.HOME_TYPE.equals(intent.getStringExtra("type"));
        Double latitude = (Double) intent.getSerializableExtra(home ? "latitudeHome" : "latitudeCompany");
        Double longitude = (Double) intent.getSerializableExtra(home ? "longitudeHome" : "longitudeCompany");
        intent.putExtra("to", intent.getStringExtra("address"));
        if (latitude != null && longitude != null) {
            intent.putExtra("toLatLng", new LatLng(latitude, longitude));
        }
        if (LocationHelper.lastLocation != null) {
            intent.putExtra("from", "我的位置(" + LocationHelper.lastLocation.getAoiName() + ")");
            intent.putExtra("fromLatLng", new LatLng(LocationHelper.lastLocation.getLatitude(),
                    LocationHelper.lastLocation.getLongitude()));
        }
        intent.putExtra("searchRouteType", RoutePlanActivity.ROUTE_TYPE_HOME_OR_COMPANY);
        super.onCreate(savedInstanceState);
    }
}
