package com.garvalio.lehelper.view.animview;

/**
 * Told on every step of an AnimLinearLayout scroll animation: the scroll offsets and whether the
 * animation has ended.
 */
public interface AnimScrollListener {
    void onAnimScroll(int l, int t, boolean isFinished);
}
