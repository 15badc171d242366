/*
 * Adapts the time-range dialog's confirm event to the bill wallet fragment, passing the chosen
 * start and end strings to setDateRange.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.view.TimeRangeDialog;

final class BillWalletCallback implements TimeRangeDialog.ConfirmListener {
  private final BillWalletFragment fragment;

  private BillWalletCallback(BillWalletFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The only way to build one, since the constructor is private.
   */
  public static TimeRangeDialog.ConfirmListener create(BillWalletFragment fragment) {
    return new BillWalletCallback( fragment);
  }

  @Override
  public void onConfirm(String start, String end) {
    fragment.setDateRange(start, end);
  }
}
