package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayBean;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayStationBean;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayActivity;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayEntranceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubwayListAdapter implements View.OnClickListener,ExpandableListAdapter{
    private Context context;
    private List<SubwayBean> groups;//组名
    private Map<String,List<SubwayStationBean>> childrenByLine;//每组下的地铁站名
    private Map<Integer,Boolean> expandedStates = new HashMap<Integer, Boolean>();

    public SubwayListAdapter(Context context,List<SubwayBean> groups,Map<String, List<SubwayStationBean>> childrenByLine) {
        this.context = context;
        this.groups = groups;
        this.childrenByLine = childrenByLine;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition==0?childrenByLine.get("地铁1号线").size():
                1==groupPosition?childrenByLine.get("地铁2号线").size():childrenByLine.get("城郊线").size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition==0?childrenByLine.get("地铁1号线").get(childPosition):
                1==groupPosition?childrenByLine.get("地铁2号线").get(childPosition):childrenByLine.get("城郊线").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, which hasStableIds declares stable. Reordering
        // the lists therefore changes which item an id names.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 父布局管理
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are inflated once and reused through the tag. The click listener is replaced on
        // each bind, so a recycled header reports its current group position.
        SubwayGroupViewHolder holder;
        if (null==convertView){
            holder = new SubwayGroupViewHolder();
            convertView = View.inflate(context, R.layout.subway_group_item,null);
            holder.lineNameView = (TextView) convertView.findViewById(R.id.tv_subway);
            holder.stationCountView = (TextView) convertView.findViewById(R.id.tv_station_number);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(holder);
        }else {
            holder = (SubwayGroupViewHolder) convertView.getTag();
        }
        holder.lineNameView.setText(groups.get(groupPosition).getName());//显示地铁线名
        if (groupPosition == 0){
            // The station count is the size of the line's list turned into text; for example, 22
            // stations show "22". Because it is a string, setText does not treat the number as a
            // resource id.
            holder.stationCountView.setText(childrenByLine.get("地铁1号线").size()+"");//显示地铁线站数
        }else if (1==groupPosition){
            holder.stationCountView.setText(childrenByLine.get("地铁2号线").size()+"");//显示地铁线站数
        }else {
            holder.stationCountView.setText(childrenByLine.get("城郊线").size()+"");//显示地铁线站数
        }

        // The header's root layout takes the click and casts the context to SubwayActivity. This
        // adapter must be built with that activity as its context; any other context throws
        // ClassCastException on the first tap.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SubwayActivity) context).onValue(groupPosition);
            }
        });
        return convertView;
    }

    static class SubwayGroupViewHolder {
        private TextView lineNameView;
        private TextView stationCountView;
        private RelativeLayout rootLayout;
    }

    /**
     * 给子item设置内容
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows are recycled like headers. Both the label and the click listener are reset on
        // every bind, so a reused row never opens the station it showed before.
        SubwayChildViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.subway_child_item,null);
            holder = new SubwayChildViewHolder();
            holder.stationNameView = (TextView) convertView.findViewById(R.id.tv_subway_station_name);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_subway_child_item);
            convertView.setTag(holder);
        }else {
            holder = (SubwayChildViewHolder) convertView.getTag();
        }
            if (groupPosition==0){
                holder.stationNameView.setText((childPosition+1)+"."+childrenByLine.get("地铁1号线").get(childPosition).getNAME());
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The station is looked up in the map again when tapped, using the
                        // captured group and child positions. Its name, longitude and latitude go
                        // to the entrance screen under the extras keys stationName, LANGITUDE and
                        // LATITUDE.
                        Intent intent = new Intent(context,SubwayEntranceActivity.class);
                        intent.putExtra("stationName",childrenByLine.get("地铁1号线").get(childPosition).getNAME());
                        intent.putExtra("LANGITUDE",childrenByLine.get("地铁1号线").get(childPosition).getLANGITUDE());
                        intent.putExtra("LATITUDE",childrenByLine.get("地铁1号线").get(childPosition).getLATITUDE());
                        context.startActivity(intent);
                    }
                });
            }else if (1==groupPosition){
                holder.stationNameView.setText((childPosition+1)+"."+childrenByLine.get("地铁2号线").get(childPosition).getNAME());
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,SubwayEntranceActivity.class);
                        intent.putExtra("stationName",childrenByLine.get("地铁2号线").get(childPosition).getNAME());
                        intent.putExtra("LANGITUDE",childrenByLine.get("地铁2号线").get(childPosition).getLANGITUDE());
                        intent.putExtra("LATITUDE",childrenByLine.get("地铁2号线").get(childPosition).getLATITUDE());
                        context.startActivity(intent);
                    }
                });

            }else {
                // Any group past position 1 is bound from the suburban line's stations.
                holder.stationNameView.setText((childPosition+1)+"."+childrenByLine.get("城郊线").get(childPosition).getNAME());
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,SubwayEntranceActivity.class);
                        intent.putExtra("stationName",childrenByLine.get("城郊线").get(childPosition).getNAME());
                        intent.putExtra("LANGITUDE",childrenByLine.get("城郊线").get(childPosition).getLANGITUDE());
                        intent.putExtra("LATITUDE",childrenByLine.get("城郊线").get(childPosition).getLATITUDE());
                        context.startActivity(intent);
                    }
                });

            }
        return convertView;
    }

    static class SubwayChildViewHolder{
        private TextView stationNameView;
        private RelativeLayout rootLayout;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
