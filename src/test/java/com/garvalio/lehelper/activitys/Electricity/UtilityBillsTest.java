/*
 * Exercises the electricity, gas, heating, water and phone lookup screens against the StubServer,
 * with a user logged in before every test. billOf seeds one city, one company and one bill for a
 * kind. query walks a lookup screen up to the intent of its confirm screen. Tests then build the
 * confirm screen from that intent, press pay, and check both the PaymentConfirmActivity intent and
 * the payOrder row the server stored. Kinds are strings that the tests pair with screens: 0 water,
 * 1 gas, 2 electricity, 3 heating and 4 phone.
 */
package com.garvalio.lehelper.activitys.Electricity;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ChargeBuySuccessActivity;
import com.garvalio.lehelper.activitys.OrderActivity;
import com.garvalio.lehelper.activitys.PayRecordActivity;
import com.garvalio.lehelper.bean.OrderAllBean;
import com.garvalio.lehelper.activitys.GasCharge.GasActivity;
import com.garvalio.lehelper.activitys.GasCharge.GasPayConfimActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.HotCharge.HotActivity;
import com.garvalio.lehelper.activitys.HotCharge.HotPayConfimActivity;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.PhoneCharge.PhoneChargeActivity;
import com.garvalio.lehelper.activitys.WaterPay.WaterPayActivity;
import com.garvalio.lehelper.activitys.WaterPay.WaterPayCofirmActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CompanyListDialog;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
import static org.junit.Assert.assertFalse;

/**
 * Electricity, gas, heating, water and phone bills: look up the account, confirm the bill, and the
 * pay order that goes to the payment screen (which the stand-in pay channels leave unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillsTest {
    /**
     * Set afresh in setUp; used to seed city, company, bill and wallet rows and to read back
     * payOrder and account rows.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
        // currentCity is a static field, so it is set on every test before any screen is created.
        HomeFragmentNew.currentCity = "郑州市";
    }

    /** the city and company of this kind, and the account's bill */
    private void billOf(String kind, String company, String billKey, String amount, String mode) {
        // All rows use ID 1, and the company's CityId of 1 ties it to this city. The bill's
        // CompanyId equals the company CODE, so a query with billKey under that company finds this
        // bill. item1 carries mode: electricity passes F, gas and heating pass an empty string.
        server.store().insert("payCity", row("ID", 1, "CityName", "郑州", "Status", "1", "KindMode", kind));
        server.store().insert("payCompany", row("ID", 1, "CODE", company, "CompName", "郑州公司" + kind, "CityId", "1", "KindMode", kind));
        server.store().insert("bill", row("CompanyId", company, "BillKey", billKey, "customerName", "张三", "payAmount", amount,
                "balance", "0", "contractNo", "C1", "item1", mode));
    }

    /**
     * True only while the newest dialog is a CompanyListDialog that is still showing. No dialog, a
     * dismissed one or a dialog of another type all give false.
     */
    private static boolean companiesShown() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog instanceof CompanyListDialog && dialog.isShowing();
    }

    /** opens the screen, picks the company, types the account and queries; returns the next screen's intent */
    private <A extends Activity> Intent query(Class<A> screen, String kind, String account) throws Exception {
        // The projectBean extra carries the kind string. Every lookup screen in this class is
        // started with the same five-argument form.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("projectBean", new ProjectBean("缴费", 0, screen, ClassifyProject.GuangDaComit, kind));
        A first = Robolectric.buildActivity(screen, start).setup().get();
        // Polls the screen's private selectedCity field by reflection and taps the company field
        // only once it is set.
        waitUntil(() -> ReflectionHelpers.getField(first, "selectedCity") != null);
        click(first, R.id.tv_company);
        // The company list arrives after a server round trip. The picker is therefore awaited
        // before pick chooses row 0 of lv_city inside it.
        waitUntil(UtilityBillsTest::companiesShown);
        pick(R.id.lv_city, 0);
        type(first, R.id.et_no, account);
        click(first, R.id.cb_agree);
        click(first, R.id.bt_query);
        // Returns the intent of the first activity the lookup screen starts after the query, which
        // callers build the confirm screen from.
        return waitForStarted(first);
    }

    @Test
    public void electricityBillOfFixedAmountBecomesAPayOrder() throws Exception {
        billOf("2", "E01", "1001", "125", "F");
        Intent confirmIntent = query(ElectricityActivity.class, "2", "1001");
        ElectPayConfimActivity confirm = Robolectric.buildActivity(ElectPayConfimActivity.class, confirmIntent).setup().get();
        // For mode F the 125 bill is shown as 125.00, and the payment amount field is disabled so
        // it can't be changed.
        assertEquals("125.00", text(confirm, R.id.tv_money));
        assertFalse(confirm.findViewById(R.id.et_payment_money).isEnabled());
        click(confirm, R.id.bt_pay);
        Intent pay = waitForStarted(confirm);
        assertEquals(PaymentConfirmActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries custaccttype 04 for this bill. The order stored under its BillNo
        // must have Status 0 and the queried BillKey 1001.
        assertEquals("04", pay.getStringExtra("custaccttype"));
        String billNo = ((OrderBean) pay.getSerializableExtra("orderBean")).getBillNo();
        assertEquals("0", server.store().find("payOrder", "BillNo", billNo).get("Status"));
        assertEquals("1001", server.store().find("payOrder", "BillNo", billNo).get("BillKey"));
    }

    @Test
    public void electricityQueryRulesAndAnUnknownAccount() throws Exception {
        // Checks run in the screen's own order: no company picked, then agreement unticked, then
        // an account with no bill. The first two toasts are read at once, while the last needs a
        // server reply and is awaited.
        billOf("2", "E01", "1001", "125", "F");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ElectricityActivity.class)
                .putExtra("projectBean", new ProjectBean("电费", 0, ElectricityActivity.class, ClassifyProject.GuangDaComit, "2"));
        ElectricityActivity screen = Robolectric.buildActivity(ElectricityActivity.class, start).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(screen, "selectedCity") != null);
        click(screen, R.id.bt_query);
        assertEquals("请选择缴费公司", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_company);
        waitUntil(UtilityBillsTest::companiesShown);
        pick(R.id.lv_city, 0);
        type(screen, R.id.et_no, "9999");
        click(screen, R.id.bt_query);
        assertEquals("请先阅读示例付用户自助缴费协议！", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.cb_agree);
        click(screen, R.id.bt_query);
        waitForToast("未查询到该用户的账单");
    }

    @Test
    public void gasBillIsConfirmedAndOrdered() throws Exception {
        billOf("1", "G01", "2002", "80", "");
        GasPayConfimActivity confirm = Robolectric.buildActivity(GasPayConfimActivity.class, query(GasActivity.class, "1", "2002"))
                .setup().get();
        assertEquals("张三", text(confirm, R.id.tv_name));
        click(confirm, R.id.bt_pay);
        assertEquals(PaymentConfirmActivity.class.getName(), waitForStarted(confirm).getComponent().getClassName());
        // Only one gas company is seeded, so the order is looked up by its CompanyId G01.
        assertEquals("2002", server.store().find("payOrder", "CompanyId", "G01").get("BillKey"));
    }

    @Test
    public void gasOrdersTheAmountTypedOverTheBill() throws Exception {
        billOf("1", "G01", "2002", "80", "");
        GasPayConfimActivity confirm = Robolectric.buildActivity(GasPayConfimActivity.class, query(GasActivity.class, "1", "2002"))
                .setup().get();
        // Typing 50.5 over the 80 bill must make both the order extra and the server's PayAmount
        // 50.50, formatted to two decimals.
        type(confirm, R.id.et_payment_money, "50.5");
        click(confirm, R.id.bt_pay);
        assertEquals("50.50", ((OrderBean) waitForStarted(confirm).getSerializableExtra("orderBean")).getPayAmount());
        assertEquals("50.50", server.store().find("payOrder", "CompanyId", "G01").get("PayAmount"));
    }

    /** taps the company field, leaves the screen before the list arrives; whether a company picker was shown */
    private <A extends Activity> boolean companiesShownAfterLeaving(Class<A> screen, String kind) throws Exception {
        // Same start-up as query up to the company tap. The screen is then finished before the
        // looper has run the company reply.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("projectBean", new ProjectBean("缴费", 0, screen, ClassifyProject.GuangDaComit, kind));
        A first = Robolectric.buildActivity(screen, start).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(first, "selectedCity") != null);
        click(first, R.id.tv_company);
        first.finish();
        // companyList is read by reflection and polled until it fills. This ensures the reply was
        // handled before the dialog check.
        java.util.List<?> companies = ReflectionHelpers.getField(first, "companyList");
        waitUntil(() -> !companies.isEmpty());
        return companiesShown();
    }

    @Test
    public void companiesArrivingAfterTheGasOrHeatingScreenIsLeftOpenNoPicker() throws Exception {
        billOf("1", "G01", "2002", "80", "");
        billOf("3", "H01", "3003", "300", "");
        // Each screen is checked with its own kind and company. A picker shown on a screen that
        // has already finished would make the call return true and fail the test.
        assertFalse(companiesShownAfterLeaving(GasActivity.class, "1"));
        assertFalse(companiesShownAfterLeaving(HotActivity.class, "3"));
    }

    @Test
    public void heatingBillIsConfirmedAndOrdered() throws Exception {
        billOf("3", "H01", "3003", "300", "");
        HotPayConfimActivity confirm = Robolectric.buildActivity(HotPayConfimActivity.class, query(HotActivity.class, "3", "3003"))
                .setup().get();
        click(confirm, R.id.bt_pay);
        assertEquals(PaymentConfirmActivity.class.getName(), waitForStarted(confirm).getComponent().getClassName());
        // The heating order keeps the bill amount 300 as stored, with no typed amount in between.
        assertEquals("300", server.store().find("payOrder", "CompanyId", "H01").get("PayAmount"));
    }

    @Test
    public void waterBillPaidFromTheWalletShowsPaidInMyOrdersAndPayRecords() throws Exception {
        server.store().insert("user", row("CELLPHONENUMBER", PHONE, "TOKEN", "token-2"));
        wallet(server, "100.00");
        server.store().insert("payCity", row("ID", 1, "CityName", "郑州", "Status", "1", "KindMode", "0"));
        server.store().insert("payCompany", row("ID", 1, "CODE", "100001", "CompName", "自来水公司", "CityId", "1", "KindMode", "0"));
        // The account owes OWN_TOTAL 46 and the wallet holds 100.00. Paying from the wallet must
        // leave 100.00 − 46 = 54.00, the TotalBalance checked below.
        server.store().insert("waterAccount", row("CompCode", "100001", "UserNo", "4004", "USER_NAME", "张三丰", "OWN_TOTAL", "46"));
        WaterPayCofirmActivity confirm = Robolectric.buildActivity(WaterPayCofirmActivity.class,
                query(WaterPayActivity.class, "0", "4004")).setup().get();
        // The confirm screen masks the name, showing an asterisk in place of its first character.
        assertEquals("*三丰", text(confirm, R.id.tv_name));
        click(confirm, R.id.bt_pay);
        Intent pay = waitForStarted(confirm);
        assertEquals(PaymentConfirmActivity.class.getName(), pay.getComponent().getClassName());
        PaymentConfirmActivity payment = Robolectric.buildActivity(PaymentConfirmActivity.class, pay).setup().get();
        // The wallet channel is picked before confirming. It is the path here that ends on
        // ChargeBuySuccessActivity.
        click(payment, R.id.ll_pay_mywallet);
        click(payment, R.id.btn_confirm);
        assertEquals(ChargeBuySuccessActivity.class.getName(), waitForStarted(payment).getComponent().getClassName());
        assertEquals("54.00", server.store().find("paAccount", "ThirdCustId", ID_CARD).get("TotalBalance"));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // The order list and the pay records are separate screens, each filled after a server
        // reply. Each is polled until it holds the one water order.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        OrderAllBean order = (OrderAllBean) list.getAdapter().getItem(0);
        assertEquals("自来水缴费", order.getOrderName());
        assertEquals("已付款", order.getOrderStatus());
        Intent water = new Intent(RuntimeEnvironment.getApplication(), PayRecordActivity.class).putExtra("type", "自来水缴费");
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class, water).setup().get();
        RecyclerView paid = (RecyclerView) records.findViewById(R.id.swipe_target);
        waitUntil(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void waterQueryGoesOnOnceLoggedInFromTheWaterScreen() throws Exception {
        // With no user saved, the query must send the user to LoginNewActivity rather than to the
        // confirm screen.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), null);
        server.store().insert("payCity", row("ID", 1, "CityName", "郑州", "Status", "1", "KindMode", "0"));
        server.store().insert("payCompany", row("ID", 1, "CODE", "100001", "CompName", "自来水公司", "CityId", "1", "KindMode", "0"));
        server.store().insert("waterAccount", row("CompCode", "100001", "UserNo", "4004", "USER_NAME", "张三丰", "OWN_TOTAL", "46"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaterPayActivity.class)
                .putExtra("projectBean", new ProjectBean("缴费", 0, WaterPayActivity.class, ClassifyProject.GuangDaComit, "0"));
        WaterPayActivity screen = Robolectric.buildActivity(WaterPayActivity.class, start).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(screen, "selectedCity") != null);
        click(screen, R.id.tv_company);
        waitUntil(UtilityBillsTest::companiesShown);
        pick(R.id.lv_city, 0);
        type(screen, R.id.et_no, "4004");
        click(screen, R.id.cb_agree);
        click(screen, R.id.bt_query);
        assertEquals(LoginNewActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());

        // the login screen stores the customer, then the water screen is back on top
        login(RuntimeEnvironment.getApplication());
        click(screen, R.id.bt_query);
        assertEquals(WaterPayCofirmActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }

    @Test
    public void phoneTopUpOfALocalNumber() throws Exception {
        server.store().insert("mobileCompany", row("prefix", "138", "companyid", "P01"));
        server.store().insert("bill", row("CompanyId", "P01", "BillKey", PHONE, "customerName", "张三", "payAmount", "0",
                "balance", "12", "contractNo", "M1"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhoneChargeActivity.class)
                .putExtra("projectBean", new ProjectBean("手机充值", 0, PhoneChargeActivity.class, ClassifyProject.GuangDaComit, "4"));
        PhoneChargeActivity screen = Robolectric.buildActivity(PhoneChargeActivity.class, start).setup().get();
        // A seven-digit number is refused with a toast read at once, before any lookup.
        type(screen, R.id.et_phone, "1380000");
        click(screen, R.id.bt_phone_chrage);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // With the full number and the 100 option, the order extra must read 100.00. The stored
        // order is found under P01, the company the mobileCompany row gives for prefix 138, with
        // the number as its BillKey.
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.rb_charge_100);
        click(screen, R.id.bt_phone_chrage);
        Intent pay = waitForStarted(screen);
        assertEquals(PaymentConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100.00", ((OrderBean) pay.getSerializableExtra("orderBean")).getPayAmount());
        assertEquals(PHONE, server.store().find("payOrder", "CompanyId", "P01").get("BillKey"));
    }
}
