/*
 * Holds a single tag name, which Gson reads from the Name key, and carries it across Android
 * components as a Parcelable. The parcel holds just that one string.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tag shown on a sale page card (for example "New").
 */
public class SalePageTag implements Parcelable {

    @SerializedName("Name")
    public String Name;

    public SalePageTag() {
    }

    /**
     * Reads back the one string that writeToParcel writes; any field added later must be written
     * and read in the same order.
     */
    protected SalePageTag(Parcel in) {
        this.Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageTag> CREATOR = new Creator<SalePageTag>() {
        @Override
        public SalePageTag createFromParcel(Parcel source) {
            return new SalePageTag(source);
        }

        @Override
        public SalePageTag[] newArray(int size) {
            return new SalePageTag[size];
        }
    };
}
