/*
 * Connects a TravelFragment to its inflated layout: bind looks up each view by id, casts it to the
 * field's type and stores it on the fragment, then gives six card views click listeners that all
 * call the fragment's onClick, which tells them apart by view id. unbind clears the stored view
 * fields but leaves the listeners on the views. The quoted field and method names are only
 * descriptions used in the error raised when a view is missing or has the wrong type.
 */
package com.garvalio.lehelper.activitys.Home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.NatureScrollView;

/**
 * ButterKnife finds this class from the fragment's class name plus the $$ViewBinder suffix and
 * runs bind when the fragment calls ButterKnife.bind(this, v) in onCreateView.
 */
public class TravelFragment$$ViewBinder<T extends com.garvalio.lehelper.activitys.Home.TravelFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; findRequiredView throws if the id is absent from
        // source, so a layout lacking any of these views fails at bind time rather than later with
        // a null field.
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'scrollView'");
        target.scrollView = (NatureScrollView) finder.castView(view, R.id.swipe_target, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.location_tv, "field 'locationTv'");
        target.locationTv = (TextView) finder.castView(view, R.id.location_tv, "field 'locationTv'");
        view = finder.findRequiredView(source, R.id.top_bg, "field 'topLinear'");
        // The top_bg view is bound as a TextView, so it must be one in the layout or castView
        // throws; the fragment only changes its background color.
        target.topLinear = (TextView) finder.castView(view, R.id.top_bg, "field 'topLinear'");
        view = finder.findRequiredView(source, R.id.weather_iv, "field 'ivWeather'");
        target.ivWeather = (ImageView) finder.castView(view, R.id.weather_iv, "field 'ivWeather'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout,
                "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.recview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.travel_temperature, "field 'tvTemperature'");
        target.tvTemperature = (TextView) finder.castView(view, R.id.travel_temperature, "field 'tvTemperature'");
        view = finder.findRequiredView(source, R.id.wind_level, "field 'tvWind'");
        target.tvWind = (TextView) finder.castView(view, R.id.wind_level, "field 'tvWind'");
        view = finder.findRequiredView(source, R.id.ll_travel_bg, "field 'llTravelBg'");
        target.llTravelBg = (LinearLayout) finder.castView(view, R.id.ll_travel_bg, "field 'llTravelBg'");
        // Each card gets its own DebouncingOnClickListener, but ButterKnife's debounce uses one
        // shared enabled flag, so a second tap on any of these cards before the re-enable posted
        // to the main thread runs is dropped.
        finder.<View>findRequiredView(source, R.id.ll_travelCard, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        finder.<View>findRequiredView(source, R.id.ll_travelTicket, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        finder.<View>findRequiredView(source, R.id.yearCard, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        finder.<View>findRequiredView(source, R.id.realCard, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        finder.<View>findRequiredView(source, R.id.yearCardScene, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        finder.<View>findRequiredView(source, R.id.yearCardActivity, "method 'onClick'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears the nine bound fields so the fragment no longer references these views; the click
     * listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.locationTv = null;
        target.topLinear = null;
        target.ivWeather = null;
        target.swipeToLoadLayout = null;
        target.recyclerView = null;
        target.tvTemperature = null;
        target.tvWind = null;
        target.llTravelBg = null;
    }
}
