package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Resident health A tests share: the stand-in server on the port of lehelper.properties
 * with its catalogue (hospitals, doctors, symptoms...), a freshly logged-in resident per test, and
 * waiting for the replies that Retrofit hands to the main looper.
 */
public final class RhaTestSupport {
    public static final String PHONE = "13800000002";
    public static final String ID_CARD = "410802199001011232";   // a man born 1990-01-01

    private RhaTestSupport() {
    }

    /** the running stand-in server with an emptied store and a fresh catalogue */
    public static StubServer server() throws Exception {
        StubServer server = TestServer.get();
        server.reset();
        ResidentARoutes.seed(server.store());
        return server;
    }

    /** stores a resident with a new id as the logged-in user */
    public static User login() {
        User user = new User();
        String id = "rha-" + UUID.randomUUID();
        user.setId(id);
        user.setUserId(id);
        user.setName("王五");
        user.setIDCARDNUMBER(ID_CARD);
        user.setCELLPHONENUMBER(PHONE);
        user.setCommConfigSexName("男");
        user.setCITYCODE("410800");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** runs the main looper until the condition holds (replies arrive on other threads first) */
    public static void waitUntil(String what, BooleanSupplier condition) {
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        com.garvalio.lehelper.Tap.tap(activity, id);
    }

    /** taps a view of a row the list shows (the row itself for View.NO_ID) */
    public static void tapRow(ListView list, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getChildAt(row - list.getFirstVisiblePosition());
        com.garvalio.lehelper.Tap.tap(id == View.NO_ID ? view : view.findViewById(id));
    }

    /** the text of a view in row of a list */
    public static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** the next activity the given one started, or fails */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + (next == null ? "nothing" : next.getComponent()));
        }
        return next;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
