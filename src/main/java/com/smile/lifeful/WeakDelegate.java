/*
 * Forwards each call to the wrapped sink only while the holder is unreleased; otherwise the call
 * is dropped.
 */
package com.smile.lifeful;

public class WeakDelegate<T> implements Sink<T> {

    private CallbackHolder<Sink<T>> target;

    public WeakDelegate(Sink<T> target, Lifecycle lifecycle) {
        this.target = new WeakCallbackHolder<>(target, lifecycle);
    }

    @Override
    public void accept(T t) {
        // Checked on every call, since the owner may die or be collected between calls.
        if (!WeakCallbackChecker.isReleased(target)) {
            target.getCallback().accept(t);
        }
    }

    @Override
    public void acceptText(String text) {
        if (!WeakCallbackChecker.isReleased(target)) {
            target.getCallback().acceptText(text);
        }
    }
}
