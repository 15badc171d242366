/*
 * Scales a bitmap for Picasso to a target width and a fixed or proportional height. Without crop
 * it fits the whole picture inside that box. With crop it cuts a centred region with the box's
 * aspect ratio and scales it to exactly the box.
 */
package com.garvalio.lehelper.util.intent;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that scales a picture to the given width (keeping its proportions), or to fit within
 * width x height. With crop true the picture is cut to exactly that size around its middle instead.
 */
public class CropTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;
    private final boolean crop;

    public CropTransform(int maxWidth, boolean crop) {
        this(maxWidth, 0, crop);
    }

    public CropTransform(int maxWidth, int maxHeight, boolean crop) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.crop = crop;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Zero-size sources and a width of 0 or less are returned unchanged.
        if (w == 0 || h == 0 || maxWidth <= 0) {
            return source;
        }
        // Without a height it follows the proportions: 400x300 at width 200 gives 150.
        int targetH = maxHeight > 0 ? maxHeight : Math.max(1, Math.round(h * (maxWidth / (float) w)));
        Bitmap out;
        if (crop) {
            float scale = Math.max(maxWidth / (float) w, targetH / (float) h);
            // For 400x300 into 100x100 the scale is max(0.25, 0.333), so the cut is a centred
            // 300x300 square starting at x 50.
            int cropW = Math.min(w, Math.round(maxWidth / scale));
            int cropH = Math.min(h, Math.round(targetH / scale));
            Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            out = Bitmap.createScaledBitmap(cut, maxWidth, targetH, true);
            if (cut != source && cut != out) {
                cut.recycle();
            }
        } else {
            // Fitting 400x300 into 100x100 uses scale 0.25 and gives 100x75.
            float scale = Math.min(maxWidth / (float) w, targetH / (float) h);
            out = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        if (out != source) {
            source.recycle();
        }
        return out;
    }

    @Override
    public String key() {
        return "crop(" + maxWidth + "x" + maxHeight + "," + crop + ")";
    }
}
