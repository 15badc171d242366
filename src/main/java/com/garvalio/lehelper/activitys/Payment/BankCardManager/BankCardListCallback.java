package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.network.ResultCallback;

/**
 * Carries the load-more flag fixed when the request was sent through to onCardsLoaded. Each response
 * therefore appends or replaces exactly as its request intended.
 */
final class BankCardListCallback implements ResultCallback {
  private final BankCardListActivity activity;
  private final Boolean loadMore;

  private BankCardListCallback(BankCardListActivity activity, Boolean loadMore) {
    this.activity = activity;
    this.loadMore = loadMore;
  }

  public static ResultCallback create(BankCardListActivity activity, Boolean loadMore) {
    return new BankCardListCallback(activity, loadMore);
  }

  @Override
  public void onResult(boolean success, Object result, String message) {
    activity.onCardsLoaded(loadMore, success, (PA6098Bean) result, message);
  }
}
