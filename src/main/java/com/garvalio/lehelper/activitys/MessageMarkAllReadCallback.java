/*
 * A JsonResultCallback bound to one MessageActivity. Each onResult hands success, the response and
 * the message unchanged to the activity's mark-all-read handler. A JSONException from the handler
 * goes back to the caller.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

/**
 * Forwards the result to MessageActivity.onMarkAllReadResult. It holds the activity strongly until
 * the callback is released.
 */
final class MessageMarkAllReadCallback implements JsonResultCallback {
  private final MessageActivity activity;

  private MessageMarkAllReadCallback(MessageActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one. It is typed as the interface
   * so callers see only onResult.
   */
  public static JsonResultCallback create(MessageActivity activity) {
    return new MessageMarkAllReadCallback( activity);
  }

  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    activity.onMarkAllReadResult(success, baseResponse, msg);
  }
}
