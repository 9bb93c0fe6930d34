/*
 * Holds the member's favorite store, its id and name filled from the JSON keys "Id" and "Name".
 * Both fields are parcelled in the same order so the store can pass between components.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The store the member chose as favorite.
 */
public class FavoriteLocation implements Parcelable {

    @SerializedName("Id")
    private Long id;

    @SerializedName("Name")
    private String name;

    public FavoriteLocation() {
    }

    protected FavoriteLocation(Parcel in) {
        // readValue is paired with writeValue so a null id survives the parcel. The cast holds
        // because writeValue tags a Long, and readValue gives a Long back for that tag.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FavoriteLocation> CREATOR = new Creator<FavoriteLocation>() {
        @Override
        public FavoriteLocation createFromParcel(Parcel in) {
            return new FavoriteLocation(in);
        }

        @Override
        public FavoriteLocation[] newArray(int size) {
            return new FavoriteLocation[size];
        }
    };
}
