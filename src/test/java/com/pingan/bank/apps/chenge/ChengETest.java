/*
 * Tests the ChengEActivity web portal and the ChengE SDK entry point, with PayTestSupport's server
 * and a logged-in user set up before each test. The portal is started with a source package, a
 * sign, a type and, in the first test, a URL. A sign from SignUtil shows the title and a
 * PaFragment whose WebView loads that URL, while a wrong sign makes back close the portal. The
 * ChengE constructor's package check throws for this build, and RechargeActivity turns that
 * refusal into a toast instead of opening the portal.
 */
package com.pingan.bank.apps.chenge;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PayTestSupport;
import com.garvalio.lehelper.activitys.Payment.RechargeActivity;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.stub.StubServer;
import com.pingan.bank.apps.chenge.fragment.PaFragment;
import com.pingan.bank.apps.chenge.util.SignUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The PingAn e-account portal (ChengE) on the stand-in bank host, and the SDK's package check. */
@RunWith(RobolectricTestRunner.class)
public class ChengETest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.server();
        PayTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePortalShowsTheBankPage() {
        Application app = RuntimeEnvironment.getApplication();
        // appSign is computed by SignUtil for the same package as source; the second test passes a
        // different value.
        Intent start = new Intent(app, ChengEActivity.class)
                .putExtra("source", app.getPackageName())
                .putExtra("appSign", SignUtil.getSign(app, app.getPackageName()))
                .putExtra("type", 513)
                .putExtra("url", Constant.BaseUrl + "PinganBankService/ChengEPortal");
        ChengEActivity portal = Robolectric.buildActivity(ChengEActivity.class, start).setup().get();
        assertEquals("橙e网", ((TextView) portal.findViewById(R.anim.abc_grow_fade_in_from_bottom)).getText().toString());
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("web") instanceof PaFragment);
        // The fragment's root view is the WebView itself, and its shadow records the last URL
        // passed to loadUrl.
        android.webkit.WebView page = (android.webkit.WebView) portal.getSupportFragmentManager().findFragmentByTag("web").getView();
        assertEquals(Constant.BaseUrl + "PinganBankService/ChengEPortal", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backLeavesThePortalWhenTheSignDoesNotMatch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ChengEActivity.class)
                .putExtra("source", app.getPackageName())
                .putExtra("appSign", "not-the-sign")
                .putExtra("type", 513);
        ChengEActivity portal = Robolectric.buildActivity(ChengEActivity.class, start).setup().get();
        // With a mismatched sign, back finishes the activity.
        portal.onBackPressed();
        assertTrue(portal.isFinishing());
    }

    @Test
    public void theSdkRefusesAnUncheckedPackage() throws Exception {
        // The activity is only created, not started; it serves as the first argument to the
        // constructor.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).get();
        try {
            new ChengE(recharge, "lehelper", false);
            fail("the package check must refuse");
        } catch (RuntimeException expected) {
            // The refusal is recognised by its message text; a RuntimeException with other text
            // fails the assertion.
            assertTrue(expected.getMessage().contains("CRC校验失败"));
        }
    }

    @Test
    public void rechargeOffersThePortalOnlyWithOrangePay() throws Exception {
        // The recharge screen is expected to show the ChengE entry only after the server reports
        // both an orange-pay row and a door row for the test ID card.
        server.store().insert("orangePay", row("CUSTOMERID", "2", "OrangePayStatus", "1"));
        server.store().insert("chengEDoor", row("ThirdCustId", ID_CARD, "OrangeDoorStatus", "1", "SCFPID", "S1", "WpAccNo", "W1"));
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Visibility follows the asynchronous reply, so it is polled.
        waitUntil(() -> recharge.findViewById(R.id.ll_chenge).getVisibility() == android.view.View.VISIBLE);
        com.garvalio.lehelper.Tap.tap(recharge, R.id.ll_chenge);
        // the SDK's package check refuses this build, so the portal does not open
        waitForToast("橙e网暂不可用");
    }
}
