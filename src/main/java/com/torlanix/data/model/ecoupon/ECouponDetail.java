/*
 * Holds the full description of a coupon offer, including name, wording, shop, issue and use
 * windows, quantities and limits, discount values, point cost and relative use duration, and moves
 * it through an Android Parcel. writeToParcel writes all fields in a fixed order unrelated to
 * their declaration order, and the protected Parcel constructor reads them back in that same
 * order, with CREATOR letting Android call it. The getters serve IECoupon, and the maximum
 * discount limit falls back to zero when null. ECouponIncludeDetail carries an instance as a
 * nested Parcelable.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

public final class ECouponDetail implements Parcelable, IECoupon {

    public int ShopId;
    public String Name;
    public String Code;
    public String ImgUrl;
    public String Description;
    public String EcouponWording; //自訂標語
    public String ShopName;
    public boolean IsSingleCode;
    public int CouponTotalCount;

    /**
     * Zero is only the starting value for the no-arg constructor; a Parcel can restore null here,
     * and getDiscountPrice passes that null on.
     */
    public BigDecimal DiscountPrice = BigDecimal.ZERO;
    public String DiscountTypeDef;
    public double DiscountPercent;

    public int QtyLimit;
    public String TicketDisplayText;
    public String TakeEndTimeWarningText;

    public int Id;
    public String TypeDef;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate UsingEndDateTime;
    public TorlanixDate UsingStartDateTime;

    public int TotalQty;
    public String TotalGiftLimit;

    public BigDecimal ECouponMaxDiscountLimit = BigDecimal.ZERO;

    public BigDecimal ECouponUsingMinPrice = BigDecimal.ZERO;
    public boolean HasECouponUsingMinPrice;

    public boolean IsOnline;
    public boolean IsOffline;
    /**
     * A long, so it is written with writeLong and read with readLong; switching either side to an
     * int call would shift every later field by four bytes.
     */
    public long SlaveId;
    public int SalePageId;
    /**
     * Written with writeDouble, so it keeps double precision across the Parcel, unlike the
     * BigDecimal amounts, which travel as Serializable values.
     */
    public double ExchangePointCost;

    public String CustomInfo;
    public String CrmShopMemberCardName;
    public int UseAfterDay;
    public int UseDurationDay;
    public String UseDurationType;

    @Override
    public String getDiscountTypeDef() {
        return DiscountTypeDef;
    }

    /**
     * A null limit reads as zero, so callers can do BigDecimal arithmetic on the result without a
     * null check.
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

    public ECouponDetail() {
    }

    /**
     * Zero, because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is a format shared with the Parcel constructor: the Nth write is consumed
     * by the Nth read, so any change must be made in both places at once.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.TotalGiftLimit);
        dest.writeInt(this.QtyLimit);
        // writeValue tags the type, so the BigDecimal is carried as a Serializable and a null
        // round-trips as null.
        dest.writeValue(this.DiscountPrice);
        dest.writeString(this.TypeDef);
        // Each date is written with its class name, or with a null marker when absent, and in that
        // case it comes back as null.
        dest.writeParcelable(this.StartDateTime, flags);
        dest.writeParcelable(this.EndDateTime, flags);
        dest.writeParcelable(this.UsingEndDateTime, flags);
        dest.writeParcelable(this.UsingStartDateTime, flags);
        dest.writeInt(this.TotalQty);
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeString(this.EcouponWording);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        // Stored as one byte, 1 for true; reading treats any nonzero byte as true.
        dest.writeByte(this.IsSingleCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.CouponTotalCount);
        dest.writeString(this.TakeEndTimeWarningText);
        dest.writeValue(this.ECouponMaxDiscountLimit);
        dest.writeValue(this.ECouponUsingMinPrice);
        dest.writeByte(this.HasECouponUsingMinPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.DiscountTypeDef);
        dest.writeDouble(this.DiscountPercent);
        dest.writeString(this.TicketDisplayText);
        dest.writeLong(this.SlaveId);
        dest.writeInt(this.SalePageId);
        dest.writeDouble(this.ExchangePointCost);
        dest.writeString(this.CustomInfo);
        dest.writeString(this.CrmShopMemberCardName);
        dest.writeInt(this.UseAfterDay);
        dest.writeInt(this.UseDurationDay);
        dest.writeString(this.UseDurationType);
    }

    /**
     * Protected, so outside code goes through CREATOR; it reads the values positionally and
     * assumes the Parcel was written by this class's writeToParcel.
     */
    protected ECouponDetail(Parcel in) {
        this.Code = in.readString();
        this.ImgUrl = in.readString();
        this.TotalGiftLimit = in.readString();
        this.QtyLimit = in.readInt();
        this.DiscountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.TypeDef = in.readString();
        this.StartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.EndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingStartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.TotalQty = in.readInt();
        this.Id = in.readInt();
        this.Name = in.readString();
        this.Description = in.readString();
        this.EcouponWording = in.readString();
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.IsSingleCode = in.readByte() != 0;
        this.CouponTotalCount = in.readInt();
        this.TakeEndTimeWarningText = in.readString();
        this.ECouponMaxDiscountLimit = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.ECouponUsingMinPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.HasECouponUsingMinPrice = in.readByte() != 0;
        this.IsOnline = in.readByte() != 0;
        this.IsOffline = in.readByte() != 0;
        this.DiscountTypeDef = in.readString();
        this.DiscountPercent = in.readDouble();
        this.TicketDisplayText = in.readString();
        this.SlaveId = in.readLong();
        this.SalePageId = in.readInt();
        this.ExchangePointCost = in.readDouble();
        this.CustomInfo = in.readString();
        this.CrmShopMemberCardName = in.readString();
        this.UseAfterDay = in.readInt();
        this.UseDurationDay = in.readInt();
        this.UseDurationType = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel calls the protected constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override
        public ECouponDetail createFromParcel(Parcel source) {
            return new ECouponDetail(source);
        }

        @Override
        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
}
