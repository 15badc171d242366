/*
 * Forwards the reply for RelateCustomerActivity's request to that activity's onLoginResult,
 * passing all three arguments unchanged.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class RelateCustomerCallback implements JsonResultCallback{
  private final RelateCustomerActivity activity;

  private RelateCustomerCallback(RelateCustomerActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(RelateCustomerActivity activity) {
    return new RelateCustomerCallback(activity);
  }

  /**
   * A JSONException from the activity's handler propagates out of onResult uncaught.
   */
  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    activity.onLoginResult(success, baseResponse, msg);
  }
}
