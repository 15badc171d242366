/*
 * Runs the wallet screens under Robolectric against the stub server, then checks the rows its
 * store holds afterwards. Each test seeds the store, either through wallet(server, balance) or by
 * direct inserts, then opens a screen and drives it with the PayTestSupport helpers. Flows that
 * need an SMS code read the generated code back from the smsCode table by its purpose. Two-step
 * confirmations are accepted with confirmTips before the test waits for the success toast. Amounts
 * are kept as two-decimal strings, so the assertions compare text such as 70.00 rather than
 * numbers.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ACCOUNT;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.click;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.confirmTips;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.text;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.type;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet: pay with the pay password and without, withdraw to a bank card, change the wallet phone. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;
    /**
     * The user returned by login; the withdrawal test changes its withdrawable amount and saves it
     * back.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = server();
        user = login(RuntimeEnvironment.getApplication());
    }

    /**
     * Seeds an online account with pay password 123456 and 100.00, plus an unpaid 30.00 order GD9,
     * then opens the pay screen for that order and fills the password grid. No button is clicked,
     * so in the tests using this helper, filling the grid alone starts the payment.
     */
    private PayByMoneyActivity payByPassword(String password) {
        server.store().insert("onlineAccount", row("CellPhoneNumber", PHONE, "OnlineNo", "OL1", "PayPwd", "123456", "Fare", "100.00"));
        server.store().insert("payOrder", row("BillNo", "GD9", "TradeNo", "GD9", "PayAmount", "30.00", "Status", "0"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayByMoneyActivity.class)
                .putExtra("projectBean", new ProjectBean("电费", 0, null, ClassifyProject.GuangDaComit, "2"))
                .putExtra("orderBean", new OrderBean("GD9", "30.00"));
        PayByMoneyActivity screen = Robolectric.buildActivity(PayByMoneyActivity.class, start).setup().get();
        ((GridPasswordView) screen.findViewById(R.id.pswView)).setPassword(password);
        return screen;
    }

    @Test
    public void theWalletShowsItsBalanceAndLeadsToItsFunctions() throws Exception {
        // wallet seeds a balance of 88.50; the screen shows it with the 元 suffix only after
        // loading, hence the wait.
        wallet(server, "88.50");
        MoneyActivity screen = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        waitUntil(() -> "88.50元".equals(text(screen, R.id.tv_balance)));
        // Each tap starts an activity at once; it is taken from the shadow's queue of started
        // intents without waiting.
        click(screen, R.id.ll_withdraw);
        assertEquals(WithdrawActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.ll_recharge);
        assertEquals(RechargeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paysWithThePayPassword() throws Exception {
        PayByMoneyActivity screen = payByPassword("123456");
        // Paying 30.00 from 100.00 leaves 70.00, and the order status goes from 0 to 1.
        waitUntil(screen::isFinishing);
        assertEquals("1", server.store().find("payOrder", "BillNo", "GD9").get("Status"));
        assertEquals("70.00", server.store().find("onlineAccount", "OnlineNo", "OL1").get("Fare"));
    }

    @Test
    public void refusesAWrongPayPassword() throws Exception {
        // 654321 does not match the seeded 123456, so the order stays at 0 and the screen stays
        // open.
        PayByMoneyActivity screen = payByPassword("654321");
        waitForToast("支付密码错误");
        assertEquals("0", server.store().find("payOrder", "BillNo", "GD9").get("Status"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void paysWithoutPassword() throws Exception {
        // Without a password the screen pays as soon as it opens, and the balance goes from 10.00
        // to 9.70, a 0.30 charge.
        wallet(server, "10.00");
        PayByMoneyNoPasswordActivity screen = Robolectric.buildActivity(PayByMoneyNoPasswordActivity.class).setup().get();
        waitForToast("交易成功");
        assertTrue(screen.isFinishing());
        assertEquals("9.70", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
    }

    @Test
    public void aFailedPaymentWithoutPasswordSaysSoAndStaysOpen() throws Exception {
        wallet(server, "10.00");
        // Replacing the payment route with one that throws makes the call fail: the screen shows
        // its parse-error toast, stays open and leaves the balance at 10.00.
        server.route("PinganBankService/PAHuiYuanJianMianMiJiaoYi", (r, st) -> {
            throw new IllegalStateException("the bank is down");
        });
        PayByMoneyNoPasswordActivity screen = Robolectric.buildActivity(PayByMoneyNoPasswordActivity.class).setup().get();
        waitForToast("解析错误");
        assertTrue(!screen.isFinishing());
        assertEquals("10.00", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
    }

    @Test
    public void withdrawsToTheBankCardWithTheSmsCode() throws Exception {
        wallet(server, "100.00");
        // The withdrawable amount is set to 100.00 and saved before the screen opens; a request
        // for 500 is then refused at once without a server round trip, while 40 goes through.
        user.setPATotalTranOutAmount("100.00");
        com.garvalio.lehelper.util.UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        server.store().insert("bankCard", row("ThirdCustId", ID_CARD, "CustAcctId", ACCOUNT, "CustName", "张三",
                "AcctId", "6222020012345678", "BankName", "工商银行", "Bound", "1"));
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The card line ends with the last four digits of the seeded card number, 5678.
        waitUntil(() -> text(screen, R.id.tv_bank_card).endsWith("尾号5678"));

        type(screen, R.id.et_money, "500");
        click(screen, R.id.bt_code);
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_money, "40");
        click(screen, R.id.bt_code);
        waitForToast("短信已发送给尾号0002的手机");
        // The code is taken from the smsCode row whose purpose is withdraw.
        type(screen, R.id.et_code, (String) server.store().find("smsCode", "Purpose", "withdraw").get("Code"));
        click(screen, R.id.btn_confirm);
        // confirmTips accepts the confirmation that stands between the confirm tap and the success
        // toast.
        confirmTips();
        waitForToast("提现申请成功");
        // Withdrawing 40 from 100.00 leaves 60.00, and a withdrawal row names the seeded card as
        // the destination account.
        assertEquals("60.00", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("TotalBalance"));
        assertEquals("6222020012345678", server.store().find("withdrawal", "CustAcctId", ACCOUNT).get("OutAcctId"));
    }

    @Test
    public void changesTheWalletPhone() throws Exception {
        wallet(server, "0.00");
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, "13900000009");
        // The repeated number differs in its last digit, so the code request is refused at once
        // with the mismatch toast.
        type(screen, R.id.et_re_phone, "13900000008");
        click(screen, R.id.bt_code);
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_re_phone, "13900000009");
        click(screen, R.id.bt_code);
        waitForToast("短信已发送给原绑定手机");
        // The purpose changePhone picks this flow's code out of the smsCode table.
        type(screen, R.id.et_code, (String) server.store().find("smsCode", "Purpose", "changePhone").get("Code"));
        click(screen, R.id.btn_confirm);
        confirmTips();
        waitForToast("手机号修改成功");
        // The account's MobilePhone becomes the new number once the change succeeds.
        assertEquals("13900000009", server.store().find("paAccount", "CustAcctId", ACCOUNT).get("MobilePhone"));
    }
}
