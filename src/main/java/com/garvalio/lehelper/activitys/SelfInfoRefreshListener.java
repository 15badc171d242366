package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.view.DateDialog;

/**
 * Passes a cancelled date dialog on to clearBirthday of the given activity, which shows the stored
 * birthday again; it keeps a reference to the activity.
 */
final class SelfInfoRefreshListener implements DateDialog.OnDateCancelListener {
    private final SelfInfoActivity activity;

    private SelfInfoRefreshListener(SelfInfoActivity activity) {
        this.activity = activity;
    }

    public static DateDialog.OnDateCancelListener newInstance(SelfInfoActivity activity) {
        return new SelfInfoRefreshListener(activity);
    }

    @Override
    public void onCancel() {
        this.activity.clearBirthday();
    }
}
