/*
 * Relays the result of the send-code request to CodeLoginActivity by calling onSendCodeResult with
 * the same success flag, response and message.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class CodeLoginCallback implements JsonResultCallback {
  private final CodeLoginActivity activity;

  private CodeLoginCallback(CodeLoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new adapter; the constructor is private.
   */
  public static JsonResultCallback create(CodeLoginActivity activity) {
    return new CodeLoginCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) {
    activity.onSendCodeResult(success, baseResponse, msg);
  }
}
