/*
 * Callback that receives a clicked view together with its id.
 */
package com.garvalio.lehelper.util.upimg;

import android.view.View;

public interface OnViewClickListener {
    public void onViewClick(View v, int id);
}
