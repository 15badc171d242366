/*
 * Serializable holder of one int Type, which is 0 until it is set. RouteHistoryBean inherits this
 * field.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

public class BaseBean implements Serializable {
	
	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
