/*
 * Lists the BusPath entries of an AMap BusRouteResult, one row each. A row's title joins the first
 * line name of each riding step, and its second line divides the path duration by 60 for minutes
 * and truncates distance and walking distance to whole metres. A tap starts BusRouteDetailActivity
 * with the path, the full result and the row index.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.BusRouteDetailActivity;

import java.util.List;

/**
 * The bus routes found between two places: each row names its lines and shows time, distance and
 * walking; a tap opens the route's detail with the path and the whole result.
 */
public class BusRouteAdapter extends BaseAdapter {
    private final Context context;
    private final BusRouteResult result;
    private final List<BusPath> paths;

    public BusRouteAdapter(Context context, BusRouteResult result) {
        this.context = context;
        this.result = result;
        // The path list is read once here; getCount and getView use this reference.
        this.paths = result.getPaths();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_route_result, parent, false);
        }
        // Values are truncated, not rounded: a duration of 1750 shows 29分钟 and a distance of
        // 1234.9 shows 1234米.
        final BusPath path = paths.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bus_path_title)).setText(pathTitle(path));
        ((TextView) convertView.findViewById(R.id.tv_bus_path_desc)).setText(
                (int) (path.getDuration() / 60) + "分钟 | " + (int) path.getDistance() + "米 | 步行" + (int) path.getWalkDistance() + "米");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusRouteDetailActivity.class);
                // Needed when context is not an activity, such as the application context, where
                // starting an activity without NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen receives this path, the whole result and this row's index.
                intent.putExtra("bus_path", path);
                intent.putExtra("bus_result", result);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Steps without bus lines add nothing and only each step's first listed line counts, so walk,
     * 36路 ride, walk, 2路 ride gives "36路 > 2路".
     */
    static String pathTitle(BusPath path) {
        StringBuilder title = new StringBuilder();
        for (BusStep step : path.getSteps()) {
            if (step.getBusLines() == null || step.getBusLines().isEmpty()) {
                continue;
            }
            RouteBusLineItem line = step.getBusLines().get(0);
            if (title.length() > 0) {
                title.append(" > ");
            }
            String name = line.getBusLineName();
            // Line names read "36路(火车站--二七广场)"; the part before the bracket names the line.
            int bracket = name == null ? -1 : name.indexOf('(');
            // Only a bracket after the first character cuts the name; a name with no bracket, or
            // starting with one, is kept whole.
            title.append(bracket > 0 ? name.substring(0, bracket) : name);
        }
        return title.toString();
    }
}
