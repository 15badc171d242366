package com.garvalio.lehelper.util;

import android.content.Context;

import java.io.File;

/**
 * The one file an ID-card photo is taken into (app files dir, pic.jpg): the screen that starts the camera and
 * the one that reads the result get the same file.
 */
public class PicFiles {

    public static File getPicFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
