/*
 * Shows that UserManager's getUser, getCurrentUser and loadUser read the same persisted user. A
 * user saved through StoreMember.saveMember is what UserManager returns next, and saving null
 * clears the user so getUser gives null. The test starts by asserting that no user is saved, so it
 * depends on each Robolectric test getting fresh storage.
 */
package com.garvalio.lehelper.util;

import android.content.Context;

import com.garvalio.lehelper.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** the logged-in user every screen reads: kept on disk, one copy, cleared on logout */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void theUserSavedLastIsTheOneReadUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(UserManager.getInstance().getUser(context));

        User user = new User();
        user.setCELLPHONENUMBER("13900000001");
        user.setTOKEN("t1");
        user.setRealNameStatus(2);
        UserManager.getInstance().saveUser(context, user);
        assertEquals("t1", UserManager.getInstance().getCurrentUser(context).getTOKEN());
        assertEquals(2, UserManager.getInstance().loadUser(context).getRealNameStatus());

        // the login screens save through StoreMember directly: that copy is the one read
        User other = new User();
        other.setCELLPHONENUMBER("13900000002");
        StoreMember.getInstance().saveMember(context, other);
        assertEquals("13900000002", UserManager.getInstance().getUser(context).getCELLPHONENUMBER());

        // Logout is expressed by saving null, not by a separate clear call.
        UserManager.getInstance().saveUser(context, null);
        assertNull(UserManager.getInstance().getUser(context));
    }
}
