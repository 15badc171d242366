/*
 * Robolectric tests for the card package screens (available and overdue year cards, health card
 * and bus service), the expired-ticket list and the purchase success screen. setUp seeds one open
 * city and two tickets for the logged-in customer that differ only in EndDate, so one lands in the
 * available list and one in the overdue list. The tests find lists inside pager fragments through
 * the list helper, wait for the asynchronous loads to fill the adapters, then check items, started
 * Intents or rows written to the server's store.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.YearTicket.fragment.CardAvailableFragment;
import com.garvalio.lehelper.activitys.YearTicket.fragment.CardOverDueFragment;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The card package (available and overdue year cards), expired tickets and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        // Status "1" marks city 0371 as open; the overdue renewal relies on it.
        server.store().insert("travelCity", row("CityCode", "0371", "CityName", "郑州", "TicketFare", "200", "Status", "1"));
        // NP1 ends on 29990101, so it is expected in the available list.
        server.store().insert("ticket", row("AssTravelCode", "NP1", "Name", "张三", "IDCardNumber", ID_CARD, "CityCode", "0371",
                "CityName", "郑州", "Status", "8", "RefundStatus", "0", "EndDate", "29990101", "Buyer", PHONE, "Holder", PHONE));
        // NP0 ended on 20200101, so it is expected in the overdue list; otherwise it matches NP1.
        server.store().insert("ticket", row("AssTravelCode", "NP0", "Name", "张三", "IDCardNumber", ID_CARD, "CityCode", "0371",
                "CityName", "郑州", "Status", "8", "RefundStatus", "0", "EndDate", "20200101", "Buyer", PHONE, "Holder", PHONE));
    }

    @Test
    public void listsAvailableAndOverdueCardsAndRenewsAnOverdueOne() throws Exception {
        MyTicketActivity pack = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        // Both lists live in fragments of the pager, not in the activity's own layout.
        ListView available = list(pack, CardAvailableFragment.class, R.id.lv_my_ticket3);
        ListView overdue = list(pack, CardOverDueFragment.class, R.id.lv_my_ticket);
        waitUntil(() -> available.getAdapter().getCount() == 1 && overdue.getAdapter().getCount() == 1);
        assertEquals("NP1", ((TicketBean) available.getAdapter().getItem(0)).getAssTravelCode());

        // Tapping the overdue card starts a renewal: a payment confirmation with custaccttype "02"
        // and a renewal row for NP0.
        overdue.performItemClick(null, 0, 0);
        Intent pay = waitForStarted(pack);
        assertEquals("com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity", pay.getComponent().getClassName());
        assertEquals("02", pay.getStringExtra("custaccttype"));
        assertNotNull(server.store().find("renewal", "AssTravelCode", "NP0"));
    }

    @Test
    public void aYearCardBoughtAfterAVisitWithoutOneShowsOnReturn() throws Exception {
        // Without NP1 and with NP0 overdue, the customer has no available year card at first; the
        // health card row keeps the health list at one item so the wait has something to end on.
        server.store().delete("ticket", "AssTravelCode", "NP1");
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "CityCode", "410800", "Status", "3"));
        ActivityController<MyTicketActivity> controller = Robolectric.buildActivity(MyTicketActivity.class).setup();
        MyTicketActivity pack = controller.get();
        // The health list and the year-card list sit in the same fragment, told apart only by
        // their view ids.
        ListView health = list(pack, CardAvailableFragment.class, R.id.lv_my_ticket);
        ListView available = list(pack, CardAvailableFragment.class, R.id.lv_my_ticket3);
        waitUntil(() -> health.getAdapter().getCount() == 1);
        // With no year card the year-card list is hidden rather than shown empty.
        assertEquals(View.GONE, available.getVisibility());

        // the customer buys a year card elsewhere and comes back to the card package
        server.store().insert("ticket", row("AssTravelCode", "NP1", "Name", "张三", "IDCardNumber", ID_CARD, "CityCode", "0371",
                "CityName", "郑州", "Status", "8", "RefundStatus", "0", "EndDate", "29990101", "Buyer", PHONE, "Holder", PHONE));
        // Running the lifecycle through stop and back to resume stands for leaving the screen and
        // coming back; the list must refetch here, since the ticket only now exists.
        controller.pause().stop().restart().start().resume();
        // The same ListView is checked after the return, so the fragment is expected to keep its
        // view.
        waitUntil(() -> available.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, available.getVisibility());
    }

    @Test
    public void showsTheBoundHealthCardAndTheOpenedBusService() throws Exception {
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "CityCode", "410800", "Status", "3"));
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "张三", "IDCardNumber", ID_CARD));
        server.store().insert("busProduct", row("CertNo", ID_CARD, "CellPhoneNumber", PHONE, "ProductName", "公交付款",
                "ProductStatus", "1"));
        // CardPackageActivity lays out the lists directly, so no fragment lookup is needed.
        CardPackageActivity pack = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        ListView health = (ListView) pack.findViewById(R.id.lv_my_ticket);
        ListView bus = (ListView) pack.findViewById(R.id.lv_my_ticket2);
        // The health adapter is checked for null because it may be set only once its data arrives.
        waitUntil(() -> health.getAdapter() != null && health.getAdapter().getCount() == 1 && bus.getAdapter().getCount() == 1);
        assertEquals("3", text(pack, R.id.tv_my_card));
        // getView with a null convertView builds a fresh row to read its texts.
        View card = health.getAdapter().getView(0, null, health);
        assertEquals("已激活", ((TextView) card.findViewById(R.id.tv_ticket_style)).getText().toString());
        // The health card row with CityCode 410800 is expected to read as limited to 焦作市.
        assertEquals("仅限焦作市使用", ((TextView) card.findViewById(R.id.tv_ticket_range)).getText().toString());
        View product = bus.getAdapter().getView(0, null, bus);
        assertEquals("张三", ((TextView) product.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The expired-ticket screen is fed entirely by Intent extras; no server rows are involved.
     */
    @Test
    public void showsExpiredTickets() {
        TicketBean expired = new TicketBean();
        expired.setAssTravelCode("NP0");
        List<TicketBean> mine = new ArrayList<>();
        mine.add(expired);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpireTicketActivity.class);
        // The list goes in as a Serializable extra; an empty list is passed for the bought-expired
        // extra.
        intent.putExtra("myexpireticketlist", (java.io.Serializable) mine);
        intent.putExtra("mybuyexpireticketlist", new ArrayList<TicketBean>());
        ExpireTicketActivity activity = Robolectric.buildActivity(ExpireTicketActivity.class, intent).setup().get();
        assertEquals("已失效年卡", text(activity, R.id.tv_title));
    }

    @Test
    public void successScreenShowsTheFreeCodePaymentAndOpensTheCardPackage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YearTicketBuySuccessActivity.class);
        intent.putExtra("payType", "travelcard");
        intent.putExtra("price", "150");
        intent.putExtra("type", 3);
        YearTicketBuySuccessActivity success = Robolectric.buildActivity(YearTicketBuySuccessActivity.class, intent).setup().get();
        assertEquals("免费券码支付", text(success, R.id.tv_ticket_pay_style));
        assertEquals("￥150", text(success, R.id.tv_ticket_money));
        click(success, R.id.btn_check_ticket);
        // The next started Intent is read straight from the shadow because the click starts the
        // screen synchronously.
        assertEquals(CardPackageActivity.class.getName(),
                Shadows.shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles the main looper so the pager attaches its fragments, then returns the list with the
     * given id from the first attached fragment of the given type. It throws an AssertionError
     * naming the type when no such fragment is attached, and it expects that fragment's view to
     * exist.
     */
    private static ListView list(MyTicketActivity activity, Class<? extends Fragment> type, int id) {
        // the pager adds its pages on the first layout pass
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(id);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
