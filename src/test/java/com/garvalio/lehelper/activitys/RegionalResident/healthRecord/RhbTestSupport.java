package com.garvalio.lehelper.activitys.RegionalResident.healthRecord;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Resident health B tests share: the stand-in server (Foundation's TestServer),
 * a freshly logged-in resident per test (so stored rows of other tests don't show), and waiting
 * for the replies that Retrofit hands to the main looper.
 */
public final class RhbTestSupport {

    private RhbTestSupport() {
    }

    /** the shared stand-in server of all parts' tests (one per JVM) */
    public static StubServer server() throws IOException {
        try {
            return TestServer.get();
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** starts the server and stores a new resident as the logged-in user */
    public static User login() throws IOException {
        server();
        User user = new User();
        String id = "rhb-" + UUID.randomUUID();
        user.setId(id);
        user.setUserId(id);
        user.setCITYCODE("150100");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** taps the view with the id in the list's row at the position, as the row is laid out on the screen */
    public static void tapInRow(ListView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " is not on the screen");
        }
        Tap.tap(row.findViewById(id));
    }

    /** taps the list's row at the position, as the row is laid out on the screen */
    public static void tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " is not on the screen");
        }
        Tap.tap(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** how many requests the stand-in server has had for the path, e.g. "IntelligentMedical/FindHealthDailys" */
    public static long requestsTo(String path) {
        try {
            return server().requests().stream().filter(r -> r.endsWith(" " + path)).count();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
}
