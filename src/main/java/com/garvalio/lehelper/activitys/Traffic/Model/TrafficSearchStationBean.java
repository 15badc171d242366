/*
 * Search result that wraps one AMap BusStationItem. Its Type is inherited from
 * TrafficSearchBaseBean, so the same list can hold station, line and place results.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import com.amap.api.services.busline.BusStationItem;

/**
 * 交通站点搜索结果
 */
public class TrafficSearchStationBean extends TrafficSearchBaseBean {

    private BusStationItem BusStationItem;

    /**
     * Returns the wrapped item, which is null until the setter is called.
     */
    public BusStationItem getBusStationItem() {
        return BusStationItem;
    }

    public void setBusStationItem(BusStationItem busStationItem) {
        BusStationItem = busStationItem;
    }

}
