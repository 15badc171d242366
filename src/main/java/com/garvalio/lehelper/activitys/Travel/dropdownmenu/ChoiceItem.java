/*
 * Holds a choice's numeric id, a count and a display name as public fields, with getters and
 * setters that read and write those fields directly.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

/**
 * 选项实体类。
 */
public class ChoiceItem {

	public int id;
	public int count;
	public String name;

	public ChoiceItem(int id, int count, String name) {
		this.id = id;
		this.count = count;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
