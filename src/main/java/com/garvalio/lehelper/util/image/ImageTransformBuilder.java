/*
 * Collects the corner radius, border width, border colour and oval flag through chained setters,
 * where each alias writes the same field. build fixes the current values into a Picasso
 * Transformation. That transformation paints the source through a BitmapShader into a new
 * same-size bitmap shaped as an oval or a rounded rectangle, strokes an optional border on top,
 * and recycles the source.
 */
package com.garvalio.lehelper.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that draws a picture with round corners or as an oval/circle, with an optional
 * border. Sizes are in pixels. The screens name the same settings differently (radius/cornerRadius/setRadius,
 * oval/circle/circleCrop/round/setCircle).
 */
public class ImageTransformBuilder {

    private float cornerRadius;
    private float borderWidth;
    /**
     * Opaque black is the default border colour, and it is drawn only when borderWidth is above 0.
     */
    private int borderColor = 0xFF000000;
    private boolean oval;

    public ImageTransformBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ImageTransformBuilder radius(float radius) {
        return cornerRadius(radius);
    }

    public ImageTransformBuilder setRadius(int radius) {
        return cornerRadius(radius);
    }

    public ImageTransformBuilder borderWidth(float width) {
        this.borderWidth = width;
        return this;
    }

    public ImageTransformBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public ImageTransformBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public ImageTransformBuilder circle(boolean circle) {
        return oval(circle);
    }

    public ImageTransformBuilder circleCrop(boolean circle) {
        return oval(circle);
    }

    public ImageTransformBuilder round(boolean round) {
        return oval(round);
    }

    public ImageTransformBuilder setCircle(boolean circle) {
        return oval(circle);
    }

    public Transformation build() {
        // Copying into finals fixes the settings at build time; setters called later don't change
        // an already built transformation.
        final float radius = cornerRadius;
        final float border = borderWidth;
        final int color = borderColor;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int w = source.getWidth();
                int h = source.getHeight();
                // ARGB_8888 keeps an alpha channel, so the pixels outside the shape stay
                // transparent.
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLAMP tiling over a rect equal to the bitmap bounds draws the source 1:1; only
                // the shape decides which pixels show.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF rect = new RectF(0, 0, w, h);
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                if (border > 0) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(color);
                    // A stroke is centred on its path, so insetting by half the width keeps the
                    // whole border inside: width 4 on 100x100 strokes the rect from 2 to 98.
                    RectF inner = new RectF(border / 2, border / 2, w - border / 2, h - border / 2);
                    if (isOval) {
                        canvas.drawOval(inner, stroke);
                    } else {
                        canvas.drawRoundRect(inner, radius, radius, stroke);
                    }
                }
                // Picasso expects the source to be recycled when transform returns a different
                // bitmap.
                if (out != source) {
                    source.recycle();
                }
                return out;
            }

            @Override
            public String key() {
                // Picasso puts key into its cache key, so every setting appears in it; two
                // different shapes then never share a cached result.
                return "transform(r=" + radius + ",b=" + border + ",c=" + color + ",oval=" + isOval + ")";
            }
        };
    }
}
