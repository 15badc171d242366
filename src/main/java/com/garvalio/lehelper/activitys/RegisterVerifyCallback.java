/*
 * Passes the reply to onProtocolResult on RegisterNewActivity, so this adapter's request is
 * handled apart from the SMS-code and registration replies.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class RegisterVerifyCallback implements JsonResultCallback {
  private final RegisterNewActivity activity;

  private RegisterVerifyCallback(RegisterNewActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call builds a fresh adapter.
   */
  public static JsonResultCallback create(RegisterNewActivity activity) {
    return new RegisterVerifyCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) {
    activity.onProtocolResult(success, baseResponse, msg);
  }
}
