/*
 * Static helpers that show and hide CompressDialogFragment. The class's simple name serves both as
 * the argument key and as the fragment tag, so dismissDialog finds the instance that showDialog
 * added.
 */
package com.garvalio.lehelper.view.upimg;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * Description:   图片选择压缩中对话框
 */
public class CompressDialogUtil {
    public static void showDialog(FragmentManager fm) {
        showDialog(fm, "压缩图片中，请稍后");
    }

    public static void showDialog(FragmentManager fm, String text) {
        CompressDialogFragment dialog = new CompressDialogFragment();
        Bundle bundle = new Bundle();
        // A null text is stored as an empty string, and the dialog then hides its message view.
        if (TextUtils.isEmpty(text)) {
            bundle.putString(CompressDialogFragment.class.getSimpleName(), "");
        } else {
            bundle.putString(CompressDialogFragment.class.getSimpleName(), text);
        }
        dialog.setArguments(bundle);
        dialog.show(fm, CompressDialogFragment.class.getSimpleName());
    }

    public static void dismissDialog(FragmentManager fm) {
        try {
            CompressDialogFragment dialog = (CompressDialogFragment) fm.findFragmentByTag
                    (CompressDialogFragment.class.getSimpleName());
            if (dialog != null) {
                // dismissAllowingStateLoss still works after the host's state was saved, and any
                // other failure here is swallowed.
                dialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }
}
