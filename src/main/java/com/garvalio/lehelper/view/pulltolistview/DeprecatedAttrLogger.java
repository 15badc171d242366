/*
 * Writes a warning to the Android log under one shared tag, naming a deprecated attribute and its
 * replacement.
 */
package com.garvalio.lehelper.view.pulltolistview;

import android.util.Log;

public class DeprecatedAttrLogger {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecatedAttr(String deprecatedAttr, String correctKeyInt) {
		Log.w(LOG_TAG, "You're using the deprecated " + deprecatedAttr + " attr, please switch over to " + correctKeyInt);
	}

}
