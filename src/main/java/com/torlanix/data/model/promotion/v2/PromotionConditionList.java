/*
 * Carries one promotion condition (total quantity, total price, discount price and discount rate)
 * and lets it travel through an Android Parcel. writeToParcel and the Parcel constructor handle
 * the four fields in one fixed order, and CREATOR sends unparcelling to that constructor.
 */
package com.torlanix.data.model.promotion.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PromotionConditionList implements Parcelable {

    private int TotalQty;

    /**
     * Both amounts start at zero, but a null written by writeValue comes back as null from
     * readValue.
     */
    private BigDecimal TotalPrice = BigDecimal.ZERO;

    private BigDecimal DiscountPrice = BigDecimal.ZERO;

    private double DiscountRate;

    public PromotionConditionList() {
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public BigDecimal getTotalPrice() {
        return TotalPrice;
    }

    public BigDecimal getDiscountPrice() {
        return DiscountPrice;
    }

    public double getDiscountRate() {
        return DiscountRate;
    }

    /**
     * Must read exactly what writeToParcel writes, in its order: an int, two values, then a
     * double. Swapping any step would shift every later read onto the wrong field.
     */
    protected PromotionConditionList(Parcel in) {
        TotalQty = in.readInt();
        TotalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        DiscountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        DiscountRate = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TotalQty);
        dest.writeValue(TotalPrice);
        dest.writeValue(DiscountPrice);
        dest.writeDouble(DiscountRate);
    }

    public static final Parcelable.Creator<PromotionConditionList> CREATOR = new Parcelable.Creator<PromotionConditionList>() {
        @Override
        public PromotionConditionList createFromParcel(Parcel in) {
            return new PromotionConditionList(in);
        }

        @Override
        public PromotionConditionList[] newArray(int size) {
            return new PromotionConditionList[size];
        }
    };
}
