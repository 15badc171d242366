/*
 * Forwards each true-name result unchanged, with its success flag, response and message, to
 * onTrueNameResult on the AddBankCardActivity passed to create.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import org.json.JSONException;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

final class AddBankCardTrueNameCallback implements JsonResultCallback {
  private final AddBankCardActivity activity;

  private AddBankCardTrueNameCallback(AddBankCardActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(AddBankCardActivity activity) {
    return new AddBankCardTrueNameCallback(activity);
  }

  @Override
  public void onResult(boolean success, BaseResponse result, String message) throws JSONException {
    // Any JSONException thrown by onTrueNameResult passes on to the caller of onResult, as the
    // signature allows.
    activity.onTrueNameResult(success, result, message);
  }
}
