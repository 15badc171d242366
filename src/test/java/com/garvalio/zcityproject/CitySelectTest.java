/*
 * Exercises CitySelectActivity, which reads the city database DBManager copies to a device path,
 * together with the home and travel tabs of MainActivity. Those tabs are fed by HomeTestSupport's
 * server and the place set through DevicePlace. setUp skips every test when the database directory
 * cannot be made or written on the host. tearDown deletes the copied file and any directories
 * setUp created, and resets the static location state and HomeFragmentNew.currentCity that the
 * screens share across tests. A pick goes through a confirm dialog; tapping its negative button
 * finishes the activity with the city in the result intent under the key city.
 */
package com.garvalio.zcityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.DevicePlace;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.stub.StubServer;
import com.garvalio.zcityproject.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import static com.garvalio.lehelper.HomeTestSupport.idle;
import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.tapTab;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/** Picking a city from the bundled city database; the city of the device's place on the tabs. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    private File dataDir;
    /**
     * Records whether setUp made the directory, so tearDown removes only directories this test
     * created.
     */
    private boolean created;

    @Before
    public void setUp() {
        // DBManager copies the bundled database to the app's data directory of a device.
        dataDir = new File(DBManager.DB_PATH);
        // created is true only when the directory was missing and mkdirs succeeded.
        created = !dataDir.exists() && dataDir.mkdirs();
        // A missing or read-only path makes the test skipped rather than failed.
        assumeTrue(dataDir.isDirectory() && dataDir.canWrite());
    }

    @After
    public void tearDown() {
        // These statics outlive a test within the same JVM. The third test sets hasLocation
        // through a failed location attempt, and the others read currentCity, so both go back to
        // their starting values.
        LocationHelper.hasLocation = false;
        LocationHelper.lastLocation = null;
        HomeFragmentNew.currentCity = LocationHelper.locatingText;
        // The copied database is removed so the next test copies it again.
        new File(dataDir, DBManager.DB_NAME).delete();
        if (created) {
            // Walks up from dataDir, deleting each directory in turn. delete fails on a non-empty
            // directory, which ends the loop, and the prefix check keeps it inside /data.
            for (File d = dataDir; d != null && d.getPath().startsWith("/data") && d.delete(); d = d.getParentFile()) {
            }
        }
    }

    @Test
    public void picksAnotherCityAndTheHomeScreenShowsIt() throws Exception {
        server();
        // The home screen's location label must show the city given here once the location result
        // is handled.
        DevicePlace.set(34.7466, 113.6253, "郑州市", "郑州站");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager().findFragmentByTag("首页");
        TextView location = (TextView) home.getView().findViewById(R.id.tv_location);
        // The label is filled asynchronously after the location result, so it is polled.
        waitUntil(() -> "郑州市".equals(location.getText().toString()));

        Tap.tap(home.getView().findViewById(R.id.ll_location));
        // Tapping the location row starts CitySelectActivity for a result; that intent is kept so
        // the result can be handed back to main.
        Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        ((EditText) cities.findViewById(R.id.et_title)).setText("洛阳");
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        // Position 0 is the first city left after the search filter.
        list.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认切换城市？", Shadows.shadowOf(confirm).getMessage().toString());
        Tap.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(cities.isFinishing());

        // Robolectric does not pass results between activities by itself, so the result is
        // delivered by hand. The label then shows the full city name, not the search text: 洛阳
        // becomes 洛阳市.
        Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(cities).getResultIntent());
        assertEquals("洛阳市", location.getText().toString());
        assertEquals("洛阳市", HomeFragmentNew.currentCity);
    }

    @Test
    public void aCityPickedWhileStillLocatingIsReturned() {
        // no fix has come in yet
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ((EditText) cities.findViewById(R.id.et_title)).setText("洛阳");
        ((ListView) cities.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        Tap.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(cities.isFinishing());
        // Even with no location result yet, the picked city comes back under the key city.
        assertEquals("洛阳市", Shadows.shadowOf(cities).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void theLocationButtonAfterAFailedFixReturnsNoEmptyCity() {
        // locating without the location permission answers with an error
        LocationHelper.startLocating(RuntimeEnvironment.getApplication());
        // Idling lets the error callback run, after which hasLocation is true although no city was
        // found.
        idle();
        assertTrue(LocationHelper.hasLocation);
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // After the failed attempt, the location button keeps the screen open and sets no result.
        Tap.tap(cities, R.id.btn_location);
        assertFalse(cities.isFinishing());
        assertNull(Shadows.shadowOf(cities).getResultIntent());
    }

    @Test
    public void theTravelTabNamesTheDevicesCityAndItsWeather() throws Exception {
        StubServer server = server();
        // The high and low fields combine into the travel tab's temperature text: 高温 10℃ and 低温 0℃
        // give 10℃/0℃.
        server.store().insert("weather", row("cityName", "开封市", "type", "晴", "high", "高温 10℃", "low", "低温 0℃",
                "fengxiang", "北风", "fengli", "3级", "WeatherUrl", ""));
        server.store().insert("goods", row("ID", 1, "NAME", "龙门石窟门票", "TargetList", new ArrayList<>()));
        server.store().insert("goods", row("ID", 2, "NAME", "老君山索道", "TargetList", new ArrayList<>()));
        DevicePlace.set(34.7972, 114.3076, "开封市", "开封站");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, "城市旅游");
        // The view exists only once the tab is inflated, hence the null check before reading its
        // text.
        waitUntil(() -> main.findViewById(R.id.travel_temperature) != null
                && "10℃/0℃".equals(((TextView) main.findViewById(R.id.travel_temperature)).getText().toString()));
        assertEquals("开封市", ((TextView) main.findViewById(R.id.location_tv)).getText().toString());

        // the tab's goods, listed once again after 首页 → 城市旅游
        waitUntil(() -> goods(main) == 2);
        tapTab(main, "首页");
        tapTab(main, "城市旅游");
        // a second page request would reply within a second
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        assertEquals(2, goods(main));
    }

    private static int goods(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recview);
        // -1 means the list is not inflated yet, so waitUntil keeps polling instead of failing on
        // null.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void filtersByInitialOrPartOfTheName() {
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_city);
        int all = list.getAdapter().getCount();
        // More than 20 cities shows the bundled database was copied and read.
        assertTrue(all > 20);

        EditText search = (EditText) activity.findViewById(R.id.et_title);
        // a single letter matches the initial, other text a part of the name
        search.setText("b");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("郑");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("郑州市", ((CityInfo) list.getAdapter().getItem(0)).getName());

        // Clearing the search restores the full list.
        Tap.tap(activity, R.id.img_clear);
        assertEquals(all, list.getAdapter().getCount());
    }
}
