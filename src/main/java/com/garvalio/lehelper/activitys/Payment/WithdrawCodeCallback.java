/*
 * Delivers the SMS code request result to a WithdrawActivity. The create factory wraps the
 * activity, and onResult casts the untyped object to PA6082Bean before passing it, with the flag
 * and message, to onSmsResult.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.PA6082Bean;
import com.garvalio.lehelper.network.ResultCallback;

/**
 * 6082
 */
final class WithdrawCodeCallback implements ResultCallback {
  private final WithdrawActivity activity;
  
  private WithdrawCodeCallback(WithdrawActivity activity) {
    this.activity = activity;
  }
  
  public static ResultCallback create(WithdrawActivity activity) {
    return new WithdrawCodeCallback(activity);
  }
  
  @Override
  public void onResult(boolean isSuccess, final Object obj, final String msg) {
    activity.onSmsResult(isSuccess, (PA6082Bean)obj, msg);
  }
}
