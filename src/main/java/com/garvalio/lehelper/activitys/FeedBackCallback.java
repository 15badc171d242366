/*
 * Hands the feedback request's outcome to FeedBackActivity.onFeedbackResult unchanged.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

import org.json.JSONException;

final class FeedBackCallback implements JsonResultCallback {
  private final FeedBackActivity activity;

  private FeedBackCallback(FeedBackActivity activity) {
    this.activity = activity;
  }

  public static JsonResultCallback create(FeedBackActivity activity) {
    return new FeedBackCallback( activity);
  }

  /**
   * Any JSONException thrown by the activity while reading the response propagates to the caller
   * of onResult.
   */
  @Override
  public void onResult(
      boolean success, BaseResponse baseResponse, String msg) throws JSONException {
    activity.onFeedbackResult(success, baseResponse, msg);
  }
}
