/*
 * Comparator for sorting stores by straight-line distance from a position set beforehand with
 * setCurrentPosition.
 */
package com.torlanix.o2oshop.location;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

/**
 * Orders stores by their distance from a position, nearest first.
 */
final class DistanceComparator implements Comparator<LocationListDataList> {
    /**
     * These stay 0,0 until setCurrentPosition is called, and until then stores are ordered by
     * distance from that point.
     */
    private double latitude;
    private double longitude;

    void setCurrentPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compare(LocationListDataList first, LocationListDataList second) {
        return Float.compare(distanceTo(first), distanceTo(second));
    }

    /**
     * Distance in metres, written by Location.distanceBetween into a one-slot array.
     */
    private float distanceTo(LocationListDataList store) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, store.getLatitude(), store.getLongitude(), result);
        return result[0];
    }
}
