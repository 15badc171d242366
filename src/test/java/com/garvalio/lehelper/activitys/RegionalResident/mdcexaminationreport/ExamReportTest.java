/*
 * Robolectric tests for the exam-report screens. Each test first seeds the StubServer store with
 * report or exam-item rows owned by the logged-in user, then builds an activity, taps its views
 * and follows the Intents it starts. Reports go from the entry screen to the query list and on to
 * a PDF screen through a "path" extra. Exam items go from the analyze screen's department and item
 * lists to the report choice screen, and from there to the trend chart. The screens load their
 * lists asynchronously, so every check waits with waitUntil before it asserts.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MdcExamtionChoiceAnalyzeReport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MdcExamtionContrastActivity;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MdcExamtionPDFActivity;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.adapter.ChoiceAnalyzeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReport;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReportAnalyze;
import com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity.MedicalExaminationReportQuery;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Exam reports: the resident's reports and their PDF, and choosing an exam item to analyze. */
@RunWith(RobolectricTestRunner.class)
public class ExamReportTest {
    /**
     * Stub backend whose store is seeded before any activity is built; the screens list what was
     * inserted here.
     */
    private StubServer server;
    /**
     * Logged-in user; its id is put into the secId of each seeded row so the rows belong to this
     * resident.
     */
    private User user;

    /**
     * Runs before each test: fetches the stub server and logs in, so the store and user exist
     * before any screen starts.
     */
    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    /**
     * Builds a row from alternating key and value arguments. For example, row("peId", "PE1",
     * "peVisitId", "1") gives {peId=PE1, peVisitId=1} in that order, because LinkedHashMap keeps
     * insertion order. An odd argument count throws ArrayIndexOutOfBoundsException on the last
     * key, and a key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void listsTheReportsAndOpensOneAsPdf() {
        // This report carries a path, which the query list must hand on unchanged as the PDF
        // screen's "path" extra.
        server.store().insert(ResidentARoutes.REPORTS, row("secId", user.getId(), "hspName", "市第一人民医院", "peId", "PE1",
                "peVisitId", "1", "physicalExamDate", "2026-06-01", "path", "http://127.0.0.1:18080/reports/PE1.pdf"));
        MedicalExaminationReport entry = Robolectric.buildActivity(MedicalExaminationReport.class).setup().get();
        // The click only records the started Intent; the query screen is then built from that same
        // Intent, so any extras the entry screen sets carry over.
        click(entry, R.id.report_Query);
        Intent toQuery = started(entry, MedicalExaminationReportQuery.class);

        MedicalExaminationReportQuery query = Robolectric.buildActivity(MedicalExaminationReportQuery.class, toQuery).setup().get();
        ListView list = (ListView) query.findViewById(R.id.listView);
        // The report list fills asynchronously, so the count is polled until the one seeded report
        // shows.
        waitUntil("reports", () -> count(list) == 1);
        assertEquals("市第一人民医院", rowText(list, 0, R.id.hospitalName));
        // The report number joins peId and peVisitId with an underscore: PE1 and 1 give PE1_1.
        assertEquals("体检编号：PE1_1", rowText(list, 0, R.id.reportNumber));

        // A null view at position 0 is enough to fire the list's item click listener for the first
        // report.
        list.performItemClick(null, 0, 0);
        assertEquals("http://127.0.0.1:18080/reports/PE1.pdf", started(query, SeePDFActivity.class).getStringExtra("path"));
    }

    @Test
    public void aReportThatArrivesOnceItsScreenIsUpGoesToItsViewAndAViewer() throws Exception {
        // This row has no path; the PDF screen is given the ReportPdf address directly instead.
        server.store().insert(ResidentARoutes.REPORTS, row("secId", user.getId(), "hspName", "市第一人民医院", "peId", "PE1",
                "peVisitId", "1", "physicalExamDate", "2026-06-01"));
        String path = "http://127.0.0.1:18080/IntelligentMedical/ReportPdf?peId=PE1";
        // The bytes are read once from the server's own ReportPdf route before that route is
        // replaced, so the delayed route below can return the same content.
        byte[] report;
        try (java.io.InputStream in = new java.net.URL(path).openStream()) {
            report = in.readAllBytes();
        }
        // the report comes once the screen is up, as over any real network
        CountDownLatch shown = new CountDownLatch(1);
        // The replacement route blocks its request until the latch is released or four seconds
        // pass; on timeout it returns null instead of the bytes.
        server.route("IntelligentMedical/ReportPdf", (req, st) -> shown.await(4, TimeUnit.SECONDS) ? report : null);
        // The download folder under external storage is made before the screen starts, so it
        // exists when the report is written.
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download").mkdirs();
        Intent toPdf = new Intent(RuntimeEnvironment.getApplication(), MdcExamtionPDFActivity.class).putExtra("path", path);
        MdcExamtionPDFActivity pdf = Robolectric.buildActivity(MdcExamtionPDFActivity.class, toPdf).setup().get();
        // Counting down only after setup() returns is what makes the answer late: onCreate and
        // onResume have all run before the route can reply.
        shown.countDown();
        // the file goes to the screen's PDF view, then to a PDF viewer
        waitUntil("the report handed to a viewer", () -> shadowOf(pdf).peekNextStartedActivity() != null);
    }

    @Test
    public void theViewerIsHandedTheReportAsAFileItMayRead() {
        server.store().insert(ResidentARoutes.REPORTS, row("secId", user.getId(), "hspName", "市第一人民医院", "peId", "PE1",
                "peVisitId", "1", "physicalExamDate", "2026-06-01"));
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download").mkdirs();
        Intent toPdf = new Intent(RuntimeEnvironment.getApplication(), MdcExamtionPDFActivity.class)
                .putExtra("path", "http://127.0.0.1:18080/IntelligentMedical/ReportPdf?peId=PE1");
        MdcExamtionPDFActivity pdf = Robolectric.buildActivity(MdcExamtionPDFActivity.class, toPdf).setup().get();
        // Waits for the download and the hand-off to finish. peekNextStartedActivity leaves the
        // Intent queued, so getNextStartedActivity below still returns it.
        waitUntil("the report handed to a viewer", () -> shadowOf(pdf).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        // since Android 7 a file:// address handed to another app ends this one (FileUriExposedException)
        assertEquals("content", viewer.getData().getScheme());
        // Masking with FLAG_GRANT_READ_URI_PERMISSION isolates that one bit, so the check passes
        // whatever other flags the Intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void analyzingShowsTheExaminedDepartmentsAndTheirItems() {
        // One exam item under department code PD2 for this resident; the analyze screen groups its
        // items by department.
        server.store().insert(ResidentARoutes.PE_ITEMS, row("secId", user.getId(), "peId", "PE1", "peDeptCode", "PD2",
                "peItemCode", "WBC", "peItemName", "白细胞", "peResult", "6.1", "physicalExamDate", "2026-06-01"));
        MedicalExaminationReportAnalyze analyze = Robolectric.buildActivity(MedicalExaminationReportAnalyze.class).setup().get();
        ListView depts = (ListView) analyze.findViewById(R.id.analyzelistview);
        ListView items = (ListView) analyze.findViewById(R.id.analyzechildlistview);
        // only the department with values of this resident is offered
        waitUntil("departments", () -> count(depts) == 1);
        // The department row shows a name for code PD2, not the code itself.
        assertEquals("血常规", rowText(depts, 0, R.id.analyze_item_txt));
        waitUntil("items", () -> count(items) == 1);
        assertEquals("白细胞", rowText(items, 0, R.id.analyzechild_item_txt));

        // The tap goes to the row's analyzechild_item_rl view rather than through the list's item
        // click.
        RhaTestSupport.tapRow(items, 0, R.id.analyzechild_item_rl);
        started(analyze, MdcExamtionChoiceAnalyzeReport.class);
        // The chosen item is kept in static fields of MedicalExaminationReportAnalyze rather than
        // in the Intent, so it is checked there; being static, it persists between tests in the
        // same process.
        assertEquals("WBC", MedicalExaminationReportAnalyze.itemCode);
        assertEquals("白细胞", MedicalExaminationReportAnalyze.itemName);
    }

    @Test
    public void theLoadingDialogGoesOnceTheDepartmentsArrive() {
        server.store().insert(ResidentARoutes.PE_ITEMS, row("secId", user.getId(), "peId", "PE1", "peDeptCode", "PD2",
                "peItemCode", "WBC", "peItemName", "白细胞", "peResult", "6.1", "physicalExamDate", "2026-06-01"));
        MedicalExaminationReportAnalyze analyze = Robolectric.buildActivity(MedicalExaminationReportAnalyze.class).setup().get();
        ListView depts = (ListView) analyze.findViewById(R.id.analyzelistview);
        waitUntil("departments", () -> count(depts) == 1);
        // getLatestDialog is the last dialog shown in this test, the loading one, which must be
        // dismissed once the departments are listed.
        assertFalse("the loading dialog still covers the screen", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTrendOfTwoReportsChartsTheValuesAsMeasured() {
        // selectedBeans is static and outlives each test, so it is emptied first to keep earlier
        // selections out of this chart.
        ChoiceAnalyzeAdapter.selectedBeans.clear();
        server.store().insert(ResidentARoutes.REPORTS, row("secId", user.getId(), "hspName", "市第一人民医院", "peId", "PE1",
                "peVisitId", "1", "physicalExamDate", "2026-06-01"));
        server.store().insert(ResidentARoutes.REPORTS, row("secId", user.getId(), "hspName", "市第一人民医院", "peId", "PE2",
                "peVisitId", "1", "physicalExamDate", "2026-07-01"));
        // Each report gets one WBC value, 6.1 and then 7; these are the two points the chart must
        // draw, in report order.
        server.store().insert(ResidentARoutes.PE_ITEMS, row("secId", user.getId(), "peId", "PE1", "peDeptCode", "PD2",
                "peItemCode", "WBC", "peItemName", "白细胞", "peResult", "6.1", "physicalExamDate", "2026-06-01"));
        server.store().insert(ResidentARoutes.PE_ITEMS, row("secId", user.getId(), "peId", "PE2", "peDeptCode", "PD2",
                "peItemCode", "WBC", "peItemName", "白细胞", "peResult", "7", "physicalExamDate", "2026-07-01"));
        MedicalExaminationReportAnalyze analyze = Robolectric.buildActivity(MedicalExaminationReportAnalyze.class).setup().get();
        ListView items = (ListView) analyze.findViewById(R.id.analyzechildlistview);
        // Both values share item code WBC, so the item list shows one row covering the two
        // reports.
        waitUntil("items", () -> count(items) == 1);
        RhaTestSupport.tapRow(items, 0, R.id.analyzechild_item_rl);
        Intent toChoice = started(analyze, MdcExamtionChoiceAnalyzeReport.class);

        MdcExamtionChoiceAnalyzeReport choice = Robolectric.buildActivity(MdcExamtionChoiceAnalyzeReport.class, toChoice).setup().get();
        ListView reports = (ListView) choice.findViewById(R.id.choiceanalyze_listview);
        waitUntil("reports", () -> count(reports) == 2);
        // Tapping each row's image selects that report; both are selected before commit.
        RhaTestSupport.tapRow(reports, 0, R.id.choiceanalyze_item_img);
        RhaTestSupport.tapRow(reports, 1, R.id.choiceanalyze_item_img);
        click(choice, R.id.commitBt);
        Intent toContrast = started(choice, MdcExamtionContrastActivity.class);

        MdcExamtionContrastActivity contrast = Robolectric.buildActivity(MdcExamtionContrastActivity.class, toContrast).setup().get();
        LineChart chart = (LineChart) contrast.findViewById(R.id.lineChart);
        waitUntil("the trend chart", () -> chart.getData() != null);
        // getYVals of the first data set holds the plotted points; 6.1 must come before 7, each
        // compared as a float within 0.001.
        List<Entry> values = chart.getData().getDataSets().get(0).getYVals();
        assertEquals(2, values.size());
        assertEquals(6.1f, values.get(0).getVal(), 0.001f);
        assertEquals(7f, values.get(1).getVal(), 0.001f);
    }
}
