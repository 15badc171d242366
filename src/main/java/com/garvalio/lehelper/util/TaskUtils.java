package com.garvalio.lehelper.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TaskUtils {
	public static boolean isPackageInRecentTasks(Context context,String packageName) {
        final int max = 100;
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(max);

        if (tasks.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : tasks) {
                if (info.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
