/*
 * Drives ApiClient's Retrofit service against the StubServer that TestServer shares, seeding its
 * store with one user and two account rows before each test. Each result is collected through a
 * JsonCallback into an Outcome. Calls are enqueued asynchronously, so every test polls with
 * TestServer.waitUntil until onResult has set done. A tokenfailure reply must both fail the call
 * and be posted as a String on the default EventBus, where the Events subscriber records it. setUp
 * registers that subscriber and tearDown unregisters it, so each test's subscriber is removed
 * before the next one registers.
 */
package com.garvalio.lehelper.network;

import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.MoneyBagDetail;
import com.garvalio.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** network/ApiClient against the stand-in server: reply parsing, the success rule, the token-failure interceptor */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String PHONE = "13900000001";
    private static final String TOKEN = "token-1";

    private StubServer server;
    private final Events subscriber = new Events();
    /**
     * events is the subscriber's own list, so assertions read the same list EventBus appends to.
     */
    private final List<Object> events = subscriber.received;

    /** what is posted on the default EventBus (EventBus calls public methods of public classes only) */
    public static class Events {
        /**
         * The post may come from the thread running the HTTP callback while the test thread
         * iterates the list in waitUntil; a copy-on-write list allows both at once.
         */
        final List<Object> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String event) {
            received.add(event);
        }
    }

    /** what a JsonCallback was told */
    private static class Outcome<T extends BaseResponse> implements JsonResultCallback<T> {
        /**
         * onResult runs on the callback thread while waitUntil polls from the test thread. done is
         * written last, so once the volatile read sees true, the other three fields are visible
         * too.
         */
        volatile boolean done;
        boolean success;
        T response;
        String message;

        @Override
        public void onResult(boolean isSuccess, T response, String errMsg) {
            this.success = isSuccess;
            this.response = response;
            this.message = errMsg;
            this.done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        server.reset();
        // The second test expects any token other than this one to be answered with tokenfailure.
        server.store().insert("user", row("CELLPHONENUMBER", PHONE, "TOKEN", TOKEN));
        server.store().insert("accountDetail", row("CellPhoneNumber", PHONE, "TransactionType", "充值",
                "TransactionAmount", "12.50", "TransactionDate", "2026-12-01 10:00:00", "Remark", ""));
        // This row belongs to a different phone number, so the first test's count of one shows the
        // server filters by the requested number.
        server.store().insert("accountDetail", row("CellPhoneNumber", "13900000002", "TransactionType", "充值",
                "TransactionAmount", "1.00", "TransactionDate", "2026-12-02 10:00:00", "Remark", ""));
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void aRequestReachesTheStandInServerAndItsReplyIsParsed() throws Exception {
        Outcome<BaseResponse<List<MoneyBagDetail>>> out = call(TOKEN);

        assertTrue(out.success);
        List<MoneyBagDetail> rows = out.response.getData();
        assertEquals(1, rows.size());
        assertEquals("12.50", rows.get(0).getTransactionAmount());
        assertEquals("充值", rows.get(0).getTransactionType());
        // requests() records the method and the path without the base URL.
        assertTrue(server.requests().contains("POST TravelService/OnlineAccountDetail"));
        // A valid token must post nothing on the bus.
        assertTrue(events.isEmpty());
    }

    @Test
    public void aReplySayingTokenfailureIsAFailureAndIsPostedOnTheEventBus() throws Exception {
        Outcome<BaseResponse<List<MoneyBagDetail>>> out = call("stale-token");

        assertFalse(out.success);
        assertEquals("tokenfailure", out.message);
        // The event is awaited, not asserted at once, so the post may arrive after onResult has
        // already run.
        TestServer.waitUntil(() -> events.contains("tokenfailure"));
    }

    @Test
    public void aReplyWithoutABodyIsAFailureWithTheParseErrorMessage() throws Exception {
        final Outcome<BaseResponse> out = new Outcome<>();
        // no screen calls this path, so no route answers it: HTTP 404, for which retrofit gives no body
        ApiClient.getApiService().getPayType().enqueue(new JsonCallback(out));
        TestServer.waitUntil(() -> out.done);

        assertFalse(out.success);
        assertNull(out.response);
        // With no body there is nothing to parse, so JsonCallback reports failure with a null
        // response and its fixed parse-error text, not the HTTP status.
        assertEquals("解析错误", out.message);
    }

    /**
     * Shared by the first two tests; it blocks until onResult has run, so every field of the
     * returned Outcome is set.
     */
    private Outcome<BaseResponse<List<MoneyBagDetail>>> call(String token) throws InterruptedException {
        final Outcome<BaseResponse<List<MoneyBagDetail>>> out = new Outcome<>();
        ApiClient.getApiService().onlineAccountDetail(PHONE, token, 1, 20).enqueue(new JsonCallback<>(out));
        TestServer.waitUntil(() -> out.done);
        return out;
    }

    /**
     * Pairs alternating keys and values in insertion order; for example, row("A", 1, "B", 2) gives
     * {A=1, B=2}.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
