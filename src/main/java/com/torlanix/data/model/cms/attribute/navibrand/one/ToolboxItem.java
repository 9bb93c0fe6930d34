/*
 * Describes one toolbox entry with a nullable custom name, id, mobile image URL and link URL, all
 * read by Gson. isPinned is the only field without Expose. A Gson instance that skips fields
 * without Expose leaves it false, and it is also false when the key is absent.
 */
package com.torlanix.data.model.cms.attribute.navibrand.one;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToolboxItem {

    public ToolboxItem() {
    }

    @Expose
    @SerializedName("customName")
    @Nullable
    private String customName;
    @Expose
    @SerializedName("id")
    @Nullable
    private String id;
    @Expose
    @SerializedName("imageUrlMobile")
    @Nullable
    private String imageUrlMobile;
    @Expose
    @SerializedName("linkUrl")
    @Nullable
    private String linkUrl;

    @SerializedName("isPinned")
    private boolean isPinned;

    @Nullable
    public String getLinkUrl() {
        return linkUrl;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getImageUrlMobile() {
        return imageUrlMobile;
    }

    @Nullable
    public String getCustomName() {
        return customName;
    }

    public boolean getIsPinned() {
        return isPinned;
    }
}
