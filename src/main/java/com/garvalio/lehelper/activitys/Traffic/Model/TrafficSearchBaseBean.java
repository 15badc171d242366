/*
 * Serializable base that holds one int Type, which is 0 until set. TrafficSearchLineBean,
 * TrafficSearchPoiBean and TrafficSearchStationBean extend it.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

public class TrafficSearchBaseBean implements Serializable {
	
	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
