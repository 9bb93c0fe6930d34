/*
 * Describes one coupon as shown in a list: identity, type, shop, discount, issue and use windows,
 * where it can be drawn and used, minimum spend, remaining stock and use duration type. It is
 * packed into an Android Parcel for passing between components. writeToParcel writes every field,
 * and the protected Parcel constructor reads them back in the same sequence, with CREATOR letting
 * Android invoke that constructor. Unlike the detail classes, it does not implement IECoupon and
 * has no getters.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

public class ECouponListItem implements Parcelable {
    public int ECouponId;
    public String Name;
    public String ECouponTypeDef;

    public int ShopId;
    /**
     * Zero only for objects from the no-arg constructor; the Parcel constructor stores whatever
     * was written, null included.
     */
    public BigDecimal DiscountPrice = BigDecimal.ZERO;
    public String DiscountTypeDef;
    public double DiscountPercent;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate UsingStartDateTime;
    public TorlanixDate UsingEndDateTime;

    public boolean IsAppDrawOut; // 是否顯示於App領取列表
    public boolean IsWebDrawOut; // 是否顯示於Web領取列表
    public boolean IsOnline; // 是否支援線上
    public boolean IsOffline; // 是否支援店取

    public BigDecimal ECouponUsingMinPrice = BigDecimal.ZERO; // 使用門檻
    public boolean HasECouponUsingMinPrice; // 是否有使用門檻
    public boolean HasRemainedECoupon;
    public int CouponTotalCount;

    public String TicketDisplayText;
    public boolean IsApplicableForSomeProducts; //是否僅部分商品適用

    public String UseDurationType;

    public ECouponListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence must match the reads one for one. HasECouponUsingMinPrice is written before
     * ECouponUsingMinPrice, the reverse of the detail classes, so copying their order here would
     * misread every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ECouponId);
        dest.writeInt(this.ShopId);
        dest.writeString(this.Name);
        dest.writeString(this.ECouponTypeDef);
        // writeValue carries the BigDecimal as a tagged Serializable value, and null as a null
        // marker.
        dest.writeValue(this.DiscountPrice);
        // A null date is written as a null class name and read back as null.
        dest.writeParcelable(this.StartDateTime, flags);
        dest.writeParcelable(this.EndDateTime, flags);
        dest.writeParcelable(this.UsingStartDateTime, flags);
        dest.writeParcelable(this.UsingEndDateTime, flags);
        // Each flag becomes one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.IsAppDrawOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsWebDrawOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HasECouponUsingMinPrice ? (byte) 1 : (byte) 0);
        dest.writeValue(this.ECouponUsingMinPrice);
        dest.writeByte(this.HasRemainedECoupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.CouponTotalCount);
        dest.writeString(this.TicketDisplayText);
        dest.writeByte(this.IsApplicableForSomeProducts ? (byte) 1 : (byte) 0);
        dest.writeString(this.DiscountTypeDef);
        dest.writeDouble(this.DiscountPercent);
        dest.writeString(this.UseDurationType);
    }

    /**
     * Reads must follow writeToParcel exactly; one read out of place makes every later read take
     * the wrong bytes.
     */
    protected ECouponListItem(Parcel in) {
        this.ECouponId = in.readInt();
        this.ShopId = in.readInt();
        this.Name = in.readString();
        this.ECouponTypeDef = in.readString();
        this.DiscountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.StartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.EndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingStartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.IsAppDrawOut = in.readByte() != 0;
        this.IsWebDrawOut = in.readByte() != 0;
        this.IsOnline = in.readByte() != 0;
        this.IsOffline = in.readByte() != 0;
        this.HasECouponUsingMinPrice = in.readByte() != 0;
        this.ECouponUsingMinPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.HasRemainedECoupon = in.readByte() != 0;
        this.CouponTotalCount = in.readInt();
        this.TicketDisplayText = in.readString();
        this.IsApplicableForSomeProducts = in.readByte() != 0;
        this.DiscountTypeDef = in.readString();
        this.DiscountPercent = in.readDouble();
        this.UseDurationType = in.readString();
    }

    /**
     * Android looks up this field to recreate items; newArray returns an array of nulls.
     */
    public static final Creator<ECouponListItem> CREATOR = new Creator<ECouponListItem>() {
        @Override
        public ECouponListItem createFromParcel(Parcel source) {
            return new ECouponListItem(source);
        }

        @Override
        public ECouponListItem[] newArray(int size) {
            return new ECouponListItem[size];
        }
    };
}
