// Stand-in for the Amap location SDK's com.amap.api.location.AMapLocation (the location is a device; see
// AMapLocationClient): a platform Location with the city and place that the device's Geocoder gives, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** the SDK's codes: 0 located; 12 no location permission; 13 no fix known on this device */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String aoiName = "";

    public AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    /** the SDK's city code is its own numbering, which no platform service gives: empty here */
    public String getCityCode() {
        return cityCode;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setAoiName(String aoiName) {
        this.aoiName = aoiName == null ? "" : aoiName;
    }
}
