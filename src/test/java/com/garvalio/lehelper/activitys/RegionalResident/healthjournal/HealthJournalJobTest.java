/*
 * Robolectric tests drive the health journal screens against the test server that RhbTestSupport
 * provides. Each test builds activities, taps views with Tap and hands started intents and results
 * between screens by hand. It then polls with waitUntil until the server's store or a list shows
 * the change. setUp logs a user in before every test, and storedJournals, pictureTypes and rows
 * read back what was saved or listed. takePhoto, loadMore and drag fake camera, scroll-and-tap and
 * touch input, while uploading detects an upload thread that is still running.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.RhbTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.AddHealthJournalActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.CasePicOperateActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournalActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournalAddbpActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournalDetailActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournalReportformBaseActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.HealthJournallistActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.DailyPicAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournaldailyPicBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalmedicalPicBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.view.RulerView;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.stub.routes.ResidentBRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the health journal (add with a blood pressure reading, list, detail, report form). */
@RunWith(RobolectricTestRunner.class)
public class HealthJournalJobTest {

    /**
     * Logged-in user set by setUp; its id keys the journal lookups in storedJournals and the rows
     * the load-more test inserts.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = RhbTestSupport.login();
    }

    /**
     * Reads the journals saved for the logged-in user straight from the server's store, so tests
     * check what reached the server, not what a screen shows.
     */
    private List<Map<String, Object>> storedJournals() throws Exception {
        return RhbTestSupport.server().store().findAll(ResidentBRoutes.JOURNALS, "userId", user.getId());
    }

    /**
     * Counts only data rows, because headers and footers sit inside the adapter's count: with one
     * header and one footer, an adapter count of 22 gives 20. A list with no adapter yet counts as
     * 0, so waitUntil can poll it before its first reply arrives.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void addJournalWithBloodPressure_listedAndReported() throws Exception {
        // The home screen stays alive so it can launch the report form at the end of the test.
        HealthJournalActivity home = Robolectric.setupActivity(HealthJournalActivity.class);
        Tap.tap(home, R.id.health_journal_rl);
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthJournallistActivity.class.getName(), toList.getComponent().getClassName());
        // The started intent is built into the real list screen, whose right title action must
        // start the add screen.
        HealthJournallistActivity list = Robolectric.buildActivity(HealthJournallistActivity.class, toList).setup().get();
        Tap.tap(list, R.id.tv_right);
        assertEquals(AddHealthJournalActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The add screen is built without the list's intent; the started intent was only checked
        // for its target.
        ActivityController<AddHealthJournalActivity> addController =
                Robolectric.buildActivity(AddHealthJournalActivity.class).setup();
        AddHealthJournalActivity add = addController.get();
        // blood pressure comes back from its own entry screen (rulers start at 120/80)
        Tap.tap(add, R.id.bp_rl);
        Intent toBp = shadowOf(add).getNextStartedActivity();
        HealthJournalAddbpActivity bp = Robolectric.buildActivity(HealthJournalAddbpActivity.class, toBp).setup().get();
        // Saving the untouched rulers returns their starting values and closes the entry screen.
        Tap.tap(bp, R.id.tv_right);
        assertTrue(bp.isFinishing());
        assertEquals("120", shadowOf(bp).getResultIntent().getStringExtra("syskey"));
        // The entry screen's result code and intent are handed to the add screen by hand, matched
        // by the intent that started it; the reading's block then becomes visible.
        shadowOf(add).receiveResult(toBp, shadowOf(bp).getResultCode(), shadowOf(bp).getResultIntent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.bp_rl_gone).getVisibility());

        ((EditText) add.findViewById(R.id.contentET)).setText("今天散步半小时");
        Tap.tap(add, R.id.tv_right);
        // Saving is asynchronous and the add screen finishes only after the server replies, so the
        // store is read after that point.
        RhbTestSupport.waitUntil("journal saved", add::isFinishing);
        assertEquals(1, storedJournals().size());
        assertEquals("今天散步半小时", storedJournals().get(0).get("content"));

        // A new list screen built from the same intent loads from the server again, so it now
        // shows the journal just saved.
        HealthJournallistActivity list2 = Robolectric.buildActivity(HealthJournallistActivity.class, toList).setup().get();
        ListView journalList = list2.findViewById(R.id.journal_list);
        RhbTestSupport.waitUntil("journal listed", () -> rows(journalList) == 1);
        // Data rows start after the header views, so the first journal sits at position
        // getHeaderViewsCount(); its diastolic value is the ruler's starting 80.
        HealthJournalBean bean = (HealthJournalBean) journalList.getAdapter().getItem(journalList.getHeaderViewsCount());
        assertEquals("80", bean.blood.diastolic);
        View row = journalList.getAdapter().getView(journalList.getHeaderViewsCount(), null, journalList);
        // A journal created during this run is labelled with the today word instead of a time.
        assertEquals("今天", ((TextView) row.findViewById(R.id.journal_time)).getText().toString());

        // The detail screen reads the listed bean from the "bean" extra.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), HealthJournalDetailActivity.class).putExtra("bean", bean);
        HealthJournalDetailActivity detail = Robolectric.buildActivity(HealthJournalDetailActivity.class, toDetail).setup().get();
        assertEquals("今天散步半小时", ((TextView) detail.findViewById(R.id.coutenttv)).getText().toString());
        assertEquals("120", ((TextView) detail.findViewById(R.id.bp_sys_tv)).getText().toString());
        // the public/private switch is saved on the server
        Tap.tap(detail, R.id.journaldetailtoggleButton);
        // The store is polled because the toggle's save finishes later. Store reads throw checked
        // exceptions, which the lambda rethrows as AssertionError.
        RhbTestSupport.waitUntil("made private", () -> {
            try {
                return "1".equals(storedJournals().get(0).get("type"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The report form is opened from the first home screen, and its blood pressure list must
        // hold exactly the one reading.
        Tap.tap(home, R.id.reportform_rl);
        Intent toReport = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthJournalReportformBaseActivity.class.getName(), toReport.getComponent().getClassName());
        HealthJournalReportformBaseActivity report =
                Robolectric.buildActivity(HealthJournalReportformBaseActivity.class, toReport).setup().get();
        ListView bpReport = report.findViewById(R.id.report_bp_xlistview);
        RhbTestSupport.waitUntil("blood pressure report", () -> rows(bpReport) == 1);
    }

    @Test
    public void dailyAndCasePhotos_eachUploadedAsItsOwnKind() throws Exception {
        // External storage is reported as mounted for the photo steps that follow.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AddHealthJournalActivity add = Robolectric.setupActivity(AddHealthJournalActivity.class);
        // One photo goes to the daily grid and one to the case grid of the same journal.
        takePhoto(add, R.id.upimg_noscrollgridview);
        takePhoto(add, R.id.upimg_case);
        ((EditText) add.findViewById(R.id.contentET)).setText("复诊");
        Tap.tap(add, R.id.tv_right);
        // Pictures are stored after the save, so the test polls until both rows exist. The sort in
        // pictureTypes makes the check independent of which upload lands first.
        RhbTestSupport.waitUntil("both pictures stored", () -> pictureTypes().size() == 2);
        assertEquals(java.util.Arrays.asList("0", "1"), pictureTypes());
    }

    /** the add tile of the grid, 拍照 in the popup, then the camera writes the picture where it was asked to */
    private static void takePhoto(AddHealthJournalActivity add, int gridId) throws Exception {
        android.widget.GridView grid = add.findViewById(gridId);
        // Idling lets the grid lay out its children. Its last child is the add tile, and clicking
        // it opens the photo popup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        // The app's latest popup is used; its take-photo entry must launch an image capture
        // intent.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.tap(popup.getContentView().findViewById(R.id.to_photo));
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Like a real camera, the test writes an 8 by 8 JPEG to the Uri the screen passed in
        // EXTRA_OUTPUT.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = add.getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // RESULT_OK comes with null data, so the screen has to find the picture at the Uri it
        // asked for.
        shadowOf(add).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }

    /**
     * Lists the type of every picture stored for the user's first journal, sorted; with no journal
     * it looks up a null journalId. Checked exceptions become AssertionError so the method can be
     * used inside waitUntil lambdas.
     */
    private List<String> pictureTypes() {
        try {
            Object journalId = storedJournals().isEmpty() ? null : storedJournals().get(0).get("Id");
            List<String> types = new ArrayList<>();
            for (Map<String, Object> pic : RhbTestSupport.server().store().findAll(ResidentBRoutes.JOURNAL_PICS, "journalId", journalId)) {
                types.add(String.valueOf(pic.get("type")));
            }
            java.util.Collections.sort(types);
            return types;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void journalWithHeightAndWeight_opensWhereDecimalsUseAComma() {
        // The default locale is switched to German, where decimals use a comma. The finally block
        // restores it so later tests don't run under it.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // The bean is built by hand with only height and weight set, so the detail screen has
            // nothing else to show.
            HealthJournalBean bean = new HealthJournalBean();
            bean.journal = new HealthJournalBean.Journal();
            bean.journal.id = "j1";
            bean.journal.content = "称体重";
            bean.journal.type = "0";
            bean.weiHei = new HealthJournalBean.WeiHei();
            bean.weiHei.height = "170";
            bean.weiHei.weight = "65";
            Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), HealthJournalDetailActivity.class).putExtra("bean", bean);
            HealthJournalDetailActivity detail = Robolectric.buildActivity(HealthJournalDetailActivity.class, toDetail).setup().get();
            // BMI is weight over height in metres squared: 65 / (1.70 × 1.70) = 65 / 2.89 ≈
            // 22.491, shown to two places with the locale's comma.
            assertEquals("22,49", ((TextView) detail.findViewById(R.id.bmi_tv)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void emptyContentRefused() throws Exception {
        AddHealthJournalActivity add = Robolectric.setupActivity(AddHealthJournalActivity.class);
        // With the content box empty, the screen refuses the save: it shows a toast, stays open
        // and stores nothing.
        Tap.tap(add, R.id.tv_right);
        assertEquals("请输入日志内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(storedJournals().isEmpty());
    }

    @Test
    public void bloodPressure_systolicMustExceedDiastolic() {
        HealthJournalAddbpActivity bp = Robolectric.setupActivity(HealthJournalAddbpActivity.class);
        RulerView sys = bp.findViewById(R.id.sysRulerView);
        // drag the systolic scale to the right: lower values come under the centre line
        drag(sys, 600);
        // The systolic value must end at or below the diastolic ruler's starting 80 for the check
        // to fire.
        assertTrue(sys.getCurrentValue() <= 80);
        Tap.tap(bp, R.id.tv_right);
        assertEquals("收缩压应大于舒张压！", ShadowToast.getTextOfLatestToast());
        assertFalse(bp.isFinishing());
    }

    @Test
    public void listRowShowsAtMostFourDailyPictures() {
        List<HealthJournaldailyPicBean> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            HealthJournaldailyPicBean pic = new HealthJournaldailyPicBean();
            pic.pictureId = String.valueOf(i);
            six.add(pic);
        }
        // The four-argument adapter caps its count at four pictures, while the three-argument one
        // counts all six.
        assertEquals(4, new DailyPicAdapter(RuntimeEnvironment.getApplication(), six, null, 0).getCount());
        assertEquals(6, new DailyPicAdapter(RuntimeEnvironment.getApplication(), six, null).getCount());
    }

    @Test
    public void casePictures_openOnTheTappedOne() {
        ArrayList<HealthJournalmedicalPicBean> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HealthJournalmedicalPicBean pic = new HealthJournalmedicalPicBean();
            pic.pictureId = String.valueOf(i);
            pictures.add(pic);
        }
        // Index 1 picks the second of two pictures, so the pager opens there and the title shows
        // its position counted from 1 over the total.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasePicOperateActivity.class)
                .putExtra(CasePicOperateActivity.PIC_INDEX_KEY, 1).putExtra("bean", pictures);
        CasePicOperateActivity viewer = Robolectric.buildActivity(CasePicOperateActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.guide_viewPager);
        TextView title = viewer.findViewById(R.id.tv_title);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", title.getText().toString());
    }

    @Test
    public void journalRefusedByTheServer_screenStaysOpenAfterItsPhotoIsUploaded() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AddHealthJournalActivity add = Robolectric.setupActivity(AddHealthJournalActivity.class);
        // A photo is attached first so that an upload runs alongside the refused save.
        takePhoto(add, R.id.upimg_noscrollgridview);
        // only spaces: the screen lets the text through, the server refuses the journal
        ((EditText) add.findViewById(R.id.contentET)).setText("   ");
        // Daily pictures are counted across the whole store, because the refused journal never
        // gets an id to filter by.
        long picturesBefore = RhbTestSupport.server().store().findAll(ResidentBRoutes.JOURNAL_PICS, "type", "0").size();
        Tap.tap(add, R.id.tv_right);
        // The wait needs three things: the failure toast, one more daily picture row, and no
        // upload thread still running. This keeps the assertions below from racing the upload.
        RhbTestSupport.waitUntil("journal refused and its photo uploaded", () -> {
            try {
                return "提交日志失败".equals(ShadowToast.getTextOfLatestToast())
                        && RhbTestSupport.server().store().findAll(ResidentBRoutes.JOURNAL_PICS, "type", "0").size() > picturesBefore
                        && !uploading();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(storedJournals().isEmpty());
        assertFalse("the refused journal's screen closed", add.isFinishing());
    }

    @Test
    public void photoGoneBeforeSaving_userIsToldItWasNotUploaded() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AddHealthJournalActivity add = Robolectric.setupActivity(AddHealthJournalActivity.class);
        takePhoto(add, R.id.upimg_noscrollgridview);
        // the photo is removed from the phone before the journal is saved: its upload can't read it
        assertTrue(new java.io.File(add.journalImages.get(0).getImagePath()).delete());
        ((EditText) add.findViewById(R.id.contentET)).setText("复诊");
        Tap.tap(add, R.id.tv_right);
        // Saving still completes, and the lost picture only adds a toast.
        RhbTestSupport.waitUntil("journal saved and the user told of the lost photo",
                () -> add.isFinishing() && ShadowToast.showedToast("图片上传失败"));
    }

    /** a picture upload of the add screen is still running on its own thread */
    private static boolean uploading() {
        // Scans every live thread's stack for a frame named uploadMultipart. It is a snapshot, so
        // a thread that has not yet reached that method reads as not uploading.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if ("uploadMultipart".equals(frame.getMethodName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadMore_addsOnlyTheJournalsAndReadingsNotYetListed() throws Exception {
        // Each of the 25 journals gets its own blood pressure, sugar and weight values as JSON
        // strings. This gives both the journal list and each report tab 25 readings.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("userId", user.getId());
            row.put("content", "日志" + i);
            row.put("type", "0");
            row.put("createTime", "2026-01-01 08:00:00");
            row.put("blood", "{\"systolic\":\"" + (100 + i) + "\",\"diastolic\":\"70\",\"pulse\":\"60\"}");
            row.put("sugar", "{\"bloodSugar\":\"5." + i + "\",\"timeQuantum\":\"1\",\"sugarCreateTime\":\"2026-01-01 08:00:00\"}");
            row.put("weiHei", "{\"height\":\"170\",\"weight\":\"" + (60 + i) + "\"}");
            RhbTestSupport.server().store().insert(ResidentBRoutes.JOURNALS, row);
        }
        HealthJournallistActivity list = Robolectric.setupActivity(HealthJournallistActivity.class);
        XListView journals = list.findViewById(R.id.journal_list);
        // The first page holds 20 rows, which leaves five for load more.
        RhbTestSupport.waitUntil("first page of journals", () -> rows(journals) == 20);
        loadMore(journals, "IntelligentMedical/FindHealthDailys");
        java.util.Set<String> ids = new java.util.HashSet<>();
        // Collecting journal ids catches a page appended twice: 25 rows with 25 distinct ids means
        // nothing repeated.
        for (int i = 0; i < rows(journals); i++) {
            ids.add(((HealthJournalBean) journals.getAdapter().getItem(journals.getHeaderViewsCount() + i)).journal.id);
        }
        assertEquals(25, rows(journals));
        assertEquals(25, ids.size());
        // a pull-down refresh ends with its reply, and the list can load more again
        long refreshes = RhbTestSupport.requestsTo("IntelligentMedical/FindHealthDailys");
        journals.startRefresh();
        RhbTestSupport.waitUntil("refreshed journals", () -> RhbTestSupport.requestsTo("IntelligentMedical/FindHealthDailys") > refreshes
                && TestServer.noRequestInFlight());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(journals.isRefreshing());

        // each report tab lists the 25 readings once, however often more are asked for
        HealthJournalReportformBaseActivity report = Robolectric.setupActivity(HealthJournalReportformBaseActivity.class);
        int[] tabs = {R.id.bp_tv, R.id.bs_tv, R.id.hw_tv};
        String[] tags = {"bp", "bs", "hw"};
        // Each tab's fragment is found by its tag, and all three use the same list id inside their
        // own view.
        for (int t = 0; t < tabs.length; t++) {
            Tap.tap(report, tabs[t]);
            android.support.v4.app.Fragment tab = report.getSupportFragmentManager().findFragmentByTag(tags[t]);
            XListView readings = tab.getView().findViewById(R.id.report_bp_xlistview);
            RhbTestSupport.waitUntil(tags[t] + " readings", () -> rows(readings) == 25);
            loadMore(readings, "IntelligentMedical/FindHealthDailyReport");
            assertEquals(tags[t], 25, rows(readings));
            // After load more, the list still holds 25 rows and is no longer loading.
            assertFalse(tags[t], readings.isLoading());
        }
    }

    /** scrolls the list to its end, taps 查看更多 and waits for the reply to the request that sends */
    private static void loadMore(XListView list, String path) {
        // The request count is taken before scrolling, so the wait below only passes on a new
        // request.
        long before = RhbTestSupport.requestsTo(path);
        // Scrolls one list height at a time, idling so the list lays out, until the last adapter
        // position is visible; the loop stops after at most 30 steps.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View footer = list.getChildAt(list.getChildCount() - 1);
        // The last child must be the footer text. Anything else fails with the view's string form
        // in the message.
        assertEquals("查看更多", footer instanceof TextView ? ((TextView) footer).getText().toString() : String.valueOf(footer));
        Tap.tap(footer);
        RhbTestSupport.waitUntil("reply to " + path,
                () -> RhbTestSupport.requestsTo(path) > before && TestServer.noRequestInFlight());
        // Idling delivers the reply's callbacks to the list before the caller counts rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Sends a press at (10,10), then ten moves 100 ms apart that each cover a tenth of dx, then a
     * release at 10+dx after 1200 ms. With dx 600, each move goes 60 px.
     */
    private static void drag(View view, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, 10 + dx * i / 10, 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }
}
