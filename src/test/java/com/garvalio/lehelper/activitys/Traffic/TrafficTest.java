/*
 * Robolectric tests for the traffic screens: route planning through the place search and its
 * history, bus routes and their steps, subway lines and entrances, home address picking, and the
 * traffic fragment's address and weather loads. Before each test a fixed device place is set and a
 * location fix is produced, so every "my location" label uses that place. Route points and the
 * last fix live in static fields that tearDown clears. Address picks travel over EventBus as
 * AddressBean posts, either to a Picked subscriber or to a TrafficFragment on a host activity.
 * Fragment tests wait until the stub server has no request in flight before they act.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.DevicePlace;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Home.TrafficFragment;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayActivity;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayEntranceActivity;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.RouteHistoryStore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.garvalio.lehelper.TestServer.noRequestInFlight;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Route planning with the place search and its history, subway lines and entrances, home address. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    /**
     * Stub server, seeded per test with subway, address and weather rows.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // DevicePlace fixes latitude, longitude, city and place name. Starting location and idling
        // the main looper lets the fix land in LocationHelper.lastLocation before any screen reads
        // it.
        server = server();
        login(RuntimeEnvironment.getApplication());
        DevicePlace.set(34.7466, 113.6253, "郑州市", "郑州站");
        LocationHelper.startLocating(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // These static fields would otherwise carry picked points and the last fix into the next
        // test.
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
        // Picking "my location" finishes the search and writes the label into the plan's start
        // field. No activity result is delivered here, yet the field changes.
        click(search, R.id.txtMyLocation);
        assertTrue(search.isFinishing());
        assertEquals("我的位置(郑州站)", text(plan, R.id.edtFromLocation));

        // end: picked from the history the search now shows (header, one place, clear footer)
        click(plan, R.id.edtToLocation);
        SearchRouteActivity toSearch = Robolectric.buildActivity(SearchRouteActivity.class,
                Shadows.shadowOf(plan).getNextStartedActivity()).setup().get();
        ListView history = (ListView) toSearch.findViewById(R.id.list_route_history);
        // The history now has three rows: a header, the place kept by the first pick, and the
        // clearing footer. Clicking position 1 therefore sets toLatLng to the device latitude.
        assertEquals(3, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        assertEquals(34.7466, RoutePlanActivity.toLatLng.latitude, 1e-6);
        assertEquals("我的位置(郑州站)", text(plan, R.id.edtToLocation));

        click(plan, R.id.btn_SearchRoute);
        // With both points set, the search opens BusRouteActivity.
        Intent route = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
    }

    @Test
    public void trafficSearchHistoryOpensAPlaceRouteAndClears() {
        // a place picked in an earlier search, as the search screen keeps it
        TrafficSearchActivity first = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        TrafficSearchHistoryBean place = new TrafficSearchHistoryBean();
        place.setType(51);
        place.setName("二七广场");
        place.setLatLng("34.7541,113.6605");
        List<TrafficSearchHistoryBean> saved = new ArrayList<>();
        saved.add(place);
        RouteHistoryStore.getInstance().saveHistory(first, saved);

        TrafficSearchActivity search = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
        ListView history = (ListView) search.findViewById(R.id.list_history);
        // Position 1 is the saved place; it opens BusRouteActivity with the place name as "to".
        history.performItemClick(null, 1, 1);
        Intent route = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("二七广场", route.getStringExtra("to"));
        // the footer clears the history, which stays cleared
        history.performItemClick(null, 2, 2);
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
        assertTrue(RouteHistoryStore.getInstance().loadHistory(search).isEmpty());
    }

    @Test
    public void aStationInTheTrafficSearchHistoryOpensItsBusList() {
        // a station picked in an earlier search, as the search screen keeps it
        TrafficSearchActivity first = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        TrafficSearchHistoryBean station = new TrafficSearchHistoryBean();
        station.setType(41);
        station.setName("二七广场");
        RouteHistoryStore.getInstance().saveHistory(first, Collections.singletonList(station));

        TrafficSearchActivity search = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        ((ListView) search.findViewById(R.id.list_history)).performItemClick(null, 1, 1);
        Intent list = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(BusListActivity.class.getName(), list.getComponent().getClassName());
        BusListActivity buses = Robolectric.buildActivity(BusListActivity.class, list).setup().get();
        assertEquals("二七广场", text(buses, R.id.tv_title));
    }

    @Test
    public void busRoutesListTheMapsPathsAndShowAPathsSteps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusRouteActivity.class);
        intent.putExtra("from", "我的位置(郑州站)");
        intent.putExtra("to", "二七广场");
        intent.putExtra("fromLatLng", new LatLng(34.7466, 113.6253));
        intent.putExtra("toLatLng", new LatLng(34.7541, 113.6605));
        BusRouteActivity routes = Robolectric.buildActivity(BusRouteActivity.class, intent).setup().get();
        assertEquals("二七广场", text(routes, R.id.txtToLocation));

        // the map service's answer: one path, a walk then line 36 over four stops
        RouteBusLineItem line = new RouteBusLineItem();
        line.setBusLineName("36路(火车站--二七广场)");
        BusStationItem from = new BusStationItem();
        from.setBusStationName("火车站");
        BusStationItem to = new BusStationItem();
        to.setBusStationName("二七广场");
        line.setDepartureBusStation(from);
        line.setArrivalBusStation(to);
        line.setPassStationNum(3);
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setDistance(300);
        BusStep step = new BusStep();
        step.setWalk(walk);
        step.setBusLines(Collections.singletonList(line));
        BusPath path = new BusPath();
        path.setSteps(Collections.singletonList(step));
        path.setDuration(1800);
        path.setDistance(4200);
        path.setWalkDistance(300);
        BusRouteResult result = new BusRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(new LatLonPoint(34.7466, 113.6253));
        result.setTargetPos(new LatLonPoint(34.7541, 113.6605));
        routes.onBusRouteSearched(result, 1000);

        ListView paths = (ListView) routes.findViewById(R.id.lvBusResult);
        View row = paths.getAdapter().getView(0, null, paths);
        // The row title keeps the line name up to its parenthesis. The description is built from
        // the path: a duration of 1800 s shows as 30 minutes, followed by the distance of 4200 m
        // and the walk of 300 m.
        assertEquals("36路", ((TextView) row.findViewById(R.id.tv_bus_path_title)).getText().toString());
        assertEquals("30分钟 | 4200米 | 步行300米", ((TextView) row.findViewById(R.id.tv_bus_path_desc)).getText().toString());
        // Idling lays the list out so that getChildAt(0) exists. The application's shadow records
        // the start whichever context made it.
        ShadowLooper.idleMainLooper();
        Tap.tap(paths.getChildAt(0));
        Intent detailIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusRouteDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        BusRouteDetailActivity detail = Robolectric.buildActivity(BusRouteDetailActivity.class, detailIntent).setup().get();
        ListView steps = (ListView) detail.findViewById(R.id.lvBusSegmentList);
        View stepRow = steps.getAdapter().getView(0, null, steps);
        // The step text shows the walk, the full line name and the two stations. With
        // setPassStationNum(3), the shown count is 4, which is the pass count plus one.
        assertEquals("步行300米\n乘坐36路(火车站--二七广场)\n火车站 → 二七广场（经过4站）",
                ((TextView) stepRow.findViewById(R.id.tv_bus_segment)).getText().toString());
    }

    @Test
    public void leavingTheBusRoutesWhileTheySearchClosesTheProgress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusRouteActivity.class);
        intent.putExtra("from", "我的位置(郑州站)");
        intent.putExtra("to", "二七广场");
        intent.putExtra("fromLatLng", new LatLng(34.7466, 113.6253));
        intent.putExtra("toLatLng", new LatLng(34.7541, 113.6605));
        // the search starts as the screen is made; the map service's answer comes on the main looper
        ActivityController<BusRouteActivity> controller = Robolectric.buildActivity(BusRouteActivity.class, intent).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // turned or closed before the answer comes
        controller.destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void subwayListsLineStationsAndAStationsEntrances() throws Exception {
        // Three lines, each with one station named after its line, give three groups. The first
        // line's station has two entrances.
        for (String line : new String[]{"地铁1号线", "地铁2号线", "城郊线"}) {
            server.store().insert("subwayStation", row("Line", line, "NAME", line + "站", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        }
        server.store().insert("subwayEntrance", row("Station", "地铁1号线站", "NAME", "A口", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        server.store().insert("subwayEntrance", row("Station", "地铁1号线站", "NAME", "B口", "LANGITUDE", "113.6", "LATITUDE", "34.7"));
        SubwayActivity subway = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        ExpandableListView lines = (ExpandableListView) subway.findViewById(R.id.lv_expand_listview);
        waitUntil(() -> lines.getExpandableListAdapter() != null);
        assertEquals(3, lines.getExpandableListAdapter().getGroupCount());
        lines.expandGroup(0);
        // After expanding group 0 and idling, list child 0 is the group row and child 1 is its
        // station.
        ShadowLooper.idleMainLooper();
        Tap.tap(lines.getChildAt(1).findViewById(R.id.rl_subway_child_item));
        Intent entrancesIntent = Shadows.shadowOf(subway).getNextStartedActivity();
        assertEquals("地铁1号线站", entrancesIntent.getStringExtra("stationName"));

        SubwayEntranceActivity entrances = Robolectric.buildActivity(SubwayEntranceActivity.class, entrancesIntent).setup().get();
        ListView list = (ListView) entrances.findViewById(R.id.lv_bus_info);
        // The entrance screen loads its list by the "stationName" extra and settles at the two
        // seeded entrances.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    /**
     * Opens the address picker for the home address through the "type" extra.
     */
    private static HomeAndCompanyAddressActivity openHomeAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAndCompanyAddressActivity.class);
        intent.putExtra("type", TrafficFragment.HOME_TYPE);
        return Robolectric.buildActivity(HomeAndCompanyAddressActivity.class, intent).setup().get();
    }

    @Test
    public void homeAddressTakesMyLocation() {
        // Picked is unregistered in finally so that it never hears posts from later tests. Picking
        // "my location" posts one HOME_TYPE AddressBean carrying the place name and finishes the
        // screen.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            HomeAndCompanyAddressActivity address = openHomeAddress();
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

    @Test
    public void homeAddressWithoutALocationFixKeepsTheScreenAndSavesNothing() {
        // With no fix, the pick posts nothing and the screen stays open.
        LocationHelper.lastLocation = null;
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            HomeAndCompanyAddressActivity address = openHomeAddress();
            click(address, R.id.ll_my_location);
            assertTrue(picked.addresses.isEmpty());
            assertFalse(address.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    @Test
    public void savingAPickedHomeAddressClosesTheLoadingDialog() throws Exception {
        // The fragment is hosted on a plain FragmentActivity. The test waits for its start-up
        // requests so that the later AddAddressCollection request is the one being waited on.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrafficFragment()).commitNow();
        waitUntil(TestServer::noRequestInFlight);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AddressBean home = new AddressBean();
        home.setType(TrafficFragment.HOME_TYPE);
        home.setAddress("郑州站");
        home.setLatitude(34.7466);
        home.setLongitude(113.6253);
        // Posting a home address shows the loading dialog. Once the save request has been made and
        // answered, idling must close it.
        EventBus.getDefault().post(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> server.requests().toString().contains("AddAddressCollection") && noRequestInFlight());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** a fresh bus: only the page the test then opens hears what it posts */
    private static void freshBus() throws Exception {
        // Clearing EventBus's static defaultInstance by reflection makes the next getDefault()
        // build a new bus. Subscribers left by fragments of earlier tests then no longer receive
        // posts.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void changingTheHomeAddressWithNoCompanyAddressChangesIt() throws Exception {
        freshBus();
        // A stored home address (COLLECTCLASSIFY "0") with no company address. The fragment shows
        // it in tv_home before the change is posted.
        server.store().insert("address", row("PhoneNumber", PHONE, "COLLECTCLASSIFY", "0",
                "DETAILEDADDRESS", "郑州站", "LONGITUDE", "113.6253", "LATITUDE", "34.7466"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TrafficFragment()).commitNow();
        waitUntil(() -> noRequestInFlight() && "郑州站".equals(text(host, R.id.tv_home)));
        AddressBean home = new AddressBean();
        home.setType(TrafficFragment.HOME_TYPE);
        home.setAddress("二七广场");
        home.setLatitude(34.7541);
        home.setLongitude(113.6605);
        EventBus.getDefault().post(home);
        waitForToast("修改地址成功");
        // The change updates the one row in place rather than adding a second row.
        assertEquals(1, server.store().table("address").size());
        assertEquals("二七广场", server.store().table("address").get(0).get("DETAILEDADDRESS"));
    }

    @Test
    public void leavingTheTrafficPageBeforeTheWeatherIsShownKeepsTheAppRunning() throws Exception {
        freshBus();
        server.store().insert("weather", row("cityName", "郑州市", "type", "晴", "high", "高温 10℃", "low", "低温 0℃",
                "fengxiang", "北风", "fengli", "3级", "WeatherUrl", ""));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrafficFragment traffic = new TrafficFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, traffic).commitNow();
        waitUntil(() -> noRequestInFlight() && host.findViewById(R.id.tv_temperature) != null
                && "10℃/0℃".equals(text(host, R.id.tv_temperature)));
        assertEquals("北风3级", text(host, R.id.tv_wind));

        // a new location fix reloads the weather; its answer is in, but not yet handled, when the page is left
        EventBus.getDefault().post(LocationHelper.lastLocation);
        for (int i = 0; i < 500 && !noRequestInFlight(); i++) {
            Thread.sleep(20);
        }
        assertTrue(noRequestInFlight());
        // Removing the fragment and then idling runs the reply's handling after the fragment is
        // gone; the test passes if that handling throws nothing.
        host.getSupportFragmentManager().beginTransaction().remove(traffic).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(traffic.isAdded());
    }

    public static class Picked {
        final List<AddressBean> addresses = new ArrayList<>();

        @Subscribe
        public void onAddress(AddressBean bean) {
            addresses.add(bean);
        }
    }
}
