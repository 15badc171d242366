/*
 * Drives the account screens end to end against the StubServer. Each test builds a screen with
 * Robolectric, types into and taps its controls, and waits for the toast or started activity that
 * each step should produce. It then checks the rows the server stored and the user that
 * UserManager keeps on the device. setUp saves a null user before every test, so a login left by
 * an earlier test can't change which screen a flow reaches. Tests that need an existing account
 * call registered(server) first, and smsCode only works after the app has asked the server for a
 * code.
 */
package com.garvalio.lehelper.activitys;

import android.app.Dialog;
import android.content.Intent;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.garvalio.lehelper.HomeTestSupport.PASSWORD;
import static com.garvalio.lehelper.HomeTestSupport.PHONE;
import static com.garvalio.lehelper.HomeTestSupport.click;
import static com.garvalio.lehelper.HomeTestSupport.login;
import static com.garvalio.lehelper.HomeTestSupport.registered;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.type;
import static com.garvalio.lehelper.HomeTestSupport.waitForStarted;
import static com.garvalio.lehelper.HomeTestSupport.waitForToast;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Register with an SMS code, log in, the forgotten password in two steps, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set afresh in setUp; the tests use it to seed rows and to read back what the app wrote.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Finds the smsCode row whose CellPhoneNumber is PHONE and returns its ValidCode as text. It
     * asserts when no row exists, which is the case until a code request has reached the server.
     */
    private String smsCode() {
        Map<String, Object> sent = server.store().find("smsCode", "CellPhoneNumber", PHONE);
        assertNotNull("no SMS code was sent", sent);
        return String.valueOf(sent.get("ValidCode"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPasswordThenOpensHome() throws Exception {
        registered(server);
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // The first tap has both fields empty and must hit the phone check. The password check
        // only shows once a phone is typed, so the order of these steps matters.
        click(screen, R.id.bt_login);
        waitForToast("输入机号码");
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.bt_login);
        waitForToast("输入密码");
        // With both fields filled the login goes ahead, and the wrong password must be refused
        // before the correct one is tried on the same screen.
        type(screen, R.id.et_pwd, "wrong-one");
        click(screen, R.id.bt_login);
        waitForToast("密码错误");

        type(screen, R.id.et_pwd, PASSWORD);
        click(screen, R.id.bt_login);
        Intent home = waitForStarted(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        User user = UserManager.getInstance().getUser(screen);
        assertEquals(PHONE, user.getCELLPHONENUMBER());
        // The token saved on the device must equal the one stored for that user's row on the
        // server, not just any value.
        assertEquals(server.store().find("user", "CELLPHONENUMBER", PHONE).get("TOKEN"), user.getTOKEN());
    }

    @Test
    public void registersFromTheLoginScreenWithTheSmsCode() throws Exception {
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(loginScreen, R.id.tv_register);
        Intent toRegister = waitForStarted(loginScreen);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(screen, R.id.et_name, PHONE);
        click(screen, R.id.bt_code);
        waitForToast("验证码已发送");
        // Types a code that is sure to differ from the one sent: a sent 000000 gives 111111, and
        // any other code gives 000000. The register attempt below therefore always ends on the
        // wrong-code toast.
        type(screen, R.id.et_code, "000000".equals(smsCode()) ? "111111" : "000000");
        type(screen, R.id.et_pwd, PASSWORD);
        // The first register attempt comes before cb_register is ticked and must be refused for
        // the agreement. Only after ticking does the code itself get checked.
        click(screen, R.id.bt_register);
        waitForToast("请先阅读用户协议！");
        click(screen, R.id.cb_register);
        click(screen, R.id.bt_register);
        waitForToast("验证码错误");

        // Now the right code is typed. Success must open home, store the typed password in the
        // server's user row and keep PHONE as the saved user.
        type(screen, R.id.et_code, smsCode());
        click(screen, R.id.bt_register);
        waitForToast("注册成功!");
        assertEquals(MainActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertEquals(PASSWORD, server.store().find("user", "CELLPHONENUMBER", PHONE).get("PASSWORD"));
        assertEquals(PHONE, UserManager.getInstance().getUser(screen).getCELLPHONENUMBER());
    }

    @Test
    public void resetsAForgottenPasswordInTwoSteps() throws Exception {
        registered(server);
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(loginScreen, R.id.tv_forget_pwd);
        Intent toStep1 = waitForStarted(loginScreen);
        assertEquals(ForgetPwd1Activity.class.getName(), toStep1.getComponent().getClassName());

        // Each step is built from the intent the previous screen started, so whatever extras that
        // screen attached carry over.
        ForgetPwd1Activity step1 = Robolectric.buildActivity(ForgetPwd1Activity.class, toStep1).setup().get();
        type(step1, R.id.et_name, PHONE);
        click(step1, R.id.bt_code);
        waitForToast("验证码已发送");
        type(step1, R.id.et_code, smsCode());
        click(step1, R.id.bt_next);
        Intent toStep2 = waitForStarted(step1);
        assertEquals(ForgetPwd2Activity.class.getName(), toStep2.getComponent().getClassName());

        ForgetPwd2Activity step2 = Robolectric.buildActivity(ForgetPwd2Activity.class, toStep2).setup().get();
        // Mismatched passwords are refused before the matching pair is sent. Afterwards the server
        // row must hold newpass1.
        type(step2, R.id.et_pwd, "newpass1");
        type(step2, R.id.et_repwd, "newpass2");
        click(step2, R.id.bt_confim);
        waitForToast("两次密码不一致！");
        type(step2, R.id.et_repwd, "newpass1");
        click(step2, R.id.bt_confim);
        waitForToast("密码已重置!请使用新密码登录");
        assertEquals("newpass1", server.store().find("user", "CELLPHONENUMBER", PHONE).get("PASSWORD"));
    }

    @Test
    public void logsOutFromTheSettings() throws Exception {
        registered(server);
        // Saves a logged-in user on the device so the settings screen has someone to log out.
        login(RuntimeEnvironment.getApplication());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen, R.id.bt_exit);
        // The exit button opens a confirmation dialog. Its OK button is tapped through Tap, so it
        // must really be shown with a size on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.garvalio.lehelper.Tap.tap(dialog.findViewById(R.id.btn_ok));
        Intent toLogin = waitForStarted(screen);
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        assertNull(UserManager.getInstance().getUser(screen));
    }

    @Test
    public void linksTheCustomerAccountAfterAnUnlinkedLogin() throws Exception {
        registered(server);
        // Seeds a second account with CUSTOMERID 31 beside the registered PHONE. Logging in with
        // it must lead to the link screen, where PHONE's own details are then entered.
        server.store().insert("user", com.garvalio.lehelper.HomeTestSupport.row("CELLPHONENUMBER", "13900000001",
                "PASSWORD", "other123", "CUSTOMERID", "31"));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen, R.id.ll_xuanyuan);
        type(screen, R.id.et_phone, "13900000001");
        type(screen, R.id.et_pwd, "other123");
        click(screen, R.id.bt_login);
        Intent toRelate = waitForStarted(screen);
        assertEquals(RelateCustomerActivity.class.getName(), toRelate.getComponent().getClassName());

        RelateCustomerActivity relate = Robolectric.buildActivity(RelateCustomerActivity.class, toRelate).setup().get();
        type(relate, R.id.et_phone, PHONE);
        type(relate, R.id.et_pwd, PASSWORD);
        click(relate, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), waitForStarted(relate).getComponent().getClassName());
        // The binding write may land after MainActivity starts. The test therefore polls until
        // PHONE's row carries BindOtherCustomerID 31 instead of asserting at once.
        waitUntil(() -> "31".equals(server.store().find("user", "CELLPHONENUMBER", PHONE).get("BindOtherCustomerID")));
        assertEquals(PHONE, UserManager.getInstance().getUser(relate).getCELLPHONENUMBER());
    }
}
