/*
 * Finds the four views of a BusStationAdapter holder by resource id, casts each to its field type
 * and assigns it to the target. A missing view makes findRequiredView fail with the quoted field
 * name in its message. Each lookup and cast use the same id, so both report the same field. unbind
 * sets the same four fields back to null, so the holder drops its references to the item's views.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class BusStationAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.adapter.BusStationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLocation, "field 'imgLocation'");
        target.imgLocation = finder.castView(view, R.id.imgLocation, "field 'imgLocation'");
        view = finder.findRequiredView(source, R.id.imgIndicator, "field 'imgIndicator'");
        target.imgIndicator = finder.castView(view, R.id.imgIndicator, "field 'imgIndicator'");
        view = finder.findRequiredView(source, R.id.txtID, "field 'txtID'");
        target.txtID = finder.castView(view, R.id.txtID, "field 'txtID'");
        view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    }
    @Override
    public void unbind(T target) {
        target.imgLocation = null;
        target.imgIndicator = null;
        target.txtID = null;
        target.txtName = null;
    }
}
