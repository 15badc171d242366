package com.smile.lifeful;

public class WeakCallbackChecker {

    // Released when the callback is missing, or its owner has been collected or is no longer alive.
    public static <T> boolean isReleased(CallbackHolder<T> callbackHolder) {
        if (callbackHolder == null || callbackHolder.getCallback() == null || callbackHolder.getOwner() == null) {
            return true;
        }
        Lifecycle lifecycle = callbackHolder.getOwner().get();
        // An empty reference means released only if an owner was given; ownerless holders stay
        // active while the callback exists.
        return (lifecycle == null && !callbackHolder.isNoOwner()) || (lifecycle != null && !lifecycle.isAlive());
    }
}
