/*
 * Callback that receives the clicked dialog view and the dialog's tag object.
 */
package com.garvalio.lehelper.view.upimg;

import android.view.View;

public interface DialogClickListener {
    void onDialogClick(View view, Object tag);
}
