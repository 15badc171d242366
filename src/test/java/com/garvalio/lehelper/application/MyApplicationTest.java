/*
 * Checks under Robolectric what MyApplication has set up once the runner creates it: it is the
 * singleton and the static applicationContext, the image loader is initialised, the sharing
 * library holds its context, a push registration ID exists, and the backend constants point at a
 * local server. The second test sends connectivity broadcasts after changing a Robolectric shadow
 * of ConnectivityManager, and records what the registered NetWorkStatusListener is told. It relies
 * on the application receiving CONNECTIVITY_ACTION and on the main looper being drained after each
 * broadcast.
 */
package com.garvalio.lehelper.application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithItsStandInsAndTheOneBackendSetting() {
        // Robolectric builds the application named in the manifest, so this cast holds only while
        // the manifest names MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.applicationContext);
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(app, DeviceConfig.context);
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // BaseUrl ends in a slash, so a service path can be appended directly, as ChengETest does;
        // HOST is the same address without the slash.
        assertEquals("http://127.0.0.1:18080/", Constant.BaseUrl);
        assertEquals("http://127.0.0.1:18080", Constant.HOST);
    }

    @Test
    public void tellsTheLastRegisteredScreenWhenTheNetworkGoesAndComesBack() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        final List<String> told = new ArrayList<>();
        // Only this listener is registered, so both entries in told come from the application's
        // own broadcast handling.
        app.setNetWorkStatus(new MyApplication.NetWorkStatusListener() {
            public void noNetWork() {
                told.add("none");
            }

            public void netWorkRecovery(int networkType) {
                told.add("back " + networkType);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The first state has Wi-Fi disconnected and no mobile entry at all, which must be
        // reported as noNetWork.
        setWifi(cm, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so without idling it the broadcast would stay
        // queued and told would be empty.
        ShadowLooper.idleMainLooper();

        setWifi(cm, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // TYPE_WIFI is 1, so the expected text is "[none, back 1]".
        assertEquals("[none, back " + ConnectivityManager.TYPE_WIFI + "]", told.toString());
    }

    /**
     * Builds the detailed state from the coarse one: CONNECTED maps to CONNECTED and anything else
     * to DISCONNECTED. The entry is created with subtype 0 and available set to true, then
     * installed as the shadow's Wi-Fi entry.
     */
    private static void setWifi(ConnectivityManager cm, NetworkInfo.State state) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }
}
