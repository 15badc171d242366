/*
 * Robolectric tests of orders, lapsed orders, wallet and consumption bills, pay records, the
 * purchase result page and the ID card camera page, run against a stub server with a logged-in
 * user set up before every test. Orders and bills are inserted as store rows, the screen is built,
 * and the test waits for its list to fill before clicking or checking. fromMineTab opens a screen
 * through the main screen's "mine" tab and returns the intent it starts. Some screens are built
 * from such an intent, others directly with the extras their caller would send.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.Travel.bean.CardBean;
import com.garvalio.lehelper.view.CameraSurfaceView;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.garvalio.lehelper.HomeTestSupport.PHONE;
import static com.garvalio.lehelper.HomeTestSupport.click;
import static com.garvalio.lehelper.HomeTestSupport.idle;
import static com.garvalio.lehelper.HomeTestSupport.login;
import static com.garvalio.lehelper.HomeTestSupport.registered;
import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.text;
import static com.garvalio.lehelper.HomeTestSupport.waitForStarted;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders (list, detail, cancel), the bills, pay records, the purchase result page and the camera page. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndBillsTest {
    /**
     * Stub server of the running test, replaced in setUp.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        registered(server);
        login(RuntimeEnvironment.getApplication());
    }

    private Intent fromMineTab(int id) throws Exception {
        // A fresh MainActivity per call; tab index 3's views appear only after the switch, hence
        // the wait before tapping.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil(() -> main.findViewById(id) != null);
        com.garvalio.lehelper.Tap.tap(main.findViewById(id));
        idle();
        return waitForStarted(main);
    }

    @Test
    public void listsTheOrdersOpensOneAndCancelsAPendingOne() throws Exception {
        // Two orders: the older paid ticket order T100 and the newer pending year-card order Y200,
        // so newest first puts Y200 at position 0 and T100 at position 1.
        server.store().insert("order", row("CELLPHONENUMBER", PHONE, "OrderNo", "T100", "OrderType", "门票订单",
                "OrderName", "景区门票", "OrderAmount", "60", "OrderStatus", "已付款", "OrderRemark", "游客：张三",
                "OrderImg", "", "AddTime", "2026-12-01 10:00:00"));
        server.store().insert("order", row("CELLPHONENUMBER", PHONE, "OrderNo", "Y200", "OrderType", "旅游年卡订单",
                "OrderName", "旅游年票", "OrderAmount", "200", "OrderStatus", "待付款", "OrderRemark", "持卡人：张三",
                "OrderImg", "", "AddTime", "2026-12-02 10:00:00"));
        Intent toOrders = fromMineTab(R.id.ll_order);
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, toOrders).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // newest first: the pending year-card order, then the paid ticket order
        waitUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() > 0);
        // Position 1 is the paid ticket order, which must open the ticket order detail.
        list.performItemClick(null, 1, 1);
        Intent toDetail = waitForStarted(screen);
        assertEquals(TicketOrderInforActivity.class.getName(), toDetail.getComponent().getClassName());
        TicketOrderInforActivity detail = Robolectric.buildActivity(TicketOrderInforActivity.class, toDetail).setup().get();
        assertEquals("T100", text(detail, R.id.tv_order_detail_no));
        assertEquals("已付款", text(detail, R.id.tv_order_detail_status));

        // Row 0 is the pending order; its cancel button asks for confirmation in a dialog, and
        // only confirming changes the server status.
        com.garvalio.lehelper.Tap.tap(list.getChildAt(0).findViewById(R.id.cancel_tv));
        com.garvalio.lehelper.Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_confirm));
        waitUntil(() -> "已取消".equals(server.store().find("order", "OrderNo", "Y200").get("OrderStatus")));
    }

    @Test
    public void lapsedOrdersListOnlyTheUnpaidOrCancelledTicketOrders() throws Exception {
        // MP1 is paid (PAYSTATE "1") and has a coupon code, MP2 is unpaid (PAYSTATE "0"); only MP2
        // may appear among lapsed orders.
        server.store().insert("tripOrder", row("ORDERNO", "MP1", "Buyer", PHONE, "GoodsName", "黄河风景区",
                "PAYTOTAL", "60.00", "PAYSTATE", "1", "COUNTS", 1));
        server.store().insert("couponCode", row("ORDERNO", "MP1", "CODENO", "11112222", "CODESTATE", 0));
        server.store().insert("tripOrder", row("ORDERNO", "MP2", "Buyer", PHONE, "GoodsName", "嵩山少林寺",
                "PAYTOTAL", "80.00", "PAYSTATE", "0", "COUNTS", 2));
        // Built without an intent; its tv_right opens the lapsed order list.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        click(orders, R.id.tv_right);
        Intent toLapsed = waitForStarted(orders);
        assertEquals(LoseOrderActivity.class.getName(), toLapsed.getComponent().getClassName());
        LoseOrderActivity screen = Robolectric.buildActivity(LoseOrderActivity.class, toLapsed).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_lose_order);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Items of the lapsed list's adapter are CardBean objects.
        assertEquals("嵩山少林寺", ((CardBean) list.getAdapter().getItem(0)).getGoodsName());
    }

    @Test
    public void showsTheWalletAndConsumptionBills() throws Exception {
        // wallet bills are kept under the certified ID card (PaymentRoutes' certification table)
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "王五", "IDCardNumber",
                "410102199001019999", "CertificationStatus", 2, "RealNameStatus", 0));
        // Wallet rows: one top-up of 100.00 and one spending of 2.00; the consumption row goes to
        // the other tab.
        server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "wallet", "TRANSACTIONTYPE", "充值",
                "TRANSACTIONTIME", "2026-12-01 08:00:00", "TRANSACTIONNUMBER", "W1", "TRANSACTIONAMOUNT", "100.00"));
        server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "wallet", "TRANSACTIONTYPE", "消费",
                "TRANSACTIONTIME", "2026-12-01 09:00:00", "TRANSACTIONNUMBER", "W2", "TRANSACTIONAMOUNT", "2.00"));
        server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "consume", "PRODUCTNAME", "公交乘车",
                "TRANSACTIONTYPE", "公交付款", "TRANSACTIONTIME", "2026-12-01 09:00:00", "TRANSACTIONNUMBER", "C1",
                "TRANSACTIONAMOUNT", "2.00"));
        Intent toBills = fromMineTab(R.id.ll_bill);
        assertEquals(AllBillActivity.class.getName(), toBills.getComponent().getClassName());

        AllBillActivity screen = Robolectric.buildActivity(AllBillActivity.class, toBills).setup().get();
        // Both tab fragments must exist first; index 0 is cast to the wallet fragment and index 1
        // to the consumption fragment, so a change in their order breaks the casts.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        BillWalletFragment wallet = (BillWalletFragment) screen.getSupportFragmentManager().getFragments().get(0);
        BillConsumeFragment consume = (BillConsumeFragment) screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView walletBills = (RecyclerView) wallet.getView().findViewById(R.id.swipe_target);
        waitUntil(() -> walletBills.getAdapter().getItemCount() == 2);
        // Counting children checks both rows were laid out, not only held by the adapter.
        assertEquals("both bills show on the screen", 2, walletBills.getChildCount());
        waitUntil(() -> ((RecyclerView) consume.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
        // The incoming amount shows the single top-up, 100.00, written as "100.0".
        assertEquals("100.0", ((android.widget.TextView) wallet.getView().findViewById(R.id.inMoney)).getText().toString());
    }

    @Test
    public void payRecordsListTheBillsOfThatPayment() throws Exception {
        server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "consume", "PRODUCTNAME", "自来水",
                "TRANSACTIONTYPE", "自来水缴费", "TRANSACTIONTIME", "2026-12-01 09:00:00", "TRANSACTIONNUMBER", "S1",
                "TRANSACTIONAMOUNT", "35.00"));
        server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "consume", "PRODUCTNAME", "公交乘车",
                "TRANSACTIONTYPE", "公交付款", "TRANSACTIONTIME", "2026-12-01 10:00:00", "TRANSACTIONNUMBER", "C2",
                "TRANSACTIONAMOUNT", "2.00"));
        // as the water payment screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRecordActivity.class)
                .putExtra("type", "自来水缴费").putExtra("title", "自来水缴费记录");
        PayRecordActivity screen = Robolectric.buildActivity(PayRecordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // The adapter may still be null before the first load ends, hence the null check.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void payRecordsKeepTheListShownWhenTheNextPageIsEmpty() throws Exception {
        // Ten water bills, each a day apart and numbered S1 to S10, which the first load is
        // expected to show in full, so page 2 has nothing left.
        for (int i = 1; i <= 10; i++) {
            server.store().insert("homeBill", row("CELLPHONENUMBER", PHONE, "Kind", "consume", "PRODUCTNAME", "自来水",
                    "TRANSACTIONTYPE", "自来水缴费", "TRANSACTIONTIME", "2026-12-" + (10 + i) + " 09:00:00",
                    "TRANSACTIONNUMBER", "S" + i, "TRANSACTIONAMOUNT", "35.00"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRecordActivity.class)
                .putExtra("type", "自来水缴费").putExtra("title", "自来水缴费记录");
        PayRecordActivity screen = Robolectric.buildActivity(PayRecordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The first adapter is kept because the load-more result is detected by the adapter being
        // replaced; an update in place would make the next wait never end.
        RecyclerView.Adapter firstPage = list.getAdapter();
        // the end of the list is reached: page 2 is asked for and comes back empty
        screen.onLoadMore();
        waitUntil(() -> list.getAdapter() != firstPage);
        assertEquals(10, list.getAdapter().getItemCount());
        // An empty second page must keep the ten rows and leave the empty-state view hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void purchaseResultShowsThePaymentAndLeadsToTheOrders() throws Exception {
        // as the payment confirmation opens it after a wallet payment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeBuySuccessActivity.class)
                .putExtra("type", 0).putExtra("price", "200.00").putExtra("payType", "yearTicket");
        ChargeBuySuccessActivity screen = Robolectric.buildActivity(ChargeBuySuccessActivity.class, intent).setup().get();
        assertEquals("钱包支付", text(screen, R.id.tv_ticket_pay_style));
        assertEquals("￥200.00", text(screen, R.id.tv_ticket_money));
        click(screen, R.id.btn_check_ticket);
        assertEquals(OrderActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        // Opening the orders must also close the result page.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraPageGuidesTheIdCardShotAndCancels() throws Exception {
        // The front-side type decides the guide text; the path names where the shot would be
        // saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("type", CameraActivity.TYPE_CARD_FRONT).putExtra("path", "/tmp/card-front.jpg");
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals("拍摄身份证人像面", text(screen, R.id.tv_card_status));
        click(screen, R.id.tv_cancel);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraPageShowsAnUprightPreviewAgainAfterComingBack() throws Exception {
        // Camera 0 is registered with the shadow so the preview can open a camera at all.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("type", CameraActivity.TYPE_CARD_FRONT).putExtra("path", "/tmp/card-front.jpg");
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraSurfaceView preview = screen.findViewById(R.id.surfaceview);
        // Two rounds of create, check and destroy stand for going to the background and coming
        // back; the second round shows the camera is opened again with preview on and a display
        // orientation of 90.
        for (int shown = 0; shown < 2; shown++) {
            preview.surfaceCreated(preview.getHolder());
            idle();
            // The camera is read by reflection from the view's field named "camera", so renaming
            // that field breaks this test.
            ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(preview, "camera"));
            assertTrue(camera.isPreviewing());
            assertEquals(90, camera.getDisplayOrientation());
            // the app goes to the background and comes back
            preview.surfaceDestroyed(preview.getHolder());
        }
    }
}
