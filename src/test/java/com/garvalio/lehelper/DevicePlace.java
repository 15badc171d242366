/*
 * Sets the emulated device's last GPS fix and, through a static field, the one address its
 * shadowed Geocoder returns for any coordinates. set must run before the code under test asks for
 * a location; until then the geocoder returns an empty list.
 */
package com.garvalio.lehelper;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The emulated device's place: its last known fix (LocationManager) and that fix's address (the device's Geocoder,
 * shadowed for every test in robolectric.properties), with the location permission granted.
 */
public final class DevicePlace {
    /**
     * Shared between set and the shadow instances, which read it on each lookup.
     */
    private static Address address;

    private DevicePlace() {
    }

    public static void set(double latitude, double longitude, String city, String place) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Time-stamped now, so the fix reads as current.
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        address.setFeatureName(place);
    }

    @Implements(Geocoder.class)
    public static class ShadowDeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so callers that check for one go on to
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The arguments are ignored; at most one address comes back.
            return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
        }
    }
}
