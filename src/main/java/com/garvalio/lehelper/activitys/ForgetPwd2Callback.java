/*
 * Forwards the password-reset request's outcome to ForgetPwd2Activity.onResetResult with its
 * arguments unchanged.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class ForgetPwd2Callback implements JsonResultCallback {
  private final ForgetPwd2Activity activity;

  private ForgetPwd2Callback(ForgetPwd2Activity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(ForgetPwd2Activity activity) {
    return new ForgetPwd2Callback( activity);
  }

  /**
   * A JSONException thrown inside onResetResult is not caught here and reaches whoever invoked the
   * callback.
   */
  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    activity.onResetResult(success, baseResponse, msg);
  }
}
