/*
 * Receives the current number of selected images after each change.
 */
package com.garvalio.lehelper.util.upimg;

public interface SelectionListener {

    public void onSelectionChanged(int selectedCount);
}
