/*
 * Robolectric tests cover the doctor-booking screens against the stub server: the hospital list
 * and its sorting, a doctor's schedule, the booking form, the complaint pictures and their upload,
 * the hospital web page and the search history. setUp takes the server and logs in before each
 * test. Helpers build the intents the screens hand each other (bookingOf, complaintOf) and act as
 * the camera or gallery (takePicture, pickPicture), so each screen can be driven without the one
 * before it. Asynchronous loads are awaited with waitUntil, and results from other apps are fed in
 * with receiveResult.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointImageAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointImagezhusuAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointInformationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointSearch;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.DoctorSchedulingActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.WebViewUtilsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.tapRow;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking a doctor: the hospital list, the search, and submitting a booking with the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BookDoctorTest {
    /**
     * Stub whose store tables are seeded, rewritten and inspected by the tests.
     */
    private StubServer server;

    /**
     * The login result is not kept. The call only gives the screens a logged-in resident, used
     * later as the form's default patient.
     */
    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        RhaTestSupport.login();
    }

    @Test
    public void listsTheHospitalsAndOpensTheDepartmentsOfTheChosenOne() {
        AppointActivity activity = Robolectric.buildActivity(AppointActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.swipe_target);
        waitUntil("hospitals", () -> count(list) == 2);
        assertEquals("市第一人民医院", rowText(list, 0, R.id.hospil_name));

        // Position 1 is the second hospital, so the departments screen must receive H2 and its
        // name.
        list.performItemClick(null, 1, 1);
        Intent next = started(activity, DepartmentlListActivity.class);
        assertEquals("H2", next.getStringExtra("hspId"));
        assertEquals("市中医院", next.getStringExtra("hospname"));
    }

    @Test
    public void sortingByClinicCountOpensTheHospitalTheTappedRowShows() {
        // Clinic counts of 300 for H1 and 50 for H2 make an ascending sort put H2 in row 0.
        // Tapping row 0 must then open H2 and not the hospital that was first before the sort.
        server.store().update(ResidentARoutes.HOSPITALS, "id", "H1", java.util.Collections.singletonMap("dateClinicNum", "300"));
        server.store().update(ResidentARoutes.HOSPITALS, "id", "H2", java.util.Collections.singletonMap("dateClinicNum", "50"));
        AppointActivity activity = Robolectric.buildActivity(AppointActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.swipe_target);
        waitUntil("hospitals", () -> count(list) == 2);

        click(activity, R.id.doctor_num);   // fewest first
        assertEquals("市中医院", rowText(list, 0, R.id.hospil_name));
        list.performItemClick(null, 0, 0);
        Intent next = started(activity, DepartmentlListActivity.class);
        assertEquals("市中医院", next.getStringExtra("hospname"));
        assertEquals("H2", next.getStringExtra("hspId"));
    }

    /** the extras DoctorSchedulingActivity hands to the booking form */
    private Intent bookingOf(String bigDept) {
        // Every extra is fixed except bigdeptname, which lets a test pick a department group that
        // the form's booking rules check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointInformationActivity.class);
        intent.putExtra("docid", "D1");
        intent.putExtra("doctorname", "张明");
        intent.putExtra("hospname", "市第一人民医院");
        intent.putExtra("hspname", "市第一人民医院");
        intent.putExtra("doctor_deparment", "心内科");
        intent.putExtra("deparmentId", "0101");
        intent.putExtra("bigdeptname", bigDept);
        intent.putExtra("visitDate", "2026-12-21");
        intent.putExtra("visitTimeDesc", "上午");
        intent.putExtra("clinicLabel", "专家门诊");
        intent.putExtra("appointmoney", "20");
        return intent;
    }

    @Test
    public void bookingSavesTheAppointmentAndAsksForTheComplaint() {
        // the doctor works every morning; the schedule opens as the doctor list opens it and the sixth day is tapped
        Map<String, Object> morning = new HashMap<>(server.store().find(ResidentARoutes.SCHEDULES, "doctorId", "D1"));
        // The copy is taken from the existing D1 schedule row and has its Id dropped, so each
        // insert adds a new row instead of repeating the original's Id.
        morning.remove("Id");
        // One morning row for each weekday 1 to 7, so every day in the schedule table has a
        // bookable slot.
        for (int weekday = 1; weekday <= 7; weekday++) {
            morning.put("weekday", weekday);
            server.store().insert(ResidentARoutes.SCHEDULES, morning);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorSchedulingActivity.class);
        for (String[] extra : new String[][]{{"docId", "D1"}, {"docid", "D1"}, {"hspId", "H1"}, {"deptCode", "0101"},
                {"deparmentId", "0101"}, {"doctor_name", "张明"}, {"doctor_hosp", "市第一人民医院"},
                {"doctor_department", "心内科"}, {"bigdeptname", "内科"}}) {
            // Each pair is added as a string extra. The same value goes under two key spellings
            // because the screen's extras are copied as the doctor list sends them.
            open.putExtra(extra[0], extra[1]);
        }
        DoctorSchedulingActivity schedule = Robolectric.buildActivity(DoctorSchedulingActivity.class, open).setup().get();
        // the pager holds the table's page only once the schedule has come back
        waitUntil("schedule", () -> schedule.findViewById(R.id.rowtwo_txtsix) != null
                && "20元".equals(text(schedule, R.id.rowtwo_txtsix)));
        // The sixth-day cell of the second row. The booking form it opens must carry today's date
        // plus six days as visitDate.
        click(schedule, R.id.rowtwo_txtsix);
        Intent booking = started(schedule, AppointInformationActivity.class);
        Calendar sixthDay = Calendar.getInstance();
        sixthDay.add(Calendar.DAY_OF_MONTH, 6);
        String visitDate = new SimpleDateFormat("yyyy-MM-dd").format(sixthDay.getTime());
        assertEquals(visitDate, booking.getStringExtra("visitDate"));

        AppointInformationActivity activity = Robolectric.buildActivity(AppointInformationActivity.class, booking).setup().get();
        // the form starts with the logged-in resident as patient
        waitUntil("patient filled in", () -> RhaTestSupport.ID_CARD.equals(text(activity, R.id.ID_card)));
        assertEquals("20元", text(activity, R.id.appointmoney_txt));

        // Submits the booking. No bookings were seeded, so the first stored row is the new one.
        click(activity, R.id.appoint);
        waitUntil("booking stored", () -> !server.store().table(ResidentARoutes.APPOINTS).isEmpty());
        Map<String, Object> stored = server.store().table(ResidentARoutes.APPOINTS).get(0);
        assertEquals("王五", stored.get("appointPatientName"));
        assertEquals("张明", stored.get("doctorName"));
        assertEquals(visitDate, stored.get("visitDate"));

        // peekNextStartedActivity leaves the intent queued, so started() can still read it
        // afterwards.
        waitUntil("complaint page", () -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = started(activity, AppointImageAddActivity.class);
        // The complaint page gets the id the server gave the stored booking, and the patient's
        // sex.
        assertEquals(stored.get("appointId"), next.getStringExtra("appointId"));
        assertEquals("男", next.getStringExtra("sex"));
    }

    @Test
    public void complaintPictureFromTheCameraIsWrittenThroughAContentUriAndShown() throws Exception {
        // External storage is marked as mounted before the screen is built.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppointImageAddActivity activity = Robolectric.buildActivity(AppointImageAddActivity.class).setup().get();
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.appoint_add_image_patient_gridView);
        // Running the main looper lays the grid out. With no pictures yet, its only child at index
        // 0 is the add tile.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // the add tile
        com.garvalio.lehelper.Tap.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.to_photo));
        Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The camera is handed a content URI to write to. The test writes an 8×8 JPEG through the
        // resolver, as a camera app would.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result has no data intent, so the screen has to read the picture from the URI it
        // handed out.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());   // the picture and the add tile
        // The new picture sits before the add tile and must have been decoded into a bitmap.
        assertTrue(((com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean)
                grid.getAdapter().getItem(0)).getBitmap() != null);
    }

    @Test
    public void complaintPictureFromAGalleryWithoutAFilePathOrATypeIsShown() throws Exception {
        // a gallery app whose pictures have no file path behind them
        assertEquals(2, pickPicture(Robolectric.buildActivity(AppointImageAddActivity.class).setup().get(), false));
        assertEquals(2, pickPicture(Robolectric.buildActivity(AppointImagezhusuAddActivity.class).setup().get(), false));
        // a gallery app that returns a file address and sets no type
        assertEquals(2, pickPicture(Robolectric.buildActivity(AppointImageAddActivity.class).setup().get(), true));
        assertEquals(2, pickPicture(Robolectric.buildActivity(AppointImagezhusuAddActivity.class).setup().get(), true));
    }

    /** picks a picture through the add tile's "choose" item (as a file with no type, or with no path); returns the grid's count after it */
    private int pickPicture(android.app.Activity activity, boolean asFile) throws Exception {
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.appoint_add_image_patient_gridView);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // the add tile
        com.garvalio.lehelper.Tap.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.to_choose));
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // A content URI whose bytes are served by the shadow resolver. Its cursor has a DATA
        // column holding null, so no file path can be found from it.
        android.net.Uri picture = android.net.Uri.parse("content://com.example.photos/picture/1");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpeg);
        org.robolectric.shadows.ShadowContentResolver resolver = org.robolectric.Shadows.shadowOf(activity.getContentResolver());
        resolver.registerInputStream(picture, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        org.robolectric.fakes.RoboCursor noPath = new org.robolectric.fakes.RoboCursor();
        noPath.setColumnNames(java.util.Collections.singletonList(android.provider.MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        resolver.setCursor(picture, noPath);
        // A temporary file with the same JPEG bytes, used for the file-URI case.
        java.io.File file = java.io.File.createTempFile("picked", ".jpg");
        java.nio.file.Files.write(file.toPath(), jpeg.toByteArray());
        // With asFile the result is a file URI with no type; otherwise it is the content URI typed
        // as image/jpeg.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                asFile ? new Intent().setData(android.net.Uri.fromFile(file)) : new Intent().setDataAndType(picture, "image/jpeg"));
        return grid.getAdapter().getCount();
    }

    /** the complaint page as the booking form opens it once the booking is saved */
    private Intent complaintOf(String appointId) {
        // These are the extras the booking form passes, with age as an int and the flag
        // "verifyphone".
        return new Intent(RuntimeEnvironment.getApplication(), AppointImageAddActivity.class).putExtra("appointId", appointId)
                .putExtra("sex", "男").putExtra("name", "王五").putExtra("idNo", RhaTestSupport.ID_CARD).putExtra("age", 36)
                .putExtra("flag", "verifyphone");
    }

    /** takes a picture side pixels wide through the add tile's camera item; returns the size of its file */
    private int takePicture(android.app.Activity activity, int side) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.appoint_add_image_patient_gridView);
        // lays the grid out again, and moves the clock on so that each picture gets a file name of its own
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Pictures come before the add tile, so it is the last child. After one picture there are
        // two children and the add tile is at index 1.
        int add = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);   // the add tile
        com.garvalio.lehelper.Tap.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.to_photo));
        Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // The side length sets the image size, so 8 and 64 give JPEGs of different byte counts
        // that a set can tell apart.
        android.graphics.Bitmap.createBitmap(side, side, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpeg);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(
                (android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg.toByteArray());
        }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // Returns the byte count written, which the upload test compares with the "size" stored
        // for each picture.
        return jpeg.size();
    }

    /**
     * Fills the diagnosis and complaint text fields before a submit.
     */
    private void describe(android.app.Activity activity) {
        ((EditText) activity.findViewById(R.id.appoint_add_image_patient_diagnosis)).setText("高血压");
        ((EditText) activity.findViewById(R.id.appoint_add_image_patient_diseases)).setText("头晕三天");
    }

    @Test
    public void eachComplaintPictureIsUploadedOnce() throws Exception {
        // A booking row for A1 exists, so the server has a booking for the complaint.
        server.store().insert(ResidentARoutes.APPOINTS, new HashMap<>(java.util.Collections.singletonMap("appointId", "A1")));
        AppointImageAddActivity activity = Robolectric.buildActivity(AppointImageAddActivity.class, complaintOf("A1")).setup().get();
        java.util.Set<Object> sizes = new java.util.HashSet<>();
        sizes.add(takePicture(activity, 8));
        sizes.add(takePicture(activity, 64));
        describe(activity);

        // The top-right button submits the complaint together with its pictures.
        click(activity, R.id.tv_right);
        List<Map<String, Object>> pictures = server.store().table(ResidentARoutes.COMPLAINT_PICS);
        waitUntil("pictures stored", () -> pictures.size() == 2);
        java.util.Set<Object> stored = new java.util.HashSet<>();
        for (Map<String, Object> picture : pictures) {
            stored.add(picture.get("size"));
        }
        // Comparing sets of sizes catches a repeated upload. For example, the 8-pixel picture sent
        // twice would give two stored rows but only one size, and the sets would differ.
        assertEquals(sizes, stored);
    }

    @Test
    public void aRefusedComplaintKeepsItsFormOpenOnceThePictureIsUploaded() throws Exception {
        // the booking is gone from the server, which refuses the complaint; the picture upload itself succeeds
        assertFalse(submitRefusedComplaint(Robolectric.buildActivity(AppointImageAddActivity.class, complaintOf("A9")).setup().get(), "添加主诉失败"));
        // Toasts are cleared between screens, so the second check cannot pass on toasts shown by
        // the first.
        org.robolectric.shadows.ShadowToast.reset();
        assertFalse(submitRefusedComplaint(Robolectric.buildActivity(AppointImagezhusuAddActivity.class, complaintOf("A9")).setup().get(), "添加主诉失败"));
    }

    @Test
    public void aComplaintPictureThatCannotBeSentIsReported() throws Exception {
        server.store().insert(ResidentARoutes.APPOINTS, new HashMap<>(java.util.Collections.singletonMap("appointId", "A1")));
        submitLostPicture(Robolectric.buildActivity(AppointImageAddActivity.class, complaintOf("A1")).setup().get());
        org.robolectric.shadows.ShadowToast.reset();
        submitLostPicture(Robolectric.buildActivity(AppointImagezhusuAddActivity.class, complaintOf("A1")).setup().get());
    }

    /** submits the complaint with one picture that is gone from the phone by then; the user is told it was not sent */
    private void submitLostPicture(android.app.Activity activity) throws Exception {
        takePicture(activity, 8);
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.appoint_add_image_patient_gridView);
        // The picture's file is deleted before submitting, and the assertion confirms the file did
        // exist.
        assertTrue(new java.io.File(((com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean)
                grid.getAdapter().getItem(0)).getFilePath()).delete());
        describe(activity);
        click(activity, R.id.tv_right);
        // The test waits until the user is told that the picture upload failed.
        waitUntil("told the picture was not sent", () -> org.robolectric.shadows.ShadowToast.showedToast("图片上传失败"));
    }

    /** submits the complaint with one picture; whether the form closed once both replies are shown */
    private boolean submitRefusedComplaint(android.app.Activity activity, String refused) throws Exception {
        takePicture(activity, 8);
        describe(activity);
        click(activity, R.id.tv_right);
        // Waits for both the refusal toast and the picture-upload success toast, then reports
        // whether the form is finishing.
        waitUntil("both replies shown", () -> org.robolectric.shadows.ShadowToast.showedToast(refused)
                && org.robolectric.shadows.ShadowToast.showedToast("图片上传成功"));
        return activity.isFinishing();
    }

    @Test
    public void hospitalPageKeepsLinksOfItsOwnSiteAndOpensOthersOutside() {
        // The home page sits on the app's own HOST, with hospitalId H1.
        String home = com.garvalio.lehelper.application.Constant.HOST + "/html/hospital/home/?userId=&phone=&hospitalId=H1";
        WebViewUtilsActivity activity = Robolectric.buildActivity(WebViewUtilsActivity.class, new Intent().putExtra("url", home)).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.webview);
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();

        String own = com.garvalio.lehelper.application.Constant.HOST + "/html/hospital/dept/?hospitalId=H1";
        // A link on the app's own host must load inside the web view, so it becomes the last
        // loaded URL.
        client.shouldOverrideUrlLoading(web, own);
        assertEquals(own, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

        // A link on another host must leave the last loaded URL as it was. It must instead start
        // an ACTION_VIEW intent carrying that URL.
        client.shouldOverrideUrlLoading(web, "https://example.org/page");
        assertEquals(own, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        Intent outside = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/page", outside.getDataString());
    }

    @Test
    public void anAdultCannotBookAChildrensDepartment() {
        // The form is opened with the children's department group, while the logged-in patient is
        // an adult.
        AppointInformationActivity activity = Robolectric.buildActivity(AppointInformationActivity.class, bookingOf("儿科")).setup().get();
        waitUntil("patient filled in", () -> RhaTestSupport.ID_CARD.equals(text(activity, R.id.ID_card)));

        click(activity, R.id.appoint);
        // the rule popup shows over a mask and nothing is sent
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_mengceng).getVisibility());
        // The booking table must still be empty, since the rule stops the form before any booking
        // is sent.
        List<Map<String, Object>> bookings = server.store().table(ResidentARoutes.APPOINTS);
        assertTrue(bookings.isEmpty());
    }

    @Test
    public void searchOffersTheKeptNamesAndKeepsAndClearsTheHistory() {
        AppointSearch activity = Robolectric.buildActivity(AppointSearch.class).setup().get();
        ListView words = (ListView) activity.findViewById(R.id.search_listview);
        // every hospital, department and doctor name, each once
        waitUntil("words", () -> count(words) == 7);
        assertEquals("张明", rowText(words, 5, R.id.search_name));

        ((EditText) activity.findViewById(R.id.apontment_search_edit)).setText("张明");
        // Searching the typed doctor name must find exactly one doctor.
        click(activity, R.id.search_txt);
        ListView doctors = (ListView) activity.findViewById(R.id.search_doc_listview);
        waitUntil("found", () -> count(doctors) == 1);

        // A new search screen has to show the word searched above, so the search history survives
        // between screens.
        AppointSearch again = Robolectric.buildActivity(AppointSearch.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.searchhsitory_listview);
        waitUntil("history", () -> count(history) == 2);   // the word and the clearing footer
        assertEquals("张明", rowText(history, 0, R.id.history_item_txt));
        // Row 1 is the clearing footer, and NO_ID taps the whole row rather than a child view in
        // it.
        tapRow(history, 1, View.NO_ID);
        waitUntil("cleared", () -> "清除成功".equals(RhaTestSupport.lastToast()));
        // Clearing must empty the server's SEARCHES table, not only the list on screen.
        assertTrue(server.store().table(ResidentARoutes.SEARCHES).isEmpty());
    }
}
