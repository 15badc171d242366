/*
 * Lets a network call report back to ForgetPwd1Activity: create wraps the activity, and onResult
 * forwards its three arguments to onSmsCodeResult unchanged.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Delivers the SMS code request result to ForgetPwd1Activity.onSmsCodeResult. It holds the
 * activity strongly until released.
 */
final class ForgetPwd1SmsCodeCallback implements JsonResultCallback{
  private final ForgetPwd1Activity activity;

  /**
   * Private constructor; create is the only way to get an instance.
   */
  private ForgetPwd1SmsCodeCallback(ForgetPwd1Activity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(ForgetPwd1Activity activity) {
    return new ForgetPwd1SmsCodeCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    // The activity is called whatever its lifecycle state, and a JSONException thrown by
    // onSmsCodeResult propagates to whoever invoked onResult.
    activity.onSmsCodeResult(success, baseResponse, msg);
  }
}
