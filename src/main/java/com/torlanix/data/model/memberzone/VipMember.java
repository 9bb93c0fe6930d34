/*
 * Identifies a VIP member card by an id, a shop, a member, an outer id and a status definition.
 * Equality and hashing use only the long id, so two instances with the same id are equal even when
 * their other fields differ. The parcel order is member id, id, status, shop id, outer id, which
 * is not declaration order. The Parcel constructor and writeToParcel must keep that order in step.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMember implements Parcelable {
    public VipMember() {
    }

    @SerializedName("Id")
    private long mId;

    @SerializedName("ShopId")
    private int mShopId;

    @SerializedName("MemberId")
    private int mMemberId;

    @SerializedName("OuterId")
    private String mOuterId;

    /**
     * 會員卡狀態
     */
    @SerializedName("StatusTypeDef")
    private String mStatusTypeDef;

    public long getId() {
        return mId;
    }

    public String getStatusTypeDef(){
        return mStatusTypeDef;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only, so a null or any non-VipMember object gives false.
        if (obj instanceof VipMember
                && ((VipMember) obj).getId() == mId) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal members fall into the same bucket in a
        // HashSet or HashMap.
        return Long.valueOf(mId).hashCode();
    }

    /**
     * Reads member id before id, mirroring writeToParcel. Swapping the int and long reads would
     * misread every field that follows.
     */
    public VipMember(Parcel in) {
        mMemberId = in.readInt();
        mId = in.readLong();
        mStatusTypeDef = in.readString();
        mShopId = in.readInt();
        mOuterId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMemberId);
        dest.writeLong(mId);
        dest.writeString(mStatusTypeDef);
        dest.writeInt(mShopId);
        dest.writeString(mOuterId);
    }

    public static final Creator<VipMember> CREATOR = new Creator<VipMember>() {
        @Override
        public final VipMember createFromParcel(Parcel in) {
            return new VipMember(in);
        }

        @Override
        public final VipMember[] newArray(int size) {
            return new VipMember[size];
        }
    };
}
