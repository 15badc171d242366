/*
 * Adds a loadImage overload that takes the view first and loads with Glide, with no placeholder or
 * error drawable.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * ImageLoader2, plus loading without a placeholder.
 */
public class ImageLoader3 extends ImageLoader2 {

    public static void loadImage(ImageView view, String url, Context context) {
        Glide.with(context).load(url).into(view);
    }
}
