/*
 * Forwards a network reply to DoctorPaymentConfirmActivity: create wraps the activity, and each
 * onResult call passes its success flag, response and message straight to onAlipayOrderResult.
 * Anything that method throws propagates out of onResult as it was thrown.
 */
package com.garvalio.lehelper.activitys.RemoteDiagnosis;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class DoctorPaymentConfirmAlipayOrderCallback implements JsonResultCallback {
  private final DoctorPaymentConfirmActivity activity;

  private DoctorPaymentConfirmAlipayOrderCallback(DoctorPaymentConfirmActivity activity) {
    this.activity = activity;
  }

  private static JsonResultCallback wrap(DoctorPaymentConfirmActivity activity) {
    return new DoctorPaymentConfirmAlipayOrderCallback(activity);
  }

  @Override
  public void onResult(boolean isSuccess, BaseResponse response, String message) {
    try {
      this.activity.onAlipayOrderResult(isSuccess, response, message);
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword here only lets the compiler see that this
      // path ends.
      throw sneakyThrow(thrown);
    }
  }

  // Passes checked exceptions of the activity callback through unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static JsonResultCallback create(DoctorPaymentConfirmActivity target) {return wrap(target);}
}
