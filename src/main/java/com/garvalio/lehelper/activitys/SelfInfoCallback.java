/*
 * Receives the date chosen in DateDialog and stores it on SelfInfoActivity as the birthday through
 * setBirthday.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.view.DateDialog;

final class SelfInfoCallback implements DateDialog.OnDateSelectedListener {
  private final SelfInfoActivity activity;

  private SelfInfoCallback(SelfInfoActivity activity) {
    this.activity = activity;
  }

  public static DateDialog.OnDateSelectedListener create(SelfInfoActivity activity) {
    return new SelfInfoCallback( activity);
  }

  /**
   * Whatever string the dialog reports is passed to setBirthday without parsing.
   */
  @Override
  public void onDateSelected(String age) {
    activity.setBirthday(age);
  }
}
