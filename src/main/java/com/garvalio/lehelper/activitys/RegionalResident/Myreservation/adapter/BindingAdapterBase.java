/*
 * Declares an abstract list adapter whose subclasses must implement reloading, releasing,
 * swapping, removing and selecting items, including selecting all.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.adapter;

import android.widget.BaseAdapter;

public abstract class BindingAdapterBase extends BaseAdapter {

    public abstract void reload();
    public abstract void release();
    public abstract void swapItems(int firstPos, int secondPos);
    public abstract void removeItem(int position);
    public abstract void selectItem(int position);
    public abstract void selectAll();
}
