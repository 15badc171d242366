/*
 * Delivers the registration submit result to RegisterNewActivity.onRegisterResult, keeping it
 * apart from the SMS-code and protocol replies that go to other handlers on the same activity.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class RegisterSubmitCallback implements JsonResultCallback {
  private final RegisterNewActivity activity;

  private RegisterSubmitCallback(RegisterNewActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(RegisterNewActivity activity) {
    return new RegisterSubmitCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) {
    activity.onRegisterResult(success, baseResponse, msg);
  }
}
