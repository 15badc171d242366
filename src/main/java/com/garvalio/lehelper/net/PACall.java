/*
 * Callback contract for any response type: a success flag, the body and a message.
 */
package com.garvalio.lehelper.net;

public interface PACall<T> {
    void onResult(boolean success, T t, String message);
}
