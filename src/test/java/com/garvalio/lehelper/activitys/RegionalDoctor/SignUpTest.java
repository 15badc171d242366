/*
 * Robolectric tests that fill the test server's store with certification, team, member, resident
 * and apply rows, log a user in, then build the regional-doctor screens and check what they show
 * and what they write back. Each test starts from store() and a login, builds an activity with
 * setup(), and uses waitUntil for the asynchronous answers before asserting. To move between
 * screens, a test takes the intent that a tap started and builds the next activity from it, so
 * each later screen gets the extras the earlier one set. The agree and refuse tests start from an
 * apply with status "0"; agreeing stores "1" and refusing stores "2".
 */
package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.HomeTestSupport;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.RegionalDoctorActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignApplyListActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignDetailActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.DoctorRoundProgress;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming the doctor from the medical tab, the doctor home (sign ratios, tiles) and the sign-up jobs: the team's applies, an apply's detail,
 * agreeing to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void aUserWithADoctorsIdNumberBecomesThatDoctorFromTheMedicalTab() throws Exception {
        // Both the certification row and the team member row reuse the logged-in user's ID number,
        // and that shared number is the only link between this customer and DOCTOR_ID in the
        // seeded data.
        Store st = store();
        // a customer logged in as the home tests do, whose ID number is a team member's
        HomeTestSupport.registered(TestServer.get());
        User user = HomeTestSupport.login(RuntimeEnvironment.getApplication());
        st.insert("certification", row("CellPhoneNumber", HomeTestSupport.PHONE, "Name", "王医生",
                "IDCardNumber", user.getIDCARDNUMBER(), "CertificationStatus", 2, "RealNameStatus", 0));
        st.insert("signTeam", row("id", TEAM_ID, "teamName", "东城团队"));
        st.insert("signTeamMember", row("teamId", TEAM_ID, "hspStaffBaseinfoId", DOCTOR_ID, "doctorName", "王医生",
                "idNo", user.getIDCARDNUMBER()));
        // One apply for TEAM_ID gives the apply list at the end exactly one row to wait for.
        st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "0", "appointDate", "2026-12-20"));
        // MainActivity is built only after the store is seeded, so whatever it loads already sees
        // these rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the medical tab", () -> main.findViewById(R.id.family_doctor) != null);

        Tap.tap(main, R.id.family_doctor);
        // A one-slot array lets the lambda below record the intent, since a lambda can capture
        // only effectively final locals.
        final Intent[] next = new Intent[1];
        waitUntil("the doctor's home", () -> {
            // Started intents are taken one at a time from the application's queue, and any intent
            // not aimed at RegionalDoctorActivity is dropped while polling goes on, so other
            // screens started first don't fail the test.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && RegionalDoctorActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        // the doctor's and team's ids are what the doctor's screens ask with: the team's applies
        RegionalDoctorActivity home = Robolectric.buildActivity(RegionalDoctorActivity.class, next[0]).setup().get();
        Tap.tap(home, R.id.sign_application);
        SignApplyListActivity list = Robolectric.buildActivity(SignApplyListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView listView = list.findViewById(R.id.listview);
        waitUntil("the team's applies", () -> rows(listView) == 1);
        // After the whole flow, the stored user carries DOCTOR_ID, the doctor whose ID number
        // matched.
        assertEquals(DOCTOR_ID, UserManager.getInstance().getUser(list).getDoctorId());
    }

    @Test
    public void homeShowsTheAreaSignRatiosAndOpensTheApplyList() throws Exception {
        Store st = store();
        loginDoctor();
        // r1 has a group tag and is flagged true, and r2 has no tag and is flagged false; the test
        // expects the overall bar at 50, one of two residents, and the key-group bar at 100, its
        // single resident r1.
        resident(st, "r1", "张三", "重点人群", true);
        resident(st, "r2", "李四", "", false);
        RegionalDoctorActivity home = Robolectric.buildActivity(RegionalDoctorActivity.class).setup().get();
        final DoctorRoundProgress all = home.findViewById(R.id.quanbu_bar);
        DoctorRoundProgress keyGroup = home.findViewById(R.id.zhogndian_bar);
        waitUntil("sign ratio", () -> all.getProgress() == 50);
        assertEquals(100, keyGroup.getProgress());

        Tap.tap(home, R.id.sign_application);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignApplyListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheSignRatiosWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // Under German defaults decimals are written with a comma, and the overall ratio must
        // still come out as 50.
        Locale.setDefault(Locale.GERMANY);
        try {
            Store st = store();
            loginDoctor();
            resident(st, "r1", "张三", "重点人群", true);
            resident(st, "r2", "李四", "", false);
            RegionalDoctorActivity home = Robolectric.buildActivity(RegionalDoctorActivity.class).setup().get();
            final DoctorRoundProgress all = home.findViewById(R.id.quanbu_bar);
            waitUntil("sign ratio", () -> all.getProgress() == 50);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void applyListShowsTheTeamsAppliesAndOpensTheDetail() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", false);
        // The returned map is the stored row, and its generated Id is later compared with the
        // extra passed to the detail screen.
        Map<String, Object> apply = st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "0",
                "appointDate", "2026-12-20", "signWay", "0", "phone", "13800000002", "address", "东城路1号"));
        // This apply belongs to another team and must not be listed.
        st.insert("signApply", row("teamId", "other-team", "userId", "r9", "status", "0"));
        SignApplyListActivity list = Robolectric.buildActivity(SignApplyListActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.listview);
        // The test waits for any row and then asserts exactly one, so a stray second row fails the
        // test rather than timing out.
        waitUntil("applies", () -> rows(listView) > 0);
        assertEquals(1, rows(listView));

        // The one apply is clicked at position 1 with child 1, the same offset shownRow uses in
        // the filter test.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(apply.get("Id"), next.getStringExtra("id"));
    }

    @Test
    public void applyListFiltersTheAppliesByStatus() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", false);
        resident(st, "r2", "李四", "", false);
        // One apply with status "0" and one with "2", on different days, so the unfiltered list
        // has two rows to wait for.
        st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "0", "appointDate", "2026-12-20"));
        st.insert("signApply", row("teamId", TEAM_ID, "userId", "r2", "status", "2", "appointDate", "2026-12-21"));
        SignApplyListActivity list = Robolectric.buildActivity(SignApplyListActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.listview);
        waitUntil("applies", () -> rows(listView) == 2);

        // jujue_rb narrows the list to status "2", which leaves only r2's apply; its name is
        // checked next.
        Tap.tap(list, R.id.jujue_rb);
        waitUntil("refused applies", () -> rows(listView) == 1);
        TextView name = shownRow(listView, 1).findViewById(R.id.name_txt);
        assertEquals("李四", name.getText().toString());
    }

    @Test
    public void refusingAnApplyAsksForTheReasonAndKeepsIt() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", false);
        Map<String, Object> apply = st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "0",
                "appointDate", "2026-12-20", "signWay", "0"));
        // The detail screen looks the apply up by its Id, passed as the string extra "id".
        Intent intent = new Intent().putExtra("id", String.valueOf(apply.get("Id")));
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.name_txt);
        // The name appearing shows that the detail has loaded before the refuse button is tapped.
        waitUntil("apply detail", () -> "张三".contentEquals(name.getText()));

        Tap.tap(detail, R.id.jujue_btn);
        // The popup's content view is captured once and used for every later tap, including after
        // cancel and reopen.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with an empty box must not refuse the apply; it only shows the toast asserted
        // below.
        Tap.tap(popup.findViewById(R.id.sure));
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        // a reason of many lines: the box spans the popup and both buttons keep a finger's size
        String reason = TextUtils.join("\n", Collections.nCopies(40, "不在服务范围"));
        EditText box = popup.findViewById(R.id.content_edit);
        box.setText(reason);
        // Idling the main looper runs the pending layout, so the widths and heights below are
        // measured values.
        shadowOf(Looper.getMainLooper()).idle();
        // Sizes are compared in dp: at a density of 1.5 the box must be at least 300 px wide, and
        // each button at least 150 by 48 px.
        float dp = detail.getResources().getDisplayMetrics().density;
        assertTrue("box " + box.getWidth() + " px wide", box.getWidth() >= 200 * dp);
        for (View button : new View[]{popup.findViewById(R.id.cancle), popup.findViewById(R.id.sure)}) {
            assertTrue("button " + button.getWidth() + " x " + button.getHeight(),
                    button.getWidth() >= 100 * dp && button.getHeight() >= 32 * dp);
        }
        // After cancel and reopen, the reason typed earlier is still in the captured box, and that
        // text is what the stored apply must keep.
        Tap.tap(popup.findViewById(R.id.cancle));
        Tap.tap(detail, R.id.jujue_btn);
        Tap.tap(popup.findViewById(R.id.sure));
        // The status is read straight from the store, so the wait ends only once the refusal has
        // reached the server.
        waitUntil("refused", () -> "2".equals(st.find("signApply", "Id", apply.get("Id")).get("status")));
        assertEquals(reason, st.find("signApply", "Id", apply.get("Id")).get("reason"));
    }

    @Test
    public void agreeingToAnApplySignsTheResidentWithTheDoctor() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "高血压", false);
        Map<String, Object> apply = st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "0",
                "appointDate", "2026-12-20", "signWay", "0", "phone", "13800000002", "address", "东城路1号"));
        Intent intent = new Intent().putExtra("id", String.valueOf(apply.get("Id")));
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.name_txt);
        waitUntil("apply detail", () -> "张三".contentEquals(name.getText()));
        // signWay "0" and status "0" must show as these two labels.
        assertEquals("入户签约", ((TextView) detail.findViewById(R.id.signtype)).getText().toString());
        assertEquals("未确认", ((TextView) detail.findViewById(R.id.status)).getText().toString());

        Tap.tap(detail, R.id.sure_btn);
        // The screen finishing marks the agree call's return, and the toast, status and signPsn
        // checks run after it.
        waitUntil("agreed", detail::isFinishing);
        assertEquals("已同意此申请", ShadowToast.getTextOfLatestToast());
        // Agreeing sets the apply to "1" and stores a signPsn row for r1 that holds the logged-in
        // doctor's id.
        assertEquals("1", st.find("signApply", "Id", apply.get("Id")).get("status"));
        Map<String, Object> psn = st.find("signPsn", "userId", "r1");
        assertNotNull(psn);
        assertEquals(DOCTOR_ID, psn.get("doctorId"));
    }

    @Test
    public void aRefusedApplyShowsItsStateWithoutTheAgreeAndRefuseButtons() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", false);
        // Status "2" with signWay "1": the screen shows the refused label and the other sign-way
        // label.
        Map<String, Object> apply = st.insert("signApply", row("teamId", TEAM_ID, "userId", "r1", "status", "2",
                "appointDate", "2026-12-20", "signWay", "1"));
        Intent intent = new Intent().putExtra("id", String.valueOf(apply.get("Id")));
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        final TextView status = detail.findViewById(R.id.status);
        waitUntil("apply detail", () -> "已拒绝".contentEquals(status.getText()));
        assertEquals("去社区服务中心签约", ((TextView) detail.findViewById(R.id.signtype)).getText().toString());
        // btn_ll is expected to be GONE for a refused apply.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_ll).getVisibility());
    }
}
