/*
 * Pairs a callback with a weakly held owner and an ownerless flag.
 */
package com.smile.lifeful;

import java.lang.ref.WeakReference;

public interface CallbackHolder<Callback> {

    Callback getCallback();

    WeakReference<Lifecycle> getOwner();

    boolean isNoOwner();
}
