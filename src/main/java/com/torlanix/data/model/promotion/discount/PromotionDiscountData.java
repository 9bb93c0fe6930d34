/*
 * Pairs a promotion count with a list of PromotionDiscountItem entries. Both come from JSON via
 * Gson, and both survive parceling, each item being written by its own writeToParcel.
 */
package com.torlanix.data.model.promotion.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 取得商店可參與活動以及活動商品
 */
public class PromotionDiscountData implements Parcelable {
    /**
     * Read from JSON separately from the list, so nothing here ties it to promotionList's size.
     */
    @Expose
    @SerializedName("PromotionCount")
    private int promotionCount;

    @Expose
    @SerializedName("PromotionList")
    private List<PromotionDiscountItem> promotionList;

    public PromotionDiscountData() {
        promotionList = new ArrayList<>();
    }

    /**
     * readList needs an existing list to fill; the class loader resolves PromotionDiscountItem so
     * its CREATOR rebuilds each element.
     */
    protected PromotionDiscountData(Parcel in) {
        promotionCount = in.readInt();
        promotionList = new ArrayList<>();
        in.readList(promotionList, PromotionDiscountItem.class.getClassLoader());
    }

    public int getPromotionCount() {
        return promotionCount;
    }

    /**
     * Returns the held list itself rather than a copy, so changes made by callers show up in later
     * parceling.
     */
    public List<PromotionDiscountItem> getPromotionList() {
        return promotionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionCount);
        dest.writeList(promotionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionDiscountData> CREATOR = new Creator<PromotionDiscountData>() {
        @Override
        public PromotionDiscountData createFromParcel(Parcel in) {
            return new PromotionDiscountData(in);
        }

        @Override
        public PromotionDiscountData[] newArray(int size) {
            return new PromotionDiscountData[size];
        }
    };
}
