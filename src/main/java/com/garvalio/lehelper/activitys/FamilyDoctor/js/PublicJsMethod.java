/*
 * Static helpers for a screen built around a WebView: they set a title label, wire a back button
 * to either close the activity or move the WebView, and serialize stored user fields to JSON. The
 * UI changes are posted through Activity.runOnUiThread, so callers need not be on the main thread.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.js;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvalio.lehelper.bean.UserInfo;
import com.garvalio.lehelper.util.StringUtils;

public class PublicJsMethod {

	/**
	 * Posts the text change to the UI thread, so this may be called from any thread.
	 */
	public static void setTitle(final TextView title, final String t, Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				title.setText(t);
			}
		});
	}

	/**
	 * The listener captures t when it is wired; an empty t makes a click finish the activity,
	 * otherwise the click loads t as a URL in the WebView.
	 */
	public static void goBack(ImageButton button, final String t, final Activity mActivity, final WebView webView) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StringUtils.isEmpty(t)) {
					mActivity.finish();
				} else {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl(t);
						}
					});

				}
			}
		});
	}
	/**
	 * Each click steps back one page in WebView history and finishes the activity only once no
	 * history is left.
	 */
	public static void goBack(ImageButton button, final Activity mActivity, final WebView webView, TextView view) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.util.Log.e("111", "返回上一步");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							mActivity.finish();
						}
					}
				});
			}
		});

	}

	/**
	 * Keys missing from the "userInfo" preferences leave their fields null, and Gson's default
	 * settings omit null fields from the output.
	 */
	public static String getUserInfoByJson(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		UserInfo userInfo = new UserInfo();
		userInfo.setName(preferences.getString("name", null));
		userInfo.setCommConfigSexId(preferences.getString("commConfigSexId", null));
		userInfo.setCommConfigSexName(preferences.getString("connConfigSexName", null));
		userInfo.setIdNo(preferences.getString("idNo", null));
		userInfo.setEmail(preferences.getString("email", null));
		userInfo.setMobileTel(preferences.getString("mobileTel", null));
		userInfo.setBirthday(preferences.getString("birthday", null));
		userInfo.setPhoto(preferences.getString("photo", null));
		userInfo.setUserId(preferences.getString("userId", null));
		userInfo.setPhotoFlag(preferences.getString("photoFlag", null));
		userInfo.setSecurityUserBaseinfoId(preferences.getString("securityUserBaseinfoId", null));
		Gson gson = new Gson();
		return gson.toJson(userInfo);

	}
}
