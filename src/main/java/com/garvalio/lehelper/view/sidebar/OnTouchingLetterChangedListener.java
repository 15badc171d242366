/*
 * Callback receiving the row index and text a touch has moved onto.
 */
package com.garvalio.lehelper.view.sidebar;

public interface OnTouchingLetterChangedListener {
    public void onTouchingLetterChanged(int position, String letter);
}
