/*
 * Robolectric tests for buying a year card in TicketYearBuyActivity: free codes, form checks, the
 * one-ticket-per-city rule, closed cities, the wallet payment path from the main tab and the city
 * instructions. setUp seeds an open city 0371 and a free code, logs in, sets the static current
 * city to 郑州市 and builds the buy screen, waiting until the price 200元 shows. Most tests then fill
 * the form through buyFor and pickPhoto and check the next started screen, the toasts and the rows
 * and requests the StubServer recorded. tearDown puts the static city back, since static state
 * lasts across tests in the same JVM.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.view.BuyAgainDialog;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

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
import static org.junit.Assert.assertTrue;

/** Buying a year card (TicketYearBuyActivity) and the rules the purchase rests on. */
@RunWith(RobolectricTestRunner.class)
public class YearCardBuyTest {
    private StubServer server;
    /**
     * Built in setUp; some tests replace it with a screen they build themselves.
     */
    private TicketYearBuyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = server();
        // City 0371 is open with fare 200, the price every test waits for first.
        server.store().insert("travelCity", row("CityCode", "0371", "CityName", "郑州", "TicketFare", "200",
                "Status", "1", "Remark", ""));
        // The free code FREE100 for city 0371 lowers the price to 150.
        server.store().insert("freeCode", row("Freecode", "FREE100", "CityCode", "0371", "DicTravelPrice", "150"));
        login(RuntimeEnvironment.getApplication());
        // The buy screen picks its city from this static field, so it must be set before the
        // screen is built.
        HomeFragmentNew.currentCity = "郑州市";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketYearBuyActivity.class);
        intent.putExtra("projectBean", ClassifyProject.getHomeProject().get(0));
        ActivityController<TicketYearBuyActivity> controller = Robolectric.buildActivity(TicketYearBuyActivity.class, intent);
        activity = controller.setup().get();
        // Tests start only after the city's fare has loaded.
        waitUntil(() -> "200元".equals(text(activity, R.id.tv_ticket_price)));
    }

    @After
    public void tearDown() {
        // Restores the static city value so later tests do not inherit 郑州市.
        HomeFragmentNew.currentCity = "正在定位";
    }

    @Test
    public void buysWithAFreeCodeAndOpensTheSuccessScreen() throws Exception {
        assertEquals("郑州旅游年票", text(activity, R.id.tv_ticket_name));
        // the free code lowers the price
        click(activity, R.id.cb_travel_card_free);
        ((EditText) activity.findViewById(R.id.et_travel_card_free)).setText("FREE100");
        // Checking the code asks the server and, when it is valid, replaces the price shown.
        click(activity, R.id.btn_travel_card_free);
        waitUntil(() -> "150元".equals(text(activity, R.id.tv_ticket_price)));

        buyFor("李四", "410102199202022222", "女");

        Intent next = waitForStarted(activity);
        assertEquals(YearTicketBuySuccessActivity.class.getName(), next.getComponent().getClassName());
        // Type 3 is the value passed on to the success screen after this purchase.
        assertEquals(3, next.getIntExtra("type", 0));
        Map<String, Object> ticket = server.store().find("ticket", "IDCardNumber", "410102199202022222");
        assertEquals("李四", ticket.get("Name"));
        // Gender 女 is stored as "0".
        assertEquals("0", ticket.get("Gender"));
        // The stored price is the discounted 150, not the fare of 200.
        assertEquals("150", ticket.get("TicketPrice"));
        // The buyer is the logged-in phone even though the ticket is for someone else.
        assertEquals(PHONE, ticket.get("Buyer"));
        // a free code serves once
        assertEquals("true", server.store().find("freeCode", "Freecode", "FREE100").get("Used"));
    }

    @Test
    public void refusesAnUnknownCodeAMissingPhotoAndASecondTicket() throws Exception {
        click(activity, R.id.cb_travel_card_free);
        ((EditText) activity.findViewById(R.id.et_travel_card_free)).setText("NOPE");
        click(activity, R.id.btn_travel_card_free);
        // An unknown code gives a toast and leaves the price at 200元.
        waitForToast("该券号不可用");
        assertEquals("200元", text(activity, R.id.tv_ticket_price));

        // With the form still empty, the first failure reported is the missing personal photo.
        click(activity, R.id.btn_commit);
        waitForToast("个人照片不能为空!");

        // the same ID card already holds a ticket of this city: the order is not placed
        server.store().insert("ticket", row("IDCardNumber", ID_CARD, "CityCode", "0371", "Status", "8", "EndDate", "29990101"));
        // The second ticket is for the same ID card and city 0371 as the row just inserted.
        buyFor("张三", ID_CARD, "男");
        // the server's message comes up in the buy-again dialog and no order is placed
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BuyAgainDialog);
        // The request log shows that no buy request was sent, and the order table stays empty.
        assertFalse(server.requests().contains("POST TravelService/BuyTravelRequest"));
        assertTrue(server.store().table("travelOrder").isEmpty());
    }

    @Test
    public void aYearCardPaidFromTheTravelTabOpensTheSuccessScreenAndTheCardPackageListsIt() throws Exception {
        // Funds the wallet with 500.00 before the purchase is paid from it.
        wallet(server, RuntimeEnvironment.getApplication(), "500.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The yearCard entry appears only after the travel tab's content has loaded.
        waitUntil(() -> main.findViewById(R.id.yearCard) != null);
        Tap.tap(main.findViewById(R.id.yearCard));
        // The buy screen is built from the Intent the tap started, so it carries what the main
        // screen passes.
        activity = Robolectric.buildActivity(TicketYearBuyActivity.class, waitForStarted(main)).setup().get();
        waitUntil(() -> "200元".equals(text(activity, R.id.tv_ticket_price)));
        buyFor("张三", ID_CARD, "男");
        // The purchase starts the payment confirmation, which is built from that started Intent.
        PaymentConfirmActivity pay = Robolectric.buildActivity(PaymentConfirmActivity.class, waitForStarted(activity)).setup().get();
        click(pay, R.id.ll_pay_mywallet);
        click(pay, R.id.btn_confirm);
        Intent done = waitForStarted(pay);
        assertEquals(YearTicketBuySuccessActivity.class.getName(), done.getComponent().getClassName());
        YearTicketBuySuccessActivity success = Robolectric.buildActivity(YearTicketBuySuccessActivity.class, done).setup().get();
        click(success, R.id.btn_check_ticket);
        CardPackageActivity pack = Robolectric.buildActivity(CardPackageActivity.class, waitForStarted(success)).setup().get();
        ListView cards = (ListView) pack.findViewById(R.id.lv_my_ticket3);
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // The wallet balance drops from 500.00 by the 200 fare to 300.00.
        assertEquals("300.00", server.store().find("paAccount", "ThirdCustId", ID_CARD).get("TotalBalance"));
    }

    @Test
    public void aCityWithoutYearCardsPickedAfterAnOpenOnePlacesNoOrder() throws Exception {
        // City 0379 has Status "0", so it is listed but not open for year cards.
        server.store().insert("travelCity", row("CityCode", "0379", "CityName", "洛阳", "TicketFare", "180",
                "Status", "0", "Remark", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketYearBuyActivity.class);
        intent.putExtra("projectBean", ClassifyProject.getHomeProject().get(0));
        activity = Robolectric.buildActivity(TicketYearBuyActivity.class, intent).setup().get();
        waitUntil(() -> "200元".equals(text(activity, R.id.tv_ticket_price)));

        click(activity, R.id.rl_ticket_name);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        // Position 1 in the city list is 洛阳, the second row seeded.
        assertEquals("洛阳旅游年票", text(activity, R.id.tv_ticket_name));
        // A city that is not open shows a price of 0元.
        assertEquals("0元", text(activity, R.id.tv_ticket_price));
        // Clears the toasts shown so far, so the check below can only match one raised by this
        // purchase.
        ShadowToast.reset();

        buyFor("张三", ID_CARD, "男");
        // The screen refuses locally with a toast, and no buy request reaches the server.
        waitForToast("该城市未开通旅游年票");
        assertFalse(server.requests().contains("POST TravelService/BuyTravelRequest"));
        assertTrue(server.store().table("travelOrder").isEmpty());
    }

    @Test
    public void instructionsOpenTheCitysIntroduction() throws Exception {
        // An intro for city 0371 that the instruction list opens.
        server.store().insert("intro", row("ID", 3, "CityCode", "0371", "TITLE", "郑州年票说明", "ContentString", "<p>说明</p>"));
        click(activity, R.id.tv_ticket_instruction);
        Intent list = waitForStarted(activity);
        CityIntroListActivity intro = Robolectric.buildActivity(CityIntroListActivity.class, list).setup().get();
        ListView cities = (ListView) intro.findViewById(R.id.lv_ticket_notice);
        // The instruction list names each city's year ticket; 郑州旅游年票 is first.
        assertEquals("郑州旅游年票", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 0, 0);
        Intent web = waitForStarted(intro);
        // Tapping the city opens a web screen with that city's intro.
        assertEquals("郑州年票说明", ((InfoBean) web.getSerializableExtra("infoBean")).getPUBTITLE());
    }

    /** an "other" customer: documents are photos, the fields are typed by hand; then the order is placed */
    private void buyFor(String name, String idCard, String gender) throws Exception {
        // Fills the form as an "other" customer and submits it. Choosing user type 2 makes the
        // three documents photos and the fields hand-typed; the agreement box must be ticked
        // before commit.
        click(activity, R.id.rl_ticket_user_type);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_ticket_user)).performItemClick(null, 2, 2);
        assertEquals("其他用户", text(activity, R.id.tv_ticket_user_type));
        // All three photo slots are filled so that the photo check passes.
        pickPhoto(R.id.iv_head);
        pickPhoto(R.id.iv_card_font);
        pickPhoto(R.id.iv_card_back);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_user_card_number)).setText(idCard);
        ((EditText) activity.findViewById(R.id.et_user_gender)).setText(gender);
        ((EditText) activity.findViewById(R.id.et_user_licence)).setText("郑州市公安局");
        // Commit follows the agreement tick; the callers then check the result of this submit.
        click(activity, R.id.cb_agree);
        click(activity, R.id.btn_commit);
    }

    /** taps the photo slot, then returns a picture from the gallery the way the picker does */
    private void pickPhoto(int slot) throws Exception {
        // Taps the photo slot, writes a 40 by 40 PNG to the cache directory and hands its file Uri
        // back through onActivityResult with request code 1 and RESULT_OK. The file is named after
        // the slot's view id, so each slot gets its own picture.
        click(activity, slot);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calling onActivityResult directly stands in for the gallery returning the chosen
        // picture.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
