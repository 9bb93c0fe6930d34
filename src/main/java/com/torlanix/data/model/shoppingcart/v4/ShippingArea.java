/*
 * Holds one area the shop ships to, as an id and a name, filled by Gson and carried through a
 * Parcel. Both fields have only getters, so an instance keeps what the JSON or the Parcel gave it.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An area the shop ships to (overseas shipping), one of the cart's ShippingAreaList; the chosen one
 * is the cart's SelectedShippingArea.
 */
public class ShippingArea implements Parcelable {

    /**
     * A boxed Long, so an area without an Id stays null; it is parcelled with writeValue so that
     * the null survives.
     */
    @Expose
    @SerializedName("Id")
    private Long id;
    @Expose
    @SerializedName("Name")
    private String name;

    public ShippingArea() {
    }

    protected ShippingArea(Parcel in) {
        // The id is read first and the name second, as writeToParcel writes them.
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

    public static final Creator<ShippingArea> CREATOR = new Creator<ShippingArea>() {
        @Override
        public ShippingArea createFromParcel(Parcel in) {
            return new ShippingArea(in);
        }

        @Override
        public ShippingArea[] newArray(int size) {
            return new ShippingArea[size];
        }
    };
}
