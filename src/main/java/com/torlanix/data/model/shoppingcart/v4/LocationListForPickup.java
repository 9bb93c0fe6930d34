/*
 * Maps the pickup-store answer: Gson fills the ReturnCode and Message envelope and the nested Data
 * object, whose Lists array becomes LocationList entries. Callers go from
 * getLocationListForPickUpData to getLocationLists, and either step gives null when the JSON lacks
 * that key.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shop's stores where a cart can be picked up, a page of them (getLocationListForPickup).
 */
public final class LocationListForPickup {

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private LocationListForPickUpData locationListForPickUpData;

    public String getReturnCode() {
        return returnCode;
    }

    public LocationListForPickUpData getLocationListForPickUpData() {
        return locationListForPickUpData;
    }

    public static final class LocationListForPickUpData {

        @SerializedName("Lists")
        private List<LocationList> locationLists;

        public List<LocationList> getLocationLists() {
            return locationLists;
        }
    }
}
