/*
 * Carries a dropdown entry's display text, code and index. The value is set separately, and when
 * it is non-empty the list view appends it to the row label.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

/**
 * 下拉列表Key-Val实体类。
 */
public class DropdownItem {
	public String text;
	public String code;

	public int index;
	public String value;

	public DropdownItem(String text, int index, String code) {
		this.text = text;
		this.index = index;
		this.code = code;

	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
