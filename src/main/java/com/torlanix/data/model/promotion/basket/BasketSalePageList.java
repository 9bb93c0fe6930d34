/*
 * Holds one sale page line of a basket (page id, SKU id, quantity and price), decoded from JSON by
 * Gson and parceled as an element of BasketData's sale page list.
 */
package com.torlanix.data.model.promotion.basket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class BasketSalePageList implements Parcelable {
    @Expose
    @SerializedName("SalePageId")
    private long salePageId;

    @Expose
    @SerializedName("SaleProductSKUId")
    private long saleProductSKUId;

    @Expose
    @SerializedName("Qty")
    private int qty;

    @Expose
    @SerializedName("Price")
    private BigDecimal price;

    /**
     * Price defaults to zero, so a JSON object without a Price key leaves it non-null under Gson.
     */
    public BasketSalePageList() {
        price = BigDecimal.ZERO;
    }

    /**
     * Fields come back in writeToParcel's order: long, long, int, then the price as a serialized
     * value that reads back as null if null was written.
     */
    protected BasketSalePageList(Parcel in) {
        salePageId = in.readLong();
        saleProductSKUId = in.readLong();
        qty = in.readInt();
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(salePageId);
        dest.writeLong(saleProductSKUId);
        dest.writeInt(qty);
        dest.writeValue(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasketSalePageList> CREATOR = new Creator<BasketSalePageList>() {
        @Override
        public BasketSalePageList createFromParcel(Parcel in) {
            return new BasketSalePageList(in);
        }

        @Override
        public BasketSalePageList[] newArray(int size) {
            return new BasketSalePageList[size];
        }
    };
}
