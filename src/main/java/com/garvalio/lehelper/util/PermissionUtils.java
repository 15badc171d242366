/*
 * Answers whether a package holds a permission by asking PackageManager, turning every failure
 * into false.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 权限检查工具类
 *
 */
public class PermissionUtils {
    public static final boolean hasPermission(Context context, String permission) {
        boolean has = false;
        try {
            // Checks the calling app's own package; any exception, such as from a null context,
            // yields false.
            has = checkPermissionGranted(context, permission, context.getPackageName());
        } catch (Exception e) {
        }
        return has;
    }

    public static final boolean checkPermissionGranted(Context context, String permission, String packageName) {

        // A null context or an empty package or permission name returns false before
        // PackageManager is reached.
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(permission)) {
            return false;
        }

        try {
            return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
