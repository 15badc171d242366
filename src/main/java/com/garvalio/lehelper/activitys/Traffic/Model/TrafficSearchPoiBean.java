/*
 * Search result that wraps one AMap PoiItem and inherits the int Type from TrafficSearchBaseBean.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import com.amap.api.services.core.PoiItem;

/**
 * 交通Poi搜索结果
 */
public class TrafficSearchPoiBean extends TrafficSearchBaseBean {

    private PoiItem PoiItem;

    public PoiItem getPoiItem() {
        return PoiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        PoiItem = poiItem;
    }

}
