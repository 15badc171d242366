package com.garvalio.lehelper.util;

/**
 * Guards against double taps: a click counts only when at least MIN_INTERVAL ms have passed since
 * the last accepted one (whose time the caller keeps).
 */
public class ClickGuard {
    public static final long MIN_INTERVAL = 800;

    public static boolean canClick(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime >= MIN_INTERVAL;
    }

    public static boolean isClickAllowed(long lastClickTime) {
        return canClick(lastClickTime);
    }
}
