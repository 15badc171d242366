/*
 * A TextSwitcher that shows one single-line text at a time and animates each change by sliding the
 * old line out and the new one in vertically over 1200 ms. The constructor registers the view
 * itself as the switcher's factory, so each child TextView comes from makeView. It then attaches
 * the two translation animations built by createAnimation. updateAnimations puts those same two
 * instances back whenever other code has set different animations on the switcher.
 */
package com.garvalio.lehelper.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garvalio.lehelper.R;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Rotate3dAnimation inAnimation;
    private Rotate3dAnimation outAnimation;
    private Context context;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setFactory(this);
        // The in animation is built with reverse=true, so it starts a full height away and ends at
        // rest. The out animation starts at rest and ends a full height away.
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private Rotate3dAnimation createAnimation(boolean turnIn, boolean turnUp) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(14f);
        textView.setSingleLine(true);
        // This call replaces the Gravity.LEFT set above, so the final gravity is CENTER_VERTICAL
        // alone.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.main));
        return textView;
    }

    /**
     * Compares by reference, so repeated calls keep the original animation objects and only
     * reinstall them after a replacement.
     */
    public void updateAnimations() {
        if (getInAnimation() != inAnimation)
            setInAnimation(inAnimation);
        if (getOutAnimation() != outAnimation)
            setOutAnimation(outAnimation);
    }

    /**
     * Animation that moves its view vertically through a Camera by a fraction of a height. reverse
     * selects whether the view ends at rest or ends displaced, and turnUp selects the sign of the
     * movement.
     */
    class Rotate3dAnimation extends Animation {

        private float height;
        private float width;
        private final boolean reverse;
        private Camera camera;
        private final boolean turnUp;

        public Rotate3dAnimation(boolean reverse, boolean turnUp) {
            this.reverse = reverse;
            this.turnUp = turnUp;
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.camera = new Camera();
            // Animation has no getHeight/getWidth, so these calls resolve to the enclosing
            // switcher's size, not to the width and height parameters passed in.
            this.height = getHeight();
            this.width = getWidth();
        }

        /**
         * Example with height 40 and turnUp true. The in animation at interpolatedTime 0.25
         * translates by 40*(0.25-1) = -30 and reaches 0 at 1.0. The out animation at 0.25
         * translates by 10 and reaches 40 at 1.0.
         */
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float width = this.width;
            float height = this.height;
            Camera camera = this.camera;
            int direction = turnUp ? 1 : -1;
            Matrix matrix = transformation.getMatrix();
            camera.save();
            if (reverse) {
                camera.translate(0.0f, direction * height * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, direction * height * interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The pre/post translation pair applies the camera matrix about the point (width,
            // height), the switcher's bottom-right corner, instead of about the origin.
            matrix.preTranslate(-width, -height);
            matrix.postTranslate(width, height);
        }
    }

}
