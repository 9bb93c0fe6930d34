package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * The member's favourite store, read from "FavoriteLocation" of the member info.
 */
public class FavoriteLocation {
    @SerializedName("Id")
    private Long mId;
    @SerializedName("Name")
    private String mName;

    public Long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
