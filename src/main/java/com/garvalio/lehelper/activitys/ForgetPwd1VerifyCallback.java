/*
 * Lets a network call report back to ForgetPwd1Activity: create wraps the activity, and onResult
 * passes success, response and message on to onVerifyResult.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Delivers the verification result to ForgetPwd1Activity.onVerifyResult. It holds the activity
 * strongly for the callback's lifetime.
 */
final class ForgetPwd1VerifyCallback implements JsonResultCallback{
  private final ForgetPwd1Activity activity;

  /**
   * Private, so instances come only from create.
   */
  private ForgetPwd1VerifyCallback(ForgetPwd1Activity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(ForgetPwd1Activity activity) {
    return new ForgetPwd1VerifyCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    // No check that the activity is still alive is made here; a JSONException from onVerifyResult
    // goes up to the caller of onResult.
    activity.onVerifyResult(success, baseResponse, msg);
  }
}
