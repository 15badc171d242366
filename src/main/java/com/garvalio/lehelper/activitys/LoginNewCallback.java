/*
 * Routes the login request's result to LoginNewActivity.onLoginResult, keeping the activity
 * reference for as long as the callback lives.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class LoginNewCallback implements JsonResultCallback {
  private final LoginNewActivity activity;

  private LoginNewCallback(LoginNewActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static JsonResultCallback create(LoginNewActivity activity) {
    return new LoginNewCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) {
    activity.onLoginResult(success, baseResponse, msg);
  }
}
