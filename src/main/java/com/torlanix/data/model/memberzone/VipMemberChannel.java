/*
 * One channel of the member's spending, filled from the JSON keys ChannelName, ChannelValue and
 * ChannelType. The value stays the string the server sent; nothing here parses it as a number.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * The member's spending in one sales channel ("location" for stores).
 */
public class VipMemberChannel {

    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("ChannelValue")
    private String channelValue;

    @SerializedName("ChannelType")
    private String channelType;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelValue() {
        return channelValue;
    }

    public String getChannelType() {
        return channelType;
    }
}
