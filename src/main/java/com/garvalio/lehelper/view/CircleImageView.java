/*
 * Clips the usual ImageView drawing to the largest centred circle that fits the view, then strokes
 * a white ring one dp wide on top. Clip path and ring are rebuilt on every draw from the current
 * size, so no size state is kept between draws.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle with a thin white ring (ticket and sight pictures).
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        // Density is the pixel count of 1dp, so the ring is 3 px wide at density 3.
        border.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The shorter side sets the radius: a 200x120 view gives r 60, centred at (100, 60).
        float r = Math.min(w, h) / 2f;
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        int save = canvas.save();
        // save and restoreToCount confine the clip to the image; the ring drawn after the restore
        // is not clipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The radius is cut by half the stroke so the whole ring stays inside the circle: r 60
        // with a 3 px stroke puts the ring's centre line at 58.5.
        canvas.drawCircle(w / 2f, h / 2f, r - border.getStrokeWidth() / 2, border);
    }
}
