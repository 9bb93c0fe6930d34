/*
 * Gson fills the SKU id and price from the SaleProductSKUId and Price keys. The class is
 * Parcelable so the pair can travel between Android components.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The current price of one SKU of a sale page (real-time data).
 */
public class SkuPrice implements Parcelable {

    @Expose
    @SerializedName("SaleProductSKUId")
    public long saleProductSkuId;

    @Expose
    @SerializedName("Price")
    public BigDecimal price;

    /**
     * writeValue stores a type tag before the value, so readValue can rebuild the BigDecimal, as a
     * Serializable, or null; the long must stay first on both sides.
     */
    protected SkuPrice(Parcel in) {
        this.saleProductSkuId = in.readLong();
        this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.saleProductSkuId);
        dest.writeValue(this.price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkuPrice> CREATOR = new Creator<SkuPrice>() {
        @Override
        public SkuPrice createFromParcel(Parcel source) {
            return new SkuPrice(source);
        }

        @Override
        public SkuPrice[] newArray(int size) {
            return new SkuPrice[size];
        }
    };
}
