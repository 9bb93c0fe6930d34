/*
 * Records a member's status for one coupon, with its code, usage flags, slave id, use duration
 * type and a use window whose ends may be absent, and flattens it into an Android Parcel.
 * writeToParcel and the protected Parcel constructor handle the eight fields in the same order,
 * and CREATOR lets Android call that constructor.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.torlanix.data.model.gson.TorlanixDate;

public final class ECouponMemberECouponStatusList implements Parcelable {

    /**
     * A long here, written with writeLong and read with readLong, while the other coupon classes
     * keep ECouponId as an int.
     */
    public long ECouponId;
    public String CouponCode;
    public boolean IsUsing;
    public boolean HasNormalCoupon;
    public int ECouponSlaveId;
    public String UseDurationType;

    /**
     * May be null: writeParcelable writes a null marker and readParcelable returns null for it, so
     * a missing date survives the round trip.
     */
    @Nullable
    public TorlanixDate UsingEndDateTime;

    @Nullable
    public TorlanixDate UsingStartDateTime;

    public ECouponMemberECouponStatusList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ECouponId);
        dest.writeString(this.CouponCode);
        dest.writeByte(this.IsUsing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HasNormalCoupon ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.UsingEndDateTime, flags);
        dest.writeParcelable(this.UsingStartDateTime, flags);
        dest.writeInt(this.ECouponSlaveId);
        dest.writeString(this.UseDurationType);
    }

    protected ECouponMemberECouponStatusList(Parcel in) {
        this.ECouponId = in.readLong();
        this.CouponCode = in.readString();
        this.IsUsing = in.readByte() != 0;
        this.HasNormalCoupon = in.readByte() != 0;
        this.UsingEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.UsingStartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        this.ECouponSlaveId = in.readInt();
        this.UseDurationType = in.readString();
    }

    public static final Creator<ECouponMemberECouponStatusList> CREATOR = new Creator<ECouponMemberECouponStatusList>() {
        @Override
        public ECouponMemberECouponStatusList createFromParcel(Parcel source) {
            return new ECouponMemberECouponStatusList(source);
        }

        @Override
        public ECouponMemberECouponStatusList[] newArray(int size) {
            return new ECouponMemberECouponStatusList[size];
        }
    };
}
