/*
 * Parcelable record for a promotion's free gift: prices, SKU and page ids, quantities, title,
 * picture URL and a sold-out flag. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. CREATOR rebuilds instances through that constructor.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class FreeGift implements Parcelable {

    public BigDecimal Price;
    public BigDecimal TotalPrice;
    public int SaleProductSKUId;
    public String PicUrl;
    public int SalePageId;
    public int Id;
    public int TotalQty;
    public String Title;
    public int Qty;
    public int PromotionConditionId;
    public int PromotionId;
    public boolean IsSoldOut;

    public FreeGift() {

    }

    /**
     * Each read must match the matching write in type and position. For example, swapping the
     * SalePageId and Id writes would swap those two values on read.
     */
    public FreeGift(Parcel in) {
        // readValue pairs with writeValue, which stores a type tag before the value. That lets a
        // null price come back as null, while a BigDecimal is restored through Java serialization.
        Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        SaleProductSKUId = in.readInt();
        PicUrl = in.readString();
        SalePageId = in.readInt();
        Id = in.readInt();
        TotalQty = in.readInt();
        Title = in.readString();
        Qty = in.readInt();
        PromotionConditionId = in.readInt();
        PromotionId = in.readInt();
        // The flag is stored as an int; only exactly 1 reads back as true.
        IsSoldOut = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Price);
        dest.writeValue(TotalPrice);
        dest.writeInt(SaleProductSKUId);
        dest.writeString(PicUrl);
        dest.writeInt(SalePageId);
        dest.writeInt(Id);
        dest.writeInt(TotalQty);
        dest.writeString(Title);
        dest.writeInt(Qty);
        dest.writeInt(PromotionConditionId);
        dest.writeInt(PromotionId);
        dest.writeInt(IsSoldOut ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeGift> CREATOR = new Creator<FreeGift>() {
        @Override
        public FreeGift createFromParcel(Parcel source) {
            return new FreeGift(source);
        }

        @Override
        public FreeGift[] newArray(int size) {
            return new FreeGift[size];
        }
    };
}
