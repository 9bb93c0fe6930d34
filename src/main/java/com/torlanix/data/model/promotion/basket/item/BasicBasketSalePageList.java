/*
 * Describes one cart item with its sale page id, image URL, SKU display text, SKU id, quantity,
 * price and title, filled from JSON by Gson and editable through setters. The item can cross
 * Android component boundaries as a Parcel. The Parcel constructor and writeToParcel share one
 * fixed field order, so a new field has to be added at the same position in both.
 */
package com.torlanix.data.model.promotion.basket.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 購物車藉由 API 取得的商品資料
 */
public class BasicBasketSalePageList implements Parcelable {
    @Expose
    @SerializedName("SalePageId")
    private long salePageId;

    @Expose
    @SerializedName("SalePageImageUrl")
    private String salePageImageUrl;

    /**
     * The JSON key SkuDisplayTitle lands in this field, so the JSON and the accessors use
     * different names for the same text.
     */
    @Expose
    @SerializedName("SkuDisplayTitle")
    private String skuProperty;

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
     * Read and written through getTitle and setTitle, which drop the m prefix.
     */
    @Expose
    @SerializedName("Title")
    private String mTitle;

    /**
     * Price starts at zero so Gson leaves it non-null when the JSON has no Price key.
     */
    public BasicBasketSalePageList() {
        price = BigDecimal.ZERO;
    }

    /**
     * Order here is long, string, string, long, int, value, string, matching writeToParcel; the
     * two strings sit next to each other, so swapping them in only one method would silently
     * exchange image URL and SKU text instead of failing.
     */
    protected BasicBasketSalePageList(Parcel in) {
        salePageId = in.readLong();
        salePageImageUrl = in.readString();
        skuProperty = in.readString();
        saleProductSKUId = in.readLong();
        qty = in.readInt();
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mTitle = in.readString();
    }

    public static final Creator<BasicBasketSalePageList> CREATOR = new Creator<BasicBasketSalePageList>() {
        @Override
        public BasicBasketSalePageList createFromParcel(Parcel in) {
            return new BasicBasketSalePageList(in);
        }

        @Override
        public BasicBasketSalePageList[] newArray(int size) {
            return new BasicBasketSalePageList[size];
        }
    };

    public long getSalePageId() {
        return salePageId;
    }

    public void setSalePageId(long salePageId) {
        this.salePageId = salePageId;
    }

    public String getSalePageImageUrl() {
        return salePageImageUrl;
    }

    public void setSalePageImageUrl(String salePageImageUrl) {
        this.salePageImageUrl = salePageImageUrl;
    }

    public String getSkuProperty() {
        return skuProperty;
    }

    public void setSkuProperty(String skuProperty) {
        this.skuProperty = skuProperty;
    }

    public long getSaleProductSKUId() {
        return saleProductSKUId;
    }

    public void setSaleProductSKUId(long saleProductSKUId) {
        this.saleProductSKUId = saleProductSKUId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * A null price is accepted; it is parceled as a null value and reads back as null.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(salePageId);
        dest.writeString(salePageImageUrl);
        dest.writeString(skuProperty);
        dest.writeLong(saleProductSKUId);
        dest.writeInt(qty);
        dest.writeValue(price);
        dest.writeString(mTitle);
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
