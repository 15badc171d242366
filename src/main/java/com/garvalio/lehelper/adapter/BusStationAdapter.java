/*
 * Feeds a RecyclerView with horizontal bus-stop items, each showing the stop name, the stop id and
 * a location marker on the current stop. onCreateViewHolder and onBindViewHolder pass straight
 * through to the public inflateViewHolder and bindItem. The holder fills its fields with
 * ButterKnife.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.BusStationBean;

import java.util.ArrayList;
import java.util.List;

public class BusStationAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The empty default is replaced by the constructor's list, which the adapter reads directly
     * rather than copying.
     */
    private List<BusStationBean> stations = new ArrayList<BusStationBean>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BusStationAdapter(Context context, List<BusStationBean> stations) {
        this.context = context;
        this.stations = stations;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // Inflating with the parent but without attaching gives the item the parent's layout
        // params; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_station_horizontal, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder vh, int pos){
        BusStationBean item = stations.get(pos);
        vh.txtName.setText(item.getName());
        vh.txtID.setText(item.getID());

        // Both branches set visibility because holders are recycled; without the else, a reused
        // holder could keep the marker from an earlier current stop.
        if(item.isCurrentStation())
            vh.imgLocation.setVisibility(View.VISIBLE);
        else
            vh.imgLocation.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.imgLocation)	ImageView imgLocation;
        @Bind(R.id.imgIndicator)	ImageView imgIndicator;
        @Bind(R.id.txtID)	TextView txtID;
        @Bind(R.id.txtName)	TextView txtName;

        ViewHolder(View v1){
            super(v1);
            ButterKnife.bind(this, v1);
        }
    }
}
