/*
 * Looks up the three row views of a BusListAdapter holder by resource id, casts each to its field
 * type and stores it in the target. findRequiredView fails if a view is missing, and its error
 * message reports the quoted field name. unbind clears the same three fields, so the holder no
 * longer keeps references to the row's views.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class BusListAdapter$ViewHolder$$ViewBinder<T extends com.garvalio.lehelper.adapter.BusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bus_code, "field 'tvBusCode'");
        target.tvBusCode = finder.castView(view, R.id.tv_bus_code, "field 'tvBusCode'");
        view = finder.findRequiredView(source, R.id.tv_next_station, "field 'tvNextStation'");
        target.tvNextStation = finder.castView(view, R.id.tv_next_station, "field 'tvNextStation'");
        view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
        target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    }
    @Override
    public void unbind(T target) {
        target.tvBusCode = null;
        target.tvNextStation = null;
        target.imgType = null;
    }
}
