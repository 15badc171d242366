/*
 * Robolectric tests for the remote-diagnosis screens: doctor registration and its update, the
 * study list with paging, the study detail, payment and the paid list. Each test seeds the
 * StubServer store with doctor or study rows keyed by PHONE, then builds a screen. It drives the
 * screen through the static helpers of PayTestSupport and checks toasts, started Intents or the
 * rows the server stored. A picture is faked in one of two ways: a bitmap and file-name tag are
 * set on the ImageView directly, or the album Intent is answered with a temporary JPEG.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.waitUntil;
import static com.garvalio.lehelper.activitys.Payment.PayTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Remote diagnosis: doctor registration and its update, the studies, their payment and the paid list. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDiagnosisTest {
    /**
     * Stub backend; its "doctor" and "study" rows use PHONE as phoneNumber or userid, matching the
     * test user.
     */
    private StubServer server;

    /**
     * Gets the server and logs in before each test.
     */
    @Before
    public void setUp() throws Exception {
        server = server();
        login(RuntimeEnvironment.getApplication());
    }

    /**
     * Makes the view look as if a picture was chosen, giving it a bitmap and a file-name tag
     * without going through the album or camera.
     */
    private static void picture(ImageView view) {
        view.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("picked.jpg");
    }

    /** taps the picture, chooses 相册 and the album hands back a photo */
    private static void fromAlbum(Activity screen, int id) throws Exception {
        click(screen, id);
        // The chooser dialog is found by its tv_pic item, and tapping that item opens the album.
        Tap.tap(dialogWith(R.id.tv_pic).findViewById(R.id.tv_pic));
        Intent album = waitForStarted(screen);
        // The album's answer is a real 40x30 JPEG in a temporary file, returned as a file Uri in
        // the result data.
        File photo = File.createTempFile("album", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> true);
    }

    @Test
    public void registersADoctor() throws Exception {
        // The "doctor" extra is set on the starting Intent before setup.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DoctorRegisterActivity.class).putExtra("doctor", "医生");
        DoctorRegisterActivity screen = Robolectric.buildActivity(DoctorRegisterActivity.class, start).setup().get();
        click(screen, R.id.doctorRegister);
        // Registration is validated field by field; with nothing filled, the head picture is the
        // first complaint.
        assertEquals("头像不能为空!", ShadowToast.getTextOfLatestToast());

        picture((ImageView) screen.findViewById(R.id.iv_head));
        type(screen, R.id.et_name, "李医生");
        type(screen, R.id.et_card_no, ID_CARD);
        click(screen, R.id.ll_sex);
        Tap.tap(dialogWith(R.id.tv_boy).findViewById(R.id.tv_boy));
        click(screen, R.id.ll_job);
        Tap.tap(dialogWith(R.id.tv_job2).findViewById(R.id.tv_job2));
        click(screen, R.id.ll_site);
        Tap.tap(dialogWith(R.id.tv_site2).findViewById(R.id.tv_site2));
        // Choosing tv_site2 puts its label into tv_site, and that same text is later stored as
        // Career.
        assertEquals("椎体（间盘）", text(screen, R.id.tv_site));
        click(screen, R.id.doctorRegister);
        // With the head, name, id card, sex, job and site filled, the practising certificate is
        // the next missing item.
        assertEquals("执业医师资格证不能为空!", ShadowToast.getTextOfLatestToast());

        picture((ImageView) screen.findViewById(R.id.iv_doctor));
        picture((ImageView) screen.findViewById(R.id.iv_patient));
        click(screen, R.id.doctorRegister);
        // The screen finishes once the registration has been sent.
        waitUntil(screen::isFinishing);
        Map<String, Object> doctor = server.store().find("doctor", "phoneNumber", PHONE);
        assertEquals("李医生", doctor.get("doctorName"));
        assertEquals("椎体（间盘）", doctor.get("Career"));
        // A new registration is stored with Review "0".
        assertEquals("0", doctor.get("Review"));
    }

    @Test
    public void updatesTheSentBackRegistration() throws Exception {
        // Review "2" marks a registration that was sent back, which the update screen explains in
        // tv_hint.
        server.store().insert("doctor", row("phoneNumber", PHONE, "doctorName", "李医生", "idNumber", ID_CARD, "doctorSex", "男",
                "Duty", "副主任医师", "Career", "头部", "Review", "2"));
        DoctorRegisterUpdateActivity screen = Robolectric.buildActivity(DoctorRegisterUpdateActivity.class).setup().get();
        // The stored registration loads asynchronously; the name appearing shows the load is done.
        waitUntil(() -> "李医生".equals(text(screen, R.id.et_name)));
        assertEquals("头部", text(screen, R.id.tv_site));
        assertEquals("审核未通过，请更新个人信息", text(screen, R.id.tv_hint));
        click(screen, R.id.ll_job);
        Tap.tap(dialogWith(R.id.tv_job2).findViewById(R.id.tv_job2));
        // the certificate first, then the head photo: each lands in the view tapped
        fromAlbum(screen, R.id.iv_doctor);
        fromAlbum(screen, R.id.iv_head);
        // Each view gets a file name fixed for that view, whatever the album file was called:
        // doctorHead.jpg for the certificate, ivHead.jpg for the head.
        assertEquals("doctorHead.jpg", screen.findViewById(R.id.iv_doctor).getTag());
        assertEquals("ivHead.jpg", screen.findViewById(R.id.iv_head).getTag());
        picture((ImageView) screen.findViewById(R.id.iv_patient));
        click(screen, R.id.doctorRegister);
        waitUntil(screen::isFinishing);
        // The job picked with tv_job2 replaces the stored Duty, so 副主任医师 becomes 主任医师.
        assertEquals("主任医师", server.store().find("doctor", "phoneNumber", PHONE).get("Duty"));
    }

    @Test
    public void aStudyIsPaidByTheOneChannelPickedAndStaysUnpaid() throws Exception {
        // S1 is unpaid with fee 120 and S2 is paid; both show in the list.
        server.store().insert("study", row("userid", PHONE, "studyid", "S1", "requisitionid", "R1", "patientname", "张三",
                "fee", "120", "ispay", "0", "applytime", "2026-12-01"));
        server.store().insert("study", row("userid", PHONE, "studyid", "S2", "requisitionid", "R2", "patientname", "张三",
                "fee", "80", "ispay", "1", "applytime", "2026-11-01"));
        YlzdActivity list = Robolectric.buildActivity(YlzdActivity.class).setup().get();
        ListView studies = (ListView) list.findViewById(R.id.lv_ylzd_list);
        waitUntil(() -> studies.getAdapter() != null && studies.getAdapter().getCount() == 2);
        studies.performItemClick(null, 0, 0);
        Intent info = waitForStarted(list);
        assertEquals("R1", info.getStringExtra("requisitionid"));

        MedicalInfoActivity detail = Robolectric.buildActivity(MedicalInfoActivity.class, info).setup().get();
        click(detail, R.id.ckyx);
        Intent payIntent = waitForStarted(detail);
        // The fee leaves the detail screen as a decimal string: 120 becomes "120.0".
        assertEquals("120.0", payIntent.getStringExtra("fee"));
        DoctorPaymentConfirmActivity pay = Robolectric.buildActivity(DoctorPaymentConfirmActivity.class, payIntent).setup().get();
        click(pay, R.id.rb_alipay);
        // The two channels act as one radio group, so checking the second unchecks the first.
        click(pay, R.id.rb_wetcher);
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_alipay)).isChecked());
        click(pay, R.id.btn_confirm);
        // Confirming creates a prepay order keyed by the requisition id, not the study id.
        waitUntil(() -> server.store().find("prepay", "TradeNo", "R1") != null);
        assertEquals("wechat", server.store().find("prepay", "TradeNo", "R1").get("Channel"));
        // Placing the order does not mark the study paid; ispay stays "0".
        assertEquals("0", server.store().find("study", "requisitionid", "R1").get("ispay"));
    }

    @Test
    public void aStudysDetailsShowItsOutpatientAndInpatientNumbers() throws Exception {
        server.store().insert("study", row("userid", PHONE, "studyid", "S1", "requisitionid", "R1", "patientname", "张三",
                "patientoutpatientid", "MZ1001", "patientinpatientid", "ZY2002", "fee", "120", "ispay", "0"));
        YlzdActivity list = Robolectric.buildActivity(YlzdActivity.class).setup().get();
        ListView studies = (ListView) list.findViewById(R.id.lv_ylzd_list);
        waitUntil(() -> studies.getAdapter() != null && studies.getAdapter().getCount() == 1);
        studies.performItemClick(null, 0, 0);
        MedicalInfoActivity detail = Robolectric.buildActivity(MedicalInfoActivity.class, waitForStarted(list)).setup().get();
        assertEquals("MZ1001", text(detail, R.id.mzh));
        assertEquals("ZY2002", text(detail, R.id.zyh));
    }

    @Test
    public void loadingMoreStudiesKeepsTheOnesShown() throws Exception {
        // Twelve studies, S10 to S21, which is more than the first page of ten.
        for (int i = 10; i < 22; i++) {
            server.store().insert("study", row("userid", PHONE, "studyid", "S" + i, "requisitionid", "R" + i,
                    "patientname", "张三", "fee", "120", "ispay", "0", "applytime", "2026-12-" + i));
        }
        YlzdActivity list = Robolectric.buildActivity(YlzdActivity.class).setup().get();
        ListView studies = (ListView) list.findViewById(R.id.lv_ylzd_list);
        waitUntil(() -> studies.getAdapter() != null && studies.getAdapter().getCount() == 10);
        ListAdapter firstPage = studies.getAdapter();
        // Selecting the last row scrolls to the bottom, which is what enables loading more.
        studies.setSelection(9);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout);
        waitUntil(swipe::isLoadMoreEnabled);
        // setLoadingMore(true) starts a load just as pulling up would.
        swipe.setLoadingMore(true);
        // Each load installs a new adapter, so a different adapter instance marks the load as
        // done.
        waitUntil(() -> studies.getAdapter() != firstPage);
        // The second page's 2 studies are added after the first 10, giving 12.
        assertEquals(12, studies.getAdapter().getCount());
        // the end: the next page comes back empty and the studies stay listed
        ListAdapter secondPage = studies.getAdapter();
        studies.setSelection(11);
        waitUntil(swipe::isLoadMoreEnabled);
        swipe.setLoadingMore(true);
        waitUntil(() -> studies.getAdapter() != secondPage);
        // An empty page keeps the 12 studies already shown.
        assertEquals(12, studies.getAdapter().getCount());
        assertEquals(View.VISIBLE, studies.getVisibility());
        studies.performItemClick(null, 0, 0);
        // Row 0 still opens R10, so loading more kept the original order.
        assertEquals("R10", waitForStarted(list).getStringExtra("requisitionid"));
    }

    @Test
    public void aRefusedWechatOrderSaysWhy() throws Exception {
        server.store().insert("study", row("userid", PHONE, "studyid", "S1", "requisitionid", "R1", "patientname", "张三",
                "fee", "120", "ispay", "1", "applytime", "2026-12-01"));
        // The study is already marked paid, so confirming ends in the already-paid toast and no
        // prepay order.
        wallet(server, "0.00");
        // The payment screen is started directly with its extras instead of through the detail
        // screen.
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), DoctorPaymentConfirmActivity.class)
                .putExtra("custaccttype", "03").putExtra("fee", "120.0").putExtra("requisitionid", "R1");
        DoctorPaymentConfirmActivity pay = Robolectric.buildActivity(DoctorPaymentConfirmActivity.class, payIntent).setup().get();
        click(pay, R.id.rb_wetcher);
        click(pay, R.id.btn_confirm);
        waitForToast("该申请单已支付");
        assertNull(server.store().find("prepay", "TradeNo", "R1"));
    }

    @Test
    public void thePaymentListHoldsOnlyPaidStudies() throws Exception {
        // One unpaid and one paid study; the list must show just the paid one.
        server.store().insert("study", row("userid", PHONE, "studyid", "S1", "requisitionid", "R1", "ispay", "0"));
        server.store().insert("study", row("userid", PHONE, "studyid", "S2", "requisitionid", "R2", "ispay", "1"));
        ZflbActivity list = Robolectric.buildActivity(ZflbActivity.class).setup().get();
        ListView paid = (ListView) list.findViewById(R.id.lv_ylzd_list);
        waitUntil(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1);
        // Viewing the paid list places no prepay order.
        assertNull(server.store().find("prepay", "TradeNo", "R2"));
    }

    @Test
    public void thePaymentListOutlivesAFailedRequest() throws Exception {
        // The payment-history route throws, so the list request fails.
        server.route("MedicalDiagnosis/querPaymentHistoryList", (r, st) -> {
            throw new IllegalStateException("the service is down");
        });
        ZflbActivity list = Robolectric.buildActivity(ZflbActivity.class).setup().get();
        // After the failure the screen shows its empty view and stays open.
        waitUntil(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertFalse(list.isFinishing());
    }
}
