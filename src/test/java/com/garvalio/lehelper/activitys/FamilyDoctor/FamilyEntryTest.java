/*
 * Drives ServiceNavigator.openFamilyDoctor for a logged-in user against rows inserted into the
 * test server's tables. It then checks which screen the navigator starts and what it writes back
 * into the saved user. Each test logs in fresh, gives the user an ID number of its own and builds
 * a bare Activity to launch from. After the call it uses waitUntil to idle the main looper until
 * the saved user or the last toast changes, and only then reads the next started intent. The three
 * cases are a team member row with the user's ID number, a resident row in the user's city, and a
 * resident row in another city.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;

import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.RegionalDoctorActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.ServiceNavigator;
import com.garvalio.lehelper.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;

/** The family doctor entry (FamilyMedicine/FamilyMedicineInfoByIdNo): whose ID number opens which side. */
@RunWith(RobolectricTestRunner.class)
public class FamilyEntryTest {

    private User user;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // login empties shared tables such as signTeam and signTeamMember and saves a new user, so
        // those tables hold only the rows each test inserts.
        user = login();
        // the resident table is not emptied between tests: an ID number of its own for each
        user.setIDCARDNUMBER("41010219800501" + (1000 + new java.util.Random().nextInt(9000)));
        // The plain Activity built through its whole lifecycle serves only as the context that
        // launches; nextStarted later reads what it started.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void doctorOpensRegionalDoctorWithDoctorAndTeam() throws Exception {
        row("signTeam", "id", "T9", "teamName", "阳光团队");
        // This member row is tied to team T9 by teamId and carries the user's idNo, which marks
        // the user as a doctor of that team.
        row("signTeamMember", "teamId", "T9", "hspStaffBaseinfoId", "S9", "doctorName", "王医生", "idNo", user.getIDCARDNUMBER());
        new ServiceNavigator(from).openFamilyDoctor(user);
        // The reply arrives on another thread, so waiting for the saved doctorId makes sure the
        // lookup has finished before the started screen is checked.
        waitUntil("regional doctor", () -> "S9".equals(UserManager.getInstance().getUser(from).getDoctorId()));
        assertEquals(RegionalDoctorActivity.class.getName(), nextStarted(from).getComponent().getClassName());
        User saved = UserManager.getInstance().getUser(from);
        assertEquals("T9", saved.getTeamId());
        assertEquals("王医生", saved.getDoctorName());
    }

    @Test
    public void residentOpensFamilyDoctorWithRecord() throws Exception {
        // The resident row has the same idNo and cityCode as the user; no member row matches
        // because login cleared signTeamMember.
        row("resident", "userId", "R7", "pid", "P7", "name", "张三", "sexName", "男", "idNo", user.getIDCARDNUMBER(), "cityCode", user.getCITYCODE());
        new ServiceNavigator(from).openFamilyDoctor(user);
        waitUntil("family doctor", () -> "R7".equals(UserManager.getInstance().getUser(from).getUserId()));
        assertEquals(FamilyDoctorActivity.class.getName(), nextStarted(from).getComponent().getClassName());
        assertEquals("男", UserManager.getInstance().getUser(from).getCommConfigSexName());
    }

    @Test
    public void unknownOrOtherCityIsRefused() throws Exception {
        // The idNo matches, but cityCode 999999 differs from the 410526 that login gives the user,
        // so the test expects a refusal toast.
        row("resident", "userId", "R8", "idNo", user.getIDCARDNUMBER(), "cityCode", "999999");
        new ServiceNavigator(from).openFamilyDoctor(user);
        waitUntil("refusal", () -> "未查询到该身份证号的医生或居民信息".equals(lastToast()));
        // nextStarted returns null when nothing was started.
        assertNull(nextStarted(from));
    }
}
