/*
 * Search result that wraps one BusLineItem from the AMap search library and inherits its int Type
 * from TrafficSearchBaseBean.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import com.amap.api.services.busline.BusLineItem;

public class TrafficSearchLineBean extends TrafficSearchBaseBean {
	private BusLineItem BusLineItem;

	public BusLineItem getBusLineItem() {
		return BusLineItem;
	}

	public void setBusLineItem(BusLineItem busLineItem) {
		BusLineItem = busLineItem;
	}
}
