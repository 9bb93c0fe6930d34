package com.torlanix.base.facebook.model;

import com.google.gson.annotations.SerializedName;

/**
 * One post of a Facebook fan page as the Graph API lists it (FBContainer.data).
 */
public class FBData {

    @SerializedName("id")
    public String id;

    @SerializedName("message")
    public String message;

    @SerializedName("created_time")
    public String createdTime;

    @SerializedName("permalink_url")
    public String permalinkUrl;
}
