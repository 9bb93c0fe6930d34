/*
 * Holds one coupon as held by a member, with its code, usage state, use window, minimum-spend and
 * cart checks and discount values, and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel writes every field in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry point Android uses to
 * rebuild the object. The four getters expose the discount fields through IECoupon, and only the
 * maximum-discount getter turns null into zero.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

public class ECouponCouponDetail implements Parcelable, IECoupon {
    public String CustomInfo;
    public boolean IsUsing;
    public String StatusUpdateDateTime;
    public int MemberId;
    public TorlanixDate UsingEndDateTime;
    public TorlanixDate UsingStartDateTime;
    public String Code;
    public int Id;
    public String CrmShopMemberCardName;

    public String TicketDisplayText;

    public boolean IsTake;

    /**
     * Starts at zero for objects made with the no-arg constructor; after unparcelling it holds
     * whatever was written, which may be null because writeValue and readValue carry null through.
     */
    public BigDecimal ECouponUsingMinPrice = BigDecimal.ZERO;
    public boolean HasECouponUsingMinPrice;
    public boolean IsAchieveUsingMinPrice;
    public boolean IsShoppingCartItemsMeetRange;
    // 是否能與其他票券一起使用
    public boolean IsMix;
    // 是否僅部分商品適用
    public boolean IsApplicableForSomeProducts;
    public String ImgUrl;
    public String ECouponTypeDef;
    public boolean IsOffline;
    public boolean IsOnline;

    public BigDecimal ECouponMaxDiscountLimit = BigDecimal.ZERO;
    public String UseEndTimeWarningText;
    public String TypeDef;
    public int ShopId;
    public String StatusTypeDef;
    public BigDecimal DiscountPrice = BigDecimal.ZERO;
    public String DiscountTypeDef;
    public double DiscountPercent;
    public int ECouponId;

    @Override
    public String getDiscountTypeDef() {
        return DiscountTypeDef;
    }

    /**
     * Never returns null: a null limit, which a Parcel can restore, reads as BigDecimal.ZERO,
     * whereas getDiscountPrice returns its field as is.
     */
    @Override
    public BigDecimal getECouponMaxDiscountLimit() {
        return ECouponMaxDiscountLimit != null ? ECouponMaxDiscountLimit : BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getDiscountPrice() {
        return DiscountPrice;
    }

    @Override
    public double getDiscountPercent() {
        return DiscountPercent;
    }

    public ECouponCouponDetail() {
    }

    /**
     * The order here is a wire format: each write is consumed by the read at the same position in
     * the Parcel constructor, so adding, removing or reordering a field means changing both
     * together, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StatusTypeDef);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.IsUsing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Id);
        dest.writeString(this.TypeDef);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ECouponTypeDef);
        dest.writeString(this.StatusUpdateDateTime);
        dest.writeByte(this.IsMix ? (byte) 1 : (byte) 0);
        dest.writeString(this.Code);
        dest.writeByte(this.IsTake ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a BigDecimal travels as a Serializable and a
        // null is written as a null marker.
        dest.writeValue(this.DiscountPrice);
        dest.writeInt(this.ECouponId);
        dest.writeInt(this.MemberId);
        // writeParcelable stores the class name before the date's own data, or a null marker, so a
        // missing date comes back as null.
        dest.writeParcelable(this.UsingEndDateTime, flags);
        dest.writeParcelable(this.UsingStartDateTime, flags);
        dest.writeString(this.UseEndTimeWarningText);
        dest.writeValue(this.ECouponMaxDiscountLimit);
        dest.writeValue(this.ECouponUsingMinPrice);
        dest.writeByte(this.HasECouponUsingMinPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsAchieveUsingMinPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOnline ? (byte) 1 : (byte) 0);
        dest.writeString(this.DiscountTypeDef);
        dest.writeDouble(this.DiscountPercent);
        dest.writeString(this.TicketDisplayText);
        dest.writeByte(this.IsApplicableForSomeProducts ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsShoppingCartItemsMeetRange ? (byte) 1 : (byte) 0);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.CustomInfo);
        dest.writeString(this.CrmShopMemberCardName);
    }

    /**
     * Zero, because no file descriptors are placed in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, taking each value in the same
     * position it was written.
     */
    protected ECouponCouponDetail(Parcel in) {
        this.StatusTypeDef = in.readString();
        this.IsUsing = in.readByte() != 0;
        this.Id = in.readInt();
        this.TypeDef = in.readString();
        this.ShopId = in.readInt();
        this.ECouponTypeDef = in.readString();
        this.StatusUpdateDateTime = in.readString();
        this.IsMix = in.readByte() != 0;
        this.Code = in.readString();
        this.IsTake = in.readByte() != 0;
        // The cast holds because writeToParcel stored a BigDecimal or null in this slot.
        this.DiscountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.ECouponId = in.readInt();
        this.MemberId = in.readInt();
        this.UsingEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingStartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UseEndTimeWarningText = in.readString();
        this.ECouponMaxDiscountLimit = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.ECouponUsingMinPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.HasECouponUsingMinPrice = in.readByte() != 0;
        this.IsAchieveUsingMinPrice = in.readByte() != 0;
        this.IsOffline = in.readByte() != 0;
        this.IsOnline = in.readByte() != 0;
        this.DiscountTypeDef = in.readString();
        this.DiscountPercent = in.readDouble();
        this.TicketDisplayText = in.readString();
        this.IsApplicableForSomeProducts = in.readByte() != 0;
        this.IsShoppingCartItemsMeetRange = in.readByte() != 0;
        this.ImgUrl = in.readString();
        this.CustomInfo = in.readString();
        this.CrmShopMemberCardName = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel the class; newArray only allocates the
     * typed array, whose elements are null.
     */
    public static final Creator<ECouponCouponDetail> CREATOR = new Creator<ECouponCouponDetail>() {
        @Override
        public ECouponCouponDetail createFromParcel(Parcel source) {
            return new ECouponCouponDetail(source);
        }

        @Override
        public ECouponCouponDetail[] newArray(int size) {
            return new ECouponCouponDetail[size];
        }
    };
}
