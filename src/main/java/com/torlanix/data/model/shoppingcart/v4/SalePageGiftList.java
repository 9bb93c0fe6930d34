/*
 * Holds one gift that comes with a cart item: its title and its quantity, filled by Gson and
 * carried through a Parcel. The quantity is boxed, so "no value" stays distinct from zero both in
 * the JSON and after parcelling.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gift that comes with a cart item: its title and how many are left (SellingQty).
 */
public class SalePageGiftList implements Parcelable {

    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * A boxed Integer, so a missing SellingQty stays null instead of becoming 0; callers that
     * unbox it must handle null.
     */
    @Expose
    @SerializedName("SellingQty")
    private Integer sellingQty;

    public SalePageGiftList() {
    }

    protected SalePageGiftList(Parcel in) {
        title = in.readString();
        // readValue pairs with the writeValue in writeToParcel, which records the type before the
        // value and so lets null come back as null.
        sellingQty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public Integer getSellingQty() {
        return sellingQty;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeValue(sellingQty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageGiftList> CREATOR = new Creator<SalePageGiftList>() {
        @Override
        public SalePageGiftList createFromParcel(Parcel in) {
            return new SalePageGiftList(in);
        }

        @Override
        public SalePageGiftList[] newArray(int size) {
            return new SalePageGiftList[size];
        }
    };
}
