/*
 * Drives the travel screens under Robolectric against a StubServer whose tables setUp refills
 * before each test: the city goods list, a good's detail and its tabs, the bought-ticket list, and
 * the ticket check that hands ticked coupon codes to the QR screen. Each test builds an activity,
 * then idles the main looper with waitUntil until the server's reply shows in a view, because
 * replies arrive on that looper. Activities started by a screen are read back as intents through
 * waitForStarted and, where the flow goes on, passed to the next buildActivity. The seeded rows
 * set every expected count.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Travel.fragment.CardNotUseFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.TicketNotUseFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.TransactionRecordFragment;
import com.garvalio.lehelper.activitys.Travel.fragment.TravelInfoFragment;
import com.garvalio.lehelper.activitys.YearTicket.bean.TicketCardNoBean;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Travel goods of a city, their detail, the bought tickets and the ticket check with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class TravelGoodsTest {
    /**
     * Filled in setUp and read by tests that add rows or count requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // server() resets the store to its starting data, so this must run before the inserts
        // below and rows from an earlier test never leak in.
        server = server();
        // The stored user's phone is PHONE, which is the Buyer of order T100, so the customer's
        // order and coupon lists find that order.
        login(RuntimeEnvironment.getApplication());
        // Stock 0 on good 7 produces the no-stock toast in the detail test, and its GoodsDetails
        // is the HTML the info tab must load after recreation.
        server.store().insert("goods", row("ID", 7, "CityCode", "0371", "NAME", "嵩山少林寺", "PriceMin", 80, "PriceMax", 80,
                "OldPriceMin", 100, "OldPriceMax", 100, "Stock", 0, "PayTimes", "12", "TargetList", new ArrayList<>(),
                "GoodsDetails", "<p>门票</p>"));
        server.store().insert("goods", row("ID", 8, "CityCode", "0371", "NAME", "黄河风景区", "PriceMin", 50, "PriceMax", 60,
                "OldPriceMin", 60, "OldPriceMax", 70, "Stock", 5, "TargetList", new ArrayList<>()));
        // Good 9 is in another city code, so a 0371 list holds only goods 7 and 8, which is why
        // the list tests wait for 2 items.
        server.store().insert("goods", row("ID", 9, "CityCode", "0379", "NAME", "龙门石窟", "TargetList", new ArrayList<>()));
        server.store().insert("tripOrder", row("ORDERNO", "T100", "Buyer", PHONE, "ID", 8, "GoodsName", "黄河风景区",
                "PAYTOTAL", 100, "PAYTIME", "2026-12-01 10:00"));
        server.store().insert("couponCode", row("ORDERNO", "T100", "CODENO", "11112222", "CODESTATE", 0));
        server.store().insert("couponCode", row("ORDERNO", "T100", "CODENO", "33334444", "CODESTATE", 0));
        // T090 has another buyer, so the card list shows only T100; its single code with CODESTATE
        // 1 is the one transaction record for good 7.
        server.store().insert("tripOrder", row("ORDERNO", "T090", "Buyer", "13900000000", "ID", 7, "GoodsName", "嵩山少林寺",
                "PAYTOTAL", 80));
        server.store().insert("couponCode", row("ORDERNO", "T090", "CODENO", "55556666", "CODESTATE", 1,
                "CHECKTIME", "2026-12-02 09:00"));
    }

    /** the goods list of 郑州, as the travel home opens it */
    private static TravelCityActivity openZhengzhouGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelCityActivity.class);
        intent.putExtra("citycode", "0371");
        intent.putExtra("cityname", "郑州");
        // setup() runs create, start and resume, so the activity has read the extras and sent its
        // first request before this returns.
        return Robolectric.buildActivity(TravelCityActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCitysGoodsAndOpensOne() throws Exception {
        TravelCityActivity city = openZhengzhouGoods();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.recview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Lets posted layout work run so a view holder exists for the position looked up next.
        ShadowLooper.idleMainLooper();
        // The assertion below expects adapter position 1 to be good 8, that is the goods in the
        // order they were inserted.
        Tap.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = waitForStarted(city);
        assertEquals(TravelCityInforActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("id", 0));
    }

    @Test
    public void detailShowsTheGoodAndRefusesToSellWithoutStock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelCityInforActivity.class);
        intent.putExtra("id", 7);
        TravelCityInforActivity detail = Robolectric.buildActivity(TravelCityInforActivity.class, intent).setup().get();
        waitUntil(() -> "嵩山少林寺".equals(text(detail, R.id.trael_name)));
        // Good 7's OldPriceMin is 100, shown as a float with the 原价 prefix.
        assertEquals("原价:100.0元", text(detail, R.id.price_tv));
        // the second tab: the good's transaction records (its checked coupon codes)
        ShadowLooper.idleMainLooper();
        ListView records = null;
        // The tab fragments are found by type because the fragment manager gives no fixed index
        // for them.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionRecordFragment) records = (ListView) f.getView().findViewById(R.id.record_lv);
        }
        assertNotNull(records);
        // An effectively final copy so the lambda below can use it.
        ListView recordList = records;
        // Header and footer views count in the adapter's total, so they are subtracted to leave
        // data rows only; one row means T090's checked code.
        waitUntil(() -> recordList.getAdapter().getCount() - recordList.getHeaderViewsCount() - recordList.getFooterViewsCount() == 1);
        // the bottom bar's button (the grid of more goods has buy buttons of its own)
        Tap.tap(((View) detail.findViewById(R.id.share_btn).getParent()).findViewById(R.id.buy_btn));
        // Good 7 was seeded with Stock 0, so buying is refused with this toast.
        waitForToast("没有库存了");
    }

    @Test
    public void theDetailTabsKeepTheirGoodWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelCityInforActivity.class);
        intent.putExtra("id", 7);
        // The controller is kept because recreate() needs it.
        ActivityController<TravelCityInforActivity> controller = Robolectric.buildActivity(TravelCityInforActivity.class, intent).setup();
        waitUntil(() -> "嵩山少林寺".equals(text(controller.get(), R.id.trael_name)));
        // the screen is turned: the system makes it and its tabs anew
        controller.recreate();
        // After recreate the controller holds a new activity; the earlier instance's views would
        // no longer change.
        TravelCityInforActivity detail = controller.get();
        waitUntil(() -> {
            String page = null;
            int records = -1;
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // Fragments rebuilt by the system may not have created their views yet, so they
                // are skipped until a later poll.
                if (f.getView() == null) continue;
                if (f instanceof TravelInfoFragment) {
                    // The shadow records the last loadDataWithBaseURL call; it stays null until
                    // the info tab loads its page.
                    ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf((WebView) f.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
                    page = load == null ? null : load.data;
                }
                ListView list = (ListView) f.getView().findViewById(R.id.record_lv);
                if (f instanceof TransactionRecordFragment && list.getAdapter() != null) {
                    records = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
                }
            }
            // All three must hold at once, proving each rebuilt tab reloaded good 7 and not an
            // empty or default good.
            return "<p>门票</p>".equals(page) && records == 1 && "嵩山少林寺".equals(text(detail, R.id.trael_name));
        });
    }

    @Test
    public void checksTicketsOfABoughtOrderAsAQrCode() throws Exception {
        // No extras: the list is chosen by the logged-in user.
        TravelCardActivity2 cards = Robolectric.buildActivity(TravelCardActivity2.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView unused = null;
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardNotUseFragment) unused = (ListView) f.getView().findViewById(R.id.list_view);
        }
        assertNotNull(unused);
        ListView orders = unused;
        // Only T100 belongs to the logged-in buyer, so exactly one unused order is listed.
        waitUntil(() -> orders.getAdapter().getCount() == 1);
        // Position 0 is T100; a null view suffices since only the position is used to start the
        // check screen.
        orders.performItemClick(null, 0, 0);
        Intent checkIntent = waitForStarted(cards);
        assertEquals("T100", checkIntent.getStringExtra("orderno"));

        // The started intent is reused as is, so the check screen gets the orderno the list put
        // in.
        TicketCheckActivity check = Robolectric.buildActivity(TicketCheckActivity.class, checkIntent).setup().get();
        waitUntil(() -> "黄河风景区".equals(text(check, R.id.tv_name)));
        // Nothing is ticked yet, so scan_birth must refuse with a toast.
        click(check, R.id.scan_birth);
        waitForToast("请选择要核销的卡券");
        // One click on chack_ticket is expected to tick both codes, as the list asserted on the QR
        // intent shows.
        click(check, R.id.chack_ticket);
        click(check, R.id.scan_birth);
        Intent qr = waitForStarted(check);
        // The chosen order and codes travel as one Serializable extra.
        TicketCardNoBean codes = (TicketCardNoBean) qr.getSerializableExtra("ticketCardNoBean");
        assertEquals("T100", codes.getOrderNo());
        assertEquals(Arrays.asList("11112222", "33334444"), codes.getCouponsArr());
        TicketCardQrActivity shown = Robolectric.buildActivity(TicketCardQrActivity.class, qr).setup().get();
        assertEquals("我的二维码", text(shown, R.id.tv_title));
    }

    @Test
    public void loadingMoreGoodsAddsTheNextPageBelowTheFirst() throws Exception {
        // Ten extra goods make 12 in city 0371; the first wait expects 10, the first page's size.
        for (int i = 0; i < 10; i++) {
            server.store().insert("goods", row("ID", 20 + i, "CityCode", "0371", "NAME", "景点" + i,
                    "TargetList", new ArrayList<>()));
        }
        TravelCityActivity city = openZhengzhouGoods();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.recview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SwipeToLoadLayout) city.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        ShadowLooper.idleMainLooper();
        // Position 1 is still good 8, showing the second page was appended below the first instead
        // of replacing it.
        Tap.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(8, waitForStarted(city).getIntExtra("id", 0));
    }

    @Test
    public void aSearchFromTheKeyboardListsTheMatchingGoods() throws Exception {
        TravelCityActivity city = openZhengzhouGoods();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.recview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        EditText key = (EditText) city.findViewById(R.id.edt_key);
        key.setText("黄河");
        // Calling onEditorAction with the search action acts as the keyboard's search key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 黄河风景区 contains the key, so one item remains.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(8, waitForStarted(city).getIntExtra("id", 0));
    }

    @Test
    public void untickedTicketsAreNotShownInTheQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCheckActivity.class);
        intent.putExtra("orderno", "T100");
        ActivityController<TicketCheckActivity> controller = Robolectric.buildActivity(TicketCheckActivity.class, intent).setup();
        TicketCheckActivity check = controller.get();
        waitUntil(() -> "黄河风景区".equals(text(check, R.id.tv_name)));
        click(check, R.id.chack_ticket);
        click(check, R.id.scan_birth);
        waitForStarted(check);
        // back from the QR code: the order is loaded again
        controller.pause().resume();
        ListView tickets = (ListView) check.findViewById(R.id.ticket_lv);
        // Waiting on the request count as well as the adapter makes sure the reload has replaced
        // the list before the ticks below.
        waitUntil(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 2
                && server.requests().stream().filter(r -> r.endsWith("PostTicketOrderDetail")).count() == 2);
        ShadowLooper.idleMainLooper();
        // Two clicks on chack_ticket tick and then untick, leaving no code chosen.
        click(check, R.id.chack_ticket);
        click(check, R.id.chack_ticket);
        click(check, R.id.scan_birth);
        waitForToast("请选择要核销的卡券");
        // The refusal must start no QR screen.
        assertNull(Shadows.shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aTicketTickedInTheCouponListIsShownAsAQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketUseActivity.class);
        intent.putExtra("orderno", "T100");
        TicketUseActivity coupons = Robolectric.buildActivity(TicketUseActivity.class, intent).setup().get();
        ListView unused = null;
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof TicketNotUseFragment) unused = (ListView) f.getView().findViewById(R.id.list_view);
        }
        ListView tickets = unused;
        // T100 has two unused codes.
        waitUntil(() -> tickets.getAdapter().getCount() == 2);
        ShadowLooper.idleMainLooper();
        // After idling, the first child is laid out and shows the order's goods name.
        View first = tickets.getChildAt(0);
        assertEquals("黄河风景区", ((TextView) first.findViewById(R.id.travel_name_tv)).getText().toString());
        // Clicking the row ticks only the first code.
        tickets.performItemClick(first, 0, 0);
        // scan_birth lives in the screen layout two levels above the list.
        Tap.tap(((View) tickets.getParent().getParent()).findViewById(R.id.scan_birth));
        TicketCardNoBean codes = (TicketCardNoBean) waitForStarted(coupons).getSerializableExtra("ticketCardNoBean");
        // Only the ticked code reaches the QR screen.
        assertEquals(Arrays.asList("11112222"), codes.getCouponsArr());
    }
}
