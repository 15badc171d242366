/*
 * Static helpers that show and close the compression dialog. The class's simple name serves both
 * as the argument key and as the fragment-manager tag, so dismiss finds the instance that show
 * added.
 */
package com.garvalio.lehelper.util.upimg;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

public class CompressDialogHelper {

	public static void show(FragmentManager fragmentManager) {
		showWithMessage(fragmentManager, "压缩图片中，请稍后");
	}

	public static void showWithMessage(FragmentManager fragmentManager,
			String message) {
		CompressDialogFragment dialogFragment = new CompressDialogFragment();
		Bundle bundle = new Bundle();
		// A null message is stored as an empty string, and the dialog then hides its text.
		if (TextUtils.isEmpty(message)) {
			bundle.putString(CompressDialogFragment.class.getSimpleName(), "");
		} else {
			bundle.putString(CompressDialogFragment.class.getSimpleName(),
					message);
		}
		dialogFragment.setArguments(bundle);
		dialogFragment.show(fragmentManager,
				CompressDialogFragment.class.getSimpleName());
	}

	public static void dismiss(FragmentManager fragmentManager) {
		// dismissAllowingStateLoss still works after the host has saved its state, and any
		// exception in the lookup is swallowed, so dismiss never throws.
		try {
			CompressDialogFragment dialogFragment = (CompressDialogFragment) fragmentManager
					.findFragmentByTag(CompressDialogFragment.class
							.getSimpleName());
			if (dialogFragment != null) {
				dialogFragment.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
		}
	}
}
