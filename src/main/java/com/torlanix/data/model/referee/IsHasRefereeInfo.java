/*
 * Gson fills this envelope through the SerializedName keys ReturnCode, Message and Data. Data
 * holds whether a referee is bound, the IsRefereeManBindFromGuid flag, and the bound referee's
 * location name and name. Both flags are primitives, so a missing key reads as false.
 */
package com.torlanix.data.model.referee;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the referee check: whether the device (or member) has a referee bound, and which.
 */
public class IsHasRefereeInfo {
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    /**
     * Stays null when the JSON has no Data object; nothing here gives it a default.
     */
    @SerializedName("Data")
    private Datum data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public Datum getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("IsHasRefereeMan")
        private boolean isHasRefereeMan;

        @SerializedName("IsRefereeManBindFromGuid")
        private boolean isRefereeManBindFromGuid;

        @SerializedName("LocationName")
        private String locationName;

        @SerializedName("Name")
        private String name;

        public boolean isHasRefereeMan() {
            return isHasRefereeMan;
        }

        public boolean isRefereeManBindFromGuid() {
            return isRefereeManBindFromGuid;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getName() {
            return name;
        }
    }
}
