package com.torlanix.data.model.salepagev2info;

import com.google.gson.annotations.SerializedName;

/**
 * The video shown with a sale page's pictures.
 */
public class MainImageVideo {

    @SerializedName("VideoUrl")
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
