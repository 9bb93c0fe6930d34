/*
 * Carries a gift coupon between Android components as a Parcelable. writeToParcel writes
 * isSelected, id and the gift sale page in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Any change to one side must keep that order on the
 * other.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;

/**
 * A gift coupon held for the cart, and whether it is chosen for this order (IsSelected; null when
 * the server leaves it out).
 */
public class GiftECouponDetail implements Parcelable {

    @Expose
    @SerializedName("IsSelected")
    private Boolean isSelected;

    @Expose
    @SerializedName("Id")
    private long id;

    /** The gift that the coupon gives. */
    @Expose
    @SerializedName("GiftECouponSalePage")
    private SalePageList giftECouponSalePage;

    /**
     * Leaves isSelected and the sale page null and id 0.
     */
    public GiftECouponDetail() {
    }

    protected GiftECouponDetail(Parcel in) {
        // readValue pairs with writeValue, so a null isSelected survives the round trip as null
        // rather than becoming false.
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        id = in.readLong();
        // Passes SalePageList's class loader so the nested Parcelable can be rebuilt; a null sale
        // page written by writeParcelable reads back as null.
        giftECouponSalePage = in.readParcelable(SalePageList.class.getClassLoader());
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public long getId() {
        return id;
    }

    public SalePageList getGiftECouponSalePage() {
        return giftECouponSalePage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isSelected);
        dest.writeLong(id);
        dest.writeParcelable(giftECouponSalePage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftECouponDetail> CREATOR = new Creator<GiftECouponDetail>() {
        @Override
        public GiftECouponDetail createFromParcel(Parcel in) {
            return new GiftECouponDetail(in);
        }

        @Override
        public GiftECouponDetail[] newArray(int size) {
            return new GiftECouponDetail[size];
        }
    };
}
