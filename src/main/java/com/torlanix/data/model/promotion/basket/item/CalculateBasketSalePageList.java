/*
 * Holds the page id, SKU id, quantity and price of one basket item with the same JSON keys and
 * Parcel layout as BasketSalePageList. It has no accessors, so its values are reached only through
 * Gson or a Parcel.
 */
package com.torlanix.data.model.promotion.basket.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CalculateBasketSalePageList implements Parcelable {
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

    public CalculateBasketSalePageList() {
        price = BigDecimal.ZERO;
    }

    /**
     * Reads long, long, int and then a BigDecimal that may be null, the same order writeToParcel
     * writes.
     */
    protected CalculateBasketSalePageList(Parcel in) {
        salePageId = in.readLong();
        saleProductSKUId = in.readLong();
        qty = in.readInt();
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays when the class appears
     * in a Parcel.
     */
    public static final Creator<CalculateBasketSalePageList> CREATOR = new Creator<CalculateBasketSalePageList>() {
        @Override
        public CalculateBasketSalePageList createFromParcel(Parcel in) {
            return new CalculateBasketSalePageList(in);
        }

        @Override
        public CalculateBasketSalePageList[] newArray(int size) {
            return new CalculateBasketSalePageList[size];
        }
    };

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
}
