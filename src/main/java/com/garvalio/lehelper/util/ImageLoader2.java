package com.garvalio.lehelper.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView (Glide), showing the given drawable while loading and on failure.
 */
public class ImageLoader2 {

    public static void loadImage(String url, ImageView view, Context context, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void load(String url, ImageView view, Context context, int placeholderRes) {
        loadImage(url, view, context, placeholderRes);
    }

    public static void display(String url, ImageView view, Context context, int placeholderRes) {
        loadImage(url, view, context, placeholderRes);
    }
}
