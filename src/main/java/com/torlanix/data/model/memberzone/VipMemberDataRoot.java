package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the VIP member data call: API0001 with a member, API0003 for a member without a
 * VIP card.
 */
public class VipMemberDataRoot {

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private VipMemberData datum;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public VipMemberData getDatum() {
        return datum;
    }
}
