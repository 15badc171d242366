/*
 * Serializable holder of a saved address: its Type, the address text and its coordinates, written
 * and read through plain accessors with no checks.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;

/**
 * The home or company address of the user (Type tells which) with its position.
 */
public class AddressBean implements Serializable {

    private String Type;
    private String Address;
    /**
     * The coordinates are boxed Doubles, so an unknown position can stay null instead of reading
     * as 0.0.
     */
    private Double Latitude;
    private Double Longitude;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        this.Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        this.Longitude = longitude;
    }
}
