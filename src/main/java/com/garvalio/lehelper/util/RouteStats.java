package com.garvalio.lehelper.util;

/**
 * Duration (seconds) and distance (metres) of the bus route shown last.
 */
public class RouteStats {
    private static int duration;
    private static int distance;

    public static void setDuration(int seconds) {
        duration = seconds;
    }

    public static void setDistance(int metres) {
        distance = metres;
    }

    public static int getDuration() {
        return duration;
    }

    public static int getDistance() {
        return distance;
    }
}
