package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.view.DateDialog;

/**
 * Turns a cancelled date dialog into clearing the birthday on the given activity, which it keeps a
 * reference to.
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
