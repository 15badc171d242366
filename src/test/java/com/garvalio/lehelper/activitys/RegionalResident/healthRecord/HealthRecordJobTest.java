/*
 * Drives the health-record screens (height and weight, blood pressure, blood sugar, record files)
 * end to end under Robolectric, against the test server that RhbTestSupport shares. setUp logs in
 * a new resident before each test, and every store query filters by that resident's id, so rows
 * left by other tests never count. Screens are built with Robolectric and driven with Tap. Replies
 * come back asynchronously, so each check of list contents, finished screens or toasts runs inside
 * waitUntil, which keeps idling the main looper. Results are checked through started intents,
 * result codes, toasts and the RECORDS rows in the server's store.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.FamilyDoctor.MedicationRemindListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordFileList;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBGAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceHeightAndWeightActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceHeightAndWeightAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceHeightAndWeightDelActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter.HealthRecordBigAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordBigBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.fragment.HeightWeightTrendFragment;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournallistActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.routes.ResidentBRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: health records (height/weight, blood pressure, blood sugar) from the health menu. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordJobTest {

    /**
     * The resident logged in for the current test; its id is the userId that every store query in
     * this class filters on.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // login stores a resident whose id carries a random UUID, so this test's RECORDS rows
        // start empty even though the server lives for the whole JVM.
        user = RhbTestSupport.login();
    }

    /**
     * Reads the current resident's RECORDS rows again on each call, so the two calls on
     * consecutive assertions each query the store.
     */
    private List<Map<String, Object>> storedRecords() throws Exception {
        return RhbTestSupport.server().store().findAll(ResidentBRoutes.RECORDS, "userId", user.getId());
    }

    /** the height/weight delete screen for the records of one day, as the list screen opens it */
    private static HealthRecordMaintenanceHeightAndWeightDelActivity openHeightWeightDelete(String day) {
        // Both ends of the range are the same day, so the delete screen is asked only for that
        // day's records.
        Intent delIntent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordMaintenanceHeightAndWeightDelActivity.class)
                .putExtra("startDate", day).putExtra("endDate", day);
        // setup() runs the activity through create, start and resume, so its own load has begun
        // but rows only appear once the reply is handled.
        return Robolectric.buildActivity(HealthRecordMaintenanceHeightAndWeightDelActivity.class, delIntent).setup().get();
    }

    /** taps 删除, then 确定 in its confirm popup, and waits until the screen closes */
    private static void deleteTickedAndConfirm(HealthRecordMaintenanceHeightAndWeightDelActivity del) throws Exception {
        Tap.tap(del, R.id.save);
        // The confirm popup is read from the application shadow after the tap, because the tap is
        // what shows it.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.tap(confirm.getContentView().findViewById(R.id.sure));
        // The delete request is answered off the main thread, so closing is awaited for up to the
        // 10 seconds waitUntil allows.
        RhbTestSupport.waitUntil("deleted", del::isFinishing);
    }

    @Test
    public void heightWeight_addListDelete() throws Exception {
        // Only the started intent is checked here; the height and weight screen itself is built
        // directly further down.
        HealthListActivity menu = Robolectric.setupActivity(HealthListActivity.class);
        Tap.tap(menu, R.id.my_height_and_weight_li);
        assertEquals(HealthRecordMaintenanceHeightAndWeightActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The add screen is built on its own, without the intent from the menu, and both fields
        // are filled before saving.
        HealthRecordMaintenanceHeightAndWeightAddActivity add =
                Robolectric.setupActivity(HealthRecordMaintenanceHeightAndWeightAddActivity.class);
        ((EditText) add.findViewById(R.id.health_record_add_height_text)).setText("170.5");
        ((EditText) add.findViewById(R.id.health_record_add_weight_text)).setText("62");
        Tap.tap(add, R.id.save);
        // Saving is asynchronous, so the check waits for the screen to finish before reading the
        // result code and the store.
        RhbTestSupport.waitUntil("saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, storedRecords().size());
        // p1 holds the height exactly as typed, as the string "170.5".
        assertEquals("170.5", storedRecords().get(0).get("p1"));

        HealthRecordMaintenanceHeightAndWeightActivity screen =
                Robolectric.setupActivity(HealthRecordMaintenanceHeightAndWeightActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // The adapter stays null until the first reply is handled, so it is null-checked before
        // its count is read.
        RhbTestSupport.waitUntil("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The yyyy-MM-dd form of today is used as both range ends for the delete screen.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        HealthRecordMaintenanceHeightAndWeightDelActivity del = openHeightWeightDelete(today);
        ListView delList = del.findViewById(R.id.listView);
        RhbTestSupport.waitUntil("delete list", () -> {
            // Nothing lays out views in this test, so the list is measured and laid out by hand on
            // each pass; without this getChildCount stays 0 even after the rows are loaded.
            delList.measure(0, 0);
            delList.layout(0, 0, 480, 800);
            return delList.getChildCount() == 1;
        });
        // Clicking the only row ticks the record that was just saved.
        delList.performItemClick(delList.getChildAt(0), 0, 0);
        deleteTickedAndConfirm(del);
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        // An empty list shows that the single saved record was deleted on the server.
        assertTrue(storedRecords().isEmpty());
    }

    @Test
    public void heightWeight_deleteAfterScrollingRemovesTheTickedRecord() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Twelve records for today are stored straight into the store: heights 160 to 171 and
        // times 08:00:00 to 08:11:00 (for example, i = 5 gives p1 "165" and " 08:05:00"), so every
        // record has its own date string.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("userId", user.getId());
            row.put("type1", "1");
            row.put("type2", "2");
            row.put("p1", String.valueOf(160 + i));
            row.put("p2", "60");
            row.put("date", today + String.format(" 08:%02d:00", i));
            RhbTestSupport.server().store().insert(ResidentBRoutes.RECORDS, row);
        }
        HealthRecordMaintenanceHeightAndWeightDelActivity del = openHeightWeightDelete(today);
        ListView delList = del.findViewById(R.id.listView);
        RhbTestSupport.waitUntil("delete list", () -> {
            delList.measure(0, 0);
            // A 200-pixel-high layout fits only a few of the 12 rows, so scrolling has to reuse
            // row views.
            delList.layout(0, 0, 480, 200);
            // The loop waits for all 12 items in the adapter and for at least one laid-out row.
            return delList.getAdapter().getCount() == 12 && delList.getChildCount() > 0;
        });
        // the first row is ticked, then the list is scrolled to its end, so its row view shows a later record
        String ticked = ((PhoneSelf) delList.getAdapter().getItem(0)).getDate();
        // The ticked record's date was read from adapter position 0 before this click, while row
        // view 0 still shows that record.
        delList.performItemClick(delList.getChildAt(0), 0, 0);
        // setSelection(11) followed by a fresh layout moves the list to its end, so the row view
        // that was ticked now shows a later record.
        delList.setSelection(11);
        delList.measure(0, 0);
        delList.layout(0, 0, 480, 200);
        // This checks that the scroll really happened; otherwise the test would not cover a ticked
        // row that has scrolled out of view.
        assertTrue(delList.getFirstVisiblePosition() > 0);

        deleteTickedAndConfirm(del);
        List<Map<String, Object>> left = storedRecords();
        // 12 stored minus the one ticked leaves 11.
        assertEquals(11, left.size());
        for (Map<String, Object> r : left) {
            // Records are matched by date because each of the 12 has a different minute.
            assertTrue("the ticked record is still stored", !ticked.equals(r.get("date")));
        }
    }

    /** lets the pager's slide run to its end (nothing draws here, so the slide is stepped by hand) */
    private static void slide(android.support.v4.view.ViewPager pager) {
        // Moving the clock on by a second and then calling computeScroll lets the pager's scroller
        // reach the target page, and the final idle runs whatever work that posts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.computeScroll();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void heightWeight_listFollowsRangeChosenOnTrendTab() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar fiveDaysAgo = Calendar.getInstance();
        // A single record dated five days back at 08:00:00 lies outside the screen's default range
        // but inside a range that starts a week back.
        fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("userId", user.getId());
        row.put("type1", "1");
        row.put("type2", "2");
        row.put("p1", "168");
        row.put("p2", "61");
        row.put("date", day.format(fiveDaysAgo.getTime()) + " 08:00:00");
        RhbTestSupport.server().store().insert(ResidentBRoutes.RECORDS, row);

        HealthRecordMaintenanceHeightAndWeightActivity screen =
                Robolectric.setupActivity(HealthRecordMaintenanceHeightAndWeightActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // the default range (yesterday to today) holds no record
        RhbTestSupport.waitUntil("first query", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the signal that the first query was answered; after it the list must still
        // be empty.
        assertEquals(0, list.getAdapter().getCount());

        // on the trend tab the start date is moved back a week
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.fragmentLayoutViewPager);
        // Tapping the trend tab only starts the pager's slide; slide(pager) finishes it so the
        // trend fragment is attached.
        Tap.tap(screen, R.id.tendTextView);
        slide(pager);
        // The fragments are searched by type; if none matches, trend stays null and the next line
        // fails with a NullPointerException.
        HeightWeightTrendFragment trend = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeightWeightTrendFragment) {
                trend = (HeightWeightTrendFragment) f;
            }
        }
        // Tapping the start-date field shows a DatePickerDialog, which is fetched as the latest
        // dialog.
        Tap.tap(trend.getView().findViewById(R.id.startDateLayout));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        picker.updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the date set with updateDate; Calendar.MONTH is 0-based, as
        // updateDate expects.
        Tap.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new start date is read from the activity itself, which is what the list tab is
        // expected to query with.
        assertEquals(day.format(weekAgo.getTime()), screen.getStartDate());

        // back on the list tab the record of five days ago is listed
        Tap.tap(screen, R.id.dataListTextView);
        // After sliding back, the list view is looked up again, and the loop waits until the range
        // from a week back to today returns the record from five days ago.
        slide(pager);
        ListView shown = screen.findViewById(R.id.listView);
        RhbTestSupport.waitUntil("listed", () -> shown.getAdapter() != null && shown.getAdapter().getCount() == 1);
    }

    @Test
    public void recordFiles_categoryOpensItsFiles() throws Exception {
        // The record-files row is checked through its started intent, and the next screen is then
        // built from that same intent so any extras carry over.
        HealthListActivity menu = Robolectric.setupActivity(HealthListActivity.class);
        Tap.tap(menu, R.id.my_health_record_li);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(HealthRecordFileList.class.getName(), next.getComponent().getClassName());

        HealthRecordFileList files = Robolectric.buildActivity(HealthRecordFileList.class, next).setup().get();
        ListView categories = files.findViewById(R.id.listView);
        // The files screen is expected to list two categories.
        RhbTestSupport.waitUntil("categories", () -> categories.getAdapter().getCount() == 2);
        // tapRow idles the looper, taps the row view and also calls performItemClick, so both
        // click paths run.
        RhbTestSupport.tapRow(categories, 0);
        HealthRecordBigBean first = (HealthRecordBigBean) categories.getAdapter().getItem(0);
        // The first category's bean fills its file list in place once the reply arrives, so the
        // bean is polled rather than the adapter.
        RhbTestSupport.waitUntil("files of the first category", () -> first.file.size() == 1);
        assertEquals("门诊病历", first.file.get(0).codeName);

        // the file opens as a PDF, downloaded into the device's download folder
        Intent toPdf = new Intent(RuntimeEnvironment.getApplication(), SeePDFActivity.class)
                .putExtra("path", first.file.get(0).url).putExtra("title", first.file.get(0).codeName);
        // The download folder is created before the PDF screen starts, so the file can be written
        // into it.
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download").mkdirs();
        SeePDFActivity pdf = Robolectric.buildActivity(SeePDFActivity.class, toPdf).setup().get();
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download/A01-1.pdf");
        // The download finishes asynchronously, and a non-empty file marks it as done.
        RhbTestSupport.waitUntil("pdf downloaded", () -> file.length() > 0);
        // ISO-8859-1 maps each byte to one char, so even binary content can be tested for the
        // "%PDF-" header.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // The check expects no toast at all, so the download and opening raised no message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(!pdf.isFinishing());

        // with 门诊记录 open, 住院记录 below it can still be tapped and opens in its place
        RhbTestSupport.tapRow(categories, 1);
        // checkedStates for row 1 is true right after the tap, although row 0 was opened before.
        assertTrue(((HealthRecordBigAdapter) categories.getAdapter()).checkedStates.get(1));
        // The second category is expected to answer with the empty-record toast.
        RhbTestSupport.waitUntil("住院记录 answered", () -> "查询健康档案为空！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void heightWeight_emptyHeightRefused() throws Exception {
        HealthRecordMaintenanceHeightAndWeightAddActivity add =
                Robolectric.setupActivity(HealthRecordMaintenanceHeightAndWeightAddActivity.class);
        ((EditText) add.findViewById(R.id.health_record_add_weight_text)).setText("62");
        // With only the weight filled in, saving is refused with the empty-height toast.
        Tap.tap(add, R.id.save);
        assertEquals("身高不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.health_record_add_height_text)).setText("170.55");
        // A height of "170.55" is refused with the invalid-value toast, so checking goes beyond an
        // empty field.
        Tap.tap(add, R.id.save);
        assertEquals("请输入有效的身高值（数值）！", ShadowToast.getTextOfLatestToast());
        // Neither refused save reaches the server.
        assertTrue(storedRecords().isEmpty());
    }

    @Test
    public void bloodSugar_outOfRangeRefused() throws Exception {
        HealthRecordMaintenanceBGAddActivity add = Robolectric.setupActivity(HealthRecordMaintenanceBGAddActivity.class);
        EditText after = add.findViewById(R.id.health_record_add_pbg_text);
        EditText fasting = add.findViewById(R.id.health_record_add_fbgt_text);
        // A fasting value of 25 with an after-meal value of 7.8 is refused with the toast for the
        // fasting field, and nothing is stored.
        fasting.setText("25");
        after.setText("7.8");
        Tap.tap(add, R.id.save);
        assertEquals("请输入有效的空腹血糖值（数值）！", ShadowToast.getTextOfLatestToast());
        assertTrue(storedRecords().isEmpty());
    }

    @Test
    public void bloodPressure_screenShowsBothTabs() throws Exception {
        HealthListActivity menu = Robolectric.setupActivity(HealthListActivity.class);
        Tap.tap(menu, R.id.my_blood_pressure_li);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(HealthRecordMaintenanceBPActivity.class.getName(), next.getComponent().getClassName());

        // The blood pressure screen is built from the intent the menu started.
        HealthRecordMaintenanceBPActivity bp = Robolectric.buildActivity(HealthRecordMaintenanceBPActivity.class, next).setup().get();
        View trendTab = bp.findViewById(R.id.tendTextView);
        Tap.tap(trendTab);
        // The pager is looked up inside the loop and is expected to reach item 1, the trend page,
        // after the tab tap.
        RhbTestSupport.waitUntil("trend tab", () -> {
            android.support.v4.view.ViewPager pager = bp.findViewById(R.id.fragmentLayoutViewPager);
            return pager.getCurrentItem() == 1;
        });
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The screen's end date is today in yyyy-MM-dd.
        assertEquals(today, bp.getEndDate());
    }

    @Test
    public void healthMenu_medicationReminderAndRehabilitationDiaryRowsOpenTheirScreens() {
        HealthListActivity menu = Robolectric.setupActivity(HealthListActivity.class);
        Tap.tap(menu, R.id.my_medicationremind_ll);
        Intent toReminders = shadowOf(menu).getNextStartedActivity();
        // A missing intent turns into a comparison with null, so the assertion fails with a
        // message instead of a NullPointerException.
        assertEquals(MedicationRemindListActivity.class.getName(),
                toReminders == null ? null : toReminders.getComponent().getClassName());
        Tap.tap(menu, R.id.my_rehabilitationdiary_ll);
        Intent toDiary = shadowOf(menu).getNextStartedActivity();
        // getNextStartedActivity takes intents off the queue, so this reads the intent started by
        // the second tap, not the first.
        assertEquals(HealthJournallistActivity.class.getName(),
                toDiary == null ? null : toDiary.getComponent().getClassName());
    }
}
