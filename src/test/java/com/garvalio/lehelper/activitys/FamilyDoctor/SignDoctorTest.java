/*
 * Robolectric tests for signing with a family doctor team, covering team lists and their paging, a
 * team's page, its services, the sign-up apply, signed services, evaluations and service records.
 * Tests store rows on the test server, build the activity, wait for its asynchronous load, then
 * click and check the next intent, a toast or the stored rows. setUp logs a user in and clears the
 * IsSignFlag singleton, which otherwise keeps its value between tests. The paging tests expect a
 * first page of 20 teams, so 25 stored teams need a second load, and one helper makes that load
 * fail once and then retries it.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignCompleteRecordListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;

/** Signing a family doctor team: teams, team pages, services, the apply, my services and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class SignDoctorTest {

    /**
     * Logged-in account whose id ties the signPsn, signApply and serviceRecord rows to the user
     * the screens load for.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = login();
        // IsSignFlag is process-wide; signedDoctorInfoOffersAConsult sets it true, so clearing it
        // here starts every test unsigned.
        IsSignFlag.getInstance().setSignFlag(false);
    }

    /**
     * Bean for the leader of team T1; its staff id S1 matches teamLeaderId in team(), and the
     * apply screen shows its hspName as the sign address.
     */
    private static SignDoctorInfoBean leader() {
        SignDoctorInfoBean d = new SignDoctorInfoBean();
        d.teamId = "T1";
        d.doctorName = "王医生";
        d.hspName = "社区医院";
        d.hspStaffBaseinfoId = "S1";
        return d;
    }

    /**
     * Stores team T1 with leader S1 and three member rows, S1 among them; the team page tests
     * expect two of these three in their member lists.
     */
    private static void team() throws Exception {
        row("signTeam", "id", "T1", "teamName", "阳光团队", "teamPrincipal", "王医生", "teamLeaderId", "S1",
                "hspName", "社区医院", "teamPhone", "0371-1", "status", "0", "teamComments", "全科团队");
        row("signTeamMember", "teamId", "T1", "hspStaffBaseinfoId", "S1", "doctorName", "王医生");
        row("signTeamMember", "teamId", "T1", "hspStaffBaseinfoId", "S2", "doctorName", "李护士");
        row("signTeamMember", "teamId", "T1", "hspStaffBaseinfoId", "S3", "doctorName", "赵医生");
    }

    @Test
    public void goSignListsTeamsAndOpensTheChosenOne() throws Exception {
        team();
        GotoSignDoctorActivity a = Robolectric.buildActivity(GotoSignDoctorActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.xListView);
        waitUntil("teams", () -> dataCount(list) == 1);
        clickRow(list, 0);
        Intent next = nextStarted(a);
        // The team row opens SignServiceFragment, started here as an activity, with the chosen
        // team's bean as TAG_CLASS.
        assertEquals(SignServiceFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("阳光团队", ((GotoSignDoctorBean) next.getSerializableExtra("TAG_CLASS")).teamName);
    }

    @Test
    public void loadMoreTeamsAddsOnlyTheNextPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            row("signTeam", "id", "T" + i, "teamName", "团队" + i, "teamPrincipal", "王医生", "hspName", "社区医院", "status", "0");
        }
        GotoSignDoctorActivity go = Robolectric.buildActivity(GotoSignDoctorActivity.class).setup().get();
        ListView goList = (ListView) go.findViewById(R.id.xListView);
        // The first wait accepts 20 or more rows; with 25 stored, the load below must bring the
        // total to 25, for example 20 then 5.
        waitUntil("first page", () -> dataCount(goList) >= 20);
        int goFirst = dataCount(goList);
        // onLoadMore is called directly instead of scrolling; the wait then watches for the count
        // to move away from the first page's size.
        go.onLoadMore();
        waitUntil("second page", () -> dataCount(goList) != goFirst);
        assertEquals(25, dataCount(goList));

        SignServiceFragment my = Robolectric.buildActivity(SignServiceFragment.class).setup().get();
        // This screen may not have the list view until it has decided the user is unsigned, so the
        // wait checks for the view before counting rows.
        waitUntil("first page", () -> my.findViewById(R.id.no_sign_xListView) != null
                && dataCount((ListView) my.findViewById(R.id.no_sign_xListView)) >= 20);
        ListView myList = (ListView) my.findViewById(R.id.no_sign_xListView);
        int myFirst = dataCount(myList);
        my.onLoadMore();
        waitUntil("second page", () -> dataCount(myList) != myFirst);
        assertEquals(25, dataCount(myList));
    }

    @Test
    public void aPageOfTeamsThatFailsToLoadStopsLoadingAndIsAskedForAgain() throws Exception {
        teams(25);
        GotoSignDoctorActivity go = Robolectric.buildActivity(GotoSignDoctorActivity.class).setup().get();
        failANextPageThenLoadItAgain((com.garvalio.lehelper.xlistview.XListView) go.findViewById(R.id.xListView));

        // Teams are stored again before the second screen, because the helper ended by calling
        // TestServer.reset().
        teams(25);
        SignServiceFragment my = Robolectric.buildActivity(SignServiceFragment.class).setup().get();
        waitUntil("list", () -> my.findViewById(R.id.no_sign_xListView) != null);
        failANextPageThenLoadItAgain((com.garvalio.lehelper.xlistview.XListView) my.findViewById(R.id.no_sign_xListView));
    }

    private void teams(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            row("signTeam", "id", "T" + i, "teamName", "团队" + i, "teamPrincipal", "王医生", "hspName", "社区医院", "status", "0");
        }
    }

    /** loads more of a list of 25 teams while the server fails (answers 500), then once more */
    private void failANextPageThenLoadItAgain(com.garvalio.lehelper.xlistview.XListView list) throws Exception {
        // Exactly 20 of the 25 rows means one page has loaded and one remains.
        waitUntil("first page", () -> dataCount(list) == 20);
        // Every later QueryCommuSignTeam request now throws, so the next page load fails.
        com.garvalio.lehelper.TestServer.get().route("Dweller/QueryCommuSignTeam", (r, st) -> {
            throw new IllegalStateException("服务器繁忙");
        });
        try {
            list.startLoadMore();
            // isLoading turning false shows the list left its loading state after the failure
            // rather than waiting forever.
            waitUntil("failed page", () -> !list.isLoading());
        } finally {
            // Running reset in finally removes the failing route even if the wait above times out,
            // so later requests are served normally.
            com.garvalio.lehelper.TestServer.get().reset();
        }
        // After the reset the rows are stored again, so the retry has the second page to fetch.
        teams(25);
        list.startLoadMore();
        waitUntil("second page", () -> !list.isLoading());
        // A total of 25 shows the failed page was asked for again and added once.
        assertEquals(25, dataCount(list));
    }

    @Test
    public void teamIndexShowsLeaderAndMembersAndOffersItsServices() throws Exception {
        team();
        GotoSignDoctorBean t = new GotoSignDoctorBean();
        t.id = "T1";
        t.teamName = "阳光团队";
        SignDoctorIndexActivity a = Robolectric.buildActivity(SignDoctorIndexActivity.class,
                new Intent().putExtra("TAG_CLASS", t)).setup().get();
        ListView members = (ListView) a.findViewById(R.id.listView);
        // Two of the three stored member rows are expected in the list.
        waitUntil("members", () -> dataCount(members) == 2);
        assertEquals("查看提供的服务", ((TextView) a.findViewById(R.id.more_service_bt)).getText().toString());
        click(a, R.id.more_service_bt);
        Intent next = nextStarted(a);
        assertEquals(SignServiceListActivity.class.getName(), next.getComponent().getClassName());
        // The service list receives the team name as tag_text and a SignDoctorInfoBean carrying
        // the team id.
        assertEquals("阳光团队", next.getStringExtra("tag_text"));
        assertEquals("T1", ((SignDoctorInfoBean) next.getSerializableExtra("TAG_CLASS")).teamId);
    }

    @Test
    public void mySignedTeamShowsItsHeaderAndMembers() throws Exception {
        team();
        // A signPsn row linking the user to T1 puts the screen in its signed state, with the team
        // header and members.
        row("signPsn", "userId", user.getUserId(), "teamId", "T1");
        SignServiceFragment a = Robolectric.buildActivity(SignServiceFragment.class).setup().get();
        // The signed layout appears only after the load, so the view may be null until then.
        waitUntil("team members", () -> a.findViewById(R.id.listView) != null
                && dataCount((ListView) a.findViewById(R.id.listView)) == 2);
        assertEquals("王医生", ((TextView) a.findViewById(R.id.sign_teamheader_name_tv)).getText().toString());
        assertEquals("全科团队", ((TextView) a.findViewById(R.id.sign_team_introduce_tv)).getText().toString());
    }

    @Test
    public void myDoctorOfAnUnsignedResidentListsTheTeamsToSign() throws Exception {
        team();
        // With no signPsn row the user is unsigned, and the screen lists teams to sign instead.
        SignServiceFragment a = Robolectric.buildActivity(SignServiceFragment.class).setup().get();
        waitUntil("teams", () -> a.findViewById(R.id.no_sign_xListView) != null
                && dataCount((ListView) a.findViewById(R.id.no_sign_xListView)) == 1);
        clickRow((ListView) a.findViewById(R.id.no_sign_xListView), 0);
        Intent next = nextStarted(a);
        assertEquals(SignDoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("阳光团队", ((GotoSignDoctorBean) next.getSerializableExtra("TAG_CLASS")).teamName);
    }

    @Test
    public void signedDoctorInfoOffersAConsult() throws Exception {
        // This test covers the signed case, so the flag is set before the activity is built; setUp
        // clears it for the next test.
        IsSignFlag.getInstance().setSignFlag(true);
        SignDoctorInfoActivity a = Robolectric.buildActivity(SignDoctorInfoActivity.class,
                new Intent().putExtra("TAG_CLASS", leader())).setup().get();
        assertEquals("王医生", ((TextView) a.findViewById(R.id.sign_doctor_name_tv)).getText().toString());
        click(a, R.id.sign_doctor_consult_bt);
        Intent next = nextStarted(a);
        assertEquals(AskCreate2Activity.class.getName(), next.getComponent().getClassName());
        // The consult is addressed by the leader's staff id, S1 from leader().
        assertEquals("S1", next.getStringExtra("tag_text"));
    }

    @Test
    public void serviceListShowsTheTeamServicesAndLeadsToTheApply() throws Exception {
        // Both services use T1, the team id in leader(), which the list screen is opened with.
        row("serviceDict", "teamId", "T1", "itemName", "健康体检");
        row("serviceDict", "teamId", "T1", "itemName", "慢病随访");
        SignServiceListActivity a = Robolectric.buildActivity(SignServiceListActivity.class,
                new Intent().putExtra("TAG_CLASS", leader()).putExtra("tag_text", "阳光团队")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil("services", () -> dataCount(list) == 2);
        click(a, R.id.sign_service_bt);
        assertEquals(SignServiceApplyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /**
     * Opens the apply screen for T1 and waits for its no-apply state: commit button visible and
     * the address filled from the leader's hspName.
     */
    private SignServiceApplyActivity openApply() {
        SignServiceApplyActivity a = Robolectric.buildActivity(SignServiceApplyActivity.class,
                new Intent().putExtra("TAG_CLASS", leader()).putExtra("tag_text", "阳光团队")).setup().get();
        waitUntil("apply state", () -> a.findViewById(R.id.commit_bt).getVisibility() == View.VISIBLE
                && "社区医院".equals(((TextView) a.findViewById(R.id.sign_address_tv)).getText().toString()));
        return a;
    }

    @Test
    public void applySendsTheAppointmentAndItIsStored() throws Exception {
        SignServiceApplyActivity a = openApply();
        // Tomorrow is now plus 24 * 3600 * 1000 = 86,400,000 ms; the long literal keeps the
        // arithmetic in long, then the value is formatted as a date.
        String tomorrow = DateUtils.formatDate(System.currentTimeMillis() + 24L * 3600 * 1000);
        ((TextView) a.findViewById(R.id.sign_time_tv)).setText(tomorrow);
        // The phone field must accept typing, so the resident enters the number by hand.
        assertTrue(a.findViewById(R.id.sign_phone_tv).onCheckIsTextEditor());
        ((TextView) a.findViewById(R.id.sign_phone_tv)).setText("13800000000");
        // The sign mode is picked from a dialog of radio buttons.
        click(a, R.id.sign_mode_tv);
        clickInDialog(R.id.sign_mode_rb01);
        // Commit asks for confirmation in a dialog before it sends the apply.
        click(a, R.id.commit_bt);
        clickInDialog(R.id.dialog_submit);
        waitUntil("apply sent", () -> "提交预约签约服务申请成功".equals(lastToast()));
        // The stored apply must carry team T1, status 0 for a new request, the chosen date
        // unchanged, and the mode picked above.
        Map<String, Object> apply = server().store().find("signApply", "userId", user.getUserId());
        assertEquals("T1", apply.get("teamId"));
        assertEquals("0", apply.get("status"));
        assertEquals(tomorrow, apply.get("appointDate"));
        assertEquals("0", apply.get("signWay")); // 入户签约
        // The screen finishes after a successful apply.
        assertTrue(a.isFinishing());
    }

    @Test
    public void applyRefusesMissingFieldsAndAShortPhone() throws Exception {
        SignServiceApplyActivity a = openApply();
        // Nothing is filled in yet, so the empty-field check is the one that fires.
        click(a, R.id.commit_bt);
        assertEquals("提交的信息不能为空", lastToast());
        ((TextView) a.findViewById(R.id.sign_time_tv)).setText("2099-01-01");
        ((TextView) a.findViewById(R.id.sign_phone_tv)).setText("1380000");
        // Both fields are now filled, but 1380000 has 7 digits, so the 11-digit check rejects it.
        click(a, R.id.commit_bt);
        assertEquals("手机号必须是11位", lastToast());
        // Neither refusal reaches the server.
        assertNull(server().store().find("signApply", "userId", user.getUserId()));
    }

    @Test
    public void pendingApplyShowsAppliedAndCanBeCancelled() throws Exception {
        // Status 0 is a pending apply; the test keeps the map to watch its status change on
        // cancel.
        Map<String, Object> apply = row("signApply", "userId", user.getUserId(), "teamId", "T1", "status", "0",
                "appointDate", "2099-01-01", "signWay", "1", "phone", "13800000000");
        SignServiceApplyActivity a = Robolectric.buildActivity(SignServiceApplyActivity.class,
                new Intent().putExtra("TAG_CLASS", leader()).putExtra("tag_text", "阳光团队")).setup().get();
        // With an apply on record the screen shows the cancel button and the applied label in
        // place of the commit form.
        waitUntil("applied state", () -> a.findViewById(R.id.cancel_bt).getVisibility() == View.VISIBLE);
        assertEquals("已申请", ((TextView) a.findViewById(R.id.state)).getText().toString());
        click(a, R.id.cancel_bt);
        clickInDialog(R.id.dialog_submit);
        // Cancelling sets the apply's status to 3, read from the same row map.
        waitUntil("cancelled", () -> "3".equals(apply.get("status")));
    }

    @Test
    public void mySignServicesListTheServicesOfTheSignedPerson() throws Exception {
        // Two services for signed person P1, each with an empty records list; the screen is opened
        // with P1 as tag_text.
        row("signService", "signPsnId", "P1", "daleiName", "健康体检", "records", Arrays.asList());
        row("signService", "signPsnId", "P1", "daleiName", "慢病随访", "records", Arrays.asList());
        MySignServiceListActivity a = Robolectric.buildActivity(MySignServiceListActivity.class,
                new Intent().putExtra("tag_text", "P1")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil("services", () -> dataCount(list) == 2);
    }

    @Test
    public void evaluationListLoadsRecordsAndEvaluatingStoresTheReview() throws Exception {
        // The returned row's Id links the record, the evaluation bean below and the review stored
        // at the end.
        Map<String, Object> rec = row("serviceRecord", "userId", user.getUserId(), "itemName", "健康体检",
                "createUserName", "王医生", "followUpDate", "2026-12-01", "content", "血压正常");
        SignServiceEvaluateListActivity list = Robolectric.buildActivity(SignServiceEvaluateListActivity.class).setup().get();
        waitUntil("records", () -> dataCount((ListView) list.findViewById(R.id.xlistview)) == 1);

        SignServiceEvaluateListBean bean = new SignServiceEvaluateListBean();
        bean.id = (String) rec.get("Id");
        bean.itemName = "健康体检";
        GotoEvaluateSignServiceActivity a = Robolectric.buildActivity(GotoEvaluateSignServiceActivity.class,
                new Intent().putExtra("TAG_CLASS", bean)).setup().get();
        // Submitting with no text is refused with a toast before any dialog opens.
        click(a, R.id.summit);
        assertEquals("评价内容不能为空", lastToast());
        ((TextView) a.findViewById(R.id.evaluate_content_et)).setText("服务很好");
        click(a, R.id.summit);
        clickInDialog(R.id.dialog_submit);
        waitUntil("review stored", () -> "评价成功".equals(lastToast()));
        // The review is looked up by recordId, the Id of the record that was evaluated.
        assertEquals("服务很好", server().store().find("serviceReview", "recordId", rec.get("Id")).get("content"));
    }

    @Test
    public void commitInfoNewShowsTheServiceRecord() throws Exception {
        SignCompleteRecordListBean rec = new SignCompleteRecordListBean();
        // serverDate holds epoch milliseconds as a string; the screen must format it back to the
        // same date, so the check is a round trip.
        rec.serverDate = String.valueOf(DateUtils.parseToMillis("2026-12-01", DateUtils.DATE_FORMAT));
        rec.doctorName = "王医生";
        rec.result = "正常";
        SignCommitInfoNewActivity a = Robolectric.buildActivity(SignCommitInfoNewActivity.class,
                new Intent().putExtra("TAG_CLASS", rec).putExtra("tag_text", "随访内容").putExtra("TAG_TEXT_ONE", "随访"))
                .setup().get();
        assertEquals("2026-12-01", ((TextView) a.findViewById(R.id.service_time_tv)).getText().toString());
        // The content shown comes from the tag_text extra, not from the bean.
        assertEquals("随访内容", ((TextView) a.findViewById(R.id.service_content_tv)).getText().toString());
        assertEquals("王医生", ((TextView) a.findViewById(R.id.service_doctor_tv)).getText().toString());
    }

    @Test
    public void commitInfoConfirmsTheServiceRecord() throws Exception {
        // IsExistHealthCardFlag is shared state; setting it to null lets the wait below tell when
        // this screen's health card lookup has finished.
        IsExistHealthCardFlag.getInstance().setIsExistFlag(null);
        Map<String, Object> rec = row("serviceRecord", "userId", user.getUserId(), "itemName", "健康体检");
        // The health card is matched by the logged-in user's id number.
        row("healthCard", "idNo", user.getIdNo(), "name", "张三", "hspConfigCode", "H1", "hspConfigName", "城东社区");
        // JSON carrying the record's Id; confirming marks that record.
        String keyValue = "{\"ID\":\"" + rec.get("Id") + "\",\"SIGN_DATE\":\"2026-12-01\"}";
        // Semicolon-separated fields; splitting on ';' gives 11: x, y, a name, D1, a doctor name,
        // the service name, T_SERVICE, ID, the JSON above, a pdf file name and folder. The JSON
        // has no ';', so it stays one field.
        String info = "x;y;张三;D1;王医生;健康体检;T_SERVICE;ID;" + keyValue + ";f.pdf;folder";
        SignCommitInfoActivity a = Robolectric.buildActivity(SignCommitInfoActivity.class, new Intent()
                .putExtra("tag_text", info).putExtra("TAG_TEXT_ONE", "血压测量")
                .putExtra("TAG_TEXT_TWO", String.valueOf(System.currentTimeMillis()))).setup().get();
        // The service name shown is the sixth field of tag_text, not the TAG_TEXT_ONE extra.
        assertEquals("健康体检", ((TextView) a.findViewById(R.id.service_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pdf_info_tv).getVisibility());
        // Commit is pressed only after the health card lookup has set the flag.
        waitUntil("health card", () -> IsExistHealthCardFlag.getInstance().getIsExistFlag() != null);
        click(a, R.id.commit_bt);
        clickInDialog(R.id.dialog_submit);
        waitUntil("confirmed", () -> "确认完成".equals(lastToast()));
        // Confirming sets submitStatus to 1 on the record named by the ID in the JSON.
        assertEquals("1", rec.get("submitStatus"));
    }
}
