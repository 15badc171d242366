package com.garvalio.lehelper.util;

import android.content.Context;

import com.garvalio.lehelper.bean.User;

/**
 * The logged-in user, kept on disk by StoreMember (some screens save through StoreMember directly, so every
 * read goes to the stored copy). saveUser(context, null) logs out.
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** the stored user, or null when nobody is logged in */
    public User getUser(Context context) {
        return StoreMember.getInstance().getMember(context);
    }

    public User getCurrentUser(Context context) {
        return getUser(context);
    }

    public User loadUser(Context context) {
        return getUser(context);
    }

    public void saveUser(Context context, User user) {
        StoreMember.getInstance().saveMember(context, user);
    }
}
