/*
 * Robolectric tests for app start: the splash, the guide, permissions and the home screen. Each
 * test runs logged out with the app's permissions granted, except where a test denies them.
 * launch() builds a fresh splash, advances the main looper by 2000 ms and returns whatever it
 * started. Because the "isFirst" preference persists within a test, a second launch() takes a
 * different path from the first. The home test seeds notice, news and advert rows, checks what
 * each home widget shows, then switches tabs and returns to check that the news list is not
 * doubled.
 */
package com.garvalio.lehelper.activitys;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.Home.MineFragment;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.util.PrefsUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.AutoVerticalScrollTextView;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.swipeLeft;
import static com.garvalio.lehelper.HomeTestSupport.tapTab;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash, the guide on the first launch only, then home with its grid, banner, notices and news, tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stub server, seeded with the "notice", "homeNews" and "advert" rows the home screen loads.
     */
    private StubServer server;
    /**
     * The Robolectric application, used for preferences, permissions and the saved user.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Saving a null user leaves the app logged out, which is why the mine tab later shows the
        // login prompt. Granting Constant.permission lets the splash go on without asking.
        server = server();
        app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveUser(app, null);
        Shadows.shadowOf(app).grantPermissions(Constant.permission);
    }

    /** the screen the splash opens once its delay has passed */
    private Intent launch() {
        // Each call builds a new splash. Advancing 2000 ms on the main looper fires its delayed
        // start, and getNextStartedActivity returns null if nothing was started.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideAndLaterLaunchesGoHome() {
        // The first launch opens the guide and stores "isFirst" as false; the call reads with a
        // default of true in case the key is missing. The second launch therefore goes straight to
        // MainActivity.
        Intent first = launch();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        assertFalse((Boolean) PrefsUtil.get(app, "isFirst", true));
        Intent second = launch();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNothing() {
        // The splash is backed out of and destroyed before its delay ends. Idling past 2000 ms
        // afterwards must start nothing.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity splash = controller.get();
        splash.onBackPressed();
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void swipingLeftOverTheGuidesLastPageOpensHome() {
        // The guide is built with the intent the first launch returned.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch()).setup().get();
        View pages = guide.findViewById(R.id.banner_home);
        for (int i = 0; i < 3; i++) {
            swipeLeft(guide, pages); // two page turns, then the swipe over the last page
        }
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertNotNull("the guide opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLongSwipeOverTheGuidesLastPageOpensHomeOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch()).setup().get();
        View pages = guide.findViewById(R.id.banner_home);
        swipeLeft(guide, pages);
        swipeLeft(guide, pages);
        // on the last page the finger moves on past the threshold, so several moves arrive
        float x = pages.getWidth() - 1;
        float y = pages.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, x - 210, y, 0));
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_MOVE, x - 240, y, 0));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionsTheSplashAsksForThemAndStays() {
        // With the permissions denied, the splash's next start is the system request-permissions
        // action with no component, so no screen of the app opens.
        Shadows.shadowOf(app).denyPermissions(Constant.permission);
        Intent asked = launch();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertNull(asked.getComponent());
    }

    @Test
    public void homeShowsTheServerContentAndTheTabsSwitch() throws Exception {
        // One row each for the notice, the news and the advert; each widget below is expected to
        // show exactly its one item.
        server.store().insert("notice", row("code", "Announce", "Id", 1, "Title", "春节服务安排", "Announce", "<p>正常服务</p>"));
        server.store().insert("homeNews", row("ID", 5, "PUBTITLE", "地铁二号线开通", "GROUPNAME", "交通", "PICURL", "",
                "ADDTIME", "2026-12-01 09:00:00", "DETAIL", "<p>开通</p>"));
        server.store().insert("advert", row("scope", "0", "type", "0", "ID", 1, "TITLE", "http://127.0.0.1/ad", "URL", "", "SORT", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is looked up by its tab label as the fragment tag.
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager().findFragmentByTag("首页");

        GridView grid = (GridView) home.getView().findViewById(R.id.gv_total_quick);
        // The quick-entry grid holds one cell per entry in ClassifyProject.getHomeNewProject().
        assertEquals(ClassifyProject.getHomeNewProject().size(), grid.getAdapter().getCount());
        AutoVerticalScrollTextView notice = (AutoVerticalScrollTextView) home.getView().findViewById(R.id.main_notice);
        waitUntil(() -> "春节服务安排".equals(String.valueOf(((TextView) notice.getCurrentView()).getText())));
        android.support.v7.widget.RecyclerView news = (android.support.v7.widget.RecyclerView) home.getView().findViewById(R.id.recyclerview_news);
        waitUntil(() -> news.getAdapter().getItemCount() == 1);
        ConvenientBanner banner = (ConvenientBanner) home.getView().findViewById(R.id.convenientBanner);
        // One advert row gives a banner of one page; the adapter can still be null until the reply
        // arrives, so the wait checks both.
        waitUntil(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 1);

        TabFragmentHost tabs = (TabFragmentHost) main.findViewById(android.R.id.tabhost);
        // Tapping the mine tab creates its fragment under its label. Logged out, the nickname
        // shows the login prompt, and the tab host's current index is 3.
        tapTab(main, "我的");
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
        waitUntil(() -> mine.getView() != null);
        assertEquals("请登录", ((TextView) mine.getView().findViewById(R.id.tv_nick)).getText().toString());
        assertTrue(tabs.getCurrentTab() == 3);
        // the home tab's notice strip turns every 3 s; its view is gone now
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        // back on home, the news are listed once (the reply now holds 2)
        server.store().insert("homeNews", row("ID", 6, "PUBTITLE", "公交新线路", "GROUPNAME", "交通", "PICURL", "",
                "ADDTIME", "2026-12-02 09:00:00", "DETAIL", "<p>新线</p>"));
        tapTab(main, "首页");
        android.support.v7.widget.RecyclerView again = (android.support.v7.widget.RecyclerView) home.getView().findViewById(R.id.recyclerview_news);
        // The test waits for at least 2 items and then requires exactly 2, so a reload added on
        // top of the first reply's item would fail.
        waitUntil(() -> again.getAdapter().getItemCount() >= 2);
        assertEquals(2, again.getAdapter().getItemCount());
    }
}
