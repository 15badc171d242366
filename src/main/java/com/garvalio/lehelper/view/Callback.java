/*
 * A single hook with no arguments and no result, implemented by a caller that wants to be told an
 * event happened.
 */
package com.garvalio.lehelper.view;

public interface Callback {
    void onCallback();
}
