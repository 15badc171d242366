package com.garvalio.lehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the home and account tests and StartApp: the stand-in server (TestServer, one per JVM,
 * on the port of lehelper.properties), a registered and logged-in customer, and waiting for replies that
 * arrive on the main looper.
 */
public final class HomeTestSupport {
    public static final String PHONE = "13800000009";
    public static final String PASSWORD = "abc12345";
    public static final String TOKEN = "token-home";

    private HomeTestSupport() {
    }

    /** the running stand-in server (TestServer's, one per JVM), its store emptied */
    public static StubServer server() throws Exception {
        StubServer server = TestServer.get();
        server.reset();
        return server;
    }

    /** a customer the server knows (PHONE / PASSWORD, current token TOKEN) */
    public static Map<String, Object> registered(StubServer server) {
        return server.store().insert("user", row("CELLPHONENUMBER", PHONE, "PASSWORD", PASSWORD, "TOKEN", TOKEN,
                "CUSTOMERID", "9", "NICKNAME", "小王", "PORTRAITURL", "", "GENDER", "1", "BIRTHDAY", "1990-01-01",
                "PROVINCENAME", "河南省", "CITYNAME", "郑州市", "IDCARDNUMBER", "410102199001019999",
                "RealNameStatus", 0, "CERTIFICATIONSTATUS", 0));
    }

    /** the same customer stored in the app as the logged-in user */
    public static User login(Context context) {
        User user = new User();
        user.setCELLPHONENUMBER(PHONE);
        user.setTOKEN(TOKEN);
        user.setCUSTOMERID("9");
        user.setNICKNAME("小王");
        user.setPORTRAITURL("");
        user.setGENDER("1");
        user.setBIRTHDAY("1990-01-01");
        user.setPROVINCENAME("河南省");
        user.setCITYNAME("郑州市");
        user.setIDCARDNUMBER("410102199001019999");
        UserManager.getInstance().saveUser(context, user);
        return user;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds (replies come back on it), at most 10 s */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    public static void waitForToast(String text) throws InterruptedException {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** the next activity the given one started (waiting for it) */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** clicks the view, then lets the main looper run (butterknife re-enables clicks through it) */
    public static void click(Activity activity, int id) {
        Tap.tap(activity, id);
    }

    /**
     * Robolectric's TabHost shadow hangs each tab's indicator on the tab host itself; on a device TabHost.addTab puts it
     * in the TabWidget, which switches to the tab it is tapped. They are put back in the tab bar so.
     */
    public static void tabBar(TabHost host) {
        TabWidget bar = host.getTabWidget();
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            if (child.findViewById(android.R.id.tabs) == null && child.findViewById(R.id.name) != null) {
                host.removeViewAt(i--);
                child.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                bar.addView(child);
            }
        }
    }

    /** taps the main screen's tab of that name in its tab bar */
    public static void tapTab(Activity main, String name) {
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        tabBar(host);
        TabWidget bar = host.getTabWidget();
        for (int i = 0; i < bar.getTabCount(); i++) {
            if (name.equals(((TextView) bar.getChildTabViewAt(i).findViewById(R.id.name)).getText().toString())) {
                Tap.tap(bar.getChildTabViewAt(i));
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** a finger's swipe to the left over view, the window handing it to the view under the finger */
    public static void swipeLeft(Activity activity, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        float y = at[1] + over.getHeight() / 2f;
        float from = at[0] + over.getWidth() * 0.9f;
        float to = at[0] + over.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // the page comes to rest before the next touch
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
