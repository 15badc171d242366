/*
 * Callback for a click on a view together with an item position.
 */
package com.garvalio.lehelper.view.upimg;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int pos);
}
