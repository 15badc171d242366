package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the family doctor tests share: the stand-in server (TestServer, one per JVM), a
 * freshly logged-in resident per test (so rows of other tests don't show), waiting for the replies
 * that Retrofit hands to the main looper, and small lookups.
 */
final class FamilyTestSupport {

    private static StubServer server;

    private FamilyTestSupport() {
    }

    static synchronized StubServer server() throws IOException {
        try {
            server = TestServer.get();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        return server;
    }

    /** server() for lambdas */
    static StubServer srv() {
        try {
            return server();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tables whose rows are found by keys the screens fix (a news type, a team id, a doctor id), not by the
     * resident: they are emptied before each test so rows of earlier tests don't show.
     */
    private static final String[] SHARED_TABLES = {"news", "newsPic", "signTeam", "signTeamMember", "serviceDict",
            "doctor", "messageTaskType", "msgType", "recomdNews", "healthCard"};

    /** starts the server, empties the shared tables and stores a new resident as the logged-in user */
    static User login() throws IOException {
        for (String table : SHARED_TABLES) {
            server().store().table(table).clear();
        }
        User user = new User();
        String id = "fd-" + UUID.randomUUID();
        user.setId(id);
        user.setUserId(id);
        user.setPid("pid-" + id);
        user.setIdNo("410526199001011234");
        user.setCITYCODE("410526");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** inserts a row built from key/value pairs into a stand-in table */
    static Map<String, Object> row(String table, Object... kv) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return server().store().insert(table, r);
    }

    /** runs the main looper until the condition holds (replies arrive on other threads first) */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for: " + what);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the activity started last from this one, or null */
    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** rows of the list's own adapter (without the XListView header and footer) */
    static int dataCount(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a == null) return -1;
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a.getCount();
    }

    /** taps data row index of the list, as the user would */
    static void clickRow(ListView list, int index) {
        int pos = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    /** data row index of the list as it is shown on the screen (laid out), or null when it is not shown */
    static View shownRow(ListView list, int index) {
        idle();
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** a view inside one of the list's header views (headers are built only when the list lays out) */
    static View inHeader(ListView list, int id) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** the latest dialog's view with this id, clicked */
    static void clickInDialog(int id) {
        com.garvalio.lehelper.Tap.tap(ShadowDialog.getLatestDialog().findViewById(id));
        idle();
    }

    static void click(Activity a, int id) {
        com.garvalio.lehelper.Tap.tap(a, id);
    }

}
