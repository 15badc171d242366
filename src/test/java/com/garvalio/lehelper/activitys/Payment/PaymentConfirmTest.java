/*
 * Robolectric tests cover the pay screens for a bill order, an entrance ticket, a remote-diagnosis
 * study and a wallet recharge, all against the shared test server. setUp empties the store, saves
 * the logged-in customer and inserts the unpaid bill order GD5 for 125.00. Each test seeds a
 * wallet balance or an order row, picks a channel by tapping its row, and taps confirm. It then
 * checks the toast, the next screen started, and the store rows: prepay rows for Alipay and
 * WeChat, transfer rows and the paAccount balance for the wallet, and the status fields of the
 * orders.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.OrderActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.DoctorPaymentConfirmActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.YlzdActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.ZflbActivity;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.activitys.ChargeBuySuccessActivity;
import com.garvalio.lehelper.activitys.YearTicket.YearTicketBuySuccessActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ACCOUNT;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.click;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.type;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order: the bill order (Alipay on the stand-in answers unpaid; the wallet pays and opens the
 * success screen), the entrance-ticket order, a remote-diagnosis study from the wallet, and a wallet recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmTest {
    /**
     * Set in setUp; it is the shared server after reset, so each test sees only the rows inserted
     * for it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        // Status "0" means unpaid; the bill key, company and amount match the OrderBean built in
        // billOrder, and the wallet tests subtract this 125.00.
        server.store().insert("payOrder", row("BillNo", "GD5", "TradeNo", "GD5", "BillKey", "1001", "CompanyId", "E01",
                "PayAmount", "125.00", "Status", "0"));
    }

    /**
     * Builds the pay screen for GD5 with custaccttype "04", a project bean and the order; setup()
     * opens it at once.
     */
    private PaymentConfirmActivity billOrder() {
        OrderBean order = new OrderBean("GD5", "125.00");
        order.setBillKey("1001");
        order.setCompanyId("E01");
        order.setContractNo("C1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaymentConfirmActivity.class)
                .putExtra("custaccttype", "04")
                .putExtra("projectBean", new ProjectBean("电费", 0, null, ClassifyProject.GuangDaComit, "2"))
                .putExtra("orderBean", order);
        return Robolectric.buildActivity(PaymentConfirmActivity.class, start).setup().get();
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        PaymentConfirmActivity screen = billOrder();
        // click idles the looper and re-enables ButterKnife's debounce before each tap, so
        // choosing a channel and confirming straight after both reach their listeners.
        click(screen, R.id.ll_pay_alipay);
        click(screen, R.id.btn_confirm);
        waitForToast("支付失败！");
        // The Alipay attempt leaves a prepay row with its channel, while the order itself stays
        // unpaid.
        assertEquals("alipay", server.store().find("prepay", "TradeNo", "GD5").get("Channel"));
        assertEquals("0", server.store().find("payOrder", "BillNo", "GD5").get("Status"));
    }

    @Test
    public void theWalletPaysTheBillAndOpensTheSuccessScreen() throws Exception {
        // This class's setUp inserts no wallet, so this is the only paAccount row.
        wallet(server, "200.00");
        PaymentConfirmActivity screen = billOrder();
        click(screen, R.id.ll_pay_mywallet);
        click(screen, R.id.btn_confirm);
        Intent success = waitForStarted(screen);
        assertEquals(ChargeBuySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1", server.store().find("payOrder", "BillNo", "GD5").get("Status"));
        // 200.00 minus 125.00 leaves 75.00.
        assertEquals("75.00", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
    }

    @Test
    public void aDoubleTapOnConfirmPaysFromTheWalletOnce() throws Exception {
        wallet(server, "300.00");
        PaymentConfirmActivity screen = billOrder();
        click(screen, R.id.ll_pay_mywallet);
        click(screen, R.id.btn_confirm);
        // Because click re-enables the debounce flag, this second tap is delivered too and
        // exercises the screen's own guard.
        click(screen, R.id.btn_confirm);
        assertEquals(ChargeBuySuccessActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        // a second payment would follow the first within moments
        long settled = System.currentTimeMillis() + 1000;
        // Idling the looper for a further second gives a duplicate payment time to reach the store
        // before counting transfers.
        PayTestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.store().findAll("transfer", "ThirdHtId", "GD5").size());
        // One payment only: 300.00 minus 125.00 leaves 175.00.
        assertEquals("175.00", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
    }

    @Test
    public void theWalletRefusesWhenTheBalanceIsShort() throws Exception {
        // 100.00 is below the 125.00 bill, so the wallet must refuse without writing a transfer.
        wallet(server, "100.00");
        PaymentConfirmActivity screen = billOrder();
        click(screen, R.id.ll_pay_mywallet);
        click(screen, R.id.btn_confirm);
        waitForToast("余额不足");
        assertNull(server.store().find("transfer", "ThirdHtId", "GD5"));
    }

    @Test
    public void entranceTicketByWeChatStaysUnpaid() throws Exception {
        // Unpaid ticket order MP7 for 30.00, bought by the logged-in phone.
        server.store().insert("tripOrder", row("ORDERNO", "MP7", "Buyer", PHONE, "PAYTOTAL", "30.00", "PAYSTATE", "0"));
        // isSecPay with orderNo and payCount opens the screen for paying an order that already
        // exists.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaymentEntranceTicketActivity.class)
                .putExtra("isSecPay", true).putExtra("orderNo", "MP7").putExtra("payCount", "30.00")
                .putExtra("custaccttype", "02");
        PaymentEntranceTicketActivity screen = Robolectric.buildActivity(PaymentEntranceTicketActivity.class, start).setup().get();
        click(screen, R.id.ll_pay_weixin);
        click(screen, R.id.btn_confirm);
        PayTestSupport.waitUntil(() -> server.store().find("prepay", "TradeNo", "MP7") != null);
        assertEquals("wechat", server.store().find("prepay", "TradeNo", "MP7").get("Channel"));
        // WeChat takes whole fen
        assertEquals("3000", server.store().find("prepay", "TradeNo", "MP7").get("Amount"));
        // After the WeChat prepay the ticket stays unpaid and the screen stays open.
        assertEquals("0", server.store().find("tripOrder", "ORDERNO", "MP7").get("PAYSTATE"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aTicketIsNotSettledByTheTransferOfAnotherOrder() throws Exception {
        wallet(server, "100.00");
        // A transfer from the same wallet for the ticket's 30.00, but tied to the other order GD4.
        server.store().insert("transfer", row("OutCustAcctId", ACCOUNT, "TranAmount", "30.00", "ThirdHtId", "GD4"));
        server.store().insert("tripOrder", row("ORDERNO", "MP7", "Buyer", PHONE, "PAYTOTAL", "30.00", "PAYSTATE", "0"));
        // the wallet pays 25 (the amount this screen was given), so only the other order's transfer has the ticket's amount
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaymentEntranceTicketActivity.class)
                .putExtra("isSecPay", true).putExtra("orderNo", "MP7").putExtra("payCount", "25.00")
                .putExtra("custaccttype", "02");
        PaymentEntranceTicketActivity screen = Robolectric.buildActivity(PaymentEntranceTicketActivity.class, start).setup().get();
        click(screen, R.id.ll_pay_mywallet);
        click(screen, R.id.btn_confirm);
        // Waits for the trip-success report before checking that the ticket was not marked paid.
        PayTestSupport.waitUntil(() -> server.requests().contains("POST Trip/TripSuccess"));
        assertEquals("0", server.store().find("tripOrder", "ORDERNO", "MP7").get("PAYSTATE"));
        // The other order's transfer must not be marked as settling this ticket.
        assertNull(server.store().find("transfer", "ThirdHtId", "GD4").get("Settles"));
    }

    @Test
    public void aTicketPaidFromTheWalletShowsAsPaidInMyOrders() throws Exception {
        wallet(server, "300.00");
        // Server-side user row matching the phone and token that login() saved.
        server.store().insert("user", row("CELLPHONENUMBER", PHONE, "TOKEN", "token-2"));
        server.store().insert("tripOrder", row("ORDERNO", "MP8", "Buyer", PHONE, "PAYTOTAL", "225.00", "PAYSTATE", "0"));
        // One unpaid ticket order of 225.00 under the customer's phone, the only row the orders
        // list should show.
        server.store().insert("order", row("CELLPHONENUMBER", PHONE, "OrderNo", "MP8", "OrderType", "门票订单", "OrderName", "黄河风景区",
                "OrderAmount", "225.00", "OrderStatus", "待付款", "OrderRemark", "成人票：2", "AddTime", "2026-12-01 10:00:00"));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // getChildCount counts the rows laid out, so this waits for the one order to be on screen.
        PayTestSupport.waitUntil(() -> list.getChildCount() == 1);
        Tap.tap(list.getChildAt(0).findViewById(R.id.sure_tv));
        // Building the pay screen from the intent the orders row started carries the order's
        // extras over.
        PaymentEntranceTicketActivity pay = Robolectric.buildActivity(PaymentEntranceTicketActivity.class, waitForStarted(orders)).setup().get();
        click(pay, R.id.ll_pay_mywallet);
        click(pay, R.id.btn_confirm);
        // Each following screen is built from the intent the previous one started, following the
        // path from success back to the orders list.
        YearTicketBuySuccessActivity success = Robolectric.buildActivity(YearTicketBuySuccessActivity.class, waitForStarted(pay)).setup().get();
        click(success, R.id.btn_check_ticket);
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class, waitForStarted(success)).setup().get();
        ListView paid = (ListView) again.findViewById(R.id.list_view);
        PayTestSupport.waitUntil(() -> paid.getChildCount() == 1);
        assertEquals("已付款", ((TextView) paid.getChildAt(0).findViewById(R.id.buy_state)).getText().toString());
        // The row now reads as paid, and 300.00 minus 225.00 leaves 75.00.
        assertEquals("75.00", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
    }

    @Test
    public void aTicketPurchaseWithNoTicketChosenAsksForOne() throws Exception {
        // Ticket goods with stock 10 and a single adult ticket at 30, with no quantity chosen.
        TravelBean goods = new TravelBean();
        goods.Stock = 10;
        TravelBean.TicketTypeBean adult = new TravelBean.TicketTypeBean();
        adult.setID("1");
        adult.setNAME("成人票");
        adult.setPRICE("30");
        goods.PriceList = java.util.Collections.singletonList(adult);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaymentEntranceTicketActivity.class)
                .putExtra("TravelTypeBean", goods).putExtra("id", 8).putExtra("custaccttype", "02");
        PaymentEntranceTicketActivity screen = Robolectric.buildActivity(PaymentEntranceTicketActivity.class, start).setup().get();
        click(screen, R.id.btn_confirm);
        // The refusal is shown without a server call, so the toast is read straight away, and no
        // tripOrder row exists.
        assertEquals("请选择门票数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("tripOrder").isEmpty());
    }

    @Test
    public void aStudyPaidFromTheWalletShowsInThePaidList() throws Exception {
        wallet(server, "300.00");
        // Unpaid study S5 of 236.50 for the customer; the screen gets the fee as "236.5" and the
        // requisition ID that links the two.
        server.store().insert("study", row("userid", PHONE, "studyid", "S5", "requisitionid", "REQ-501",
                "patientname", "张三", "fee", "236.50", "ispay", "0"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DoctorPaymentConfirmActivity.class)
                .putExtra("custaccttype", "03").putExtra("fee", "236.5").putExtra("requisitionid", "REQ-501");
        DoctorPaymentConfirmActivity pay = Robolectric.buildActivity(DoctorPaymentConfirmActivity.class, start).setup().get();
        // the pay channels' layout is the remote-diagnosis part's (issue 22); the wallet is chosen as its own test does
        click(pay, R.id.rb_money_bag);
        click(pay, R.id.btn_confirm);
        assertEquals(YlzdActivity.class.getName(), waitForStarted(pay).getComponent().getClassName());
        // 300.00 minus 236.50 leaves 63.50.
        assertEquals("63.50", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));

        ZflbActivity paid = Robolectric.buildActivity(ZflbActivity.class).setup().get();
        ListView list = (ListView) paid.findViewById(R.id.lv_ylzd_list);
        // The adapter is checked for null because the list may have none before the reply arrives;
        // one row means the study now counts as paid.
        PayTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void rechargeByAlipayStaysUnpaidAndAnEmptyAmountIsRefused() throws Exception {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(screen, R.id.btn_confirm);
        // Confirming with an empty amount is refused at once, before any request.
        assertEquals("请输入充值金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_money, "50");
        click(screen, R.id.ll_pay_alipay);
        click(screen, R.id.btn_confirm);
        waitForToast("充值失败！");
        // The recharge row records the amount typed, 50, and stays unpaid after the Alipay
        // attempt.
        assertEquals("50", server.store().find("recharge", "CellPhoneNumber", PHONE).get("SaveFare"));
        assertEquals("0", server.store().find("recharge", "CellPhoneNumber", PHONE).get("Status"));
    }
}
