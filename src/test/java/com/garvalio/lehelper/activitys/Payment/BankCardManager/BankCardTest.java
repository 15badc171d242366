/*
 * Robolectric tests drive the wallet's bank-card screens against the shared test server. setUp
 * must run before each test: it empties the server's store, saves a logged-in customer and inserts
 * a zero-balance wallet and a certification row. Each test builds an activity, enters input
 * through the PayTestSupport helpers, and runs the main looper with waitUntil until the server's
 * replies arrive. It then checks toasts, the intents a screen starts, and the rows the server
 * wrote to its store.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.PABean.PA6098DetailBean;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ACCOUNT;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.click;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.pick;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.text;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.type;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Bank cards of the wallet: add (with the SMS code), list, detail and unbind. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * Reassigned in setUp from server(), which returns the one JVM-wide instance after calling
     * reset on it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        wallet(server, "0.00");
        // Certification row for the same phone and ID card as the saved user, with both status
        // fields at 2; the add-card test waits for this name to show in the true-name field.
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "张三", "IDCardNumber", ID_CARD,
                "CertificationStatus", 2, "RealName", "张三", "RealNameID", ID_CARD, "RealNameStatus", 2));
    }

    @Test
    public void addsACardWithTheSmsCode() throws Exception {
        // setup() takes the activity through create, start and resume, so it sends its requests at
        // once; their replies only land when waitUntil idles the looper.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        waitUntil(() -> "张三".equals(text(add, R.id.et_true_name)));
        type(add, R.id.et_banknumber, "6222020012345678");
        type(add, R.id.et_phone, PHONE);
        click(add, R.id.et_bankname);
        // Row 6 of the bank dialog; the next assertion pins that position to the bank name the
        // field then shows.
        pick(R.id.lv_list, 6);
        assertEquals("平安银行", text(add, R.id.et_bankname));
        // Requesting the code makes the server store a bankCard row for the number, with BankType
        // "1", before the SMS toast appears.
        click(add, R.id.bt_code);
        waitForToast("短信验证码已发送到您的手机");
        assertEquals("1", server.store().find("bankCard", "AcctId", "6222020012345678").get("BankType"));

        // Reads the code the server generated for this card number, so the test never depends on a
        // fixed code.
        type(add, R.id.et_code, (String) server.store().find("smsCode", "Key", "6222020012345678").get("Code"));
        click(add, R.id.bt_bind);
        waitForToast("绑卡成功");
        // Bound is "1" only after the bind tap, not after the code request.
        assertEquals("1", server.store().find("bankCard", "AcctId", "6222020012345678").get("Bound"));
    }

    @Test
    public void listsTheCardsAndUnbindsOne() throws Exception {
        // One bound card for the customer's ID card and account, so the list query returns exactly
        // one row.
        server.store().insert("bankCard", row("ThirdCustId", ID_CARD, "CustAcctId", ACCOUNT, "CustName", "张三",
                "AcctId", "6222020012345678", "BankName", "工商银行", "Bound", "1"));
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        ListView cards = (ListView) list.findViewById(R.id.list_view);
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        // Position 0 is the only card; a null view is enough for the item-click listener used
        // here.
        cards.performItemClick(null, 0, 0);
        // waitForStarted only returns the intent; building the detail screen from it carries the
        // serialized "card" extra across.
        Intent detail = waitForStarted(list);
        assertEquals(BankCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6222020012345678", ((PA6098DetailBean) detail.getSerializableExtra("card")).getAcctId());

        BankCardDetailActivity screen = Robolectric.buildActivity(BankCardDetailActivity.class, detail).setup().get();
        // The detail shows the last four digits: 6222020012345678 gives 5678.
        assertEquals("尾号5678", text(screen, R.id.tv_detail));
        click(screen, R.id.btn_bind_remove);
        waitForToast("解绑成功!");
        // Unbinding removes the row from the store instead of clearing Bound.
        assertNull(server.store().find("bankCard", "AcctId", "6222020012345678"));
    }

    @Test
    public void theListShownAgainAfterLoadingMoreStillHoldsTheCards() throws Exception {
        // more cards than the screen holds, so the list scrolls and can load more at its end
        for (int i = 10; i < 30; i++) {
            // i runs from 10 to 29, giving 20 distinct 16-digit numbers, 6222020012345610 through
            // 6222020012345629.
            server.store().insert("bankCard", row("ThirdCustId", ID_CARD, "CustAcctId", ACCOUNT, "CustName", "张三",
                    "AcctId", "62220200123456" + i, "BankName", "工商银行", "Bound", "1"));
        }
        ActivityController<BankCardListActivity> controller = Robolectric.buildActivity(BankCardListActivity.class).setup();
        BankCardListActivity list = controller.get();
        ListView cards = (ListView) list.findViewById(R.id.list_view);
        // All 20 cards arrive in the first load.
        waitUntil(() -> cards.getAdapter().getCount() == 20);
        // Selecting the last row lets the layout enable load-more, which the next wait checks.
        cards.setSelection(19);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout);
        waitUntil(swipe::isLoadMoreEnabled);
        swipe.setLoadingMore(true);
        // Two queries means the first load plus the load-more.
        waitUntil(() -> cardQueries() == 2);
        cards.performItemClick(null, 0, 0);
        waitForStarted(list);
        // Leaving for the detail screen and coming back restarts the list, which queries a third
        // time; a count of exactly 20 means the list is neither empty nor doubled after the
        // reload.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> cardQueries() == 3 && cards.getAdapter().getCount() == 20);
    }

    private long cardQueries() {
        // Counts every request recorded since reset whose text ends with the card-query name.
        return server.requests().stream().filter(r -> r.endsWith("PABangDingXinXiChaXun")).count();
    }
}
