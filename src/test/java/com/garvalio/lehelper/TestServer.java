package com.garvalio.lehelper;

import android.os.Looper;

import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.stub.StubServer;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The stand-in backend for every part's tests: one StubServer per JVM, on the port of lehelper.properties
 * (where Constant.BaseUrl and Constant.HOST point).
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer get() throws Exception {
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on; a test that ends
        // before that runnable runs would leave every click of the next test ignored.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return StubServer.start(StubServer.settingsPort());
    }

    /** runs the main looper (where replies are delivered) until the condition holds, at most 10 s */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** no request of the app is on its way (its replies are then posted to the main looper) */
    public static boolean noRequestInFlight() {
        Object retrofit = ReflectionHelpers.getField(java.lang.reflect.Proxy.getInvocationHandler(ApiClient.getApiService()), "this$0");
        return ((okhttp3.OkHttpClient) ReflectionHelpers.callInstanceMethod(retrofit, "callFactory")).dispatcher().runningCallsCount() == 0;
    }
}
