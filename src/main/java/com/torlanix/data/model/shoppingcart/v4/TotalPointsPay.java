/*
 * Holds the total that paying with points takes off the cart. Gson fills it from the JSON, and it
 * passes through a Parcel as a single value.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * What paying with points takes off the cart in all (TotalDiscount).
 */
public class TotalPointsPay implements Parcelable {

    @Expose
    @SerializedName("TotalDiscount")
    private BigDecimal totalDiscount;

    public TotalPointsPay() {
    }

    /**
     * readValue pairs with the writeValue in writeToParcel, so a null total reads back as null.
     */
    protected TotalPointsPay(Parcel in) {
        totalDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the value's type with it, which lets it carry a BigDecimal, or null,
        // without a dedicated Parcel method.
        dest.writeValue(totalDiscount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TotalPointsPay> CREATOR = new Creator<TotalPointsPay>() {
        @Override
        public TotalPointsPay createFromParcel(Parcel in) {
            return new TotalPointsPay(in);
        }

        @Override
        public TotalPointsPay[] newArray(int size) {
            return new TotalPointsPay[size];
        }
    };
}
