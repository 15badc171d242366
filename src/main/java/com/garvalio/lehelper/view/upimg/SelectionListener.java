/*
 * Receives the current number of selected images after each change.
 */
package com.garvalio.lehelper.view.upimg;

public interface SelectionListener {
    void onCountChanged(int count);
}
