/*
 * Shows each BusStep of one path as a single text row, composed by describe from the step's walk
 * and its first bus line, with a fixed text when the step has neither.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.garvalio.lehelper.R;

import java.util.List;

/**
 * The steps of one bus route: for each step the walk (if any) and the bus ride from its departure
 * to its arrival station.
 */
public class BusSegmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<BusStep> steps;

    public BusSegmentAdapter(Context context, List<BusStep> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_segment, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bus_segment)).setText(describe(steps.get(position)));
        return convertView;
    }

    static String describe(BusStep step) {
        StringBuilder text = new StringBuilder();
        // A missing walk or one of zero length adds no text.
        if (step.getWalk() != null && step.getWalk().getDistance() > 0) {
            text.append("步行").append((int) step.getWalk().getDistance()).append("米");
        }
        if (step.getBusLines() != null && !step.getBusLines().isEmpty()) {
            RouteBusLineItem line = step.getBusLines().get(0);
            // The line break is added only after walk text, so a ride-only step does not start
            // with an empty line.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append("乘坐").append(line.getBusLineName());
            // Stations are shown only when both ends are known.
            if (line.getDepartureBusStation() != null && line.getArrivalBusStation() != null) {
                text.append("\n").append(line.getDepartureBusStation().getBusStationName())
                        .append(" → ").append(line.getArrivalBusStation().getBusStationName());
            }
            // The count shown is getPassStationNum plus one: 4 passed stations reads （经过5站）.
            text.append("（经过").append(line.getPassStationNum() + 1).append("站）");
        }
        // A step with no walk distance and no bus line reads 到达终点.
        return text.length() > 0 ? text.toString() : "到达终点";
    }
}
