/*
 * Serializable record of a named place and its coordinates, written and read through plain
 * accessors with no checks.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * A place picked in route search, kept in the search history.
 */
public class RouteSearchHistoryBean implements Serializable {

    private String Name;
    /**
     * Unlike AddressBean's coordinates, these are primitive doubles, so a position that was never
     * set reads as 0.0, not null.
     */
    private double Latitude;
    private double Longitude;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }
}
