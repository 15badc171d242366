/*
 * Forwards an unbind result to BankCardDetailActivity.onUnbindResult, casting the untyped result
 * to PAResultBean, so a non-null result of another type throws ClassCastException.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.network.ResultCallback;

final class BankCardDetailCallback implements ResultCallback {
  private final BankCardDetailActivity activity;

  private BankCardDetailCallback(BankCardDetailActivity activity) {
    this.activity = activity;
  }

  public static ResultCallback create(BankCardDetailActivity activity) {
    return new BankCardDetailCallback(activity);
  }

  @Override
  public void onResult(boolean success, Object result, String message) {
    activity.onUnbindResult(success, (PAResultBean) result, message);
  }
}
