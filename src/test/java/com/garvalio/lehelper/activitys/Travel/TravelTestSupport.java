package com.garvalio.lehelper.activitys.Travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the travel, year ticket and traffic tests: the stand-in server (TestServer, one per JVM),
 * a logged-in customer, and waiting for replies that arrive on the
 * main looper.
 */
public final class TravelTestSupport {
    public static final String PHONE = "13800000001";
    public static final String ID_CARD = "410102199001011234";
    private TravelTestSupport() {
    }

    /** the JVM's stand-in server, back at its starting data */
    public static StubServer server() throws Exception {
        StubServer server = TestServer.get();
        server.reset();
        return server;
    }

    /** stores a certified customer as the logged-in user */
    public static User login(Context context) {
        User user = new User();
        user.setCELLPHONENUMBER(PHONE);
        user.setTOKEN("token-1");
        user.setIDCARDNUMBER(ID_CARD);
        user.setPORTRAITNAME("张三");
        user.setCITYCODE("0371");
        user.setCUSTOMERID("1");
        user.setCERTIFICATIONSTATUS(2);
        UserManager.getInstance().saveUser(context, user);
        return user;
    }

    /** the server knows the logged-in customer (signed in, real name ID_CARD certified) and a PingAn wallet of this balance */
    public static void wallet(StubServer server, Context context, String balance) {
        server.store().insert("user", row("CELLPHONENUMBER", PHONE, "TOKEN", "token-1"));
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "张三", "IDCardNumber", ID_CARD,
                "CertificationStatus", 2, "RealName", "张三", "RealNameID", ID_CARD, "RealNameStatus", 2));
        User user = UserManager.getInstance().getUser(context);
        user.setRealNameID(ID_CARD);
        user.setPACustAcctId("8880000000000009");
        UserManager.getInstance().saveUser(context, user);
        server.store().insert("paAccount", row("ThirdCustId", ID_CARD, "CustAcctId", "8880000000000009", "CustName", "张三",
                "MobilePhone", PHONE, "TotalBalance", balance, "TotalTranOutAmount", balance));
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** runs the main looper until the condition holds (replies come back on it), at most 10 s */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s; last toast: "
                        + ShadowToast.getTextOfLatestToast() + "; requests: " + requests());
            }
            Thread.sleep(20);
        }
    }

    private static String requests() {
        try {
            return String.valueOf(TestServer.get().requests());
        } catch (Exception e) {
            return e.toString();
        }
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the next activity the given one started (waiting for it), or fails */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** taps the view, then lets the main looper run (butterknife re-enables its clicks there) */
    public static void click(Activity activity, int id) {
        com.garvalio.lehelper.Tap.tap(activity, id);
    }
}
