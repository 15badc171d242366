package com.garvalio.lehelper.activitys.Traffic;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.TrafficFragment;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayActivity;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayEntranceActivity;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.RouteHistoryStore;
import com.garvalio.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Route planning with the place search and its history, subway lines and entrances, home address. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setAoiName("郑州站");
        LocationHelper.lastLocation = fix;
    }

    @After
    public void tearDown() {
        LocationHelper.lastLocation = null;
        RoutePlanActivity.fromLatLng = null;
        RoutePlanActivity.toLatLng = null;
        RoutePlanActivity.pendingLatLng = null;
        MapActivity.savedLatLng = null;
    }

    @Test
    public void plansARouteFromPlacesPickedInTheSearch() throws Exception {
        RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity.class).setup().get();
        click(plan, R.id.btn_SearchRoute);
        waitForToast("起点不能为空！");

        // start: "my location", which the search also keeps in its history
        click(plan, R.id.edtFromLocation);
        Intent fromSearch = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(1000, fromSearch.getIntExtra("from", 0));
        SearchRouteActivity search = Robolectric.buildActivity(SearchRouteActivity.class, fromSearch).setup().get();
        click(search, R.id.txtMyLocation);
        assertTrue(search.isFinishing());
        assertEquals("我的位置(郑州站)", text(plan, R.id.edtFromLocation));

        // end: picked from the history the search now shows (header, one place, clear footer)
        click(plan, R.id.edtToLocation);
        SearchRouteActivity toSearch = Robolectric.buildActivity(SearchRouteActivity.class,
                Shadows.shadowOf(plan).getNextStartedActivity()).setup().get();
        ListView history = (ListView) toSearch.findViewById(R.id.list_route_history);
        assertEquals(3, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        assertEquals(34.7466, RoutePlanActivity.toLatLng.latitude, 1e-6);
        assertEquals("我的位置(郑州站)", text(plan, R.id.edtToLocation));

        click(plan, R.id.btn_SearchRoute);
        Intent route = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
    }

    @Test
    public void subwayListsLineStationsAndAStationsEntrances() throws Exception {
        for (String line : new String[]{"地铁1号线", "地铁2号线", "城郊线"}) {
            server.store().insert("subwayStation", row("Line", line, "NAME", line + "站", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        }
        server.store().insert("subwayEntrance", row("Station", "地铁1号线站", "NAME", "A口", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        server.store().insert("subwayEntrance", row("Station", "地铁1号线站", "NAME", "B口", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        SubwayActivity subway = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        ExpandableListView lines = (ExpandableListView) subway.findViewById(R.id.lv_expand_listview);
        waitUntil(() -> lines.getExpandableListAdapter() != null);
        assertEquals(3, lines.getExpandableListAdapter().getGroupCount());
        View station = lines.getExpandableListAdapter().getChildView(0, 0, false, null, lines);
        station.findViewById(R.id.rl_subway_child_item).performClick();
        Intent entrancesIntent = Shadows.shadowOf(subway).getNextStartedActivity();
        assertEquals("地铁1号线站", entrancesIntent.getStringExtra("stationName"));

        SubwayEntranceActivity entrances = Robolectric.buildActivity(SubwayEntranceActivity.class, entrancesIntent).setup().get();
        ListView list = (ListView) entrances.findViewById(R.id.lv_bus_info);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void homeAddressTakesMyLocation() {
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAndCompanyAddressActivity.class);
            intent.putExtra("type", TrafficFragment.HOME_TYPE);
            HomeAndCompanyAddressActivity address = Robolectric.buildActivity(HomeAndCompanyAddressActivity.class, intent).setup().get();
            assertEquals("我的位置(郑州站)", text(address, R.id.txtMyLocation));
            click(address, R.id.ll_my_location);
            assertEquals(1, picked.addresses.size());
            assertEquals(TrafficFragment.HOME_TYPE, picked.addresses.get(0).getType());
            assertEquals("郑州站", picked.addresses.get(0).getAddress());
            assertTrue(address.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    public static class Picked {
        final List<AddressBean> addresses = new ArrayList<>();

        @Subscribe
        public void onAddress(AddressBean bean) {
            addresses.add(bean);
        }
    }
}
