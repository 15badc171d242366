/*
 * Robolectric tests for the doctor's work, sign and consult statistics screens, focused on how
 * their paged day lists behave when more is loaded, when the start date changes, and when replies
 * arrive after the screen is destroyed. Each test fills the store with dated rows for DOCTOR_ID,
 * opens a screen with a start and end date, and in the list tests also passes currentFragment 1,
 * then waits on the list's row count. The tests expect ten days per page, so eleven days arrive as
 * ten rows and then one more. The list tests destroy their controllers when they finish.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AskStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.WorkStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment.WorkStatisticsFragment;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.stub.Store;
import com.garvalio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's statistics pages (a tab of counts per day and a tab with the chart) and their
 * replies.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPagesTest {

    @Test
    public void aNewStartDateAfterLoadingMoreListsTheNewRangeFromItsFirstDay() throws Exception {
        Store st = store();
        loginDoctor();
        // Eleven days with one row each make one full page of ten plus one row on the next page.
        for (int day = 1; day <= 11; day++) {
            st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r1",
                    "createTime", String.format("2026-11-%02d 09:00:00", day)));
        }
        Intent intent = new Intent().putExtra("startDate", "2026-11-01").putExtra("endDate", "2026-11-30")
                .putExtra("currentFragment", 1);
        ActivityController<WorkStatisticsActivity> controller =
                Robolectric.buildActivity(WorkStatisticsActivity.class, intent).setup();
        // The day list is reached through its fragment so that onLoadMore can be called on it
        // directly.
        WorkStatisticsFragment days = fragment(controller.get(), WorkStatisticsFragment.class);
        final ListView list = days.getView().findViewById(R.id.xlistview);
        waitUntil("first page", () -> rows(list) == 10);
        days.onLoadMore();
        waitUntil("second page", () -> rows(list) == 11);

        Tap.tap(days.getView().findViewById(R.id.startDateLayout));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 is November and the new start is
        // 2026-11-02.
        picker.updateDate(2026, 10, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Days 2 to 11 make ten days, so the list must drop the two pages loaded before and start
        // again from page one; its first data row, at the index just past the header views, must
        // read 2026-11-02.
        waitUntil("the new range from its first day", () -> rows(list) == 10 && "2026-11-02".contentEquals(
                ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                        .findViewById(R.id.time_date)).getText()));
        controller.destroy();
    }

    @Test
    public void leavingTheAskStatisticsBeforeTheEmptyRangeIsAnsweredDoesNotCrash() throws Exception {
        Store st = store();
        loginDoctor();
        final StubServer server = TestServer.get();
        Intent intent = new Intent().putExtra("startDate", "2026-11-01").putExtra("endDate", "2026-11-30");
        // the stand-in reads its store under the store's lock, so it answers once the screen has gone
        synchronized (st) {
            // The screen is built, paused, stopped and destroyed while the lock is held, so no
            // reply can reach it while it is alive.
            Robolectric.buildActivity(AskStatisticsActivity.class, intent).setup().pause().stop().destroy();
        }
        // no consults in the range: both tabs are answered "查询列表为空！"
        waitUntil("both queries sent",
                () -> server.requests().stream().filter(r -> r.endsWith("AskStatistic")).count() == 2);
        // Once the test server has received both AskStatistic requests, the main looper is idled
        // every 20 ms for two seconds so the late empty replies reach the destroyed screen; the
        // test passes if none of this throws.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheSignDays() throws Exception {
        Store st = store();
        loginDoctor();
        // Ten signings on ten days fill exactly one page, so the next page comes back empty.
        for (int day = 1; day <= 10; day++) {
            st.insert("signPsn", row("userId", "r" + day, "teamId", TEAM_ID, "doctorId", DOCTOR_ID,
                    "signDate", String.format("2026-11-%02d 09:00:00", day)));
        }
        assertTenDaysStayAfterLoadingMore(SignStatisticsActivity.class);
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheConsultDays() throws Exception {
        Store st = store();
        loginDoctor();
        for (int day = 1; day <= 10; day++) {
            // Ten consults on ten days give the consult screen the same single full page.
            st.insert("ask", row("userId", "r1", "doctorId", DOCTOR_ID, "content", "头疼",
                    "createTime", String.format("2026-11-%02d 09:00:00", day)));
        }
        assertTenDaysStayAfterLoadingMore(AskStatisticsActivity.class);
    }

    /** opens the list tab on ten days of counts and scrolls to its end: the next page is empty */
    private static void assertTenDaysStayAfterLoadingMore(Class<? extends FragmentActivity> screen) {
        Intent intent = new Intent().putExtra("startDate", "2026-11-01").putExtra("endDate", "2026-11-30")
                .putExtra("currentFragment", 1);
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen, intent).setup();
        final XListView list = controller.get().findViewById(R.id.xlistview);
        waitUntil("first page", () -> rows(list) == 10);
        // startLoadMore asks for the second page; the list still holding ten rows after loading
        // ends shows that an empty page neither clears the list nor adds to it.
        list.startLoadMore();
        waitUntil("the empty next page", () -> !list.isLoading());
        assertEquals(10, rows(list));
        controller.destroy();
    }

    /**
     * Returns the first fragment of the given type among the activity's support fragments, and if
     * there is none it fails with an AssertionError that names the type.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
