// Stand-in for com.zhy.base:fileprovider (FileProvider7, not served): the URI of a file to hand to another app
// (camera, crop). As the library does, it gives a content:// URI on Android 7+ through the support library's
// FileProvider (declared in the manifest under <package>.android7.fileprovider), a file:// URI before.
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
