package com.torlanix.data.remote.layout;

import com.google.gson.annotations.SerializedName;

/**
 * Picture of a layout template item as the server sends it.
 */
public final class PicturePathData {

    @SerializedName("FullUrl")
    public String fullUrl;

    @SerializedName("RootUrl")
    public String rootUrl;

    @SerializedName("ImagePath")
    public String imagePath;

    @SerializedName("LastUpdatedTime")
    public String lastUpdatedTime;
}
