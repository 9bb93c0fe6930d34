/*
 * Holds the delivery period chosen for one SKU of a regular-order item: the SKU id, a period value
 * and the period type as a string. Unlike the other cart models, it has no no-argument
 * constructor; code builds it with all three values, or Gson fills it from the JSON. It passes
 * through a Parcel as a long, an int and a string, in that order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The delivery period chosen for a regular-order item: an entry of the cart's
 * SelectedDeliveryPeriodList, keyed by SaleProductSKUId.
 */
public class SelectedDeliveryPeriod implements Parcelable {

    @Expose
    @SerializedName("SaleProductSKUId")
    private long saleProductSKUId;
    @Expose
    @SerializedName("PeriodValue")
    private int periodValue;
    @Expose
    @SerializedName("PeriodTypeDef")
    private String periodTypeDef;

    /**
     * Sets all three fields at once; none of them has a setter, so an instance cannot change once
     * built.
     */
    public SelectedDeliveryPeriod(long saleProductSKUId, int periodValue, String periodTypeDef) {
        this.saleProductSKUId = saleProductSKUId;
        this.periodValue = periodValue;
        this.periodTypeDef = periodTypeDef;
    }

    /**
     * Reads a long, then an int, then a string, the same order writeToParcel uses; any change in
     * order or type corrupts every later field.
     */
    protected SelectedDeliveryPeriod(Parcel in) {
        saleProductSKUId = in.readLong();
        periodValue = in.readInt();
        periodTypeDef = in.readString();
    }

    public int getPeriodValue() {
        return periodValue;
    }

    public String getPeriodTypeDef() {
        return periodTypeDef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The SKU id and the period value are primitives, so they are written with their
        // fixed-size methods; only the type string may be null.
        dest.writeLong(saleProductSKUId);
        dest.writeInt(periodValue);
        dest.writeString(periodTypeDef);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedDeliveryPeriod> CREATOR = new Creator<SelectedDeliveryPeriod>() {
        @Override
        public SelectedDeliveryPeriod createFromParcel(Parcel in) {
            return new SelectedDeliveryPeriod(in);
        }

        @Override
        public SelectedDeliveryPeriod[] newArray(int size) {
            return new SelectedDeliveryPeriod[size];
        }
    };
}
