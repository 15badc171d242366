package com.garvalio.zcityproject;

import java.io.Serializable;

/**
 * One row of the bundled city database: a province, city or area with its id and name. The third
 * value is the initial for the city list, or the parent's id for an area or a city looked up by id.
 */
public class CityInfo implements Serializable {
	private String id;
	private String name;
	private String initial;
	private String remark;

	public CityInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public CityInfo(String id, String name, String initial, String remark) {
		this.id = id;
		this.name = name;
		this.initial = initial;
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}

	public String getRemark() {
		return remark;
	}
}
