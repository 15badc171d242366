/*
 * Forwards each SMS-code result unchanged, with its success flag, response and message, to
 * onSmsCodeResult on the AddBankCardActivity passed to create.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class AddBankCardSmsCodeCallback implements JsonResultCallback {
  private final AddBankCardActivity activity;

  private AddBankCardSmsCodeCallback(AddBankCardActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(AddBankCardActivity activity) {
    return new AddBankCardSmsCodeCallback(activity);
  }

  @Override
  public void onResult(boolean success, BaseResponse result, String message) throws JSONException {
    // Any JSONException thrown by onSmsCodeResult passes on to the caller of onResult, as the
    // signature allows.
    activity.onSmsCodeResult(success, result, message);
  }
}
