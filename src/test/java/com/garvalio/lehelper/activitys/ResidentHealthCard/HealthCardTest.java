package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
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
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.dialogWith;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.login;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.row;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.server;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.text;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.type;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The resident health card: submit the information, bind the passed card, the card, its QR code, institutions. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
    }

    private static void picture(ImageView view) {
        view.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("picked.jpg");
    }

    private static Intent withPerson(Class<?> screen) {
        PersonInfoBean person = new PersonInfoBean();
        person.setName("张三");
        person.setIDCardNo(ID_CARD);
        person.setAuditTime("2026-12-01");
        person.setBankNo("");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("personalInfo", person);
    }

    @Test
    public void submitsTheInformationForReview() throws Exception {
        SubmitInformationActivity screen = Robolectric.buildActivity(SubmitInformationActivity.class).setup().get();
        picture((ImageView) screen.findViewById(R.id.iv_head));
        picture((ImageView) screen.findViewById(R.id.iv_card_font));
        picture((ImageView) screen.findViewById(R.id.iv_card_back));
        type(screen, R.id.et_user_name, "张三");
        type(screen, R.id.et_user_born_date, "1990-01-01");
        type(screen, R.id.et_user_gender, "男");
        type(screen, R.id.et_user_nation, "汉");
        type(screen, R.id.et_user_card_number, "410102199202022222");
        type(screen, R.id.et_user_card_validity_date, "2015.03.04-2035.03.04");
        type(screen, R.id.et_user_phone, PHONE);
        click(screen, R.id.btn_commit);
        assertEquals("请输入实名认证的身份证号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_user_card_number, ID_CARD);
        click(screen, R.id.btn_commit);
        assertEquals(SubmitSuccessActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        Map<String, Object> card = server.store().find("healthCard", "IDCardNo", ID_CARD);
        assertEquals("0", card.get("Status"));
        assertEquals("1", card.get("Sex"));
    }

    @Test
    public void theIdCardPhotoGoesToOcrWhichIsUnavailable() throws Exception {
        SubmitInformationActivity screen = Robolectric.buildActivity(SubmitInformationActivity.class).setup().get();
        click(screen, R.id.iv_card_font);
        Intent camera = waitForStarted(screen);
        assertEquals(com.garvalio.lehelper.view.ocr.CameraActivity1.class.getName(), camera.getComponent().getClassName());
        assertEquals("IDCardFront", camera.getStringExtra("contentType"));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("contentType", "IDCardFront"));
        // the OCR stand-in has no service: the screen says so and the fields stay for typing
        com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast("网络错误,请检查网络连接");
        assertEquals("", text(screen, R.id.et_user_name));
    }

    @Test
    public void bindsThePassedCard() throws Exception {
        server.store().insert("healthCard", row("IDCardNo", ID_CARD, "Name", "张三", "Status", "2"));
        BindResidentHealthCardActivity screen = Robolectric.buildActivity(BindResidentHealthCardActivity.class,
                withPerson(BindResidentHealthCardActivity.class)).setup().get();
        click(screen, R.id.btn_bind_resident_health_card);
        assertEquals("请勾选服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        click(screen, R.id.btn_bind_resident_health_card);
        assertEquals(ResidentHealthCardActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertEquals("3", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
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
        dialogWith(R.id.submit).findViewById(R.id.submit).performClick();
        assertEquals(BindResidentHealthCardActivity.class.getName(), waitForStarted(card).getComponent().getClassName());
        assertEquals("2", server.store().find("healthCard", "IDCardNo", ID_CARD).get("Status"));
    }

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
