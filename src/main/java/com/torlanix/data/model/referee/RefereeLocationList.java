package com.torlanix.data.model.referee;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the referee store list: the shop's stores that can be chosen as referee store.
 */
public class RefereeLocationList {
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Datum datum;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public Datum getDatum() {
        return datum;
    }

    public static class Datum {
        public ArrayList<RefereeLocationListInfo> LocationList;
    }
}
