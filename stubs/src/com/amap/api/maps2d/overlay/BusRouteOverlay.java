// Stand-in for the AMap 2D demo's com.amap.api.maps2d.overlay.BusRouteOverlay (sample code that ships
// with the AMap SDK demos, not in any served jar). Draws a bus path on a served map2d AMap.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a bus path on the map: start and end markers, walking legs in grey and bus legs in blue;
 * zoomToSpan fits the camera to every point drawn.
 */
public class BusRouteOverlay {
    private final AMap aMap;
    private final BusPath busPath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLng> allPoints = new ArrayList<>();

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.busPath = busPath;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    public void addToMap() {
        allPoints.clear();
        if (start != null) {
            aMap.addMarker(new MarkerOptions().position(start).title("起点"));
            allPoints.add(start);
        }
        if (end != null) {
            aMap.addMarker(new MarkerOptions().position(end).title("终点"));
            allPoints.add(end);
        }
        if (busPath == null || busPath.getSteps() == null) {
            return;
        }
        // Only walking legs and bus lines are drawn, with no station markers; the AMap demo's
        // overlay also marks bus stations and draws railway and taxi legs.
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    drawLine(walkStep.getPolyline(), Color.GRAY);
                }
            }
            if (step.getBusLines() != null) {
                for (RouteBusLineItem line : step.getBusLines()) {
                    drawLine(line.getPolyline(), Color.BLUE);
                }
            }
        }
    }

    public void zoomToSpan() {
        if (allPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : allPoints) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private void drawLine(List<LatLonPoint> points, int color) {
        if (points == null || points.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (LatLonPoint point : points) {
            line.add(toLatLng(point));
        }
        allPoints.addAll(line);
        aMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(12f));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
