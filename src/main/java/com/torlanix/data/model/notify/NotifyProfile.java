package com.torlanix.data.model.notify;

import com.google.gson.annotations.SerializedName;

/**
 * One push notification type (a NotifyType name) and whether the member receives it.
 */
public class NotifyProfile {

    @SerializedName("Type")
    public String type;

    @SerializedName("SwitchValue")
    public boolean switchValue;
}
