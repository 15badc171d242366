/*
 * Drives the real-name screens under Robolectric against a stub server, then checks both what the
 * screens show and what the server's store holds afterwards. Each test starts from setUp, which
 * takes the StubServer handed out by PayTestSupport and logs a user in. The test then builds one
 * screen, types into its fields through the support helpers and clicks its buttons. Results are
 * read from toasts, from the intent a screen starts, or from store rows looked up by one column
 * value. Steps that reach the server are awaited with waitForToast, waitForStarted or waitUntil,
 * while refusals made on the screen itself are asserted right after the click.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.graphics.Bitmap;

import com.garvalio.lehelper.R;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-name certification: the ID certification, the bank-card real-name confirmation and its result. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Kept so tests can seed the stub's store and read it back; set again in setUp before every
     * test.
     */
    private StubServer server;

    /**
     * Runs before each test: it fetches the server whose store the test inspects, then logs in on
     * the Robolectric application, so each screen below opens with a logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void certifiesTheIdAndGoesOnToTheBankCard() throws Exception {
        // IdCardActivity is built but held as a TrueNameConfirmActivity, which compiles only
        // because it extends that class; it is then driven through the same name, number and
        // submit ids.
        TrueNameConfirmActivity screen = Robolectric.buildActivity(IdCardActivity.class).setup().get();
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_no, ID_CARD);
        // Setting a bitmap as the card photo satisfies the photo check that
        // refusesAWrongIdOrAMissingPhoto shows failing without one.
        screen.setCardPhoto(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(screen, R.id.btn_submit);

        // Submitting goes through the server, so the test waits for the started intent rather than
        // reading it at once; it must open the bank-card confirmation and carry the ID number.
        Intent next = waitForStarted(screen);
        assertEquals(PATrueNameConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID_CARD, next.getStringExtra("idCard"));
        // The certification row is looked up by the logged-in user's phone and must hold status 1
        // and the typed name.
        Map<String, Object> stored = server.store().find("certification", "CellPhoneNumber", PHONE);
        assertEquals(1, stored.get("CertificationStatus"));
        assertEquals("张三", stored.get("Name"));
    }

    @Test
    public void refusesAWrongIdOrAMissingPhoto() throws Exception {
        // Two submits on one screen: an 18-digit number the screen rejects stops at the format
        // check, then ID_CARD passes it and stops at the missing photo, so the format check runs
        // before the photo check.
        TrueNameConfirmActivity screen = Robolectric.buildActivity(TrueNameConfirmActivity.class).setup().get();
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_no, "410102199001011235");
        click(screen, R.id.btn_submit);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_card_no, ID_CARD);
        click(screen, R.id.btn_submit);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, so the certification table stays empty.
        assertTrue(server.store().table("certification").isEmpty());
    }

    @Test
    public void refusesAMistypedIdAndTakesAnOldFifteenDigitOne() throws Exception {
        TrueNameConfirmActivity screen = Robolectric.buildActivity(TrueNameConfirmActivity.class).setup().get();
        type(screen, R.id.et_name, "张三");
        // This number has a letter O among its digits, so the format check refuses it.
        type(screen, R.id.et_card_no, "4101021990O1011234");
        click(screen, R.id.btn_submit);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        // A 15-digit number passes the format check, shown by the next refusal being the
        // missing-photo one.
        type(screen, R.id.et_card_no, "410102900101123");
        click(screen, R.id.btn_submit);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmsTheRealNameWithABankCardAndShowsIt() throws Exception {
        // The confirmation screen is opened with the name and ID number as extras, the way the ID
        // screen hands them on.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PATrueNameConfirmActivity.class)
                .putExtra("name", "张三").putExtra("idCard", ID_CARD);
        PATrueNameConfirmActivity confirm = Robolectric.buildActivity(PATrueNameConfirmActivity.class, start).setup().get();
        type(confirm, R.id.et_banknumber, "6222020012345678");
        type(confirm, R.id.et_phone, PHONE);
        // Tapping the bank-name field opens a list, and pick chooses its first entry.
        click(confirm, R.id.et_bankname);
        pick(R.id.lv_list, 0);
        // Requesting the code goes to the server, so the test waits for the sent-code toast before
        // reading the store.
        click(confirm, R.id.bt_code);
        waitForToast("短信验证码已发送到您的手机");
        // the wallet was opened on the way (no sub-account yet)
        assertEquals("张三", server.store().find("paAccount", "ThirdCustId", ID_CARD).get("CustName"));

        // The code is read from the smsCode row keyed by the card number, so the test never needs
        // to know which code the server generated.
        type(confirm, R.id.et_code, (String) server.store().find("smsCode", "Key", "6222020012345678").get("Code"));
        click(confirm, R.id.bt_bind);
        waitForToast("提交成功");
        assertTrue(confirm.isFinishing());
        // After binding, the certification row for the phone moves to RealNameStatus 2.
        assertEquals(2, server.store().find("certification", "CellPhoneNumber", PHONE).get("RealNameStatus"));

        // A new show screen loads the status itself; waitUntil polls until the passed text
        // appears, and only then is the ID number checked.
        PATrueNameShowActivity show = Robolectric.buildActivity(PATrueNameShowActivity.class).setup().get();
        waitUntil(() -> "已通过".equals(text(show, R.id.tv_true_name_status)));
        assertEquals(ID_CARD, text(show, R.id.tv_id_num));
    }

    @Test
    public void refusesAWrongSmsCode() throws Exception {
        // An account, an unbound card and a code of 123456 for that card are seeded directly, so
        // binding can be tried without requesting a code first.
        server.store().insert("paAccount", row("ThirdCustId", ID_CARD, "CustAcctId", "8889", "CustName", "张三",
                "TotalBalance", "0.00", "TotalTranOutAmount", "0.00"));
        server.store().insert("bankCard", row("ThirdCustId", ID_CARD, "CustAcctId", "8889", "AcctId", "6222020012345678",
                "MobilePhone", PHONE, "Bound", "0"));
        server.store().insert("smsCode", row("SerialNo", "SN1", "Code", "123456", "Purpose", "bindCard", "Key", "6222020012345678"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PATrueNameConfirmActivity.class)
                .putExtra("name", "张三").putExtra("idCard", ID_CARD);
        PATrueNameConfirmActivity confirm = Robolectric.buildActivity(PATrueNameConfirmActivity.class, start).setup().get();
        type(confirm, R.id.et_banknumber, "6222020012345678");
        // 000000 differs from the seeded 123456, so binding is refused and the card's Bound flag
        // stays 0.
        type(confirm, R.id.et_code, "000000");
        click(confirm, R.id.bt_bind);
        waitForToast("短信验证码错误");
        assertEquals("0", server.store().find("bankCard", "AcctId", "6222020012345678").get("Bound"));
    }
}
