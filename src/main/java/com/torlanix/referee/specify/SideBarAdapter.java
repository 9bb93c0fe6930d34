/*
 * Compares two stores by their straight-line distance from a fixed position, so that sorting with
 * it puts the nearest store first.
 */
package com.torlanix.referee.specify;

import android.location.Location;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.Comparator;

/**
 * Orders referee stores by their distance from a position, nearest first.
 */
final class SideBarAdapter implements Comparator<RefereeLocationListInfo> {
    private final double latitude;
    private final double longitude;

    SideBarAdapter(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compare(RefereeLocationListInfo first, RefereeLocationListInfo second) {
        // Both distances are recomputed on each comparison. For example, a store 300 m away sorts
        // before one 1.2 km away.
        return Float.compare(distanceTo(first), distanceTo(second));
    }

    private float distanceTo(RefereeLocationListInfo location) {
        // distanceBetween writes the distance in metres into the first element.
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, location.Latitude, location.Longitude, result);
        return result[0];
    }
}
