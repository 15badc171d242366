package com.garvalio.lehelper.application;

import android.app.Activity;

import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.FragmentActivitySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The resident health screens' view of the application: "关闭" on a screen closes every open
 * resident health screen at once, back to the app's main screens.
 */
public class SystemApplcation {

    private final MyApplication application;

    public SystemApplcation(MyApplication application) {
        this.application = application;
    }

    /** Finishes every open ActivitySupport / FragmentActivitySupport screen. */
    public void backToMain() {
        for (Activity activity : new ArrayList<Activity>(application.getActivities())) {
            if ((activity instanceof ActivitySupport || activity instanceof FragmentActivitySupport)
                    && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
