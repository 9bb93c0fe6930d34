/*
 * Envelope of the city and area list answer. Gson fills the private fields from the keys
 * ReturnCode, Message and Data, and getDatum gives the cities with their areas.
 */
package com.torlanix.data.model.newo2o;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the city and area list call.
 */
public class CityAreaListRoot {
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private CityAreaListData datum;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public CityAreaListData getDatum() {
        return datum;
    }
}
