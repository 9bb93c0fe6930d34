package com.torlanix.data.model.censor;

import com.google.gson.annotations.SerializedName;

/**
 * Adult-content warning settings of the shop: for which app version they hold, until when
 * (epoch seconds), and whether a logged-in member may dismiss the warning.
 */
public class CensorInfo {

    @SerializedName("VersionCode")
    private int versionCode;

    @SerializedName("ExpireTime")
    private int expireTime;

    @SerializedName("IsCancelable")
    private boolean cancelable;

    public int getVersionCode() {
        return versionCode;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
