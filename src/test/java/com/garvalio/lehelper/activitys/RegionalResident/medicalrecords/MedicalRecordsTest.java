/*
 * Robolectric tests for the medical-record screens: the merged list of hospital and own records,
 * the photo upload screen, deletion, and the add/edit form. Each test seeds the StubServer store,
 * with EMR rows for hospital records and FOLDERS rows for the resident's own, then drives a screen
 * and checks its views or what the server stored. Saves and uploads run asynchronously, so results
 * are polled with waitUntil. The photo tests go through the add tile, then the popup's camera
 * item, then a faked camera result. A JPEG is written into the Uri the screen supplied before
 * RESULT_OK is delivered.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.AddMedicalRecordActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordUploadPhotoActivity1;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsAllActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsSmfDeleteActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.DateSelectionComponent;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.lastToast;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medical records: the hospitals' and the resident's own records, and adding one. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordsTest {
    /**
     * Stub backend; rows inserted into its store are what the screens list and where saved records
     * land.
     */
    private StubServer server;
    /**
     * Logged-in user; its id owns the seeded rows (securityUserBaseInfoId for EMR, userId for
     * FOLDERS).
     */
    private User user;

    /**
     * Runs before each test so the server and login are ready before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    /**
     * Alternating key and value arguments become one ordered map; an odd count fails on the last
     * key.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void listsHospitalAndOwnRecordsAndOpensTheAddForm() {
        // One hospital record and one own record; the list merges them with the hospital record
        // first.
        server.store().insert(ResidentARoutes.EMR, row("securityUserBaseInfoId", user.getId(), "type", "门诊",
                "hspName", "市第一人民医院", "department", "心内科", "diagnose", "高血压", "clinicDate", "2026-11-02"));
        // type "1" marks the own record as inpatient, which its row shows as 住院 together with its
        // outDate.
        server.store().insert(ResidentARoutes.FOLDERS, row("userId", user.getId(), "id", "F1", "type", "1",
                "hospital", "市中医院", "dept", "普外科", "diagnoseName", "阑尾炎", "clinicDate", "2026-10-01", "outDate", "2026-10-08"));
        MedicalRecordsAllActivity activity = Robolectric.buildActivity(MedicalRecordsAllActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.medical_records_list);
        // Both sources load asynchronously, so the count reaches 2 only after both have been
        // merged.
        waitUntil("records", () -> count(list) == 2);

        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // the list being laid out.
        View hospitalRecord = list.getAdapter().getView(0, null, list);
        assertEquals("市第一人民医院", ((TextView) hospitalRecord.findViewById(R.id.hospitalName)).getText().toString());
        assertEquals("诊断：高血压", ((TextView) hospitalRecord.findViewById(R.id.diagnoseName)).getText().toString());
        // isSelfTextView tells the two kinds apart: hidden for the hospital record, visible for
        // the own one.
        assertEquals(View.GONE, hospitalRecord.findViewById(R.id.isSelfTextView).getVisibility());
        View ownRecord = list.getAdapter().getView(1, null, list);
        assertEquals("住院", ((TextView) ownRecord.findViewById(R.id.mzImg)).getText().toString());
        assertEquals("2026-10-08", ((TextView) ownRecord.findViewById(R.id.medicaloutDate)).getText().toString());
        assertEquals(View.VISIBLE, ownRecord.findViewById(R.id.isSelfTextView).getVisibility());

        // tv_right in the title bar opens the add form.
        click(activity, R.id.tv_right);
        started(activity, AddMedicalRecordActivity.class);
    }

    @Test
    public void recordPictureFromTheCameraIsWrittenThroughAContentUriAndShown() throws Exception {
        // Set before the activity is built, so the screen sees mounted storage from onCreate on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the folder id is set; the screen receives the folder as the "smf" extra.
        SelfMedicalFolder folder = new SelfMedicalFolder();
        folder.setId("F1");
        MedicalRecordUploadPhotoActivity1 activity = Robolectric.buildActivity(MedicalRecordUploadPhotoActivity1.class,
                new Intent().putExtra("smf", folder)).setup().get();
        GridView grid = grid(activity.findViewById(R.id.addPhotoLayout));   // the 检查报告 section
        // Idles the main looper so posted work runs and the grid has child views before a tile is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // With no pictures yet, the grid holds only the add tile, at position 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // its add tile
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera));
        // The camera Intent must carry EXTRA_OUTPUT; the test plays the camera by writing an 8x8
        // JPEG through that Uri.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // RESULT_OK arrives with no data Intent, so the screen has to read the picture from the
        // Uri it chose rather than from the result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());   // the picture and the add tile
        assertNotNull(((ImageItem) grid.getAdapter().getItem(0)).getBitmap());
    }

    /** takes one picture with the camera for the section of grid, through its add tile (the last tile) */
    private static void takePicture(MedicalRecordUploadPhotoActivity1 activity, GridView grid) throws Exception {
        // The picture file name depends on the clock, so without this second two pictures taken in
        // a row would collide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // a new file name per picture
        // The add tile is the last item: with one picture the adapter holds 2 items and the tile
        // sits at position 1.
        int addTile = grid.getAdapter().getCount() - 1;
        // getChildAt counts visible children, which matches the adapter position only while the
        // grid is at its top.
        grid.performItemClick(grid.getChildAt(addTile), addTile, addTile);
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Idles afterwards so the grid shows the new picture before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyPictureOfASectionIsUploaded() throws Exception {
        // Folder F1 exists on the server; the uploaded pictures are filed under it by folderId.
        server.store().insert(ResidentARoutes.FOLDERS, row("userId", user.getId(), "id", "F1", "type", "0",
                "hospital", "市中医院", "dept", "普外科", "diagnoseName", "阑尾炎", "clinicDate", "2026-10-01"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelfMedicalFolder folder = new SelfMedicalFolder();
        folder.setId("F1");
        ActivityController<MedicalRecordUploadPhotoActivity1> screen = Robolectric.buildActivity(MedicalRecordUploadPhotoActivity1.class,
                new Intent().putExtra("smf", folder)).setup();
        MedicalRecordUploadPhotoActivity1 activity = screen.get();
        try {
            GridView grid = grid(activity.findViewById(R.id.addPhotoLayout));   // the 检查报告 section
            shadowOf(Looper.getMainLooper()).idle();
            // Two camera pictures in a row go into the same section; takePicture moves the clock
            // between them.
            takePicture(activity, grid);
            takePicture(activity, grid);
            assertEquals(3, grid.getAdapter().getCount());   // two pictures and the add tile

            click(activity, R.id.updatePhotoBtn);
            // The upload is asynchronous; it is done when FOLDER_DOCS holds one row per picture
            // for F1.
            waitUntil("both pictures saved", () -> server.store().findAll(ResidentARoutes.FOLDER_DOCS, "folderId", "F1").size() == 2);
            // Checking the second document shows that the section code is set on pictures beyond
            // the first one.
            assertEquals("EMRB06", server.store().findAll(ResidentARoutes.FOLDER_DOCS, "folderId", "F1").get(1).get("codevalue"));
        } finally {
            screen.destroy();   // the screen closes after the upload; this empties the shared picture groups
        }
    }

    @Test
    public void deletingWithoutOwnRecordsAsksToPickOne() {
        MedicalRecordsSmfDeleteActivity activity = Robolectric.buildActivity(MedicalRecordsSmfDeleteActivity.class).setup().get();
        // With no own records on the server, the screen announces this by toast once loading
        // finishes.
        waitUntil("no own records", () -> "没有自建病历".equals(lastToast()));

        click(activity, R.id.tv_right);
        // Delete with nothing selected gives a second toast asking for a selection.
        assertEquals("请选择需要删除的数据", lastToast());
    }

    /**
     * Depth-first search for the first GridView at or below v, returning null when there is none.
     * The loop re-checks instanceof each round, so a leaf that is not a ViewGroup ends the search
     * at once.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    /**
     * Fills the three text fields every record needs; callers add the visit type and dates.
     */
    private AddMedicalRecordActivity form() {
        AddMedicalRecordActivity activity = Robolectric.buildActivity(AddMedicalRecordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.hospitalNameEdit)).setText("市第一人民医院");
        ((EditText) activity.findViewById(R.id.docTypeNameEdit)).setText("心内科");
        ((EditText) activity.findViewById(R.id.diagnoseNameEdit)).setText("高血压");
        return activity;
    }

    /**
     * Sets the selector's text to 住院 directly, so the form treats the record as inpatient without
     * going through the chooser.
     */
    private AddMedicalRecordActivity inpatientForm(String admission, String discharge) {
        AddMedicalRecordActivity activity = form();
        ((TextView) activity.findViewById(R.id.selectOutpOrHospTv)).setText("住院");
        ((DateSelectionComponent) activity.findViewById(R.id.IHDateEdit)).setValue(admission);
        ((DateSelectionComponent) activity.findViewById(R.id.ODateEdit)).setValue(discharge);
        return activity;
    }

    @Test
    public void anOutpatientRecordIsSavedAndTheListReloads() {
        AddMedicalRecordActivity activity = form();
        ((DateSelectionComponent) activity.findViewById(R.id.medicalDateEdit)).setValue("2026-12-01");

        click(activity, R.id.finishBtn);
        // The save is asynchronous; the first row appearing in FOLDERS marks it done.
        waitUntil("record saved", () -> !server.store().table(ResidentARoutes.FOLDERS).isEmpty());
        Map<String, Object> saved = server.store().table(ResidentARoutes.FOLDERS).get(0);
        assertEquals(user.getId(), saved.get("userId"));
        // An outpatient record is stored with type "0"; the next test shows "1" for inpatient.
        assertEquals("0", saved.get("type"));
        assertEquals("2026-12-01", saved.get("clinicDate"));
        waitUntil("form closed", activity::isFinishing);
        // loadMode is a static field of the list screen; the form sets it to "2" before finishing,
        // so the list reloads when it is shown again.
        assertEquals("2", MedicalRecordsAllActivity.loadMode);
    }

    @Test
    public void anInpatientRecordIsSavedWithItsAdmissionAsTheVisitDate() {
        AddMedicalRecordActivity activity = inpatientForm("2026-12-01", "2026-12-09");

        click(activity, R.id.finishBtn);
        waitUntil("record saved", () -> !server.store().table(ResidentARoutes.FOLDERS).isEmpty());
        Map<String, Object> saved = server.store().table(ResidentARoutes.FOLDERS).get(0);
        assertEquals("1", saved.get("type"));
        // For an inpatient record, the admission date goes into clinicDate and the discharge date
        // into outDate.
        assertEquals("2026-12-01", saved.get("clinicDate"));
        assertEquals("2026-12-09", saved.get("outDate"));
    }

    @Test
    public void anEditedRecordIsSavedOverTheOldOne() {
        server.store().insert(ResidentARoutes.FOLDERS, row("userId", user.getId(), "id", "F1", "type", "0",
                "hospital", "市中医院", "dept", "普外科", "diagnoseName", "阑尾炎", "clinicDate", "2026-10-01"));
        SelfMedicalFolder folder = new SelfMedicalFolder();
        folder.setId("F1");
        folder.setType("0");
        folder.setHospital("市中医院");
        folder.setDept("普外科");
        folder.setDiagnoseName("阑尾炎");
        folder.setClinicDate("2026-10-01");
        // isUpdate together with the "smf" folder opens the form pre-filled for editing F1.
        AddMedicalRecordActivity activity = Robolectric.buildActivity(AddMedicalRecordActivity.class,
                new Intent().putExtra("isUpdate", true).putExtra("smf", folder)).setup().get();
        ((EditText) activity.findViewById(R.id.diagnoseNameEdit)).setText("胃炎");

        click(activity, R.id.finishBtn);
        waitUntil("form closed", activity::isFinishing);
        // Still one row: the edit replaces F1 instead of inserting a new folder.
        assertEquals(1, server.store().table(ResidentARoutes.FOLDERS).size());
        assertEquals("胃炎", server.store().find(ResidentARoutes.FOLDERS, "id", "F1").get("diagnoseName"));
    }

    @Test
    public void anInpatientRecordNeedsAdmissionBeforeDischarge() {
        // The admission date is after the discharge date, which the form must refuse before
        // sending anything.
        AddMedicalRecordActivity activity = inpatientForm("2026-12-09", "2026-12-01");

        click(activity, R.id.finishBtn);
        // The refusal toast appears directly on the click, with no waiting, and nothing reaches
        // the store.
        assertEquals("入院时间不能大于出院时间！", lastToast());
        assertTrue(server.store().table(ResidentARoutes.FOLDERS).isEmpty());
    }
}
