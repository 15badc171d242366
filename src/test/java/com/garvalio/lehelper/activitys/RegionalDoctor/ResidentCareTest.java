/*
 * Robolectric tests of the regional doctor's resident-care screens, each run against the stub
 * server that the shared support class reaches. Every test first calls store(), which resets the
 * server's store, then logs in the doctor of team "team-1" and inserts rows, so this order
 * matters: rows inserted before store() would be wiped. Each test then builds an activity, uses
 * waitUntil to idle the main looper until the asynchronous reply fills the views, and asserts on
 * the views or on the next intent the shadow recorded. Started activities never run on their own,
 * so a test that needs the next screen builds it from that intent.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.DoctorDetailsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.FollowupEvaluateDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.FollowupEvaluatelistActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.FollowupRemindActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HealthRecordsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentDetailsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentManagerActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.TeamIntroduceActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroducelistBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's residents and their health records, team, notices, follow-up reminders and service
 * evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentCareTest {

    @Test
    public void residentManagerListsTheSignedResidentsAndOpensTheirHealthRecords() throws Exception {
        Store st = store();
        loginDoctor();
        // Only r1 is signed with the logged-in doctor, so the single expected row shows that
        // unsigned r2 is left out of the list.
        resident(st, "r1", "张三", "高血压", true);
        resident(st, "r2", "李四", "", false);
        ResidentManagerActivity manager = Robolectric.buildActivity(ResidentManagerActivity.class).setup().get();
        final ListView list = manager.findViewById(R.id.residentList);
        // The wait accepts any row, and the count is checked afterwards, so an extra row fails the
        // assertion instead of timing out.
        waitUntil("residents", () -> rows(list) > 0);
        assertEquals(1, rows(list));

        // List positions count header views, so the header count is the position of the first data
        // row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(HealthRecordsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped resident travels as extras written by ViewInjector and is read back into the
        // same bean type.
        GetManageResidentListResultDataBean resident =
                ViewInjector.fromBundle(next.getExtras(), GetManageResidentListResultDataBean.class);
        assertEquals("张三", resident.name);
        assertEquals("pid-r1", resident.pid);
    }

    @Test
    public void loadingMoreResidentsKeepsTheFirstPage() throws Exception {
        Store st = store();
        loginDoctor();
        // Eleven signed residents: the wait for exactly 10 rows shows a first page of ten, and the
        // 11 rows after loading more show the eleventh was appended. Replacing the first page
        // would leave 1 row.
        for (int i = 0; i < 11; i++) {
            resident(st, "r" + i, "张" + i, "", true);
        }
        ResidentManagerActivity manager = Robolectric.buildActivity(ResidentManagerActivity.class).setup().get();
        final XListView list = manager.findViewById(R.id.residentList);
        waitUntil("first page", () -> rows(list) == 10);

        list.startLoadMore();
        // The second page is judged done when the list stops loading, not by a row count, so the
        // count assertion can catch a wrong total.
        waitUntil("second page", () -> !list.isLoading());
        assertEquals(11, rows(list));
    }

    @Test
    public void residentDetailShowsTheChildbearingStateOfAWomanOfTwentyOrMore() throws Exception {
        Store st = store();
        loginDoctor();
        // sexCode "0" with a 1988 birth date and maternal "true" gives a woman well past twenty,
        // the case in which the childbearing container must show.
        st.insert("resident", row("userId", "r1", "pid", "pid-r1", "name", "李娟", "sexCode", "0", "sexName", "女",
                "birthDate", "1988-05-01", "idNo", "410102198805011228", "maternal", "true", "tagNames", "",
                "areaName", "东城社区", "mobileTel", "13800000002"));
        st.insert("signPsn", row("userId", "r1", "teamId", TEAM_ID, "doctorId", DOCTOR_ID, "signDate", now()));
        // The detail screen takes the resident's pid as "id" alongside the residentId and name.
        Intent intent = new Intent().putExtra("id", "pid-r1").putExtra("residentId", "r1").putExtra("name", "李娟");
        final ResidentDetailsActivity detail = Robolectric.buildActivity(ResidentDetailsActivity.class, intent).setup().get();
        // The name text is set only after the reply arrives, so it marks the load as finished
        // before the container's visibility is checked.
        waitUntil("resident detail", () -> {
            TextView name = detail.findViewById(R.id.nameTv);
            return name != null && "李娟".contentEquals(name.getText());
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.childbearStatus_Container).getVisibility());
    }

    @Test
    public void aTeamDoctorWithoutAPhotoOpensWithTheDefaultAvatar() throws Exception {
        // The store is still reset even though no rows are needed, so the server is up and empty.
        store();
        loginDoctor();
        // a member the team list sends with an empty photo address
        TeamIntroducelistBean doctor = new TeamIntroducelistBean();
        doctor.setDoctorName("王医生");
        doctor.setSkill("慢病管理");
        // An empty photo address; the test only requires that some drawable ends up in the avatar
        // view.
        doctor.setHeadUrl("");
        Intent intent = new Intent();
        ViewInjector.putExtra(intent, doctor);
        DoctorDetailsActivity details = Robolectric.buildActivity(DoctorDetailsActivity.class, intent).setup().get();
        assertEquals("王医生", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
        assertTrue(((ImageView) details.findViewById(R.id.head_img)).getDrawable() != null);
    }

    @Test
    public void teamIntroductionShowsTheTeamAndOpensADoctor() throws Exception {
        Store st = store();
        loginDoctor();
        // The team row's id is TEAM_ID, the team of the logged-in doctor, which is what ties it to
        // the team screen.
        st.insert("signTeam", row("id", TEAM_ID, "teamComments", "家庭医生团队", "areaName", "东城社区卫生服务中心",
                "teamPhone", "0371-1234567"));
        st.insert("signTeamMember", row("teamId", TEAM_ID, "doctorName", "王医生", "positiontitle", "主治医师",
                "skill", "慢病管理", "synopsis", "从医十年"));
        TeamIntroduceActivity team = Robolectric.buildActivity(TeamIntroduceActivity.class).setup().get();
        final TextView phone = team.findViewById(R.id.phone_txt);
        // The phone text is the signal that the team reply has been applied.
        waitUntil("team", () -> "0371-1234567".contentEquals(phone.getText()));
        assertEquals("东城社区卫生服务中心", ((TextView) team.findViewById(R.id.jigou_txt)).getText().toString());

        ListView members = team.findViewById(R.id.listview);
        // Here the raw adapter count is used and position 0 clicked, with no header views
        // subtracted.
        assertEquals(1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(DoctorDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("慢病管理", ViewInjector.fromBundle(next.getExtras(), TeamIntroducelistBean.class).getSkill());
    }

    @Test
    public void noticeListShowsTheDoctorsNoticesAndOpensOne() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // A second notice from doc-2 is inserted so the count of 1 shows that notices from other
        // doctors are filtered out.
        Map<String, Object> notify = st.insert("notify", row("doctorId", DOCTOR_ID, "userId", "r1",
                "content", "明天上午体检", "createTime", now()));
        st.insert("notify", row("doctorId", "doc-2", "userId", "r1", "content", "别的医生", "createTime", now()));
        ResidentNoticeActivity notices = Robolectric.buildActivity(ResidentNoticeActivity.class).setup().get();
        final ListView list = notices.findViewById(R.id.listview);
        waitUntil("notices", () -> rows(list) > 0);
        assertEquals(1, rows(list));

        // The click uses position 1 and id 1; the expected extras below show which notice that
        // position resolves to.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(ResidentNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // "Id" is the key the store assigned to the inserted notice, so the intent must carry the
        // stored id.
        assertEquals(notify.get("Id"), next.getStringExtra("notifyid"));
        assertEquals("r1", next.getStringExtra("receiverid"));
    }

    @Test
    public void followupRemindListsTheVisitsDueWithinThreeDays() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        resident(st, "r2", "李四", "", true);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // First visit due today plus 2 days, inside the three-day window.
        c.add(Calendar.DAY_OF_MONTH, 2);
        st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r1", "serviceName", "高血压随访",
                "nextFollowDate", f.format(c.getTime())));
        // The calendar is moved a further 10 days, so the second visit falls 12 days out and must
        // not appear.
        c.add(Calendar.DAY_OF_MONTH, 10);
        st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r2", "serviceName", "糖尿病随访",
                "nextFollowDate", f.format(c.getTime())));
        FollowupRemindActivity remind = Robolectric.buildActivity(FollowupRemindActivity.class).setup().get();
        final ListView list = remind.findViewById(R.id.listview);
        waitUntil("reminders", () -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row straight from the adapter, so the first reminder's name can be
        // read without a layout pass.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name_txt);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void theSevenDayRemindersListTheResidentsWithoutARecentVisit() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        resident(st, "r2", "李四", "", true);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // r1 gets a visit today and a next one in 2 days; r2 has no follow-up at all. So the
        // three-day list holds r1 and the seven-day list is expected to hold only r2.
        String today = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 2);
        st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r1", "serviceName", "高血压随访",
                "followDate", today, "nextFollowDate", f.format(c.getTime())));
        FollowupRemindActivity remind = Robolectric.buildActivity(FollowupRemindActivity.class).setup().get();
        final ListView list = remind.findViewById(R.id.listview);
        waitUntil("three-day reminders", () -> list.getAdapter().getCount() == 1);

        // Switches the screen to its seven-day reminders.
        Tap.tap(remind, R.id.seven_rb);
        // The count is 1 before and after the switch, so only the name in row 0 changing to 李四
        // shows the new list has loaded.
        waitUntil("seven-day reminders", () -> {
            TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name_txt);
            return "李四".contentEquals(name.getText());
        });
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void serviceEvaluationsListTheResidentsReviewsWithTheirStars() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // The review below links to this record through the "Id" the store returned.
        Map<String, Object> rec = st.insert("serviceRecord", row("doctorId", DOCTOR_ID, "userId", "r1",
                "serverContent", "高血压随访", "serverDate", "2026-12-01", "doctorName", "王医生"));
        st.insert("serviceReview", row("userId", "r1", "recordId", rec.get("Id"), "userName", "张三",
                "content", "很耐心", "score", "8"));
        FollowupEvaluatelistActivity evaluations = Robolectric.buildActivity(FollowupEvaluatelistActivity.class).setup().get();
        final ListView list = evaluations.findViewById(R.id.listview);
        waitUntil("evaluations", () -> rows(list) > 0);

        // shownRow idles the looper and takes the first data row as laid out, whose view-review
        // area starts the detail screen.
        Tap.tap(shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.chakanpj_rl));
        Intent next = shadowOf(evaluations).getNextStartedActivity();
        assertEquals(FollowupEvaluateDetailActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is used to build the detail screen, since the shadow only records it
        // and starts nothing.
        FollowupEvaluateDetailActivity detail = Robolectric.buildActivity(FollowupEvaluateDetailActivity.class, next).setup().get();
        assertEquals("很耐心", ((TextView) detail.findViewById(R.id.reviewcontent_txt)).getText().toString());
        assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0.01f);
    }

    @Test
    public void healthRecordsShowTheResidentAndOpenTheBloodPressureRecords() throws Exception {
        store();
        loginDoctor();
        GetManageResidentListResultDataBean resident = new GetManageResidentListResultDataBean();
        resident.residentId = "r1";
        resident.name = "张三";
        resident.sexName = "男";
        resident.age = "46";
        // Two comma-separated tags are expected to become two child views in the flow layout.
        resident.tagNames = "高血压,糖尿病";
        Intent intent = new Intent();
        // The resident is packed into the intent, and the name is asserted with no wait, so this
        // screen fills its header from the extras alone.
        ViewInjector.putExtra(intent, resident);
        HealthRecordsActivity records = Robolectric.buildActivity(HealthRecordsActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) records.findViewById(R.id.name_txt)).getText().toString());
        assertEquals(2, ((ViewGroup) records.findViewById(R.id.id_flowlayout)).getChildCount());

        Tap.tap(records, R.id.xueya_rl);
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(HealthRecordMaintenanceBPActivity.class.getName(), next.getComponent().getClassName());
        // The resident's residentId, not a pid, is forwarded as the "id" extra.
        assertEquals("r1", next.getStringExtra("id"));
    }

    @Test
    public void bloodPressureRecordsListTheResidentsReadings() throws Exception {
        store();
        loginDoctor();
        // a reading the resident saved with the app (indicator types 3/4: systolic/diastolic)
        ApiClient.getApiService().save("android", "r1", "r1", "3", "4", "135", "85", "411000").execute();
        Intent intent = new Intent().putExtra("id", "r1");
        HealthRecordMaintenanceBPActivity records =
                Robolectric.buildActivity(HealthRecordMaintenanceBPActivity.class, intent).setup().get();
        final ListView list = records.findViewById(R.id.listView);
        // The adapter may be null until the reply arrives, so it is checked before its count is
        // read.
        waitUntil("readings", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView value = list.getAdapter().getView(0, null, list).findViewById(R.id.valueTextView);
        // Only containment of the systolic value is required, since the row's text may hold more
        // than that number.
        assertTrue(value.getText().toString().contains("135"));
    }
}
