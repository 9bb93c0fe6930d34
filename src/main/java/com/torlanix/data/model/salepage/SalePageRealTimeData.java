/*
 * Real-time pricing and status for a sale page: a price, minimum and maximum price, the matching
 * suggested prices, a per-SKU price list and a status code. The annotations tie each private field
 * to a JSON key for Gson, and the getters give read-only access. Parcelling writes the six amounts
 * as values, then the SKU list, then the status. The protected constructor reads them back in that
 * same order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SalePageRealTimeData implements Parcelable {

    @Expose
    @SerializedName("Price")
    private BigDecimal price;

    @Expose
    @SerializedName("MinPrice")
    private BigDecimal minPrice;

    @Expose
    @SerializedName("MaxPrice")
    private BigDecimal maxPrice;

    @Expose
    @SerializedName("SuggestPrice")
    private BigDecimal suggestPrice;

    @Expose
    @SerializedName("MinSuggestPrice")
    private BigDecimal minSuggestPrice;

    @Expose
    @SerializedName("MaxSuggestPrice")
    private BigDecimal maxSuggestPrice;

    @Expose
    @SerializedName("SKUPriceList")
    private List<SkuPrice> skuPriceList;

    @Expose
    @SerializedName("StatusDef")
    private String statusDef;

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public BigDecimal getSuggestPrice() {
        return suggestPrice;
    }

    public BigDecimal getMinSuggestPrice() {
        return minSuggestPrice;
    }

    public BigDecimal getMaxSuggestPrice() {
        return maxSuggestPrice;
    }

    public String getStatusDef() {
        return statusDef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.price);
        dest.writeValue(this.minPrice);
        dest.writeValue(this.maxPrice);
        dest.writeValue(this.suggestPrice);
        dest.writeValue(this.minSuggestPrice);
        dest.writeValue(this.maxSuggestPrice);
        // Each item is written by SkuPrice's own writeToParcel. A null list is written as a null
        // marker and read back as null.
        dest.writeTypedList(this.skuPriceList);
        dest.writeString(this.statusDef);
    }

    public SalePageRealTimeData() {
    }

    /**
     * Reads in writeToParcel's order, and each readValue result is cast to BigDecimal. If a value
     * of another type sat at that position, the cast would throw ClassCastException.
     */
    protected SalePageRealTimeData(Parcel in) {
        this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.minPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.maxPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.suggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.minSuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.maxSuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.skuPriceList = in.createTypedArrayList(SkuPrice.CREATOR);
        this.statusDef = in.readString();
    }

    public static final Parcelable.Creator<SalePageRealTimeData> CREATOR = new Parcelable.Creator<SalePageRealTimeData>() {
        @Override
        public SalePageRealTimeData createFromParcel(Parcel source) {
            return new SalePageRealTimeData(source);
        }

        @Override
        public SalePageRealTimeData[] newArray(int size) {
            return new SalePageRealTimeData[size];
        }
    };

    /**
     * A single shared instance made by the no-arg constructor, so every getter on it returns null.
     * Because it is one object for all users, any change to it would be seen everywhere it is
     * used.
     */
    public static final SalePageRealTimeData EMPTY = new SalePageRealTimeData();
}
