package com.torlanix.data.model.referee;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's referee settings: whether binding a referee needs a login and whether an employee
 * (not only a store) can be chosen.
 */
public class LocationRefereeSetting {
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Datum data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRequireLogin() {
        return data != null && data.IsRequireLogin;
    }

    public boolean isEmployeeColumnVisible() {
        return data != null && data.IsEmployeeColumnVisible;
    }

    public static class Datum {
        public boolean IsRequireLogin;
        public boolean IsEmployeeColumnVisible;
    }
}
