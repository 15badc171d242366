/*
 * Robolectric tests for the resident health card screens, run against a stub server whose store
 * each test seeds and then reads back. Screens are built with Robolectric and driven through the
 * PayTestSupport helpers. Each test checks the intent a screen starts, the latest toast or a
 * stored row. Camera steps are played by writing a real JPEG to the path the started intent names
 * and then returning RESULT_OK to the screen. Across the tests, a card row's "Status" becomes "0"
 * on submission, goes from "2" to "3" on binding, and from "3" back to "2" on unbinding.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.view.ocr.CameraActivity1;
import com.garvalio.stub.StubServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Map;

import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.PHONE;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.click;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.dialogWith;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.text;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.type;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The resident health card: submit the information, bind the passed card, the card, its QR code, institutions. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {
    /**
     * Stub server for the current test, used to seed and query the "healthCard", "helpCenter" and
     * "hospital" tables.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with the server returned by server() and a
        // logged-in application.
        server = server();
        login(RuntimeEnvironment.getApplication());
    }

    /** the camera screen that the intent started writes a photo to its file and returns */
    private static void photograph(Activity screen, Intent camera, String file, Intent result) throws Exception {
        // The file is written before the result is delivered, so it already exists when the screen
        // handles the result. A 40x30 bitmap compressed as JPEG at quality 90 is enough to give a
        // readable picture.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Every call in this class passes null as the result intent, so the screen only learns
        // from the request it started that the photo is ready.
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
        waitUntil(() -> true);
    }

    /**
     * The same person with ID_CARD and an empty bank number is passed as "personalInfo" to both
     * the bind screen and the card screen.
     */
    private static Intent withPerson(Class<?> screen) {
        PersonInfoBean person = new PersonInfoBean();
        person.setName("张三");
        person.setIDCardNo(ID_CARD);
        person.setAuditTime("2026-12-01");
        person.setBankNo("");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("personalInfo", person);
    }

    /**
     * Walks the whole application: the head photo, both ID sides through the ID camera, typed
     * fields, a rejected card number, a successful submission, and then a resubmission of the
     * refused row as the server stored it.
     */
    @Test
    public void appliesWithPhotosTheOcrReadsNoWordsFromAndResubmitsWithTheKeptPictures() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the head photo's camera intent
        // resolves to a handler.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        SubmitInformationActivity screen = Robolectric.buildActivity(SubmitInformationActivity.class).setup().get();
        // The head photo is taken through the dialog's camera option; the intent that starts
        // carries the "path" extra the photo must be written to.
        click(screen, R.id.iv_head);
        Tap.tap(dialogWith(R.id.tv_camera).findViewById(R.id.tv_camera));
        Intent camera = waitForStarted(screen);
        photograph(screen, camera, camera.getStringExtra("path"), null);
        // Each ID side is played on two levels: the capture result goes to the ID camera screen,
        // then that screen's own result code and intent are handed back to the submit screen.
        for (int side : new int[]{R.id.iv_card_font, R.id.iv_card_back}) {
            click(screen, side);
            Intent idCamera = waitForStarted(screen);
            // the ID camera screen hands the camera app a content:// file of its own and returns when it wrote it
            CameraActivity1 idScreen = Robolectric.buildActivity(CameraActivity1.class, idCamera).setup().get();
            Intent capture = waitForStarted(idScreen);
            assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
            photograph(idScreen, capture, idCamera.getStringExtra("outputFilePath"), null);
            Shadows.shadowOf(screen).receiveResult(idCamera, Shadows.shadowOf(idScreen).getResultCode(),
                    Shadows.shadowOf(idScreen).getResultIntent());
            waitUntil(() -> true);
        }
        // the OCR service read no words: the photos stay and the fields are left for typing
        assertEquals("", text(screen, R.id.et_user_name));
        // A non-null tag on the back image shows that the photo was kept even though no words were
        // read from it.
        assertNotNull(screen.findViewById(R.id.iv_card_back).getTag());
        type(screen, R.id.et_user_name, "张三");
        type(screen, R.id.et_user_born_date, "1990.01.01");
        type(screen, R.id.et_user_gender, "男");
        type(screen, R.id.et_user_nation, "汉");
        type(screen, R.id.et_user_card_number, "410102199202022222");
        type(screen, R.id.et_user_card_validity_date, "2015.03.04-2035.03.04");
        type(screen, R.id.et_user_phone, PHONE);
        // The first commit uses a card number other than ID_CARD and only gets a toast. Retyping
        // ID_CARD lets the second commit open SubmitSuccessActivity.
        click(screen, R.id.btn_commit);
        assertEquals("请输入实名认证的身份证号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_user_card_number, ID_CARD);
        click(screen, R.id.btn_commit);
        assertEquals(SubmitSuccessActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        // The row is found by IDCardNo. The gender typed on the screen is stored as Sex "1".
        Map<String, Object> card = server.store().find("healthCard", "IDCardNo", ID_CARD);
        assertEquals("0", card.get("Status"));
        assertEquals("1", card.get("Sex"));

        // refused: the application comes back with the pictures the server keeps, and goes again unchanged
        card.put("Status", "1");
        // A Gson round trip turns the store's row map into a PersonInfoBean, so the second screen
        // gets exactly the fields the server holds, picture fields included.
        PersonInfoBean person = new Gson().fromJson(new Gson().toJson(card), PersonInfoBean.class);
        SubmitInformationActivity again = Robolectric.buildActivity(SubmitInformationActivity.class,
                new Intent().putExtra("personalInfo", person)).setup().get();
        // The test waits until the head image and both ID images have loaded as bitmaps before it
        // commits.
        for (int id : new int[]{R.id.iv_head, R.id.iv_card_font, R.id.iv_card_back}) {
            waitUntil(() -> ((ImageView) again.findViewById(id)).getDrawable() instanceof BitmapDrawable);
        }
        click(again, R.id.btn_commit);
        assertEquals(SubmitSuccessActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
        // Sending the refused application again, unchanged, sets its Status back to "0".
        assertEquals("0", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
    }

    /**
     * Binds a card whose stored Status is "2". A bind tap without cb_agree checked only gets a
     * toast; after checking it, the tap opens the card screen and the row becomes "3".
     */
    @Test
    public void bindsThePassedCard() throws Exception {
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "Status", "2"));
        BindResidentHealthCardActivity screen = Robolectric.buildActivity(BindResidentHealthCardActivity.class,
                withPerson(BindResidentHealthCardActivity.class)).setup().get();
        click(screen, R.id.btn_bind_resident_health_card);
        assertEquals("请勾选服务条款", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.cb_agree);
        click(screen, R.id.btn_bind_resident_health_card);
        assertEquals(ResidentHealthCardActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertEquals("3", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
    }

    /**
     * The terms link reads the "helpCenter" row with code HealthCardHelp and opens WebActivity
     * with an InfoBean whose PUBTITLE is that row's title.
     */
    @Test
    public void theTermsOpenFromTheBindScreen() throws Exception {
        server.store().insert("helpCenter", row("code", "HealthCardHelp", "ID", 1, "PUBTITLE", "居民健康卡服务条款",
                "DETAIL", "<p>条款</p>"));
        BindResidentHealthCardActivity screen = Robolectric.buildActivity(BindResidentHealthCardActivity.class,
                withPerson(BindResidentHealthCardActivity.class)).setup().get();
        click(screen, R.id.tv_resident_health_card_notice);
        Intent terms = waitForStarted(screen);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("居民健康卡服务条款", ((InfoBean) terms.getSerializableExtra("infoBean")).getPUBTITLE());
    }

    /**
     * The refused row has no picture fields, so commit stops at the empty-head-photo toast. Status
     * stays "1", which shows nothing reached the server.
     */
    @Test
    public void aRefusedApplicationWhosePicturesDidNotComeAsksForThemInsteadOfSending() throws Exception {
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "Sex", "1", "Nation", "汉",
                "Birthday", "1990.01.01", "IDCardValidDate", "2015.03.04-2035.03.04", "PhoneNumber", PHONE, "CellphoneNumber", PHONE,
                "Status", "1"));
        PersonInfoBean person = new Gson().fromJson(new Gson().toJson(server.store().find("healthCard", "IDCardNo", ID_CARD)),
                PersonInfoBean.class);
        SubmitInformationActivity again = Robolectric.buildActivity(SubmitInformationActivity.class,
                new Intent().putExtra("personalInfo", person)).setup().get();
        click(again, R.id.btn_commit);
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
    }

    @Test
    public void theCardShowsItsQrCodeAndUnbinds() throws Exception {
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "Status", "3"));
        ResidentHealthCardActivity card = Robolectric.buildActivity(ResidentHealthCardActivity.class,
                withPerson(ResidentHealthCardActivity.class)).setup().get();
        assertEquals("410102********234", text(card, R.id.idcard_tv));

        click(card, R.id.tv_resident_health_card_qr);
        Intent qrIntent = waitForStarted(card);
        HealthCardQrActivity qr = Robolectric.buildActivity(HealthCardQrActivity.class, qrIntent).setup().get();
        waitUntil(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        click(card, R.id.tv_unbind_resident_health_card);
        Tap.tap(dialogWith(R.id.submit).findViewById(R.id.submit));
        assertEquals(BindResidentHealthCardActivity.class.getName(), waitForStarted(card).getComponent().getClassName());
        assertEquals("2", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
    }

    /**
     * Of the three hospitals, two share CityCode 0371, and the test expects the list to settle at
     * exactly those two rows; the 0379 row is left out.
     */
    @Test
    public void listsTheInstitutionsOfTheCity() throws Exception {
        server.store().insert("hospital", row("CityCode", "0371", "HosName", "郑州市第一人民医院", "HosLevel", "三甲"));
        server.store().insert("hospital", row("CityCode", "0371", "HosName", "郑州市中心医院", "HosLevel", "三甲"));
        server.store().insert("hospital", row("CityCode", "0379", "HosName", "洛阳市中心医院", "HosLevel", "三甲"));
        MedicalInstitutionActivity screen = Robolectric.buildActivity(MedicalInstitutionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
