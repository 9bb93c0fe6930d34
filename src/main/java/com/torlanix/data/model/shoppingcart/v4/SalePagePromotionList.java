/*
 * Describes one promotion attached to a cart line item, as parsed by Gson from JSON and carried
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * fields in the same fixed order. The nested MatchedCondition travels as its own Parcelable. Only
 * some fields have getters; the rest are carried through JSON and the parcel.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalePagePromotionList implements Parcelable {

    @Expose
    @SerializedName("PromotionId")
    private Integer promotionId;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("MatchedCondition")
    private MatchedCondition matchedCondition;
    /**
     * A primitive double, so it falls back to 0.0 when the key is absent. The Integer count below
     * falls back to null instead.
     */
    @Expose
    @SerializedName("DiscountAllocated")
    private double discountAllocated;
    @Expose
    @SerializedName("DiscountAllocatedQty")
    private Integer discountAllocatedQty;
    /**
     * Null when the JSON omits the key, so getIsConditionMatched can return null.
     */
    @Expose
    @SerializedName("IsConditionMatched")
    private Boolean isConditionMatched;
    @Expose
    @SerializedName("PromotionConditionTypeDef")
    private String promotionConditionTypeDef;
    @Expose
    @SerializedName("PromotionConditionDiscountTypeDef")
    private String promotionConditionDiscountTypeDef;
    @Expose
    @SerializedName("IsPromotionEngine")
    private boolean isPromotionEngine;
    @Expose
    @SerializedName("CalculateTypeDef")
    private String calculateTypeDef;

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getIsConditionMatched() {
        return isConditionMatched;
    }

    public String getPromotionConditionTypeDef() {
        return promotionConditionTypeDef;
    }

    public String getPromotionConditionDiscountTypeDef() {
        return promotionConditionDiscountTypeDef;
    }

    public boolean isPromotionEngine() {
        return isPromotionEngine;
    }

    public String getCalculateTypeDef() {
        return this.calculateTypeDef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these back in this exact order; reordering either side corrupts
        // every later field.
        dest.writeValue(this.promotionId);
        dest.writeString(this.title);
        // writeParcelable records the object's class name before its contents and accepts null,
        // which readParcelable turns back into null.
        dest.writeParcelable(this.matchedCondition, flags);
        dest.writeDouble(this.discountAllocated);
        dest.writeValue(this.discountAllocatedQty);
        dest.writeValue(this.isConditionMatched);
        dest.writeString(this.promotionConditionTypeDef);
        dest.writeString(this.promotionConditionDiscountTypeDef);
        // The flag is one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isPromotionEngine ? (byte) 1 : (byte) 0);
        dest.writeString(this.calculateTypeDef);
    }

    public SalePagePromotionList() {
    }

    /**
     * Mirrors writeToParcel step by step, with boxed fields restored through readValue so their
     * nulls are kept.
     */
    protected SalePagePromotionList(Parcel in) {
        this.promotionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        // Uses MatchedCondition's class loader to resolve the class name stored by
        // writeParcelable.
        this.matchedCondition = in.readParcelable(MatchedCondition.class.getClassLoader());
        this.discountAllocated = in.readDouble();
        this.discountAllocatedQty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isConditionMatched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.promotionConditionTypeDef = in.readString();
        this.promotionConditionDiscountTypeDef = in.readString();
        this.isPromotionEngine = in.readByte() != 0;
        this.calculateTypeDef = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances, including those inside SalePageList's
     * promotion list through createTypedArrayList.
     */
    public static final Creator<SalePagePromotionList> CREATOR = new Creator<SalePagePromotionList>() {
        @Override
        public SalePagePromotionList createFromParcel(Parcel source) {
            return new SalePagePromotionList(source);
        }

        @Override
        public SalePagePromotionList[] newArray(int size) {
            return new SalePagePromotionList[size];
        }
    };
}
