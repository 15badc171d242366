/*
 * Robolectric tests of the "mine" tab's screens against a stub server: own info (nickname, gender,
 * city, portrait), messages, feedback and about with its version dialog. setUp registers and logs
 * in a user before every test, so every screen here runs with a session. fromMineTab builds a
 * fresh MainActivity, switches to tab index 3, taps one item and returns the intent it starts, and
 * the target screen is then built from that intent. Most checks look both at the server's store
 * and at the user kept by UserManager, since a change is expected to reach both.
 */
package com.garvalio.lehelper.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.garvalio.lehelper.Tap;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.lehelper.view.UpdateVersionDialog;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Map;

import static com.garvalio.lehelper.HomeTestSupport.PHONE;
import static com.garvalio.lehelper.HomeTestSupport.click;
import static com.garvalio.lehelper.HomeTestSupport.idle;
import static com.garvalio.lehelper.HomeTestSupport.login;
import static com.garvalio.lehelper.HomeTestSupport.registered;
import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.type;
import static com.garvalio.lehelper.HomeTestSupport.waitForStarted;
import static com.garvalio.lehelper.HomeTestSupport.waitForToast;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "mine" tab's jobs: own info (nickname), messages, feedback, about with the version check. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Stub server of the running test, replaced in setUp.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        registered(server);
        // Runs after registered so the login matches a user the server already holds.
        login(RuntimeEnvironment.getApplication());
    }

    /** clicks an item of the main screen's "mine" tab and returns the screen it starts */
    private Intent fromMineTab(int id) throws Exception {
        // Each call builds its own MainActivity; tab 3's views exist only after the tab switch,
        // hence the wait before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil(() -> main.findViewById(id) != null);
        com.garvalio.lehelper.Tap.tap(main.findViewById(id));
        // Pending work is run before the started intent is read, so a start posted by the tap is
        // not missed.
        idle();
        return waitForStarted(main);
    }

    @Test
    public void savesTheNicknameOnTheServer() throws Exception {
        Intent toSelf = fromMineTab(R.id.ll_self);
        assertEquals(SelfInfoActivity.class.getName(), toSelf.getComponent().getClassName());
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class, toSelf).setup().get();
        // The nickname row opens a dialog, and ShadowDialog.getLatestDialog() is read right after,
        // so no other dialog may open in between.
        click(screen, R.id.ll_nick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.nick_et)).setText("新昵称");
        com.garvalio.lehelper.Tap.tap(dialog.findViewById(R.id.positive));
        // The server row and the stored user are waited for separately, since the two updates need
        // not finish at the same time.
        waitUntil(() -> "新昵称".equals(server.store().find("user", "CELLPHONENUMBER", PHONE).get("NICKNAME")));
        waitUntil(() -> "新昵称".equals(UserManager.getInstance().getUser(screen).getNICKNAME()));

        // the single-field nickname screen refuses an empty name with its own message
        SelfNameActivity nameScreen = Robolectric.buildActivity(SelfNameActivity.class).setup().get();
        type(nameScreen, R.id.et_content, "");
        click(nameScreen, R.id.btn_save);
        waitForToast("昵称");
    }

    @Test
    public void aCancelledNicknameIsNotSentWithTheNextChange() throws Exception {
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class, fromMineTab(R.id.ll_self)).setup().get();
        click(screen, R.id.ll_nick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.nick_et)).setText("不要的昵称");
        // Cancel must drop the typed nickname; the gender change that follows is what would carry
        // a leftover value to the server.
        Tap.tap(dialog.findViewById(R.id.cancel));
        click(screen, R.id.ll_sex);
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl));
        // Choosing the girl option is stored as GENDER "0"; once it arrives, the nickname on the
        // server and on the stored user must still be the registered one.
        waitUntil(() -> "0".equals(server.store().find("user", "CELLPHONENUMBER", PHONE).get("GENDER")));
        assertEquals("小王", server.store().find("user", "CELLPHONENUMBER", PHONE).get("NICKNAME"));
        waitUntil(() -> "0".equals(UserManager.getInstance().getUser(screen).getGENDER()));
        assertEquals("小王", UserManager.getInstance().getUser(screen).getNICKNAME());
    }

    @Test
    public void confirmingTheCityThePickerShowsFirstSavesIt() throws Exception {
        // Built without an intent, so the screen reads everything from the stored user.
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        click(screen, R.id.ll_city);
        // Confirming without scrolling saves the first province and city the picker shows; the
        // shown text must not contain "null", which would mean one of the two was missing.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confim));
        String shown = com.garvalio.lehelper.HomeTestSupport.text(screen, R.id.tv_city);
        assertTrue(shown, !shown.contains("null"));
        // The server keeps province and city apart, and joined with one space they must equal the
        // text on the screen.
        waitUntil(() -> shown.equals(server.store().find("user", "CELLPHONENUMBER", PHONE).get("PROVINCENAME") + " "
                + server.store().find("user", "CELLPHONENUMBER", PHONE).get("CITYNAME")));
    }

    @Test
    public void aNewPortraitShowsAgainWhenOwnInfoAndTheMineTabRestart() throws Exception {
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class, fromMineTab(R.id.ll_self)).setup().get();
        click(screen, R.id.ll_head);
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        // the gallery hands back a picture, the system crop page its square
        File picture = File.createTempFile("portrait", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The order matters: the gallery result makes the screen ask for a crop, and only then is
        // there a second request for the crop result to answer. The crop result carries its bitmap
        // in the "data" extra.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> !UserManager.getInstance().getUser(screen).getPORTRAITURL().isEmpty());
        // The greedy pattern removes everything up to the last "id=", so a portrait address ending
        // in id=F3 yields F3, the key of the uploaded file row.
        String kept = UserManager.getInstance().getUser(screen).getPORTRAITURL().replaceAll(".*id=", "");
        assertTrue(((byte[]) server.store().find("uploadFile", "Id", kept).get("bytes")).length > 0);

        // A second own-info screen and a second main screen are built from scratch, so the
        // portrait must come from the saved address, not from the first screen's memory.
        SelfInfoActivity again = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        waitUntil(() -> showsLoadedPicture(again.findViewById(R.id.iv_head)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil(() -> showsLoadedPicture(main.findViewById(R.id.iv_head)));
    }

    /** the image view shows a picture loaded from its address (not the placeholder), faded in or not */
    private static boolean showsLoadedPicture(View view) {
        // A missing view gives null, which fails the instanceof test, so the caller's wait goes
        // on.
        Drawable shown = view == null ? null : ((ImageView) view).getDrawable();
        if (shown instanceof TransitionDrawable) {
            // With a fade-in the image is a TransitionDrawable whose layer 1 is the loaded picture
            // and layer 0 the placeholder.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }

    @Test
    public void listsTheMessagesAndMarksThemRead() throws Exception {
        // Two unread messages (STATUS 0) for the logged-in phone.
        server.store().insert("homeMessage", row("CELLPHONENUMBER", PHONE, "ID", 1, "MESSTITLE", "通知", "MESSCONTENT", "您的订单已完成",
                "ADDTIME", "2026-12-01 10:00:00", "STATUS", 0));
        server.store().insert("homeMessage", row("CELLPHONENUMBER", PHONE, "ID", 2, "MESSTITLE", "通知", "MESSCONTENT", "欢迎使用",
                "ADDTIME", "2026-12-02 10:00:00", "STATUS", 0));
        Intent toMessages = fromMineTab(R.id.ll_my_message);
        assertEquals(MessageActivity.class.getName(), toMessages.getComponent().getClassName());

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, toMessages).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // tv_right marks all messages read; the wait below holds only once every message row of
        // this phone has STATUS "1".
        click(screen, R.id.tv_right);
        waitUntil(() -> {
            for (Map<String, Object> m : server.store().findAll("homeMessage", "CELLPHONENUMBER", PHONE)) {
                // String.valueOf lets the check pass whether the store keeps the status as a
                // number or as text.
                if (!"1".equals(String.valueOf(m.get("STATUS")))) return false;
            }
            return true;
        });
    }

    @Test
    public void sendsFeedbackAfterCheckingTheFields() throws Exception {
        Intent toFeedback = fromMineTab(R.id.tv_feedback);
        assertEquals(FeedBackActivity.class.getName(), toFeedback.getComponent().getClassName());
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, toFeedback).setup().get();
        // The checks go in order: empty content first, then a seven-digit phone rejected as
        // invalid, then an eleven-digit phone that is accepted and sent.
        click(screen, R.id.btn_confim);
        waitForToast("请您提出反馈意见!");
        type(screen, R.id.edt_content, "希望增加夜间公交线路");
        type(screen, R.id.edt_phone, "1380000");
        click(screen, R.id.btn_confim);
        waitForToast("请输入正确的电话号码!");
        type(screen, R.id.edt_phone, "13800000009");
        click(screen, R.id.btn_confim);
        waitForToast("感谢您的反馈");
        // The saved row is found by the logged-in phone, not by the phone typed into the form.
        assertEquals("希望增加夜间公交线路", server.store().find("feedback", "CellPhoneNumber", PHONE).get("FeedContent"));
    }

    @Test
    public void aboutOffersTheNewerVersion() throws Exception {
        // The server offers a latest version "78" with a minimum of "70"; opening about is
        // expected to bring up UpdateVersionDialog with no other action.
        server.store().insert("appVersion", row("AppType", "LEAndroidAPP", "LastestVersion", "78", "MinVersion", "70",
                "Content", "修复已知问题", "DownLoadUrl", "http://127.0.0.1:18080/app.apk"));
        // About row with every contact filled in.
        server.store().insert("aboutUs", row("code", "AboutUs", "WebSite", "www.example.com", "Weixin", "city-helper",
                "AboutUs", "<p>城市服务</p>", "PhoneNumber", "400-000-0000", "Email", "help@example.com"));
        Intent toAbout = fromMineTab(R.id.tv_about);
        assertEquals(AboutusActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutusActivity screen = Robolectric.buildActivity(AboutusActivity.class, toAbout).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passing the waits means the contact data reached the screen after the version dialog
        // appeared.
        waitUntil(() -> "400-000-0000".equals(texts(screen.getWindow().getDecorView(), "400-000-0000")));
    }

    @Test
    public void aboutShowsTheContactsTheServerHolds() throws Exception {
        // no WeChat account and no mail address
        server.store().insert("aboutUs", row("code", "AboutUs", "WebSite", "www.example.com",
                "AboutUs", "<p>城市服务</p>", "PhoneNumber", "400-000-0000"));
        AboutusActivity screen = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        waitUntil(() -> "400-000-0000".equals(texts(screen.getWindow().getDecorView(), "400-000-0000")));
        assertEquals("www.example.com", texts(screen.getWindow().getDecorView(), "www.example.com"));
    }

    /** the text if some text view under root shows exactly it, else null */
    private static String texts(View root, String wanted) {
        // Returns the wanted string or null instead of a boolean, so a failed assertEquals prints
        // what was missing.
        return com.garvalio.lehelper.StartApp.texts(root).contains(wanted) ? wanted : null;
    }
}
