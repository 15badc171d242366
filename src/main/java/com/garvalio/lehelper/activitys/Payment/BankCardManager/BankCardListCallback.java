package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.network.ResultCallback;

/**
 * Carries the refresh flag fixed when the request was sent through to onCardsLoaded. Each response
 * therefore appends or replaces exactly as its request intended.
 */
final class BankCardListCallback implements ResultCallback {
  private final BankCardListActivity activity;
  private final Boolean refresh;

  private BankCardListCallback(BankCardListActivity activity, Boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  public static ResultCallback create(BankCardListActivity activity, Boolean refresh) {
    return new BankCardListCallback(activity, refresh);
  }

  @Override
  public void onResult(boolean success, Object result, String message) {
    activity.onCardsLoaded(refresh, success, (PA6098Bean) result, message);
  }
}
