/*
 * Walks the bus QR flow through its screens against the StubServer, with a user logged in before
 * every test. openAndConfirm ticks the agreement on both the open screen and the confirm screen
 * and accepts the tips dialog. After that, the wallet balance seeded by each test decides whether
 * the app shows the ride code or sends the rider to recharge. Ride records are seeded as busRecord
 * rows keyed by CustomerID. The record list is polled until its adapter or child views reflect
 * those rows.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.RechargeActivity;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.click;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.confirmTips;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.text;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The bus QR ride: open the service, confirm, the ride code, the ride records. */
@RunWith(RobolectricTestRunner.class)
public class BusRideTest {
    /**
     * Set afresh in setUp; each test seeds the wallet or busRecord rows through it and reads
     * busProduct back.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // Every screen here is opened directly rather than through login, so a user is stored
        // first.
        login(RuntimeEnvironment.getApplication());
    }

    /**
     * Used by two tests. It stops once the tips dialog is confirmed and returns the confirm
     * screen, leaving each caller to check which activity that screen starts.
     */
    private BusOpenConfirmActivity openAndConfirm() throws Exception {
        BusOpenActivity open = Robolectric.buildActivity(BusOpenActivity.class).setup().get();
        click(open, R.id.btn_open);
        // The toast is read straight after the tap with no wait, so the unticked agreement must be
        // refused by the tap itself.
        assertEquals("同意协议才能下一步", ShadowToast.getTextOfLatestToast());
        click(open, R.id.cb_open);
        click(open, R.id.btn_open);
        Intent next = waitForStarted(open);
        BusOpenConfirmActivity confirm = Robolectric.buildActivity(BusOpenConfirmActivity.class, next).setup().get();
        // The confirm screen has its own agreement box, which must be ticked before its open
        // button is pressed.
        click(confirm, R.id.cb_open);
        click(confirm, R.id.btn_open);
        confirmTips();
        return confirm;
    }

    @Test
    public void opensTheServiceAndShowsTheRideCode() throws Exception {
        wallet(server, "50.00");
        BusOpenConfirmActivity confirm = openAndConfirm();
        Intent qr = waitForStarted(confirm);
        assertEquals(BusQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        // After opening, the server's busProduct row for ID_CARD must hold ProductStatus 1.
        assertEquals("1", server.store().find("busProduct", "CertNo", ID_CARD).get("ProductStatus"));

        BusQrcodeActivity code = Robolectric.buildActivity(BusQrcodeActivity.class, qr).setup().get();
        // The QR image is filled in after the screen starts, so the test waits for a drawable
        // before reading the balance line.
        waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        // the balance the server holds, not the 0.00 the app kept
        assertEquals("钱包余额：50.00元", text(code, R.id.tv_balance));
        click(code, R.id.tv_record);
        assertEquals(BusRecordActivity.class.getName(), waitForStarted(code).getComponent().getClassName());
    }

    @Test
    public void aLowBalanceSendsTheRiderToRecharge() throws Exception {
        wallet(server, "10.00");
        BusOpenConfirmActivity confirm = openAndConfirm();
        Intent next = waitForStarted(confirm);
        // Only the seeded balance differs from the test above, 10.00 here against 50.00 there.
        // That alone turns the confirm step toward RechargeActivity with the low-balance toast.
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("余额不足,请充值!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTheRideRecords() throws Exception {
        // Two rows belong to ID_CARD, one paid and one unpaid, and a third belongs to another
        // customer. The list must settle on exactly two items, so only the user's own records
        // appear, whatever their PayState.
        server.store().insert("busRecord", row("CustomerID", ID_CARD, "TransactionNumber", "T1", "ProductName", "1路",
                "TransactionAmount", "200", "TransactionTime", "2026-12-01 08:00", "PayState", "已支付"));
        server.store().insert("busRecord", row("CustomerID", ID_CARD, "TransactionNumber", "T2", "ProductName", "2路",
                "TransactionAmount", "200", "TransactionTime", "2026-12-02 08:00", "PayState", "未支付"));
        server.store().insert("busRecord", row("CustomerID", "someone else", "TransactionNumber", "T3", "PayState", "已支付"));
        BusRecordActivity records = Robolectric.buildActivity(BusRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(list.getAdapter());
    }

    @Test
    public void anUnpaidRideRecordLeadsToRecharge() throws Exception {
        server.store().insert("busRecord", row("CustomerID", ID_CARD, "TransactionNumber", "T2", "ProductName", "2路",
                "TransactionAmount", "200", "TransactionTime", "2026-12-02 08:00", "PayState", "未支付"));
        BusRecordActivity records = Robolectric.buildActivity(BusRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        // The test waits for the single row to be laid out as a child view, because Tap needs a
        // real view with a size on screen. Tapping the unpaid ride brings up tips, and confirming
        // them must lead to recharge.
        waitUntil(() -> list.getChildCount() == 1);
        com.garvalio.lehelper.Tap.tap(list.getChildAt(0));
        confirmTips();
        assertEquals(RechargeActivity.class.getName(), waitForStarted(records).getComponent().getClassName());
    }
}
