// Stand-in for com.zhy.base:fileprovider (FileProvider7, not served): the URI of a file to hand to another app
// (camera, crop). The library gives a content:// URI through a FileProvider on Android 7+, a file:// URI before;
// this app declares no FileProvider and lets file:// URIs through (MyApplication's StrictMode VM policy), so
// this gives the file:// URI.
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
