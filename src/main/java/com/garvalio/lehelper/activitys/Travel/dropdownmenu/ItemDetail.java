/*
 * Holds the data for one list entry: a min and max value, a title, subtitle, summary and level,
 * and an attached ChoiceItem, each with a getter and setter. The constructor sets every field
 * except minValue, which stays at the int default of 0 until setMinValue is called.
 */
package com.garvalio.lehelper.activitys.Travel.dropdownmenu;

/**
 * 列表项数据实体。
 */
public class ItemDetail {
	private int minValue;
	private int maxValue;
	private String title;
	private String subtitle;
	private String summary;
	private int level;
	/**
	 * Public as well as having accessors, so callers can replace the option directly without going
	 * through setOption.
	 */
	public ChoiceItem option;

	public ItemDetail(int maxValue, String title, String subtitle, String summary, int level, ChoiceItem option) {
		this.maxValue = maxValue;
		this.title = title;
		this.subtitle = subtitle;
		this.summary = summary;
		this.level = level;
		this.option = option;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ChoiceItem getOption() {
		return option;
	}

	public void setOption(ChoiceItem option) {
		this.option = option;
	}

}
