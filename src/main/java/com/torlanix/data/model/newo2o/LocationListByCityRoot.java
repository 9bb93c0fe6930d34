package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the store list calls by city, by area and of overseas stores.
 */
public class LocationListByCityRoot {
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private LocationListData datum;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public LocationListData getDatum() {
        return datum;
    }
}
