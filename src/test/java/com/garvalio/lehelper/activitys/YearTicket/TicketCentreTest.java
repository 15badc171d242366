/*
 * Robolectric tests for the ticket centre, a ticket's detail and renewal, the ticket image, the
 * renewal search tab and the renewal records. setUp certifies the logged-in customer and seeds
 * three tickets whose buyer, holder and end date differ, so the centre can sort them into mine,
 * bought and expired. The detail tests reset EventBus's default instance first, so the payment's
 * events reach only screens built in that test. The renewal flow runs the detail screen, the tips
 * dialog and the payment confirmation in sequence and follows the renewal row's Status from "0" to
 * "1".
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.view.RenewTipsDialog;
import com.garvalio.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.wallet;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The ticket centre, a ticket's detail and its renewal. */
@RunWith(RobolectricTestRunner.class)
public class TicketCentreTest {
    /**
     * Shared by setUp and the tests that read or extend the store's tables.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        // the customer's real name is certified (the payments part's table, read by the centre)
        server.store().delete("certification", "CellPhoneNumber", PHONE);
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "CertificationStatus", 2, "Name", "张三",
                "IDCardNumber", ID_CARD, "RealNameStatus", 2));
        server.store().insert("travelCity", row("CityCode", "0371", "CityName", "郑州", "TicketFare", "200", "Status", "1"));
        // mine and active, bought by me for someone else, mine but expired
        server.store().insert("ticket", row("AssTravelCode", "NP1", "Name", "张三", "Gender", "1", "IDCardNumber", ID_CARD,
                "CityCode", "0371", "CityName", "郑州", "CustomerType", "0", "Status", "8", "RefundStatus", "0", "IsRenew", 1,
                "TicketPrice", "200", "EndDate", "29990101", "Buyer", PHONE, "Holder", PHONE));
        // NP2 is bought by the customer but held by another phone, so it counts only as bought.
        server.store().insert("ticket", row("AssTravelCode", "NP2", "Name", "李四", "IDCardNumber", "410102199202022222",
                "CityCode", "0371", "CityName", "郑州", "Status", "1", "RefundStatus", "0", "EndDate", "29990101",
                "Buyer", PHONE, "Holder", "13900000000"));
        // NP0 is held by the customer but bought by another phone, and its end date has passed, so
        // it counts only as expired.
        server.store().insert("ticket", row("AssTravelCode", "NP0", "Name", "张三", "IDCardNumber", ID_CARD,
                "CityCode", "0371", "CityName", "郑州", "Status", "8", "RefundStatus", "0", "EndDate", "20200101",
                "Buyer", "13900000000", "Holder", PHONE));
    }

    @Test
    public void sortsTheCustomersTicketsAndOpensAnActiveOne() throws Exception {
        TicketCenterActivity centre = Robolectric.buildActivity(TicketCenterActivity.class).setup().get();
        // Mine is 1 (NP1), bought is 2 (NP1 and NP2 both have Buyer PHONE) and expired is 1 (NP0);
        // the first label is waited on because the counts load asynchronously.
        waitUntil(() -> "1张 >".equals(text(centre, R.id.tv_my_ticket)));
        assertEquals("2张 >", text(centre, R.id.tv_my_buy_ticket));
        assertEquals("1张 >", text(centre, R.id.tv_expire_ticket));

        ListView mine = (ListView) centre.findViewById(R.id.lv_my_ticket);
        mine.performItemClick(null, 0, 0);
        Intent detail = waitForStarted(centre);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The only ticket in the mine list is NP1, and it travels to the detail screen as
        // ticketbean.
        assertEquals("NP1", ((TicketBean) detail.getSerializableExtra("ticketbean")).getAssTravelCode());

        click(centre, R.id.tv_my_buy_ticket);
        Intent bought = waitForStarted(centre);
        assertEquals(PurchaseTicketActivity.class.getName(), bought.getComponent().getClassName());
        // The bought list handed on holds NP1 and NP2.
        assertEquals(2, ((List<?>) bought.getSerializableExtra("ticketlist")).size());
    }

    /**
     * the detail screen's intent for ticket NP1, on a fresh bus: screens of earlier tests in this JVM were never
     * destroyed and stay on the old bus, so only this flow's screens hear its payment's events
     */
    private static Intent detailOfNP1() throws Exception {
        // Clearing the static defaultInstance by reflection makes the next EventBus.getDefault()
        // build a new bus, leaving screens registered on the old one unreachable.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Only the code, ID card and city are set; the detail screen is expected to fetch the
        // rest, which is why the tests wait for the name.
        TicketBean ticket = new TicketBean();
        ticket.setAssTravelCode("NP1");
        ticket.setIDCardNumber(ID_CARD);
        ticket.setCityCode("0371");
        ticket.setCityName("郑州");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class);
        intent.putExtra("ticketbean", ticket);
        return intent;
    }

    @Test
    public void showsTheDetailAndRenewsTheTicket() throws Exception {
        // The name appearing marks the end of the detail load.
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, detailOfNP1()).setup().get();
        waitUntil(() -> "张三".equals(text(detail, R.id.tv_ticket_user_name)));
        // The 18-digit ID card number keeps its first six and last four digits and masks the
        // middle eight.
        assertEquals("410102********1234", text(detail, R.id.tv_ticket_user_card_number));
        // TicketPrice "200" is shown with 元 appended, and EndDate 29990101 as 2999年01月01日.
        assertEquals("200元", text(detail, R.id.tv_ticket_price));
        assertEquals("2999年01月01日", text(detail, R.id.tv_ticket_dead_date));

        // IsRenew 1: the renewal is offered; confirming the tips places a renewal order to pay
        click(detail, R.id.btn_ticket_buy);
        // The click is expected to show the renewal tips dialog at once.
        RenewTipsDialog tips = (RenewTipsDialog) ShadowDialog.getLatestDialog();
        Tap.tap(tips.findViewById(R.id.tv_renew_tips_confirm));
        Intent pay = waitForStarted(detail);
        assertEquals("com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity", pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isRenew", false));
        // Confirming the tips creates the renewal row with Status "0" before any payment.
        assertEquals("0", server.store().find("renewal", "AssTravelCode", "NP1").get("Status"));

        // paid from the wallet: the detail screen tells the renewal is submitted
        wallet(server, RuntimeEnvironment.getApplication(), "500.00");
        // The confirmation screen is built from the Intent the detail screen started, so it
        // carries isRenew.
        PaymentConfirmActivity confirm = Robolectric.buildActivity(PaymentConfirmActivity.class, pay).setup().get();
        click(confirm, R.id.ll_pay_mywallet);
        click(confirm, R.id.btn_confirm);
        // The detail screen answers the payment with a second tips dialog; the wait excludes the
        // first dialog, which getLatestDialog could still return.
        waitUntil(() -> ShadowDialog.getLatestDialog() != tips && ShadowDialog.getLatestDialog() instanceof RenewTipsDialog);
        // Payment moves the renewal's Status from "0" to "1".
        assertEquals("1", server.store().find("renewal", "AssTravelCode", "NP1").get("Status"));
        assertTrue(ShadowToast.showedToast("支付成功！"));
        assertFalse(ShadowToast.showedToast("支付失败！"));
    }

    @Test
    public void aClosedDetailScreenTakesNoLaterRenewal() throws Exception {
        // The controller is kept so the screen can be destroyed after it has loaded.
        ActivityController<TicketDetailActivity> controller = Robolectric.buildActivity(TicketDetailActivity.class, detailOfNP1()).setup();
        waitUntil(() -> "张三".equals(text(controller.get(), R.id.tv_ticket_user_name)));
        // The screen has run through destroy before the event below is posted.
        controller.pause().stop().destroy();

        // a renewal paid later, from another detail screen: the closed one shows no tips of it
        Dialog before = ShadowDialog.getLatestDialog();
        // Posting "isRenewPay" on the current bus stands for a renewal paid from some other
        // screen.
        EventBus.getDefault().post("isRenewPay");
        ShadowLooper.idleMainLooper();
        // The same latest dialog as before means the destroyed screen raised no tips dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ticketImageShowsTheNumberAndItsQrCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailImgActivity.class);
        // The ticket image screen reads only the ticketNo extra and shows it prefixed with No.
        intent.putExtra("ticketNo", "NP1");
        TicketDetailImgActivity image = Robolectric.buildActivity(TicketDetailImgActivity.class, intent).setup().get();
        assertEquals("No.NP1", text(image, R.id.tv_num));
        // A drawable in iv_encode means the QR image was produced.
        assertNotNull(((ImageView) image.findViewById(R.id.iv_encode)).getDrawable());
    }

    @Test
    public void renewTabFindsTheTicketByCardAndIdNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketYearActivity.class);
        // The year-ticket screen expects the first home project as its projectBean extra.
        intent.putExtra("projectBean", ClassifyProject.getHomeProject().get(0));
        TicketYearActivity year = Robolectric.buildActivity(TicketYearActivity.class, intent).setup().get();
        // The looper is idled so the switch to the renewal tab has taken effect before confirm is
        // pressed.
        click(year, R.id.rb_ticket_renewal);
        ShadowLooper.idleMainLooper();
        click(year, R.id.confirm);
        // Confirming with both fields empty fails first on the card number.
        waitForToast("年票卡号不能为空!");
        ((EditText) year.findViewById(R.id.et_ticket_no)).setText("NP1");
        ((EditText) year.findViewById(R.id.et_search_card_no)).setText("410102199909099999");
        // A right card number with a wrong ID card number finds nothing, so the lookup matches on
        // both.
        click(year, R.id.confirm);
        waitForToast("未查询到年票信息");
        ((EditText) year.findViewById(R.id.et_search_card_no)).setText(ID_CARD);
        // With NP1 and ID_CARD both matching, the found ticket is handed on to TicketInfoActivity.
        click(year, R.id.confirm);
        Intent info = waitForStarted(year);
        assertEquals(TicketInfoActivity.class.getName(), info.getComponent().getClassName());
        TicketBean found = (TicketBean) info.getSerializableExtra("ticket");
        assertEquals("张三", found.getName());
        assertEquals(ID_CARD, found.getIDCardNumber());
    }

    @Test
    public void listsTheRenewalRecords() throws Exception {
        // Only the record whose Buyer is PHONE is expected in the list; the record with Buyer
        // 13900000000 is left out, which gives a count of 1.
        server.store().insert("renewal", row("Buyer", PHONE, "AssTravelCode", "NP1", "PayDate", "20261201", "TicketFare", "200", "Status", "1"));
        server.store().insert("renewal", row("Buyer", "13900000000", "AssTravelCode", "NP9", "PayDate", "20261202", "TicketFare", "100", "Status", "1"));
        RenewalRecordsActivity records = Robolectric.buildActivity(RenewalRecordsActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }
}
