/*
 * Delivers the bank card list result to a WithdrawActivity. The create factory wraps the activity,
 * and onResult casts the untyped object to PA6098Bean before calling onBankCardsResult, which
 * treats a null object as no cards.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.network.ResultCallback;

final class WithdrawBankCardCallback implements ResultCallback {
  private final WithdrawActivity activity;
  
  private WithdrawBankCardCallback(WithdrawActivity activity) {
    this.activity = activity;
  }
  
  public static ResultCallback create(WithdrawActivity activity) {
    return new WithdrawBankCardCallback(activity);
  }
  
  @Override
  public void onResult(boolean isSuccess, final Object obj, final String msg) {
    activity.onBankCardsResult(isSuccess, (PA6098Bean)obj, msg);
  }
}
