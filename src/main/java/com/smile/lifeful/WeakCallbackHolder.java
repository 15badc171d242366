/*
 * Keeps the callback strongly but the owner only weakly, so the owner may be collected meanwhile.
 */
package com.smile.lifeful;

import java.lang.ref.WeakReference;

public class WeakCallbackHolder<Callback> implements CallbackHolder<Callback> {

    private Callback callback;
    private WeakReference<Lifecycle> owner;
    private boolean noOwner;

    WeakCallbackHolder(Callback callback, Lifecycle owner) {
        this.callback = callback;
        this.owner = new WeakReference<>(owner);
        // Lets a null get() be told apart: no owner given keeps the callback live, while a
        // collected owner releases it.
        this.noOwner = owner == null;
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    @Override
    public WeakReference<Lifecycle> getOwner() {
        return owner;
    }

    @Override
    public boolean isNoOwner() {
        return noOwner;
    }
}
