/*
 * Holds one promotion product's sale page id and image url, which Gson reads from the SalePageId
 * and SalePageImageUrl keys. It is Parcelable so it can be passed between Android components. The
 * parcel constructor and writeToParcel handle the two fields in the same order, and CREATOR is the
 * static hook Android uses to rebuild instances from a Parcel.
 */
package com.torlanix.data.model.promotion.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a promotion in the promotion discount list: its id and picture.
 */
public class PromotionDiscountSalePageList implements Parcelable {
    @Expose
    @SerializedName("SalePageId")
    private int salePageId;

    @Expose
    @SerializedName("SalePageImageUrl")
    private String salePageImageUrl;

    public PromotionDiscountSalePageList() {
    }

    /**
     * Reads the int and then the string, in the order writeToParcel writes them; swapping either
     * side shifts every later read.
     */
    protected PromotionDiscountSalePageList(Parcel in) {
        salePageId = in.readInt();
        salePageImageUrl = in.readString();
    }

    public int getSalePageId() {
        return salePageId;
    }

    public String getSalePageImageUrl() {
        return salePageImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(salePageId);
        dest.writeString(salePageImageUrl);
    }

    public static final Creator<PromotionDiscountSalePageList> CREATOR = new Creator<PromotionDiscountSalePageList>() {
        @Override
        public PromotionDiscountSalePageList createFromParcel(Parcel in) {
            return new PromotionDiscountSalePageList(in);
        }

        @Override
        public PromotionDiscountSalePageList[] newArray(int size) {
            return new PromotionDiscountSalePageList[size];
        }
    };
}
