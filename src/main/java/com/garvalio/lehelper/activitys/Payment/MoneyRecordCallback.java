/*
 * Adapts a JsonResultCallback to a MoneyRecordActivity: the static create factory wraps the
 * activity, and each onResult call is forwarded with its success flag, response and message
 * unchanged to onRecordsLoaded.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class MoneyRecordCallback implements JsonResultCallback {
  private final MoneyRecordActivity activity;
  
  private MoneyRecordCallback(MoneyRecordActivity activity) {
    this.activity = activity;
  }
  
  public static JsonResultCallback create(MoneyRecordActivity activity) {
    return new MoneyRecordCallback(activity);
  }
  
  @Override
  public void onResult(boolean isSuccess, final BaseResponse response, final String msg) {
    activity.onRecordsLoaded(isSuccess, response, msg);
  }
}
