package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * The member's spending in one sales channel; ChannelType "Location" marks a store channel.
 */
public class VipMemberChannel {
    @SerializedName("ChannelName")
    private String mChannelName;
    @SerializedName("ChannelValue")
    private String mChannelValue;
    @SerializedName("ChannelType")
    private String mChannelType;

    public String getChannelName() {
        return mChannelName;
    }

    public String getChannelValue() {
        return mChannelValue;
    }

    public String getChannelType() {
        return mChannelType;
    }
}
