/*
 * Holds one geofenced store area, set once through the full constructor and then read through
 * getters. Only triggerTime can change afterwards, through setTriggerTime; neither constructor
 * sets it, so it starts at 0.
 */
package com.torlanix.data.model.o2o;

/**
 * A store area watched by a geofence: the store, its position and radius, which transitions
 * trigger, how long the fence lives, and when it last triggered.
 */
public class O2OLBSGeoModel {
    /**
     * An Integer rather than an int, so unlike the other numbers it can be null, as it is after
     * the empty constructor.
     */
    private Integer lbsId;
    private int locationId;
    private String geoName;
    /**
     * Latitude and longitude are kept as the strings given, so a caller has to parse them before
     * using them as coordinates.
     */
    private String latitude;
    private String longitude;
    private float radius;
    private int transitionType;
    private long expirationDuration;
    private long triggerTime;

    public O2OLBSGeoModel() {
    }

    public O2OLBSGeoModel(Integer lbsId, int locationId, String geoName, String latitude, String longitude,
                          float radius, int transitionType, long expirationDuration) {
        this.lbsId = lbsId;
        this.locationId = locationId;
        this.geoName = geoName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionType = transitionType;
        this.expirationDuration = expirationDuration;
    }

    public Integer getLbsId() {
        return lbsId;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getGeoName() {
        return geoName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public long getExpirationDuration() {
        return expirationDuration;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }
}
