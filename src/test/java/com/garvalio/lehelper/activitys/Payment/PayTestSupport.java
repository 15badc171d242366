package com.garvalio.lehelper.activitys.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the payments, bus, bill, remote diagnosis and health card tests: the stand-in server
 * (one per JVM, on the port of lehelper.properties), a logged-in customer with a PingAn wallet, and
 * waiting for replies that arrive on the main looper.
 */
public final class PayTestSupport {
    public static final String PHONE = "13800000002";
    public static final String ID_CARD = "410102199001011234";
    public static final String ACCOUNT = "8880000000000001";

    private PayTestSupport() {
    }

    /** the JVM's stand-in server (shared with the other parts' tests), its store emptied */
    public static StubServer server() throws Exception {
        StubServer server = TestServer.get();
        server.reset();
        return server;
    }

    /** stores a certified customer (real name = ID number, wallet ACCOUNT) as the logged-in user */
    public static User login(Context context) {
        User user = new User();
        user.setCELLPHONENUMBER(PHONE);
        user.setTOKEN("token-2");
        user.setIDCARDNUMBER(ID_CARD);
        user.setPORTRAITNAME("张三");
        user.setCITYCODE("0371");
        user.setCUSTOMERID("2");
        user.setCERTIFICATIONSTATUS(2);
        user.setRealName("张三");
        user.setRealNameID(ID_CARD);
        user.setRealNameStatus(2);
        user.setPACustAcctId(ACCOUNT);
        user.setPACustName("张三");
        user.setPATotalBalance("0.00");
        user.setPATotalTranOutAmount("0.00");
        user.setOnlineNo("OL1");
        UserManager.getInstance().saveUser(context, user);
        return user;
    }

    /** the customer's PingAn sub-account with this balance (all of it withdrawable) */
    public static Map<String, Object> wallet(StubServer server, String balance) {
        return server.store().insert("paAccount", row("ThirdCustId", ID_CARD, "CustAcctId", ACCOUNT, "CustName", "张三",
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
                throw new AssertionError("condition not reached in 10 s; last toast: " + ShadowToast.getTextOfLatestToast()
                        + "; requests: " + lastRequests());
            }
            Thread.sleep(20);
        }
    }

    private static String lastRequests() {
        try {
            java.util.List<String> all = TestServer.get().requests();
            return all.subList(Math.max(0, all.size() - 6), all.size()).toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the next activity the given one starts (waiting for it) */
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

    /**
     * taps the view. ButterKnife ignores a tap until the looper has run the re-enable of the last one;
     * a test that ends right after a tap leaves that flag off for the next test, so it is set here.
     */
    public static void click(Activity activity, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        com.garvalio.lehelper.Tap.tap(activity, id);
    }

    /** the newest dialog on screen that holds this view (a loading dialog may be newer) */
    public static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog on screen with view " + id);
    }

    /** taps the confirm button of the TipsDialog on screen */
    public static void confirmTips() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        com.garvalio.lehelper.Tap.tap(dialogWith(R.id.dialog_tips_confirm).findViewById(R.id.dialog_tips_confirm));
    }

    /** picks the row of the list dialog on screen (list view id given) */
    public static void pick(int listId, int position) {
        ListView list = (ListView) dialogWith(listId).findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
