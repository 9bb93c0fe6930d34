package com.torlanix.data.model.referee;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of binding a referee: the store (and employee, when one was chosen) now bound to the
 * device or member; API2001 when it replaced an earlier referee (Message tells so), API2002 when
 * that same referee was bound already.
 */
public class RefereeInsert {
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
        public String LocationName;
        public String Name;
    }
}
