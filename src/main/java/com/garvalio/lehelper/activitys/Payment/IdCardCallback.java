/*
 * Adapts a JsonResultCallback to an IdCardActivity: the static create factory wraps the activity,
 * and each onResult call is forwarded with its arguments unchanged to the activity's
 * onTrueNameResult method.
 */
package com.garvalio.lehelper.activitys.Payment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class IdCardCallback implements JsonResultCallback {
  private final IdCardActivity activity;
  
  private IdCardCallback(IdCardActivity activity) {
    this.activity = activity;
  }
  
  public static JsonResultCallback create(IdCardActivity activity) {
    return new IdCardCallback(activity);
  }
  
  @Override
  public void onResult(boolean isSuccess, final BaseResponse response, final String msg) {
    activity.onTrueNameResult(isSuccess, response, msg);
  }
}
