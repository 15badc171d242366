/*
 * Robolectric tests of the family doctor home screen: it loads news into its health list, records
 * the sign state in the shared IsSignFlag singleton, and opens other screens from its buttons and
 * its menu. Each test logs in, seeds rows, builds FamilyDoctorActivity, waits for the asynchronous
 * loads, then checks views, the flag, or the intent a tap started.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsSignFlag;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;

/** Family doctor home: news of the home list, sign state, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorHomeTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        // A fresh login before each test gives the user id that the seeded sign row points at.
        user = login();
    }

    @Test
    public void homeShowsServerNewsAndOpensFamilyMembers() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Three news rows of the same type, the ones the home list is expected to show.
            row("news", "newTypeId", "134338", "title", "新闻" + i, "contentUrl", "http://127.0.0.1/n" + i);
        }
        FamilyDoctorActivity a = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        final MyListView list = (MyListView) a.findViewById(R.id.health_lv);
        // The adapter is only set once the news reply arrives.
        waitUntil("news list", () -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Row 0 is built straight from the adapter, so it is checked without a layout pass.
        TextView title = (TextView) adapter.getView(0, null, list).findViewById(R.id.content_tv);
        assertEquals("新闻1", title.getText().toString());

        click(a, R.id.myfamily_iv);
        assertEquals(FamilyMemberManagerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void signedResidentIsMarkedSignedAndMySignCarriesSignId() throws Exception {
        row("signTeam", "id", "T1", "teamName", "阳光团队", "hspName", "社区医院", "teamPhone", "0371-1");
        // Links this user to team T1; its Id is what My sign should carry.
        Map<String, Object> psn = row("signPsn", "userId", user.getUserId(), "teamId", "T1");
        FamilyDoctorActivity a = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        // The singleton turning true shows the home screen has read the sign state.
        waitUntil("home page", () -> IsSignFlag.getInstance().isSignFlag());
        // Empties the queue of intents started during setup, so the next one read comes from the
        // tap.
        while (nextStarted(a) != null) { /* drop earlier starts */ }
        click(a, R.id.my_sign);
        Intent next = nextStarted(a);
        assertEquals(MySignServiceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(psn.get("Id"), next.getStringExtra("tag_text"));
    }

    @Test
    public void unsignedResidentIsMarkedUnsignedAndMySignListsNothingSigned() throws Exception {
        // The flag is set first so the wait below proves the screen cleared it; the singleton
        // outlives each test.
        IsSignFlag.getInstance().setSignFlag(true);
        FamilyDoctorActivity a = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        waitUntil("home page", () -> !IsSignFlag.getInstance().isSignFlag());
        while (nextStarted(a) != null) { /* drop earlier starts */ }
        click(a, R.id.my_sign);
        Intent next = nextStarted(a);
        assertEquals(MySignServiceListActivity.class.getName(), next.getComponent().getClassName());
        // With no sign row there is no id to pass.
        assertNull(next.getStringExtra("tag_text"));
    }

    @Test
    public void menuOpensMyMessages() throws Exception {
        FamilyDoctorActivity a = Robolectric.buildActivity(FamilyDoctorActivity.class).setup().get();
        click(a, R.id.iv_right);
        // The menu is the latest popup window the application has shown.
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        com.garvalio.lehelper.Tap.tap(menu.getContentView().findViewById(R.id.my_message));
        // Choosing an entry closes the menu.
        assertFalse(menu.isShowing());
        assertEquals(NewRemFragment.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
