/*
 * Carries a shop's introduction data (name, note, category id, coupon list and promotion list)
 * between Android components as a Parcelable. Instances can only be made from a Parcel through
 * CREATOR, because the one constructor is private.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

public final class ShopIntroduceEntity implements Parcelable {

    public String OnlineCRMCode;

    public String ShopName;

    public String ShopNote;

    @Nullable
    public ArrayList<ECouponDetail> ECouponList;

    public int CategoryId;

    public ArrayList<Promotion> PromotionList;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with ECouponList second rather
     * than in declaration order. Changing the order on one side alone shifts every later read.
     */
    private ShopIntroduceEntity(Parcel in) {
        this.OnlineCRMCode = in.readString();
        // createTypedArrayList returns null when a null list was written, which is why ECouponList
        // is marked nullable. PromotionList can come back null the same way.
        this.ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
        this.ShopName = in.readString();
        this.ShopNote = in.readString();
        this.CategoryId = in.readInt();
        this.PromotionList = in.createTypedArrayList(Promotion.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OnlineCRMCode);
        dest.writeTypedList(this.ECouponList);
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopNote);
        dest.writeInt(this.CategoryId);
        dest.writeTypedList(this.PromotionList);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShopIntroduceEntity> CREATOR = new Parcelable.Creator<ShopIntroduceEntity>() {
        @Override
        public final ShopIntroduceEntity createFromParcel(Parcel source) {
            return new ShopIntroduceEntity(source);
        }

        @Override
        public final ShopIntroduceEntity[] newArray(int size) {
            return new ShopIntroduceEntity[size];
        }
    };
}
