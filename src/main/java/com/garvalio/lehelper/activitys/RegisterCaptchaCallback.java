/*
 * Sends the SMS-code request's result to RegisterNewActivity.onSmsCodeResult;
 * RegisterSubmitCallback and RegisterVerifyCallback target the same activity, each calling a
 * different handler.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class RegisterCaptchaCallback implements JsonResultCallback {
  private final RegisterNewActivity activity;

  private RegisterCaptchaCallback(RegisterNewActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(RegisterNewActivity activity) {
    return new RegisterCaptchaCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) {
    activity.onSmsCodeResult(success, baseResponse, msg);
  }
}
