package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;

import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the regional doctor tests share: the stand-in server on the port of lehelper.properties
 * (its store emptied per test), a logged-in doctor of team "team-1", rows put in the store, and
 * waiting for the replies that Retrofit hands to the main looper.
 */
public final class RdTestSupport {

    public static final String DOCTOR_ID = "doc-1";
    public static final String TEAM_ID = "team-1";
    private static StubServer server;

    private RdTestSupport() {
    }

    /** the running stand-in server with an empty store */
    public static synchronized Store store() throws IOException {
        try {
            server = com.garvalio.lehelper.TestServer.get();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.reset();
        return server.store();
    }

    /** stores the doctor as the logged-in user */
    public static User loginDoctor() {
        User user = new User();
        user.setId("u-doc-1");
        user.setDoctorId(DOCTOR_ID);
        user.setDoctorName("王医生");
        user.setTeamId(TEAM_ID);
        user.setCITYCODE("411000");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** a resident of the area, signed with the logged-in doctor when signed is true */
    public static Map<String, Object> resident(Store st, String userId, String name, String tags, boolean signed) {
        Map<String, Object> res = st.insert("resident", row("userId", userId, "pid", "pid-" + userId, "name", name,
                "sexCode", "1", "sexName", "男", "birthDate", "1980-05-01", "idNo", "410102198005011234",
                "tagNames", tags, "areaName", "东城社区", "mobileTel", "13800000002"));
        if (signed) {
            st.insert("signPsn", row("userId", userId, "teamId", TEAM_ID, "doctorId", DOCTOR_ID, "signDate", now()));
        }
        return res;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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

    /** the row of a list at position (header views counted) as the screen shows it */
    public static View shownRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** types text into a chat screen's input bar and taps its send button */
    public static void send(Activity chat, String text) {
        ViewGroup input = chat.findViewById(R.id.chatinputview);
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(text);
            }
        }
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof Button && "发送".contentEquals(((Button) input.getChildAt(i)).getText())) {
                Tap.tap(input.getChildAt(i));
            }
        }
    }

    /** the data rows of a list (its header and footer views left out) */
    public static int rows(ListView listView) {
        return listView.getAdapter() == null ? 0
                : listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }
}
