/*
 * History entry for a route. It holds a start and an end, each made of a name, an address and a
 * LatLng string. The int Type comes from BaseBean. Each accessor reads or writes its field
 * directly.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

public class RouteHistoryBean extends BaseBean {

	private String StartName;
	private String StartAddress;
	/**
	 * The start and end coordinates are single strings. Both parts sit in one text value, so a
	 * reader has to split and parse it.
	 */
	private String StartLatLng;
	
	private String EndName;
	private String EndAddress;
	private String EndLatLng;
	public String getStartName() {
		return StartName;
	}
	public void setStartName(String startName) {
		StartName = startName;
	}
	public String getStartAddress() {
		return StartAddress;
	}
	public void setStartAddress(String startAddress) {
		StartAddress = startAddress;
	}
	public String getStartLatLng() {
		return StartLatLng;
	}
	public void setStartLatLng(String startLatLng) {
		StartLatLng = startLatLng;
	}
	public String getEndName() {
		return EndName;
	}
	public void setEndName(String endName) {
		EndName = endName;
	}
	public String getEndAddress() {
		return EndAddress;
	}
	public void setEndAddress(String endAddress) {
		EndAddress = endAddress;
	}
	public String getEndLatLng() {
		return EndLatLng;
	}
	public void setEndLatLng(String endLatLng) {
		EndLatLng = endLatLng;
	}
	
	
	
}
