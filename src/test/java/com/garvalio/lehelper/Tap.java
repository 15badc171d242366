package com.garvalio.lehelper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.robolectric.Shadows;

/**
 * Taps a control as a person does: the control is first scrolled into sight, then only a control that is shown with a
 * width and a height above zero and lies on the screen can be tapped; any other fails the test. Every job test taps
 * through here.
 */
public final class Tap {

    private Tap() {
    }

    public static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown, so a person can't tap it");
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " is " + view.getWidth() + " x " + view.getHeight()
                    + " on screen, so a person can't tap it");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        if (!view.getGlobalVisibleRect(onScreen)) {
            throw new AssertionError(name + " lies off the screen, so a person can't tap it");
        }
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + name(activity, id) + " on " + activity.getClass().getSimpleName());
        }
        tap(view);
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : name(view.getContext(), view.getId());
    }

    private static String name(android.content.Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + id;
        }
    }
}
