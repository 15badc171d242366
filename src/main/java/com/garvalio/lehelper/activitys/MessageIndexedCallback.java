/*
 * Pairs MessageActivity with a list position, so that the onMarkOneReadResult call knows which
 * item the reply belongs to.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class MessageIndexedCallback implements JsonResultCallback {
  private final MessageActivity activity;
  /**
   * Fixed when the callback is created; if the list changes before the reply arrives, it may no
   * longer point at the same item.
   */
  private final int position;

  private MessageIndexedCallback(MessageActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static JsonResultCallback create(MessageActivity activity, int position) {
    return new MessageIndexedCallback( activity,  position);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    activity.onMarkOneReadResult(position, success, baseResponse, msg);
  }
}
